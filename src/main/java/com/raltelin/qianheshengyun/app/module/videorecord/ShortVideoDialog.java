package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.raltelin.qianheshengyun.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * @des 发布页没有视频时弹出：从相册选一段视频，带着它（路径、时长、首帧封面）重新打开发布页
 */
public class ShortVideoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The real click listener is set in onStart, because getButton only returns a button once
        // the dialog has been shown.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.pick_video_hint)
                .setPositiveButton(R.string.pick_video, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 选择时对话框不关，相册的结果才能回到这里
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                PictureSelector.create(this).openGallery(PictureConfig.TYPE_VIDEO)
                        .selectionMode(PictureConfig.SINGLE).forResult(PictureConfig.CHOOSE_REQUEST));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        // A cancelled pick, another request or an empty result returns and leaves the dialog open.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK || picked.isEmpty()) {
            return;
        }
        String path = picked.get(0).getPath();
        // The path goes to the publish page even if reading duration or cover below fails.
        Intent publish = new Intent(getActivity(), PublishVideoActivity.class).putExtra("key_video_editer_path", path);
        try (MediaMetadataRetriever clip = new MediaMetadataRetriever()) {
            clip.setDataSource(getActivity(), Uri.parse(path));
            String duration = clip.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration in milliseconds as a long; a video without duration metadata sends 0.
            publish.putExtra("duration", duration == null ? 0 : Long.parseLong(duration));
            // A frame at or near the start becomes the cover; without one, no coverpath extra is
            // set.
            Bitmap frame = clip.getFrameAtTime(0);
            if (frame != null) {
                // The timestamp gives each pick its own file in the cache directory.
                File cover = new File(getActivity().getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(cover)) {
                    // JPEG at quality 90.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                publish.putExtra("coverpath", cover.getPath());
            }
        } catch (IOException | RuntimeException e) {
            // 读不出时长的视频照样交给发布页，由它提示时长不对
        }
        startActivity(publish);
        // The host activity closes, so back from the publish page does not return here.
        getActivity().finish();
    }
}
