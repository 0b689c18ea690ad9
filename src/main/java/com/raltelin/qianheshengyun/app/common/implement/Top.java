/*
 * Callback through which an implementer receives a single boolean top flag.
 */
package com.raltelin.qianheshengyun.app.common.implement;

public interface Top {
    public void getIsTop(boolean top);
}
