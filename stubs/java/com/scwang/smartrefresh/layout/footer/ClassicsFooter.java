package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.TextRefreshPart;

/**
 * Stand-in for SmartRefreshLayout's classic footer (com.scwang.smartrefresh 1.1.x): a text line
 * that follows the load-more states and shows REFRESH_FOOTER_NOTHING once all data is loaded. It is
 * the layout's footer when none is set.
 */
public class ClassicsFooter extends TextRefreshPart implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(REFRESH_FOOTER_PULLING);
    }

    @Override
    protected String textFor(RefreshState state) {
        if (mNoMoreData) {
            return REFRESH_FOOTER_NOTHING;
        }
        switch (state) {
            case None:
            case PullUpToLoad:
                return REFRESH_FOOTER_PULLING;
            case ReleaseToLoad:
                return REFRESH_FOOTER_RELEASE;
            case LoadReleased:
            case Loading:
                return REFRESH_FOOTER_LOADING;
            default:
                return null;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        }
        return 300;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        return true;
    }
}
