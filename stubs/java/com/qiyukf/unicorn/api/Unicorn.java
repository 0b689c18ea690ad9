package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu (NetEase) customer-service SDK's entry (com.qiyukf.unicorn), not served.
 * The chat service is not rebuilt: the SDK never becomes ready (isInit is false), so no chat
 * fragment is made, setting the user fails, and the unread count never changes. No staff is ever
 * online: opening the chat reports the connection result "no staff" (201) to the app's event
 * handler, or says that the service is unavailable when the app set none.
 */
public class Unicorn {

    public static final int CODE_NOT_INIT = 414;

    private static YSFOptions sOptions;
    private static final List<UnreadCountChangeListener> sUnreadListeners = new ArrayList<>();

    /**
     * Does nothing, so isInit stays false, unlike the real SDK, after which isInit gives true.
     */
    public static void initSdk() {
    }

    public static boolean isInit() {
        return false;
    }

    public static void updateOptions(YSFOptions options) {
        sOptions = options;
    }

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<Void> callback) {
        if (callback != null) {
            callback.onFailed(CODE_NOT_INIT);
        }
    }

    public static void logout() {
    }

    public static final int CODE_NO_STAFF = 201;

    @SuppressWarnings("unchecked")
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        UnicornEventBase<ConnectionStaffResultEntry> handler = sOptions == null || sOptions.sdkEvents == null
                || sOptions.sdkEvents.eventProcessFactory == null ? null : sOptions.sdkEvents.eventProcessFactory.eventOf(1);
        if (handler != null) {
            handler.onEvent(new ConnectionStaffResultEntry(CODE_NO_STAFF), context, null);
            return;
        }
        Toast.makeText(context, "暂时无法联系客服", Toast.LENGTH_LONG).show();
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup customView) {
        return null;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            sUnreadListeners.add(listener);
        } else {
            sUnreadListeners.remove(listener);
        }
    }
}
