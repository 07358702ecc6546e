/*
 * Request bean for wallet details that carries an account type both on the bean itself and inside
 * its JsonData.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 钱包明细请求 */
public class UserWalletReqBean extends BaseRequestBean {

    /** 账号类型（报文公共部分） */
    private int accountType;

    /** 请求数据 */
    private JsonData jsonData;

    public int getAccountType() {
        return accountType;
    }

    /**
     * This accountType and JsonData.accountType are separate fields. Setting one leaves the other
     * untouched, so a caller that needs both must set both.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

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
    }
}
