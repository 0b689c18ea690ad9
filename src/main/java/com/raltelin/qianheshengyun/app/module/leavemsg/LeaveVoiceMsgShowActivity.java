/*
 * Plays back a finished voice recording with a countdown display, lets the user attach up to nine
 * photos, and submits both as a message. Playback runs through MyHandler: the control button posts
 * a start or stop code, and starting plays the file, attaches a Visualizer, starts microphone
 * capture on a background thread that posts volume levels, and schedules a one-second countdown
 * timer. The capture thread and stopAudioRecorder share mAudioRecord under mLock, and playComplete
 * clears isGetVoiceRun and releases the recorder. Submitting uploads the photo paths plus the
 * recording file, then posts the returned URLs, with the .mp3 URL taken out as the message
 * content.
 */
package com.raltelin.qianheshengyun.app.module.leavemsg;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.requestentity.LeaveMsgRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.leavemsg.recorder.RecordPlayer;
import com.raltelin.qianheshengyun.app.module.leavemsg.recorder.VoiceLineView;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LeaveVoiceMsgShowActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_submit, tv_delete_record, tv_record_timer;
    private ImageView iv_control;
    private VoiceLineView voice_right;
    private PhotoPickerView mPhotoPickerView;

    /**
     * Loop flag for the capture thread. It is set true when capture starts and cleared by
     * playComplete, by the title-bar action, or by the thread itself once the recorder is gone.
     */
    boolean isGetVoiceRun;

    /*音频获取源*/
    private String recordFilePath = "";
    /*录音时长*/
    private int recordTime = 0;
    /**
     * Seconds left in the on-screen countdown. It starts at recordTime, is replaced by the
     * player's duration when playback starts, and drops by one on each timer tick.
     */
    private int playTimeLength = 0;
    /*音频播放器*/
    private RecordPlayer player;
    private Timer timer;
    private boolean isPlaying = false;//是否正在播放

    /**
     * Guards mAudioRecord between the UI thread and the capture thread, and also serves as the
     * object the capture loop waits on between readings.
     */
    Object mLock;
    private MyHandler mHandler = new MyHandler();

    //音频流信息
    static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Minimum buffer size for 8 kHz, default-channel, 16-bit capture; the capture loop also uses
     * it as the length of its short[] buffer.
     */
    static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT);
    AudioRecord mAudioRecord = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_msg_voice_show);

        setTitleRight();
        initView();
        // Nothing else in this class assigns recordFilePath, so it must arrive as an extra for
        // playback and upload to find the file.
        recordFilePath = getIntent().getStringExtra("recordFilePath");
        recordTime = getIntent().getIntExtra("recordTime", 0);
        // The same extra is read twice: recordTime keeps the value the display returns to, while
        // playTimeLength is the copy that counts down.
        playTimeLength = getIntent().getIntExtra("recordTime", 0);
        // This needs tv_record_timer, so initView must have run first.
        setPlayTime(recordTime);
        player = new RecordPlayer(this);
        // getRecordPlayerDb and stopAudioRecorder synchronize on this object, so neither can run
        // before onCreate has created it.
        mLock = new Object();
    }

    /**
     * @param playTime
     * @description 设置录音时长
     */
    private void setPlayTime(int playTime) {
        // In this range t1 can only be 1 or 2, and it is 2 only for exactly 120.
        if (playTime >= 60 && playTime <= 120) {  //一分钟到2分钟 录音格式
            int t1 = playTime / 60;
            if (t1 == 2) {
                tv_record_timer.setText("02:00");
            } else if (t1 == 1) {
                t1 = playTime % 60;
                if (t1 < 60 && t1 >= 10) {
                    tv_record_timer.setText("01:" + t1);
                } else {
                    tv_record_timer.setText("01:0" + t1);
                }
            }
        } else if (playTime < 60 && playTime >= 10) {
            tv_record_timer.setText("00:" + playTime);
        } else {
            tv_record_timer.setText("00:0" + playTime);
        }
    }

    /**
     * @description 播放音频
     */
    private void playRecording() {
        File file = new File(recordFilePath);
        player.playRecordFile(file);
        link(RecordPlayer.mediaPlayer);
    }

    // 关联显示器
    public void link(MediaPlayer mediaPlayer) {
        RecordPlayer.mVisualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        RecordPlayer.mVisualizer.setScalingMode(Visualizer.SCALING_MODE_NORMALIZED);
        //设置获得采样点的大小
        RecordPlayer.mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {

            @Override
            public void onWaveFormDataCapture(Visualizer visualizer,
                                              byte[] bytes, int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer,
                                         byte[] fft, int samplingRate) {
            }
        };

        // 将onDataCaptureListener设置给mVisualizer
        RecordPlayer.mVisualizer.setDataCaptureListener(captureListener,
                Visualizer.getMaxCaptureRate() / 2, true, true);
        // 启动mVisualizer
        RecordPlayer.mVisualizer.setEnabled(true);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // 这里是录音播放完毕
                RecordPlayer.mVisualizer.setEnabled(false);
                playComplete();
            }
        });
    }

    /**
     * @description 停止播放
     */
    private void stopplayer() {
        player.stopPalyer();
    }

    //播放完毕
    private void playComplete() {
        iv_control.setImageResource(R.drawable.icon_record_stop);
        if (timer != null) {
            timer.cancel();
        }
        setPlayTime(recordTime); //恢复默认播放时长
        // Clearing this flag lets the capture thread leave its loop. The recorder is released
        // right after on this thread, once any read already under way has finished.
        isGetVoiceRun = false;
        isPlaying = false;
        stopAudioRecorder();

    }

    /**
     * Opens the microphone and starts a thread that repeatedly reads a buffer, turns its mean
     * square into a level and posts it to mHandler, then pauses up to 100 ms. The thread ends when
     * isGetVoiceRun is cleared or mAudioRecord has been released and nulled.
     */
    public void getRecordPlayerDb() {

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        if (mAudioRecord != null) {
            isGetVoiceRun = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked under the lock because stopAudioRecorder may have released and
                    // nulled the recorder between its creation and this thread starting.
                    synchronized (mLock) {
                        if (mAudioRecord == null) {
                            return;
                        }
                        mAudioRecord.startRecording();
                    }
                    short[] buffer = new short[BUFFER_SIZE];

                    while (isGetVoiceRun) {
                        int r;
                        // Each read happens while holding the lock, so stopAudioRecorder cannot
                        // release the recorder in the middle of a read.
                        synchronized (mLock) {
                            if (mAudioRecord == null) {
                                isGetVoiceRun = false;
                                return;
                            }
                            //r是实际读取的数据长度，一般而言r会小于buffersize
                            r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
                        }
                        long v = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < buffer.length; i++) {
                            // Each product of two shorts is at most 2^30, which fits in an int,
                            // and the running sum is kept in a long. The loop covers the whole
                            // buffer, while the divisor below is the count actually read.
                            v += buffer[i] * buffer[i];
                        }
                        // 平方和除以数据总长度，得到音量大小。
                        double mean = v / (double) r;
                        // Converts the mean power to decibels. Example: a mean of 1,000,000
                        // gives 10 * log10(1e6) = 60 dB, so level becomes 30 and is then forced
                        // to 0.
                        double volume = 10 * Math.log10(mean);
                        // The level is half the decibel value; for example, 40 dB gives level 20.
                        int level = (int) (volume / 2);
                        if (level == 30) {
                            level = 0;
                        }
                        Message msg = new Message();
                        msg.what = level;
                        // arg1 = 1111 marks this as a volume message, so handleMessage hands
                        // msg.what to the view before its code switch.
                        msg.arg1 = 1111;
                        mHandler.sendMessage(msg);
                        synchronized (mLock) {
                            try {
                                //减小线程占有率
                                mLock.wait(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } else {
            LogUtils.e(LeaveVoiceMsgShowActivity.class.getSimpleName(), "mAudioRecord初始化失败");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the player and releasing the recorder makes a running capture thread see null
        // on its next pass and return.
        stopplayer();
        stopAudioRecorder();
    }

    /**
     * The null check makes repeated calls harmless, and setting the field to null is what tells
     * the capture thread to stop.
     */
    private void stopAudioRecorder() {
        synchronized (mLock) {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }


    /**
     * Created on each submit click and shared by the upload callbacks and requestListener, which
     * show and dismiss it.
     */
    ProgressDialog mProgressDialog;

    private void initView() {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_delete_record = (TextView) findViewById(R.id.tv_delete_record);
        tv_record_timer = (TextView) findViewById(R.id.tv_record_timer);
        iv_control = (ImageView) findViewById(R.id.iv_control);
        voice_right = (VoiceLineView) findViewById(R.id.voice_right);
        iv_control.setOnClickListener(this);
        tv_delete_record.setOnClickListener(this);
        //多图
        mPhotoPickerView = (PhotoPickerView) findViewById(R.id.photoPickerView);
        // This is a static field, so the nine-photo limit applies to every PhotoPickerView, not
        // only this one.
        PhotoPickerView.mMaxPhotoSelectNumber = 9;
        mPhotoPickerView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {
            @Override
            public void onImageDeleteClick(int position) {
                mPhotoPickerView.onImageDeleteClick(position);
            }

            @Override
            public void onImageClick(int position) {
                mPhotoPickerView.onImageClick(position);
            }

            @Override
            public void onImageAddClick() {
                mPhotoPickerView.onImageAddClick();
            }
        });

        mPhotoPickerView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {
            @Override
            public void onPhotosActionSheetClick(int resultCode) {
                mPhotoPickerView.onPhotosActionSheetClick(resultCode);
            }
        });
        mPhotoPickerView.setBackgroundResource(R.color.color_background);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), LeaveVoiceMsgShowActivity.this, false);
                mProgressDialog.show();
                // The paths of the picked photos are sent for upload together with the recording.
                List<String> list = mPhotoPickerView.getBitmapPath();
                upFileList(list);
            }
        });
        tv_submit.setTextColor(getResources().getColor(R.color.white));
    }


    // 上传图片
    private void upFileList(final List<String> fileList) {

        List<String> myImgList = fileList;
        if (myImgList == null) {
            myImgList = new ArrayList<>();
        }
        myImgList.add(recordFilePath);
        UpdateUtil.getInstance().updateImages(myImgList, new UpdateUtil.ImageUpdateListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onProgress(int progress, int maxSize) {
            }

            @Override
            public void onUpdateComplate(List<String> urlList, boolean success) {
                if (success) {
                    mProgressDialog.dismiss();
                    uploadLeaveMsg(urlList);
                }
            }

            @Override
            public void onError(String error_msg) {
                mProgressDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), error_msg);
            }
        });
    }


    /**
     * 提交留言内容
     */
    private void uploadLeaveMsg(List<String> urlList) {
        LeaveMsgRequestEntity entity = new LeaveMsgRequestEntity();
        if (urlList != null) {
            Iterator<String> iterator = urlList.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                if (path.contains(".mp3")) {
                    entity.msgContent = path;
                    iterator.remove();
                }
            }
            entity.imagePath = urlList;
        }
        entity.msgType = "449748250002";
        mProgressDialog.show();
        HttpHelper helper = new HttpHelper(this);
        // The same API name is passed to build the request parameters and is appended to the base
        // URL.
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiYyMsgUp");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiYyMsgUp", params, BaseResponse.class, requestListener);
    }

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
            super.onHttpRequestSuccess(requestUrl, context);
            // The dialog is dismissed first, so an empty URL or a missing response does not leave
            // it showing.
            mProgressDialog.dismiss();
            if (!TextUtils.isEmpty(requestUrl) && null != context && null != context.getResponseObject()) {
                BaseResponse mBaseResponse = (BaseResponse) context.getResponseObject();
                if (mBaseResponse == null) {
                    return;
                }
                // On result code 1 it broadcasts on RxBus, returns RESULT_OK to the caller and
                // closes; any other code shows the server's message.
                if (mBaseResponse.getResultCode() == 1) {
                    RxBus.getInstance().send(100110, new RxBusBaseMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(LeaveVoiceMsgShowActivity.this, mBaseResponse.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext context) {
            super.onHttpRequestFailed(requestUrl, context);
            // The dialog is dismissed before the network-error toast, so a failed request does not
            // leave it on screen.
            mProgressDialog.dismiss();
            ToastUtils.showToast(LeaveVoiceMsgShowActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Photo picker results return through the Activity and are forwarded to the picker view,
        // which started that request.
        mPhotoPickerView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置标题栏
     */
    private void setTitleRight() {
        setHeadTiltilAndMultRight(R.id.leavemsg_title, 0, "留言", "文字留言", LeaveVoiceMsgShowActivity.this, R.color.color_tv_online_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the capture flag so the capture thread can leave its loop once the
                // Activity finishes.
                isGetVoiceRun = false;
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_control:
                // Only the icon changes here; the actual start or stop is posted as code 1003 or
                // 1004 and runs in MyHandler.
                isPlaying = !isPlaying;
                if (isPlaying) {
                    iv_control.setImageResource(R.drawable.icon_record_play);
                    mHandler.sendEmptyMessage(1003);
                } else {
                    iv_control.setImageResource(R.drawable.icon_record_stop);
                    mHandler.sendEmptyMessage(1004);
                }
                break;
            case R.id.tv_delete_record:  //重新录制
                // Re-recording opens LeaveVoiceActivity and closes this screen, so the caller gets
                // no result from it.
                startActivity(new Intent(LeaveVoiceMsgShowActivity.this, LeaveVoiceActivity.class));
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Created as a field while the Activity is built, so it is bound to the main looper. Messages
     * from the capture thread and the Timer thread therefore touch views on the main thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1111) {
                voice_right.setVolume(msg.what);
                return;
            }
            switch (msg.what) {
                case 1003 :  //开始播放
                        // Playback starts first so the duration read below comes from the new
                        // player. For example, 12,500 ms becomes 12 seconds.
                        playRecording();
                        getRecordPlayerDb();
                        if (RecordPlayer.mediaPlayer != null) {
                            int nDFileLen = RecordPlayer.mediaPlayer.getDuration();
                            playTimeLength = nDFileLen / 1000;
                        }
                        timer = new Timer();
                        // The first tick fires at once and then every second. TimerTask runs on
                        // the timer's own thread, so it posts code 1006 instead of updating the
                        // view itself.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(1006);
                            }
                        }, 0, 1000);
                    break;
                case 1004:   //停止播放
                        stopplayer();
                        playComplete();
                    break;
                case 1006:
                    //更改播放时间
                    if (playTimeLength == 0) {
                        timer.cancel();
                        tv_record_timer.setText("00:00");
                    } else {
                        setPlayTime(playTimeLength);
                        playTimeLength--;
                    }
                    break;

                default:
                    break;
            }
        }

    }
}
