/*
 * Holds the parsed reply listing the patients a questionnaire has already been sent to. The outer
 * bean wraps a ResJson with the return code and a list of patientCid entries, each carrying one
 * patient id string. Values pass only through setters and getters, with no checks or copies.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询已发送过该问卷的患者返回
 */
public class SurveyGetHasSelectedSendPatientResBean extends BaseResponseBean {

    /**
     * Fixed at 1 so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 已发送的患者 */
        private List<patientCid> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the live list; null when never set, so callers must check before iterating.
         */
        public List<patientCid> getData() {
            return data;
        }

        public void setData(List<patientCid> data) {
            this.data = data;
        }

        /**
         * One selected patient. The lower-case class name is the one callers cast to.
         */
        public static class patientCid implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 患者cid */
            private String patientCid;

            /**
             * The field has the same simple name as its class. In an expression Java resolves that
             * name to the field, so this compiles.
             */
            public String getPatientCid() {
                return patientCid;
            }

            public void setPatientCid(String patientCid) {
                this.patientCid = patientCid;
            }
        }
    }
}
