/*
 * Shows one group-buying team's details: product name and image, sales figure, team size, group
 * and market prices, and the avatars of members who have joined. onCreate binds the views, builds
 * a loading dialog and posts a team-info request keyed by the "collageCode" intent extra. The
 * shared requestListener shows and closes that dialog around the call and, on result code 1,
 * passes the response to initGroupBuyingData. That method fills the text and images and leaves
 * avatar layout to showHeadPhoto, which picks the friend slots from team status, team size and
 * member count. The join button opens the group-buying list, and the page supplies properties for
 * automatic page tracking.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsResponse;
import com.kf5.sdk.system.utils.ToastUtil;

import java.util.Map;

/**
 * 拼团详情页
 */
public class GroupBuyingDetailsActivity extends BaseActivity implements ANSAutoPageTracker{
    /**
     * These views are bound once in initView and later written only by the response handlers, so
     * initView has to run before the request is sent.
     */
    private PriceTextView tv_groupbuy_price, tv_product_price;
    private TextView tv_product_name, tv_stock, tv_groupbuying_total_num, tv_groupbuying_num, tv_join_groupbuying;
    private ImageView iv_product;
    private CircleImageView groupbuying_header_view, circle_header_view;
    private CircleImageView circle_friend_view_one, circle_friend_view_two, circle_friend_view_three;
    /**
     * Built in onCreate before the request goes out, because onHttpRequestBegin calls show() on it
     * and onHttpRequestComplete closes it.
     */
    private ProgressDialog mLoadingDialog;
    RelativeLayout rl_header;
    TextView tv_more;
    /**
     * Containers for the friend avatars; showHeadPhoto switches their visibility and left margins,
     * and shows rl_friend_placeholder only while status is 1.
     */
    RelativeLayout rl_friend_one, rl_friend_two, rl_friend_three, rl_friend_placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying_details);
        setHeadTiltil(R.id.group_buy_title, 0, "拼团详情", this);
        initView();
        // Must come before groupbuyingDetailsRequest, or the begin callback would call show() on a
        // null dialog.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        groupbuyingDetailsRequest();
    }

    private void initView() {
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_groupbuying_num = (TextView) findViewById(R.id.tv_groupbuying_num);
        tv_groupbuying_total_num = (TextView) findViewById(R.id.tv_groupbuying_total_num);
        tv_groupbuy_price = (PriceTextView) findViewById(R.id.tv_groupbuy_price);
        tv_product_price = (PriceTextView) findViewById(R.id.tv_product_price);
        iv_product = (ImageView) findViewById(R.id.iv_product);
        groupbuying_header_view = (CircleImageView) findViewById(R.id.groupbuying_header_view);
        tv_join_groupbuying = (TextView) findViewById(R.id.tv_join_groupbuying);
        tv_join_groupbuying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to RecordAgent under its event id before opening the list
                // screen.
                RecordAgent.onEvent(mContext, "2026");
                startActivity(new Intent(GroupBuyingDetailsActivity.this, GroupBuyingListActivity.class));
            }
        });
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

    private void groupbuyingDetailsRequest() {
        GroupBuyingDetailsRequest request = new GroupBuyingDetailsRequest();
        // The team code comes from the launching Intent; if the extra is absent, getStringExtra
        // returns null and that null is set on the request.
        request.setCollageCode(getIntent().getStringExtra("collageCode"));
        // The API name appears both in the URL suffix and in the JYHttpHandler.getRequest call, so
        // both must change together; the reply is parsed as GroupBuyingDetailsResponse and
        // delivered to requestListener.
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageTeamInfo",
                JYHttpHandler.getRequest(this, request,"com_cmall_familyhas_api_ApiCollageTeamInfo"), GroupBuyingDetailsResponse.class, requestListener);
    }

    /**
     * Callbacks touch this activity's views and dialog directly, so the listener is an inner field
     * rather than a standalone class.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String json, HttpContext httpContext) {
            // An empty body, a null context or a null parsed object ends the callback with no view
            // change; onHttpRequestComplete, not this method, closes the dialog.
            if (!TextUtils.isEmpty(json)) {
                if (httpContext == null || httpContext.getResponseObject() == null) {
                    return;
                }
                if (httpContext.getResponseObject() != null) {
                    GroupBuyingDetailsResponse response = (GroupBuyingDetailsResponse) httpContext.getResponseObject();
                    if (response == null) {
                        return;
                    }
                    // Only result code 1 fills the page; any other code shows the server's message
                    // as a toast and leaves the views at their layout defaults.
                    if (response.getResultCode() == 1) {
                        initGroupBuyingData(response);
                    } else {
                        ToastUtil.showToast(GroupBuyingDetailsActivity.this, response.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String errorInfo, HttpContext httpContext) {
            // Failure handling is left to the base RequestListener; no view is updated here.
            super.onHttpRequestFailed(errorInfo, httpContext);
        }

        @Override
        public void onHttpRequestCancel(String info, HttpContext httpContext) {
        }

        @Override
        public void onHttpRequestComplete(String info, HttpContext httpContext) {
            // Closing the dialog here covers both the success and the failure callbacks.
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        }

        @Override
        public void onHttpRequestBegin(String info) {
            mLoadingDialog.show();
        }
    };

    private void initGroupBuyingData(GroupBuyingDetailsResponse response) {
        // salesNum and collagePerson are shown as text; with collagePerson "3" the label reads
        // "3人拼团价：".
        tv_stock.setText(response.salesNum);
        tv_groupbuying_num.setText(response.collagePerson + "");
        tv_groupbuying_total_num.setText(response.collagePerson + "人拼团价：");
        tv_product_name.setText(response.productName);
        // showHeadPhoto runs before the header image below; both read personInfo.get(0), so the
        // response needs at least one member entry.
        showHeadPhoto(response);
        // The product picture gets rounded corners through GlideRoundTransform with value 5, and
        // the placeholder drawable shows until it loads.
        Glide.with(GroupBuyingDetailsActivity.this)
                .load(response.picUrl)
                .placeholder(R.drawable.icon_groupbuying_product_bg)
                .transform(new GlideRoundTransform(GroupBuyingDetailsActivity.this, 5)).into(iv_product);
        // The first member's photo also goes into groupbuying_header_view, a separate view from
        // circle_header_view, which showHeadPhoto fills.
        Glide.with(GroupBuyingDetailsActivity.this)
                .load(response.personInfo.get(0).headPhoto)
                .placeholder(R.drawable.groupbuying_header)
                .into(groupbuying_header_view);
        // Each price gets three sizes converted from dp to pixels plus a flag: 12/18/18 dp and
        // false for the group price, 12/12/12 dp and true for the market price.
        tv_groupbuy_price.setPriceText(response.activityPrice, DensityUtil.dip2px(this, 12.0F), DensityUtil.dip2px(this, 18.0F), DensityUtil.dip2px(this, 18.0F), false);
        tv_product_price.setPriceText(response.marketPrice, DensityUtil.dip2px(this, 12.0F), DensityUtil.dip2px(this, 12.0F), DensityUtil.dip2px(this, 12.0F), true);
    }

    /**
     * Maps collageStatus to status 1, 0 or -1 and then lays out the avatars: personInfo entry 0
     * always goes to the header, later entries fill the friend slots. Status -1 matches neither
     * case below, so nothing changes.
     */
    private void showHeadPhoto(GroupBuyingDetailsResponse response) {
        int status;
        // A switch on a String throws NullPointerException when collageStatus is null, so the
        // response must carry a status.
        switch (response.collageStatus) {
            case "449748300001"://进行中
                status = 1;
                break;
            case "449748300002"://已完成
                status = 0;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 1:
                // Status 1 clears the backgrounds of the header and first slot and reveals the
                // placeholder before any avatar is placed.
                rl_header.setBackground(null);
                rl_friend_one.setBackground(null);
                rl_friend_placeholder.setVisibility(View.VISIBLE);
                //进行中
                Glide.with(GroupBuyingDetailsActivity.this)
                        .load(response.personInfo.get(0).headPhoto)
                        .placeholder(R.drawable.groupbuying_header)
                        .into(circle_header_view);
                // collagePerson is compared as text, so only the exact strings "2", "3" and "4"
                // pick these branches; any other value, such as "5", falls to the last else. With
                // "2" only the header avatar stays.
                if (response.collagePerson.equals("2")) {
                    rl_friend_one.setVisibility(View.GONE);
                    rl_friend_two.setVisibility(View.GONE);
                    rl_friend_three.setVisibility(View.GONE);
                } else if (response.collagePerson.equals("3")) {
                    // For a team of three only member counts of 1 and 2 are handled; any other
                    // count leaves the slots as they were.
                    if (response.personInfo.size() == 1) {
                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                    } else if (response.personInfo.size() == 2) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get(1).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_one);
                    }
                } else if (response.collagePerson.equals("4")) {
                    // For a team of four, counts of 1, 2 and 3 are handled, and a count of 4
                    // leaves the slots untouched.
                    if (response.personInfo.size() == 1) {
                        rl_friend_one.setVisibility(View.GONE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                    } else if (response.personInfo.size() == 2) {
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.GONE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get(1).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_one);
                    } else if (response.personInfo.size() == 3) {
                        // With three members, slot one shows the last entry and slot two the
                        // middle one: for [A, B, C], A is the header, C is in slot one and B is in
                        // slot two; slot one also gets a 5 dp left margin.
                        rl_friend_one.setVisibility(View.VISIBLE);
                        rl_friend_two.setVisibility(View.VISIBLE);
                        rl_friend_three.setVisibility(View.GONE);
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get(2).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_one);
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get(1).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_two);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                        layoutParams.leftMargin = DensityUtils.dp2px(GroupBuyingDetailsActivity.this, 5.0F);
                        rl_friend_one.setLayoutParams(layoutParams);
                    }
                } else {
                    // Sizes other than 2, 3 and 4 show the "more" label and one friend slot per
                    // entry in personInfo, up to three.
                    tv_more.setVisibility(View.VISIBLE);
                    // Slots fill from the end of the list: with 5 entries [A..E], slot one shows
                    // E, slot two D and slot three C. With a single entry, index size-1 is 0, so
                    // the header member also shows in slot one.
                    rl_friend_one.setVisibility(View.VISIBLE);
                    rl_friend_two.setVisibility(response.personInfo.size() >= 2 ? View.VISIBLE : View.GONE);
                    rl_friend_three.setVisibility(response.personInfo.size() >= 3 ? View.VISIBLE : View.GONE);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get((response.personInfo.size() - 1)).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_one);
                    if (response.personInfo.size() >= 2) {
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get((response.personInfo.size() - 2)).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_two);
                    }
                    if (response.personInfo.size() >= 3) {
                        Glide.with(GroupBuyingDetailsActivity.this)
                                .load(response.personInfo.get((response.personInfo.size() - 3)).headPhoto)
                                .placeholder(R.drawable.groupbuying_friend)
                                .into(circle_friend_view_three);
                    }
                    // Slot one's left margin becomes 10 dp in this branch.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 10.0F);
                    rl_friend_one.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtils.dp2px(this, 5.0F);
                }
                break;
            // Integer.parseInt throws NumberFormatException if collagePerson is not plain integer
            // text; here team size is compared as a number, unlike the string checks above.
            case 0:
                //已完成
                int num = Integer.parseInt(response.collagePerson);
                Glide.with(GroupBuyingDetailsActivity.this)
                        .load(response.personInfo.get(0).headPhoto)
                        .placeholder(R.drawable.groupbuying_header)
                        .into(circle_header_view);
                // A team of two needs at least two entries; entry 1 fills slot one and the other
                // slots are hidden.
                if (num == 2) {//两人成团
                    rl_friend_two.setVisibility(View.GONE);
                    rl_friend_three.setVisibility(View.GONE);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get(1).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_one);
                } else if (num == 3) {//三人成团
                    // A team of three needs at least three entries; slot one gets a 72 dp left
                    // margin and shows entry 2, slot two shows entry 1, and slot three is hidden.
                    rl_friend_three.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(GroupBuyingDetailsActivity.this, 72.0F);
                    rl_friend_one.setLayoutParams(layoutParams);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get(1).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_two);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get(2).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_one);
                } else if (num >= 4) {//三人以上成团
                    // Four or more shows the "more" label and the three newest entries, so
                    // personInfo needs at least three items for size-3 to stay at 0 or above. For
                    // [A, B, C, D], slot three shows B, slot two C and slot one D. A num below 2
                    // changes only the header.
                    tv_more.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
                    layoutParams.leftMargin = DensityUtils.dp2px(GroupBuyingDetailsActivity.this, 10.0F);
                    rl_friend_one.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
                    layoutParams2.leftMargin = DensityUtils.dp2px(GroupBuyingDetailsActivity.this, 5.0F);
                    rl_friend_two.setLayoutParams(layoutParams2);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get((response.personInfo.size() - 3)).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_three);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get((response.personInfo.size() - 2)).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_two);
                    Glide.with(GroupBuyingDetailsActivity.this)
                            .load(response.personInfo.get((response.personInfo.size() - 1)).headPhoto)
                            .placeholder(R.drawable.groupbuying_friend)
                            .into(circle_friend_view_one);
                }
                break;
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, keyed by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(GroupBuyingDetailsActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is supplied to the tracker.
        return null;
    }
}
