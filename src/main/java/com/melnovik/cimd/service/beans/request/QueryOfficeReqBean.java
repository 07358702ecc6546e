/*
 * Request body for the office query: BaseRequestBean carries the common fields that
 * QueryOfficePresenter stamps and signs, and JsonData carries the user type and user identifier
 * returned by getJsonData.
 */
package com.melnovik.cimd.service.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class QueryOfficeReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public QueryOfficeReqBean() {
    }

    public QueryOfficeReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is a non-static inner class, so it can only be created through an enclosing bean,
     * as in req.new JsonData().
     */
    public class JsonData {
        private Integer userType;//用户类型
        private String userCid;//用户唯一标识

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }
    }
}
