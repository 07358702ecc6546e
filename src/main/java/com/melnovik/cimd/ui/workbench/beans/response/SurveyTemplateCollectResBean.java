/*
 * Holds the parsed reply to collecting or uncollecting a template. The outer bean wraps a
 * ResultJson with the return code and a Data object holding one template id. Unlike sibling beans,
 * Data is nested directly in the outer class, not inside ResultJson.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 模板收藏/取消收藏返回
 */
public class SurveyTemplateCollectResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay compatible while the fields are unchanged.
     */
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
     * Static nested, so it is created without an outer bean instance.
     */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 数据 */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Null when no data was set, so callers must check before reading the id.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Static and Serializable, so it can be built and serialized apart from ResultJson.
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 收藏后的模板cid */
        private String doctorAdviceDetailCid;

        public String getDoctorAdviceDetailCid() {
            return doctorAdviceDetailCid;
        }

        public void setDoctorAdviceDetailCid(String doctorAdviceDetailCid) {
            this.doctorAdviceDetailCid = doctorAdviceDetailCid;
        }
    }
}
