/*
 * Builds one home-page section for a vlayout DelegateAdapter: two large images with a title and
 * description on top, and below them up to ten two-column rows, all filled from the
 * HomeModelEntity's content list. onCreateViewHolder inflates the layout, sizes the big images
 * from the window width, and adds ten hidden row slots, each followed by a divider and given a
 * computed id. onBindViewHolder hides every slot, then shows and fills only the slots the content
 * list needs. It also sets click handlers that open the next page through HomePageSectionView and
 * record the click through RecordAgent. mPicWidth is set during view creation and read during
 * binding, so binding relies on creation having run first.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

/**
 * @description: 热门品类 adapter
 */
public class HotCategoryAdapter extends DelegateAdapter.Adapter<HotCategoryAdapter.HotCategoryViewHolder> {

    /**
     * mContext:上下文对象</br>
     * mLayoutHelper:SingleLayoutHelper 对象</br>
     * mCount:数量</br>
     * mHomeModelEntity:实体对象</br>
     * mPosition:记录行为用位置</br>
     * mHomeNavListBean:页面对象</br>
     * mHomeFragment:页面fragment</br>
     */
    private Context mContext;
    private SingleLayoutHelper mLayoutHelper;
    private int mCount;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Passed unchanged as the position argument to every RecordAgent.collectAgent call, for both
     * tile clicks and the section's more link.
     */
    private final int mPosition;
    private final HomeNavListBeanEntity mHomeNavListBean;
    private HomeFragment mHomeFragment;
    private static final int CHILD_MAX_SIZE = 10;//左右两列视图的数量

    /**
     * mPicWidth:上方两张大图的宽度</br>
     *
     */
    private int mPicWidth;
    /**
     * Rebuilt at the start of each bind from mPicWidth and applied to every small row image. Its
     * height is mPicWidth * 218 / 540, so a 540 px half width gives a 218 px tall image.
     */
    private RelativeLayout.LayoutParams smallLayout;
    /**
     * Slot k gets the id ID_CHILD + k, so the ten slot ids run from 56645456 to 56645465. They
     * stay clear of the divider ids, which start at ID_CHILD_LINE.
     */
    private static final int ID_CHILD = 56645456;
    /**
     * The divider after slot k gets ID_CHILD_LINE + k. Binding finds slots and dividers only
     * through these sums, so the two bases must stay at least CHILD_MAX_SIZE apart.
     */
    private static final int ID_CHILD_LINE = 56645500;

