package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BaseRequest extends com.raltelin.library.common.entity.BaseRequest implements Serializable {

}
