/*
 * Builds comment-image file names in SaveQRCodeUtils.COMMENT_PATH in the form prefix + index +
 * ".jpg", checking each candidate with SaveQRCodeUtils.isExist. getPicName picks the first unused
 * index; getCommentPicUrl looks for an existing file.
 */
package com.raltelin.qianheshengyun.app.common.util;

public class PhotoPickerHandler {
    public static final int MAX_CAMERA_COUNT = 20;
    public static final String DEFAULT_IMAGE_NAME = "hjy_comment_img";
    public static final String DEFAULT_IMAGE_SUFFIX = ".jpg";

    /**
     * Tries i from 20 down to 0, appending number after the index. For example, i=3 and number=17
     * give "...hjy_comment_img317.jpg". Returns the first existing full path, or "" if none
     * exists.
     */
    public static String getCommentPicUrl(long number) {
        String imagePath = SaveQRCodeUtils.COMMENT_PATH;
        String folderName = imagePath + DEFAULT_IMAGE_NAME;
        // 防止 例如： A.jpg B.jpg 名字重复
        for (int i = MAX_CAMERA_COUNT; i >= 0; i--) {
            // 序号后再拼接传入的数字
            String realImageName = folderName + i + number + DEFAULT_IMAGE_SUFFIX;
            if (SaveQRCodeUtils.isExist(realImageName)) {
                return realImageName;
            }
        }
        return "";
    }

    /**
     * 获取图片名称
     */
    public static String getPicName() {
        String imagePath = SaveQRCodeUtils.COMMENT_PATH;
        String folderName = imagePath + DEFAULT_IMAGE_NAME;
        // 防止 例如： A.jpg B.jpg 名字重复
        for (int i = 0; i < MAX_CAMERA_COUNT; i++) {
            // 检测 图片
            String tempName = folderName + i + DEFAULT_IMAGE_SUFFIX;
            boolean isExit = SaveQRCodeUtils.isExist(tempName);
            if (!isExit) {
                return DEFAULT_IMAGE_NAME + i + DEFAULT_IMAGE_SUFFIX;
            }
        }
        return folderName;
    }
}
