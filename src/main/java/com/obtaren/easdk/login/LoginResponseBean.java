package com.obtaren.easdk.login;

import com.obtaren.easdk.bean.BaseHttpResponseBean;

/**
 * Answer of the SDK login: token and the project rule.
 */
public class LoginResponseBean extends BaseHttpResponseBean {

    private String token;
    /**
     * token and rule are top-level fields of the answer, next to code and message.
     */
    private Rule rule;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public static class Rule {

        /**
         * An int, so it reads as 0 when the answer lacks it.
         */
        private int dayDialogMaxCount;
        /**
         * Kept as a string; it is not parsed here.
         */
        private String activityUpdateTime;

        public int getDayDialogMaxCount() {
            return dayDialogMaxCount;
        }

        public void setDayDialogMaxCount(int dayDialogMaxCount) {
            this.dayDialogMaxCount = dayDialogMaxCount;
        }

        public String getActivityUpdateTime() {
            return activityUpdateTime;
        }

        public void setActivityUpdateTime(String activityUpdateTime) {
            this.activityUpdateTime = activityUpdateTime;
        }
    }
}
