/*
 * Request bean carrying a JsonData with an account Cid and account type, attached through
 * setJsonData; jsonData is null until then.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class GoodAtDeieasesReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public GoodAtDeieasesReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner non-static class, created with bean.new JsonData(); with no constructor defaults, both
     * fields stay null until set.
     */
    public class JsonData {
        private String accountCid;
        private Integer accountType;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public Integer getAccountType() {
            return accountType;
        }

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }
    }

}
