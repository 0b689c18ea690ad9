/*
 * Pager adapter that shows one full-size image per string in the list, loading each with Glide
 * into an inflated layout and sending image taps to a registered listener together with the whole
 * list and the state value given at construction. notifywithData swaps the list and calls
 * notifyDataSetChanged. That call records the page count, so getItemPosition answers POSITION_NONE
 * for that many queried pages, forcing the pager to rebuild them rather than keep views showing
 * old images.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;

import java.util.ArrayList;

public class BigPhotoAdapter extends PagerAdapter {

    private LayoutInflater mInflater;
    private int mChildCount = 0;
    private ArrayList<String> list;
    private int currentState;
    private Activity activity;

    public BigPhotoAdapter(Context context, ArrayList<String> mList, int currentState) {
        this.mInflater = LayoutInflater.from(context);
        this.list = mList;
        this.currentState = currentState;
        // The context must be an Activity or this cast throws ClassCastException; the Activity is
        // what Glide binds each load to.
        activity = (Activity) context;
    }

    @Override
    public void notifyDataSetChanged() {

        // Counted down in getItemPosition: with 3 items, the next 3 position queries return
        // POSITION_NONE and later ones fall back to the default POSITION_UNCHANGED.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    public void notifywithData(ArrayList<String> nlist) {
        this.list = nlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {

        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added by hand, so destroyItem can remove exactly this
        // view.
        View v = mInflater.inflate(R.layout.select_big_photo,
                null);
        container.addView(v);

        final ImageView bigPhoto = v.findViewById(R.id.select_big_photo_image);

        String data = list.get(position);
        Glide.with(activity).load(data)
                .error(R.drawable.defaulticon_mid)
                .placeholder(R.drawable.defaulticon_mid)
                .into(bigPhoto);
        bigPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps are ignored until setClickListener has been called; the list passed is
                    // the adapter's current list reference.
                    listener.clickBigPhotoListener(currentState, v, list);
                }
            }
        });
        return v;
    }

    private ClickBigPhotoListener listener;

    void setClickListener(ClickBigPhotoListener listener) {
        this.listener = listener;
    }

    interface ClickBigPhotoListener {
        void clickBigPhotoListener(int currentState, View v, ArrayList<String> list);
    }

}
