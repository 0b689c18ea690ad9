/*
 * Binds one home-page module with three picture slots: two stacked on the left and one tall slot
 * on the right. On each bind, every slot is half the window wide. Its height comes from the third
 * content item's original picture height, or from a fixed ratio when that height is missing, and
 * the two left slots get half of it. Content items 0 to 2 fill the slots in order with picture,
 * title, description, colours and a click listener that opens the item and records a per-slot
 * event. Slots without an item are blanked. The section header's "more" click also records an
 * event.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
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

public class ModelLeftTwoAdapter extends DelegateAdapter.Adapter<ModelLeftTwoAdapter.ModelLeftTwoViewHolder> {

    /**
     * Used to inflate views and for event recording; onBindViewHolder casts it to Activity for
     * blank slots, so it must be an Activity there.
     */
    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    /**
     * Returned as the item count, whatever the size of the content list.
     */
    private final int mCount;
    private final HomeModelEntity mHomeModelEntity;
    /**
     * Module position passed to every event recorded by this adapter.
     */
    private final int mPosition;
    private final HomeNavListBeanEntity mHomeNavListBean;

    /**
     * Recomputed on every bind, so a change in window width is picked up on the next bind.
     */
    private int picWidth;
    private HomeFragment mHomeFragment;

    public ModelLeftTwoAdapter(Context context, SingleLayoutHelper singleLayoutHelper, int count, HomeModelEntity data, int position, HomeNavListBeanEntity bean,HomeFragment homeFragment) {
        mContext = context;
        mLayoutHelper = singleLayoutHelper;
        mCount = count;
        mHomeModelEntity = data;
        mPosition = position;
        mHomeNavListBean = bean;//导航
        this.mHomeFragment=homeFragment;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelLeftTwoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_model_six, parent, false);
        return new ModelLeftTwoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelLeftTwoViewHolder holder, int position) {
        // Half the window width, e.g. a 1080 px window gives 540 px per slot.
        picWidth = DeviceUtil.getWindowWidth(mContext) / 2;
        // Event codes indexed by slot, parallel to the view arrays below: 0 left top, 1 left
        // bottom, 2 right.
        String[] eventType = {"1307", "1308", "1309"};

        ImageView[] ivs = {holder.imageview_left_top, holder.imageview_left_bottom, holder.imageview_right};
        TextView[] tvTitles = {holder.tv_title_left_top, holder.tv_title_left_bottom, holder
                .tv_title_right};
        TextView[] tvDescribes = {holder.tv_descrip_left_top, holder.tv_descrip_left_bottom, holder
                .tv_descrip_right};
        RelativeLayout[] rls = {holder.rl_left_top, holder.rl_left_bottom, holder
                .rl_right};

        // Runs before the null check, so the top edge is set even when the rest of the block is
        // left unbound.
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.modeLeftTwoEdge);
        // With no model or no content list, binding stops here and the main layout's visibility is
        // left as it was.
        if (mHomeModelEntity == null || mHomeModelEntity.getContentList() == null) return;
        ViewUtil.setViewVisibility(View.VISIBLE, holder.mLayoutMain);

        ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, holder.sectionView, null);
        // Replaced on every bind; the event uses the nav name, or the nav remark when the name is
        // empty.
        holder.sectionView.setSectionListener(new HomePageSectionView.SectionViewListener() {
            @Override
            public void onMoreViewClicked() {//更多
                RecordAgent.collectAgent(mContext, "1310", mPosition, mHomeModelEntity
                                .getShowmoreLinktype(),
                        mHomeModelEntity.getShowmoreLinkvalue(),
                        mHomeModelEntity.getColumnType(),
                        mHomeModelEntity.getColumnName(), TextUtils.isEmpty(mHomeNavListBean.getNavName()) ?
                                mHomeNavListBean.getRemark() : mHomeNavListBean.getNavName());
            }
        });
        List<HomeRowContentEntity> contents = mHomeModelEntity.getContentList();
        int picHeight = 0;
        // The height source needs at least three items; with two items picHeight stays 0 and the
        // default ratio is used.
        if(contents.size() >= 3){
            //左两栏取第三张图片的高度
            picHeight = contents.get(2).getPicOriginHeight();
        }
        LogUtils.e("TAG", "左两栏取第三张图片高度：" + picHeight);
        for (int i = 0; i < ivs.length; i++) {
            ViewGroup.LayoutParams params = ivs[i].getLayoutParams();
            params.width = picWidth;
            // Example: picHeight 600 gives 300 for each left slot and 600 for the right; with no
            // height and picWidth 540, 540 * 428 / 540 = 428, so 214 left and 428 right, all in
            // integer division.
            if(picHeight > 0){
                //后台配置了的话，就读取他的了
                setLayoutParamsHeight(i,params, picHeight);
            }else{
                //后台没有返回高度时，按比例默认设置一个高度
                setLayoutParamsHeight(i,params, picWidth * 428 / 540);
            }
            ivs[i].setLayoutParams(params);
            // The left slots get a 1 px right and bottom padding and the right slot only a bottom
            // one, which leaves thin gaps between the pictures.
            switch (i) {
                case 0:
                    ivs[i].setPadding(0, 0, 1, 1);
                    break;
                case 1:
                    ivs[i].setPadding(0, 0, 1, 1);
                    break;
                case 2:
                    ivs[i].setPadding(0, 0, 0, 1);
                    break;
            }
            LogUtils.e("TAG","宽："+params.width+"高："+params.height);
            //行数据内容赋值
            if(i < contents.size()){
                HomeRowContentEntity entity = contents.get(i);
                setCommodityData(mPosition,this.mHomeModelEntity.getColumnType(),ivs[i],  tvTitles[i], tvDescribes[i], rls[i], entity, eventType[i],mHomeModelEntity.getColumnName(),mHomeNavListBean.getNavName(),i);
            }else{
                // Loads an empty URL with a white placeholder, clearing any picture left from an
                // earlier bind of this recycled holder.
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, "", ivs[i], R.drawable.white);
                tvTitles[i].setText("");
                tvDescribes[i].setText("");
            }
        }

    }



    @Override
    public int getItemCount() {
        return mCount;
    }

    //根据左侧布局，重新设置高度
    private void setLayoutParamsHeight(int slotIndex, ViewGroup.LayoutParams layoutParams, int rowHeight) {
        switch (slotIndex) {
            case 0:
                layoutParams.height = rowHeight / 2;
                break;
            case 1:
                layoutParams.height = rowHeight / 2;
                break;
            case 2:
                layoutParams.height = rowHeight;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }

    /**
     * Looks up every view once when the holder is created, so binds reuse the same references.
     */
    public class ModelLeftTwoViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title_left_top;
        public TextView tv_title_left_bottom;
        public TextView tv_title_right;
        public TextView tv_descrip_left_top;
        public TextView tv_descrip_left_bottom;
        public TextView tv_descrip_right;
        public RelativeLayout rl_left_top;
        public RelativeLayout rl_left_bottom;
        public RelativeLayout rl_right;
        public View modeLeftTwoEdge;
        public HomePageSectionView sectionView;
        public LinearLayout mLayoutMain;
        public ImageView imageview_left_top;
        public ImageView imageview_left_bottom;
        public ImageView imageview_right;

        public ModelLeftTwoViewHolder(View itemView) {
            super(itemView);
            sectionView = itemView.findViewById(R.id.view_section);
            modeLeftTwoEdge= itemView.findViewById(R.id.view_modeLeftTwoEdge);
            mLayoutMain = itemView.findViewById(R.id.ll_left_twoitems_recommend);
            imageview_left_top = (ImageView) itemView.findViewById(R.id.imageview_left_top);
            imageview_left_bottom = (ImageView) itemView.findViewById(R.id.imageview_left_bottom);
            imageview_right = (ImageView) itemView.findViewById(R.id.imageview_right);
            tv_title_left_top = (TextView) itemView.findViewById(R.id.tv_title_left_top);
            tv_title_left_bottom = (TextView) itemView.findViewById(R.id.tv_title_left_bottom);
            tv_title_right = (TextView) itemView.findViewById(R.id.tv_title_right);
            tv_descrip_left_top = (TextView) itemView.findViewById(R.id.tv_descrip_left_top);
            tv_descrip_left_bottom = (TextView) itemView.findViewById(R.id.tv_descrip_left_bottom);
            tv_descrip_right = (TextView) itemView.findViewById(R.id.tv_descrip_right);
            rl_left_top = (RelativeLayout) itemView.findViewById(R.id.rl_left_top);
            rl_left_bottom = (RelativeLayout) itemView.findViewById(R.id.rl_left_bottom);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
        }
    }

    /**
     * 私有方法，用于对每个item进行数据赋值
     *
     * @param mEntity    数据对应的对象
     */
    private void setCommodityData(int IdPosition,String type,ImageView imgview, TextView tvTitle, TextView tvDescribe, RelativeLayout rl, final HomeRowContentEntity mEntity, final String PositionId,final String columnName,final String navName,final int modePosition) {
        ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment,
                mEntity.getPicture(), imgview, R.drawable.bg_loading_index);
        tvTitle.setText(mEntity.getTitle());
        try {
            // An invalid or missing colour string makes parseColor throw; catching here keeps the
            // rest of the slot bound.
            tvTitle.setTextColor(Color.parseColor(mEntity.getTitleColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData: color wrong");
        }
        tvDescribe.setText(mEntity.getDescription());
        try {
            tvDescribe.setTextColor(Color.parseColor(mEntity.getDescriptionColor()));
        } catch (Exception e) {
            Log.e("color wrong", "setCommodityData: color wrong");
        }
        // On click, opens the item's next page first and then records the event with this slot's
        // code and index.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomePageSectionView.setNextPageInfo(mEntity,mContext,null);
                RecordAgent.collectAgent(mContext, PositionId, IdPosition, mEntity.getShowmoreLinktype(),
                        mEntity.getShowmoreLinkvalue(),type,columnName,navName,modePosition);
            }
        });

    }

}
