/*
 * Posts two district queries to the ERP endpoint, one listing the children of a parent code and
 * one checking an area code, and reports the parsed results through one callback that the caller
 * sets. Each request shows a loading dialog first and keeps it in a shared field, which every
 * listener branch closes. Set the callback before starting a request, since each listener reads
 * the field only when a result arrives and skips delivery when it is null. A result code of 1
 * counts as success, and any other code goes to onFailed.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetInvaildDistrictRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetStoreDistrictNewRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressDataResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInvalidDataResponse;

public class AddressDataHttpHelper {

    /**
     * Receives every outcome of both requests; while it is null, results reach no one.
     */
    AddressHttpCallback mAddressHttpCallback;
    /**
     * Holds only the dialog of the latest request, because both request methods overwrite it, so a
     * listener of an earlier request dismisses that latest dialog.
     */
    protected ProgressDialog loadingDialog;

    /**
     * Each request has its own success method, while onFailed and onComplete are shared by both
     * requests.
     */
    public interface AddressHttpCallback {
        void onStart();

        void onComplete();

        void onAddresstSuccess(AddressDataResponse entity);

        void onFailed();

        void onInvalidAddressCallSuccess(AddressInvalidDataResponse entity);
    }

    public void setAddressHttpCallback(AddressHttpCallback addressHttpCallback) {
        this.mAddressHttpCallback = addressHttpCallback;
    }

    public AddressDataHttpHelper() {
    }

    /**
     * 获取省，市，区(新版)
     */
    public void requestAddressData(final Context context, final String parentCode) {
        // The dialog is shown before the request is built and sent, so loading is visible for the
        // whole round trip.
        loadingDialog = ProgressDialogUtils.getProgressDialog("加载中...", context, true);
        loadingDialog.show();
        HttpHelper httpHelper = new HttpHelper(context);
        GetStoreDistrictNewRequestEntity entity = new GetStoreDistrictNewRequestEntity();
        entity.setParentCode(parentCode);

        // The same API name builds the request parameters and forms the suffix of the ERP URL, and
        // the two strings are kept identical.
        RequestParams requestParams = JYHttpHandler.getRequest(context, entity, "com_cmall_familyhas_api_ApiForGetStoreDistrictNew");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetStoreDistrictNew", requestParams, AddressDataResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String url, final HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                // Dismissal is repeated in the complete and failed handlers, so whichever handler
                // runs first closes the dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null parsed response calls neither onAddresstSuccess nor onFailed from this
                // handler.
                if (httpContext.getResponseObject() != null) {
                    AddressDataResponse registerResponseEntity = (AddressDataResponse) httpContext.getResponseObject();
                    // For example, resultCode 1 hands the entity to onAddresstSuccess, while 0 or
                    // -1 both go to onFailed.
                    if (registerResponseEntity.getResultCode() == 1) {
                        if (mAddressHttpCallback != null) {
                            mAddressHttpCallback.onAddresstSuccess(registerResponseEntity);
                        }
                    } else {
                        if (mAddressHttpCallback != null) {
                            mAddressHttpCallback.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // onComplete tells the callback the request has ended, whatever the success
                // handler decided.
                if (mAddressHttpCallback != null) {
                    mAddressHttpCallback.onComplete();
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                // A transport failure only closes the dialog; this handler calls no callback
                // method.
                super.onHttpRequestFailed(url, httpContext);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }
        });
    }

    /**
     * 查询无效地址
     */
    public void requestInvalidAddressData(final Context context, final String areacode) {
        // Same flow as requestAddressData (dialog, result code check, callback) but with a
        // different request entity, API name and response type.
        loadingDialog = ProgressDialogUtils.getProgressDialog("加载中...", context, true);
        loadingDialog.show();
        HttpHelper httpHelper = new HttpHelper(context);
        GetInvaildDistrictRequestEntity entity = new GetInvaildDistrictRequestEntity();
        entity.setAreaCode(areacode);

        RequestParams requestParams = JYHttpHandler.getRequest(context, entity, "com_cmall_familyhas_api_ApiForGetDistrict");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetDistrict", requestParams, AddressInvalidDataResponse.class, new RequestListener() {

            @Override
            public void onHttpRequestSuccess(String url, final HttpContext httpContext) {
                super.onHttpRequestSuccess(url, httpContext);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (httpContext.getResponseObject() != null) {
                    AddressInvalidDataResponse addressInvalidDataResponse = (AddressInvalidDataResponse) httpContext.getResponseObject();
                    // Only resultCode 1 reaches onInvalidAddressCallSuccess; every other code goes
                    // to onFailed.
                    if (addressInvalidDataResponse.getResultCode() == 1) {
                        if (mAddressHttpCallback != null) {
                            mAddressHttpCallback.onInvalidAddressCallSuccess(addressInvalidDataResponse);
                        }
                    } else {
                        if (mAddressHttpCallback != null) {
                            mAddressHttpCallback.onFailed();
                        }
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext httpContext) {
                super.onHttpRequestComplete(url, httpContext);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (mAddressHttpCallback != null) {
                    mAddressHttpCallback.onComplete();
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext httpContext) {
                // As in the other request, a failure here only closes the dialog.
                super.onHttpRequestFailed(url, httpContext);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }
        });
    }
}
