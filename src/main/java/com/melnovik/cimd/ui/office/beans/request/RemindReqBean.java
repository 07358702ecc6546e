/*
 * Request body for a reminder tied to one patient visit, sent with the user's ID and type inside
 * an inner JsonData created through this bean.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class RemindReqBean extends BaseRequestBean {

    public RemindReqBean() {
    }

    public RemindReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {

        /** 出诊信息ID */
        private String patClinicCid;
        /** userUUID */
        private String userCid;
        /** 用户类型 */
        private int userType;

        /**
         * userType is a primitive int, so it reads 0 when never set, whereas the request beans
         * above that use a boxed type would give null.
         */
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }
    }

}
