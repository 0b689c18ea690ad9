/*
 * Binds navigation entries, each made of a picture, an optional coloured title and a click target.
 * The row value picks one of two image views and one of two sizing rules. When row is 4, a square
 * picture fills half a quarter of the window width. Otherwise the picture width is a fifth of the
 * window width after a fixed margin is taken off, and its height follows a 216:168 ratio. Clicks
 * are passed with the bound entity and position to a listener set through a setter.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

/**
 * Description: 导航模板，每项显示图片和标题<br>
 */
public class NavigationTemplateAdapter extends RecyclerView.Adapter<NavigationTemplateAdapter.MyViewHolder> {

    private Context mContext;
    private List<HomeRowContentEntity> mContentList;
    /**
     * The value 4 selects the square four-column image view; any other value selects the
     * fifth-width image view.
     */
    private int row;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public NavigationTemplateAdapter(Context mContext, List<HomeRowContentEntity> datas, int row, GroupAdapterHomeFragment activity) {
        this.mContext = mContext;
        this.mContentList = datas;
        this.row = row;
        this.mGroupAdapterHomeFragment = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.navigation_template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeRowContentEntity model = mContentList.get(position);
        String pictureUrlPath = model.getPicture();
        String title = model.getTitle();
        // When the picture is null, neither image view is resized or loaded.
        if (pictureUrlPath != null) {
            //动态适配ImageView的尺寸
            int artImgWidth = 0;
            if (row == 4) {
                ViewUtil.setViewVisibility(View.GONE, holder.iv);
                ViewUtil.setViewVisibility(View.VISIBLE, holder.iv4);

                // For example, a 1080 px window gives 1080 / 4 * 0.5 = 135 px for each side.
                artImgWidth = (int) (DeviceUtil.getWindowWidth(mContext) / 4 * 0.5);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(artImgWidth, artImgWidth);
                linearParams.gravity = Gravity.CENTER;
                holder.iv4.setLayoutParams(linearParams);
                ImageLoadManager.getInstance().getFrame().loadImage(mContext, model.getPicture(), holder.iv4, R.drawable.bg_loading_index);
            } else {
                // For example, a 1080 px window leaves 1080 - 132 = 948 px, which gives 189 px
                // after dividing by five. The height is then 189 * 168 / 216 = 147 px.
                artImgWidth = (int) (DeviceUtil.getWindowWidth(mContext) - 22 - 110.0);
                artImgWidth = artImgWidth /5;
                int artImgHeigh = artImgWidth * 168/216;
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(artImgWidth, artImgHeigh);
                linearParams.gravity = Gravity.CENTER;
                holder.iv.setLayoutParams(linearParams);
                ImageLoadManager.getInstance().getFrame().loadImage(mContext, model.getPicture(), holder.iv, R.drawable.bg_loading_index);
            }

        }

        // The title is shown when present and hidden when empty.
        if (!TextUtils.isEmpty(title)) {
            ViewUtil.setViewVisibility(View.VISIBLE, holder.tv);
            holder.tv.setText(model.getTitle());
            // Color.parseColor throws on a null or badly formed colour string. The exception is
            // caught and logged, and the text keeps the colour it already had.
            try {
                holder.tv.setTextColor(Color.parseColor(model.getTitleColor()));
            } catch (Exception e) {
                Log.e("color wrong", "onBindViewHolder: color wrong");
            }
        } else {
            ViewUtil.setViewVisibility(View.GONE, holder.tv);
        }

        // The listener is only attached if it was set before binding. The click reports the entity
        // and position captured when the row was bound, not the position at click time.
        if (mNavigationItemClickListener != null) {
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNavigationItemClickListener.onNavigationItemClick(model, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll;
        ImageView iv;
        ImageView iv4;
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The click listener goes on this inner layout, not on itemView.
            ll = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            iv = (ImageView) itemView.findViewById(R.id.iv_image);
            iv4 = (ImageView) itemView.findViewById(R.id.iv_image4);
            tv = (TextView) itemView.findViewById(R.id.id_num);
        }
    }

    //自定义一个点击监听接口
    public interface NavigationItemClickListener {
        void onNavigationItemClick(HomeRowContentEntity data, int position);
    }

    //声明点击监听者
    private NavigationItemClickListener mNavigationItemClickListener;

    //暴露一个方法给调用者来设置我们的监听者
    public void setOnRecyclerItemClickListener(NavigationItemClickListener onRecyclerItemClickListener) {
        this.mNavigationItemClickListener = onRecyclerItemClickListener;
    }

}
