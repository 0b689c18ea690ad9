/*
 * One page of a full-screen image viewer. newInstance puts the URL in the arguments and the two
 * listeners in plain fields. onCreateView builds a zoomable PhotoView, loads the URL with Glide
 * behind a placeholder, and forwards taps and long presses to those listeners.
 */
package com.raltelin.qianheshengyun.app.common.view.fullscreenviewpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.photoview.OnPhotoTapListener;
import com.raltelin.qianheshengyun.app.common.view.photoview.PhotoView;

/**
 * 大图浏览的一页：可缩放的图片，单击交给 onClickListener，长按交给 onLongClickListener
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Arguments key for the image URL, the only state of this page that survives recreation.
     */
    private static final String ARG_URL = "url";

    private View.OnClickListener onClickListener;
    private View.OnLongClickListener onLongClickListener;

    public static ImageDetailFragment newInstance(String url, View.OnClickListener onClickListener,
                                                  View.OnLongClickListener onLongClickListener) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        // Held only in fields, so both are lost when the system recreates the fragment.
        fragment.onClickListener = onClickListener;
        fragment.onLongClickListener = onLongClickListener;
        return fragment;
    }

    /** 系统重建（旋转、进程恢复）的页面没有 newInstance 给的监听，由宿主重新交给它 */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Read at tap time, so a listener set later through setOnClickListener is used;
                // the PhotoView is passed as the clicked view.
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        });
        // Read once here, and there is no setter for it, so a recreated page has no long-press
        // listener.
        photoView.setOnLongClickListener(onLongClickListener);
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        // Glide.with(this) ties the request to this fragment's lifecycle, so loading stops when
        // the fragment is destroyed.
        Glide.with(this).load(url).placeholder(R.drawable.default_big_bg).into(photoView);
        return photoView;
    }
}
