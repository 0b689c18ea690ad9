package com.youth.banner.listener;

/** Stand-in for the Banner library's click listener (com.youth.banner 1.4.x), which the registry does not serve. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
