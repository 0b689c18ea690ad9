/*
 * Holds the server base URL, the two API method names used to upload collected data and to fetch
 * configuration, and the response code that marks success.
 */
package com.dalsaza.sdk.config;

/**
 * URL配置
 */

public class Constant {

    /**
     * This field is not final, so it can be reassigned at runtime.
     */
    public static String URL = "https://api-family.example/cfamily/jsonapi/";

    //将信息同步到服务端的接口
    public static final String UPLOAD_DATA_ANALY = "com_cmall_groupcenter_account_api_ApiTemporaryCount";

    //获取默认信息的接口
    public static final String GET_DATA_CONFIG = "com_cmall_groupcenter_account_api_ApiTemporaryConfig";

    //返回成功code
    public static final int URL_CODE_OK = 1;

    public static final String COLUMN_ID = "columnId";
}
