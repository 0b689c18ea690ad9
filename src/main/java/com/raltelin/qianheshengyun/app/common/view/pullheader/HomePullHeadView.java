/*
 * Header for a PtrFrameLayout that shows the anim_pull_refresh frame animation, 80 by 56 dp. The
 * animation rests on its first frame and plays only while a refresh runs. If a title layout was
 * passed to setTitleViewShow, it fades out when a pull is prepared. It fades back in when the
 * refresh completes, or on any position change while the frame is in INIT status. The callbacks
 * also update the text of a TextView that this view creates.
 */
package com.raltelin.qianheshengyun.app.common.view.pullheader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class HomePullHeadView extends LinearLayout implements PtrUIHandler {

    private ImageView animViewBg;
    private AnimationDrawable mAnimationDrawable;
    private TextView textView;
    private RelativeLayout mLayoutTieleView;

    /**
     * Optional. Until this is called, every fade step is skipped.
     */
    public void setTitleViewShow(RelativeLayout layout){
        mLayoutTieleView=layout;
    }

    public HomePullHeadView(Context context) {
        super(context);
        init(context);
    }

    public HomePullHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePullHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        animViewBg = new ImageView(context);
        animViewBg.setLayoutParams(
                new LayoutParams(
                        DensityUtil.dip2px(context,80),
                        DensityUtil.dip2px(context,56)));
        animViewBg.setImageResource(R.drawable.anim_pull_refresh);
        addView(animViewBg);
        textView=new TextView(context);
        // The cast needs anim_pull_refresh to be an animation-list drawable. A null drawable would
        // leave mAnimationDrawable null, which the callbacks check for.
        mAnimationDrawable =(AnimationDrawable) animViewBg.getDrawable();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 60 dp × 5/4, in integer pixels, plus vertical padding.
        // For example, at density 3 that is 180 × 5 / 4 = 225 px, plus padding. The width spec
        // passes through unchanged.
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(),60)*5/4+getPaddingTop()+getPaddingBottom(),MeasureSpec.EXACTLY));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        textView.setText(getResources().getString(R.string.pull_down_refresh_label));
        if (mAnimationDrawable!=null){
            // Choosing frame 0 before stopping leaves the resting image on the first frame, not on
            // wherever the last run ended.
            mAnimationDrawable.selectDrawable(0);
            mAnimationDrawable.stop();
        }
        if (mLayoutTieleView!=null){
            // A 300 ms fade from opaque to clear is passed with GONE to ViewUtil.setViewVisibility
            // for the title layout.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            ViewUtil.setViewVisibility(View.GONE,animation,mLayoutTieleView);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Clears only a view Animation on the image. The frame animation is started separately
        // below.
        animViewBg.clearAnimation();
        textView.setText(getResources().getString(R.string.pull_down_refresh_refreshing_label));
        if (mAnimationDrawable!=null){
            mAnimationDrawable.start();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (mAnimationDrawable!=null){
            mAnimationDrawable.selectDrawable(0);
            mAnimationDrawable.stop();
        }
        if (mLayoutTieleView!=null){
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            ViewUtil.setViewVisibility(View.VISIBLE,animation,mLayoutTieleView);
        }
        textView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Both positions are pixel offsets of the pull. The refresh threshold comes from the
        // frame.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

            //正在拉
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // crossed the line to hide
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                textView.setText(getResources().getString(R.string.pull_down_refresh_label));
            }

            //正在拉到一定程度后松手
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // crossed the line to show
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                textView.setText(getResources().getString(R.string.pull_down_refresh_release_label));
            }
        }

        // This runs on every position change in INIT status, so the fade-in can be restarted many
        // times while the header settles back.
        if (status == PtrFrameLayout.PTR_STATUS_INIT){
            if (mLayoutTieleView!=null){
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                ViewUtil.setViewVisibility(View.VISIBLE,animation,mLayoutTieleView);
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }
}
