/*
 * Holds the parameters of one API request as public strings: input text, token, key, target,
 * client, timestamp, secret, app version and project. The sample above shows api_input as a JSON
 * object serialized into a single string.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 请求参数
 */
public class RequestParams implements Serializable {


    /**
     * api_input : {"member_code":"<member_code>","sign":"<sign>","edm_code":"<edm_code>"}
     * api_token : <api_token>
     * api_key : <api_key>
     * api_target : Interfman174
     * api_client : qth-tcjf-service-api
     * api_timespan : 1448600990
     * api_secret : <api_secret>
     * app_vision : 3.3.0
     */

    public String api_input;
    public String api_token;
    public String api_key;
    public String api_target;
    public String api_client;
    /**
     * Kept as a string, so the caller formats the timestamp; the sample holds ten digits.
     */
    public String api_timespan;
    public String api_secret;
    public String app_vision;
    /**
     * api_project is absent from the sample above but is printed by toString like the other
     * fields.
     */
    public String api_project;

	@Override
	public String toString() {
		return "RequestParams{" +
				"api_input='" + api_input + '\'' +
				", api_token='" + api_token + '\'' +
				", api_key='" + api_key + '\'' +
				", api_target='" + api_target + '\'' +
				", api_client='" + api_client + '\'' +
				", api_timespan='" + api_timespan + '\'' +
				", api_secret='" + api_secret + '\'' +
				", app_vision='" + app_vision + '\'' +
				", api_project='" + api_project + '\'' +
				'}';
	}
}
