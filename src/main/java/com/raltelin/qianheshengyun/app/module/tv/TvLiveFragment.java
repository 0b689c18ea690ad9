/*
 * Shows TV live listings as one pager tab per day, covering a seven-day window that ends on the
 * server's date. onCreate inflates the view once, builds the ITimeChange callback, wires the views
 * and calls onRefresh, which posts the request through TvLiveController. On success, the server's
 * systemDate becomes mCurrentDate, and setDates builds one TvLiveListFragment per date; only the
 * newest tab receives the fetched response. Each child fragment holds the ITimeChange callback,
 * which appends later days as new tabs. When there is no network or no response, the error panel
 * is shown, and tapping it calls onRefresh again.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStripTvLive;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TvLiveFragment extends BaseCommonFragment {

    protected static final String TAG = TvLiveFragment.class.getSimpleName();

    private ITimeChange mTimeChangeListener;
    private TvLiveActivity.ISetTitle mSetTitleListener;

    private static final int MAX_TIME_INTERVAL = 7; // 可设置时间日期的最大跨度

    private ViewPager mTvListVp;
    private PagerSlidingTabStripTvLive mPstp;

    private List<Date> mDates;

    private String futureProgram;

    private TvLiveListResponseEntity mResponse; // 返回实体
    private TvLiveListRequest mRequest;

    private TabFragmentPagerAdapter mFragmentPagerAdapter;

    private Date mCurrentDate; // 此时间初始化为系统时间来源。 而不是手机时间
    private RelativeLayout mLayoutLoading;

    private RelativeLayout mNetInfoRl;
    private TextView mNetTextTv;

    private View mView;
    private View mPstsLineBottom;
    /**
     * Number of day tabs, so the newest tab sits at index DATNUM - 1 (6).
     */
    private final int DATNUM = MAX_TIME_INTERVAL;


    public TvLiveFragment() {

    }

    /**
     * futureProgram is also written in onSaveInstanceState and read back in onCreate, because a
     * recreated fragment is built with the no-argument constructor.
     */
    public TvLiveFragment(String futureProgram) {
        this.futureProgram = futureProgram;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            futureProgram = savedInstanceState.getString("futureProgram");
        }
        // The view is inflated here with no parent so that initView and onRefresh can use it
        // before onCreateView runs; onCreateView then returns this same instance.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_tv, null, false);
        mTimeChangeListener = new ITimeChange() {// 初始化时间响应
            @Override
            public void onTimeChanged(String newDateStr) {
                String newDate = TimeUtils.StringToString(newDateStr, DateStyle.YYYY_MM_DD);
                String currentDate = TimeUtils.DateToString(mCurrentDate, DateStyle.YYYY_MM_DD);

                if (TextUtils.isEmpty(newDate) || TextUtils.isEmpty(currentDate)) { // 未设置日期
                    return;
                }

                if (newDate.equals(currentDate)) {
                    return;
                }

                // Only a gap of 1 to MAX_TIME_INTERVAL adds tabs. For example, a gap of 3 appends
                // three tabs, each one day after the previous one, and moves mCurrentDate forward
                // by 3. Any other value shows the timeout toast and changes nothing.
                int intervalDays = TimeUtils.getIntervalDays(newDate, currentDate);
                if (intervalDays > 0 && intervalDays <= MAX_TIME_INTERVAL) {// 距离天数应控制为
                    // 1-MAX_TIME_INTERVAL
                    for (int i = 0; i < intervalDays; i++) {
                        mCurrentDate = TimeUtils.addDay(mCurrentDate, 1);
                        // Advancing mCurrentDate also changes which tab getPageTitle labels as
                        // today, since that label is worked out against mCurrentDate.
                        mFragmentPagerAdapter.addItem(getTvLiveListFragment(TimeUtils.getDate(mCurrentDate)), mCurrentDate);
                    }
                    // The strip has a pager only after setDates has run, so it is refreshed only
                    // in that case.
                    if (mPstp.getViewPager() != null) {
                        mPstp.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.tvLive_timeout_note));
                }
            }

            @Override
            public String getCurrentDate() {
                return TimeUtils.DateToString(mCurrentDate, DateStyle.YYYY_MM_DD);
            }
        };

        initView();
        onRefresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("futureProgram", futureProgram);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mView is kept across view recreation. A View can have only one parent, so its old
        // container is emptied before it is returned again.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }

        return mView;
    }

    /**
     * 设置页面标题
     *
     * @param banner_name
     */
    private void setActivityTitle(String banner_name) {
        if (mSetTitleListener != null) {
            mSetTitleListener.setTitle(banner_name);
        }
    }

    /**
     * Rebuilds the whole pager from the date given. Nothing is built if no dates come back or if
     * the activity is gone or finishing.
     */
    public void setDates(Date date, List<TodayProduct> proList) {

        try {

            mDates = getDates(date);

            if (mDates == null || mDates.size() == 0) {
                return;
            }

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // setFragments(DATNUM - 1) gives only the last tab, which is the given date after
            // sorting, the current mResponse and mRequest. The adapter's tag list is the same list
            // object as mDates, so addItem later extends mDates too.
            mFragmentPagerAdapter = new TabFragmentPagerAdapter(getActivity().getSupportFragmentManager(), setFragments(DATNUM - 1), mDates);
            mTvListVp.setAdapter(mFragmentPagerAdapter);
            mFragmentPagerAdapter.notifyDataSetChanged();
            mPstp.setViewPager(mTvListVp, DATNUM - 1, DATNUM, false);
            setPstpVisiable(View.VISIBLE);

        } catch (Exception e) {

        }

    }

    private void setPstpVisiable(int visiablity) {
        mPstp.setVisibility(visiablity);
        mPstsLineBottom.setVisibility(visiablity);
    }

    /**
     * Creates one TvLiveListFragment per entry in mDates, in the same order, and throws if mDates
     * has not been filled by getDates first.
     */
    private List<Fragment> setFragments(int pos) {

        if (mDates == null || mDates.size() == 0) {
            throw new NullPointerException("需要先调用 setDatas()");
        }

        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < mDates.size(); i++) {

            TvLiveListFragment fragment = getTvLiveListFragment(TimeUtils.getDate(mDates.get(i)));

            if (i == pos) {
                fragment.setDatas(mResponse, mRequest);
            }

            fragments.add(fragment);
        }

        return fragments;
    }

    private TvLiveListFragment getTvLiveListFragment(String tag) {
        TvLiveListFragment fragment = new TvLiveListFragment(futureProgram);
        fragment.setOnTimeChangedListener(mTimeChangeListener);

        Bundle bundle = new Bundle();
        bundle.putString("date", tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Starting from date, collects DATNUM dates, each one day earlier than the one before, then
     * sorts them ascending. For example, a start on day 10 gives days 4 to 10, with day 10 at
     * index 6.
     */
    private List<Date> getDates(Date date) {

        List<Date> dates = new ArrayList<>();

        for (int i = 0; i < DATNUM; i++) {

            // Index i always equals the current size here, so this appends.
            dates.add(i, date);
            String datas = date.toString();
            LogUtils.i(TAG, "i=" + i + " data=" + datas);
            date = TimeUtils.getDateFromSourceDate(date, -1);
        }

        Collections.sort(dates);

        return dates;
    }

    private void initView() {

        mTvListVp = (ViewPager) mView.findViewById(R.id.vp_tvListPager);
        mPstp = (PagerSlidingTabStripTvLive) mView.findViewById(R.id.psts_pagertag);
        mLayoutLoading = (RelativeLayout) mView.findViewById(R.id.tv_loading);


        mPstp.setScrollX(mPstp.getMeasuredWidth());


        // Tab titles are split at the first newline: the text before it is sized 15dp and the rest
        // 11dp. A title with no newline is sized 15dp throughout.
        mPstp.setTnter(new PagerSlidingTabStripTvLive.ITextStyle() {

            @Override
            public SpannableString setTextStyle(String title) {

                SpannableString spannableString = new SpannableString(title);
                int position = title.indexOf("\n");
                if (position == -1) {
                    position = title.length();
                }

                spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 15)), 0, position,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (position != title.length()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 11)), position,
                            title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                return spannableString;
            }
        });

        // Tapping the current tab logs event "1022" and asks that tab's fragment to reload. The
        // fragment and its date are read at the same position from the adapter's two parallel
        // lists.
        mPstp.setOnClickCurrentItem(new PagerSlidingTabStripTvLive.IClickCurrentItem() {

            @Override
            public void onClick(int position, View v) {

                LogUtils.i(TAG, "position=" + position);
                RecordAgent.onEvent(getActivity(), "1022");
                TvLiveListFragment fragment = (TvLiveListFragment) mFragmentPagerAdapter.getItem(position);

                Date date = mFragmentPagerAdapter.getTags().get(position);
                LogUtils.i(TAG, "TimeUtils.getDate(date)=" + TimeUtils.getDate(date));

                if (mTimeChangeListener != null) {

                    if (fragment != null) {

                        try {
                            TimeUtils.StringToString(TimeUtils.getDate(date), DateStyle.YYYY_MM_DD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        fragment.onRefresh();
                    }
                }
            }
        });

        mNetInfoRl = (RelativeLayout) mView.findViewById(R.id.in_tv_nonte);
        mNetTextTv = (TextView) mNetInfoRl.findViewById(R.id.tv_nonet_text);

        // The error panel doubles as a retry button.
        mNetInfoRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onRefresh();
            }
        });
        mPstsLineBottom = mView.findViewById(R.id.psts_line_bottom);

    }

    /**
     * Loads the default listing with an empty date, offset 0, an empty column id and this
     * fragment's futureProgram. The loading layout shown here is hidden again in
     * onHttpRequestComplete.
     */
    private void onRefresh() {
        if (NetUtil.checkNetWork(getActivity())) {

            TvLiveController.getInstance().sendRequest(getActivity(), "", 0, futureProgram, "", requestListener);

            mLayoutLoading.setVisibility(View.VISIBLE);
        } else {
            showNoNet();
        }
    }

    /**
     * 未联网情况下的提示
     */
    void showNoNet() {
        mNetInfoRl.setVisibility(View.VISIBLE);
        mNetTextTv.setText(getString(R.string.no_net));
        setActivityTitle("");
    }

    /**
     * 联网但是请求无回应情况下的提示
     */
    void showNoResponse() {
        mNetInfoRl.setVisibility(View.VISIBLE);

        // getString needs the fragment to be attached, so the text is only set while it is added.
        if (isAdded()) {
            mNetTextTv.setText(getString(R.string.no_net));
        }

    }

    void showHaveNet() {
        // The check uses the text view's own visibility flag, not the panel's, to decide whether
        // to hide the panel.
        if (mNetTextTv.getVisibility() == View.VISIBLE) {
            mNetInfoRl.setVisibility(View.GONE);
        }
    }

    /**
     * 点击时间时接口
     *
     */
    public interface ITimeChange {
        void onTimeChanged(String date);

        String getCurrentDate();
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> listFragment;

        private List<Date> tags;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragment, List<Date> tags) {
            super(fm);
            this.listFragment = listFragment;
            this.tags = tags;
        }

        public void addItem(Fragment fragment, Date tag) {
            listFragment.add(fragment);
            getTags().add(tag);
            notifyDataSetChanged();
        }

        @Override
        public String getPageTitle(int position) {

            if (getTags() == null || getTags().size() == 0) {
                return null;
            }

            Date date = getTags().get(position);

            StringBuilder builder = new StringBuilder();

            int intervalDays = TimeUtils.getIntervalDays(date, mCurrentDate);

            if (intervalDays == 0) {
                builder.append("今天");
            } else {
                builder.append(TimeUtils.getWeek(date).getChineseAliasName());
            }

            builder.append("\n");
            builder.append(TimeUtils.DateToString(date, DateStyle.MM_DD));

            return builder.toString();
        }

        @Override
        public Fragment getItem(int position) {

            return listFragment.get(position);

        }

        @Override
        public int getCount() {
            return listFragment == null ? 0 : listFragment.size();
        }

        public List<Date> getTags() {
            return tags;
        }

    }

    public void setTitleListener(TvLiveActivity.ISetTitle titleListener) {
        mSetTitleListener = titleListener;
    }

    /**
     * Success and failure are ignored while the fragment is not visible to the user.
     * onHttpRequestComplete still runs, so the loading layout is always hidden.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String tag, HttpContext context) {
            super.onHttpRequestSuccess(tag, context);
            if (!getUserVisibleHint()) {
                return;
            }
            showHaveNet();
            mResponse = (TvLiveListResponseEntity) context.getResponseObject();
            mRequest = JYHttpHandler.parseRequest(context.getRequestObject(), TvLiveListRequest.class);


            if (mResponse != null) {
                // The tab dates come from the server's systemDate rather than the device clock.
                mCurrentDate = TimeUtils.StringToDate(mResponse.getSystemDate());
                setDates(mCurrentDate, mResponse.getProducts());
            }

        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext context) {
            super.onHttpRequestFailed(tag, context);
            if (!getUserVisibleHint()) {
                return;
            }
            showNoResponse();
        }

        @Override
        public void onHttpRequestComplete(String tag, HttpContext context) {
            super.onHttpRequestComplete(tag, context);
            mLayoutLoading.setVisibility(View.GONE);

            if (mResponse != null) {
                // mResponse may still hold an earlier successful response, so after a failure the
                // title can come from that earlier response.
                setActivityTitle(mResponse.getBanner_name());
            }
        }
    };
}
