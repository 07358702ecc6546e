/*
 * Request body for an anonymous call whose nested JsonData carries only the account type; jsonData
 * stays null until setJsonData is called.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description 匿名请求信息
 *
 */
public class AnonymityReqBean extends BaseRequestBean {
    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        public static final int DOCTOR = 1;
        public static final int PATIENT = 2;

        public int accountType;

        /**
         * JsonData is a non-static inner class, so it is built through an outer instance, and
         * accountType starts as AppConstants.ACCOUNT_TYPE rather than zero.
         */
        public JsonData()
        {
            this.setAccountType(AppConstants.ACCOUNT_TYPE);
        }

        /**
         * 账户类型  1医生 2患者
         */
        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }
    }
}
