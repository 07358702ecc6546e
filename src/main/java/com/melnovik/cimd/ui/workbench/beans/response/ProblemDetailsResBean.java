/*
 * Wraps the consultation-detail response: a nested result holds the message code and, beside it,
 * the ProblemDetailsData payload.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 图文咨询详情返回，msgCode为BS230时成功
 */
public class ProblemDetailsResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 咨询详情 */
        private ProblemDetailsData data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the payload without looking at the message code, so the caller must test that
         * code and null-check the data before using it.
         */
        public ProblemDetailsData getData() {
            return data;
        }

        public void setData(ProblemDetailsData data) {
            this.data = data;
        }
    }
}
