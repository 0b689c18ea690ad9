package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for DKPlayer's VideoViewManager (com.dueeeke.videoplayer 3.x), not served: the players by tag. */
public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, VideoView<?>> players = new HashMap<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView<?> videoView, String tag) {
        players.put(tag, videoView);
    }

    public VideoView<?> get(String tag) {
        return players.get(tag);
    }
}
