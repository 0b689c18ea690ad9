/*
 * Mutable carrier for the View a banner load produces; it is the type handed to
 * ObtarenBannerListener.onLoadBanner.
 */
package com.obtaren.easdk;

import android.view.View;

/**
 * banner 回调data
 */
public class ObtarenBannerMessage {

    private View bannerView;

    public View getBannerView() {
        return bannerView;
    }
    public void  setBannerView(View view){
        this.bannerView=view;
    }
}
