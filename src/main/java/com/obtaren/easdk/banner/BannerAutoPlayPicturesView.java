/*
 * Builds an auto-playing picture carousel inside a given FrameLayout from a map whose keys are
 * image URLs and whose values are click targets. addView inflates the banner layout from the
 * current activity and hands the key list to the Banner. The nested loader fetches each picture
 * with Picasso. A tap passes the value of the tapped image to StartActivityUtils, and the new
 * banner replaces whatever the container held before.
 */
package com.obtaren.easdk.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.R;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.StartActivityUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerAutoPlayPicturesView {

    private static final String TAG = "BannerAutoPlayPicturesView";

    public void addView(FrameLayout bannerLayout, Map<String,String> images){
        //设置Banner的布局文件

        View linear = LayoutInflater.from(ActivityLifeManager.getInstance().getActivity()).inflate(R.layout.ea_banner_auto_play_pictures, bannerLayout, false);
        Banner banner = linear.findViewById(R.id.banner);

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片资源,网络地址
        List<String> imageUrls = new ArrayList<>(images.keySet());

        banner.setImages(imageUrls);

        banner.setClickable(true);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position indexes imageUrls, so the list must stay in step with what was passed to
                // setImages.
                LogUtils.i(TAG, "clickEvent:"+images.get(imageUrls.get(position)));
                StartActivityUtils.startActivity(ContextManager.getContext(), images.get(imageUrls.get(position)));

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        // Clearing first makes repeated calls swap in the new banner instead of stacking them; the
        // view was inflated unattached so that it joins the container only here.
        bannerLayout.removeAllViews();
        bannerLayout.addView(linear);

    }

    //使用 Picasso 加载图片
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is always one of the String keys from imageUrls, so the cast holds.
            Picasso.with(context).load((String)path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return null;
        }
    }
}
