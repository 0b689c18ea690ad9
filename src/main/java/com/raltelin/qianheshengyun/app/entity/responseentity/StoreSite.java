package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class StoreSite implements Serializable {

}
