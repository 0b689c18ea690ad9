/*
 * Builds a two-pane category screen with first-level categories in a left ListView and a pager
 * beside it holding one CategoryVerticalFragment per category, plus a rotating search-hint bar
 * above them. Category data comes either from a CategoryModelEntityResponse cached by
 * CacheFileManager or, when none is cached, from a POST request; both paths fill
 * mCategoryInfoList, rebuild the list adapter and pager pages in the same order, select row 0 and
 * measure row height. A list tap highlights the row, jumps the pager to the same index, records
 * analytics and may scroll the row to the top. The view is inflated once in onCreate and handed
 * back on each onCreateView, while onPause and onResume stop and restart the hint rotation.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.obtaren.ObtarenAgent;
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
import com.raltelin.qianheshengyun.app.common.adapter.CategoryTitleAdapter;
import com.raltelin.qianheshengyun.app.common.util.cachefile.CacheFileManager;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.VerticalTextView;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.entity.CategoryModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHintWordsBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHintWordsResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CategoryFragmentAdapter;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 分类的Fragment
 * </pre>
 */
public class CategroyFragment extends BaseCommonFragment implements View.OnClickListener {

    /**
     * Log tag used by the onCreate trace.
     */
    private static final String TAG = "CategroyFragment";
    /**
     * Key under which CacheFileManager is asked for a stored category response in init.
     */
    public static final String CATEGORY_RESPONSE = "classify_reponse";

    private View mView;
    private RelativeLayout mSearchLayout;
    private LinearLayout mLl_menu_serachLay; /* 搜索栏 */
    private VerticalTextView mTv_search; /* 输入框提示 */

    /* 加载对话框 */
    private ProgressDialog mLoadingDialog;

    /* 根节点 */
    private ListView mRootListView;
    /* 列表适配器 */
    private CategoryTitleAdapter mRootAdapter;

    /* 分类内容 */
    private DummyViewPager mVertical_viewPager;

    /**
     * Set only by the network callback; the cached path in refreshUI works from its own parameter
     * instead.
     */
    private CategoryModelEntityResponse mCategoryModelEntityResponse;

    /* 请求失败显示的页面 */
    private LinearLayout mNoNetLayout;

    /* 一级分类 */
    private List<CategoryInfo> mCategoryInfoList;

    /* 分类主体Layout */
    private LinearLayout mClassifyContainerLayout;

    private ImageView mNoNetImageView;

    /**
     * Page identifier passed to both RecordAgent.onPause and RecordAgent.onResume so the two calls
     * report the same page.
     */
    private final String mPage = "1011";

    /* 二级分类Fragment列表 */
    private List<Fragment> mFragments = new ArrayList<>();

    /* 保存热词数据的Bean */
    private SearchHintWordsBean mSearchHintWordsBean;

    /* 搜索提示词 */
    /* 热词广告 */
    private SearchHintWordsResponseEntity searchWordsResponse;

    /**
     * Serves both as the SPUtil key for saved hint words and as the extra name carrying the tapped
     * hint bean to SearchActivity.
     */
    private static final String SEARCH_WORDS_RESPONSE = "searchWordsResponse";

    /* 列表项高度 */
    private int mItemHeight = 0;

    /* 根Listview高度 */
    private int mRootListViewHeight;

