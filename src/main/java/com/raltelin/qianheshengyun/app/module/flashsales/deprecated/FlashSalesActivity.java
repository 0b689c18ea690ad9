/*
 * Shows a tabbed screen of five time slots, each backed by a FlashSalesDialogFragment, with a tab
 * strip bound to a ViewPager. onCreate binds the views first, because setupPager uses both the
 * pager and the tab strip. It then builds the adapter and opens an AlarmDao that it queries once.
 * The adapter serves fragments and titles by the same position.
 */
package com.raltelin.qianheshengyun.app.module.flashsales.deprecated;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import dao.AlarmDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 闪购
 */
public class FlashSalesActivity extends BaseActivity
{
    private TabPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private AlarmDao alarmDao;

    private int pageIndex = 0;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_flashsales);
        bindViews();
        setupPager();
        alarmDao = new AlarmDao(getApplicationContext());
        // The dao is built from the application context rather than the activity, so it does not
        // hold a reference to this screen.
        alarmDao.queryAll();

        JSONArray arr = new JSONArray();
    }

    private void setupPager()
    {
        // setup tabs

        String[] names = {"8:00", "10:00", "12:00", "14:00", "16:00"};
        // On the first call the adapter is null, so a new one is built with one fragment per slot
        // name, five in all; on later calls the adapter already attached to the pager is reused.
        if (null == pagerAdapter)
        {
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), createFragments(names.length), names);
        } else
        {
            pagerAdapter = (TabPagerAdapter) viewPager.getAdapter();
        }
        viewPager.setAdapter(pagerAdapter);

        // The strip opens on pageIndex, which is 0 (the first tab), and is told the tab count from
        // the same names array that sized the fragment list.
        tabStrip.setViewPager(viewPager, pageIndex, names.length, false);
    }

    private List<Fragment> createFragments(int size)
    {
        List<Fragment> fs = new ArrayList<>();
        for (int i = 0; i < size; i++)
        {
            // Each fragment gets its tab index as a string, so the first tab gets "0", which the
            // fragment treats as the slot already running.
            fs.add(FlashSalesDialogFragment.newInstance("" + i));
        }
        return fs;
    }

    private void bindViews()
    {
        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs_flash_sales);
        viewPager = (ViewPager) this.findViewById(R.id.mViewPager_flash_sales);

        initTitle((int) R.id.title_flash_sales, 0 , "闪购商品", this);
    }

    /**
     * getCount comes from the fragment list while titles are read by position, so titles must be
     * at least as long as fragments or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> fragments;
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles)
        {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override public CharSequence getPageTitle(int position)
        {
            return titles[position];
        }

        @Override public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override public int getCount()
        {
            return fragments.size();
        }
    }

}
