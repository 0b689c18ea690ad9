/*
 * Declares a single no-argument callback that an implementer supplies and a caller invokes; it
 * carries no data.
 */
package com.dalsaza.libs.core.utils;

public interface OnContinuousClick {
    void isOnContinuousClick();
}
