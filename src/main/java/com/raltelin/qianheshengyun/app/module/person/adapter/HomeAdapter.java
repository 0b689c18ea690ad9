/*
 * Binds a grid of personal-center buttons from MyCenterBtnEntity items, each showing an icon and a
 * name. The icon is sized from the window width at bind time. A row is made clickable only when
 * its entity has both a type and a name and a RecyclerItemClickListener was set before the bind. A
 * tap passes position, type, URL and name to that listener. The adapter itself does no navigation.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.raltelin.qianheshengyun.app.entity.MyCenterBtnEntity;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyCenterBtnEntity> mlist;

    public HomeAdapter(Context context, List<MyCenterBtnEntity> list) {
        mContext = context;
        mlist = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_home, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry returns early, so the recycled holder keeps its earlier icon, text and
        // listener.
        MyCenterBtnEntity itemEntity = mlist.get(position);

        if(itemEntity==null){
            return;
        }

        final  String  name= itemEntity.getName();
        String icon = itemEntity.getImagePath();
        final String type= itemEntity.getType();
        final String urlAddress= itemEntity.getUrlAddress();


        if (icon != null && !TextUtils.isEmpty(icon)) {
            // Makes the icon square at 30% of a quarter of the window width. A 1080-pixel window
            // gives 1080 / 4 = 270, times 0.3 = 81 pixels a side. The int cast drops any fraction.
            int i = (int) (DeviceUtil.getWindowWidth(mContext) / 4 * 0.3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i,i);
            layoutParams.gravity= Gravity.CENTER;
            holder.iv.setLayoutParams(layoutParams);
            ViewUtil.setMargins(holder.iv,0,51,0,30);
            ImageLoadManager.getInstance().getFrame().loadImage(mContext,icon,holder.iv, R.drawable.bg_loading_index);
        }

        // A missing name leaves the recycled TextView's earlier text in place.
        if (name != null && !TextUtils.isEmpty(name)) {
            holder.tv.setText(name);
        }


        // The listener is read at bind time, so setOnRecyclerItemClickListener has to be called
        // before rows bind, or the data refreshed after it, for taps to work. Rows missing a type
        // or a name get no listener from this bind.
        if (null != mRecyclerItemClickListener) {
            if (type !=null&&!TextUtils.isEmpty(type)) {
                if(name!=null&&!TextUtils.isEmpty(name)){
                    holder.ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRecyclerItemClickListener.onLinearLayoutClick(position,type,urlAddress,name);
                        }
                    });
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        return mlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 0, so any holder can be recycled for any position.
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        TextView tv;
        ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll_layout);
            tv = itemView.findViewById(R.id.id_num);
            iv = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * 点击事件接口
     */
    public interface RecyclerItemClickListener {
        void onLinearLayoutClick(int position,String type,String urlAddress,String title);
    }

    /**
     * Null until setOnRecyclerItemClickListener is called.
     */
    private RecyclerItemClickListener mRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        this.mRecyclerItemClickListener = recyclerItemClickListener;
    }

}
