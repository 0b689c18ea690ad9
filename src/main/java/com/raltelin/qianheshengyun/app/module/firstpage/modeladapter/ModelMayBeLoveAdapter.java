/*
 * Binds the home page "maybe like" block: the inflated layout holds a nested RecyclerView. On each
 * bind, that RecyclerView gets a new two-column vertical GridLayoutManager, fixed size, and nested
 * scrolling turned off. This setup runs before the list checks, so it happens even when the list
 * is null or empty, and binding returns once either check fails. The item count is the size given
 * to the constructor, not the list length.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;

import java.util.List;

/**
 * 首页猜你喜欢adapter
 */
public class ModelMayBeLoveAdapter extends DelegateAdapter.Adapter<ModelMayBeLoveAdapter
        .ModelMayBeLoveViewHolder> {

    private MayBeLikeItemDataAdapter mayBeLikeAdapter;
    private final Context mContext;
    private final GridLayoutHelper mLayoutHelper;
    /**
     * Returned as the item count, independent of the list size.
     */
    private final int mSize;

    /**
     * Held by reference as passed in; only checked for null and emptiness during bind.
     */
    private List<HomePageMaybeLoveEntity> mHomeModelEntity;
    private final int mPosition;


    private HomeFragment mHomeFragment;

    public ModelMayBeLoveAdapter(Context context, GridLayoutHelper layout, int size,
                                 List<HomePageMaybeLoveEntity> entity, int position, HomeFragment fragment) {
        mContext = context;
        mLayoutHelper = layout;
        mSize = size;
        mHomeModelEntity = entity;
        mPosition = position;
        mHomeFragment = fragment;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ModelMayBeLoveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_model_maybe_like, parent, false);
        return new ModelMayBeLoveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelMayBeLoveViewHolder holder, int position) {
        // A new manager is built on every bind and replaces whatever the recycled holder had
        // before.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        holder.recyclerMayBeLike.setLayoutManager(layoutManager);
        holder.recyclerMayBeLike.setHasFixedSize(true);
        // Keeps the inner grid out of nested scrolling with the outer list.
        holder.recyclerMayBeLike.setNestedScrollingEnabled(false);

        // A null list and an empty list both end the bind after the layout setup above.
        if (mHomeModelEntity == null) return;
        if (mHomeModelEntity.size() <= 0) return;

    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    public class ModelMayBeLoveViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerMayBeLike;

        public ModelMayBeLoveViewHolder(View itemView) {
            super(itemView);
            recyclerMayBeLike = (RecyclerView) itemView.findViewById(R.id
                    .maybe_like_recycler_view);
        }
    }
}
