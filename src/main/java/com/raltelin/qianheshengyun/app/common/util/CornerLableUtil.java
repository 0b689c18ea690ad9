package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;

import java.util.List;

/**
 * 商品图上的角标：位置 2（左上）放进三角角标 iv_indicator，其余位置（1 右上、3 右下、4 左下）
 * 依次放进标签容器 ll_label，容器按位置靠边。角标尺寸取标签给的 dp 宽高，未给时为图片宽度的四分之一，
 * 且不超过图片本身。
 */
public class CornerLableUtil {

    static final String POSITION_RIGHT_TOP = "1";
    static final String POSITION_LEFT_TOP = "2";
    static final String POSITION_RIGHT_BOTTOM = "3";
    static final String POSITION_LEFT_BOTTOM = "4";

    public static void setColumnLabels(Activity activity, List<LabelsInfoBean> labels, LinearLayout llLabel,
                                       ImageView ivIndicator, int pictureWidth, int pictureHeight) {
        setLabels(activity, labels, llLabel, ivIndicator, pictureWidth, pictureHeight, true);
    }

    /** needCorner 为 false 时不显示左上角标，只显示其余位置的标签 */
    public static void setColumnLabelsWithStoke(Activity activity, List<LabelsInfoBean> labels, LinearLayout llLabel,
                                                ImageView ivIndicator, int pictureWidth, boolean needCorner,
                                                int pictureHeight) {
        setLabels(activity, labels, llLabel, ivIndicator, pictureWidth, pictureHeight, needCorner);
    }

    private static void setLabels(Activity activity, List<LabelsInfoBean> labels, LinearLayout llLabel,
                                  ImageView ivIndicator, int pictureWidth, int pictureHeight, boolean needCorner) {
        // Everything is hidden and cleared first because rows reuse views, so a row must not keep
        // the previous row's labels.
        if (ivIndicator != null) {
            ivIndicator.setVisibility(View.GONE);
        }
        if (llLabel != null) {
            llLabel.removeAllViews();
            llLabel.setVisibility(View.GONE);
        }
        // With a null activity or list, all labels stay hidden after the reset.
        if (activity == null || labels == null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        for (LabelsInfoBean label : labels) {
            // Labels without an image are skipped and take no space.
            if (label == null || TextUtils.isEmpty(label.getListPic())) {
                continue;
            }
            int[] size = labelSize(label, pictureWidth, pictureHeight, density);
            if (POSITION_LEFT_TOP.equals(label.getLabelPosition())) {
                // A left-top label is dropped when needCorner is false; it is not moved into the
                // container.
                if (!needCorner || ivIndicator == null) {
                    continue;
                }
                setSize(ivIndicator, size);
                ivIndicator.setVisibility(View.VISIBLE);
                load(activity, label.getListPic(), ivIndicator);
            } else if (llLabel != null) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                llLabel.addView(imageView, new LinearLayout.LayoutParams(size[0], size[1]));
                // The container has a single gravity, so the last non-left-top label decides it
                // for every image in it.
                llLabel.setGravity(gravityOf(label.getLabelPosition()));
                llLabel.setVisibility(View.VISIBLE);
                load(activity, label.getListPic(), imageView);
            }
        }
    }

    /** 标签位置对应的容器对齐方式 */
    static int gravityOf(String position) {
        if (POSITION_RIGHT_TOP.equals(position)) {
            return Gravity.RIGHT | Gravity.TOP;
        } else if (POSITION_RIGHT_BOTTOM.equals(position)) {
            return Gravity.RIGHT | Gravity.BOTTOM;
        } else if (POSITION_LEFT_BOTTOM.equals(position)) {
            return Gravity.LEFT | Gravity.BOTTOM;
        }
        // An unknown or missing position falls back to left-top.
        return Gravity.LEFT | Gravity.TOP;
    }

    /** 角标像素宽高 */
    static int[] labelSize(LabelsInfoBean label, int pictureWidth, int pictureHeight, float density) {
        // dp becomes px rounded to nearest; for example, 30 dp at density 3 is 90 px.
        int width = (int) (label.width * density + 0.5f);
        int height = (int) (label.height * density + 0.5f);
        if (width <= 0) {
            // With no width given, a 400 px picture gives 100 px. If the picture width is unknown
            // too, 40 dp is used.
            width = pictureWidth > 0 ? pictureWidth / 4 : (int) (40 * density + 0.5f);
        }
        if (height <= 0) {
            // A missing height makes the label square.
            height = width;
        }
        // Both clamps keep the aspect ratio with integer division; for example, 200x100 on a 150
        // px wide picture becomes 150x75.
        if (pictureWidth > 0 && width > pictureWidth) {
            height = height * pictureWidth / width;
            width = pictureWidth;
        }
        if (pictureHeight > 0 && height > pictureHeight) {
            width = width * pictureHeight / height;
            height = pictureHeight;
        }
        return new int[]{width, height};
    }

    private static void setSize(ImageView imageView, int[] size) {
        // Without layout params the indicator keeps its current size.
        if (imageView.getLayoutParams() != null) {
            imageView.getLayoutParams().width = size[0];
            imageView.getLayoutParams().height = size[1];
            imageView.setLayoutParams(imageView.getLayoutParams());
        }
    }

    private static void load(Activity activity, String url, ImageView imageView) {
        // No load starts once the activity is finishing.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(url).into(imageView);
        }
    }
}
