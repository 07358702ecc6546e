/*
 * Request parameters for adding members to a group. The constructor passes a Context up to
 * BaseRequestBean. The payload lives in the inner JsonData, which names the group, gives the
 * inviter's display name and IM user name, and maps each invitee's IM user name to a name.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.Map;

/**
 * 添加群成员接口请求参数
 */
public class AddGroupNumberReqBean extends BaseRequestBean {

    JsonData jsonData;

    public AddGroupNumberReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is a non-static inner class, so it must be created through an existing outer bean,
     * for example bean.new JsonData(), and then attached with setJsonData.
     */
    public class JsonData {
        String groupUuid; // 【必填】String 群组Cid 
        String inviterName; // 【必填】String 邀请者姓名
        Map<String, String> memberToName; // 【必填】Map<String, String> 被邀请者对集合，其中key-被邀请者IM用户名，value-被邀请者名字
        String inviterImName;// 【必填】String 邀请者IM用户名

        public String getGroupUuid() {
            return groupUuid;
        }

        public void setGroupUuid(String groupUuid) {
            this.groupUuid = groupUuid;
        }

        public String getInviterName() {
            return inviterName;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

        public Map<String, String> getMemberToName() {
            return memberToName;
        }

        public void setMemberToName(Map<String, String> memberToName) {
            this.memberToName = memberToName;
        }

        public String getInviterImName() {
            return inviterImName;
        }

        public void setInviterImName(String inviterImName) {
            this.inviterImName = inviterImName;
        }

    }

}
