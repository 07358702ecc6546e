/*
 * Request bean for a paged record query. Its JsonData holds the account Cid and type plus
 * currentPage and pageSize, with type and page size preset on construction.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

public class IntegrateRecordReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public IntegrateRecordReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, built through an outer instance.
     */
    public class JsonData {
        private String accountCid;
        private int accountType;
        private int currentPage;
        private int pageSize;

        /**
         * A fresh JsonData has accountType AppConstants.ACCOUNT_TYPE, pageSize 10 and currentPage
         * 0; accountCid stays null.
         */
        public JsonData() {
            setAccountType(AppConstants.ACCOUNT_TYPE);
            setPageSize(10);
        }

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        /**
         * The int fields are exposed as Integer: getters box them, and passing null to
         * setCurrentPage or setPageSize throws NullPointerException on unboxing.
         */
        public Integer getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }
    }
}