    /**
     * what   ：onCreate
     * how    ：加载View
     * why    ：加载View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate--------------------");
        // Inflating here with no parent means every view and the first data load exist before
        // onCreateView runs, so init may start a request before the fragment has a view on screen.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_category, null, false);
        init(mView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state this returns is not kept; the method goes on to reuse mView.
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // Because mView outlives each onCreateView, it may still sit in the container of an
        // earlier call; removing that parent's children lets it be returned without the "child
        // already has a parent" error.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return mView;
    }

    private void init(View view) {
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading),
                getActivity(), false);

        mVertical_viewPager = (DummyViewPager) view.findViewById(R.id.vertical_viewPager);
        mVertical_viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);


        mTv_search = (VerticalTextView) view.findViewById(R.id.tv_search);
        mLl_menu_serachLay = (LinearLayout) view.findViewById(R.id.ll_menu_serachLay);
        mLl_menu_serachLay.setOnClickListener(this);

        mSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_home_head);
        // Defaults to 0 when no status bar height was stored, in which case the header gets no top
        // margin.
        int statusBarHeight = (int) SPUtil.get("statusBarHeight", 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSearchLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        mSearchLayout.setLayoutParams(layoutParams);

        mRootListView = (ListView) view.findViewById(R.id.listview_root);

        // The category column takes two-sevenths of the window width; for a 1080 px window that is
        // 2160 / 7 = 308 px after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.getWindowWidth(getActivity()) * 2 / 7, LinearLayout.LayoutParams.MATCH_PARENT);
        mRootListView.setLayoutParams(params);
        mRootListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mNoNetLayout = (LinearLayout) view.findViewById(R.id.ll_no_net);
        mNoNetImageView = (ImageView) view.findViewById(R.id.iv_no_net);
        mClassifyContainerLayout = (LinearLayout) view.findViewById(R.id.ll_classify_container);

        // A cached response skips the network entirely; only a missing one triggers
        // sendClassifyModelRequest and its loading dialog.
        CategoryModelEntityResponse object = CacheFileManager.getInstance().getObjFromfile(CATEGORY_RESPONSE, CategoryModelEntityResponse.class, getActivity().getApplicationContext());
        if (object == null) {
            /* 发送获取分类的请求 */
            sendClassifyModelRequest();
        } else {
            refreshUI(object);
        }
        // Runs on both branches, so hint words and click listeners are installed whether the
        // categories came from cache or are still loading.
        initData();

        setListener();
    }

    private void initData() {
        //添加搜索热词
        searchWordsResponse = (SearchHintWordsResponseEntity) SPUtil.getObject(SEARCH_WORDS_RESPONSE
                , SearchHintWordsResponseEntity.class);
        // Hints are applied only when a saved entity with a non-null list exists; otherwise the
        // search bar keeps its layout text and is not rotated.
        if (searchWordsResponse != null && searchWordsResponse.list != null) {
            setAutoSearch(searchWordsResponse.list);
        }
    }

    /**
     * 动态设置搜索内容
     *
     * @param list 搜索热词列表
     */
    private void setAutoSearch(List<SearchHintWordsBean> list) {
        // Each bean contributes its words, in list order, as one rotating line; the index of a
        // line is later used to look the bean up again on tap.
        ArrayList<String> title_list = new ArrayList<>();
        if (list != null) {
            for (SearchHintWordsBean searchHintWordsBean : list) {
                title_list.add(searchHintWordsBean.words);
            }
        } else {
            title_list.add("请输入搜索内容");
        }
        mTv_search.setTextList(title_list);
        mTv_search.setText(13, 0, getResources().getColor(R.color.text_color_999999));
        mTv_search.setTextStillTime(5000);
        mTv_search.setAnimTime(300);
        //开始滚动
        mTv_search.startAutoScroll();
    }

    private void setListener() {
        mSearchLayout.setOnClickListener(this);

        mRootListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlighting the row and showing the page at the same index stays consistent
                // because both adapters were built from mCategoryInfoList in one loop.
                mRootAdapter.setSelectedPosition(position);
                mRootAdapter.notifyDataSetChanged();

                // Passing false switches pages without a scroll animation.
                mVertical_viewPager.setCurrentItem(position, false);

                HashMap<String, String> map = new HashMap<>();
                // The tapped category's code is reported with the click event.
                map.put("64", mCategoryInfoList.get(position).categoryCode);
                RecordAgent.onEvent(getActivity(), "1989", map);


                //Analysys统计begin
                Map<String, Object> mapObtaren = new HashMap<>();
                mapObtaren.put("page_name", "分类");
                mapObtaren.put("btn_name", mCategoryInfoList.get(position).categoryName);
                mapObtaren.put("desc", "一级分类");
                mapObtaren.put("is_default_page", false);
                ObtarenAgent.track(getActivity(), "btn_click", mapObtaren);
                //Analysys统计end

                if (mItemHeight != 0 && position != 0 && (mRootListViewHeight - mItemHeight * position - getContainerHeight() > mItemHeight || mRootListView.getLastVisiblePosition() != mCategoryInfoList.size())) {
                    // Brings the tapped row to the top edge of the list with offset 0.
                    mRootListView.smoothScrollToPositionFromTop(position, 0);
                }

            }
        });

        mNoNetImageView.setOnClickListener(this);
        mTv_search.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int poistion) {

                // A hint tap opens SearchActivity tagged with from_page "2" and, when the tapped
                // bean has words, passes that bean along; the launch goes through IntentBus with
                // this class name as source.
                Intent intent = new Intent(mActivity, SearchActivity.class);
                intent.putExtra("from_page", "2");
                if (searchWordsResponse.list != null) {
                    if (searchWordsResponse.list.get(poistion).words != null) {
                        intent.putExtra(SEARCH_WORDS_RESPONSE, searchWordsResponse.list.get(poistion));
                    }
                    DalsazaIntent newIntent = new DalsazaIntent(CategroyFragment.class.getName(),
                            intent, null);
                    IntentBus.getInstance().startActivity(mActivity, newIntent);
                } else {
                    // Without a hint list the search screen opens with no extras, under
                    // ClassifyFragment's name as source.
                    Intent newIntents = new Intent(getActivity(),
                            SearchActivity.class);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(
                            ClassifyFragment.class.getName(),
                            newIntents, null);
                    IntentBus.getInstance().startActivity(getActivity(), dalsazaIntent);
                }
            }
        });
    }

    /**
     * 点击事件的监听
     *
     * @param v 被点击的View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A header tap opens search with no hint attached.
            case R.id.rl_home_head:
                Intent mIntent = new Intent(getActivity(), SearchActivity.class);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(
                        ClassifyFragment.class.getName(), mIntent, null);
                IntentBus.getInstance().startActivity(getActivity(), dalsazaIntent);
                break;
            // The image on the failure layout retries the category request.
            case R.id.iv_no_net:
                sendClassifyModelRequest();
                break;
            default:
                break;

        }
    }

    /**
     * what   ：页面生命周期中的onPause
     */
    @Override
    public void onPause() {
        super.onPause();

        // Rotation is stopped on leaving so it only runs while the page is in front.
        RecordAgent.onPause(getActivity(), mPage);
        //分类页面搜索热词滚动，当跳出界面的时候设置为停止滚动
        if (mTv_search.isScroll()) {
            mTv_search.stopAutoScroll();
        }

    }

    /**
     * what   ：页面生命周期中的onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        RecordAgent.onResume(getActivity(), mPage);
        RecordAgent2FZ.getInstance().pageView(getActivity(), CategroyFragment.class.getSimpleName());
        //回到页面时，若热词滚动处于暂停状态则恢复滚动
        SearchHintWordsResponseEntity hintWordsResponseEntity = (SearchHintWordsResponseEntity) SPUtil.getObject("searchWordsResponse", SearchHintWordsResponseEntity.class);
        // Restart needs a saved non-empty hint list re-read from SPUtil and a paused bar, so a bar
        // that never had hints is not started here.
        if (hintWordsResponseEntity != null && hintWordsResponseEntity.list != null && hintWordsResponseEntity.list.size() > 0 && mTv_search.isPause()) {
            mTv_search.startAutoScroll();
        }
    }

    /**
     * what   ：发送分类的请求
     */
    private void sendClassifyModelRequest() {
        // The dialog is shown before posting; each callback dismisses it only while the fragment
        // is still added and the dialog is showing.
        mLoadingDialog.show();
        HttpHelper mHttpHelper = new HttpHelper(getActivity());
        RequestParams mRequestParams = JYHttpHandler.getRequest(getActivity(), null, "com_cmall_familyhas_api_APiForCategoryNew");
        mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategoryNew", mRequestParams, CategoryModelEntityResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
                // The listener acts only when the reported url equals the endpoint it posted to.
                if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategoryNew").equals(url)) {
                    if (CategroyFragment.this.isAdded() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // A detached fragment stops here, after the dialog check, so no adapters or
                    // child fragments are created without a host.
                    if (!CategroyFragment.this.isAdded()) {
                        return;
                    }

                    mCategoryModelEntityResponse = (CategoryModelEntityResponse) context.getResponseObject();
                    // Only a non-null response with result code 1 and a non-empty category list
                    // builds the UI; every other outcome shows the failure layout.
                    if (mCategoryModelEntityResponse != null && mCategoryModelEntityResponse.getResultCode() == 1) {

                        mCategoryInfoList = mCategoryModelEntityResponse.getScs();

                        if (mCategoryInfoList != null && mCategoryInfoList.size() > 0) {


                            mRootAdapter = new CategoryTitleAdapter(getActivity(), mCategoryInfoList);
                            mRootListView.setAdapter(mRootAdapter);

                            // Clearing first makes a retry replace the pages rather than append a
                            // second set.
                            mFragments.clear();
                            for (int i = 0; i < mCategoryInfoList.size(); i++) {
                                CategoryVerticalFragment tabFragment = CategoryVerticalFragment.newInstance(mCategoryInfoList.get(i));
                                tabFragment.setTitleCode(mCategoryInfoList.get(i).categoryCode);
                                mFragments.add(tabFragment);
                            }

                            CategoryFragmentAdapter mAdapter = new CategoryFragmentAdapter(getChildFragmentManager(), mFragments);

                            mVertical_viewPager.setAdapter(mAdapter);
                            mVertical_viewPager.setCurrentItem(0);

                            // Must follow setAdapter on mRootListView, because selectDefult uses
                            // mRootAdapter and measures a row from the list's adapter.
                            selectDefult();

                            showView(true);
                        } else {
                            showView(false);
                        }
                    } else {
                        showView(false);
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
                if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategoryNew").equals(url)) {
                    if (CategroyFragment.this.isAdded() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }

                    // On failure the failure layout is shown even when the fragment is not added;
                    // views exist because they come from mView.
                    showView(false);
                }
            }
        });
    }

    /**
     * 用来设置整体的显示效果
     *
     * @param isSuccess 是否成功
     */
    private void showView(boolean isSuccess) {
        if (isSuccess) {
            mClassifyContainerLayout.setVisibility(View.VISIBLE);
            mNoNetLayout.setVisibility(View.GONE);
        } else {
            mClassifyContainerLayout.setVisibility(View.GONE);
            mNoNetLayout.setVisibility(View.VISIBLE);
        }
    }


    private void refreshUI(CategoryModelEntityResponse object) {

        // The cached path rebuilds the same adapters and pages as a successful request but checks
        // no result code or list size.
        mCategoryInfoList = object.getScs();

        mRootAdapter = new CategoryTitleAdapter(getActivity(), mCategoryInfoList);
        mRootListView.setAdapter(mRootAdapter);

        mFragments.clear();
        for (int i = 0; i < mCategoryInfoList.size(); i++) {
            CategoryVerticalFragment tabFragment = CategoryVerticalFragment.newInstance(mCategoryInfoList.get(i));
            tabFragment.setTitleCode(mCategoryInfoList.get(i).categoryCode);
            mFragments.add(tabFragment);
        }

        CategoryFragmentAdapter mAdapter = new CategoryFragmentAdapter(getChildFragmentManager(), mFragments);

        mVertical_viewPager.setAdapter(mAdapter);
        mVertical_viewPager.setCurrentItem(0);


        showView(true);

        selectDefult();
    }


    private int getContainerHeight() {
        // Reports 0 until the container has been laid out, so the scroll check in the list click
        // handler sees a zero container height before that.
        return mClassifyContainerLayout.getMeasuredHeight();
    }


    private void getListItemHeight() {
        ListAdapter adapter = mRootListView.getAdapter();
        // Row height is estimated from row 0 alone, so all rows are treated as equal height.
        if (mCategoryInfoList.size() > 0) {
            View itemView = adapter.getView(0, null, mRootListView);
            // Passing 0, 0 gives unspecified measure specs, letting the row report its natural
            // height with no parent layout.
            itemView.measure(0, 0);

            // The divider is included so that position times mItemHeight gives the row's offset;
            // e.g. a 120 px row and 2 px divider give 122.
            mItemHeight = itemView.getMeasuredHeight() + mRootListView.getDividerHeight();

            if (mItemHeight != 0) {
                // Total list height is row count times row height, e.g. 10 categories at 122 px
                // give 1220, which the scroll check compares with the container height.
                mRootListViewHeight = adapter.getCount() * mItemHeight;
            }
        }
    }

    /**
     * 默认选择一级分类
     */
    private void selectDefult() {
        // Selecting row 0 matches the pager's setCurrentItem(0) made just before each call.
        mRootAdapter.setSelectedPosition(0);
        mRootAdapter.notifyDataSetChanged();

        // Heights are measured only once data is loaded, so mItemHeight stays 0 until then and the
        // tap handler does no scrolling.
        getListItemHeight();
    }
}
