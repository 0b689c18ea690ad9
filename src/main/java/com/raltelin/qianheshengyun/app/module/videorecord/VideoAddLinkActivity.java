/*
 * Lets the user pick goods to link, up to a limit the server can set, first from a recommended
 * list and then from keyword searches, and hands the picks back to the calling screen. onCreate
 * copies the caller's earlier picks into selectDatas before initView builds the list and initData
 * fetches the recommended rows, so those rows can be pre-marked. datas backs the adapter and is
 * replaced or appended by each response, while selectDatas lasts across searches and is matched to
 * rows by product code. Tapping the counter button returns selectDatas under "list" with RESULT_OK
 * and closes the screen.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Base64;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.GetPersonalBuyRecordResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.adapter.SearchLinkGoodsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 绑定商品页
 */

public class VideoAddLinkActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    private LinearLayout ll_hasContent;
    private ImageView iv_search_back, iv_search_clear;
    private EditText et_search_content;
    private LinearLayout ll_noData;
    private RecyclerView rv_goods;
    private TextView tv_hintTitle, tv_selectNum;
    private SmartRefreshLayout refreshLayout;

    /**
     * Rows the adapter shows. The adapter was built with this same list instance, so it is only
     * cleared and filled in place, and each change is followed by notifyDataSetChanged.
     */
    List<Item> datas = new ArrayList<>();
    private List<Item> publishChoosedGoods; //上个页面选中的数据
    /**
     * Picks across every list shown on this screen. This list is what the result carries, and its
     * size is checked against maxNum before each new pick.
     */
    List<Item> selectDatas = new ArrayList<>();  //本次选中的数据

    private SearchLinkGoodsAdapter searchLinkGoodsAdapter;
    private String searchWords;
    /**
     * Limit on picks: 3 unless the recommendation response supplies a nonzero value.
     */
    private int maxNum = 3;
    /**
     * Next search page to ask for. A new search resets it to 1, and only a successful search
     * response advances it, so a failed load-more asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Set when a load-more starts, cleared when that request ends.
     */
    private boolean isLoadMore = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing the layout when the keyboard opens over the search
        // box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_video_add_link);
        // Null when the caller passes no extra. Copying it into selectDatas makes the counter and
        // the limit include earlier picks.
        publishChoosedGoods = (List<Item>) getIntent().getSerializableExtra("selectData");
        if(publishChoosedGoods != null && publishChoosedGoods.size() > 0){
            selectDatas.addAll(publishChoosedGoods);
        }
        // initView must come first, because the response handler in initData uses tv_hintTitle and
        // the adapter.
        initView();
        initData();
    }

    /**
     * Asks for the recommended products with no request body. On result code 1 it takes the limit
     * from the response, appends the rows, marks those already picked, then refreshes the counter
     * and the list. An empty list or another result code shows the no-data view instead.
     */
    private void initData() {
        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams JYParams = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_video_ApiForGetRecProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForGetRecProduct", JYParams, GetPersonalBuyRecordResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String responseContent, HttpContext context) {
                super.onHttpRequestSuccess(responseContent, context);
                if (context == null && context.getResponseObject() == null)
                    return;
                GetPersonalBuyRecordResponseEntity responseEntity = (GetPersonalBuyRecordResponseEntity) context.getResponseObject();
                if (responseEntity != null && responseEntity.getResultCode() == 1) {
                    List<Item> hasData = responseEntity.getInfoList();
                    int maxNum_temp = responseEntity.getMaxNum();
                    // A zero from the server keeps the current limit: a value of 5 makes the limit
                    // 5, while 0 leaves it at 3.
                    if(maxNum_temp != 0){
                        maxNum = maxNum_temp;
                    }

                    tv_hintTitle.setText("购买过的商品");

                    if (hasData != null && hasData.size() > 0) {
                        ll_hasContent.setVisibility(View.VISIBLE);
                        ll_noData.setVisibility(View.GONE);
                        datas.addAll(hasData);

                        // Clears whatever flag the server sent, so only the marking pass below
                        // decides the selection.
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setSelect(false);
                        }
                        // Compares every row with every pick by product code, so a row ends up
                        // selected when any pick shares its code, even if that pick is a different
                        // object from another list.
                        for (int i = 0; i < datas.size(); i++) {
                            for (int j = 0; j < selectDatas.size(); j++) {
                                if (datas.get(i).getProductCode().equals(selectDatas.get(j).getProductCode())) {
                                    datas.get(i).setSelect(true);
                                }
                            }
                        }

                        changeSelectNum();
                        searchLinkGoodsAdapter.notifyDataSetChanged();
                    } else {
                        ll_hasContent.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_hasContent.setVisibility(View.GONE);
                    ll_noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpRequestFailed(String responseContent, HttpContext context) {
                super.onHttpRequestFailed(responseContent, context);
            }
        });
    }

    /**
     * Load-more starts disabled so the recommended list cannot be paged. The first successful
     * search response turns it on.
     */
    private void initView() {

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        ll_hasContent = findViewById(R.id.ll_hasContent);
        tv_hintTitle = findViewById(R.id.tv_hintTitle);

        tv_selectNum = findViewById(R.id.tv_selectNum);
        tv_selectNum.setOnClickListener(this);

        iv_search_back = findViewById(R.id.iv_search_back);
        iv_search_back.setOnClickListener(this);
        iv_search_clear = findViewById(R.id.iv_search_clear);
        iv_search_clear.setOnClickListener(this);
        et_search_content = findViewById(R.id.et_search_content);
        ll_noData = findViewById(R.id.ll_noData);
        rv_goods = findViewById(R.id.rv_goods);

        rv_goods.setLayoutManager(new LinearLayoutManager(VideoAddLinkActivity.this));

        searchLinkGoodsAdapter = new SearchLinkGoodsAdapter(VideoAddLinkActivity.this, datas);
        rv_goods.setAdapter(searchLinkGoodsAdapter);

        searchLinkGoodsAdapter.setItemOperationListener(new SearchLinkGoodsAdapter.OnItemSelectListener() {
            @Override
            public void selectItem(int position, boolean isSelect) {

                if (isSelect && selectDatas != null && selectDatas.size() >= maxNum) {
                    ToastUtils.showToast(VideoAddLinkActivity.this, "最多只能选择" + maxNum + "个！");
                } else {
                    Item bean = datas.get(position);
                    bean.setSelect(isSelect);

                    if (isSelect) {
                        // Adds the row object itself, so selectDatas and datas share it.
                        selectDatas.add(bean);
                    } else {
                        // Removes by product code rather than by object, so a pick that came from
                        // an earlier list can still be removed from a row in the current one.
                        for (int i = 0; i < selectDatas.size(); i++) {
                            if (selectDatas.get(i).getProductCode().equals(bean.getProductCode())) {
                                selectDatas.remove(i);
                            }
                        }
                    }

                    searchLinkGoodsAdapter.notifyDataSetChanged();
                    changeSelectNum();
                }

            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWords = et_search_content.getText().toString().trim();
                    if (TextUtils.isEmpty(searchWords)) {
                        Toast.makeText(VideoAddLinkActivity.this, "请输入要搜索的内容！", Toast.LENGTH_SHORT).show();
                    } else {
                        hideKeyBoode(VideoAddLinkActivity.this);
                        datas.clear();
                        searchLinkGoodsAdapter.notifyDataSetChanged();
                        curPage = 1;
                        getSerachGoodsRequest(curPage); //请求数据
                    }

                }
                return false;
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon whenever the field has text. Only the clear button hides it
                // again.
                if (!TextUtils.isEmpty(s)) {
                    iv_search_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests curPage, which already points at the next page because each success
                // advanced it.
                isLoadMore = true;
                getSerachGoodsRequest(curPage);
            }
        });

    }

    /**
     * Redraws the done button as picks out of limit. For example, 2 picks with a limit of 3 read
     * "完成（2/3）" on the accent color, and no picks read "完成（0/3）" on grey.
     */
    private void changeSelectNum(){
        if(selectDatas != null && selectDatas.size() > 0){
            tv_selectNum.setBackgroundColor(getResources().getColor(R.color.group_booking_text_color));
            tv_selectNum.setText("完成（" + selectDatas.size() +"/" + maxNum +"）");
        }else{
            tv_selectNum.setBackgroundColor(Color.parseColor("#ffcccccc"));
            tv_selectNum.setText("完成（0/" + maxNum +"）");
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(VideoAddLinkActivity.class.getSimpleName());
    }

    /**
     * Builds a search request for the given page, 10 items per page, and posts it. The keyword is
     * sent as Base64 of the query's bytes in the platform's default charset. The response handler
     * either replaces or appends rows, re-marks the picks and updates the paging state of
     * refreshLayout.
     */
    private void getSerachGoodsRequest(int page) {
        LogUtils.i("发送搜索商品的请求", "第" + page + "页");

        SearchGoodsListRequest searchGoodsListRequest = new SearchGoodsListRequest();
        // User id and member code are sent only when someone is logged in.
        if (LoginUtils.isLoginIn(this)) {
            Login loginResponse = LoginUtils.getLoginMsg(this);
            searchGoodsListRequest.setUserName(loginResponse.getUserId());
            searchGoodsListRequest.setMemberCode(loginResponse.getMem_code());
        }
        if (!TextUtils.isEmpty(searchWords)) {
            searchGoodsListRequest.setKeyWord(Base64.encode(searchWords.getBytes()));
        } else {
            searchGoodsListRequest.setKeyWord("");
        }

        searchGoodsListRequest.setCategoryOrBrand("");
        //页数
        searchGoodsListRequest.setPageNo(page);
        //每次请求的条数
        searchGoodsListRequest.setPageSize(10);
        int width = DeviceUtils.getWindowWidth(this);
        // Sends half the window width as the screen width, for example 540 on a 1080-pixel-wide
        // screen.
        searchGoodsListRequest.setScreenWidth(width / 2);
        searchGoodsListRequest.setSortFlag(2); // 排序参数
        searchGoodsListRequest.setSortType(0);  // 排序类型
        searchGoodsListRequest.setPicType("webp");   // 图片类型
        searchGoodsListRequest.setIsPurchase(1);
        searchGoodsListRequest.setBaseValue("base64");
        searchGoodsListRequest.setCategoryCode("");
        searchGoodsListRequest.setCouponTypeCode("");

        //加入买手店筛选
        if (UserManager.getInstance().getBuyerType() != null && !"".equals(UserManager.getInstance().getBuyerType())) {
            searchGoodsListRequest.setBuyerType(UserManager.getInstance().getBuyerType());
        }

        RequestOptions options = new RequestOptions();
        // Attaches the page number and a search flag to the request options.
        RequestTagInfo info = new RequestTagInfo();
        info.page = page;
        info.isDoSearch = true;
        options.setTag(info);

        HttpHelper httpHelper = new HttpHelper(VideoAddLinkActivity.this);
        httpHelper.setOptions(options);
        RequestParams params = JYHttpHandler.getRequest(VideoAddLinkActivity.this, searchGoodsListRequest, "com_cmall_productcenter_service_api_ApiSearchResults");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_productcenter_service_api_ApiSearchResults", params, SearchGoodsListResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String responseContent, HttpContext context) {
                super.onHttpRequestSuccess(responseContent, context);
                if (null == context && context.getResponseObject() == null)
                    return;
                SearchGoodsListResponseEntity searchResponseEntity = (SearchGoodsListResponseEntity) context.getResponseObject();
                if (searchResponseEntity != null && searchResponseEntity.getResultCode() == 1) {
                    Pager pager = searchResponseEntity.getPager();
                    // Stops paging without touching the list when the next page is past the total.
                    // For example, with 3 pages in total and curPage at 4, it closes load-more as
                    // having no more data and returns.
                    if (pager != null && curPage > pager.getPageNum()) {
                        refreshLayout.finishLoadMore(0, true, true);
                        isLoadMore = false;
                        return;
                    }

                    // The first successful search turns on paging, which stays off for the
                    // recommended list.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setEnableAutoLoadMore(true);
                    if (1 == searchResponseEntity.getNumber()) { //本次有数据
                        List<Item> searchItems = searchResponseEntity.getItem();

                        tv_hintTitle.setText("搜到如下商品");

                        if (searchItems != null && searchItems.size() > 0) {//是否有数据
                            ll_hasContent.setVisibility(View.VISIBLE);
                            ll_noData.setVisibility(View.GONE);

                            // Page 1 replaces the rows and later pages append to them.
                            if (curPage == 1) {
                                datas.clear();
                            }

                            // Server items arrive with whatever flag they carry. They are reset,
                            // then re-marked against the current selection.
                            for (int i = 0; i < searchItems.size(); i++) {
                                searchItems.get(i).setSelect(false);
                            }

                            datas.addAll(searchItems);

                            // Re-marks the whole list, earlier pages included, against the current
                            // picks.
                            for (int i = 0; i < datas.size(); i++) {
                                for (int j = 0; j < selectDatas.size(); j++) {
                                    if (datas.get(i).getProductCode().equals(selectDatas.get(j).getProductCode())) {
                                        datas.get(i).setSelect(true);
                                    }
                                }
                            }

                            changeSelectNum();
                            searchLinkGoodsAdapter.notifyDataSetChanged();
                        } else { //无数据，不显示列表
                            ll_hasContent.setVisibility(View.GONE);
                            ll_noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_hasContent.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }

                    // With 3 pages, curPage 1 or 2 keeps load-more open, while curPage 3 marks the
                    // end. The 500 ms delay only affects when the footer closes.
                    if (pager != null && curPage < pager.getPageNum()) { // pager 里面包含了总页数
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishLoadMore(500, true, false);
                    } else {
                        refreshLayout.finishLoadMore(500, true, true);
                    }

                    isLoadMore = false;

                    // Advancing only here keeps the page number in step with the data actually
                    // shown.
                    curPage++;  //加载成功了，页码才加
                } else {
                    ll_hasContent.setVisibility(View.GONE);
                    ll_noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpRequestFailed(String responseContent, HttpContext context) {
                super.onHttpRequestFailed(responseContent, context);
                // Closes load-more as failed. curPage is unchanged, so the next pull asks for the
                // same page.
                refreshLayout.finishLoadMore(false);
                isLoadMore = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen without setting a result. The clear button empties the
        // field and hides its icon. The done button returns selectDatas, which is an ArrayList and
        // so can be sent as a Serializable.
        switch (v.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.iv_search_clear:
                et_search_content.setText("");
                iv_search_clear.setVisibility(View.GONE);
                break;
            case R.id.tv_selectNum:
                Intent intent=new Intent();
                intent.putExtra("list", (Serializable) selectDatas);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * 为了传递分页信息
     */
    class RequestTagInfo {
        int page = 0;
        boolean isDoSearch = false;
    }
}
