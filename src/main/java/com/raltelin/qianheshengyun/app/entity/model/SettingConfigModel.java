/*
 * Pairs the request for the settings that hold jump parameters with its response entity. Both
 * public fields have no accessors, and serializing the model needs both non-null parts to be
 * Serializable.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.SettingConfigRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SettingConfigResponseEntity;

import java.io.Serializable;

/**
 * 接口跳转参数集合model
 */
public class SettingConfigModel implements Serializable{
    private static final long serialVersionUID = 983058864261045797L;
    public SettingConfigRequestEntity request;
    public SettingConfigResponseEntity response;
    @Override
    public String toString() {
        return "SettingConfigModel [request=" + request + ", response="
                + response + "]";
    }
}
