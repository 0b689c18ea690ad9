/*
 * Shows a coupon notice with a title, a price and a tips text, all taken from the intent extras. A
 * tap anywhere on the background closes it, and it finishes at once when no extras were sent.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;

public class SendCouponsTipsActivity extends Activity {

    private RelativeLayout mLayoutBg;
    private TextView mTextTips;
    private PriceTextView mTextPrice;
    private TextView mTextContent;

    private String couponsTitle;
    private String couponsPrice;
    private String couponsTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_coupons_tips);
        init();
        logic();
    }

    private void init() {
        mLayoutBg = (RelativeLayout) findViewById(R.id.activity_send_coupons_layout);
        mTextTips = (TextView) findViewById(R.id.activity_send_coupons_tips_explain);
        mTextPrice = (PriceTextView) findViewById(R.id.activity_send_coupons_tips_price);
        mTextContent = (TextView) findViewById(R.id.activity_send_coupons_tips_content);
    }

    private void logic() {
        Intent intentData = getIntent();
        Bundle bundleData = intentData.getExtras();

        // finish() only asks for the activity to close, so the background click listener below is
        // still attached in this case.
        if (bundleData == null) {
            finish();
        }else{
            // A missing "title" falls back to a fixed default text, and a missing "price" falls
            // back to "0".
            couponsTitle = bundleData.getString("title", "糟糕优惠券被劫走了");
            couponsPrice = bundleData.getString("price", "0");
            // When the title equals that default, whether it was absent or sent as that text, the
            // fixed two-step tips replace any "tips" extra. Otherwise "tips" is used, and it
            // defaults to empty.
            if (couponsTitle.equals("糟糕优惠券被劫走了")) {
                couponsTips = "如遇优惠券被劫：\n1.请保留证据\n" + "2. 请求客服支援";
            } else {
                couponsTips = bundleData.getString("tips", "");
            }

            mTextTips.setText(couponsTitle);
            mTextPrice.setTextContent(couponsPrice);
            mTextContent.setText(couponsTips);
        }

        mLayoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
