/*
 * Shows an invitation to join an existing group-buy team. On create it reads a collage code from
 * the launching intent, requests the team's details and fills the price, stock, countdown and
 * member avatars from the response. If the team is already full or has failed, it shows a toast,
 * opens product detail after a second, and finishes when that screen returns. For an open team it
 * then requests product and SKU data, and onAllSuccess copies that data into goodsDeta, which the
 * join button needs before it will do anything. A tap either opens the spec picker or buys the
 * only SKU, logs an analytics event, and posts a buy-now task on the event bus carrying the team
 * code.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.CommonSharePopView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.TimerGroupBuyInvite;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PopviewInitPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewRefreshPartEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.ArgoInfoForCollage;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsResponse;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.GoodsDeta;
import com.raltelin.qianheshengyun.app.module.product.PopviewTransformUtil;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailDialog;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailSeckillPopView;
import com.raltelin.qianheshengyun.app.module.product.ProductHelper;
import com.raltelin.qianheshengyun.app.module.product.ProductHttpHelpter;
import com.kf5.sdk.system.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 参与拼团
 */
public class GroupBuyingInviteArrivalActivity extends BaseActivity implements ANSAutoPageTracker {
    private ImageView iv_product;
    private TextView tv_join_groupbuying;
    private LinearLayout ll_all;
    private TimerGroupBuyInvite timer_invite;
    private TextView tv_groupbuying_num_remind;
    /**
     * Overwritten from the launching intent's "collageCode" extra in groupbuyingDetailsRequest. It
     * is sent in the team-info request and later attached to the buy intent so the order joins
     * this team.
     */
    private String collageCode = "";
    private String productCode = "";//商品编号
    private TextView tv_product_name;
    private PriceTextView tv_product_price;
    private TextView tv_stock;
    private TextView tv_groupbuying_num;
    private TextView tv_groupbuying_total_num;
    private CircleImageView groupbuying_header_view;
    private String productName;
    /**
     * Analytics attributes taken from the team response. buyAction reads every field, so buying
     * depends on initGroupBuyingData having run for an open team.
     */
    private ArgoInfoForCollage argoInfo;
    /**
     * Assigned only after the full and failed status checks pass. buyAction parses its market and
     * activity prices.
     */
    private GroupBuyingDetailsResponse mGroupBuyingDetail;
    /**
     * Set to true when the countdown ends. onAllSuccess checks it so that product data arriving
     * late cannot make the join button clickable again.
     */
    private boolean isGroupbuyingEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_invite_arrival);
        setHeadTiltil(R.id.group_buy_title, 0, "参与拼团", this);
        initView();
        // The dialog has to exist before the request starts, because onHttpRequestBegin calls
        // show() on it and onHttpRequestComplete closes it.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        groupbuyingDetailsRequest();

        // initGroupBuyingData posts through httpHelpter, and the join handler reads goodsDeta, so
        // both must exist before the team response is handled.
        goodsDeta = new GoodsDeta();
        httpHelpter = new ProductHttpHelpter();

        mGoodsDetailDialog = new ProductDetailDialog(this);

        // Registers the product callback whose onAllSuccess fills goodsDeta. Without it the join
        // button never gets SKU data and its tap returns early.
        setListner();
    }

    /**
     * The API name appears twice: once appended to ERP_URL as the endpoint, and once passed to
     * JYHttpHandler.getRequest to build the body. The reply is parsed into
     * GroupBuyingDetailsResponse and handed to requestListener.
     */
    private void groupbuyingDetailsRequest() {
        collageCode = getIntent().getStringExtra("collageCode");
        GroupBuyingDetailsRequest mGroupBuyingDetailsRequest = new GroupBuyingDetailsRequest();
        mGroupBuyingDetailsRequest.setCollageCode(collageCode);
        HttpHelper httphelper = new HttpHelper(this);
        httphelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageTeamInfo", JYHttpHandler.getRequest(this,
                mGroupBuyingDetailsRequest, "com_cmall_familyhas_api_ApiCollageTeamInfo"), GroupBuyingDetailsResponse.class, requestListener);
    }

    RelativeLayout rl_friend_one, rl_friend_two, rl_friend_three, rl_friend_placeholder;
    /**
     * Routes the team-info reply. An empty body is ignored, result code 1 fills the screen through
     * initGroupBuyingData, and any other code shows the server's message as a toast. A failed
     * request only calls super, so no message of its own appears.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestFailed(String responseString, HttpContext context) {
            super.onHttpRequestFailed(responseString, context);
        }

        @Override
        public void onHttpRequestSuccess(String responseString, HttpContext context) {
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            if (context != null && context.getResponseObject() != null) {
                if (context.getResponseObject() == null) {
                    return;
                }
                // This local shadows the field of the same name. The field is assigned later,
                // inside initGroupBuyingData, and only for an open team.
                GroupBuyingDetailsResponse mGroupBuyingDetail = (GroupBuyingDetailsResponse) context
                        .getResponseObject();
                if (mGroupBuyingDetail == null)
                    return;
                if (mGroupBuyingDetail.getResultCode() == 1) {
                    initGroupBuyingData(mGroupBuyingDetail);
                } else {
                    ToastUtil.showToast(GroupBuyingInviteArrivalActivity.this, mGroupBuyingDetail.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String responseString, HttpContext context) {

            //关闭主界面的加载框
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

        // Shows the same loading dialog that onHttpRequestComplete closes.
        @Override
        public void onHttpRequestBegin(String responseString) {

            mLoadingDialog.show();
        }

        @Override
        public void onHttpRequestCancel(String responseString, HttpContext context) {
        }
    };
    TextView tv_more;
    private CircleImageView circle_header_view, circle_friend_view_one, circle_friend_view_two,
            circle_friend_view_three;
    RelativeLayout rl_header;

    /**
     * 参数拼团数据
     *
     * @param mGroupBuyingDetail
     */
    private void initGroupBuyingData(GroupBuyingDetailsResponse mGroupBuyingDetail) {
        //拼团状态
        if (mGroupBuyingDetail.collageStatus.equals("449748300002")) {//成功
            // A full team: the toast is shown and the user is sent to product detail. No views are
            // filled and no product request is made, so the join button never gets SKU data.
            ToastUtil.showToast(this, "此团名额已满，请开启新团");
            goNextActity(mGroupBuyingDetail);
            return;
        } else if (mGroupBuyingDetail.collageStatus.equals("449748300003")) {//失败
            // A failed team follows the same path as a full one, with a different message.
            ToastUtil.showToast(this, "此团已失败，请开启新团");
            goNextActity(mGroupBuyingDetail);
            return;
        }

        //倒计时结束监听
        timer_invite.setTimeEndListener(new TimerGroupBuyInvite.TimeEndListener() {
            @Override
            public void onTimeEnd() {
                // When the countdown runs out, the join button turns grey and unclickable, and
                // isGroupbuyingEnd is recorded.
                showGroupingbuyingOver();
            }
        });

        // Parsing endTime or collagePerson can throw, and so can reading personInfo. Any exception
        // is swallowed, which leaves the countdown and the remaining-seats text unset while the
        // rest of the method still runs.
        try {
            long endtime = TimeUtils.getStringDateToTime(mGroupBuyingDetail.endTime,
                    "yyyy-MM-dd HH:mm:ss");

            // The countdown is in whole seconds. For example, an end time of 10:00:00 with the
            // clock at 09:58:30 gives 90000 ms, and 90000 / 1000 = 90. A past end time gives a
            // negative value.
            long end = (endtime - System.currentTimeMillis()) / 1000;

            timer_invite.setEndTime(end);

            int teamSize = Integer.parseInt(mGroupBuyingDetail.collagePerson);
            int joinedCount = mGroupBuyingDetail.personInfo.size();
            // The remaining seats are the team size minus the members listed. For example,
            // collagePerson "3" with two members shows "1".
            tv_groupbuying_num_remind.setText((teamSize - joinedCount) + "");
        } catch (Exception e) {

        }

        // The response is kept only from this point on, after both early returns. buyAction relies
        // on it for prices.
        this.mGroupBuyingDetail = mGroupBuyingDetail;
        // supportCollage "1" sends a join tap to the purchase path. Any other value shows the
        // share popup instead.
        supportCollage = mGroupBuyingDetail.supportCollage;

        tv_stock.setText(mGroupBuyingDetail.salesNum);
        tv_groupbuying_num.setText(mGroupBuyingDetail.collagePerson + "");
        // For example, collagePerson "3" produces the label "3人拼团价：".
        tv_groupbuying_total_num.setText(mGroupBuyingDetail.collagePerson + "人拼团价：");

        argoInfo = mGroupBuyingDetail.argoInfo;
        productCode = mGroupBuyingDetail.productCode;
        productName = mGroupBuyingDetail.productName;
        tv_product_name.setText(productName);

        showHeadPhoto(mGroupBuyingDetail);

        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.transform(new GlideRoundTransform(this, 5));

        Glide.with(this).load(mGroupBuyingDetail.picUrl).placeholder(R.drawable.icon_groupbuying_product_bg).apply(options).into(iv_product);
        // The first entry of personInfo fills the large header avatar, so this line expects at
        // least one member.
        Glide.with(this).load(mGroupBuyingDetail.personInfo.get(0).headPhoto).placeholder(R.drawable.groupbuying_header).into(groupbuying_header_view);

        // The group price is drawn with its second and third sizes at 18dp. The market price uses
        // 12dp for all three sizes, and the final flag differs between the two calls.
        tv_groupbuy_price.setPriceText(mGroupBuyingDetail.activityPrice, DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 18), DensityUtil.dip2px(this, 18), false);
        tv_product_price.setPriceText(mGroupBuyingDetail.marketPrice, DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 12), true);

        // Requests product and SKU data for this product. The results come back through the
        // callback registered in setListner.
        httpHelpter.post(this, productCode, null, "", true, "", "");
    }

    /**
     * After a 1000 ms delay, opens product detail with goodsNum set to the team's product code. It
     * uses request code 10022, which onActivityResult matches in order to close this screen.
     */
    private void goNextActity(final GroupBuyingDetailsResponse mGroupBuyingDetail) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(
                        GroupBuyingInviteArrivalActivity.this, BaseProductDetailActivity.class);
                intent.putExtra("goodsNum", mGroupBuyingDetail.productCode);
                startActivityForResult(intent, 10022);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 10022 finishes this activity, whatever the result code, including a back
        // press.
        if (requestCode == 10022) {
            finish();
        }
    }

    /**
     * 拼团已结束
     */
    private void showGroupingbuyingOver() {
        // onAllSuccess reads this flag, so product data that arrives later cannot undo the
        // disabled state set below.
        isGroupbuyingEnd = true;
        tv_join_groupbuying.setBackground(getResources().getDrawable(
                R.drawable.gray_trans_corners_bg_20));
        tv_join_groupbuying.setText("拼团结束");
        tv_join_groupbuying.setClickable(false);
    }

    /**
     * Lays out the leader avatar and up to three friend slots. How many slots are shown, and
     * where, depends on the team size in collagePerson and on how many members personInfo holds.
     */
    private void showHeadPhoto(GroupBuyingDetailsResponse mGroupBuyingDetail) {
        int status = -1;
        // Only these two status codes choose a layout. Any other status leaves status at -1, so
        // neither branch runs and the avatar views keep their layout defaults.
        switch (mGroupBuyingDetail.collageStatus) {
            case "449748300001"://拼团中
                status = 1;
                break;
            case "449748300002":
                status = 0;
                break;
        }
        switch (status) {
            case 0:
                // With status 0 every seat counts as taken, so the slots follow the team size.
                // Size 2 shows only slot one. Size 3 hides slot three and moves slot one to a 72dp
                // margin. Size 4 or more shows the "more" text and the last three members.
                int friend = Integer.parseInt(mGroupBuyingDetail.collagePerson);
                Glide.with(this).load(mGroupBuyingDetail.personInfo.get(0).headPhoto).placeholder(R.drawable.groupbuying_header).into(circle_header_view);
                if (friend == 2) {
                    rl_friend_two.setVisibility(View.GONE);
                    rl_friend_three.setVisibility(View.GONE);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                } else if (friend == 3) {
                    rl_friend_three.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 72);
                    rl_friend_one.setLayoutParams(layoutParams);
                    // In the three-seat layout, slot two takes member 1 and slot one takes member
                    // 2.
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_two);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(2).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                } else if (friend >= 4) {
                    tv_more.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 10);
                    rl_friend_one.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtils.dp2px(this, 5);
                    rl_friend_two.setLayoutParams(layoutParams2);

                    // Slots three, two and one take the last three entries in that order. For
                    // example, with five members, indices 2, 3 and 4 go to slots three, two and
                    // one.
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 3).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_three);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 2).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_two);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                }
                break;
            case 1:
                // An open team clears the slot backgrounds and shows the placeholder slot, then
                // fills only as many friend slots as there are joined members beyond the leader.
                rl_header.setBackground(null);
                rl_friend_one.setBackground(null);
                rl_friend_placeholder.setVisibility(View.VISIBLE);
                Glide.with(this).load(mGroupBuyingDetail.personInfo.get(0).headPhoto).placeholder(R.drawable.groupbuying_header).into(circle_header_view);
                // Team size is compared as a string, so only exactly "2", "3" and "4" choose these
                // branches. Any other value falls to the last branch.
                if (mGroupBuyingDetail.collagePerson.equals("2")) {
                    rl_friend_one.setVisibility(View.GONE);
                    rl_friend_two.setVisibility(View.GONE);
                    // In a two-person team only the leader can be present while the team is open,
                    // so every friend slot is hidden.
                    rl_friend_three.setVisibility(View.GONE);

                } else if (mGroupBuyingDetail.collagePerson.equals("3")) {

                    // A three-person team with only the leader hides all slots. With one friend it
                    // shows slot one with member 1. Any other member count leaves the slots as the
                    // layout set them.
                    if (mGroupBuyingDetail.personInfo.size() == 1) {
                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                    } else if (mGroupBuyingDetail.personInfo.size() == 2) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(this).load(mGroupBuyingDetail.personInfo.get(1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                    }

                } else if (mGroupBuyingDetail.collagePerson.equals("4")) {
                    if (mGroupBuyingDetail.personInfo.size() == 1) {

                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);

                    } else if (mGroupBuyingDetail.personInfo.size() == 2) {

                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(this).load(mGroupBuyingDetail.personInfo.get(1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                    } else if (mGroupBuyingDetail.personInfo.size() == 3) {

                        // Three of four members: slot one shows member 2, slot two shows member 1,
                        // and slot one's margin shrinks to 5dp.
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.VISIBLE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(this).load(mGroupBuyingDetail.personInfo.get(2).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                        Glide.with(this).load(mGroupBuyingDetail.personInfo.get(1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_two);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                        layoutParams.leftMargin = DensityUtils.dp2px(this, 5);
                        rl_friend_one.setLayoutParams(layoutParams);
                    }
                } else {
                    // For any other team size, shows the "more" text and the last three members.
                    // This branch relies on personInfo holding at least three entries.
                    tv_more.setVisibility(View.VISIBLE);
                    rl_friend_one.setVisibility(View.VISIBLE);
                    rl_friend_two.setVisibility(View.VISIBLE);
                    rl_friend_three.setVisibility(View.VISIBLE);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 1).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_one);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 2).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_two);
                    Glide.with(this).load(mGroupBuyingDetail.personInfo.get(mGroupBuyingDetail.personInfo.size() - 3).headPhoto).placeholder(R.drawable.groupbuying_friend).into(circle_friend_view_three);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 10);
                    rl_friend_one.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtils.dp2px(this, 5);
                }
                break;
        }
    }

    /**
     * The group-price view. It is found in initView and filled in initGroupBuyingData.
     */
    private PriceTextView tv_groupbuy_price;

    /**
     * 初始化布局控件实例
     */
    private void initView() {
        // Every view here is used by the team-info handler, so initView runs before the request is
        // sent.
        timer_invite = (TimerGroupBuyInvite) findViewById(R.id.timer_invite);
        timer_invite.setMmSecondIsVisibilty(View.VISIBLE);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_groupbuying_num = (TextView) findViewById(R.id.tv_groupbuying_num);
        tv_groupbuying_total_num = (TextView) findViewById(R.id.tv_groupbuying_total_num);
        tv_groupbuying_num_remind = (TextView) findViewById(R.id.tv_groupbuying_num_remind);
        tv_groupbuy_price = (PriceTextView) findViewById(R.id.tv_groupbuy_price);
        tv_product_price = (PriceTextView) findViewById(R.id.tv_product_price);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        groupbuying_header_view = (CircleImageView) findViewById(R.id.groupbuying_header_view);
        tv_join_groupbuying = (TextView) findViewById(R.id.tv_join_groupbuying);
        // Join tap. When supportCollage is "1", it buys through the SKU data. Otherwise it shows a
        // popup whose confirm button opens product detail for goodsDeta.productDate, which is set
        // only by onAllSuccess.
        tv_join_groupbuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //参与拼团
                if ("1".equals(supportCollage)) {//支持拼团
                    // Until onAllSuccess has filled skuDate the tap does nothing.
                    if (goodsDeta.skuDate == null) {
                        return;
                    }
                    // Several SKUs open the spec picker. A single SKU buys it directly with
                    // quantity 1.
                    if (goodsDeta.skuDate.getSkus().size() > 1) {
                        showPopWindow(ProductDetailSeckillPopView.TYPE.BUY,
                                PopviewTransformUtil.detailExchange(goodsDeta.productDate),
                                PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                    } else {
                        // This path relies on at least one SKU being present, and it passes the
                        // please-select-goods string as the message to show if no buy intent can
                        // be built.
                        buyAction(goodsDeta.skuDate.getSkus().get(0), 1,
                                getString(R.string.please_select_goods));
                    }
                    // Returning here keeps the share popup from also appearing for a team that
                    // supports joining.
                    return;
                }
                CommonSharePopView.Callback callback = new CommonSharePopView.Callback() {
                    @Override
                    public void success(boolean isSuccess) {
                        // Only a positive result opens product detail. It is started without a
                        // result request, so this screen stays open behind it.
                        if (isSuccess) {
                            //参与拼团 -新用户 -老用户
                            Intent intent = new Intent(GroupBuyingInviteArrivalActivity.this, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", goodsDeta.productDate.getProductCode());
                            startActivity(intent);
                        }
                    }
                };

                CommonSharePopView commonSharePopView =
                        new CommonSharePopView(GroupBuyingInviteArrivalActivity.this, "确定", 0, "去开团", R.color.color_f37121, "对不起，只有新用户能参！", callback);
                commonSharePopView.show(view);
            }
        });
        // 拼团下单 1 是参团  0 是开团
        BaseProductDetailActivity.collageFlag = "1";
        //0是原价购买  1是拼团购买
        BaseProductDetailActivity.isOriginal = "0";
        // The avatar and slot views below are used only by showHeadPhoto.
        circle_header_view = (CircleImageView) findViewById(R.id.circle_header_view);
        circle_friend_view_one = (CircleImageView) findViewById(R.id.circle_friend_view_one);
        circle_friend_view_two = (CircleImageView) findViewById(R.id.circle_friend_view_two);
        circle_friend_view_three = (CircleImageView) findViewById(R.id.circle_friend_view_three);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        tv_more = (TextView) findViewById(R.id.tv_more);
        rl_friend_one = (RelativeLayout) findViewById(R.id.rl_friend_one);
        rl_friend_two = (RelativeLayout) findViewById(R.id.rl_friend_two);
        rl_friend_three = (RelativeLayout) findViewById(R.id.rl_friend_three);
        rl_friend_placeholder = (RelativeLayout) findViewById(R.id.rl_friend_placeholder);
    }

    /**
     * Created in onCreate. It shows the spec picker and is dismissed on cancel and before each
     * buy-now task is posted.
     */
    protected ProductDetailDialog mGoodsDetailDialog;

    private ProgressDialog mLoadingDialog;


    // 网络请求实体类
    protected GoodsDeta goodsDeta;

    /**
     * Created in onCreate, given its callback in setListner, and fired from initGroupBuyingData
     * once the product code is known.
     */
    private ProductHttpHelpter httpHelpter;

    private void setListner() {
        // Only onAllSuccess acts. If the request fails, skuDate stays null and a join tap does
        // nothing.
        httpHelpter.setHttpHelpter(new ProductHttpHelpter.ProductHttpCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProductSuccess(GoodsResponseEntity productDate) {

            }

            @Override
            public void onSukSuccess(SKUGoodsResponseEntity skuDate) {

            }

            @Override
            public void onAllSuccess(GoodsDeta goodsDeta) {
                // The parameter shadows the field, so the qualified this is needed. Without it the
                // assignments would copy the parameter onto itself and the activity's goodsDeta
                // would stay empty.
                GroupBuyingInviteArrivalActivity.this.goodsDeta.productDate = goodsDeta.productDate;
                GroupBuyingInviteArrivalActivity.this.goodsDeta.skuDate = goodsDeta.skuDate;
                // A countdown that has already ended keeps the button disabled even when product
                // data arrives afterwards.
                if (!isGroupbuyingEnd) {
                    tv_join_groupbuying.setClickable(true);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Empty until the team response fills it. It is read only by the join button's handler.
     */
    String supportCollage = "";

    /**
     * 显示详情页面选择商品弹窗
     *
     * @param type         ProductDetailSeckillPopView的商品弹窗类型
     * @param initEntity   商品详情实体类，主要有商品显示
     * @param refreshEntity 商品详情销售规格等需赛选刷新的数据
     */
    protected void showPopWindow(ProductDetailSeckillPopView.TYPE type, PopviewInitPartEntity initEntity,
                                 PopviewRefreshPartEntity refreshEntity) {

        // If either converted entity is null, the picker is silently not shown.
        if (initEntity != null && refreshEntity != null) {
            mGoodsDetailDialog.showPopWindow(this, initEntity, refreshEntity, type, goodsDeta,
                    popListenter);
        }
    }

    /**
     * Picker callbacks. Buy forwards the chosen SKU and quantity to buyAction, cancel closes the
     * picker, cart only logs, and OK does nothing.
     */
    ProductDetailSeckillPopView.onButtonClickListener popListenter = new ProductDetailSeckillPopView
            .onButtonClickListener() {

        @Override
        public void onOkClick(View view) {

        }

        @Override
        public void onCancleClick(View view) {
            mGoodsDetailDialog.dismissPopDialog();
        }

        @Override
        public void onBuyClick(View view, PlusModelSkuInfo skuInfo, int buynum, String tip) {
            buyAction(skuInfo, buynum, tip);
        }

        @Override
        public void onCartClick(View view, PlusModelSkuInfo skuInfo, int buynum, String tip) {
            LogUtils.e("", "onCartClick");
        }
    };

    /**
     * 开始购买
     */
    private void buyAction(PlusModelSkuInfo skuInfo, int buynum, String tip) {
        // Builds the open-group analytics event from argoInfo and the stored response. Both prices
        // are parsed with Double.parseDouble, so they must be numeric strings.
        Map<String, Object> properties = new HashMap<>();
        properties.put("product_id", argoInfo.product_id);
        properties.put("product_name", productName);
        properties.put("product_type", argoInfo.product_type);
        properties.put("product_first", argoInfo.product_first);
        properties.put("product_second", argoInfo.product_second);
        properties.put("product_third", argoInfo.product_third);
        properties.put("desc", argoInfo.desc);
        properties.put("product_original_price", Double.parseDouble(mGroupBuyingDetail.marketPrice));
        properties.put("product_present_price", Double.parseDouble(mGroupBuyingDetail.activityPrice));
        properties.put("product_color", argoInfo.product_color);
        properties.put("product_style", argoInfo.product_style);
        properties.put("SKU_coding", argoInfo.sku_coding);
        properties.put("product_number", buynum);
        properties.put("promo_type", argoInfo.promo_type);
        // The referrer is added only when the previous page name is non-null and non-empty.
        if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
            properties.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());
        }
        properties.put("group_type", "参团");
        properties.put("group_id", argoInfo.group_id);
        properties.put("is_invite_join", true);
        properties.put("head_id", argoInfo.head_id);
        // The event is tracked before the buy intent is checked, so it is sent even when buying
        // stops on a null intent or on the purchase limit.
        ObtarenAgent.track(this, "open_group", properties);
        // A null intent means no purchase can be made for this SKU, and the tip is shown instead.
        Intent intent = ProductHelper.getBuyData(this, ProductHelper.getOrderType(goodsDeta.skuDate), skuInfo, buynum, productCode);
        if (intent != null) {

            RecordAgent.recode_5003(getApplicationContext(), "2023", productCode, skuInfo.skuCode);
            intent.putExtra(GlobalValue.ORDER_FROM_PAGE, GlobalValue.ORDER_FROM_DETAILS);
            //限购，判断是否超值限购
            long max = intent.getLongExtra("MaxBuy", -1);
            long limited = intent.getLongExtra("LimitBuy", -1);
            if (max == 0) {
                showToast("该商品超值限购，最多可购买" + limited + "个");
                return;
            }
            intent.putExtra("scanUrl", "");
            intent.putExtra("roomId", "");
            intent.putExtra("anchorId", "");
            intent.putExtra("integralDetailId", "");
            // These match the static collageFlag "1" and isOriginal "0" set in initView, marking
            // the order as joining a team at the group price. collageCode names which team.
            intent.putExtra("collageFlag", "1");
            intent.putExtra("isOriginal", "0");
            intent.putExtra("collageCode", collageCode);
            // Instead of starting the order screen here, it wraps the intent, closes the picker,
            // and posts a buy-now task under the PRODUCT_DETAIL_MANAGER key on the event bus.
            DalsazaIntent dalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, null);
            mGoodsDetailDialog.dismissPopDialog();
            ProductParams productParams = new ProductParams(
                    "PRODUCT_DETAIL_MANAGER",
                    "PRODUCTMANAGER_PRODUCTEVENT_BUY_NOW", this, null);
            productParams.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
        } else {
            ToastUtils.showToast(this, tip);
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page analytics properties are looked up by this activity's simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(GroupBuyingInviteArrivalActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is reported for this screen.
        return null;
    }
}
