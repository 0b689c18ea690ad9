/*
 * Displays a list of sale items passed in by an Intent, under a header showing a total item count
 * that arrives as a separate extra. onCreate reads both extras before initView binds them to the
 * list adapter, and the back button finishes the activity.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.GoodsListPageAdapter;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.List;

/**
 *商品列表页面
 */

public class GoodsListPageActivity extends BaseActivity {

    private List<SaleObject> saleObjectList;
    private TextView tv_goods_number;
    private int allGoodsNumber;
    private ListView listview;
    private GoodsListPageAdapter adapter;
    private ImageView tittle_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_page);
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        Intent intent = getIntent();
        // Without an intent the list stays null and the count stays 0.
        if(intent !=null){
            saleObjectList = (List<SaleObject>) intent.getSerializableExtra("SaleObjectList");
            allGoodsNumber = intent.getIntExtra("allGoodsNumber",0);
        }
        initView();
        initListener();
    }

    private void initListener() {
        tittle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tv_goods_number = findViewById(R.id.tv_goods_number);
        tittle_back = findViewById(R.id.tittle_back);
        listview = findViewById(R.id.lv_goods_list);
        // The header count comes from the allGoodsNumber extra, not from the list size, so the two
        // can differ; e.g. 5 gives "共5件".
        tv_goods_number.setText("共"+allGoodsNumber+"件");
        adapter = new GoodsListPageAdapter(this,saleObjectList);
        listview.setAdapter(adapter);
    }
}
