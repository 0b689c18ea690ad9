package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Part of the DKPlayer stand-in (com.dueeeke.videocontroller 3.x): a component view that shows
 * itself only in the player states it is for.
 */
public abstract class ControlComponent extends FrameLayout implements IControlComponent {

    protected VideoView<?> player;

    public ControlComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the component shows in this play state. */
    protected abstract boolean showsIn(int playState);

    @Override
    public void attach(VideoView<?> player) {
        this.player = player;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(showsIn(playState) ? VISIBLE : GONE);
    }

    /** A centred label that starts the player when tapped. */
    protected TextView addStartLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(0xFFFFFFFF);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return label;
    }
}
