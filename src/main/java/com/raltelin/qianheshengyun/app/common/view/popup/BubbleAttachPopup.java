/*
 * Shows a bubble-shaped popup attached to an anchor view, offering a "not interested" action and a
 * "collection" action. The Direction passed to the constructor chooses the bubble background. Both
 * listeners are optional, are set through chainable setters and are read only when a click
 * happens. Each click calls its listener if present and then dismisses the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.AttachPopupView;

public class BubbleAttachPopup extends AttachPopupView {
    private NotInterestListener mNotInterestListener;
    private CollectionListener mCollectionListener;
    private Direction mDirection;
    
    public enum Direction {
        /**
         * 左上角
         */
        LEFT_TOP,
        /**
         * 右上角
         */
        RIGHT_TOP,
        /**
         * 左下角
         */
        LEFT_BOTTOM,
        /**
         * 右下角
         */
        RIGHT_BOTTOM
    }
    
    public BubbleAttachPopup(@NonNull Context context, Direction direction) {
        super(context);
        mDirection = direction;
    }
    
    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout rootView = (LinearLayout) findViewById(R.id.root_view);
        LinearLayout notInterest = (LinearLayout) findViewById(R.id.ll_not_interest);
        LinearLayout collection = (LinearLayout) findViewById(R.id.ll_collection);
        // The drawable's tail side is the opposite of the direction name: a top direction uses a
        // bubble whose drawable name ends with bottom, and a bottom direction uses one that ends
        // with top.
        switch (mDirection) {
            case LEFT_TOP:
                rootView.setBackgroundResource(R.drawable.ic_bubble_bottom_left);
                break;
            case RIGHT_TOP:
                rootView.setBackgroundResource(R.drawable.ic_bubble_bottom_right);
                break;
            case LEFT_BOTTOM:
                rootView.setBackgroundResource(R.drawable.ic_bubble_top_left);
                break;
            case RIGHT_BOTTOM:
                rootView.setBackgroundResource(R.drawable.ic_bubble_top_right);
                break;
        }
        notInterest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup dismisses even when no listener was set, so either row always closes
                // it.
                if (mNotInterestListener != null) {
                    mNotInterestListener.onNotInterestListener();
                }
                dismiss();
            }
        });
        collection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCollectionListener != null) {
                    mCollectionListener.onCollectionListener();
                }
                dismiss();
            }
        });
    }
    
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_attach_popup;
    }
    
    public interface NotInterestListener {
        void onNotInterestListener();
    }
    
    public interface CollectionListener {
        void onCollectionListener();
    }
    
    /**
     * Returns this so both setters can be chained with the constructor before the popup is shown.
     */
    public BubbleAttachPopup setNotInterestListener(NotInterestListener listener) {
        mNotInterestListener = listener;
        return this;
    }
    
    public BubbleAttachPopup setCollectionListener(CollectionListener listener) {
        mCollectionListener = listener;
        return this;
    }
}
