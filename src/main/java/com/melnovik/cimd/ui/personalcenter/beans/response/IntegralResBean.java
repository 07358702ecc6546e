/*
 * Response bean for points records: resultJson carries a return code and a single IntegralBean
 * that holds the points data.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** 积分记录返回 */
public class IntegralResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        /**
         * Serializable with a fixed version id, so it can be written out along with the response.
         */
        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 积分数据 */
        private IntegralBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public IntegralBean getData() {
            return data;
        }

        /**
         * Stored as given; data is null until set.
         */
        public void setData(IntegralBean data) {
            this.data = data;
        }
    }
}
