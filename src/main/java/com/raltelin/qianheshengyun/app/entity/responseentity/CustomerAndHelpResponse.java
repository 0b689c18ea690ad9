/*
 * Response body holding an ArrayList of CustomerServiceHelpResponse groups, each itself a
 * BaseResponse, with the list printed through toString.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.ArrayList;

public class CustomerAndHelpResponse extends BaseResponse {
    public ArrayList<CustomerServiceHelpResponse> list;

    @Override
    public String toString() {
        return "CustomerAndHelpResponse{" +
                "list=" + list +
                '}';
    }
}
