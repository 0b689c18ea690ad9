/*
 * Shows one day's TV live product list: a ListView of products with an optional auto-scrolling
 * banner header, loaded from the server page by page. onRefresh and the adapter's paging callback
 * call sendRequest, which hands the date, page and futureProgram to TvLiveController.
 * requestListener stores the parsed response and calls setAdapterData, which builds the banner on
 * the first page and resets or appends the product rows. Failures show a full retry panel when the
 * list is empty and a toast when rows are already shown. Clicking a banner image or a product
 * posts a task on EventSubBus to open a web page or the goods detail screen.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.TodayTvLivePicBean;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.List;

/**
 * 商品清单
 *
 */
public class TvLiveListFragment extends BaseCommonFragment implements AdapterView.OnItemClickListener, BasePagingFrameAdapter.PagingListener<TodayProduct> {
    private static final String TAG = TvLiveListFragment.class.getSimpleName();

    private View mView;
    private ListView mGoodsLv;
    private TvOnlineLiveGoodsListAdapter mAdapter;
    private List<TodayProduct> mGoodsList;
    private TvLiveListResponseEntity mResponse;
    private TvLiveListRequest mRequest;
    private ProgressDialog mLoadingDialog;
    private View mHeadView;
    private AutoScrollViewPager mVp_ad;
    private AdPager mAdPager;
    private RelativeLayout mAuto_layout;
    private android.widget.LinearLayout.LayoutParams params;
    private TvLiveFragment.ITimeChange mTimeChangedListener;//更新时间 接口
    private LinearLayout ll_goodsdetail_points;

    private List<TodayTvLivePicBean> imgList;
    /**
     * Set true after the first response with result code 1; from then on onRefresh sends nothing,
     * including from the retry panel.
     */
    private boolean hasInitDatas = false;//网络是否需要初始化数据
    private RelativeLayout mNetInfoRl;
    private TextView mNetTextTv;

    /**
     * 选择时间
     */
    private String mSelectedDate;
    /**
     * 文案
     */
    private String futureProgram;
    private View mView_margin;
    private boolean isFirstLoad = true;
    /**
     * Index of the banner dot enabled when the banner is rebuilt; it also scales the starting item
     * passed to setCurrentItem.
     */
    private int oldPosition = 0;


    public TvLiveListFragment() {
    }

    /**
     * When the system recreates the fragment it uses the empty constructor, so this value is also
     * saved in onSaveInstanceState and read back in onCreate.
     */
    public TvLiveListFragment(String futureProgram) {
        super();
        this.futureProgram = futureProgram;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("futureProgram", futureProgram);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no value was passed in, so a value from the constructor wins over the
        // saved one.
        if (savedInstanceState != null && futureProgram == null) {
            futureProgram = savedInstanceState.getString("futureProgram");
        }
        // The root view is inflated and wired here once, not in onCreateView, so the same view
        // instance survives repeated view creation.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tvgoods, null, false);
        // Requires arguments holding a "date" string; without any arguments getArguments() returns
        // null and this line throws.
        mSelectedDate = getArguments().getString("date");
        initView();
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), getActivity(), true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every call returns the same view built in onCreate, so it goes through reMoveParentView
        // before being handed to the new container.
        reMoveParentView(mView, this);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        mGoodsLv = (ListView) mView.findViewById(R.id.lv_tv_goodslist);
        mNetInfoRl = (RelativeLayout) mView.findViewById(R.id.in_tv_nonte);
        mNetTextTv = (TextView) mNetInfoRl.findViewById(R.id.tv_nonet_text);
        // Tapping the no-network panel retries through onRefresh.
        mNetInfoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        mGoodsLv.setSelector(R.color.transparent);
        mGoodsLv.setDividerHeight(DensityUtil.dip2px(getActivity().getApplicationContext(), 1));
        mGoodsLv.setOnItemClickListener(this);

