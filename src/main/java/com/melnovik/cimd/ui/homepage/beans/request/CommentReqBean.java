/*
 * Holds a comment reply request: a BaseRequestBean built from a Context plus a JsonData payload
 * with the target's cid and type and the reply text. Unlike the report and delete beans,
 * JsonData's constructor marks the sender with ACCOUNT_USER_TYPE rather than CARD_USER_TYPE, and
 * it takes the cid from CachedSession.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

public class CommentReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class: create it through an existing bean, for example bean.new JsonData(context).
     */
    public class JsonData {
        private String dataCid;

        private int    dataType;

        private String loginUserCid;// 登录用户cid

        private int loginUserType;//发起用户的类型

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        private String replyContent;

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        /**
         * Only the sender is filled here; dataCid, dataType and replyContent are left as null, 0
         * and null for the caller to set.
         */
        public JsonData(Context context){
            setLoginUserCid(CachedSession.getUserCid(context));
            setLoginUserType(AppConstants.ACCOUNT_USER_TYPE);
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public int getDataType() {
            return dataType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public String getDataCid() {
            return dataCid;
        }

        public void setDataCid(String dataCid) {
            this.dataCid = dataCid;
        }

    }

    public CommentReqBean(Context context) {
        super(context);
    }

}
