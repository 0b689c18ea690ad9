package com.qiyukf.unicorn.api;

import android.content.Context;

/** Stand-in for the Qiyu customer-service SDK's link listener (com.qiyukf.unicorn), not served. */
public interface OnMessageItemClickListener {

    void onURLClicked(Context context, String url);
}
