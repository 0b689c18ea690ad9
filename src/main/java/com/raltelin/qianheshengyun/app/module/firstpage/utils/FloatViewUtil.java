/*
 * Configures a floating image on a page and routes its taps. Both public methods read the same
 * fields: a show flag, an image URL, the link type linkVal, the link target linkTo and a mini
 * program id. floatView reads them from stored preferences and floatViewTV from a RedPackageRBean.
 * When the flag is set, each method loads the image through Glide, may start a rotating shake,
 * sets visibility and attaches a click listener. On click, linkVal picks the destination: a shake
 * screen, an H5 page via the event bus, a WeChat mini program, or the video/live screen on a given
 * tab; floatViewTV also reports the click with its destination.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavigationResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.DragFloatActionGifView;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.ShakeOffActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 悬浮View工具类
 */
public class FloatViewUtil {

    /**
     * 悬浮View
     */
    public static void floatView(final DragFloatActionGifView dragfloatGifView, final Context context) {
        // All four values are read once here and captured by the click listener, so later
        // preference changes take effect only after floatView is called again.
        final boolean isHas = PrefUtils.getBoolean(AppApplication.instance, "isHas", false);
        final String linkVal = PrefUtils.getString(AppApplication.instance, "linkVal", "");
        final String linkTo = PrefUtils.getString(AppApplication.instance, "linkTo", "");
        final String minProgramId = PrefUtils.getString(AppApplication.instance, "minProgramId", "");
        if (isHas) {
            String showPicUrl = PrefUtils.getString(AppApplication.instance, "showPicURL", "");
            dragfloatGifView.setVisibility(View.VISIBLE);
            // One-element array lets the anonymous Glide target store the decoded drawable, since
            // a local captured by an inner class must be effectively final.
            final GifDrawable[] mGifDrawable = {null};
            // Only URLs ending in the exact lowercase suffix .gif take the animated path; any
            // other URL, such as one ending in .GIF, loads as a plain image with the default
            // placeholder.
            if (showPicUrl.endsWith(".gif")) {
                Glide.with(context).asGif().load(showPicUrl).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull com.bumptech.glide.load.resource.gif.GifDrawable resource, @Nullable Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                        try {
                            // Re-decodes Glide's raw GIF bytes into a pl.droidsonroids GifDrawable
                            // and gives it to the view; if decoding throws IOException, the stack
                            // trace is printed and the view keeps its current drawable.
                            mGifDrawable[0] = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                            dragfloatGifView.setImageDrawable(mGifDrawable[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Nothing is released when Glide clears the load, so the last drawable stays
                    // on the view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Glide.with(context).load(showPicUrl).placeholder(R.drawable.defaulticon_mid).into(dragfloatGifView);
            }
            // The shake animation starts only for link type "1".
            if (!TextUtils.isEmpty(linkVal) && "1".equals(linkVal)) {
                startShakeByPropertyAnim(dragfloatGifView, 1f, 1.1f, 15f, 1200);
            }
        } else {
            dragfloatGifView.setVisibility(View.GONE);
        }

        // This check runs after the isHas branch and sets the final visibility. For example, isHas
        // false with linkVal "2" ends VISIBLE, while isHas true with both link fields empty ends
        // GONE.
        if (TextUtils.isEmpty(linkTo) && TextUtils.isEmpty(linkVal)) {
            dragfloatGifView.setVisibility(View.GONE);
        } else {
            dragfloatGifView.setVisibility(View.VISIBLE);
        }

        dragfloatGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("dragfloatGifView", "dragfloatGifView click");
                // The click is counted before any branch, so taps with an empty or unknown linkVal
                // are still recorded.
                RecordAgent.recode_click(AppApplication.instance, "1987");//悬浮位的点击计数
                // An empty linkVal, type "4", or any value other than "1" to "6" does nothing
                // beyond the click count above.
                if (!TextUtils.isEmpty(linkVal)) {
                    if ("1".equals(linkVal)) {//摇一摇
                        JumpActivity(ShakeOffActivity.class, context);
                    } else if ("2".equals(linkVal)) {//h5
                        // H5 links need a non-empty linkTo; without it the tap does nothing.
                        if (!TextUtils.isEmpty(linkTo)) {
                            Intent intent = new Intent();
                            intent.putExtra("url", linkTo);
                            intent.putExtra("from", GroupHomeListFragment.class.getName());
                            // The URL goes both into the Intent extras and into the DalsazaIntent,
                            // tagged with GroupHomeListFragment as its source. It is then posted
                            // to the WAP_MANAGER subscriber as an openWap task instead of starting
                            // an activity directly.
                            DalsazaIntent mIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent, linkTo);
                            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", context, null);
                            wapParams.setDalsazaIntent(mIntent);
                            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                        }
                    } else if ("3".equals(linkVal)) {//小程序
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // miniprogramType follows the current environment value: the test environment
                        // maps to the test type, 2 to the preview type, and anything else to release.
                        if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                        } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                        } else {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        }
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        // A stored minProgramId replaces the default user name; an empty one keeps
                        // the default.
                        if (!TextUtils.isEmpty(minProgramId)) {
                            req.userName = minProgramId;
                        }
                        req.path = "pages/account/account";     //拉起小程序页面的可带参路径
                        // linkTo doubles as the mini program page path here and overrides the
                        // default path when set.
                        if (!TextUtils.isEmpty(linkTo)) {
                            req.path = linkTo;
                        }
                        api.sendReq(req);
                    } else if ("4".equals(linkVal)) {
                        // 无跳转
                    } else if ("5".equals(linkVal)) {//视频Tab
                        Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                        // curItem selects the tab VideoLivePlayingActivity opens on: 1 for link
                        // type "5", 0 for link type "6".
                        intent.putExtra("curItem", 1);
                        context.startActivity(intent);
                    } else if ("6".equals(linkVal)) {//直播Tab
                        Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                        intent.putExtra("curItem", 0);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 悬浮View
     */
    public static void floatViewTV(final DragFloatActionGifView dragfloatGifView, final Context context, HomeNavigationResponseEntity.RedPackageRBean redPackageRBean) {
        // A null bean returns before any change, leaving the view's visibility and listener as
        // they were.
        if (redPackageRBean == null) {
            return;
        }
        // Same flow as floatView, but the fields come from the bean rather than preferences, and
        // clicks are also reported with a destination.
        final boolean isHas = redPackageRBean.isHas;
        final String linkVal = redPackageRBean.linkVal;
        final String linkTo = redPackageRBean.linkTo;
        final String minProgramId = redPackageRBean.minProgramId;
        final String activityPnm = redPackageRBean.activityPnm;
        final String ygActivityName = redPackageRBean.ygActivityName;//TV直播列表页节目表悬浮位上报参数

        if (isHas) {
            String showPicUrl = redPackageRBean.showPicURL;
            dragfloatGifView.setVisibility(View.VISIBLE);
            final GifDrawable[] mGifDrawable = {null};
            if (showPicUrl.endsWith(".gif")) {
                Glide.with(context).asGif().load(showPicUrl).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull com.bumptech.glide.load.resource.gif.GifDrawable resource, @Nullable Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
                        try {
                            mGifDrawable[0] = new pl.droidsonroids.gif.GifDrawable(resource.getBuffer());
                            dragfloatGifView.setImageDrawable(mGifDrawable[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Glide.with(context).load(showPicUrl).placeholder(R.drawable.defaulticon_mid).into(dragfloatGifView);
            }
            if (!TextUtils.isEmpty(linkVal) && "1".equals(linkVal)) {
                startShakeByPropertyAnim(dragfloatGifView, 1f, 1.1f, 15f, 1200);
            }
        } else {
            dragfloatGifView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(linkTo) && TextUtils.isEmpty(linkVal)) {
            dragfloatGifView.setVisibility(View.GONE);
        } else {
            dragfloatGifView.setVisibility(View.VISIBLE);
        }

        dragfloatGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses its own click-count id, different from floatView's, so the two placements
                // are counted separately.
                RecordAgent.recode_click(AppApplication.instance, "2128");//悬浮位的点击计数
                //TV直播列表页节目表悬浮位点击上报
                HashMap map = new ResourceClick.Builder()
                        .page_name("TV直播列表")
                        .resource_name("节目表页悬浮_点击")
                        .url(FloatViewUtil.class.getSimpleName())
                        .ygActivityName(ygActivityName)
                        .activityPnm(activityPnm)
                        .buildMap();
                // The report map is built on every click but sent only inside this block, so an
                // empty linkVal records the click count yet sends no resource click report.
                if (!TextUtils.isEmpty(linkVal)) {
                    if ("1".equals(linkVal)) {//摇一摇
                        JumpActivity(ShakeOffActivity.class, context);
                        // Each branch adds location_url naming where the tap led. An H5 link with
                        // an empty linkTo, type "4" or an unknown type sends the report without
                        // it.
                        map.put("location_url", ShakeOffActivity.class.getSimpleName());
                    } else if ("2".equals(linkVal)) {//h5
                        if (!TextUtils.isEmpty(linkTo)) {
                            Intent intent = new Intent();
                            intent.putExtra("url", linkTo);
                            intent.putExtra("from", GroupHomeListFragment.class.getName());
                            DalsazaIntent mIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent, linkTo);
                            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", context, null);
                            wapParams.setDalsazaIntent(mIntent);
                            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                            map.put("location_url", linkTo);
                        }
                    } else if ("3".equals(linkVal)) {//小程序
                        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                        } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                        } else {
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                        }
                        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                        if (!TextUtils.isEmpty(minProgramId)) {
                            req.userName = minProgramId;
                        }
                        req.path = "pages/account/account";     //拉起小程序页面的可带参路径
                        if (!TextUtils.isEmpty(linkTo)) {
                            req.path = linkTo;
                        }
                        api.sendReq(req);
                        // The destination is reported as id and path joined by a colon:
                        // minProgramId "abc" and linkTo "pages/x" give "abc:pages/x". The raw
                        // fields are used, so empty ones stay empty even when defaults went to
                        // WeChat.
                        map.put("location_url", minProgramId + ":" + linkTo);
                    } else if ("5".equals(linkVal)) {//视频直播Tab
                        Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                        intent.putExtra("curItem", 1);
                        context.startActivity(intent);
                        map.put("location_url", VideoLivePlayingActivity.class.getSimpleName());
                    } else if ("6".equals(linkVal)) {//直播9宫格Tab
                        Intent intent = new Intent(context, VideoLivePlayingActivity.class);
                        intent.putExtra("curItem", 0);
                        context.startActivity(intent);
                        map.put("location_url", VideoLivePlayingActivity.class.getSimpleName());
                    }
                    RecordAgent2FZ.getInstance().resourceClick(context, map);
                }
            }
        });
    }


