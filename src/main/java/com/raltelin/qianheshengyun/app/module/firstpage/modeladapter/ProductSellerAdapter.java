/*
 * Shows one home-page module as a horizontally scrolling product strip inside a vlayout page. On
 * bind it applies the module's spacing and title settings from the HomeModelEntity and wires the
 * section header's "more" action. If the entity has content, it fills the strip with a
 * GalleryAdapter built from that content list. Taps on the header "more" view, on a product, or on
 * the strip's trailing "more" item each send an event through RecordAgent, labelled with the
 * module position and nav tab name. Product and trailing-more taps also open the next page through
 * HomePageSectionView.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.GalleryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

/**
 * 首页 横向商品列表模块
 */
public class ProductSellerAdapter extends DelegateAdapter.Adapter<ProductSellerAdapter.ProductSellerViewHolder> {

    private Context mContext;
    private SingleLayoutHelper mLayoutHelper;

    private HomeFragment mHomeFragment;
    /**
     * Row count reported by getItemCount; it comes from the caller, not from the size of the
     * content list.
     */
    private int mCount;

    private HomeModelEntity mHomeModelEntity;
    //原生埋点参数
    private final int mPosition;
    /**
     * Nav tab entity; its name, or its remark when the name is empty, labels the recorded events.
     */
    private final HomeNavListBeanEntity mHomeNavListBean;

    //构造函数
    public ProductSellerAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity homeModelEntity, int position, HomeNavListBeanEntity mHomeNavListBean, HomeFragment mHomeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = homeModelEntity;
        // Module position passed to every RecordAgent call; it is separate from the bind position
        // and the item positions.
        this.mPosition=position;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = mHomeFragment;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper supplied by the caller, so vlayout places this block the way the
        // caller configured it.
        return mLayoutHelper;
    }


    @Override
    public ProductSellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_two, parent, false);
        return new ProductSellerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductSellerViewHolder holder, final int position) {
        //商品列表 名称 布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);   //设置为横向
        // A new horizontal layout manager is attached on every bind, replacing any manager set on
        // a recycled holder.
        holder.id_recyclerview_horizontal.setLayoutManager(layoutManager);


        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeProductSellerEdge);//模块间边距
        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);//标题

        holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
            // The header "more" tap only records an event; the nav label falls back to getRemark
            // when getNavName is empty.
            @Override
            public void onMoreViewClicked() {
                //商品列表-更多
                RecordAgent.collectAgent(mContext, "1542", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());//列表位置positon
            }
        });
        //判断 有无 内容显示
        if (mHomeModelEntity != null && mHomeModelEntity.getContentList() != null && mHomeModelEntity.getContentList().size() > 0) {
            // The strip shows only when the entity is non-null and its content list has at least
            // one element; otherwise the layout is hidden and binding stops before any adapter is
            // created.
            ViewUtil.setViewVisibility(View.VISIBLE, holder.mModelEightViewLayout);
        } else {
            ViewUtil.setViewVisibility(View.GONE, holder.mModelEightViewLayout);
            return;
        }

        // The gallery gets the content list and the module's show-more link value, which it can
        // use for its trailing "more" item.
        GalleryAdapter productNameAdapter = new GalleryAdapter(mContext, mHomeModelEntity.getContentList(), mHomeModelEntity.getShowmoreLinkvalue(), null);
        holder.id_recyclerview_horizontal.setAdapter(productNameAdapter);
        productNameAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, HomeRowContentEntity entity) {
                // A tap that delivers a null entity is ignored, so it neither navigates nor
                // records.
                if (entity != null) {

                    //跳转到下一级页面
                    HomePageSectionView.setNextPageInfo(entity, mContext, null);

                    // Here position is the tapped item's index in the gallery, which shadows the
                    // bind position; the event carries both the module position and the item
                    // position.
                    RecordAgent.collectAgent(mContext, "1315", mPosition, entity.getShowmoreLinktype(), entity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);//条目位置
                }
            }

            @Override
            public void onMoreItemClick(int position) {
                // The trailing "more" item opens the module's own link rather than an item's,
                // using the same showmore fields as the header event.
                HomePageSectionView.setNextPageInfo(mHomeModelEntity, mContext, null);

                RecordAgent.collectAgent(mContext, "1939", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), position);
            }

            @Override
            public void onScrolled(View view, int position) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the constructor count as-is, so a caller passing 0 hides the module entirely.
        return mCount;
    }


    class ProductSellerViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;
        public BaseRecyclerView id_recyclerview_horizontal;
        public HomePageSectionView sectionView;

        public LinearLayout mModelEightViewLayout;
        public View modeProductSellerEdge;

        public ProductSellerViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once per holder by id and reused on every bind.
            id_recyclerview_horizontal = (BaseRecyclerView) itemView.findViewById(R.id.id_recyclerview_horizontal);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            sectionView = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            mModelEightViewLayout = (LinearLayout) itemView.findViewById(R.id.item_model_two_layout);
            modeProductSellerEdge = itemView.findViewById(R.id.view_modeProductSellerEdge);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same fixed view type.
        return 8;
    }

}
