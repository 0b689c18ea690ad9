package com.obtaren.easdk.bean;

/**
 * Answer of the EA server that carries data (the subclasses add it).
 */
public class HttpResponseBean extends BaseHttpResponseBean {
}
