/*
 * Shows an order-confirmation goods block whose layout depends on the sale groups passed in as
 * list, not on the row's data item. Exactly one group holding exactly one goods gets a one-goods
 * layout with a full OrderExpandableLayout. Anything else gets a summary with up to four
 * thumbnails, a total quantity and a see-all entry that opens GoodsListPageActivity. onViewCreate
 * and onViewAttach apply the same test, so the binding branch matches the inflated layout. Gift
 * tips in both layouts come from setGoodTipsList and appear only if it is called before rows bind.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.library.common.entity.GoodTips;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayout;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.module.order.GoodsListPageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderSaleSplitNewAdapter extends BaseFrameAdapter<List<SaleObject>> {

    private Context mContext;
    private int size;
    private List<GoodTips> goodTips;

    /**
     * Read by every bind in place of each row's data item; its size also fixes the view type.
     */
    private final List<SaleObject> list;

    /**
     * The data goes to the base class, while list drives all binding and must be non-null because
     * its size is read here.
     */
    public OrderSaleSplitNewAdapter(Activity context, List<List<SaleObject>> data, List<SaleObject> list) {
        super(context, data);
        this.list = list;
        this.size = list.size();
        this.mContext = context;
    }


    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup convertView) {
        // For example, one group with one goods uses the one-goods layout, while one group with
        // two goods, or two groups, use the summary layout.
        if (list.size() == 1 && list.get(0).getList() != null && list.get(0).getList().size() == 1) {
            //只有1个商品
            return inflater.inflate(R.layout.item_one_order_confirm_new, convertView, false);
        } else {
            //多个商品
            return inflater.inflate(R.layout.item_order_confirm_new, convertView, false);
        }
    }


    @Override
    protected void onViewAttach(int position, List<SaleObject> item, View convertView) {
        if (list.size() == 1 && list.get(0).getList() != null && list.get(0).getList().size() == 1) {
            //只有1个商品
            OrderExpandableLayout view_one_goods = convertView.findViewById(R.id.oel_content_view);
            // The single group's goods and freight feed the same inner adapter used by the other
            // split adapters.
            OrderSaleExpandableLayoutAdapter adapter = new OrderSaleExpandableLayoutAdapter(mContext, list.get(0).getList(), list.get(0).getFreight());
            view_one_goods.setAdapter(adapter);

            LinearLayout llgoodTips = convertView.findViewById(R.id.ll_good_tips);
            // Cleared before adding tips so that rebinding does not duplicate them.
            llgoodTips.removeAllViews();
            if (goodTips != null && goodTips.size() > 0) {
                for (GoodTips tips : goodTips) {
                    // Each tip becomes a full-width horizontal row: the tip type in brackets, then
                    // the description.
                    LinearLayout goodTipsLayout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    goodTipsLayout.setLayoutParams(layoutParams);
                    goodTipsLayout.setOrientation(LinearLayout.HORIZONTAL);

                    View tagsView = View.inflate(mContext, R.layout.item_goods_giveway_tag, null);
                    TextView tag = tagsView.findViewById(R.id.tv_tag);
                    tag.setText("[" + tips.tipsTypeString + "]");

                    TextView describe = tagsView.findViewById(R.id.tv_tag_describe);
                    describe.setText(tips.tips);

                    goodTipsLayout.addView(tagsView);
                    llgoodTips.addView(goodTipsLayout);
                }

            }
        } else {
            //多个商品
            final CardView cardView1 = convertView.findViewById(R.id.cd_goods_1);
            final CardView cardView2 = convertView.findViewById(R.id.cd_goods_2);
            final CardView cardView3 = convertView.findViewById(R.id.cd_goods_3);
            final CardView cardView4 = convertView.findViewById(R.id.cd_goods_4);
            ImageView imgView1 = convertView.findViewById(R.id.iv_goods_1);
            ImageView imgView2 = convertView.findViewById(R.id.iv_goods_2);
            ImageView imgView3 = convertView.findViewById(R.id.iv_goods_3);
            ImageView imgView4 = convertView.findViewById(R.id.iv_goods_4);
            List<CardView> cardViews = new ArrayList<>();
            cardViews.add(cardView1);
            cardViews.add(cardView2);
            cardViews.add(cardView3);
            cardViews.add(cardView4);
            List<ImageView> imgViews = new ArrayList<>();
            imgViews.add(imgView1);
            imgViews.add(imgView2);
            imgViews.add(imgView3);
            imgViews.add(imgView4);


            //赠品tips
            final TextView tv_goods_number = convertView.findViewById(R.id.tv_goods_number);
            final ConstraintLayout cl_see_all = convertView.findViewById(R.id.cl_see_all);
            final LinearLayout llgoodTips = convertView.findViewById(R.id.ll_good_tips);
            final View view_bottom = convertView.findViewById(R.id.view_bottom);
            // Cleared on each bind for the same reason as in the one-goods branch.
            llgoodTips.removeAllViews();
            if (goodTips != null && goodTips.size() > 0) {
                for (GoodTips tips : goodTips) {
                    LinearLayout goodTipsLayout = new LinearLayout(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    goodTipsLayout.setLayoutParams(layoutParams);
                    goodTipsLayout.setOrientation(LinearLayout.HORIZONTAL);

                    View tagsView = View.inflate(mContext, R.layout.item_goods_giveway_tag, null);
                    TextView tag = tagsView.findViewById(R.id.tv_tag);
                    tag.setText("[" + tips.tipsTypeString + "]");

                    TextView describe = tagsView.findViewById(R.id.tv_tag_describe);
                    describe.setText(tips.tips);

                    goodTipsLayout.addView(tagsView);
                    llgoodTips.addView(goodTipsLayout);
                }
                // The bottom view is shown only when at least one tip exists.
                view_bottom.setVisibility(View.VISIBLE);
            } else {
                view_bottom.setVisibility(View.GONE);
            }

            List<String> imgUrls = new ArrayList<>();
            int allGoodsNumber = 0;
            // Collects one image URL per goods and sums the quantities across all groups. For
            // example, groups holding quantities [2] and [1, 3] give 3 URLs and a total of 6.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Groups whose inner list is null contribute no goods.
                    if (list.get(i).getList() == null) {
                        continue;
                    }
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        imgUrls.add(list.get(i).getList().get(j).getPic_url());
                        allGoodsNumber += list.get(i).getList().get(j).getSku_num();
                    }
                }
            }

            // At most four thumbnails are shown. Cards past the URL count are not touched here and
            // keep their layout visibility.
            for (int i = 0; i < imgUrls.size(); i++) {
                if (i == 4) {
                    break;
                }
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, imgUrls.get(i), imgViews.get(i), R.drawable.bg_loading_index);
                cardViews.get(i).setVisibility(View.VISIBLE);
            }
            // A total above 99 is capped in the text, so 150 shows as "99+".
            tv_goods_number.setText("共" + (allGoodsNumber > 99 ? "99+" : allGoodsNumber) + "件");
            // A total of 0 or 1 uses INVISIBLE, which keeps the entry's space in the layout.
            if (allGoodsNumber > 1) {
                cl_see_all.setVisibility(View.VISIBLE);
            } else {
                cl_see_all.setVisibility(View.INVISIBLE);
            }

            // Copied into a final local so the click listener can capture it.
            final int finalAllGoodsNumber = allGoodsNumber;
            cl_see_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, GoodsListPageActivity.class);
                    // The cast requires the runtime list to be Serializable (for example an
                    // ArrayList), or the click throws ClassCastException.
                    intent.putExtra("SaleObjectList", (Serializable) list);
                    intent.putExtra("allGoodsNumber", finalAllGoodsNumber);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * Only swaps the reference; rows already bound show the new tips only after they bind again.
     */
    public void setGoodTipsList(List<GoodTips> goodTips){
        this.goodTips = goodTips;
    }

    /**
     * For example, 3 groups give type 3 and 25 groups give type 9.
     */
    @Override
    public int getItemViewType(int position) {
        // Returns the list size for every row, capped below the type count of 10.
        return Math.min(size, getViewTypeCount() - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }
}
