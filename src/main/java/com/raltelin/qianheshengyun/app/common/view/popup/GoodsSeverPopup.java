/*
 * Shows a bottom sheet with one remote image loaded by Glide and a close button that dismisses it.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.BottomPopupView;

public class GoodsSeverPopup extends BottomPopupView {
    private final Context mContext;
    private String url = "https://images.example/app/4.6.0/09.png";

    public GoodsSeverPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        //防止图片缓存处理
        ObjectKey objectKey = new ObjectKey(String.valueOf(System.currentTimeMillis() / 1000 / 60));
        ImageView iv_server = findViewById(R.id.iv_server);
        //加载图片
       Glide.with(mContext).load(url).signature(objectKey).into(iv_server);

        //关闭按钮
        ImageView iv_agreement_close = findViewById(R.id.iv_agreement_close);
        iv_agreement_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the sheet is the only action here.
                GoodsSeverPopup.this.dismiss();
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_goods_sever;
    }
}
