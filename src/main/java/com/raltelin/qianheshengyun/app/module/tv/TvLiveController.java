/*
 * Builds and posts the TV programme list request and stores a single product in the local goods
 * database. It is a lazily created singleton: getInstance makes the object on first use, and
 * release drops it so the next getInstance call builds a new one. sendRequest returns nothing
 * itself; the decoded TvLiveListResponseEntity reaches the caller only through the RequestListener
 * it passes in.
 */
package com.raltelin.qianheshengyun.app.module.tv;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.GoodsDataAccess;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.requestentity.PageOption;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;

public class TvLiveController {
    private static TvLiveController instance;

    private TvLiveController() {

    }

    public static TvLiveController getInstance() {
        if (instance == null) {
            instance = new TvLiveController();
        }
        return instance;
    }

    /**
     * Date, paging offset, future programme code and column id come from the caller; the member
     * code comes from the stored login message, and sort, isPurchase and activity are fixed.
     */
    public void sendRequest(Context context, String dateTo, int offset, String futureProgram, String columnId, RequestListener listener) {
        TvLiveListRequest request = new TvLiveListRequest();
        request.setDate(dateTo);
        request.setSort("1");
        PageOption option = new PageOption();
        option.setOffset(offset);
        option.setLimit(0);
        request.setPaging(option);
        request.setIsPurchase(1);
        request.setActivity("467703130008000100070001");
        request.setVipNo(MyPreferences.getLoginMsg(context).getMem_code());
        request.setFutureProgramCode(futureProgram);
        request.columnId = columnId;
        // The buyer type is copied only when it is non-null and non-empty; otherwise the request
        // keeps its default buyer type.
        if (UserManager.getInstance().getBuyerType() != null && !"".equals(UserManager.getInstance().getBuyerType())) {
            request.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        HttpHelper httpHelper = new HttpHelper(context);
        // The same API name is passed to getRequest to build the params and appended to ERP_URL to
        // form the endpoint, so the two must be changed together.
        RequestParams params = JYHttpHandler.getRequest(context, request, "com_cmall_familyhas_api_ApiForGetTVData");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetTVData", params, TvLiveListResponseEntity.class, listener);
    }

    /**
     * Converts the TodayProduct through GoodsResponseEntity.changeFromTodayProduct, then inserts
     * it with GoodsDataAccess into the writable database of the shared DataDBHelper.
     */
    public void insertDataIntoDb(FragmentActivity mActivity, TodayProduct product) {
        GoodsResponseEntity entity = new GoodsResponseEntity();
        entity.changeFromTodayProduct(product);
        DataDBHelper helper = DataDBHelper.getInstance(mActivity);
        GoodsDataAccess access = new GoodsDataAccess();
        access.insertItem(helper.getWritableDatabase(), entity);
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

}
