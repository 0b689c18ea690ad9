/*
 * Shows the logged-in user's invite record: on creation it posts the user's phone number to the
 * ApiGetRecommendList service, then fills header views and a list from the reply. init binds the
 * views and connects an adapter to mDataList before it starts the request, so both exist before
 * any callback writes to them. The success callback uses two counters, money and coupons, to
 * choose drawables, text sizes, ems limits and visibility, then sets a head count and appends the
 * returned entries. When the request completes, the empty layout becomes the list's empty view,
 * and tapping it closes the screen.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.InviteRecordDetailAdapter;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.ApiGetRecommendListResultModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.InviteFriendRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.InviteFriendListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.person.utils.ShowAllListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InviteRecordDetailActivity extends BaseFrameSwipBackActivity implements ANSAutoPageTracker {
    private LinearLayout ll_fuliLayout;
    private ImageView iv_get;
    private ImageView iv_dealCoupon;
    private TextView tv_inviteFriendDesc;
    private ImageView iv_fuli;
    private ShowAllListView mListView;
    private LinearLayout mEmptyLayout;
    /**
     * The adapter holds this same list instance, so it must only be changed in place (addAll,
     * reverse) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<ApiGetRecommendListResultModel> mDataList;
    private InviteRecordDetailAdapter mAdapter;
    private TextView tv_invitePersonNum;
    private TextView tv_getMoneyNum;
    private TextView tv_couponNum;

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_invite_record_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate, which inflates the layout from onLayoutInflate;
        // findViewById would return null before that.
        init();
    }

    private void init() {
        findView();
        navigationController.setTitle(getResources().getString(R.string.invite_record));

        mDataList = new ArrayList<>();
        // The adapter is built over the still empty list; rows appear only after the success
        // callback appends entries and calls notifyDataSetChanged.
        mAdapter = new InviteRecordDetailAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        // The request is sent only here, once per onCreate, so nothing else appends to mDataList.
        requestInviteDetail();

    }


    private void findView() {
        iv_get = (ImageView) findViewById(R.id.iv_get);
        iv_dealCoupon = (ImageView) findViewById(R.id.iv_dealCoupon);
        tv_inviteFriendDesc = (TextView) findViewById(R.id.tv_inviteFriendDesc);
        iv_fuli = (ImageView) findViewById(R.id.iv_fuli);
        ll_fuliLayout = (LinearLayout) findViewById(R.id.ll_fuliLayout);

        mListView = (ShowAllListView) findViewById(R.id.listview);
        mEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        tv_invitePersonNum = (TextView) findViewById(R.id.tv_invitePersonNum);
        tv_getMoneyNum = (TextView) findViewById(R.id.tv_getMoneyNum);
        tv_couponNum = (TextView) findViewById(R.id.tv_couponNum);

        // The empty layout only shows once it is set as the list's empty view in
        // onHttpRequestComplete; tapping it then closes the activity.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 邀请好友详情
     */
    private void requestInviteDetail() {
        HttpHelper helper = new HttpHelper(this);
        InviteFriendRequestEntity REntity = new InviteFriendRequestEntity();
        // The request is keyed only by the phone number from the stored login data, so this screen
        // needs a logged-in user.
        REntity.setMobile(LoginUtils.getLoginMsg(getApplicationContext()).getUser_phone());

        // The same method name is passed to JYHttpHandler to build the params and appended to
        // ServiceConfig.ERP_URL to form the address; both places must change together.
        RequestParams requestParams = JYHttpHandler.getRequest(this, REntity, "com_cmall_groupcenter_recommend_api_ApiGetRecommendList");
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_recommend_api_ApiGetRecommendList", requestParams, InviteFriendListResponseEntity.class, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String responseBody, HttpContext rawResponse) {
                super.onHttpRequestSuccess(responseBody, rawResponse);
                // An empty body or a missing parsed object makes the callback do nothing, leaving
                // the views as inflated and the list empty.
                if (!TextUtils.isEmpty(responseBody) && rawResponse != null && rawResponse.getResponseObject() != null) {
                    InviteFriendListResponseEntity entity = (InviteFriendListResponseEntity) rawResponse.getResponseObject();
                    // Only result code 1 fills the views; any other code shows the server's
                    // message in a toast instead.
                    if (1 == entity.getResultCode()) {


                        // iv_get is made visible for every successful reply, before the branches
                        // below choose its drawable.
                        iv_get.setVisibility(View.VISIBLE);
                        entity.getBound_status();
                        // money comes from getRtnSum and coupons from getRtnCoupons. Every branch
                        // below tests these locals, so swapping the getters changes which text
                        // view each number lands in.
                        int money = entity.getRtnSum();
                        int coupons = entity.getRtnCoupons();
                        // With both counters zero, the money view still shows "0" at 38dip and the
                        // coupon views are hidden, so the header is never blank.
                        if (money == 0 && coupons == 0) {
                            iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode_bigpic);
                            iv_fuli.setBackgroundResource(R.drawable.invitationrecord2_title_text_yuanfuli);
                            tv_getMoneyNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                            tv_couponNum.setVisibility(View.GONE);
                            tv_getMoneyNum.setVisibility(View.VISIBLE);
                            iv_fuli.setVisibility(View.VISIBLE);
                            iv_dealCoupon.setVisibility(View.GONE);
                            tv_getMoneyNum.setText("0");

                        } else {
                            // Example money=5, coupons=0: the money text becomes "5" at 38dip with
                            // maxEms 10 and the large drawables; the coupon branch below then
                            // hides the coupon views, and the combined branch is skipped.
                            if (money != 0) {
                                tv_getMoneyNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                tv_getMoneyNum.setText(money + "");
                                tv_getMoneyNum.setVisibility(View.VISIBLE);
                                iv_fuli.setVisibility(View.VISIBLE);
                                if (coupons != 0) {
                                    iv_dealCoupon.setBackgroundResource(R.drawable.invitationrecord2_title_text_zhangzhekou);
                                    iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode);
                                    // This maxEms 6 is set only when both counters are nonzero;
                                    // the combined block below then lowers the text size to 26dip.
                                    tv_getMoneyNum.setMaxEms(6);
                                    iv_fuli.setBackgroundResource(R.drawable.invitationrecord3_title_fuli);
                                } else {
                                    iv_dealCoupon.setBackgroundResource(R.drawable.invitationrecord2_title_text_zhangzhekou_big);
                                    iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode_bigpic);
                                    iv_fuli.setBackgroundResource(R.drawable.invitationrecord2_title_text_yuanfuli);
                                    tv_getMoneyNum.setMaxEms(10);
                                }

                            }
                            // Example money=0, coupons=3: the money block above is skipped, the
                            // coupon text becomes "3" at 38dip, and the inner branch hides the
                            // money text and iv_fuli and sets maxEms 10.
                            if (coupons != 0) {
                                tv_couponNum.setVisibility(View.VISIBLE);
                                iv_dealCoupon.setVisibility(View.VISIBLE);
                                tv_couponNum.setText(coupons + "");
                                tv_couponNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
                                if (money == 0) {
                                    iv_dealCoupon.setBackgroundResource(R.drawable.invitationrecord2_title_text_zhangzhekou_big);
                                    iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode_bigpic);
                                    tv_getMoneyNum.setText("");
                                    tv_getMoneyNum.setVisibility(View.GONE);
                                    iv_fuli.setVisibility(View.GONE);
                                    tv_couponNum.setMaxEms(10);
                                } else {
                                    iv_dealCoupon.setBackgroundResource(R.drawable.invitationrecord2_title_text_zhangzhekou);
                                    iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode);
                                    tv_couponNum.setMaxEms(5);
                                }
                            } else {
                                tv_couponNum.setVisibility(View.GONE);
                                iv_dealCoupon.setVisibility(View.GONE);
                                tv_couponNum.setText("");
                            }
                            // Runs last, so for money=5, coupons=3 it overrides the 38dip sizes
                            // set above with 26dip for both numbers and resets the drawables to
                            // the smaller pair.
                            if (money != 0 && coupons != 0) {
                                iv_dealCoupon.setBackgroundResource(R.drawable.invitationrecord2_title_text_zhangzhekou);
                                iv_get.setBackgroundResource(R.drawable.invitationrecord_title_text_huode);
                                // Replaces iv_get's layout params with wrap_content in both
                                // directions, dropping any size or margins it had in the layout
                                // file; this happens only when both counters are nonzero.
                                iv_get.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                tv_getMoneyNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                                tv_couponNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                            }

                        }

                        // The head count is the size of the returned list; if the list is null the
                        // count view keeps its inflated text.
                        List<ApiGetRecommendListResultModel> mobileList = entity.getMobileList();
                        if (mobileList != null) {
                            tv_invitePersonNum.setText(mobileList.size() + "");
                        }
                        if (entity.getMobileList() != null && entity.getMobileList().size() > 0) {
                            mDataList.addAll(entity.getMobileList());
                            // Reverses the whole list after appending; because the list starts
                            // empty and is filled once, the rows end up in the reverse of the
                            // server's order.
                            Collections.reverse(mDataList);
                            mAdapter.notifyDataSetChanged();
                            tv_inviteFriendDesc.setText("已邀请好友");
                        } else {
                            tv_inviteFriendDesc.setText("邀请好友");

                        }


                    } else {
                        // The toast runs on the failed result code path, so the list stays empty
                        // and, after completion, the empty layout is shown.
                        Toast.makeText(InviteRecordDetailActivity.this, entity.getResultMessage(), Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onHttpRequestComplete(String rawResponse, HttpContext rawHttpResponse) {
                super.onHttpRequestComplete(rawResponse, rawHttpResponse);
                // The empty view is attached only in the completion callback, so the empty layout
                // does not take over the screen while the request is still pending.
                mListView.setEmptyView(mEmptyLayout);
            }

        });
    }
    @Override
    protected String initPageCode() {
        // The page code is a fixed string handed to the base activity; nothing here computes or
        // changes it.
        return "1083";
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The properties are looked up by this class's simple name, so renaming the class changes
        // the key passed to RecordAgent2FZ.
        return RecordAgent2FZ.getInstance().getPageProperties(InviteRecordDetailActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is supplied; this method returns null.
        return null;
    }
}
