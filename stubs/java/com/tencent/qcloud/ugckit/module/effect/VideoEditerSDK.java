package com.tencent.qcloud.ugckit.module.effect;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

/**
 * Stand-in for UGCKit's VideoEditerSDK (com.tencent.qcloud.ugckit), never published. It reads the
 * chosen video with Android's MediaMetadataRetriever: its size and length, and thumbnails taken
 * every interval milliseconds on a background thread.
 */
public class VideoEditerSDK {

    private static final VideoEditerSDK INSTANCE = new VideoEditerSDK();
    private String videoPath;
    private Thread thumbnailThread;

    public static VideoEditerSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK() {
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    /** The video's size and length, or null when it cannot be read. */
    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // nothing more to free
        }
    }

    /** Sends one thumbnail of width x height every intervalMs of the video to the listener. */
    public void initThumbnailListWithWidthAndHeight(final TXVideoEditer.TXThumbnailListener listener,
                                                    final int intervalMs, final int width, final int height) {
        final String path = videoPath;
        thumbnailThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    long duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    int index = 0;
                    for (long t = 0; t < duration && intervalMs > 0 && !Thread.currentThread().isInterrupted(); t += intervalMs) {
                        Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null && width > 0 && height > 0) {
                            frame = Bitmap.createScaledBitmap(frame, width, height, true);
                        }
                        listener.onThumbnail(index++, t, frame);
                    }
                } catch (RuntimeException e) {
                    // an unreadable video gives no thumbnails
                } finally {
                    release(retriever);
                }
            }
        }, "VideoEditerSDK-thumbnails");
        thumbnailThread.start();
    }

    public void clear() {
        if (thumbnailThread != null) {
            thumbnailThread.interrupt();
            thumbnailThread = null;
        }
    }

    public void releaseSDK() {
        clear();
        videoPath = null;
    }
}
