/*
 * Request bean for the column list; it carries the account cid and account type in a JsonData
 * payload.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Descrip: 查询学术圈栏目列表请求实体类 */
public class AcademicCircleColumnsReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it is created with plain new JsonData() without an outer bean; accountType
     * is 0 until set.
     */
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
