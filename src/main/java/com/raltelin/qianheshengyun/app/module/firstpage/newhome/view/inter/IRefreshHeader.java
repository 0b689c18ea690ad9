package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter;

import android.view.View;

/**
 * A pull-to-refresh header that RefreshHeaderAdapter places as its first row (view type 1000).
 */
public interface IRefreshHeader {
    View getHeaderView();
}
