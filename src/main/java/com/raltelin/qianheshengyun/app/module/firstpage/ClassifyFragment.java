/*
 * Shows a two-pane category screen: a root list one third of the window wide, and a sub list
 * driven by the selected root entry. The view is inflated once in onCreate. It is filled from a
 * cached response stored under CLASSIFY_RESPONSE or, when no cache exists, from a posted request.
 * Both paths run the same steps: store the list, build the root and sub adapters over it, select
 * entry 0, measure one root row, then show the main container. mSellerCategorySeInfoList, the two
 * adapters, mItemHeight and mRootListViewHeight are set by those steps and read by the root item
 * click handler. A failed request or a result code other than 1 shows the no-network layout, whose
 * image sends the request again.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifyRootAdapter;
import com.raltelin.qianheshengyun.app.common.adapter.ClassifySubAdapter;
import com.raltelin.qianheshengyun.app.common.util.cachefile.CacheFileManager;
import com.raltelin.qianheshengyun.app.entity.ClassifyModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.SellerCategorySeInfo;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 *     desc   : 分类页
 * </pre>
 */

public class ClassifyFragment extends BaseCommonFragment implements View.OnClickListener {

    private static final String TAG = ClassifyFragment.class.getSimpleName();
    private View mView;
    private final String mPage = "1011";
    public static final String CLASSIFY_RESPONSE = "classify_reponse";

    private RelativeLayout mSearchLayout;
    private ListView mRootListView;
    private ListView mSubListView;


    private ClassifyRootAdapter mRootAdapter;
    private ClassifySubAdapter mSubAdapter;
    private LinearLayout mNoNetLayout;
    private ImageView mNoNetImageView;
    private List<SellerCategorySeInfo> mSellerCategorySeInfoList = null;

    private ProgressDialog mLoadingDialog;

    /****
     * 存储一个 Root 列表项的高度
     */
    private int mItemHeight = 0;
    private int mRootListViewHeight;
    private LinearLayout mClassifyContainerLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and kept in mView, so every later onCreateView
        // returns this same instance instead of building a new one.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classify, null, false);
        init(mView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // A view can have only one parent, so the earlier container is emptied before the same
        // view is handed back to be attached again; this removes all of that parent's children,
        // not only mView.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }


    private void init(View view) {
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading),
                getActivity(), false);

        mSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_home_head);
        mRootListView = (ListView) view.findViewById(R.id.listview_root);
        // The root list width is fixed to a third of the window width, e.g. a 1080 px window gives
        // a 360 px wide list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getWindowWidth(getActivity()) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        mRootListView.setLayoutParams(layoutParams);
        mRootListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSubListView = (ListView) view.findViewById(R.id.listview_sub);
        mSubListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mNoNetLayout = (LinearLayout) view.findViewById(R.id.ll_no_net);
        mNoNetImageView = (ImageView) view.findViewById(R.id.iv_no_net);
        mClassifyContainerLayout = (LinearLayout) view.findViewById(R.id.ll_classify_container);
        setListener();
        // Listeners are set before any data exists; root rows can only be clicked once an adapter
        // is attached, and both branches below attach one.
        ClassifyModelEntityResponse response = CacheFileManager.getInstance().getObjFromfile(CLASSIFY_RESPONSE,
                ClassifyModelEntityResponse.class, getActivity().getApplicationContext());
        if (response == null) {
            sendClassifyModelRequest();
        } else {
            refreshUI(response);
        }
    }

    /**
     * 显示对应容器
     *
     * @param show true 显示主内容，false 显示无网络
     */
    private void showView(boolean show) {
        if (show) {
            mClassifyContainerLayout.setVisibility(View.VISIBLE);
            mNoNetLayout.setVisibility(View.GONE);
        } else {
            mClassifyContainerLayout.setVisibility(View.GONE);
            mNoNetLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        mSearchLayout.setOnClickListener(this);
        mRootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters here: mark the row as selected, hand its entry to the sub adapter,
                // then set the adapter again so the sub list is rebuilt for the new entry.
                mRootAdapter.setSelectedPosition(position);
                mRootAdapter.notifyDataSetChanged();
                setPosition(position);
                mSubListView.setAdapter(mSubAdapter);
                mSubAdapter.notifyDataSetChanged();

                HashMap<String, String> map = new HashMap<>();
                // The event carries the 1-based row and that row's category code, and its id is
                // 1359 plus the row index; e.g. row index 2 gives "1361". The key strings are
                // passed as given.
                map.put("20", String.valueOf(position + 1));
                map.put("25", mSellerCategorySeInfoList.get(position).categoryCode);

                RecordAgent.onEvent(getActivity(), String.valueOf(position + 1359), map);

                // 需要时将选中项滚动至列表顶部
                if (mItemHeight != 0 && position != 0) {

                    // Example: rows 100 px high, 10 rows, total 1000. Picking row 3 leaves 1000 -
                    // 300 = 700 px from that row down. With a 500 px container, 200 px remain,
                    // which is more than one row, so row 3 is scrolled to the top. The second test
                    // after || can also trigger the scroll.
                    if ((mRootListViewHeight - (mItemHeight * position)) - getContainerHeight() > mItemHeight
                            || mRootListView.getLastVisiblePosition() != mSellerCategorySeInfoList.size()) {

                        mRootListView.smoothScrollToPositionFromTop(position, 0);
                    }
                }
            }
        });
        mNoNetImageView.setOnClickListener(this);
    }


    /**
     * Gives the chosen entry to the sub adapter. The ad flag is first set true, then cleared when
     * advPic is null or empty.
     */
    public void setPosition(int position) {
        SellerCategorySeInfo normalClassifyModelEntity = mSellerCategorySeInfoList.get(position);
        mSubAdapter.setSelectClassifySub(normalClassifyModelEntity);
        mSubAdapter.resetIsHaveAD(true);
        if (TextUtils.isEmpty(normalClassifyModelEntity.advPic)) {
            mSubAdapter.resetIsHaveAD(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so RecordAgent receives matching pause and resume calls for the
        // same page id.
        RecordAgent.onPause(getActivity(), mPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        RecordAgent.onResume(getActivity(), mPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选中默认第一项
     */
    private void selectDefult() {
        // Before data arrives, or with an empty list, nothing is selected and mItemHeight stays 0,
        // which keeps the click handler from scrolling.
        if (mSellerCategorySeInfoList == null || mSellerCategorySeInfoList.isEmpty()) {
            return;
        }
        mRootAdapter.setSelectedPosition(0);
        mRootAdapter.notifyDataSetChanged();
        setPosition(0);
        mSubListView.setAdapter(mSubAdapter);
        mSubAdapter.notifyDataSetChanged();

        getListItemHeight();

    }

    /***
     * 获取 一级类目一项的高度
     */
    private void getListItemHeight() {
        // Builds row 0 from the adapter and measures it with no constraints, as measure(0, 0)
        // passes UNSPECIFIED for both sides. selectDefult has already ensured at least one row
        // exists. Example: a 120 px row plus a 1 px divider gives 121, and 8 rows give 968 total.
        ListAdapter listAdapter = mRootListView.getAdapter();
        View listItem = listAdapter.getView(0, null, mRootListView);
        listItem.measure(0, 0);
        mItemHeight = listItem.getMeasuredHeight() + mRootListView.getDividerHeight();

        // 获取所有条目在列表中的高度
        if (mItemHeight != 0) {
            mRootListViewHeight = mItemHeight * listAdapter.getCount();
        }
    }

    @Override
    public void onClick(View v) {
        // The search header opens SearchActivity through IntentBus, tagged with this fragment's
        // class name; the no-network image re-sends the category request.
        switch (v.getId()) {
            case R.id.rl_home_head:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(ClassifyFragment.class.getName(), intent, null);
                IntentBus.getInstance().startActivity(getActivity(), dalsazaIntent);
                break;
            case R.id.iv_no_net:
                sendClassifyModelRequest();
                break;

        }
    }

    private void sendClassifyModelRequest() {
        // The loading dialog is shown before posting, and both callbacks below dismiss it.
        mLoadingDialog.show();
        HttpHelper httpHelper = new HttpHelper(getActivity());
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), null, "com_cmall_familyhas_api_APiForCategory");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategory", requestParams, ClassifyModelEntityResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestComplete(String strUrl, HttpContext httpContext) {
                super.onHttpRequestComplete(strUrl, httpContext);
                // Callbacks are matched on the full endpoint URL, so only responses for this
                // request are handled.
                if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategory").equals(strUrl)) {
                    ClassifyModelEntityResponse classifyModelResponse = (ClassifyModelEntityResponse) httpContext.getResponseObject();
                    // Only a non-null response with result code 1 fills the lists; any other
                    // result falls to the no-network view.
                    if (classifyModelResponse != null && classifyModelResponse.getResultCode() == 1) {

                        mSellerCategorySeInfoList = classifyModelResponse.getScs();
                        LogUtils.i(TAG, "classifyModelResponse=" + classifyModelResponse.toString());
                        mRootAdapter = new ClassifyRootAdapter(getActivity(), mSellerCategorySeInfoList);
                        mRootListView.setAdapter(mRootAdapter);

                        mSubAdapter = new ClassifySubAdapter(getActivity(), mSellerCategorySeInfoList);
                        selectDefult();

                        showView(true);

                    } else {

                        showView(false);
                    }
                    // The dialog is dismissed only while the fragment is still added and the
                    // dialog is showing.
                    if (isAdded() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String strUrl, HttpContext httpContext) {
                super.onHttpRequestFailed(strUrl, httpContext);
                if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategory").equals(strUrl)) {
                    if (isAdded() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    showView(false);
                }
            }
        });
    }

    /**
     * Runs the same steps as the success branch, but for the cached response and without touching
     * the loading dialog.
     */
    private void refreshUI(ClassifyModelEntityResponse classifyModelResponse) {
        LogUtils.i(TAG, "classifyModelResponse=" + classifyModelResponse.toString());
        mSellerCategorySeInfoList = classifyModelResponse.getScs();
        mRootAdapter = new ClassifyRootAdapter(getActivity(), mSellerCategorySeInfoList);
        mRootListView.setAdapter(mRootAdapter);

        mSubAdapter = new ClassifySubAdapter(getActivity(), mSellerCategorySeInfoList);
        selectDefult();

        showView(true);
    }

    /***
     * 获取容器的高度，用以判断是否需要滚动至 第一选中项
     */
    private int getContainerHeight() {
        // getMeasuredHeight returns 0 until the container has been measured, which makes the
        // scroll test in the click handler easier to pass.
        return mClassifyContainerLayout.getMeasuredHeight();
    }
}
