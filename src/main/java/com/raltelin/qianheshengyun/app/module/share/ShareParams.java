/*
 * Bus message that carries one share request to ShareManager. The keys, the context and the bus
 * callback go to the Params constructor. The setters add the entity to share, an optional no-login
 * listener and a goods SKU code.
 */
package com.raltelin.qianheshengyun.app.module.share;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;

/** 分享参数 */
public class ShareParams extends Params {

    /** 分享实体 */
    private ShareEntity		mShareEntity;

    /**回调接口*/
    private ShareListenter mShareListenter;

    public ShareListenter getmShareListenter() {
        return mShareListenter;
    }

    public void setmShareListenter(ShareListenter mShareListenter) {
        this.mShareListenter = mShareListenter;
    }

    /**  商品编码  */
    private String mGoodsSkuCode;

    /**
     * The manager key must be "SHARE_MANAGER" and the function key one of the ShareEvent
     * constants, or ShareManager ignores the request.
     */
    public ShareParams(String keyManager, String keyFunction, Context context, DataBusCallBack dataBusCallBack) {
		super(keyManager, keyFunction, context, dataBusCallBack);
	}

    public String getGoodsSkuCode() {
        return mGoodsSkuCode;
    }

    public void setGoodsSkuCode(String mGoodsSkuCode) {
        this.mGoodsSkuCode = mGoodsSkuCode;
    }

    public ShareEntity getShareEntity() {
        return mShareEntity;
    }

    public void setShareEntity(ShareEntity mShareEntity) {
        this.mShareEntity = mShareEntity;
    }
    /**
     * ShareManager calls onNoLogin instead of sharing when an OPENSHARE request comes from a
     * logged-out user.
     */
    public interface ShareListenter{
        void onNoLogin();
    }
}