    /**
     * 抖动属性动画（只有旋转抖动作用到view上）
     *
     * @param view          需要执行动画的view
     * @param zoomIn        缩放关键帧的开始倍数
     * @param zoomOut       缩放关键帧的最大倍数
     * @param shakeDegrees  要执行抖动的角度
     * @param animationTime 总动画时长，单位（ms）
     */
    private static void startShakeByPropertyAnim(View view, float zoomIn, float zoomOut,
                                                 float shakeDegrees, long animationTime) {
        // A null view is ignored and nothing is animated.
        if (view == null) {
            return;
        }
        //放大动画
        final PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, zoomIn),//第一帧
                Keyframe.ofFloat(0.5f, zoomOut),//第二帧
                Keyframe.ofFloat(0.75f, zoomOut),//第三帧
                Keyframe.ofFloat(1f, 1.0f)); //动画结束

        final PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1.0f),
                Keyframe.ofFloat(0.25f, zoomIn),
                Keyframe.ofFloat(0.5f, zoomOut),
                Keyframe.ofFloat(0.75f, zoomOut),
                Keyframe.ofFloat(1f, 1.0f));

        //抖动动画
        final PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(0.1f, -shakeDegrees),
                Keyframe.ofFloat(0.2f, shakeDegrees),
                Keyframe.ofFloat(0.3f, -shakeDegrees),
                Keyframe.ofFloat(0.4f, shakeDegrees),
                Keyframe.ofFloat(0.5f, -shakeDegrees),
                Keyframe.ofFloat(0.6f, shakeDegrees),
                Keyframe.ofFloat(0.7f, -shakeDegrees),
                Keyframe.ofFloat(0.8f, shakeDegrees),
                Keyframe.ofFloat(0.9f, -shakeDegrees),
                Keyframe.ofFloat(1f, 0)
        );

        // Rotation alternates between -shakeDegrees and +shakeDegrees every tenth of the duration,
        // starting and ending at 0. With 15 degrees and 1200 ms, each swing takes 120 ms and spans
        // 30 degrees.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotationValuesHolder);
        objectAnimator.setDuration(animationTime);
        // Repeats without end, and no reference to the animator is kept, so callers cannot stop it
        // through this class. REVERSE replays the alternating keyframes backwards, which looks the
        // same as forward.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();
    }

    /**
     * Opens cls through IntentBus rather than context.startActivity. The Intent is wrapped in a
     * DalsazaIntent tagged with GroupHomeListFragment as its source, with null where the H5 branch
     * passes the link.
     */
    private static void JumpActivity(Class cls, Context context) {
        Intent intent = new Intent(context, cls);
        DalsazaIntent mIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent, null);
        IntentBus.getInstance().startActivity(context, mIntent);
    }
}
