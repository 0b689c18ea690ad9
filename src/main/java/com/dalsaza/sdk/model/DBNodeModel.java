/*
 * Plain record of four string fields for one database row, with no behavior.
 */
package com.dalsaza.sdk.model;

/**
 * Description : 需要插入数据库的对象
 */
public class DBNodeModel {
    public String id;
    public String data;
    public String time;
    public String ext;
}
