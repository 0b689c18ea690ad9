package com.raltelin.qianheshengyun.app.entity.homeentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageMaybeLoveEntity implements Serializable {

}
