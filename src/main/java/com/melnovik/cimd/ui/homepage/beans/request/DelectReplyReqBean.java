/*
 * Builds a request to delete a reply: a BaseRequestBean made from a Context wraps a JsonData. The
 * JsonData constructor fills in the sender as a card user with the session cid, leaving replyCid
 * for the caller to set.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

public class DelectReplyReqBean extends BaseRequestBean {

    public DelectReplyReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class, so it is created through an existing bean instance, for example bean.new
     * JsonData(context).
     */
    public class JsonData {

        private String replyCid;

        private String loginUserCid;// 登录用户cid

        private int loginUserType;

        /**
         * The user type here is CARD_USER_TYPE, the same as in the card deletion request; replyCid
         * starts as null.
         */
        public JsonData(Context context){
            setLoginUserCid(CachedSession.getUserCid(context));
            setLoginUserType(AppConstants.CARD_USER_TYPE);
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public String getReplyCid() {
            return replyCid;
        }

        public void setReplyCid(String replyCid) {
            this.replyCid = replyCid;
        }
    }
}
