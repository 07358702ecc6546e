/*
 * Carries the query for one template send record: a caller builds a JsonData, fills its five
 * fields through the setters and attaches it to the outer bean with setJsonData.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 根据当前的选取的temp获得该模板已经选择的患者交互类
 */
public class SurveyGetHasSelectedSendPatientReqBean extends BaseRequestBean {

    /**
     * Starts as null and nothing in this class creates it, so getJsonData returns null until
     * setJsonData has been called.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so callers can create it with new JsonData() without an outer bean instance,
     * unlike the inner JsonData in UserInfoReqBean.
     */
    public static class JsonData {

        /**
         * @field 模板发送记录cid
         */
        private String questionnaireSendLogCid;

        /**
         * @field 医生Cid
         */
        private String doctorCid;

        /**
         * @field 医嘱来源
         */
        private int adviceSource;
        /**
         * @field 模板类型  ( 1: 科室常用模板（问卷调查模板）2: 患者教育模板)
         */
        private int doctorAdviceType;

        /**
         * @field 模板与医生关联cid
         */
        private String doctorAdviceDetailCid;

        public String getQuestionnaireSendLogCid() {
            return questionnaireSendLogCid;
        }

        public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
            this.questionnaireSendLogCid = questionnaireSendLogCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public int getAdviceSource() {
            return adviceSource;
        }

        public void setAdviceSource(int adviceSource) {
            this.adviceSource = adviceSource;
        }

        /**
         * Stored as a primitive int, so an unset type reads 0, which is neither of the two values
         * in the field note; no other value is rejected here either.
         */
        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            this.doctorAdviceType = doctorAdviceType;
        }

        public String getDoctorAdviceDetailCid() {
            return doctorAdviceDetailCid;
        }

        public void setDoctorAdviceDetailCid(String doctorAdviceDetailCid) {
            this.doctorAdviceDetailCid = doctorAdviceDetailCid;
        }
    }

}
