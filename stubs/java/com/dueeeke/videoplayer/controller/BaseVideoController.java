package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DKPlayer's BaseVideoController (com.dueeeke.videoplayer 3.x), not served: the layer
 * over a VideoView that holds the control components and hands them the player's states. A
 * component added as private keeps its place in the app's own layout.
 */
public class BaseVideoController extends FrameLayout {

    private final List<IControlComponent> components = new ArrayList<>();
    private VideoView<?> player;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addControlComponent(IControlComponent... added) {
        for (IControlComponent component : added) {
            addControlComponent(component, false);
        }
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (!isPrivate) {
            View view = component.getView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (player != null) {
            component.attach(player);
            component.onPlayStateChanged(player.getCurrentPlayState());
        }
    }

    /** Called by the VideoView this controller is set on. */
    public void setMediaPlayer(VideoView<?> videoView) {
        player = videoView;
        for (IControlComponent component : components) {
            component.attach(videoView);
        }
    }

    /** Called by the VideoView on each state change. */
    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }
}
