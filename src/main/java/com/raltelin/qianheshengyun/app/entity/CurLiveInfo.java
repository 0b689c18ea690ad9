package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CurLiveInfo implements Serializable {

	/** Counts of the live room being watched: members, likes and requests in flight. */
	private static int members;
	private static int admires;
	private static int currentRequestCount;

	public static void setMembers(int members) {
		CurLiveInfo.members = members;
	}

	public static void setAdmires(int admires) {
		CurLiveInfo.admires = admires;
	}

	public static void setCurrentRequestCount(int currentRequestCount) {
		CurLiveInfo.currentRequestCount = currentRequestCount;
	}
}
