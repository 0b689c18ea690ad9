/*
 * Stand-in for the upload encryption choice of the analytics agent SDK (not served by any registry).
 */
package com.obtaren;

public enum EncryptEnum {
    EMPTY, AES
}
