/*
 * Body for adding a contacts group: the base request fields plus a jsonData object holding the
 * doctor's cid, a user type and the group name. Unset values stay at their defaults: userType is 0
 * and the strings are null.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：新增联系人分组请求bean类
 */
public class ContactsGroupAddReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it as bean.new JsonData().
     */
    public class JsonData {

        /** 医生cid */
        private String userCid;

        /** 用户类型 */
        private int userType;

        /** 分组名 */
        private String groupName;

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

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
