/*
 * Builds the signed parameter objects sent with network calls, and reads request bodies back out
 * of them. getRequest and the two native builders each serialize an optional body to JSON, take
 * one timestamp and attach the login token. Each then sets api_secret to an uppercase MD5 over the
 * target, the body, the timestamp and fixed keys. getRequest also embeds device and client details
 * from getClientInfo, which picks the op value from the state of the Activity behind the context.
 * Instances only hold a JYHttpHelper made from the same context and a timeout value.
 */
package com.raltelin.library.http;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.MD5Utils;
import com.dalsaza.libs.core.utils.TransformUtils;
import com.raltelin.library.common.entity.ClientInfoEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;

public class JYHttpHandler {

    private static final String TAG = JYHttpHandler.class.getSimpleName();

    /**
     * 超时时间
     */
    private int timeOut = 0;

    private Context mContext;

    /**
     * Each handler builds its own JYHttpHelper, bound to the context it was given.
     */
    public JYHttpHandler(Context context) {

        mHelper = new JYHttpHelper(context);

        mContext = context;
    }

    /**
     * 接口公共部分
     *
     * @param context Context
     * @param obj     body对象
     * @return RequestParams
     */
    public static RequestParams getRequest(Context context, Object obj, String api_target) {
        RequestParams dalsazaRequestParams = new RequestParams();

        // A null body leaves api_input as an empty string, so the signature covers no body text.
        // The native builders default to {} instead.
        String api_input = "";
        if (obj != null) {
            api_input = JsonParseUtils.obj2Json(obj);
        }

        // The timestamp is read once and reused for api_timespan and for the signature, so the
        // value sent and the value signed always agree.
        long time = System.currentTimeMillis();
        String date = DateUtil.getStandardTime(time);
        ClientInfoEntity clientInfoEntity = getClientInfo(context);

        dalsazaRequestParams.api_input = api_input;
        dalsazaRequestParams.api_token = LoginUtils.getLoginMsg(context).getUser_token();
        dalsazaRequestParams.api_key = "YOUR_API_KEY";
        dalsazaRequestParams.api_target = api_target;
        dalsazaRequestParams.api_client = JsonParseUtils.obj2Json(clientInfoEntity);
        dalsazaRequestParams.api_timespan = date;
        dalsazaRequestParams.app_vision = AppUtils.getAppVersion(context);
        // The signed string is built in a fixed order: target, key, body, timestamp, secret.
        // Reordering or changing any part changes the digest. For a null body, the target, key,
        // timestamp and secret sit directly next to each other.
        dalsazaRequestParams.api_secret = MD5Utils.encrypt32Upper(api_target + "YOUR_API_KEY" + api_input + date + "YOUR_API_SECRET");

        LogUtils.i(TAG, "requestParams api_target=" + api_target);
        return dalsazaRequestParams;
    }

    /**
     * NativeApi接口公共部分
     *
     * @param context
     * @param obj     body对象
     * @return RequestParams
     */
    public static RequestParams getNativeRequest(Context context, Object obj, String controller) {
        // Defaults to {} so that a null body still sends and signs a JSON object.
        String api_input = "{}";
        if (obj != null) {
            api_input = JsonParseUtils.obj2Json(obj);
        }
        long time = System.currentTimeMillis();
        String date = DateUtil.getStandardTime(time);
        RequestParams dalsazaRequestParams = new RequestParams();
        dalsazaRequestParams.api_target = controller;
        dalsazaRequestParams.api_input = api_input;
        dalsazaRequestParams.api_timespan = date;
        dalsazaRequestParams.api_project = "hjy-android";
        // Unlike getRequest, this sets no api_key and no api_client. The project name and the
        // token are sent but are not part of the signature.
        dalsazaRequestParams.api_token = LoginUtils.getLoginMsg(context).getUser_token();

        // The digest covers the controller, the body, the timestamp and ServiceConfig.MD5KEY, in
        // that order.
        dalsazaRequestParams.api_secret = MD5Utils.encrypt32Upper(controller + api_input + date + ServiceConfig.MD5KEY);

        LogUtils.e(TAG, "native requestParams api_target=" + controller);
        return dalsazaRequestParams;
    }

