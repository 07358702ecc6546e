/*
 * Request body for quick replies, carrying only the user type inside an inner JsonData that the
 * caller creates through this bean and attaches.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class FastReplyReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }
    public FastReplyReqBean(Context context) {
        super(context);
    }
    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public FastReplyReqBean() {
    }

    public class JsonData {

        /**
         * Boxed Long, left null until set.
         */
        private Long userType;

        public Long getUserType() {
            return userType;
        }

        public void setUserType(Long userType) {
            this.userType = userType;
        }

    }

}
