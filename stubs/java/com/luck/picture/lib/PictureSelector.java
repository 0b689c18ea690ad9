package com.luck.picture.lib;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's fork of PictureSelector (com.luck.picture.lib 2.x), which the registry does
 * not serve. Its own gallery is not rebuilt: picking goes through the platform's content picker,
 * previews and players through the platform's viewers. Created from a fragment, the picker's result
 * goes to that fragment.
 */
public class PictureSelector {

    private final Activity activity;
    private Fragment fragment;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public static PictureSelector create(Fragment fragment) {
        PictureSelector selector = new PictureSelector(fragment.getActivity());
        selector.fragment = fragment;
        return selector;
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        PictureSelectionModel model = new PictureSelectionModel(activity, chooseMode);
        model.fragment = fragment;
        return model;
    }

    public PictureSelectionModel themeStyle(int themeId) {
        return new PictureSelectionModel(activity, 0);
    }

    public void externalPictureVideo(String path) {
        PictureSelectionModel.view(activity, path, "video/*");
    }

    public void externalPictureAudio(String path) {
        PictureSelectionModel.view(activity, path, "audio/*");
    }

    /** The media picked, from the result of forResult. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                result.add(media(data.getClipData().getItemAt(i).getUri().toString(), data.getType()));
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData().toString(), data.getType()));
        }
        return result;
    }

    /** A local file is handed on by its path, as the library does; other sources by their address. */
    private static LocalMedia media(String path, String type) {
        LocalMedia media = new LocalMedia();
        media.setPath(path.startsWith("file:") ? Uri.parse(path).getPath() : path);
        // All items share the result's one type, or "image/jpeg" if there is none, so a video may
        // read as a picture; the library types each file.
        media.setPictureType(type != null ? type : "image/jpeg");
        return media;
    }
}
