/*
 * Holds the payload of a request to delete a contact: the logged-in user's cid and type, plus the
 * other party's cid and type, all carried in a nested JsonData. A JsonData is created from a bean,
 * filled through its setters and attached with setJsonData. Beyond that, the bean only adds two
 * constructors that forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：删除联系人请求bean类<br>
 */
public class ContactsDeleteReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called. getJsonData returns this same object, so later edits to it
     * show up in the request.
     */
    private JsonData jsonData;

    public ContactsDeleteReqBean() {
    }

    public ContactsDeleteReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so an instance can only be created through an existing bean, as
     * bean.new JsonData().
     */
    public class JsonData {

        /**
         * 登录医生cid
         **/
        private String userCid;

        /**
         * Both type fields are Integer, so an unset value stays null instead of reading as 0.
         */
        private Integer userType;

        private String otherUserCid;

        private Integer otherUserType;

        /**
         * 医生cid
         **/
        public String getUserCid() {
            return userCid;
        }

        /**
         * 医生cid
         **/
        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * 医生/患者cid
         **/
        public String getOtherUserCid() {
            return otherUserCid;
        }

        /**
         * 医生/患者cid
         **/
        public void setOtherUserCid(String otherUserCid) {
            this.otherUserCid = otherUserCid;
        }

        public Integer getOtherUserType() {
            return otherUserType;
        }

        public void setOtherUserType(Integer otherUserType) {
            this.otherUserType = otherUserType;
        }
    }

}
