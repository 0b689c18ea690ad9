/*
 * Runs a voice-message screen that records to an MP3 file, plays the file back, and then cancels
 * or saves it. The field mFlag holds the code of the next action. Each tap on iv_record sends that
 * code to MyHandler, which performs the step and sets the next code. The same handler also
 * receives level messages tagged with arg1 1111, which drive the two VoiceLineView bars. Those
 * come from a microphone polling loop while recording and from a background AudioRecord thread
 * during playback. The text of tv_make_record is a second switch in onClick that controls the
 * progress ring. Saving passes the file path and its length in seconds to
 * LeaveVoiceMsgShowActivity.
 */
package com.raltelin.qianheshengyun.app.module.leavemsg;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.obtaren.ANSAutoPageTracker;
import com.czt.mp3recorder.MP3Recorder;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.CircleWaveView;
import com.raltelin.qianheshengyun.app.common.view.CustomCircleProgressBar;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.leavemsg.recorder.RecordPlayer;
import com.raltelin.qianheshengyun.app.module.leavemsg.recorder.VoiceLineView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LeaveVoiceActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    private final String TAG = LeaveVoiceActivity.class.getSimpleName();

    private ImageView iv_record;
    /**
     * Action codes shared by mFlag and MyHandler. The handler switch and onClick match the literal
     * numbers, so changing a value here without changing those case labels breaks dispatch.
     */
    private int start_record = 1001;
    private int stop_record = 1002;
    private int cancle_record = 1005;
    private int playstart_record = 1003;
    private int playstop_record = 1004;

    /**
     * Milliseconds between reposts of mUpdateMicStatusTimer, so the recording level updates about
     * ten times a second.
     */
    private int SPACE = 100;// 间隔取样时间

    /**
     * Code of the action the next record-button tap triggers; set to start_record in initData.
     */
    private int mFlag;
    /**
     * Set true only by startRecording and cleared by stopRecording or by a failed start, so it
     * tracks whether the MP3 recorder is running.
     */
    private boolean isPlay = false;// 控制是否停止录音
    private long startTime;
    /**
     * Writes to the same external-storage path that initSoundData assigns to recordFile, so
     * recordFile sees what this recorder produced.
     */
    private MP3Recorder mRecorder = new MP3Recorder(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AsRecrod/Sounds/", "myVoice.mp3"));
    private File recordFile;
    /**
     * Cap in seconds; onClick passes 120 * 1000 = 120000 ms to the progress ring, whose max-time
     * listener stops the recording.
     */
    private int maxRecordTime = 2 * 60;
    /**
     * Counts down once per second during playback, while playInitTimeLength keeps the starting
     * value so playComplete can restore the display.
     */
    private int playTimeLength = 0;
    private int playInitTimeLength = 0;
    private Timer timer;
    private CustomCircleProgressBar am_progressbar;
    private TextView tv_time;
    private TextView tv_prompt_msg;
    private LinearLayout ll_save_record;
    private LinearLayout ll_cancle_record;
    private VoiceLineView voice_left;
    private VoiceLineView voice_right;
    /**
     * Loaded once in initView; playDrawable holds icon_record_stop and stopDrawable holds
     * icon_record_play.
     */
    private Drawable startDrawable;
    private Drawable stopDrawable;
    private Drawable playDrawable;
    private RecordPlayer player;
    private TextView tv_mobile; //留言手机号
    private TextView tv_make_record; //录音状态

    private CircleWaveView mCircleWaveView;

    /**
     * Created in initData with the no-argument constructor on the main thread, so every message,
     * including those sent from Timer and worker threads, is handled on the UI thread.
     */
    public MyHandler mHandler;

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg_ing);
        setHeadTiltil(R.id.title, 0, getResources().getString(R.string.leave_msg), this);
        // initView must run before initData, which configures the views it finds. initSoundData
        // deletes any leftover myVoice.mp3 so that the existence check on save only sees a file
        // from this session.
        initView();
        initSoundData();
        initData();
    }

    private void initData() {
        mCircleWaveView.setDuration(3000);
        mCircleWaveView.setSpeed(800);
        mCircleWaveView.setStyle(Paint.Style.FILL);
        mCircleWaveView.setColor(getResources().getColor(R.color.color_f37121));
        mCircleWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        mCircleWaveView.start();

        // 24 小时后停止波纹动画
        mCircleWaveView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCircleWaveView.stop();
            }
        }, 1000 * 60 * 60 * 24);


        // Fires when the ring reaches maxRecordTime. It switches the UI to the playback prompt
        // and, if recording is still running, stops it and the elapsed-time runnable, then sets
        // mFlag so the next tap plays.
        am_progressbar.setRecordMaxTimeListener(new CustomCircleProgressBar.RecordMaxTimeListener() {
            @Override
            public void arravelMaxTime() {
                tv_make_record.setText("点击播放");
                iv_record.setImageResource(R.drawable.icon_record_stop);
                am_progressbar.endAnim();
                am_progressbar.setVisibility(View.GONE);
                if (isPlay) {
                    mHandler.removeCallbacks(runnable);
                    stopRecording();
                    mFlag = playstart_record;
                }
            }
        });
        // Both objects must exist before any tap or onDestroy, since getRecordPlayerDb and
        // stopAudioRecorder synchronize on mLock and post through mHandler.
        mLock = new Object();
        mHandler = new MyHandler();
        mFlag = start_record;
        player = new RecordPlayer(this);
        tv_mobile.setText(LoginUtils.getLoginMsg(this).getUser_phone());
    }

    private void initView() {
        iv_record = findViewById(R.id.iv_record);
        iv_record.setOnClickListener(this);
        mCircleWaveView = findViewById(R.id.circle_wave_view);
        tv_make_record = findViewById(R.id.tv_make_record);

        tv_mobile = findViewById(R.id.tv_mobile);
        ll_save_record = findViewById(R.id.ll_save_record);
        ll_cancle_record = findViewById(R.id.ll_cancle_record);
        ll_save_record.setOnClickListener(this);
        ll_cancle_record.setOnClickListener(this);
        am_progressbar = findViewById(R.id.am_progressbar);
        tv_prompt_msg = findViewById(R.id.tv_prompt_msg);
        tv_time = findViewById(R.id.tv_time);
        voice_left = findViewById(R.id.voice_left);
        voice_right = findViewById(R.id.voice_right);
        startDrawable = getResources().getDrawable(R.drawable.icon_leave_msg);
        playDrawable = getResources().getDrawable(R.drawable.icon_record_stop);
        stopDrawable = getResources().getDrawable(R.drawable.icon_record_play);
        voice_left.setScaleX(-1);
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(LeaveVoiceActivity.class.getSimpleName());
    }

    /**
     * Level messages are checked first by arg1 == 1111, so a level stored in what is never read as
     * an action code.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1111) {
                voice_left.setVolume(msg.what);
                voice_right.setVolume(msg.what);
            } else {
                switch (msg.what) {
                    // Starts the recorder, then the one-second elapsed-time runnable and the
                    // self-reposting microphone level poll.
                    case 1001:
                        mFlag = stop_record;
                        iv_record.setImageDrawable(stopDrawable);
                        tv_time.setText("00:00");
                        startRecording();
                        mHandler.postDelayed(runnable, 1000);
                        voice_left.setVisibility(View.VISIBLE);
                        voice_right.setVisibility(View.VISIBLE);
                        updateMicVoice();
                        break;
                    // Stops the recorder and the elapsed-time runnable; the next tap plays the
                    // file.
                    case 1002:
                        mHandler.removeCallbacks(runnable);
                        stopRecording();
                        iv_record.setImageDrawable(playDrawable);
                        mFlag = playstart_record;
                        voice_left.setVisibility(View.VISIBLE);
                        voice_right.setVisibility(View.VISIBLE);
                        break;
                    // Plays the file, starts the level thread and reads the length in whole
                    // seconds. For example, 7500 ms gives 7, and the Timer, whose first tick has
                    // no delay, shows 00:07 down to 00:01, then 00:00 on the eighth tick.
                    case 1003:
                        playRecording();
                        getRecordPlayerDb();
                        if (player.mediaPlayer != null) {
                            playTimeLength = player.mediaPlayer.getDuration() / 1000;
                            playInitTimeLength = playTimeLength;
                        }
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(1006);
                            }
                        }, 0, 1000);
                        iv_record.setImageDrawable(stopDrawable);
                        mFlag = playstop_record;
                        voice_left.setVisibility(View.VISIBLE);
                        voice_right.setVisibility(View.VISIBLE);
                        break;
                    // playComplete stops the countdown and level thread and restores the full
                    // length on screen.
                    case 1004:
                        stopplayer();
                        playComplete();
                        mHandler.removeCallbacks(runnable);
                        iv_record.setImageDrawable(playDrawable);
                        mFlag = playstart_record;
                        voice_left.setVisibility(View.VISIBLE);
                        voice_right.setVisibility(View.VISIBLE);
                        break;
                    // Sent by the cancel button and by startRecording when the recorder fails to
                    // start; it stops everything and returns to the initial screen.
                    case 1005:
                        mHandler.removeCallbacks(runnable);
                        stopRecording();
                        stopplayer();
                        resetInitStatus();
                        voice_left.setVisibility(View.GONE);
                        voice_right.setVisibility(View.GONE);
                        break;

                    // Countdown tick from the playback Timer; at zero the timer is cancelled and
                    // no further ticks are formatted.
                    case 1006:
                        if (playTimeLength == 0) {
                            timer.cancel();
                            tv_time.setText("00:00");
                            return;
                        }
                        setPlayTime(playTimeLength);
                        playTimeLength--;
                        break;
                }
            }
        }
    }

    /**
     * Formats 0 to 120 seconds as mm:ss, matching the two-minute cap. For example 120 gives
     * "02:00", 75 gives minute 1 and remainder 15, so "01:15", 65 gives "01:05", and 9 gives
     * "00:09".
     */
    private void setPlayTime(int timestamp) {
        if (timestamp >= 60 && timestamp <= 120) {
            int minute = timestamp / 60;
            if (minute == 2) {
                tv_time.setText("02:00");
            } else if (minute == 1) {
                timestamp = timestamp % 60;
                if (timestamp < 60 && timestamp >= 10) {
                    tv_time.setText("01:" + timestamp);
                } else {
                    tv_time.setText("01:0" + timestamp);
                }
            }
        } else {
            if (timestamp < 60 && timestamp >= 10) {
                tv_time.setText("00:" + timestamp);
            } else {
                tv_time.setText("00:0" + timestamp);
            }
        }
    }

    /**
     * startTime is read by the elapsed-time runnable. On IOException the flag is cleared and a
     * cancel is posted so the UI returns to the start state.
     */
    private void startRecording() {
        startTime = System.currentTimeMillis();
        isPlay = true;
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            isPlay = false;
            mHandler.sendEmptyMessage(cancle_record);
        }
    }

    private void stopRecording() {
        isPlay = false;
        mRecorder.stop();
    }

    /**
     * link must follow playRecordFile because it needs player.mediaPlayer's audio session id.
     */
    private void playRecording() {
        player.playRecordFile(recordFile);
        link(player.mediaPlayer);
    }

    /**
     * Attaches a Visualizer to the player's audio session at the largest capture size and half the
     * maximum rate. It is stored in RecordPlayer's static field so the completion listener can
     * disable it. On completion, playComplete resets the UI and stops the level thread.
     */
    public void link(MediaPlayer player) {
        // 创建一个 Visualizer 实例，关联到该 MediaPlayer 的音频会话
        RecordPlayer.mVisualizer = new Visualizer(player.getAudioSessionId());
        // 设置缩放模式
        RecordPlayer.mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
        // 设置采样数据的大小
        RecordPlayer.mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // 当声音的波形数据和FFT数据被采样完成时所调用的listener
        RecordPlayer.mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            // 当波形数据被采样完成时所调用的函数
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
            }

            // 当FFT数据被采样完成时所调用的函数
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, true);
        // 启用 Visualizer
        RecordPlayer.mVisualizer.setEnabled(true);
        // 播放结束时关闭 Visualizer 并恢复界面
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                RecordPlayer.mVisualizer.setEnabled(false);
                playComplete();
            }
        });
    }

    private void stopplayer() {
        player.stopPalyer();
    }

    /**
     * Guards mAudioRecord between the UI thread and the level thread; its wait(100) also paces
     * that thread's loop.
     */
    Object mLock;
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicVoice();
        }
    };

    /**
     * Converts the recorder's volume to 10 * log10(volume), for example 1000 to 30. Values of 1 or
     * less become 0 to avoid log10 of zero, and anything under 20, such as 50 giving 16, is shown
     * as silence. The poll reposts itself only while mRecorder.mAudioRecord is non-null.
     */
    private void updateMicVoice() {
        if (mRecorder.mAudioRecord != null) {
            int vuSize = mRecorder.getVolume();
            if (vuSize > 1) {
                vuSize = (int) (Math.log10(vuSize) * 10.0);
                LogUtils.i(TAG, "录音时分贝值：" + vuSize);
            } else {
                vuSize = 0;
                LogUtils.i(TAG, "录音时分贝值：" + vuSize);
            }
            if (vuSize < 20) {
                vuSize = 0;
            }
            Message msg = new Message();
            msg.what = vuSize;
            msg.arg1 = 1111;
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Releases all three audio sources whatever state the screen was in.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRecording();
        stopplayer();
        stopAudioRecorder();
    }

    /**
     * Nulls the field under the lock, so the level thread sees null on its next check and exits;
     * calling it again does nothing.
     */
    private void stopAudioRecorder() {
        synchronized (mLock) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();//释放资源
                mAudioRecord = null;
            }
        }
    }

    /**
     * Creates the directory if needed and removes the previous session's file before any
     * recording.
     */
    public void initSoundData() {
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AsRecrod/Sounds/";
        File file = new File(file_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        recordFile = new File(file_path + "myVoice.mp3");
        if (recordFile.exists()) {
            recordFile.delete();
        }
    }

    // 返回录音时长，单位为毫秒
    private int getTime() {
        // With no file the length is 0, and save then passes 0 seconds. Otherwise a temporary
        // MediaPlayer is prepared just to read the duration.
        if (!recordFile.exists()) {
            return 0;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(recordFile.getAbsolutePath());
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player.getDuration();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record:
                // The handler runs after onClick returns, so the label checks below still see the
                // old mFlag. For example, the second tap during recording sends stop_record, and
                // recordComplete then sets the label to "点击播放".
                switch (mFlag) {
                    case 1001:
                        mHandler.sendEmptyMessage(start_record);
                        break;
                    case 1002:
                        mHandler.sendEmptyMessage(stop_record);
                        break;
                    case 1003:
                        mHandler.sendEmptyMessage(playstart_record);
                        break;
                    case 1004:
                        mHandler.sendEmptyMessage(playstop_record);
                        break;
                }
                // First tap: the label changes to "点击完成" and a 120000 ms ring starts. During
                // playback the label is "点击完成" but mFlag is playstop_record, so nothing happens
                // here and handler case 1004 restores "点击播放".
                if ("点击留言".equals(tv_make_record.getText())) {
                    iv_record.setImageResource(R.drawable.icon_record_play);
                    tv_make_record.setText("点击完成");
                    tv_prompt_msg.setText("正在留言中...");
                    am_progressbar.start(100, maxRecordTime * 1000);
                    am_progressbar.setVisibility(View.VISIBLE);
                    ll_cancle_record.setVisibility(View.VISIBLE);
                    ll_save_record.setVisibility(View.VISIBLE);
                } else if ("点击完成".equals(tv_make_record.getText())) {
                    if (mFlag == stop_record) {
                        recordComplete();
                    }
                } else if ("点击播放".equals(tv_make_record.getText())) {
                    tv_make_record.setText("点击完成");
                    am_progressbar.endAnim();
                    am_progressbar.setVisibility(View.GONE);
                }
                break;
            // Deletes any recorded file before the cancel message resets the screen, so a later
            // save finds no file.
            case R.id.ll_cancle_record:
                if (mRecorder.mAudioRecord != null) {
                    if (isPlay) {
                        stopRecording();
                    }
                }
                if (recordFile.exists()) {
                    recordFile.delete();
                }
                if (mFlag == playstop_record) {
                    mHandler.removeCallbacks(runnable);
                }
                mHandler.sendEmptyMessage(cancle_record);
                break;
            // Stops an active recording first so the file is complete before its length is read.
            // finish removes this screen so Back does not return to it.
            case R.id.ll_save_record:
                if (mFlag == stop_record) {
                    stopRecording();
                }
                if (recordFile.exists()) {
                    Intent intent = new Intent(this, LeaveVoiceMsgShowActivity.class);
                    intent.putExtra("recordFilePath", recordFile.toString());
                    /**
                     * 录音时长
                     */
                    intent.putExtra("recordTime", getTime() / 1000);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(this, "录音文件不存在！");
                }
                break;
        }
    }

    /**
     * Reached from playback completion and from case 1004. Clearing isGetVoiceRun and releasing
     * mAudioRecord ends the level thread.
     */
    private void playComplete() {
        mFlag = playstart_record;
        tv_make_record.setText("点击播放");
        iv_record.setImageResource(R.drawable.icon_record_stop);
        am_progressbar.endAnim();
        am_progressbar.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
        }
        setPlayTime(playInitTimeLength);
        isGetVoiceRun = false;
        stopAudioRecorder();
    }

    /**
     * Changes only the UI and mFlag; the recorder itself is stopped by the stop_record message
     * sent in the same click.
     */
    private void recordComplete() {
        mFlag = playstart_record;
        tv_make_record.setText("点击播放");
        iv_record.setImageResource(R.drawable.icon_record_stop);
        am_progressbar.endAnim();
        am_progressbar.setVisibility(View.GONE);
    }

    /**
     * Shows the time since startTime as mm:ss, for example 75000 ms as "01:15", and reposts itself
     * every second until removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            try {
                long mRecordTime = System.currentTimeMillis() - startTime;
                Date date = new Date(mRecordTime);
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                String strDate = formatter.format(date);
                tv_time.setText(strDate);
                mHandler.postDelayed(this, 1000);
                LogUtils.i(LeaveVoiceActivity.class.getSimpleName(), "录音时长:" + strDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stops the level thread and restores the labels, icon and hidden buttons of a fresh screen.
     */
    private void resetInitStatus() {
        isGetVoiceRun = false;
        stopAudioRecorder();
        mFlag = start_record;
        iv_record.setImageResource(R.drawable.icon_record_play);
        tv_make_record.setText("点击留言");
        tv_prompt_msg.setText("请留言");
        iv_record.setImageDrawable(startDrawable);
        am_progressbar.endAnim();
        am_progressbar.setVisibility(View.GONE);
        tv_time.setText("");
        ll_cancle_record.setVisibility(View.INVISIBLE);
        ll_save_record.setVisibility(View.INVISIBLE);
    }

    boolean isGetVoiceRun;
    AudioRecord mAudioRecord = null;
    static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * 8000 Hz mono-default 16-bit PCM. The same minimum buffer size sizes the short array and the
     * read count.
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * During playback this opens the microphone, not the player output, and a worker thread turns
     * each read into a level message for the bars.
     */
    public void getRecordPlayerDb() {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        if (mAudioRecord == null) {
            LogUtils.e("sound", "mAudioRecord初始化失败");
            return;
        }
        isGetVoiceRun = true;
        new Thread(new Runnable() {
            //定义获取声音分贝的线程
            @Override
            public void run() {
                // Starting under the lock keeps stopAudioRecorder from releasing the recorder
                // between the null check and startRecording.
                synchronized (mLock) {
                    if (mAudioRecord == null) {
                        return;
                    }
                    mAudioRecord.startRecording();
                }
                short[] buffer = new short[BUFFER_SIZE];
                while (isGetVoiceRun) {
                    int r;
                    synchronized (mLock) {
                        if (mAudioRecord == null) {
                            isGetVoiceRun = false;
                            return;
                        }
                        //r是实际读取的数据长度，一般而言r会小于buffersize
                        r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                    }
                    // Mean square of the samples is v / r, and 10 * log10 of it halved gives the
                    // level. For example, a mean of 10000 gives 40 / 2 = 20, and 1000000 gives 30.
                    long v = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < buffer.length; i++) {
                        v += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    double value = Math.log10((double) v / r) * 10 / 2;
                    int level = (int) value;
                    if (level == 30)
                        level = 0;
                    //分贝值恰为 30 时视为静音，置为 0
                    Message msg = new Message();
                    msg.what = level;
                    msg.arg1 = 1111;
                    mHandler.sendMessage(msg);
                    LogUtils.i(TAG, "播放录音时分贝值:" + value);
                    // wait releases mLock during the 100 ms pause, so stopAudioRecorder on the UI
                    // thread can take the lock between reads.
                    synchronized (mLock) {
                        try {
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }).start();
    }
}
