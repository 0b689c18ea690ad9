/*
 * Response body with two public lists, one of QuestionList entries and one of CustomerServiceList
 * entries.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CustomerServiceList;
import com.raltelin.qianheshengyun.app.entity.QuestionList;

import java.util.ArrayList;

public class CustomerServiceResponse extends BaseResponse {
    public ArrayList<QuestionList> questionList;
    public ArrayList<CustomerServiceList> customer;

    /**
     * Prints both lists through their own toString; a null list appears as the text null.
     */
    @Override
    public String toString() {
        return "CustomerServiceResponse: questionList=" + questionList + "customer=" + customer;
    }
}
