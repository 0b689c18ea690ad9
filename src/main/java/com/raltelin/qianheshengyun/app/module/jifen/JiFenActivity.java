/*
 * Shows the user's points balance and a paged history of point changes. onCreate builds the views,
 * wires the list adapter, pull-to-refresh and paging, then asks for page 1. Every request passes
 * through getFirstPageData, which checks the network before calling sendJiFenDetailRequest. The
 * shared requestListener switches between loading, list, no-record and no-network states, using
 * the adapter's current page to tell a first load from a later page. A successful response can
 * also show an expiring-points notice once per activity instance.
 */
package com.raltelin.qianheshengyun.app.module.jifen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.IntegralInfoEntity;
import com.raltelin.library.common.entity.JiFenResponseEntity;
import com.raltelin.library.common.entity.QueryJiFenRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.JiFenListAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Map;

/**
 *  类描述    积分页面
 */
public class JiFenActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    private PtrClassicFrameLayout mPullLayout;
    private View headerView;
    private JiFenListAdapter mAdapter;

    private ListView mListView;
    private LinearLayout mLayoutLoading;
    private TextView mTotal_number;//我的会员积分
    private LinearLayout mLayoutNoNet;
    private TextView mTextNoNetWarn;
    private ImageView mImageNoData;
    /**
     * The header's balance is kept in step with mTotal_number; both are set from the same response
     * field.
     */
    private TextView mJiFenTotalNumber; // header里的积分数量


    private RelativeLayout mLayoutNoData;
    private LinearLayout mLayoutNoDataHeader;

    /*通知有效期过了的信息*/
    ImageView iv_delete_update_msg;
    RelativeLayout rl_update_version;
    TextView tv_update_version;
    LinearLayout scroe_outdate_layout;//积分过期提示的layout
    /**
     * Never set back to true, so later refreshes in the same instance do not show the expiry
     * notice again.
     */
    private boolean isFirstLoad = true;//过期提示只显示一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_fen);

        initView();
        initData();
        requestFirstPageData();
    }

    private void initView() {
        mTotal_number = (TextView) findViewById(R.id.ji_fen_total_number);//我的会员积分
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.activity_ji_fen_pull_layout);
        mListView = (ListView) findViewById(R.id.activity_ji_fen_list_view);
        mLayoutNoNet = (LinearLayout) findViewById(R.id.view_message);
        scroe_outdate_layout=(LinearLayout)findViewById(R.id.scroe_outdate_layout);


        tv_update_version=(TextView)findViewById(R.id.tv_update_version);
        rl_update_version=(RelativeLayout)findViewById(R.id.rl_update_version);
        iv_delete_update_msg=(ImageView)findViewById(R.id.iv_delete_update_msg);
        

        mLayoutNoDataHeader = (LinearLayout) findViewById(R.id.no_ji_fen_header);
        mLayoutNoData = (RelativeLayout) findViewById(R.id.no_ji_fen_layout);
        mTextNoNetWarn = (TextView) findViewById(R.id.tv_nonet_text);
        mImageNoData = (ImageView) findViewById(R.id.tv_account_icon);
        mLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);

        // The header is inflated without a parent; it reuses the ji_fen_total_number id, so it is
        // looked up inside headerView rather than through findViewById.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_ji_fen_list_header, null);
        mJiFenTotalNumber = (TextView) headerView.findViewById(R.id.ji_fen_total_number);

    }

    private void initData() {
        setHeadTiltilAndRight(R.id.activity_ji_fen_title_layout, 0, getResources().getString(R.string.my_ji_fen), getResources()
                .getString(R.string.ji_fen_use_instruction), this, this);

        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(headerView);
        mAdapter = new JiFenListAdapter(JiFenActivity.this, null);
        mListView.setAdapter(mAdapter);

        // This local headerView is the pull-to-refresh indicator and shadows the list header
        // field.
        PullHeaderView headerView = new PullHeaderView(JiFenActivity.this);
        mPullLayout.setHeaderView(headerView);
        mPullLayout.addPtrUIHandler(headerView);

        mPullLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull resets the adapter to page 1 and passes isError true, so an offline pull
                // shows a toast and closes the indicator.
                mAdapter.setStartPage(1);
                getFirstPageData(true, 1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mAdapter.setStartPage(1);
        mAdapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<IntegralInfoEntity>() {

            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<IntegralInfoEntity> adapter, int page) {
                // Page 1 is skipped here because it is loaded by requestFirstPageData or by a
                // pull.
                if (page > 1) {
                    getFirstPageData(false, page);
                }
            }
        });
        ViewUtil.setViewListener(this, mLayoutNoData, mLayoutNoDataHeader);
    }


    /**
     * isError is true only from a pull. When offline, page 1 switches to the no-network view, and
     * only a pull also gets the toast and refreshComplete.
     */
    private void getFirstPageData(boolean isError, int page) {
        if (NetUtil.checkNetWork(JiFenActivity.this)) {
            sendJiFenDetailRequest(page);
        } else {
            if (page == 1) {
                showNoNet();
            }
            if (isError) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                mPullLayout.refreshComplete();
            }
        }
    }


    public void sendJiFenDetailRequest(int page) {
        HttpHelper helper = new HttpHelper(JiFenActivity.this);

        QueryJiFenRequestEntity entity = new QueryJiFenRequestEntity();
        // The page number is sent as a string.
        entity.setPageNum(page + "");

        RequestParams params = JYHttpHandler.getRequest(JiFenActivity.this, entity, "com_cmall_familyhas_api_ApiIntegralDetails");
        // The same API name is used both to build the request params and as the URL suffix.
        String baseUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiIntegralDetails";
        helper.doPost(baseUrl, params, JiFenResponseEntity.class, requestListener);
    }


    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // Only a first-page request shows the full loading view, so fetching later pages keeps
            // the list on screen.
            if (mAdapter.getPage() == 1) {
                ViewUtil.setViewVisibility(View.VISIBLE, mLayoutLoading, mLayoutNoDataHeader, mLayoutNoData);
                ViewUtil.setViewVisibility(View.GONE, mLayoutNoNet);
            }
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // refreshComplete runs before the null check, so the pull indicator closes even when
            // no entity was parsed.
            mPullLayout.refreshComplete();

            ViewUtil.setViewVisibility(View.GONE, mLayoutNoDataHeader, mLayoutNoData);

            JiFenResponseEntity entity = (JiFenResponseEntity) context.getResponseObject();

            if (entity == null) {
                return;
            }

            // A result code of 1 counts as success; any other code shows the no-record view plus
            // the server message, if it is not empty.
            if (entity.getResultCode() == 1) {

                if (!TextUtils.isEmpty(entity.getIntegralTotal())) {
                    mJiFenTotalNumber.setText(entity.getIntegralTotal());
                    mTotal_number.setText(entity.getIntegralTotal());

                }

                if (entity.getList() != null && entity.getList().size() > 0) {
                    ViewUtil.setViewVisibility(View.VISIBLE, mPullLayout);
                    mAdapter.setType("2");
                    // Page 1 replaces the rows and reattaches the adapter; later pages append to
                    // what is shown.
                    if (mAdapter.getPage() == 1) {
                        mAdapter.resetData(entity.getList());
                        mListView.setAdapter(mAdapter);
                    } else {
                        mAdapter.addData(entity.getList());
                    }

                    // A page flag of "Y" stops further paging; any other value leaves paging open.
                    if (entity.getPageFlag().equals("Y")) {
                        mAdapter.noMorePage();
                    } else {
                        mAdapter.mayHaveNextPage();
                    }
                } else {
                    // An empty later page leaves the rows already shown.
                    if (mAdapter.getPage() == 1) {
                        showNoCoupon();
                    }
                }
            
                
                
                //积分过期通知的信息
                if((!TextUtils.isEmpty(entity.getExpireIntegral()))&&(!("0".equals(entity.getExpireIntegral())))&&(Double.parseDouble(entity.getExpireIntegral())>=200)){
	                  // The check above needs a non-empty value other than "0" that parses to at
	                  // least 200; "150" shows nothing, while "250" shows the notice with 250.
	                  if(isFirstLoad){//只在第一次加载时提示
	                        tv_update_version.setText("您有"+entity.getExpireIntegral()+"积分即将过期");
	                        scroe_outdate_layout.setVisibility(View.VISIBLE);	
	                        isFirstLoad=false;
	                  }
                }
                
                
            // These listeners are set again on every successful response; they only replace the
            // previous ones.
            iv_delete_update_msg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					scroe_outdate_layout.setVisibility(View.GONE);
				}
			});
                
            rl_update_version.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					 // The activity finishes first; the broadcast carrying action_custom_backhome
					 // and a message extra is sent from the finishing activity.
					 finish();
				     //发送返回首页的广播
				     Intent intent=new Intent("action_custom_backhome");
				     intent.putExtra("message", "backhomepage");
				     JiFenActivity.this.sendBroadcast(intent);
				    
				}
			});
                
                
            } else {
                showNoCoupon();
                if (!TextUtils.isEmpty(entity.getResultMessage())) {
                    ToastUtils.showToast(JiFenActivity.this, entity.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            mPullLayout.refreshComplete();
            ViewUtil.setViewVisibility(View.GONE, mLayoutNoDataHeader, mLayoutNoData);

            // A failure that still carries a response object keeps the current screen rather than
            // the no-network view.
            if (context.getResponseObject() != null) {
                return;
            }
            // Failures on later pages leave the rows already loaded in place.
            if (mAdapter.getPage() == 1) {
                showNoNet();
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.no_ji_fen_layout:
            String text_warn = mTextNoNetWarn.getText().toString();
            // A tap retries only while the shared layout shows the no-network text; with the
            // no-record text it does nothing.
            if (text_warn.equals(getResources().getString(R.string.no_net))) {
                requestFirstPageData();
            }
            break;

        case R.id.title_save:
            // 点击使用说明
            RecordAgent.onEvent(this, "1970");
            Intent intent = new Intent(this, NormalWebViewActivity.class);
            intent.putExtra("url", ServiceConfig.JI_FEN_DISCLAIMER);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(JiFenActivity.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(this, dalsazaIntent);
            break;
        }
    }

    private void requestFirstPageData() {
        // The start page is reset first so the listener reads page 1 and picks the first-load
        // views.
        mAdapter.setStartPage(1);
        getFirstPageData(false, 1);
    }

    private void showNoNet() {
        mImageNoData.setImageResource(R.drawable.icon_no_network);
        ViewUtil.setViewVisibility(View.GONE, mPullLayout, mLayoutLoading);
        // showNoNet and showNoCoupon share one layout and swap its image and text; onClick reads
        // that text to decide whether to retry.
        ViewUtil.setViewVisibility(View.VISIBLE, mLayoutNoData, mLayoutNoNet);
        mTextNoNetWarn.setText(getResources().getString(R.string.no_net));
    }

    private void showNoCoupon() {
        ViewUtil.setViewVisibility(View.GONE, mLayoutLoading, mPullLayout);
        // mLayoutNoNet is made visible here as well, so this layout appears in both empty states.
        ViewUtil.setViewVisibility(View.VISIBLE, mLayoutNoDataHeader, mLayoutNoData, mLayoutNoNet);
        mImageNoData.setImageResource(R.drawable.image_no_data);
        mTextNoNetWarn.setText(getString(R.string.no_ji_fen_record));
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1119");
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1119");
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(JiFenActivity.class.getSimpleName());
    }
    
    
}
