/*
 * Request parameters for fetching group members. The inner JsonData holds only the group's IM ID,
 * while accountType sits on the outer bean.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 获取讨论组成员的请求参数
 */
public class GetChatGroupNumberReqBean extends BaseRequestBean {

    JsonData jsonData;

    /**
     * If never set, accountType stays 0, which is neither of the two values listed in the comment.
     */
    int accountType; // 账号类型 1 医生 2 患者

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        String imGroupUuid; // 【必填】String 群组IM号

        public String getImGroupUuid() {
            return imGroupUuid;
        }

        public void setImGroupUuid(String imGroupUuid) {
            this.imGroupUuid = imGroupUuid;
        }

    }

}
