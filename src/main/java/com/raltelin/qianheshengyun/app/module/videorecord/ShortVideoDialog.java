package com.raltelin.qianheshengyun.app.module.videorecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * @des 视频处理失败提示：录制或选取的视频没有生成可发布的文件时弹出
 */
public class ShortVideoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("视频处理失败，请重新选择视频")
                .setPositiveButton("知道了", null)
                .create();
    }
}
