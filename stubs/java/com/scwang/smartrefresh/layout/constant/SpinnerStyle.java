package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout's spinner styles (com.scwang.smartrefresh 1.1.x). The stand-in
 * layout moves every header and footer together with the content.
 */
public enum SpinnerStyle {
    /**
     * The library also offers Scale, FixedBehind, FixedFront and MatchLayout styles.
     */
    Translate
}
