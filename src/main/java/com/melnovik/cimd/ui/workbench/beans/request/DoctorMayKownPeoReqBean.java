/*
 * Body for the may-know doctors request: the base request fields plus a jsonData object whose only
 * value is the current account's cid.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 可能认识的医生请求bean
 */
public class DoctorMayKownPeoReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it as bean.new JsonData().
     */
    public class JsonData {

        /** 当前账号cid */
        private String accountCid;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }
    }
}
