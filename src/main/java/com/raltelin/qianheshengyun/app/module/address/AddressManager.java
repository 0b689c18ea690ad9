/*
 * Handles address events posted on the center bus and opens the address screen in one of three
 * ways, chosen by the function key: a plain start, a start for result, or a detour through the
 * login manager that carries the address intent as the screen to show. Each path reuses the
 * caller's intent and points it at AddressActivity. The for-result paths require an Activity
 * context and a nonzero request code, and throw otherwise.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.raltelin.library.params.AddressParams;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

public class AddressManager extends CenterManager {

    @Override
    public void onEvent(Params baseParams) {

        // Params of other types, manager keys other than ADDRESS_MANAGER and unknown function keys
        // are all ignored.
        if (baseParams instanceof AddressParams) {
            AddressParams mCartParams = (AddressParams) baseParams;
            if (mCartParams == null) {
                throw new NullPointerException("mCartParams is null");
            }

            // Every path below reads the intent and the context, so missing values fail here with
            // a named message.
            if (mCartParams.getDalsazaIntent() == null) {
                throw new NullPointerException("intent is null");
            }

            if (mCartParams.getContext() == null) {
                throw new NullPointerException("context is null");
            }

            String keyManager = mCartParams.getKeyManager();       //当前的任务类型
            String keyFunction = mCartParams.getKeyFunction();     //当前任务的功能类型

            if ("ADDRESS_MANAGER".equals(keyManager)) {

                //去地址设置页面
                if ("OPEN_ADDRESS".equals(keyFunction)) { // 去地址设置页面

                    openAddressForResult(mCartParams);

                } else if ("OPEN_ADDRESS_NO_REQUESTCODE".equals(keyFunction)) {    //去地址设置页面

                    openAddress(mCartParams);

                }else if ("OPEN_ADDRESS_NO_LOGIN_FOR_RESULT".equals(keyFunction)) {    //去地址设置页面

                    openAddressNoLoginForResult(mCartParams);

                }
            }
        }
    }

    /**
     * 去登录的页面,而且要传递目标Intent过去
     */
    private void openAddressNoLoginForResult(AddressParams mCartParams) {

        int requestCode = mCartParams.getRequestCode();
        DalsazaIntent targetIntent = mCartParams.getDalsazaIntent();
        Context context = mCartParams.getContext();
        // The target is redirected to AddressActivity before posting, so the intent handed to the
        // login flow as the wanted view already points at the address screen.
        targetIntent.getIntent().setClass(context, AddressActivity.class);

        // A request code of 0 is treated as unset and rejected.
        if (requestCode == 0) {
            throw new NullPointerException("requestCode is 0");
        }

        if (!(context instanceof Activity)) {
            throw new ClassCastException("context not instanceof Activity");
        }

        Activity activity = (Activity) context;

        Intent intent = new Intent();

        // The login request carries the address intent as the wanted view, along with the caller's
        // request code, and is posted as a task to LOGIN_MANAGER instead of starting any activity
        // here.
        LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", mCartParams.getContext(), null);
        loginParams.setLoginDalsazaIntent(new DalsazaIntent(AddressManager.class.getName(), intent, null));
        loginParams.setWantDalsazaIntent(targetIntent); //要跳转的视图
        loginParams.setRequestCode(mCartParams.getRequestCode());
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
    }

    /**
     * @Description：打开地址选择页面,不需要关注返回
     */
    private void openAddress(AddressParams mCartParams) {

        Intent intent = mCartParams.getDalsazaIntent().getIntent();

        Context context = mCartParams.getContext();

        intent.setClass(context, AddressActivity.class);

        // Starts through IntentBus with the caller's wrapper, whose intent was just retargeted.
        IntentBus.getInstance().startActivity(context, mCartParams.getDalsazaIntent());
    }

    /**
     * @Description：打开地址选择页面,需要处理返回的数据
     */
    private void openAddressForResult(AddressParams mCartParams) {

        Intent intent = mCartParams.getDalsazaIntent().getIntent();

        Context context = mCartParams.getContext();

        // startActivityForResult needs an Activity, so any other Context type throws before
        // anything starts.
        if (!(context instanceof Activity)) {
            throw new ClassCastException("context not instanceof Activity");
        }

        Activity activity = (Activity) context;

        int requestCode = mCartParams.getRequestCode();

        if (requestCode == 0) {
            throw new NullPointerException("requestCode is 0");
        }

        intent.setClass(context, AddressActivity.class);

        IntentBus.getInstance().startActivityForResult(activity, mCartParams.getDalsazaIntent(), requestCode);
    }
}
