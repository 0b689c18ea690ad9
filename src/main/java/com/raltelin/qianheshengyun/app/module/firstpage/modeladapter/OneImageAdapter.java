/*
 * Supplies one vlayout block of the home page that shows the first content entry of a
 * HomeModelEntity as a single tappable image. Binding sizes the image from the entry's picture
 * height, loads the picture with a placeholder chosen by that height, and sets a click listener. A
 * tap opens the target described by the first entry and records an analytics event with this
 * block's position, the column and the navigation name. Placement and item count come from the
 * constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.List;

public class OneImageAdapter extends DelegateAdapter.Adapter<OneImageAdapter.OneImageViewHolder> {
    private LayoutHelper mLayoutHelper;
    /**
     * Returned by getItemCount exactly as it was passed to the constructor.
     */
    private int mCount = 0;
    private HomeModelEntity mHomeModelEntity;
    /**
     * Block position given by the caller; the click event sends this value, not the bind position.
     */
    private final int mPosition;
    Context mContext;
    private final HomeNavListBeanEntity mHomeNavListBean;
    /**
     * Passed to the image loader as its first argument on every load.
     */
    private HomeFragment mHomeFragment;

    public OneImageAdapter(Context context, SingleLayoutHelper layoutHelper, int count, HomeModelEntity modelEntity, int position,
                           HomeNavListBeanEntity homeNavListBean, HomeFragment homeFragment) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mHomeModelEntity = modelEntity;
        mPosition = position;
        mHomeNavListBean = homeNavListBean;
        mHomeFragment = homeFragment;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Hands vlayout the injected single-item helper unchanged.
        return mLayoutHelper;
    }

    @Override
    public OneImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_model_ten without attaching it; RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_ten, parent, false);
        return new OneImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OneImageViewHolder holder, int position) {
        //头部间隔
        ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, holder.view_modeOneImage);

        // Only the first entry of the list is ever shown; any later entries are ignored.
        final List<HomeRowContentEntity> contentList = mHomeModelEntity.getContentList();
        if (contentList != null && contentList.size() > 0) {
            HomeRowContentEntity contentEntity = contentList.get(0);
            // The image is sized and loaded only when the first entry has product info; otherwise
            // the holder keeps the image and size from its last bind.
            if (contentEntity != null && contentEntity.getProductInfo() != null) {
                // A positive height sets an exact pixel height at full width; zero or a negative
                // value keeps the current layout params, which for a recycled holder are those of
                // its last bind.
                if(contentEntity.getPicHeight()>0){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            contentEntity.getPicHeight());
                    holder.imageview.setLayoutParams(params);
                }
                // Heights above 50 get the large default placeholder and smaller ones get white:
                // 300 gives default_big_bg at 300 px, 40 gives white at 40 px, and 0 gives white
                // at the existing height.
                if (contentEntity.getPicHeight() > 50) {
                    ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, contentEntity.getPicture(),
                            holder.imageview, R.drawable.default_big_bg,false);
                } else {
                    ImageLoadManager.getInstance().getFrame().loadImage(mHomeFragment, contentEntity.getPicture(),
                            holder.imageview, R.drawable.white,false);
                }
            }
        }
        // Listener is set even when the content list is empty; a tap then does nothing.
        // mHomeNavListBean is dereferenced without a null check.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list again at tap time, so a list emptied after binding turns the tap
                // into a no-op.
                if (mHomeModelEntity.getContentList() == null || mHomeModelEntity.getContentList().isEmpty()) {
                    return;
                }
                // Navigation uses the first entry, the same entry whose image was bound.
                HomePageSectionView.setNextPageInfo(mHomeModelEntity.getContentList().get(0),mContext,null);
                // Sends "1335" with the block position, the first entry's link type and value, the
                // column type and name, the navigation name and a trailing 0.
                RecordAgent.collectAgent(mContext,"1335",mPosition,mHomeModelEntity.getContentList().get(0).getShowmoreLinktype(),mHomeModelEntity.getContentList().get(0).getShowmoreLinkvalue(),
                        mHomeModelEntity.getColumnType(),mHomeModelEntity.getColumnName(),mHomeNavListBean.getNavName(),0);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the fixed type 2 for every position; onCreateViewHolder does not read viewType.
        return 2;

    }

    /**
     * A non-static inner class that holds the image, the outer layout and the top edge view that
     * ModelSettingsUtil sizes.
     */
    class OneImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageview;
        public View modelTwoViewLayout;
        public View view_modeOneImage;

        public OneImageViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.imageview);
            modelTwoViewLayout = itemView.findViewById(R.id.item_model_ten_layout);
            view_modeOneImage = itemView.findViewById(R.id.view_modeOneImage);
        }
    }
}
