package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

/**
 * The floating layer of a home notification: shows the content entry's picture over the page;
 * tapping the picture opens what the entry links to, the close button only closes the layer.
 */
public class FloatingLayerActivity extends BaseActivity {

    private HomeRowContentEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_layer);
        mEntity = (HomeRowContentEntity) getIntent().getSerializableExtra(HomeRowContentEntity.class.getName());
        ImageView picture = (ImageView) findViewById(R.id.iv_picture);
        // Without an entry the picture stays empty and a tap only closes the layer.
        if (mEntity != null) {
            ImageLoadManager.getInstance().getFrame().loadImage(this, mEntity.getPicture(), picture, R.drawable.bg_loading_index);
        }
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEntity != null) {
                    // The linked page is opened with this activity as context, before finish()
                    // closes the layer.
                    HomePageSectionView.setNextPageInfo(mEntity, FloatingLayerActivity.this, null);
                }
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
