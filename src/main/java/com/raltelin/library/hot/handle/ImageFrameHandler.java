/*
 * Lets the server choose the image-loading library. handlerServer only records the chosen name in
 * preferences, along with the data version. The change takes effect when initImageFrame next runs
 * and reads that preference to initialise ImageLoadManager. The two methods share state only
 * through the IMAGE_LOAD_FRAME preference key.
 */
package com.raltelin.library.hot.handle;

import android.content.Context;
import android.text.TextUtils;

import com.dalsaza.hjy.library.R;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.hot.HotSpUtils;
import com.raltelin.library.hot.VersionVerify;
import com.raltelin.library.hot.entity.AppNativeInfo;
import com.raltelin.library.hot.entity.HotInfo;
import com.raltelin.library.hot.entity.SwitchImageLoaderFrame;
import com.raltelin.library.hot.entity.SwitchImageLoaderFrameData;
import com.raltelin.library.hot.inter.HotListener;
import com.raltelin.library.utils.PreferencesUtils;

import java.util.List;

/**
 * 图片框架切换处理
 * 主线程
 */

public class ImageFrameHandler extends HotHandler {
    private static final String SPKey = "SPKey_ImageFrame_Version";
    private static String TAG = ImageFrameHandler.class.getSimpleName();
    /**
     * Preference key that handlerServer writes and initImageFrame reads.
     */
    private static final String IMAGE_LOAD_FRAME = "imageLoadFrame";
    private static final String IMAGE_LOAD = "imageLoad";
    private static final String GLIDE = "glide";

    /**
     * Picks the loader from the stored name and falls back to the caller's load_frame. A stored
     * "glide" gives GLIDE and a stored "imageLoad" gives IMAGELOAD. An empty value, or any other
     * text, uses load_frame unchanged.
     */
    public static void initImageFrame(Context context, ImageLoadManager.LOAD_FRAME load_frame) {

        String frame = PreferencesUtils.getString(context, IMAGE_LOAD_FRAME);
        LogUtils.i(TAG, "frame="+frame);
        if (TextUtils.isEmpty(frame)) {
            ImageLoadManager.getInstance().init(context,
                    R.drawable.bg_loading_index, load_frame);
        } else {
            if (IMAGE_LOAD.equals(frame)) {
                ImageLoadManager.getInstance().init(context,
                        R.drawable.bg_loading_index, ImageLoadManager.LOAD_FRAME.IMAGELOAD);
            } else if (GLIDE.equals(frame)) {
                ImageLoadManager.getInstance().init(context,
                        R.drawable.bg_loading_index, ImageLoadManager.LOAD_FRAME.GLIDE);
            } else {
                ImageLoadManager.getInstance().init(context,
                        R.drawable.bg_loading_index, load_frame);
            }
        }
    }

    @Override
    public void handlerServer(Context context, HotInfo hotInfo, HotListener hotListener) {
        // A null payload stops the chain here as well.
        if (hotInfo == null) {
            return;
        }

        SwitchImageLoaderFrameData switchImageLoaderFrameData = hotInfo.getSwitchImageLoaderFrameData();

        // Skips on null data, an empty rule list or a data version matching the stored one.
        if (verifyData(context, switchImageLoaderFrameData)) {
            if (nextHandler != null) {
                nextHandler.handlerServer(context, hotInfo, hotListener);
            }
            return;
        }

        List<SwitchImageLoaderFrame> switchImageLoaderFrameList=switchImageLoaderFrameData.getSwitchImageLoaderFrameList();
        AppNativeInfo appNativeInfo = AppNativeInfo.getAppNativeInfo(context);
        for(int i=0;i<switchImageLoaderFrameList.size();i++){
            SwitchImageLoaderFrame switchImageLoaderFrame=switchImageLoaderFrameList.get(i);
            if(VersionVerify.versionVerify(switchImageLoaderFrame.getAllMatchAppInfos(),appNativeInfo)){
                // Unlike CacheHandler, a matching rule with an empty frame name does not end the
                // search; the loop goes on to the next rule.
                if(TextUtils.isEmpty(switchImageLoaderFrame.getImageLoaderFrame())) continue;
                LogUtils.i(TAG, "switchImageLoaderFrame.getImageLoaderFrame()="+switchImageLoaderFrame.getImageLoaderFrame());
                // Overwrites any earlier choice; the running ImageLoadManager is not reinitialised
                // here.
                PreferencesUtils.putString(context, IMAGE_LOAD_FRAME, switchImageLoaderFrame.getImageLoaderFrame());
                break;
            }
        }


        // Saved whether or not a rule matched, so this version is not reconsidered even if no
        // frame name was written.
        HotSpUtils.saveData(context, SPKey, switchImageLoaderFrameData.getDataVersion());

        if (nextHandler != null) {
            nextHandler.handlerServer(context, hotInfo, hotListener);
        }
    }

    private boolean verifyData(Context context, SwitchImageLoaderFrameData data) {
        if (data == null) {
            return true;
        }
        if (data.getSwitchImageLoaderFrameList() == null
                || data.getSwitchImageLoaderFrameList().size() == 0) {
            return true;
        }
        if (data.getDataVersion() == HotSpUtils.getIntData(context, SPKey)) {//同版本数据就会直接跳过
            return true;
        }
        return false;
    }
}
