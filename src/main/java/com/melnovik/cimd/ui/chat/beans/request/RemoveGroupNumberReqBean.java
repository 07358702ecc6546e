/*
 * Request parameters for removing group members. The inner JsonData holds only a group ID and a
 * member map. Unlike the other request beans here, it declares no constructor of its own.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.Map;

/**
 * 移除群组成员请求参数
 */
public class RemoveGroupNumberReqBean extends BaseRequestBean {
    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is a non-static inner class, so create it through an outer instance with bean.new
     * JsonData() before passing it to setJsonData.
     */
    public class JsonData {
        String groupUuid; // 【必填】String 群组标识
        Map<String, String> memberToName; // 【必填】<String, String> map 群成员ID

        public String getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(String groupUuid) {
            this.groupUuid = groupUuid;
        }

        public Map<String, String> getMemberToName() {
            return memberToName;
        }

        public void setMemberToName(Map<String, String> memberToName) {
            this.memberToName = memberToName;
        }

    }

}
