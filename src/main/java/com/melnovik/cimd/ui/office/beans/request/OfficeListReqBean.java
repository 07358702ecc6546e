/*
 * Request body for the visit list, identifying the user by ID and type inside an inner JsonData
 * that the caller builds through this bean and attaches with setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class OfficeListReqBean extends BaseRequestBean {
    public OfficeListReqBean() {
    }
    public OfficeListReqBean(Context context) {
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
        /** 用户UUID */
        private String userCid;
        /** 用户类型 */
        private Integer userType;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        /**
         * Boxed Integer, so an unset user type stays null instead of defaulting to zero.
         */
        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }
    }

}
