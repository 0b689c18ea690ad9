/*
 * Shows the user's saved collections in two tabs, "全部" and "降价", backed by CollectionFragment
 * instances of type 0 and 1 in a pager linked to an XTabLayout. The header edit button toggles
 * edit mode on the fragment of the selected tab and shows or hides the delete bar. The delete bar
 * asks that same fragment to cancel collections. Selecting a tab resets the header to its edit
 * label and turns edit mode off in both fragments. Results coming back from a detail screen with
 * the cancel code are forwarded to the fragment of the selected tab.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtaren.ANSAutoPageTracker;
import com.androidkun.xtablayout.XTabLayout;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.MyViewPager;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    private static final String TAG = "MyCollectionActivity";
    private MyViewPager view_pager;
    /**
     * onClick sets state to STATE_EDIT when entering edit mode and back to STATE_NORMAL when
     * leaving it.
     */
    public static final int STATE_EDIT = 1;// 编辑状态
    public static final int STATE_NORMAL = 2;// 正常状态
    private int state = STATE_NORMAL;
    /**
     * True means the next header tap enters edit mode; fragments receive !isEdit, so they are in
     * edit mode while this is false.
     */
    private boolean isEdit = true;// 第一次显示编辑

    private FragmentManager fm;

    private XTabLayout mTabLayout;

    private CollectionFragment mAllCollection;
    private CollectionFragment mDownPriceCollection;

    private CollectTitleAdapter mAdapter;
    public static final String JUMP_PAGE_TYPE = "jump_page_type";

    /**
     * Comes from the JUMP_PAGE_TYPE extra and defaults to 0; it picks the page that opens first (0
     * all, 1 price drop).
     */
    private int currentItem = 0;

    /**
     * onActivityResult forwards a result to a fragment only when this request code arrives
     * together with RESULT_CENCLE_COLLECT.
     */
    private static final int REQUEST_COLLECT_TO_DETAIL = 1003;
    public static final int RESULT_CENCLE_COLLECT = 1004;

    private TextView mTextEdit;
    private LinearLayout ll_delete;

    /**
     * The two lists are parallel: the title at index i labels the fragment at index i.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollection);

        currentItem = getIntent().getIntExtra(JUMP_PAGE_TYPE, 0);

        setHeadTiltilAndVisibility(R.id.collect_title, View.VISIBLE, getResources().getString(R.string.collect_title),
                this, getResources().getString(R.string.edit));

        // initView has to run first, because initData uses view_pager and mTabLayout and
        // initListener uses mTextEdit.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        fm = getSupportFragmentManager();
        // 0: 全部收藏, 1: 降价收藏
        mAllCollection = CollectionFragment.getInStance(0);
        fragmentList.add(mAllCollection);
        mDownPriceCollection = CollectionFragment.getInStance(1);
        fragmentList.add(mDownPriceCollection);

        titleList.add("全部");
        titleList.add("降价");

        mAdapter = new CollectTitleAdapter(fm, fragmentList, titleList);
        view_pager.setAdapter(mAdapter);
        view_pager.setCurrentItem(currentItem);

        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(view_pager);
        mTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Leaving a tab puts the header back to its edit label, hides the delete bar, and
                // switches both fragments out of edit mode.
                resetEditText();
                mAllCollection.setIsEdit(false);
                mDownPriceCollection.setIsEdit(false);
            }
        });

    }

    private void initListener() {
        mTextEdit.setOnClickListener(this);
    }

    private void initView() {
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(this);

        view_pager = (MyViewPager) findViewById(R.id.view_pager);

        view_pager.setCanScroll(false);

        mTabLayout = (XTabLayout) findViewById(R.id.xTablayout);

        mTextEdit = (TextView) findViewById(R.id.title_save);
        resetEditText();
    }

    /**
     * Reads the activity's shared lists; getCount follows the fragment list, so the title list
     * must be at least as long.
     */
    class CollectTitleAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private List<String> mTitleList;

        public CollectTitleAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> mTitleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.mTitleList = mTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

    }

    /**
     * Restores the dark, clickable edit label and hides the delete bar, undoing canEditText(false)
     * coloring; isEdit and state are left unchanged.
     */
    public void resetEditText() {
        mTextEdit.setClickable(true);
        mTextEdit.setTextColor(getResources().getColor(R.color.text_color_333333));
        mTextEdit.setText(getResources().getString(R.string.edit));
        ll_delete.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1068");// 记录埋点
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1068");// 记录埋点
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ll_delete) {
            // Taps on nonet_layout are accepted but do nothing.
            if (id == R.id.nonet_layout) {

            } else if (id == R.id.title_save) {
                if (isEdit) {
                    RecordAgent.onEvent(MyCollectionActivity.this, "1509");
                    state = STATE_EDIT;
                    ll_delete.setVisibility(View.VISIBLE);
                    mTextEdit.setText(getResources().getString(R.string.complete));
                    isEdit = false;
                } else {
                    RecordAgent.onEvent(MyCollectionActivity.this, "1511");
                    state = STATE_NORMAL;
                    ll_delete.setVisibility(View.GONE);
                    mTextEdit.setText(getResources().getString(R.string.edit));
                    isEdit = true;
                }
                // Tab position 0 edits the all-collections fragment; any other position edits the
                // price-drop one.
                if (mTabLayout.getSelectedTabPosition() == 0) {
                    mAllCollection.setIsEdit(!isEdit);
                } else {
                    mDownPriceCollection.setIsEdit(!isEdit);
                }

            }
        } else {
            // The delete bar acts on the fragment of the selected tab, chosen the same way as in
            // edit mode.
            if (mTabLayout.getSelectedTabPosition() == 0) {
                mAllCollection.setCancelCollection();
            } else {
                mDownPriceCollection.setCancelCollection();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request and result pairs are not forwarded, but super still receives every result.
        if (requestCode == REQUEST_COLLECT_TO_DETAIL && resultCode == RESULT_CENCLE_COLLECT) {//详情页面取消收藏返回
            if (mTabLayout.getSelectedTabPosition() == 0) {
                mAllCollection.onActivityResult(requestCode, resultCode, data);
            } else {
                mDownPriceCollection.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with false, it greys the header label and makes the delete bar unclickable; the
     * header label's own clickability is not changed here.
     */
    public void canEditText(boolean edit) {
        if (edit) {
            mTextEdit.setTextColor(getResources().getColor(R.color.text_color_333333));
            ll_delete.setClickable(true);
        } else {
            mTextEdit.setTextColor(getResources().getColor(R.color.line_bg));
            ll_delete.setClickable(false);
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(MyCollectionActivity.class.getSimpleName());
    }

}
