package com.raltelin.qianheshengyun.app.common.view.recorder;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 按住说话的按钮：按下即开始语音识别（onTouchDown），手指上滑超过 50dp 提示可取消（cancling），
 * 在上方松开取消识别（cancled）；按住不到 0.6 秒松开算太短（notLongTouch），否则结束录音（onFinish、onTouchUp）
 */
public class AudioRecorderButton extends Button {

    public interface AudioRecorderListener {
        void onFinish(float seconds, String filePath);

        void onTouchDown();

        void onTouchUp();

        void cancled();

        void cancling();

        void notLongTouch();
    }

    private static final long MIN_RECORD_MILLIS = 600;

    private SpeechRecognizer recognizer;
    private RecognizerListener recognizerListener;
    private AudioRecorderListener listener;
    private long downTime;
    private boolean wantCancel;
    /**
     * 50dp above the button's top edge, since event y is relative to the button, e.g. density 2
     * gives y < -100.
     */
    private final float cancelDistance;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        cancelDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    public void setAudioFinishRecorderListener(SpeechRecognizer recognizer, RecognizerListener recognizerListener,
                                               AudioRecorderListener listener) {
        this.recognizer = recognizer;
        this.recognizerListener = recognizerListener;
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Monotonic clock, so clock changes do not affect the hold time.
                downTime = SystemClock.elapsedRealtime();
                wantCancel = false;
                setPressed(true);
                if (listener != null) {
                    listener.onTouchDown();
                }
                if (recognizer != null) {
                    recognizer.startListening(recognizerListener);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean cancel = event.getY() < -cancelDistance;
                // Fires once each time the finger enters the cancel zone. Moving back down clears
                // wantCancel, so re-entering fires again.
                if (cancel && !wantCancel && listener != null) {
                    listener.cancling();
                }
                wantCancel = cancel;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                long held = SystemClock.elapsedRealtime() - downTime;
                // ACTION_CANCEL, e.g. when a parent takes the gesture, counts as a user cancel
                // whatever the hold time.
                if (wantCancel || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    if (recognizer != null) {
                        recognizer.cancel();
                    }
                    if (listener != null) {
                        listener.cancled();
                    }
                } else if (held < MIN_RECORD_MILLIS) {
                    if (recognizer != null) {
                        recognizer.cancel();
                    }
                    if (listener != null) {
                        listener.notLongTouch();
                    }
                } else {
                    if (recognizer != null) {
                        recognizer.stopListening();
                    }
                    if (listener != null) {
                        // Hold time in seconds, e.g. 1500ms gives 1.5. onTouchUp is called only on
                        // this path.
                        listener.onFinish(held / 1000f, null);
                        listener.onTouchUp();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
