package com.qiyukf.httpdns.http;

import com.qiyukf.httpdns.model.HttpResponse2;

/**
 * 设置后由它给出请求结果，不再发起网络请求
 */
public interface HttpEntityProvider {

    /**
     * The returned result still needs parse before isSuccess can report true.
     */
    HttpResponse2 getHttpEntity();
}
