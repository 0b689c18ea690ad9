package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for iFlytek's SpeechRecognizer (com.iflytek.cloud), which the registry does not serve.
 * Dictation runs in iFlytek's cloud, which this device cannot reach: the recognizer initialises
 * with ERROR_NO_SERVICE, and listening ends at once with that error (the code the app treats as
 * "no network").
 */
public class SpeechRecognizer {

    public static final int ERROR_NO_SERVICE = 20001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_NO_SERVICE);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(ERROR_NO_SERVICE, "speech service not reachable"));
            }
        });
        // Returns the error code, where iFlytek returns 0 once listening starts.
        return ERROR_NO_SERVICE;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
