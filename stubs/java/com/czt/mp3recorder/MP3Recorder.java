package com.czt.mp3recorder;

import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the MP3 recorder library (com.czt.mp3recorder), which the registry does not serve.
 * Its MP3 encoder is a native LAME library that is not rebuilt, so start() records nothing to the
 * file: it fails with an IOException, leaving mAudioRecord null and the volume 0.
 */
public class MP3Recorder {

    public AudioRecord mAudioRecord;
    private final File file;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        throw new IOException("no MP3 encoder on this device; " + file.getName() + " not recorded");
    }

    public void stop() {
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }

    /** The loudness of the last recorded samples (0 while not recording). */
    public int getVolume() {
        return 0;
    }
}
