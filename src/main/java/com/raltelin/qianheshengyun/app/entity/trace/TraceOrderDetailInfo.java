package com.raltelin.qianheshengyun.app.entity.trace;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TraceOrderDetailInfo implements Serializable {

}
