/*
 * Lets the user choose photos, by camera or from an album screen, and shows either a single add
 * image or, once any path is held, a grid of the chosen photos. mSelectMediaBitmapPathArray holds
 * that state as file paths. The camera result, the album result, the big-picture result and delete
 * clicks all change it and then call updateUI, which picks between button and grid and feeds the
 * adapter. The context must be an Activity, and that Activity must forward its onActivityResult
 * here, because every launch uses its startActivityForResult with request codes 205, 206 or 207.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.ImageUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.PhotoPickerHandler;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoAlbumActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerView extends LinearLayout {

    private ImageView mAddImg;
    private PhotoActionSheet.PhotosActionSheetListener mListener;

    private CustomGridView mImageGridView;

    /**
     * Absolute file paths of the chosen photos, in the order they were added. The list is public
     * and is handed to the adapter and to the big-picture screen.
     */
    public ArrayList<String> mSelectMediaBitmapPathArray;

    /**
     * Static, so one value applies to every instance. It is read when the adapter is first created
     * and each time the album screen opens, so a later change does not reach an adapter that is
     * already built.
     */
    public static int mMaxPhotoSelectNumber=6;

    /**
     * Held softly so the camera thumbnail can be dropped under memory pressure;
     * getBitmapFromCamera recycles the old one before replacing it.
     */
    private SoftReference<Bitmap> mBitmap;

    private PhotoPickerAdapter.OnImageClickListener mClickListener;

    private PhotoPickerAdapter mPhotoPickerAdapter;

    /**
     * Taken when the camera is launched and used again in onActivityResult to rebuild the photo's
     * file path, so it must not change between the two calls.
     */
    private long currentTime;
    private Context mContext;

    public PhotoPickerView(Context context) {
        super(context);
        init(context);
    }

    public PhotoPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PhotoPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * All three constructors end here. The add image's click reads mListener at click time, so the
     * listener may be set after construction.
     */
    private void init(final Context context) {
        mContext=context;
        mSelectMediaBitmapPathArray = new ArrayList<String>();
        setGravity(Gravity.CENTER_VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_photopicker, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);
        mAddImg = (ImageView) findViewById(R.id.img_add);
        mAddImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(PhotoPickerView.this.mContext, "1771");
                PhotoActionSheet.getInstance(context).showSheet(mListener, null);

            }
        });

        mImageGridView = (CustomGridView) findViewById(R.id.gridview_image);

        // Runs for every constructed view, passing the comment picture directory to deleteSdFile
        // before any photo is taken.
        SaveQRCodeUtils.deleteSdFile(new File(SaveQRCodeUtils.COMMENT_PATH));

    }

    /**
     * Treats resId as a colour resource and paints the inflated inner layout with it, instead of
     * setting a background on this view.
     */
    @Override
    public void setBackgroundResource(int resId) {
        ((LinearLayout)findViewById(R.id.photo_picker_view_layout)).setBackgroundColor(mContext.getResources().getColor(resId));
    }

    public void setPhotosActionSheetListener(PhotoActionSheet.PhotosActionSheetListener listener) {
        mListener = listener;
    }

    public void setOnImageClickListener(PhotoPickerAdapter.OnImageClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The host activity must call this with its own result arguments; any result other than
     * RESULT_OK is ignored. 205 adds the camera file, 206 appends the album's paths, and 207
     * replaces the whole list with the one returned from the big-picture screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 205) {//拍照
            // The path is rebuilt from currentTime. When readPictureDegree reports a nonzero
            // degree, the file is decoded, passed through rotaingImageView and saved back over the
            // same path before it is added.
            File f = new File(PhotoPickerHandler.getCommentPicUrl(currentTime));
            int degree = ImageUtil.readPictureDegree(f.getAbsolutePath());
            if (degree != 0) {
                FileUtil.saveBitmap(ImageUtil.rotaingImageView(degree,
                        BitmapFactory.decodeFile(f.getAbsolutePath(), new BitmapFactory.Options())), f.getAbsolutePath());
            }

            Log.d("data===",""+"---"+PhotoPickerHandler.getCommentPicUrl(currentTime)+"====="+f.getAbsolutePath()+"--");

            mSelectMediaBitmapPathArray.add(f.getAbsolutePath());
            updateUI();

        } else if (requestCode == 206) {
            // For 206 and 207 the intent must carry an "images" string list; a missing data intent
            // or list throws NullPointerException.
            mSelectMediaBitmapPathArray.addAll(data.getStringArrayListExtra("images"));
            updateUI();
        } else if (requestCode == 207) {
            mSelectMediaBitmapPathArray.clear();
            mSelectMediaBitmapPathArray.addAll(data.getStringArrayListExtra("images"));
            updateUI();
        }
    }

    /**
     * 获取用户选择的bitmap
     */
    public void getBitmapFromCamera(Intent data) {
        // Reads the camera preview from the "data" extra. The previous bitmap, if still reachable,
        // is recycled first, so it must not still be shown anywhere else.
        Bundle extras = data.getExtras();
        if (mBitmap != null && mBitmap.get() != null) {
            mBitmap.get().recycle();
        }
        mBitmap = new SoftReference<Bitmap>((Bitmap) extras.get("data"));
    }

    /**
     * 获取相册选择的图片
     */
    public List<String> getBitmapPath() {
        // Returns null, not an empty list, when nothing is chosen. Otherwise it returns the live
        // list itself, so a caller that changes it changes this view's selection.
        if (mSelectMediaBitmapPathArray == null || mSelectMediaBitmapPathArray.size() == 0) {
            return null;
        }
        return mSelectMediaBitmapPathArray;
    }

    /**
     * 设置照片路径
     */
    public void setBitmapPath(ArrayList<String> path){
        // Swaps in the caller's list without refreshing, so call updateUI afterwards. Pass a
        // non-null list, since updateUI calls isEmpty on it.
        mSelectMediaBitmapPathArray=path;}

    /**
     * 清除照片数据
     */
    public void clear(){
        if(mSelectMediaBitmapPathArray!=null){
            mSelectMediaBitmapPathArray.clear();
        }
        updateUI();
    }

    /**
     * The adapter is created on the first non-empty list and keeps mMaxPhotoSelectNumber as it was
     * then. Later calls only hand it the current list through notifyWithData.
     */
    public void updateUI(){
        if (mSelectMediaBitmapPathArray.isEmpty()) {
            mAddImg.setVisibility(View.VISIBLE);
            mImageGridView.setVisibility(View.GONE);
        } else {
            mAddImg.setVisibility(View.GONE);
            mImageGridView.setVisibility(View.VISIBLE);
            if (mPhotoPickerAdapter == null) {
                mPhotoPickerAdapter = new PhotoPickerAdapter(getContext(), mSelectMediaBitmapPathArray, mClickListener);
                mPhotoPickerAdapter.setMaxNumber(mMaxPhotoSelectNumber);
                mImageGridView.setAdapter(mPhotoPickerAdapter);
            } else {
                mPhotoPickerAdapter.notifyWithData(mSelectMediaBitmapPathArray);
            }
        }
    }

    /**
     * Tries up to 20 names of the form base + index + time + ".jpg" and returns the first that
     * does not exist; with time 123 the first candidate ends in hjy_comment_img0123.jpg. If all 20
     * exist, it returns the base path without index or extension.
     */
    public  static String getCommentPicUrl(long time) {
        File file=new File(SaveQRCodeUtils.COMMENT_PATH);
        if(!file.exists()){
            file.mkdir();
        }
        String url=SaveQRCodeUtils.COMMENT_PATH+"hjy_comment_img";
        for(int i=0;i<20;i++){
            String tempUrl=url+i+time+".jpg";
            if(!SaveQRCodeUtils.isExist(tempUrl)){
                return tempUrl;
            }
        }
        return url;
    }



    /**
     * Position 0 starts the camera with request 205, position 1 opens the album with 206, and
     * position 2 only calls RecordAgent.onEvent. Each path casts mContext to Activity.
     */
    public void onPhotosActionSheetClick(int position) {
        switch (position) {
            case 0://拍照
                RecordAgent.onEvent(mContext,"1774");
                // Stored before the path is built, so onActivityResult can rebuild the same name.
                currentTime= System.currentTimeMillis();
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(getCommentPicUrl(currentTime));
                // From Android N on, the camera gets a content Uri from the FileProvider
                // authority, because the platform rejects file Uris passed to another app there;
                // older versions get a plain file Uri.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(mContext, "com.hjy.android.app.fileprovider", f) : Uri.fromFile(f));

                ((Activity) mContext).startActivityForResult(i, 205);
                break;
            case 1://相册选择
                RecordAgent.onEvent(mContext,"1775");
                Activity activity = (Activity) mContext;
                Intent intent = new Intent(activity, PhotoAlbumActivity.class);
                intent.putExtra("intent_max_select", mMaxPhotoSelectNumber);
                intent.putExtra("intent_select_images_size", mSelectMediaBitmapPathArray.size());
                activity.startActivityForResult(intent, 206);
                break;
            case 2://取消
                RecordAgent.onEvent(mContext,"1776");
                break;
        }
    }


    /**
     * Opens the album screen in state 5 with the full list and the tapped index; its result comes
     * back as request 207 and replaces the list.
     */
    public void onImageClick(int position) {
        RecordAgent.onEvent(mContext,"1778");
        Activity activity = (Activity) mContext;
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra("intent_state", 5);
        intent.putExtra("intent_bigpicture_list", mSelectMediaBitmapPathArray);
        intent.putExtra("intent_bigpicture_position", position);
        activity.startActivityForResult(intent, 207);
    }

    public void onImageDeleteClick(int position) {
        RecordAgent.onEvent(mContext,"1777");
        // Removes by index, not by value; a position outside the list throws
        // IndexOutOfBoundsException.
        mSelectMediaBitmapPathArray.remove(position);
        updateUI();
    }

    public void onImageAddClick() {
        PhotoActionSheet.getInstance(mContext).showSheet(mListener, null);
    }

}
