/*
 * Integer codes that label RxBus events. The nested DetailCode uses 123, which lies outside the
 * 20xxx range of the others.
 */
package com.raltelin.qianheshengyun.app.common.util;

/**
 * RxBus通信Code值
 */

public class RxBusConstant {
    public static final int VIDEO_CROP_SUCCESS = 20222;

    public static final int VIDEO_SWTICH_PROGRESS_SUCCESS = 20123;

    /**
     * 在商品详情评论部分点击视频的Code为 123
     */
    public class DetailCode{
        public static final int PRODUCT_DETAILS_COMMENTS_VIDEO_START = 123;
    }

    /**
     * 更新数据请求的code值
     */

    public static final int PRODUCTDETAILS_COMMENTS_REFRESH = 20002;

    public static final int PRODUCTDETAILS_COMMENTSLIST_REFRESH = 20003;

    public static final int COMPLETECENTER_COMMENTSLIST_REFRESH = 20004;

    public static final int LOGIN_NATIVE_SUCCESSED = 20125;

    public static final int SMART_VIDEO_HEADPHOTO_CONTROL = 20126;

    public static final int RXBUSCONSTANT_REFRESH_HOME_PAGE_AFTER = 20127;

}
