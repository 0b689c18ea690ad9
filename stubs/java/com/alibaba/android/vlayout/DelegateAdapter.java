/*
 * Stand-in for vlayout's DelegateAdapter (see LayoutHelper): one RecyclerView adapter that shows
 * its sub-adapters one after another. Each sub-adapter's view types are kept apart, and its rows
 * take the columns its LayoutHelper asks for.
 */
package com.alibaba.android.vlayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    private static final int TYPES_PER_ADAPTER = 1 << 16;

    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.mLayoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = adapterIndex(position);
                int span = index < 0 ? 1 : mHelpers.get(index).getSpanCount();
                return mLayoutManager.getSpanCount() / span;
            }
        });
    }

    public void setAdapters(List<Adapter> adapters) {
        clear();
        int columns = 1;
        for (Adapter adapter : adapters) {
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            if (helper == null) {
                helper = new com.alibaba.android.vlayout.layout.SingleLayoutHelper();
            }
            adapter.registerAdapterDataObserver(mObserver);
            mAdapters.add(adapter);
            mHelpers.add(helper);
            columns = lcm(columns, helper.getSpanCount());
        }
        mLayoutManager.setSpanCount(columns);
        notifyDataSetChanged();
    }

    public void clear() {
        for (Adapter adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        mHelpers.clear();
        notifyDataSetChanged();
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    private int adapterIndex(int position) {
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        return -1;
    }

    private int localPosition(int position) {
        for (Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < count) {
                return position;
            }
            position -= count;
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = adapterIndex(position);
        return index * TYPES_PER_ADAPTER + mAdapters.get(index).getItemViewType(localPosition(position));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Adapter adapter = mAdapters.get(viewType / TYPES_PER_ADAPTER);
        return adapter.onCreateViewHolder(parent, viewType % TYPES_PER_ADAPTER);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        mAdapters.get(adapterIndex(position)).onBindViewHolder(holder, localPosition(position));
    }
}
