/*
 * Response carrying an api_token string, reached through a plain getter and setter, on top of
 * BaseResponse.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

public class UpdateTokenResp extends BaseResponse {

    private String api_token;

    public String getApi_token() {
        return api_token;
    }

    public void setApi_token(String api_token) {
        this.api_token = api_token;
    }
}
