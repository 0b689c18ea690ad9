/*
 * Shared keys and codes for the head photo picking and cropping screens: Intent extra names, the
 * media columns to query, screen state codes and request or source codes. PhotoOperateActivity
 * uses CAMERA and PHOTOALBUM to choose where its image comes from, and appends HEAD_PHOTO_NAME,
 * which is a mutable static rather than a constant, to the external storage directory to find the
 * camera file.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

public class PhotoGlobaValue {
	
	/** Intent标识  大图列表**/
	public final static String INTENT_BIGPICTURE_LIST = "intent_bigpicture_list";
	/** Intent标识  大图位置**/
	public final static String INTENT_BIGPICTURE_POSITION = "intent_bigpicture_position";
	/** Intent标识  选中图片的数量**/
	public final static String INTENT_SELECT_SIZE = "intent_select_images_size";
	/** Intent标识  状态**/
	public final static String INTENT_STATE = "intent_state";
	/** Intent标识  最多选取图片数**/
	public final static String INTENT_MAX_SELECT = "intent_max_select";
	/**查询图片的列**/
	public final static String[] STORE_IMAGES = {ImageColumns.DISPLAY_NAME, // 显示的名字
                MediaStore.Images.Media.DATA, // 数据
                MediaStore.Images.Media.LONGITUDE, // 经度
                BaseColumns._ID
        };
	//相片名字
	public static String HEAD_PHOTO_NAME="/headphoto.jpg";
	
	/**
	 * Screen state codes run from 1 to 6 and are all distinct, so a receiver can switch on
	 * whichever value was passed under INTENT_STATE.
	 */
	public final static int STATE_RECENTLY = 1;//最近
	public final static int STATE_DIRECTORY = 2;//目录
	public final static int STATE_DIRECTORY_GRID =3;//目录grid
	public final static int STATE_GRID_BIGPICTURE = 4;
	public final static int STATE_COMMENT_BIGPICTURE = 5;//评论发表界面的图片点击
	public final static int STATE_COMMENTLIST_BIGPICTURE = 6;//评论列表界面的图片点击
			

    /**
     * Codes 205 to 209 are distinct from each other and from the state codes. PhotoOperateActivity
     * treats a missing "from" extra as CAMERA.
     */
    public static final int CAMERA = 205;
    public static final int PHOTOALBUM = 206;
    public static final int PHOTOALBUM_BIGPICTURE = 207;
    public static final int  PHOTO_OPERATE = 208;
    public static final int CHANGEUSERNAME = 209;
}
