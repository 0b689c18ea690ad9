/*
 * Lists after-sale records page by page. onCreate finds the views first, then sets up a paging
 * adapter that starts at page 1 with this activity as its paging listener, then wires the clicks.
 * That order is needed because the adapter setup and the listeners use views found in initViews.
 * Every page load goes through loadPage, which either swaps the list for the no-network layout or
 * posts the list request for that page. Replies go to the shared requestListener. Tapping the
 * no-network layout, or returning with RESULT_OK, reloads page 1.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.AfterSaleGoods;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleResponseEntity;

public class AfterSaleListActivity extends Activity implements View.OnClickListener,
        BasePagingFrameAdapter.PagingListener<AfterSaleGoods> {

    private ListView afterSaleListView;
    private ImageView backButton;
    private TextView optionNameView;
    private RelativeLayout noNetLayout;
    ImageView noNetIcon;
    TextView noNetText;
    com.raltelin.qianheshengyun.app.common.adapter.AfterSaleListAdapter adapter;
    ProgressDialog progressDialog;

    /**
     * 请求回调
     */
    RequestListener requestListener = new AfterSaleListRequestListener(this);
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.after_sale_list);
        initViews();
        initAdapter();
        setListeners();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        afterSaleListView = (ListView) findViewById(R.id.after_sale_listview);
        backButton = (ImageView) findViewById(R.id.tittle_back);
        optionNameView = (TextView) findViewById(R.id.tv_optionName);
        noNetLayout = (RelativeLayout) findViewById(R.id.no_net);
        noNetIcon = (ImageView) findViewById(R.id.tv_account_icon);
        noNetText = (TextView) findViewById(R.id.tv_nonet_text);
    }

    /**
     * 加载数据
     * @param page 当前的页码
     */
    private void loadPage(int page) {
        // When offline, the list is hidden and the layout shows the no-network icon and the no_net
        // text; onClick later checks that text before retrying.
        if (!NetUtil.checkNetWork(this)) {
            setNoNetVisible(true);
            noNetIcon.setBackgroundResource(R.drawable.icon_no_network);
            noNetText.setText(getResources().getString(R.string.no_net));
        } else {
            setNoNetVisible(false);
            AfterSaleRequestEntity afterSaleRequestEntity = new AfterSaleRequestEntity();
            // The page number is sent unchanged, for example 1 for a reload or the adapter's next
            // position for later pages.
            afterSaleRequestEntity.page = page;
            // As in the detail screen, one API name serves both for building the params and as the
            // suffix of the ERP_URL endpoint.
            RequestParams params = JYHttpHandler.getRequest(this, afterSaleRequestEntity,
                    "com_cmall_familyhas_api_ApiForAftermarketList");
            new HttpHelper(this).doPost(ServiceConfig.ERP_URL
                    + "com_cmall_familyhas_api_ApiForAftermarketList", params, AfterSaleResponseEntity.class,
                    requestListener);
        }
    }

    /**
     * 设置无网络界面的可见性
     * @param isVisible true 为显示, false 为隐藏
     */
    private void setNoNetVisible(boolean isVisible) {
        // The list and the no-network layout are always toggled together, so exactly one of them
        // is visible.
        if (isVisible) {
            afterSaleListView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        } else {
            afterSaleListView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 配置必要的参数和数据
     */
    private void initAdapter() {
        optionNameView.setText(getResources().getString(R.string.after_sale));
        progressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this,
                true);
        // The adapter starts with null data, counts pages from 1, and reports page requests back
        // to onNextPageRequest.
        adapter = new com.raltelin.qianheshengyun.app.common.adapter.AfterSaleListAdapter(this, null);
        afterSaleListView.setAdapter(adapter);
        adapter.setStartPage(1);
        adapter.setOnPagingListener(this);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // The two views passed here are the ones handled by the click cases in onClick.
        ViewUtil.setViewListener(this, noNetLayout, backButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads from page 1; other results leave the
        // list as it is.
        if (resultCode == RESULT_OK) {
            loadPage(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_net:
                // 点击重新进行加载页面
                if (noNetText.getText().toString().trim().equals(getResources().getString(R.string.no_net))) {
                    loadPage(1);
                }
                break;
            case R.id.tittle_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<AfterSaleGoods> adapter, int nextPagePosition) {
        // Forwards the adapter's requested page straight to loadPage, so paging requests also go
        // through the network check.
        loadPage(nextPagePosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1100");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1100");
    }
}
