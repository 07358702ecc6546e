/*
 * Request for the home page profile and service items, identified by an account cid and account
 * type in a static nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 首页个人信息与服务项请求
 */
public class HomePagePartReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so new HomePagePartReqBean.JsonData() works without a request instance; it has the
     * same fields as the advertisements request's JsonData but is a separate type.
     */
    public static class JsonData {

        /** 帐号cid */
        private String accountCid;

        /** 帐号类型 */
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