    /**
     * NativeApi接口公共部分
     *
     * @param context
     * @param obj     body对象
     * @return RequestParams
     */
    public static RequestParams getSmsCodeNativeRequest(Context context, Object obj, String controller) {
        // Sets the same fields and signature as getNativeRequest. The two differ only in the
        // logged message.
        String api_input = "{}";
        if (obj != null) {
            api_input = JsonParseUtils.obj2Json(obj);
        }
        long time = System.currentTimeMillis();
        String date = DateUtil.getStandardTime(time);
        RequestParams dalsazaRequestParams = new RequestParams();
        dalsazaRequestParams.api_target = controller;
        dalsazaRequestParams.api_input = api_input;
        dalsazaRequestParams.api_timespan = date;
        dalsazaRequestParams.api_project = "hjy-android";
        dalsazaRequestParams.api_token = LoginUtils.getLoginMsg(context).getUser_token();

        dalsazaRequestParams.api_secret = MD5Utils.encrypt32Upper(controller + api_input + date + ServiceConfig.MD5KEY);

        LogUtils.e(TAG, "requestParams api_target=" + controller);
        return dalsazaRequestParams;
    }


    /**
     * 解析request-body
     *
     * @param requestParams
     * @param classOfT
     * @param <T>
     * @return
     */
    public static <T> T parseRequest(Object requestParams, Class<T> classOfT) {

        // The cast happens before the try, so an argument that is not a RequestParams throws
        // ClassCastException to the caller instead of returning null.
        String api_input = ((RequestParams) requestParams).api_input;

        T t = null;
        // Any Gson failure is printed and swallowed, leaving the result null, so callers must
        // check for null.
        try {
            Gson gson = new Gson();
            t = gson.fromJson(api_input, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    public static ClientInfoEntity getClientInfo(Context context) {
        // A null context returns null. Every other path yields an entity.
        if (context == null) {
            return null;
        }
        // The one-element array only holds the result of the live-Activity branch.
        ClientInfoEntity[] clientInfoEntity = new ClientInfoEntity[1];
        // When no Activity can be resolved from the context, the fixed op value "op" is used.
        if (TransformUtils.getActivity(context) == null)
            return getClientInfoData(context, "op");
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices also get the
        // fixed op value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return getClientInfoData(context, "op");
        // Checks the Activity that TransformUtils resolved, which may sit behind a wrapper context.
        if (!TransformUtils.getActivity(context).isDestroyed())
            clientInfoEntity[0] = getClientInfoData(context);
        else
            return getClientInfoData(context, "op");
        // Only reached when the Activity is still alive, in which case op comes from
        // AppUtils.getOp.
        return clientInfoEntity[0];
    }

    /**
     * Fills a ClientInfoEntity with the given op and with values from AppUtils and MyPreferences.
     * uniqid, mac and net_type are filled only when READ_PHONE_STATE is granted; in the other
     * branch they are never set. Both branches set the same channel id.
     */
    private static ClientInfoEntity getClientInfoData(Context context, String op) {
        if (context == null) {
            return null;
        }

        ClientInfoEntity clientInfoEntity = new ClientInfoEntity();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            clientInfoEntity.setChannelId("449747430001");
            clientInfoEntity.setUniqid(AppUtils.getDeviceUuidFactory(context));
            clientInfoEntity.setMac(DeviceUtil.getMac());
            clientInfoEntity.setOs(AppUtils.getOs());
            clientInfoEntity.setOs_info(AppUtils.getSystemVersion());
            clientInfoEntity.setFrom(AppUtils.getChannel(context));
            clientInfoEntity.setScreen(MyPreferences.getScreenSize(context));
            clientInfoEntity.setOp(op);
            clientInfoEntity.setProduct(AppUtils.getProduct());
            clientInfoEntity.setNet_type(AppUtils.getNetType(context));
            clientInfoEntity.setApp_vision(AppUtils.getAppVersion(context));
            clientInfoEntity.setUseID(MyPreferences.getLoginMsg(context).getUserId());
            clientInfoEntity.setSqNum(AppUtils.getConfigValue("sqNum", context));
        } else {
            clientInfoEntity.setChannelId("449747430001");
            clientInfoEntity.setOs(AppUtils.getOs());
            clientInfoEntity.setOs_info(AppUtils.getSystemVersion());
            clientInfoEntity.setFrom(AppUtils.getChannel(context));
            clientInfoEntity.setScreen(MyPreferences.getScreenSize(context));
            clientInfoEntity.setOp(op);
            clientInfoEntity.setProduct(AppUtils.getProduct());
            clientInfoEntity.setApp_vision(AppUtils.getAppVersion(context));
            clientInfoEntity.setUseID(MyPreferences.getLoginMsg(context).getUserId());
            clientInfoEntity.setSqNum(AppUtils.getConfigValue("sqNum", context));
        }

        return clientInfoEntity;
    }

    /**
     * Used by the live-Activity path so that op comes from AppUtils rather than the fixed value.
     */
    private static ClientInfoEntity getClientInfoData(Context context) {
        return getClientInfoData(context, AppUtils.getOp(context));
    }

    private JYHttpHelper mHelper;

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