    /**
     * Only stores references. The count given here becomes getItemCount, and the model entity
     * supplies all content at bind time.
     */
    public HotCategoryAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity homeModelEntity, int mPosition, HomeNavListBeanEntity mHomeNavListBean, HomeFragment homeFragment) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mHomeModelEntity = homeModelEntity;
        this.mPosition = mPosition;
        this.mHomeNavListBean = mHomeNavListBean;
        this.mHomeFragment = homeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper supplied by the caller, so the caller decides where this section sits
        // in the vlayout.
        return mLayoutHelper;
    }

    @Override
    public HotCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_seven, viewGroup, false);

        ImageView imageview_left_botom = ViewHolder.get(view, R.id.imageview_left_botom);
        ImageView imageview_right = ViewHolder.get(view, R.id.imageview_right);

        // Each big image takes half the window width and is 7/9 as tall as it is wide. For
        // example, a 1080 px window gives 540 x 420.
        int windowWidth = DeviceUtil.getWindowWidth(mContext);
        mPicWidth = windowWidth / 2;
        imageview_left_botom.setLayoutParams(new RelativeLayout.LayoutParams(mPicWidth, mPicWidth * 7 / 9));
        imageview_right.setLayoutParams(new RelativeLayout.LayoutParams(mPicWidth, mPicWidth * 7 / 9));

        // These lookups fill local arrays only. Binding reaches the same views through the
        // holder's fields instead.
        int[] nameId = new int[]{R.id.textview_top_left_name, R.id.textview_top_right_name,};
        int[] detailId = new int[]{R.id.textview_top_left_detail, R.id.textview_top_right_detail,};

        TextView[] nameList = new TextView[2];
        TextView[] detailist = new TextView[2];


        for (int i = 0; i < nameId.length; i++) {
            nameList[i] = ViewHolder.get(view, nameId[i]);
        }
        for (int i = 0; i < nameId.length; i++) {
            detailist[i] = ViewHolder.get(view, detailId[i]);
        }

        LinearLayout view_list_content = (LinearLayout) ViewHolder.get(view, R.id.view_list_content);

        // Every generated row is as tall as mPicWidth / 2.5, so a 540 px half width gives 216 px
        // rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mPicWidth / 2.5f));

        //生成隐藏的更多布局
        for (int j = 0; j < CHILD_MAX_SIZE; j++) {
            // Inflated with no parent, so the XML root gets no layout params from a parent. The
            // row's height is set explicitly just below.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_homepage_model_item, null);
            LinearLayout layout_child = (LinearLayout) v.findViewById(R.id.layout_child);
            layout_child.setLayoutParams(lp);
            // Binding finds this slot again only by this id.
            v.setId(ID_CHILD + j);
            view_list_content.addView(v);

            //画每行之间的分割线
            View viewLine = new View(mContext);
            viewLine.setId(ID_CHILD_LINE + j);
            // A 1 px line the full width of the window, drawn after each slot.
            RelativeLayout.LayoutParams lp_Line = new RelativeLayout.LayoutParams(windowWidth, 1);
            viewLine.setLayoutParams(lp_Line);
            viewLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_bg));
            view_list_content.addView(viewLine);

        }

        return new HotCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotCategoryViewHolder hotCategoryViewHolder, int position) {
        //每行包含两个item，前两个是大矩形的item
        smallLayout = new RelativeLayout.LayoutParams(mPicWidth, mPicWidth * 218 / 540);

        // ModelSettingsUtil decides from the model whether the top spacer and the section title
        // show.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, hotCategoryViewHolder.view_modeHotCateGoryEdge);
        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, hotCategoryViewHolder.view_section, null);
        TextView[] nameList = new TextView[]{hotCategoryViewHolder.textview_top_left_name
                , hotCategoryViewHolder.textview_top_right_name};

        TextView[] detailist = new TextView[]{
                hotCategoryViewHolder.textview_top_left_detail,
                hotCategoryViewHolder.textview_top_right_detail,
        };

        ImageView[] picArray = new ImageView[]{hotCategoryViewHolder.imageview_left_botom
                , hotCategoryViewHolder.imageview_right};

        // Hides all ten slots and dividers first. A recycled holder therefore keeps no rows from
        // an earlier, longer list, and the loop below only needs to turn on what it uses.
        for (int index = 0; index < CHILD_MAX_SIZE; index++) {
            ViewUtil.setViewVisibility(View.GONE, hotCategoryViewHolder.view_list_content.findViewById(ID_CHILD + index)
                    , hotCategoryViewHolder.view_list_content.findViewById(ID_CHILD_LINE + index));
        }
        List<HomeRowContentEntity> contentList = mHomeModelEntity.getContentList();
        // The row area shows only when there are more than two entries. With one or two entries
        // only the big images show, and with none the whole layout is hidden further down.
        ViewUtil.setViewVisibility(contentList.size() > 2 ? View.VISIBLE : View.GONE, hotCategoryViewHolder.view_list_content);
        if (contentList.size() > 0) {//有数据才显示
            ViewUtil.setViewVisibility(View.VISIBLE, hotCategoryViewHolder.item_model_seven_layout);
            // Entries past the two big images and the generated slots are not shown.
            int shownCount = Math.min(contentList.size(), CHILD_MAX_SIZE * 2 + 2);
            for (int index = 0; index < shownCount; index++) {
                final HomeRowContentEntity contentEntity = contentList.get(index);
                // Index 0 and 1 fill the big images. Index 2 and 3 go to slot 0, and index 4 and 5
                // go to slot 1. In general indices 2k+2 and 2k+3 share slot k, where
                // the even index fills the left half and the odd index fills the right half.
                // Generated slots only go up to 9.
                int postion = (index - 2) / 2;
                //最后一条不显示分割线
                if (index >= 2) {
                    // The divider belongs to the slot computed above. Each entry in a pair sets it
                    // again, so the last entry that touches a slot decides whether its divider
                    // shows.
                    View viewLine = hotCategoryViewHolder.view_list_content.findViewById(postion + ID_CHILD_LINE);
                    // Example with five entries: shownCount is 5. Index 2 and 3 fill slot 0, whose
                    // divider stays visible. Index 4 is the last entry, so it hides the divider of
                    // slot 1.
                    ViewUtil.setViewVisibility(index == shownCount - 1 ? View.GONE : View.VISIBLE, viewLine);
                }

                if (index < 2) {
                    final int itemIndex = index;

                    // The image load is tied to the fragment, and the loading drawable shows until
                    // the picture arrives.
                    ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment
                            , contentEntity.getPicture(), picArray[index], R.drawable.bg_loading_index);
                    nameList[index].setText(contentEntity.getTitle());
                    detailist[index].setText(contentEntity.getDescription());
                    // Color.parseColor throws on a null or malformed string. The exception is
                    // dropped, so the text keeps whatever color it already had.
                    try {
                        nameList[index].setTextColor(Color.parseColor(contentEntity.getTitleColor()));
                    } catch (Exception e) {
                    }
                    try {
                        detailist[index].setTextColor(Color.parseColor(contentEntity.getDescriptionColor()));
                    } catch (Exception e) {
                    }

                    // This listener looks up the entry from the list by itemIndex at click time.
                    // The row listeners below use the entity captured during binding instead.
                    picArray[index].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //页面跳转
                            HomePageSectionView.setNextPageInfo(mHomeModelEntity.getContentList().get(itemIndex), mContext, null);

                            //数据收集
                            RecordAgent.collectAgent(mContext, "1336", mPosition, contentEntity.getShowmoreLinktype(), contentEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), itemIndex);
                        }
                    });
                } else {
                    // For indices 2 through 21 the slot is 0 through 9, so shownCount keeps every
                    // lookup inside the generated slots.
                    View child = hotCategoryViewHolder.view_list_content.findViewById(postion + ID_CHILD);
                    ViewUtil.setViewVisibility(View.VISIBLE, child);
                    // Even indices fill the left half of the slot and odd indices fill the right
                    // half.
                    if (index % 2 == 0) {
                        View view_left_touch = child.findViewById(R.id.view_left_touch);
                        ImageView leftImg = (ImageView) child.findViewById(R.id.imageview_left);
                        TextView left_name = (TextView) child.findViewById(R.id.textview_left_name);
                        TextView left_detail = (TextView) child.findViewById(R.id.textview_left_detail);

                        // All small images share the params object built at the top of this bind.
                        leftImg.setLayoutParams(smallLayout);

                        left_name.setText(contentEntity.getTitle());
                        left_detail.setText(contentEntity.getDescription());
                        try {
                            left_name.setTextColor(Color.parseColor(contentEntity.getTitleColor()));
                        } catch (Exception e) {
                        }
                        try {
                            left_detail.setTextColor(Color.parseColor(contentEntity.getDescriptionColor()));
                        } catch (Exception e) {
                        }

                        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment
                                , contentEntity.getPicture(), leftImg, R.drawable.bg_loading_index);
                        // The index logged on a click is the entry's position in the full content
                        // list, not its slot. For example, the left half of slot 1 logs 4.
                        final int itemIndex = index;
                        view_left_touch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //页面跳转
                                HomePageSectionView.setNextPageInfo(contentEntity, mContext, null);

                                //数据收集
                                RecordAgent.collectAgent(mContext, "1336", mPosition, contentEntity.getShowmoreLinktype(), contentEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), itemIndex);
                            }
                        });
                    } else {
                        // Clicks are taken by the right half's touch view, not by the image
                        // itself.
                        View imageview_right_botom = child.findViewById(R.id.view_right_touch);
                        ImageView imageview_right = (ImageView) child.findViewById(R.id.imageview_right);
                        TextView right_name = (TextView) child.findViewById(R.id.textview_right_name);
                        TextView right_detail = (TextView) child.findViewById(R.id.textview_right_detail);

                        imageview_right.setLayoutParams(smallLayout);

                        right_name.setText(contentEntity.getTitle());
                        right_detail.setText(contentEntity.getDescription());
                        try {
                            right_name.setTextColor(Color.parseColor(contentEntity.getTitleColor()));
                        } catch (Exception e) {
                        }
                        try {
                            right_detail.setTextColor(Color.parseColor(contentEntity.getDescriptionColor()));
                        } catch (Exception e) {
                        }

                        // Loads the right half's picture the same way as the left half, with the
                        // same loading drawable.
                        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment
                                , contentEntity.getPicture(), imageview_right, R.drawable.bg_loading_index);
                        final int itemIndex = index;
                        imageview_right_botom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //页面跳转
                                HomePageSectionView.setNextPageInfo(contentEntity, mContext, null);

                                //数据收集
                                RecordAgent.collectAgent(mContext, "1336", mPosition, contentEntity.getShowmoreLinktype(), contentEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), mHomeNavListBean.getNavName(), itemIndex);
                            }
                        });
                    }
                }

            }
        } else {//否则隐藏
            // With an empty content list the whole section body is hidden. The title listener
            // below is still set.
            ViewUtil.setViewVisibility(View.GONE, hotCategoryViewHolder.item_model_seven_layout);
        }

        //标题监听
        hotCategoryViewHolder.view_section.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {
                //点击更多的数据记录
                RecordAgent.collectAgent(mContext, "1356", mPosition, mHomeModelEntity.getShowmoreLinktype(), mHomeModelEntity.getShowmoreLinkvalue(), mHomeModelEntity.getColumnType(), mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ? mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());

            }
        });
    }

    @Override
    public int getItemCount() {
        // The number of items comes straight from the constructor. It does not depend on the size
        // of the content list.
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, 9.
        return 9;
    }

    /**
     * Holds the fixed views of item_model_seven, found once so that binding can use them directly.
     * The generated row slots are not held here and are looked up by id on each bind.
     */
    class HotCategoryViewHolder extends RecyclerView.ViewHolder {
        public HomePageSectionView view_section;
        /**
         * view_modeHotCateGoryEdge:头部的占位视图
         */
        public View view_modeHotCateGoryEdge;
        ///////////热门品类//////////

        /**
         * item_model_seven_layout:布局控制整体数据的显示
         */
        public LinearLayout item_model_seven_layout;
        /**
         * view_list_content:更多数据的列表集合
         */
        public LinearLayout view_list_content;
        /**
         * textview_top_left_name:左侧大图对应的标题
         */
        public TextView textview_top_left_name;
        /**
         * textview_top_right_name:右侧大图对应的标题
         */
        public TextView textview_top_right_name;
        /**
         * textview_top_left_detail:左侧图片对应的详情
         */
        public TextView textview_top_left_detail;
        /**
         * textview_top_right_detail:右侧大图对应的内容
         */
        public TextView textview_top_right_detail;
        /**
         * imageview_left_botom:左侧图
         */
        public ImageView imageview_left_botom;
        /**
         * imageview_right:右侧图
         */
        public ImageView imageview_right;

        /**
         * iv_overseas_purchase_left:左侧图对应的flag
         */
        public ImageView iv_overseas_purchase_left;
        /**
         * iv_overseas_purchase_right:右侧图对应的flag
         */
        public ImageView iv_overseas_purchase_right;

        //////////////热门品类//////////

        public HotCategoryViewHolder(View itemView) {
            super(itemView);
            // The section title view. Binding sets its visibility through ModelSettingsUtil and
            // gives it a listener for the more link.
            view_section = (HomePageSectionView) itemView.findViewById(R.id.view_section);
            view_modeHotCateGoryEdge = itemView.findViewById(R.id.view_modeHotCateGoryEdge);

            //初始化视图
            item_model_seven_layout = (LinearLayout) itemView.findViewById(R.id.item_model_seven_layout);
            // Parent of the ten generated slots and dividers. They are added in onCreateViewHolder
            // before this holder is built.
            view_list_content = (LinearLayout) itemView.findViewById(R.id.view_list_content);
            textview_top_left_name = (TextView) itemView.findViewById(R.id.textview_top_left_name);
            textview_top_right_name = (TextView) itemView.findViewById(R.id.textview_top_right_name);
            textview_top_left_detail = (TextView) itemView.findViewById(R.id.textview_top_left_detail);
            textview_top_right_detail = (TextView) itemView.findViewById(R.id.textview_top_right_detail);
            imageview_left_botom = (ImageView) itemView.findViewById(R.id.imageview_left_botom);
            imageview_right = (ImageView) itemView.findViewById(R.id.imageview_right);
            iv_overseas_purchase_left = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_left);
            iv_overseas_purchase_right = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase_right);
        }
    }
}
