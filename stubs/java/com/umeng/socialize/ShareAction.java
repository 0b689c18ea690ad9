package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng share's ShareAction (com.umeng.socialize), not served. open() shows a share
 * board at the bottom of the Activity with one button per platform and per added button; a tap goes
 * to the board listener when one is set, else shares to that platform. Sharing through the
 * platforms' SDKs is not rebuilt: SMS hands the text to the device's SMS app and reports a result;
 * every other platform reports the share as cancelled.
 */
public class ShareAction {

    private final Activity mActivity;
    private final List<SnsPlatform> mEntries = new ArrayList<>();
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            mEntries.add(new SnsPlatform(p, labelOf(p), p.name().toLowerCase()));
        }
        return this;
    }

    /**
     * Both icons are ignored in this stub; Umeng's board shows them with the label.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mEntries.add(new SnsPlatform(null, showWord, keyword));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    /**
     * The image is kept but never shared in this stub; Umeng's ShareAction shares it.
     */
    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open() {
        open(new ShareBoardConfig());
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(mActivity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(config.getBackgroundColor());
        if (config.isTitleVisible()) {
            root.addView(label(config.getTitleText()));
        }
        LinearLayout row = new LinearLayout(mActivity);
        for (final SnsPlatform entry : mEntries) {
            TextView button = label(entry.mShowWord);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (mBoardListener != null) {
                        mBoardListener.onclick(entry, entry.mPlatform);
                    } else if (entry.mPlatform != null) {
                        setPlatform(entry.mPlatform).share();
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        if (config.isCancelVisible()) {
            TextView cancel = label("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                }
            });
            root.addView(cancel);
        }
        board.setContentView(root);
        board.getWindow().setGravity(Gravity.BOTTOM);
        board.show();
    }

    /** Shares to the platform set with setPlatform and reports to the callback. */
    public void share() {
        SHARE_MEDIA platform = mPlatform;
        if (mListener != null) {
            mListener.onStart(platform);
        }
        if (platform == SHARE_MEDIA.SMS) {
            String text = mWeb == null ? "" : (mWeb.getTitle() == null ? "" : mWeb.getTitle() + " ") + mWeb.getUrl();
            Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
            try {
                mActivity.startActivity(sms);
                if (mListener != null) {
                    mListener.onResult(platform);
                }
            } catch (ActivityNotFoundException e) {
                if (mListener != null) {
                    mListener.onError(platform, e);
                }
            }
        } else if (mListener != null) {
            mListener.onCancel(platform);
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    static String labelOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case SINA:
                return "微博";
            default:
                return "短信";
        }
    }
}
