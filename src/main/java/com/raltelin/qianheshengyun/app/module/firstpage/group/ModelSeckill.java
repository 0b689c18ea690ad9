/*
 * Builds and binds the home page's flash-sale section. getGroupViewCreate inflates the layout and
 * starts a countdown, either to the start time or toward the end time depending on the entity's
 * system time, and posts an RxBus message when it finishes. onGroupViewAttach fills the title,
 * edge spacer, horizontal goods list, background image and text colors from the entity. It also
 * routes item, more and title clicks to HomePageSectionView.setNextPageInfo, with RecordAgent
 * events for more and title. onModelCreate must run before either, since the context it stores
 * feeds the layout manager, adapter, Glide and resource lookups.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.group;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.SeckillCountDownTimerView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.SeckillGalleryAdapter;

import java.util.List;

/**
 * 秒杀模块
 */
public class ModelSeckill implements AdapterGroupModel<HomeModelEntity> {

    /**
     * Supplies the last label of each click record: its nav name, or its remark when the name is
     * empty.
     */
    private HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Null until onModelCreate runs.
     */
    private Context mContext;
    /**
     * Overwritten by every getGroupViewCreate call, so it holds the state of the most recently
     * created view only.
     */
    private boolean isNormalGoods = true; // 是否未开始（true：距开始，false：距离结束）
    /**
     * One field for every row this model binds; onGroupViewAttach recomputes it before passing it
     * to the countdown view.
     */
    boolean hasBg= false;

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public ModelSeckill(HomeNavListBeanEntity mHomeNavListBean, GroupAdapterHomeFragment mGroupAdapterHomeFragment){
        this.mHomeNavListBean = mHomeNavListBean;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }
    @Override
    public void onModelCreate(Context context) {
        this.mContext = context;
    }

    @Override
    public View getGroupViewCreate(int position, HomeModelEntity entity, LayoutInflater inflater, ViewGroup parent) {
        //创建模块视图
        View view = inflater.inflate(R.layout.item_model_seckill, null);
        // The countdown is configured here at creation, not in onGroupViewAttach, so binding a
        // view does not reset its timer.
        SeckillCountDownTimerView countDownTimerView = ViewHolder.get(view, R.id.countDown);
        TextView textView = ViewHolder.get(view,R.id.tv_clockState);

        countDownTimerView.setAlarmVisible(false);
        countDownTimerView.setTimeBackground(R.drawable.background_homepage_timer_red);
        countDownTimerView.setNoteVisible(false);
        countDownTimerView.setMescInvisiable();
        String stime = entity.getStartTime();
        String ctime = entity.getSysTime();
        // Compares the parsed system and start times. For example, with the system at 09:30 and
        // the start at 10:00, this branch counts the 30-minute difference and shows "距开始". Equal
        // times fall to the else branch.
        if (DateUtil.getTime(ctime) < DateUtil.getTime(stime)) {

            countDownTimerView.setTime(DateUtil.getTime(stime) - DateUtil.getTime(ctime));// 设置当前时间和开始时间的差值计时
            textView.setText("距开始");
            isNormalGoods = true;
        } else {
            isNormalGoods = false;
            //秒杀子项时间数据处理，判断当前时间与秒杀子项时间对比-------------------------
            textView.setText("距离结束");
            // The three-string overload receives start, end and system time and works out the
            // remaining interval itself.
            countDownTimerView.setTime(entity.getStartTime(),
                    entity.getEndTime(), entity.getSysTime());  // 这里直接掉个确定显示具体时分秒间隔的方法
        }

        countDownTimerView.start();
        // The listener is attached after start(), so it relies on the timer not finishing in
        // between.
        countDownTimerView.setCountDownComplete(new SeckillCountDownTimerView.CountDownComplete() {
            @Override
            public void completeCountDown() {
                // On finish, posts a fixed message code on the RxBus, with a payload carrying its
                // own code and true.
                RxBus.getInstance().send(222, new RxLoadingMessage(818, true));
            }
        });
        return view;
    }

