/*
 * Routes coupon events from the center bus to screens. onEvent acts only on a CouponParams whose
 * key manager is "COUPON_MANAGER", and sends it by key function to one of three openers; any other
 * function is ignored. Each opener retargets the caller's DalsazaIntent to a fixed activity. The
 * points and my-coupon screens need a login: otherwise they post a LOGIN_MANAGER task that carries
 * the wanted intent and request code. The use-coupon screen is started for a result with no login
 * check.
 */
package com.raltelin.qianheshengyun.app.module.coupon;

import android.app.Activity;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.module.jifen.JiFenActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

/**
 * 优惠券activity 管理
 */

public class CouponManager extends CenterManager {
    @Override
    public void onEvent(Params params) {
        // Any other Params subtype is ignored.
        if (params instanceof CouponParams) {
            CouponParams mParams = (CouponParams) params;
            String keyManager = mParams.getKeyManager();
            String keyFunction = mParams.getKeyFunction();
            // The constant is written first, so a null key falls through to no action instead of
            // throwing.
            if ("COUPON_MANAGER".equals(keyManager)) {
                if ("TO_USE_COUPON_FOR_RESULT".equals(keyFunction)) {
                    openUseCouponActivity(mParams);
                } else if ("TO_MY_COUPON".equals(keyFunction)) {
                    openCouponActivity(mParams);
                } else if ("TO_MY_JI_FEN".equals(keyFunction)) {
                    openJiFenActivity(mParams);
                }
            }
        }
    }

    /**
     * 跳转积分
     */
    private void openJiFenActivity(CouponParams params) {
        // Changes the caller's intent in place, so the same DalsazaIntent is the target both when
        // launched directly and when handed to login as the wanted view.
        params.getDalsazaIntent().getIntent().setClass(params.getContext(), JiFenActivity.class);
        // When logged in, the retargeted caller intent is started at once through IntentBus.
        if (LoginUtils.isLoginIn(params.getContext())) {
            IntentBus.getInstance().startActivity(params.getContext(), params.getDalsazaIntent());
        } else {
            // The login screen gets a fresh, empty intent. LoginParams carries it together with
            // the wanted intent and the caller's request code, and the task is posted to the
            // LOGIN_MANAGER subscriber instead of being started here.
            Intent loginIntent = new Intent();
            DalsazaIntent mLoginIntent = new DalsazaIntent(CouponManager.class.getName(), loginIntent, null);
            LoginParams mLoginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", params.getContext(), null);
            mLoginParams.setLoginDalsazaIntent(mLoginIntent);
            mLoginParams.setWantDalsazaIntent(params.getDalsazaIntent());
            mLoginParams.setRequestCode(params.getRequestCode());   //设置requestCode
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", mLoginParams);
        }
    }


    /**
     * 跳转优惠券
     */
    private void openCouponActivity(CouponParams params) {
        // Same flow as openJiFenActivity; only the target class is different.
        params.getDalsazaIntent().getIntent().setClass(params.getContext(), CouponListActivity.class);

        if (LoginUtils.isLoginIn(params.getContext())) {
            IntentBus.getInstance().startActivity(params.getContext(), params.getDalsazaIntent());
        } else {
            Intent loginIntent = new Intent();
            DalsazaIntent mLoginIntent = new DalsazaIntent(CouponManager.class.getName(), loginIntent, null);
            LoginParams mLoginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", params.getContext(), null);
            mLoginParams.setLoginDalsazaIntent(mLoginIntent);
            mLoginParams.setWantDalsazaIntent(params.getDalsazaIntent());
            mLoginParams.setRequestCode(params.getRequestCode());   //设置requestCode
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", mLoginParams);
        }
    }

    /**
     * 跳转使用优惠券
     */
    private void openUseCouponActivity(CouponParams params) {
        params.getDalsazaIntent().getIntent().setClass(params.getContext(), UseCouponActivity.class);
        // The context is cast to Activity, so callers must pass an Activity or a
        // ClassCastException follows. The result returns to that activity's onActivityResult under
        // params' request code.
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getDalsazaIntent(), params.getRequestCode());
    }
}
