/*
 * Retrofit service with one GET and two form-encoded POST calls, each taking a full or
 * base-relative URL and returning the raw body as a String.
 */
package com.dalsaza.libs.core.net.http.okhttp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitHttpService {

    /**
     * Sends the params as form-encoded fields, like doPost.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params, @Header("Cache-Time") String cacheTime);

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, String> params, @Header("Cache-Time") String cacheTime);

    /**
     * The only method HttpUtil calls; unlike post, it sends no Cache-Time header.
     */
    @FormUrlEncoded
    @POST
    Call<String> doPost(@Url String url, @FieldMap Map<String, Object> params);


}
