/*
 * Lets the user pick a cover frame from a video and saves it as a JPEG whose path is returned to
 * the caller. onCreate resets the shared VideoEditerSDK singleton for the "videoPath" extra, sizes
 * the preview to the video's aspect ratio, then requests thumbnails, which are appended on the UI
 * thread to the list the strip adapter shares. Picking a thumbnail updates thumbBitmap and the
 * preview. The finish button writes thumbBitmap to external app storage and returns it as an
 * "outPath" extra with RESULT_OK, while close finishes with no result.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.SeekCoverAdapter;
import com.raltelin.qianheshengyun.app.module.videorecord.util.VideoCoverSeekLayout;
import com.tencent.qcloud.ugckit.UGCKit;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EditCoverActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "EditCoverActivity";

    private VideoCoverSeekLayout videoSeekCover;
    /**
     * Currently chosen cover; stays null until the first thumbnail arrives, and while null the
     * finish button saves nothing and the activity stays open.
     */
    private Bitmap thumbBitmap;

    private ImageView iv_thumb;

    private TextView tv_finish;

    private ImageView iv_close;

    /**
     * Set to true when the thumbnail whose index equals the duration divided by 1000, minus one,
     * arrives.
     */
    private boolean mComplete = false;
    /**
     * Shared by reference with SeekCoverAdapter, so appending here and calling
     * notifyDataSetChanged is how the strip learns of new frames.
     */
    private List<Bitmap> thumbs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cover);
        videoSeekCover = findViewById(R.id.videoSeekCover);
        iv_thumb = findViewById(R.id.iv_thumb);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        String videoPath = getIntent().getStringExtra("videoPath");
        // Release, clear and init run before setPath so the singleton starts empty instead of
        // keeping state from an earlier session.
        VideoEditerSDK.getInstance().releaseSDK();
        VideoEditerSDK.getInstance().clear();
        VideoEditerSDK.getInstance().initSDK();
        VideoEditerSDK.getInstance().setVideoPath(videoPath);

        SeekCoverAdapter seekCoverAdapter = new SeekCoverAdapter(this, thumbs, ScreenUtils.getScreenWidth(this));
        videoSeekCover.setAdapter(seekCoverAdapter, new VideoCoverSeekLayout.SeekCallBack() {
            @Override
            public void seek(float time) {

            }

            @Override
            public void slide() {

            }
        });

        TXVideoEditConstants.TXVideoInfo videoInfo = VideoEditerSDK.getInstance().getTXVideoInfo();
        int width = com.raltelin.library.guide.ScreenUtils.getRealWidth(this);
        int height = com.raltelin.library.guide.ScreenUtils.getRealHeight(this);
        int videoHeight = videoInfo.height;
        int videoWidth = videoInfo.width;
        // fit the preview size to the video's aspect ratio, starting from the screen size
        if (videoHeight > videoWidth) {
            iv_thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (videoWidth * height > width * videoHeight) {
                width = (int) ((height * (double) videoWidth) / videoHeight);
                height = (int) (width * ((double) videoHeight / videoWidth));
            }
        } else {
            iv_thumb.setScaleType(ImageView.ScaleType.FIT_XY);
            // Landscape example: a 1920x1080 video on a 1080x2340 screen gives 1920*2340 >
            // 1080*1080, so height = 1080*1080/1920 = 607 and width = 607*1920/1080 = 1079 after
            // truncation. Equal ratios leave the screen size unchanged.
            if (videoWidth * height > width * videoHeight) {
                //width原本就是屏幕的宽
                height = (int) ((width * (double) videoHeight) / videoWidth);
                width = (int) (height * ((double) videoWidth / videoHeight));
            } else if (videoWidth * height < width * videoHeight) {
                width = (int) ((height * (double) videoWidth) / videoHeight);
                height = (int) (width * ((double) videoHeight / videoWidth));
            }
        }
        LogUtils.e("thumb----", width + "----" + height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_thumb.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iv_thumb.setLayoutParams(layoutParams);

        // Requests duration/8 thumbnails at the video's own width and height. With a duration of
        // 16000 that is 2000 frames, while the completion check above fires at index 15.
        VideoEditerSDK.getInstance().initThumbnailListWithWidthAndHeight(new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(final int index, final long timeMs, final Bitmap bitmap) {
                LogUtils.e(TAG, "onThumbnail index:" + index + ",timeMs:" + timeMs);
                // Posting to the UI thread keeps list mutation, adapter refresh and view updates
                // on the main thread.
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != videoInfo) {
                            thumbs.add(bitmap);
                            seekCoverAdapter.notifyDataSetChanged();

                            int frameCount = (int) ((videoInfo.duration / 1000));
                            if (index == (frameCount - 1)) {
                                Log.i(TAG, "Load Thumbnail Complete");
                                mComplete = true;
                            }
                            // Every arrival resets the preview to the first frame, so a pick made
                            // while thumbnails are still loading is replaced by frame 0.
                            if (thumbs.size() > 0) {
                                thumbBitmap = thumbs.get(0);
                                iv_thumb.setImageBitmap(thumbBitmap);
                            }
                        }
                    }
                });
            }
        }, (int) (videoInfo.duration / 8), videoInfo.width, videoInfo.height);

        videoSeekCover.setOnThumbSelectListener(new VideoCoverSeekLayout.OnThumbSelectListener() {
            @Override
            public void selectThumb(int index) {
                // The index comes from the strip, which is backed by the same thumbs list, so it
                // refers to an already loaded frame.
                thumbBitmap = thumbs.get(index);
                iv_thumb.setImageBitmap(thumbBitmap);
            }
        });
    }


    /**
     * Returns the absolute JPEG path, or "" when the bitmap is null, external storage is
     * unavailable, or writing fails; onClick treats "" as failure. Names use a random number from
     * 0 to 999, so a later save can replace an earlier file.
     */
    public String saveChooseThumbToPhone(Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "TXVideoInfoReader getSampleImage bitmap is null");
            return "";
        }
        // 首先保存图片
        File sdcardDir = UGCKit.getAppContext().getExternalFilesDir(null);
        if (null == sdcardDir) {
            Log.e(TAG, "sdcardDir is null");
            return "";
        }

        File appDir = new File(sdcardDir + File.separator + "txrtmp");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "thumbnail" + new Random().nextInt(1000) + ".jpg";
        File file = new File(appDir, fileName);
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return sdcardDir + File.separator + "txrtmp/" + fileName;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_finish) {
            // An empty path leaves the activity open with no result set.
            String outPath = saveChooseThumbToPhone(thumbBitmap);
            if (!TextUtils.isEmpty(outPath)) {
                LogUtils.e("截取封面", outPath);
                Intent intent = new Intent();
                intent.putExtra("outPath", outPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
