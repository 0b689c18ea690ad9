/*
 * Hosts the tag screen opened from the floating icon. It reads the "url" and "h5" extras, puts a
 * TagFragmentSetting built from them into the fragment container, and closes when the back image
 * is tapped. As a FragmentClickEvent receiver, it handles the page choice by hiding the select
 * fragment and showing the setting fragment with the same url and h5 pushed in again.
 */
package com.obtaren.easdk.view.tag;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.LogUtils;

public class TagSettingActivity extends FragmentActivity implements TagFragmentSelect.FragmentClickEvent{
    private static final String TAG = "TagSettingActivity";
    private FragmentManager fManager;
    private Fragment setting;
    private Fragment select;
    private String url;
    private String h5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ea_activity_tag);
        Intent intent = getIntent();
        // Either extra is null when the starting intent did not set it.
        url = intent.getStringExtra("url");
        h5 = intent.getStringExtra("h5");
        Log.i(TAG,"url = " + url +"; h5 = " + h5);

        fManager = getSupportFragmentManager();//androidx.fragment.app.FragmentManager
        FragmentTransaction fTransaction = fManager.beginTransaction();

        // The fragment is created again on every onCreate; after recreation it replaces the
        // restored instance, which lost url and h5.
        setting = new TagFragmentSetting(url, h5);
        // Replace removes whatever fragment the container already holds before adding this one.
        fTransaction.replace(R.id.fragment_container, setting);//设置fragment
        fTransaction.show(setting);

        // The commit runs later, so the fragment's views do not exist yet when onCreate returns.
        fTransaction.commit();

        ImageView imageView = findViewById(R.id.tag_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagSettingActivity.this.finish();
            }
        });



    }

    @Override
    public void onFragmentClickItem() {
    }

    @Override
    public void onFragmentClickPage() {
        // 取到activity的Fragment对象，并更新；
        LogUtils.i(TAG,"onFragmentClickPage");

        FragmentTransaction fTransaction = fManager.beginTransaction();
        fTransaction.hide(select);
        ((TagFragmentSetting) setting).setData(url, h5);
        fTransaction.show(setting);
        fTransaction.commit();


    }


}
