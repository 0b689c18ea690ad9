/*
 * Shows the products of one flash-sale session as a single vertical list embedded in a vlayout
 * page. On each bind it takes the response's items and resets every product's remind flag to "0".
 * It then reads the reminder states saved under the session's eventCode through SpSaveListUtil and
 * marks matching products "1". Finally it hands the items to a new SeckillProductAdapter. The
 * response and session come from the constructor and are read again on every bind.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.modeladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductItemBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.SeckillProductAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SpSaveListUtil;

import java.util.List;

// 秒杀商品列表
public class SeckillGoodsListAdapter extends DelegateAdapter.Adapter<SeckillGoodsListAdapter.ModelVideoPlayListViewHolder> {


    private final Context mContext;
    private final SingleLayoutHelper mLayoutHelper;
    private final int mCount;
    /**
     * Holds the items from the most recent bind; their remind flags are set on the objects
     * returned by getItems.
     */
    private List<SeckillListProductItemBean> mItems;
    private SeckillListProductResponse mSeckillListProductResponse;
    /**
     * Session whose eventCode keys the saved reminder states; it must be non-null before binding.
     */
    private SeckillTimeListItemBean mDate;
    SpSaveListUtil spSaveListUtil;
    private static final String TAG = "SeckillGoodsListAdapter";
    private int count=0;
    //构造函数
    public SeckillGoodsListAdapter(Context context, SingleLayoutHelper layoutHelper, int count,
                                   SeckillListProductResponse seckillListProductResponse, SeckillTimeListItemBean date) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mSeckillListProductResponse = seckillListProductResponse;
        this.mDate = date;
        // Created once per adapter and reused on every bind to read the saved states.
        spSaveListUtil = new SpSaveListUtil(mContext);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public ModelVideoPlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_model_seckill_goods_list, parent, false);
        return new ModelVideoPlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ModelVideoPlayListViewHolder holder, final int position) {
        //商品列表 名称 布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                //禁止recycleview 自身的上下滚动
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);   //设置为竖向
        holder.mRecyclerView.setLayoutManager(layoutManager);
        mItems = mSeckillListProductResponse.getItems();
        // Flags are reset before merging, so a product whose saved reminder is no longer "1" does
        // not keep a "1" from an earlier bind.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setIsRemind("0");
        }
        // Saved reminder states are loaded on each bind, keyed by the session's eventCode; mDate
        // must be non-null.
        List<SeckillStateBean> seckillData = spSaveListUtil.getDataList(mDate.eventCode);
        //判断本地预约的点击状态
        if (seckillData != null) {
            // Each item is compared against each saved entry by productCode. For example, items A
            // and B with saved entries {A,"1"} and {B,"0"} end as A="1" and B="0". If duplicate
            // entries exist, any "1" wins.
            for (int i = 0; i < mItems.size(); i++) {
                for (int j = 0; j < seckillData.size(); j++) {
                    // Calls equals on the item's code, so every item needs a non-null productCode.
                    if (mItems.get(i).getProductCode().equals(seckillData.get(j).productCode)) {
                        if ("1".equals(seckillData.get(j).switchStatus)) {
                            mItems.get(i).setIsRemind("1");
                        }
                    }
                }
            }
        }

        // A new inner adapter is built on every bind from the freshly flagged items.
        SeckillProductAdapter adapter = new SeckillProductAdapter(mContext, mSeckillListProductResponse, mItems, mDate);
        holder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Always reports one row, whatever count was passed in, because the whole product list sits
     * inside that one row.
     */
    @Override
    public int getItemCount() {
        //正常应该是 1 ，因为这只是一个列表
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists.
        return 0;
    }


    //初始化 控件
    public class ModelVideoPlayListViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inner list that receives the SeckillProductAdapter.
         */
        public RecyclerView mRecyclerView;

        public ModelVideoPlayListViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.seckill_list_recyclerView);
        }
    }
}
