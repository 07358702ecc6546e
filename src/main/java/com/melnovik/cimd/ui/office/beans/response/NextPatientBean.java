/*
 * Parsed response for inviting the next patient. resultJson holds the status code and data, and
 * data reuses the Office type nested in OpenOfficeBean, so both responses share one visit-detail
 * shape.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 邀请下一位患者，msgCode为BS211时data为下一位患者的就诊信息
 */
public class NextPatientBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        private String msgCode;

        private OpenOfficeBean.Office data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the shared Office type, so any change to that class changes this response's
         * shape too.
         */
        public OpenOfficeBean.Office getData() {
            return data;
        }

        public void setData(OpenOfficeBean.Office data) {
            this.data = data;
        }
    }
}
