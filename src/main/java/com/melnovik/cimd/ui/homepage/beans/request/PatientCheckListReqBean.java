package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

/**
 * 获取病人申请记录列表的请求
 */
public class PatientCheckListReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; it needs an outer bean instance to be created.
     */
    public class JsonData{
        private String accountCid;

        private Integer accountType;

        /**
         * Reads the static CachedSession.userCid field once, when the object is built, rather
         * than calling getUserName(context). Later changes to that field are not picked up.
         * accountType is an Integer preset to ACCOUNT_USER_TYPE.
         */
        public JsonData(){
            this.setAccountType(AppConstants.ACCOUNT_USER_TYPE);
            this.setAccountCid(CachedSession.userCid);
        }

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
