/*
 * Parsed server reply; code stays -1 until a response fills it.
 */
package com.dalsaza.sdk.model;

/**
 * Description : 接受的对象
 */
public class ReceiveObject {
    public int code = -1;
    public String message;
    public String duretion;
}
