/*
 * A fluent helper that holds an array of target views plus a context, and applies the same setting
 * to every held view in turn. id or view must be called first, since the Context constructor
 * leaves the array null.
 */
package com.dalsaza.libs.core.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ViewHelper {

    private Context mContext;
    private View[] mViews;

    public ViewHelper(Context context) {
        this.mContext = context;
    }

    public ViewHelper(View... views) {
        view(views);
    }

    /**
     * Requires the context to be an Activity, or the cast throws.
     */
    public ViewHelper id(int... id) {
        Activity activity = (Activity) mContext;
        final int length = id.length;
        mViews = new View[length];
        for (int i = 0; i < length; ++i) {
            mViews[i] = activity.findViewById(id[i]);
        }
        return this;
    }

    /**
     * Takes the context from the first view; an empty call keeps the previous context.
     */
    public ViewHelper view(View... mViews) {
        this.mViews = mViews;
        if (mViews.length != 0) {
            mContext = mViews[0].getContext();
        }
        return this;
    }

    //设置Activity的布局
    public ViewHelper layout(int res) {
        ((Activity) mContext).setContentView(res);
        return this;
    }

    //可以设置的内容
    public ViewHelper text(CharSequence... texts) {

        // Text i goes to view i, so there must be at least as many views as texts, and each must
        // be a TextView.
        for (int i = 0; i < texts.length; i++) {
            ((TextView) mViews[i]).setText(texts[i]);
        }
        return this;
    }


    //设置点击事件，监听不足时使用最后一个
    public ViewHelper listener(View.OnClickListener... listeners) {
        for (int i = 0; i < mViews.length; ++i) {
            // For example with three views and two listeners, the views get L0, L1, L1. At least
            // one listener is needed when views exist.
            mViews[i].setOnClickListener(listeners[i >= listeners.length ? listeners.length - 1 : i]);
        }
        return this;
    }

    //设置View的VISIBLE
    public ViewHelper setVisibility(int visvible) {
        for (int i = 0; i < mViews.length; ++i) {
            mViews[i].setVisibility(visvible);
        }
        return this;
    }

    //给AdapterView设置Adapter
    public ViewHelper adapter(BaseAdapter adapter) {
        for (int i = 0; i < mViews.length; ++i) {
            View view = mViews[i];
            // Views that are not AdapterViews are skipped.
            if (view instanceof AdapterView) {
                ((AdapterView) view).setAdapter(adapter);
            }
        }
        return this;
    }

    //给AdapterView设置OnItemClickListener
    public ViewHelper itemListener(AdapterView.OnItemClickListener listener) {
        for (int i = 0; i < mViews.length; ++i) {
            View view = mViews[i];
            if (view instanceof AdapterView) {
                ((AdapterView) view).setOnItemClickListener(listener);
            }
        }
        return this;
    }
}
