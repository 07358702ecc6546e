/*
 * Registration reply. resultJson carries the status code and, on success, the new user's UserInfo.
 * Check that resultJson is not null and msgCode matches before trusting data, which stays null
 * unless it is set.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;

/**
 * 注册返回，msgCode为BS103时成功，data为用户信息
 */
public class RegistResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be built without an outer RegistResBean instance.
     */
    public static class ResultJson {

        private String msgCode;

        private UserInfo data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public UserInfo getData() {
            return data;
        }

        public void setData(UserInfo data) {
            this.data = data;
        }
    }
}
