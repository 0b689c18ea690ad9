/*
 * Binds a list of string maps to rows of recyclerview_item. Each row shows the map's "viewType",
 * "title" and "url" values in three text views. The view holder looks up the row's widgets once,
 * when it is created, and binding only sets text.
 */
package com.obtaren.easdk.view.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.easdk.R;

import java.util.List;
import java.util.Map;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder> {
    /**
     * Kept as the caller's list, not copied.
     */
    private List<Map<String, String>> viewInfo;
    private Context context;

    public RecyclerViewAdapter(Context context, List<Map<String, String>> viewInfo) {
        this.context = context;
        this.viewInfo = viewInfo;
    }

    @NonNull
    @Override
    public RecyclerViewAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //为ViewHolder载入具体的布局内容，用于缓存子项的View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewAdapter.RecyclerViewHolder holder, int position) {
        //为holder的子项View填充数据
        if (viewInfo != null) {
            // A missing key gives null, which is passed straight to setText.
            Map<String, String> viewMap = viewInfo.get(position);
            String type = viewMap.get("viewType");
            String title = viewMap.get("title");
            String url = viewMap.get("url");

            holder.textViewType.setText(type);
            holder.textViewTitle.setText(title);
            holder.textViewUrl.setText(url);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never asked for a
        // position.
        if (viewInfo == null || viewInfo.size() < 1) {
            return 0;
        }
        return viewInfo.size();
    }


    //定义ViewHolder
    class RecyclerViewHolder extends RecyclerView.ViewHolder { // ViewHolder表示要展示的子项
        /**
         * Views are looked up by id once per holder and reused on every rebind.
         */
        private View mView;
        private TextView textViewType;
        private TextView textViewTitle;
        private TextView textViewUrl;
        private CheckBox checkBox;

        public RecyclerViewHolder(View itemView) { // 子项的构造函数，必须要传入View类型参数
            super(itemView);
            mView = itemView;
            initView();
        }

        private void initView() {
            textViewTitle = mView.findViewById(R.id.view_title);
            textViewType = mView.findViewById(R.id.view_type);
            textViewUrl = mView.findViewById(R.id.view_url);
            checkBox = mView.findViewById(R.id.view_checkbox);
        }
    }
}
