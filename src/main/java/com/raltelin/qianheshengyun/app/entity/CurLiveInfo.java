package com.raltelin.qianheshengyun.app.entity;

/**
 * Counters of the live room being watched; reset when the home screen leaves it.
 */
public class CurLiveInfo {
	/**
	 * Static, so there is a single set of counters for the whole process, not one per room object.
	 */
	private static int members;
	private static int admires;
	private static int currentRequestCount;

	public static void setMembers(int members) {
		CurLiveInfo.members = members;
	}

	public static void setAdmires(int admires) {
		CurLiveInfo.admires = admires;
	}

	/**
	 * Values stay as last set until this setter or the other setters run again.
	 */
	public static void setCurrentRequestCount(int currentRequestCount) {
		CurLiveInfo.currentRequestCount = currentRequestCount;
	}
}
