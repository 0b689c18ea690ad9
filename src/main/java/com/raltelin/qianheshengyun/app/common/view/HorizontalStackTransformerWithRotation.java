/*
 * Applies a stacked-card effect to a ViewPager's pages. Pages at or right of position 0 are pulled
 * left behind the current page, shrunk and layered by elevation, while a page leaving to the left
 * rotates and fades out. The pager's offscreen limit is read once in the constructor, so changing
 * it later is not seen here.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;

public class HorizontalStackTransformerWithRotation implements ViewPager.PageTransformer {


    private static final float CENTER_PAGE_SCALE = 0.8f;

    private ViewPager boundViewPager;
    private int offscreenPageLimit;

    public HorizontalStackTransformerWithRotation(ViewPager pager) {
        boundViewPager = pager;
        offscreenPageLimit = pager.getOffscreenPageLimit();
    }

    @Override
    public void transformPage(View page, float position) {
        int width = boundViewPager.getWidth();

        // This is half the space freed by scaling: a 1000 px pager gives (1000 - 800) / 2 = 100.
        float measuredWidth = (width - width * CENTER_PAGE_SCALE) / 2;

        // With a limit of 3, that is 100 / 3 ≈ 33.3 plus 15 dp in pixels. ViewPager keeps the
        // limit at 1 or more, so the division is never by zero.
        float translationDistance = measuredWidth / offscreenPageLimit
                + DisplayUtil.dp2px(15);//这个是根据位置计算出的总横向平行移动距离 在这里就是x轴
        if (position >= offscreenPageLimit
                || position <= -1) {// 超出可见范围的view隐藏
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }

        //这里开始进行动画
        if (position >= 0) {
            // A page wider than translationDistance gets a negative factor, so the page at
            // position 1 slides left almost a full width and peeks out by translationDistance.
            float translationCount = translationDistance - page.getWidth();
            page.setTranslationX(translationCount * position);//这里是设置x轴的动画的
        }

        if (position > -1 && position < 0) {

            //旋转界面  默认进入新页面时候 都是渐进进入,并都是左边一个
            page.setRotation(position * 30);
            // The cubic fades slowly at first: at position -0.5 the alpha is 0.875 and the
            // rotation is -15 degrees.
            page.setAlpha(position * position * position + 1);


        } else if (position > offscreenPageLimit - 1) {
            // Fades the last visible page by its fractional offset: position 2.3 with a limit of 3
            // gives 1 - 2.3 + 2 = 0.7.
            page.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            page.setRotation(0);
            page.setAlpha(1);
        }

        // 缩放
        if (position == 0) {
            page.setScaleX(CENTER_PAGE_SCALE);
            page.setScaleY(CENTER_PAGE_SCALE);
        } else {
            // Each step to the right shrinks the page by 0.1, so position 1 gives 0.7; the min
            // caps pages on the left at 0.8.
            float scaleFactor = CENTER_PAGE_SCALE - 0.1f * position;
            scaleFactor = Math.min(scaleFactor, CENTER_PAGE_SCALE);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }

        String flag = (String) page.getTag();


        //Android5.0 View有了Elevation来控制Z轴的高度
        ViewCompat.setElevation(page, (offscreenPageLimit - position) * 5);

    }


}
