/*
 * The same shape serves both the query and the update replies for a user's own profile, so the
 * message code alone tells which outcome arrived. data holds the person's own UserInfo. The nested
 * ResultJson is static and Serializable, like the other reply beans.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;

import java.io.Serializable;

/**
 * 查询/修改本人资料返回（BS163查询成功，BS161、BS174修改成功）
 */
public class UserSelfInfoBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * UserInfo is the same type that UserInfoBean uses, so both replies carry profile data in one
     * shape.
     */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 本人资料 */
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
