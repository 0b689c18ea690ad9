/*
 * Extends BaseResponse with a page of stored-money records: a page flag, a total held in a field
 * named integralTotal, and a list of PPcInfoBean entries. Each entry holds its id, amount, type,
 * order id, description and confirmation date as strings. All fields are private with getters and
 * setters, in the same pageFlag, integralTotal and list layout as JiFenResponseEntity but with a
 * different item type.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

public class StoredMoneyResponseEntity extends BaseResponse implements Serializable {


    private String pageFlag;
    private String integralTotal;
    private List<PPcInfoBean> list;

    public String getPageFlag() {
        return pageFlag;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    public String getIntegralTotal() {
        return integralTotal;
    }

    public void setIntegralTotal(String integralTotal) {
        this.integralTotal = integralTotal;
    }

    /**
     * Returns the stored list itself, so edits to it change this entity, and it stays null until
     * setList is called.
     */
    public List<PPcInfoBean> getList() {
        return list;
    }

    public void setList(List<PPcInfoBean> list) {
        this.list = list;
    }

    /**
     * Prints pageFlag, integralTotal and the list. PPcInfoBean does not override toString, so each
     * item prints as its class name and hash.
     */
    @Override
    public String toString() {
        return "JiFenResponseEntity{" +
                "pageFlag='" + pageFlag + '\'' +
                ", integralTotal='" + integralTotal + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested, so it can be created and serialized on its own, with no enclosing response
     * instance.
     */
    public static class PPcInfoBean implements Serializable {

        /**
         * ppcRelId : 151112008618882912
         * ppcCount : 0.01
         * ppctype : 1
         * appOrdId : app
         * ppcDesc : 幸福星金额到帐
         * ppcCnfmDate : 2015-11-12 11:25:42
         */

        private String ppcRelId;
        /**
         * Amounts are strings such as "0.01" in the sample, so parse them before doing arithmetic.
         */
        private String ppcCount;
        /**
         * A type code kept as text; the sample holds "1".
         */
        private String ppctype;
        private String appOrdId;
        private String ppcDesc;
        /**
         * A date-time string in the sample's year-month-day hour-minute-second form; nothing here
         * parses it.
         */
        private String ppcCnfmDate;

        public String getPpcRelId() {
            return ppcRelId;
        }

        public void setPpcRelId(String ppcRelId) {
            this.ppcRelId = ppcRelId;
        }

        public String getPpcCount() {
            return ppcCount;
        }

        public void setPpcCount(String ppcCount) {
            this.ppcCount = ppcCount;
        }

        public String getPpctype() {
            return ppctype;
        }

        public void setPpctype(String ppctype) {
            this.ppctype = ppctype;
        }

        public String getAppOrdId() {
            return appOrdId;
        }

        public void setAppOrdId(String appOrdId) {
            this.appOrdId = appOrdId;
        }

        public String getPpcDesc() {
            return ppcDesc;
        }

        public void setPpcDesc(String ppcDesc) {
            this.ppcDesc = ppcDesc;
        }

        public String getPpcCnfmDate() {
            return ppcCnfmDate;
        }

        public void setPpcCnfmDate(String ppcCnfmDate) {
            this.ppcCnfmDate = ppcCnfmDate;
        }

    }
}