        //头部viewpager
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.tvlive_list_head, null);
        mVp_ad = (AutoScrollViewPager) mHeadView.findViewById(R.id.vp_ad);
        mAuto_layout = (RelativeLayout) mHeadView.findViewById(R.id.auto_layout);
        ll_goodsdetail_points = (LinearLayout) mHeadView.findViewById(R.id.ll_goodsdetail_points);
        mView_margin = mHeadView.findViewById(R.id.view_margin);
        // With the banner added as a header, ListView positions are shifted by one; onItemClick
        // corrects for this using hasHead.
        mGoodsLv.addHeaderView(mHeadView);

        // mGoodsList is still null here; rows arrive later through resetData or addData in
        // setAdapterData.
        mAdapter = new TvOnlineLiveGoodsListAdapter(getActivity(), mGoodsList);
        mGoodsLv.setAdapter(mAdapter);

        // The adapter calls onNextPageRequest when it wants the next page.
        mAdapter.setOnPagingListener(this);
        mGoodsLv.setDividerHeight(0);
    }

    public String getSelectedDate() {
        LogUtils.i(TAG, "getSelectedDate  mSelectedDate" + "=" + mSelectedDate);
        return mSelectedDate;
    }

    /**
     * Called after a successful response; the panel is hidden only if its text view is currently
     * visible.
     */
    void showHaveNet() {
        if (mNetTextTv.getVisibility() == View.VISIBLE) {
            mNetInfoRl.setVisibility(View.GONE);
        }

    }

    /**
     * 无网络时显示无网提示
     */
    void showNoNet() {
        if (!isAdded()) {
            return;
        }
        // With no rows the full panel replaces the list; with rows already shown only a toast
        // appears, so the existing data stays on screen.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            mNetInfoRl.setVisibility(View.VISIBLE);
            mNetTextTv.setText(getString(R.string.no_net));
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
        }
    }

    /**
     * 数据请求显示服务器异常
     */
    void showNoResponse() {
        if (!isAdded()) {
            return;
        }
        // Unlike showNoNet this always shows the panel; showNetWorn calls it only when the list is
        // empty.
        mNetInfoRl.setVisibility(View.VISIBLE);
        mNetTextTv.setText(getString(R.string.no_net));
    }

    /**
     * setAdapterData reads mResponse, and the next successful request overwrites both fields.
     */
    public void setDatas(TvLiveListResponseEntity response, TvLiveListRequest request) {
        mResponse = response;
        mRequest = request;
    }

    /**
     * 向服务器发起请求
     *
     * @param selectedDate
     */
    private void sendRequest(String selectedDate, int requestPage) {
        // Returns without doing anything when the fragment has no activity, since the network
        // check and the controller call need its context.
        if (getActivity() == null || getActivity().getApplicationContext() == null) {
            return;
        }
        if (NetUtil.checkNetWork(getActivity().getApplicationContext())) {
            // The controller receives mSelectedDate, the page and futureProgram; results come back
            // on requestListener.
            TvLiveController.getInstance().sendRequest(getActivity(), mSelectedDate, requestPage, futureProgram, "", requestListener);
            // The blocking dialog appears only for page 0, so loading later pages does not cover
            // the list.
            if (requestPage == 0 && mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } else {
            showNoNet();
        }

    }

    /**
     * Success fills the list and paging state, failure shows an error, and completion closes the
     * loading dialog whenever the fragment still has an activity.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String resultObj, HttpContext httpContext) {
            super.onHttpRequestSuccess(resultObj, httpContext);
            //根据getUserVisibleHint()判断当前fragment是否可见，不可见须 直接return
            if (!getUserVisibleHint()) {
                return;
            }

            // Only result code 1 counts as success; any other code leaves the rows and
            // hasInitDatas unchanged, although showHaveNet has already hidden the retry panel.
            if (httpContext != null) {
                showHaveNet();
                mResponse = (TvLiveListResponseEntity) httpContext.getResponseObject();
                mRequest = JYHttpHandler.parseRequest(httpContext.getRequestObject(), TvLiveListRequest.class);
                if (mResponse != null && mResponse.getResultCode() == 1) {
                    hasInitDatas = true;
                    setAdapterData(true);
                    // 设置集合数据
                    if (mResponse.getPaged() != null && mResponse.getPaged().getMore() == 1) {
                        // getMore() equal to 1 lets the adapter ask for another page through
                        // onNextPageRequest; any other value or a missing paged block ends paging.
                        mAdapter.mayHaveNextPage();
                    } else {
                        mAdapter.noMorePage();
                    }
                }
            }

        }

        @Override
        public void onHttpRequestFailed(String errorMessage, HttpContext httpContext) {
            super.onHttpRequestFailed(errorMessage, httpContext);
            // Chooses between the retry panel and a toast depending on whether rows are already
            // shown.
            showNetWorn();
        }

        @Override
        public void onHttpRequestComplete(String result, HttpContext httpContext) {
            super.onHttpRequestComplete(result, httpContext);
            if (getActivity() == null) {
                return;
            }
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }
    };

    /**
     * 比较日期
     *
     * @param systemDate
     */
    private void checkTime(String systemDate) {
        // The listener only receives dates that pass TimeUtils.isDate; anything else is dropped.
        if (!TimeUtils.isDate(systemDate)) {
            return;
        }
        if (null != mTimeChangedListener) {
            mTimeChangedListener.onTimeChanged(systemDate);
        }
    }

    /**
     * Compared in setAdapterData; the banner is rebuilt only while this equals 1.
     */
    private int currentPage = 1;

    /**
     * True while the banner header is in the ListView; onItemClick uses it to skip the header row.
     */
    private boolean hasHead = false;

    /**
     * 设置适配器数据
     */
    private void setAdapterData(boolean isNeedChecktTime) {
        if (mResponse != null) {
            if (mResponse.getPaged() == null) {
                // A response without a paged block is ignored entirely, including its products and
                // banner images.
                return;
            }
            mGoodsList = mResponse.getProducts();

            List<TodayTvLivePicBean> imgList = mResponse.getImgList();
            if (currentPage == 1) {
                if (getActivity() != null) {
                    // An empty or missing image list removes the header instead, in the else
                    // branch below.
                    if (imgList != null && imgList.size() > 0) {
                        hasHead = true;
                        mAdPager = new AdPager(getActivity(), imgList);
                        mVp_ad.setAdapter(mAdPager);

                        LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) mAuto_layout.getLayoutParams();
                        int width = DeviceUtils.getWindowWidth(mActivity);

                        //修改高度适应宽度
                        if (mResponse != null && mResponse.getImgList() != null && mResponse.getImgList().size() > 0
                                && mResponse.getImgList().get(0).getHeight() > 0) {
                            int imgHeight = mResponse.getImgList().get(0).getHeight();
                            int imgWidth = mResponse.getImgList().get(0).getWidth();
                            // preHeight is the image's width-to-height ratio, and the banner
                            // height is screen width divided by it; e.g. a 750x400 image gives
                            // 1.875, so a 1080 px wide screen gets a 576 px banner.
                            float preHeight = (float) imgWidth / imgHeight;
                            LayoutParams.height = (int) (ScreenUtils.getScreenWidth(mActivity) / preHeight);
                        } else {
                            // Without a positive image height the banner uses a fixed 54:29 shape,
                            // e.g. 1080 px wide gives 1080*29/54 = 580 px.
                            LayoutParams.height = width * 29 / 54;
                        }

                        mAuto_layout.setLayoutParams(LayoutParams);

                        // Old dots are cleared first so a rebuild does not keep dots from the
                        // previous image list; one disabled dot is then added per image.
                        ll_goodsdetail_points.removeAllViews();
                        int dotSize = DensityUtil.dip2px(mActivity, 11);
                        params = new LinearLayout.LayoutParams(dotSize, dotSize);
                        params.leftMargin = 10;
                        for (int i = 0; i < imgList.size(); i++) {
                            ImageView imageview = new ImageView(mActivity);
                            imageview.setBackgroundResource(R.drawable.point_background);
                            imageview.setLayoutParams(params);
                            imageview.setEnabled(false);
                            ll_goodsdetail_points.addView(imageview);
                        }
                        // Enables the dot at oldPosition as the initial selection; the null check
                        // covers an index past the new dot count.
                        if (ll_goodsdetail_points.getChildAt(oldPosition) != null) {
                            ll_goodsdetail_points.getChildAt(oldPosition).setEnabled(true);
                        }

                        // AdPager reports Integer.MAX_VALUE pages for two or more images and maps
                        // each page to image position modulo the list size; with oldPosition 0
                        // this starts at item 0.
                        mVp_ad.setCurrentItem(oldPosition * (imgList.size() * 10000));
                        mVp_ad.setInterval(3000);
                        mVp_ad.setStopScrollWhenTouch(true);
                        mVp_ad.startAutoScroll();
                        mVp_ad.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                LogUtils.e("onPageSelected", position + "-------------------");
                                if (ll_goodsdetail_points.getChildCount() > 0) {
                                    // Maps the endless page index back to a dot, e.g. 3 dots and
                                    // page 7 give dot 1; only that dot is enabled.
                                    int dotIndex = position % ll_goodsdetail_points.getChildCount();
                                    for (int i = 0; i < ll_goodsdetail_points.getChildCount(); i++) {
                                        LogUtils.e("acturlSelectPosition", i + "==============" + dotIndex);
                                        if (i == dotIndex) {
                                            ll_goodsdetail_points.getChildAt(i).setEnabled(true);
                                        } else {
                                            ll_goodsdetail_points.getChildAt(i).setEnabled(false);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset,
                                                       int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                    } else {
                        // Without images the margin and banner are hidden and the header row is
                        // removed, so list positions are no longer shifted.
                        hasHead = false;
                        mView_margin.setVisibility(View.GONE);
                        mAuto_layout.setVisibility(View.GONE);
                        mGoodsLv.removeHeaderView(mHeadView);
                    }
                }

            }

            // A page 0 in the adapter means the rows are replaced; any later page appends the new
            // products after the existing ones.
            if (mGoodsList != null && mAdapter != null) {
                if (mAdapter.getPage() == 0) {
                    mAdapter.resetData(mGoodsList);
                } else {
                    mAdapter.addData(mGoodsList);
                }

            }
            // onRefresh passes false when re-rendering cached data, so the listener's date is
            // updated only from fresh responses.
            if (isNeedChecktTime) {
                // 设置列表更新时间
                checkTime(mResponse.getSystemDate());
            }

        }

    }

    /**
     * Used for failed requests; like showNoNet, but an empty list goes through showNoResponse.
     */
    private void showNetWorn() {
        if (!isAdded())
            return;

        if (mAdapter == null || mAdapter.getCount() == 0) {
            showNoResponse();
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.net_exception));
        }
    }

    /**
     * Banner adapter for an endless carousel: one image gives a single page, more images give
     * Integer.MAX_VALUE pages, and a null list gives none.
     */
    static class AdPager extends PagerAdapter {
        private Context mContext;
        private List<TodayTvLivePicBean> mImgList;

        /**
         * @param mContext
         * @param mImgList
         */
        public AdPager(Context mContext, List<TodayTvLivePicBean> mImgList) {
            super();
            this.mContext = mContext;
            this.mImgList = mImgList;
        }

        @Override
        public int getCount() {
            return mImgList != null ? (mImgList.size() == 1 ? 1 : Integer.MAX_VALUE) : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Each page object is its ImageView, so destroyItem removes that view and
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // e.g. 3 images and page 7 give image index 1.
            final int index = position % mImgList.size();
            final TodayTvLivePicBean todayTvLivePicBean = mImgList.get(index);

            // The context is cast to Activity, so the adapter must be built with an Activity, as
            // setAdapterData does with getActivity().
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, todayTvLivePicBean.getImgUrl(), imageView, R.drawable.default_big_bg);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (todayTvLivePicBean != null) {
                        String forwardUrl = todayTvLivePicBean.getForwardUrl();
                        // Images without a forward URL do nothing on click; otherwise the URL goes
                        // to WAP_MANAGER under a key made from this class name plus the URL.
                        if (!TextUtils.isEmpty(forwardUrl)) {
                            String key = TvLiveListFragment.class.getName() + "/" + forwardUrl;
                            Intent intent = new Intent();

                            intent.putExtra("url", forwardUrl);
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(key, intent, forwardUrl);

                            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mContext, null);
                            wapParams.setDalsazaIntent(dalsazaIntent);
                            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                        }
                    }
                }
            });

            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The listener supplies the current date used by onRefresh and receives the server date
     * through checkTime.
     */
    public void setOnTimeChangedListener(TvLiveFragment.ITimeChange timeChangedListener) {
        mTimeChangedListener = timeChangedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordAgent.onEvent(getActivity(), "1024");
        TodayProduct todayProduct;
        // When the banner is present, ListView position 0 is the header, so position 1 maps to
        // adapter item 0.
        if (hasHead) {
            todayProduct = mAdapter.getItem(position - 1);
        } else {
            todayProduct = mAdapter.getItem(position);
        }
        if (todayProduct != null) {
            final TodayProduct product = todayProduct;
            // The product is written to the database on a worker thread via SubThreadManager,
            // while the detail screen opens right away without waiting for it.
            SubThreadManager.getInstance().fetchData(new Runnable() {

                @Override
                public void run() {
                    TvLiveController.getInstance().insertDataIntoDb(getActivity(), product);
                }
            });
            // The goods id is sent both as the goodsNum extra and as the DalsazaIntent value
            // posted to PRODUCT_DETAIL_MANAGER.
            Intent intent = new Intent();
            intent.putExtra("goodsNum", todayProduct.getId());
            final String goodsId = todayProduct.getId();
            String key = TvLiveListFragment.class.getName();
            DalsazaIntent dalsazaIntent = new DalsazaIntent(key, intent, goodsId);
            ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getActivity(), null);
            productParams.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-scroll runs only while the fragment is resumed; onPause stops it.
        if (mVp_ad != null) {
            mVp_ad.startAutoScroll();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVp_ad != null) {
            mVp_ad.stopAutoScroll();
        }
    }


    /**
     * 刷新列表数据
     */
    public void onRefresh() {
        RecordAgent.onEvent(getActivity(), "1025");

        //如果已经有数据，则不再自动刷新，只可在网络异常时，点手动刷新
        LogUtils.i(TAG, "onRefresh,hasInitDatas =" + hasInitDatas);

        if (!hasInitDatas) {
            // With cached rows, a request goes out only when the listener's current date equals
            // the selected date formatted as YYYY_MM_DD; for another day the cached response is
            // re-rendered without a time update, and with no listener nothing happens. With no
            // rows, page 0 is requested.
            if (mGoodsList != null && mGoodsList.size() != 0) {
                if (null != mTimeChangedListener) {
                    String currentDate = mTimeChangedListener.getCurrentDate();

                    String currDateStr = TimeUtils.StringToString(mSelectedDate, DateStyle.YYYY_MM_DD);
                    if (!TextUtils.isEmpty(currentDate) && currentDate.equals(currDateStr)) {
                        sendRequest(mSelectedDate, 0);
                    } else {
                        setAdapterData(false);
                    }
                }

            } else {
                sendRequest(mSelectedDate, 0);
            }
        }
    }

    @Override
    public void onNextPageRequest(BasePagingFrameAdapter<TodayProduct> adapter, int page) {
        RecordAgent.onEvent(getActivity(), "1026");

        // Page 0 and below are left to onRefresh, which also shows the loading dialog; only later
        // pages are fetched here.
        if (page <= 0) {
            return;
        }

        sendRequest(mSelectedDate, page);
        LogUtils.i("111", "onNextPageRequest" + mSelectedDate);
    }


}
