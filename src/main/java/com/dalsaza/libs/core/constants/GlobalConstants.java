/*
 * Holds the file provider authority string as a shared constant.
 */
package com.dalsaza.libs.core.constants;

public class GlobalConstants {
    //注意此处必须和mainfest中的provider中的android:authorities一致，不然运行时会报错
    public static final String AUTHORITY = "com.hjy.android.app.fileprovider";

}
