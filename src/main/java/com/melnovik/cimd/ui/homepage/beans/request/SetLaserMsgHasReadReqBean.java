/*
 * Request that marks one laser message as read for one user. It names the message by cid and type,
 * and the user by cid and type, in a static nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 激光消息标记已读请求
 */
public class SetLaserMsgHasReadReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so new SetLaserMsgHasReadReqBean.JsonData() works without a request instance.
     */
    public static class JsonData {

        /** 消息cid */
        private String cid;

        /** 消息类型 */
        private int msgType;

        /** 用户cid */
        private String userCid;

        /** 用户类型 */
        private int userType;

        /**
         * cid names the message, not the user; the user's cid goes in userCid.
         */
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        /**
         * msgType is a raw int code sent unchanged.
         */
        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
}
