package com.dueeeke.videoplayer.controller;

import android.view.View;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Stand-in for DKPlayer's control component (com.dueeeke.videoplayer 3.x), not served: a view laid
 * over the video that follows the player's state and may drive the player.
 */
public interface IControlComponent {

    void attach(VideoView<?> player);

    View getView();

    void onPlayStateChanged(int playState);
}
