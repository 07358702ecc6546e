/*
 * Request parameters for removing members from a group. The Context-taking constructor feeds
 * BaseRequestBean. The inner JsonData carries the group ID, the removed members as a map from IM
 * user name to name, and the operator's display name and IM user name.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.Map;

/**
 * 删除群组成员接口请求参数
 */
public class DeleteGroupMemberReqBean extends BaseRequestBean {

    JsonData jsonData;

    public DeleteGroupMemberReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is a non-static inner class, so it is created through an outer bean and then
     * attached with setJsonData. Until that happens, jsonData stays null.
     */
    public class JsonData {
        String groupUuid; // 【必填】String 群组Cid
        Map<String, String> memberToName; // 【必填】Map<String, String> 被删除者对集合，
                                          // 其中key-被删除者IM用户名，value-被删除者名字
        String delOperatorName; // 【必填】String 删除操作者
        String delOperatorImName;// 【必填】String 操作者IM用户名

        public String getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(String groupUuid) {
            this.groupUuid = groupUuid;
        }

        public Map<String, String> getMemberToName() {
            return memberToName;
        }

        /**
         * Stores the caller's map itself, so entries changed later also change what this request
         * holds.
         */
        public void setMemberToName(Map<String, String> memberToName) {
            this.memberToName = memberToName;
        }

        public String getDelOperatorName() {
            return delOperatorName;
        }

        public void setDelOperatorName(String delOperatorName) {
            this.delOperatorName = delOperatorName;
        }

        public String getDelOperatorImName() {
            return delOperatorImName;
        }

        public void setDelOperatorImName(String delOperatorImName) {
            this.delOperatorImName = delOperatorImName;
        }

    }

}
