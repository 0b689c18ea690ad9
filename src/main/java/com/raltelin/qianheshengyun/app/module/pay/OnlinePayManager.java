/*
 * Routes bus events either to the payment-method screen or straight to a payment SDK. onEvent acts
 * only on OnlinePayParams addressed to ONLINEPAY_MANAGER and picks a handler by function key. Two
 * keys open PayListActivity through IntentBus, one of them with the controlled start. The third
 * builds an AliPay or WeiChatPay from the pay type and starts payment, which reports back to the
 * caller's Handler.
 */
package com.raltelin.qianheshengyun.app.module.pay;

import android.app.Activity;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.dalsaza.sdk.pay.factory.AliPay;
import com.dalsaza.sdk.pay.factory.PayFactory;
import com.dalsaza.sdk.pay.factory.WeiChatPay;
import com.raltelin.library.params.OnlinePayParams;

/**
 * 在线支付管理
 */

public class OnlinePayManager extends CenterManager {

    @Override
    public void onEvent(Params pms) {
        // Params of any other class, or for another manager key or function key, are dropped
        // without effect.
        if (pms instanceof OnlinePayParams) {
            OnlinePayParams onlinePayParams = (OnlinePayParams) pms;
            if ("ONLINEPAY_MANAGER".equals(pms.getKeyManager())) {
                if ("STIR_UP_ONLINE".equals(pms.getKeyFunction())) {
                    stipUpOnline(onlinePayParams);
                } else if ("ORDER_DETAILS_OPEN_PAY_LIST".equals(pms.getKeyFunction())) {
                    openPayListwithControlled(onlinePayParams);
                } else if ("ORDER_LIST_OPEN_PAY_LIST".equals(pms.getKeyFunction())) {
                    openPayList(onlinePayParams);
                }
            }
        }
    }

    /**
     * 从订单列表跳转到订单支付列表
     */
    private void openPayList(OnlinePayParams pms) {
        // Retargets the caller's wrapped intent instead of building a new one, so any extras the
        // caller set travel unchanged to PayListActivity; the context must be an Activity or the
        // cast below throws.
        pms.getDalsazaIntent().getIntent().setClass(pms.getContext(), PayListActivity.class);
        IntentBus.getInstance().startActivity((Activity) pms.getContext(), pms.getDalsazaIntent());
    }

    /**
     * 从订单详情页面来跳转到订单支付列表
     */
    private void openPayListwithControlled(OnlinePayParams pms) {
        pms.getDalsazaIntent().getIntent().setClass(pms.getContext(), PayListActivity.class);
        // Same retargeting as openPayList and differs only in startActivityControlled;
        // PayListActivity calls finishControlled after a successful payment when its from extra is
        // "1".
        IntentBus.getInstance().startActivityControlled((Activity) pms.getContext(), pms.getDalsazaIntent());
    }

    /**
     * 统一开启在线支付
     */
    private void stipUpOnline(OnlinePayParams pms) {
        //工厂模式生成在线支付
        String type = pms.getPayType();
        PayParams payParams = pms.getPayParams();
        PayFactory payFactory = null;
        // Two type codes share the AliPay path and 449746280005 picks WeiChatPay; any other code
        // leaves the factory null, so no payment starts and the caller gets no message.
        if ("449746280003".equals(type) || "449716200001".equals(type)) {
            payFactory = new AliPay();
        } else if ("449746280005".equals(type)) {
            payFactory = new WeiChatPay();
        }

        if (payFactory != null) {
            payFactory.pay(payParams, pms.getActivity(), pms.getHandler());
        }
    }
}