    @Override
    public void onGroupViewAttach(final int parentPosition, final HomeModelEntity mHomeModelEntity, View convertView) {
        //赋值操作
        SeckillCountDownTimerView countDownTimerView = ViewHolder.get(convertView, R.id.countDown);
        final TextView countDownTextView = ViewHolder.get(convertView, R.id.tv_clockState);
        RecyclerView seckillRV = ViewHolder.get(convertView, R.id.rv_seckillList);
        TextView column=ViewHolder.get(convertView, R.id.tv_column);
        LinearLayout title=ViewHolder.get(convertView, R.id.ll_title);
        View view_modeFlashBuyEdge= ViewHolder.get(convertView, R.id.view_modeFlashBuyEdge);
        ImageView iv_bg=ViewHolder.get(convertView, R.id.iv_bg);
        LinearLayout ll_root_auto_video=ViewHolder.get(convertView, R.id.ll_root_auto_video);
        // A null entity leaves the inflated view exactly as created.
        if (mHomeModelEntity != null) {
            column.setText(mHomeModelEntity.getColumnName());
            // The spacer is shown only for this exact value. A null value skips both branches and
            // keeps whatever visibility the view already has.
            if (mHomeModelEntity.getHasEdgeDistance()!=null) {
                if (mHomeModelEntity.getHasEdgeDistance().equals("4497479100010002")) {
                    view_modeFlashBuyEdge.setVisibility(View.VISIBLE);
                } else {
                    view_modeFlashBuyEdge.setVisibility(View.GONE);
                }
            }
            // A new horizontal layout manager and adapter are created on every attach, replacing
            // any set by an earlier bind of this view.
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            seckillRV.setLayoutManager(llm);
            List<HomeRowContentEntity> mRowContentEntityList = mHomeModelEntity.getContentList();
            final SeckillGalleryAdapter seckillGalleryAdapter = new SeckillGalleryAdapter(mContext, mRowContentEntityList,mHomeModelEntity.getShowmoreLinkvalue(),mGroupAdapterHomeFragment);
            seckillRV.setAdapter(seckillGalleryAdapter);
            seckillGalleryAdapter.setOnItemClickListener(new SeckillGalleryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, HomeRowContentEntity mHomeRowContentEntity) {
                    // Item clicks ignore the position and item passed in and open the same next
                    // page as the section itself.
                    HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                }

                @Override
                public void onMoreItemClick(int moreItemPosition) {
                    HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                    // Navigates first, then records event "2009"; the title click below records
                    // "2007" before navigating.
                    RecordAgent.collectAgent(mContext, "2009", parentPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName())?mHomeNavListBean.getRemark():mHomeNavListBean.getNavName(), 0);
                }

                @Override
                public void onScrolled(View view, int sp) {
                }
            });
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecordAgent.collectAgent(mContext, "2007", parentPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName())?mHomeNavListBean.getRemark():mHomeNavListBean.getNavName(), 0);
                        HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);
                    }
                });
            // A missing picture or empty URL clears hasBg; only a non-empty URL sets it and sizes
            // the background.
            PicInfo picInfo = mHomeModelEntity.getColumnBgpic();
            if (picInfo != null) {
                String url = picInfo.getPicNewUrl();
                if (!TextUtils.isEmpty(url) ) {
                    hasBg=true;
                    Glide.with(mContext).load(url).into(iv_bg);
                    // measure(0,0) passes size 0 in UNSPECIFIED mode for both axes, so the root
                    // reports its natural height. The background height is that plus dip2px(10),
                    // for example 300 + 30 = 330 px.
                    ll_root_auto_video.measure(0,0);
                    // The cast requires iv_bg to be a child of a RelativeLayout.
                    RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();
                    para.height=ll_root_auto_video.getMeasuredHeight()+DensityUtil.dip2px(mContext,10.0F);
                    iv_bg.setLayoutParams(para);
                } else {
                    hasBg=false;
                }
            }else {
                hasBg=false;
            }
            String columnNameColor  = mHomeModelEntity.getColumnNameColor();
            if (!TextUtils.isEmpty(columnNameColor ) ) {
                // Color.parseColor throws on unrecognised strings. The catch then applies the same
                // defaults as an empty value: 333333 for the column name and 222222 for the
                // countdown label.
                try {
                    column.setTextColor(Color.parseColor(columnNameColor));
                    countDownTextView.setTextColor(Color.parseColor(columnNameColor));
                } catch (Exception e) {
                    Log.e("颜色值出错！！！！","颜色值出错:");
                    column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                    countDownTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
                }
            }else {
                column.setTextColor(mContext.getResources().getColor(R.color.text_color_333333));
                countDownTextView.setTextColor(mContext.getResources().getColor(R.color.text_color_222222));
            }
            // Runs after the background branch, so the countdown receives this bind's value.
            countDownTimerView.setHasBg(hasBg);
        }
    }

    @Override
    public String getGroupModelID() {
        // Fixed id that the group adapter presumably matches against the entity's module type.
        return "4497471600010022";
    }
}
