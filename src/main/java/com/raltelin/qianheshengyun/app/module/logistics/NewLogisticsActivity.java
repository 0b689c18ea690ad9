/*
 * Shows each shipment of a list passed in the intent as a stack of swipeable pages, one
 * LogisticsFragment per entry, with an "n/total" counter. The page-change listener updates the
 * counter and makes the selected page's background opaque while dimming the others. Close finishes
 * the activity with a fade. The all-orders button posts an ORDER_MANAGER task on the event bus,
 * with an intent aimed at UserCenterFragment, and then finishes.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.OrderParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HorizontalStackTransformerWithRotation;
import com.raltelin.qianheshengyun.app.common.view.SensitiveViewPager;
import com.raltelin.qianheshengyun.app.module.logistics.entity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

/*详情界面*/
public class NewLogisticsActivity extends FragmentActivity implements View.OnClickListener {


    FragmentManager fm;
    MyAdapter adapter;
    private List<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_logistics);

        SensitiveViewPager pager = findViewById(R.id.view_pager);
        final TextView tv_current_page = findViewById(R.id.tv_current_page);
        ImageView close = findViewById(R.id.iv_close);
        TextView tv_all_order = findViewById(R.id.tv_all_order);
        final RelativeLayout rl_bg = findViewById(R.id.rl_bg);
        // The root background is drawn partly transparent, at 180 of 255.
        rl_bg.getBackground().setAlpha(180);

        close.setOnClickListener(this);
        tv_all_order.setOnClickListener(this);
        fm = getSupportFragmentManager();

        // The list must be present in the intent or the loop throws. An empty list creates no
        // pages and sets the counter to "1/0".
        final List<LogisticaMsgResponseEntity> logisticalEntityList = (List<LogisticaMsgResponseEntity>) getIntent().getSerializableExtra("logisticalEntitylist");

        for (int i=0;i<logisticalEntityList.size();i++){
            // Each fragment gets the whole list and its own index, which becomes that page's
            // status.
            fragmentList.add(LogisticsFragment.getInStance(i,logisticalEntityList));
        }
        tv_current_page.setText("1/" + logisticalEntityList.size());


        // Keeps up to three pages on each side of the current one alive, so more pages still have
        // views when setFragmentInitAlpha changes their alpha.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so for example position 2 of 5 pages shows "3/5".
                tv_current_page.setText((position + 1) + "/" + logisticalEntityList.size());
                setFragmentInitAlpha(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter = new MyAdapter(fm, fragmentList);
        pager.setPageTransformer(false, new HorizontalStackTransformerWithRotation(pager));
        pager.setAdapter(adapter);

    }


    /**
     * Pages whose views are not created yet ignore the call, because LogisticsFragment.setBgAlpha
     * checks for a null layout.
     */
    public void setFragmentInitAlpha(int position) {

        for (int i = 0; i < fragmentList.size(); i++) {
            LogisticsFragment logisticsFragment = (LogisticsFragment) fragmentList.get(i);
            if (logisticsFragment != null) {
                if (i == position) {
                    logisticsFragment.setBgAlpha(255);
                } else {
                    logisticsFragment.setBgAlpha(180);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                finish();
                // Called right after finish() so that the exit uses the fade animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }


            break;

            case R.id.tv_all_order: {

                /*跳转到用户中心的订单列表*/
                Intent mIntent = new Intent();
                mIntent.putExtra("jumpId", "3");
                // The order-list intent carries jumpId "3" and is wrapped with the
                // UserCenterFragment class name and the same tag.
                DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(),
                        mIntent, "3");

                OrderParams params = new OrderParams(
                        "ORDER_MANAGER",
                        "ORDERMANAGER_ORDEREVENT_ORDERMODULE", this, null);
                params.setDalsazaIntent(dalsazaIntent);
                // Hands the params to the handler registered for the "ORDER_MANAGER" task, then
                // this screen finishes.
                EventSubBus.getInstance().postTask("ORDER_MANAGER", params);
                this.finish();
            }
            break;
        }

    }

    /**
     * Serves the prebuilt fragment list by position; the count always equals the number of
     * shipments passed in.
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


}
