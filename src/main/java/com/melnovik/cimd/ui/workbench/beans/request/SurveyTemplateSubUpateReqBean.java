/*
 * Request body naming a doctor, a template type and a list of sickness kind cids. The outer bean
 * holds one JsonData, which the caller fills and then attaches with setJsonData; no field is
 * validated.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.List;

public class SurveyTemplateSubUpateReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /**
         * @field 医生Cid
         */
        private String doctorCid;
        /**
         * @field 模板类型  ( 1: 科室常用模板（问卷调查模板）2: 患者教育模板)
         */
        private int doctorAdviceType;
        /**
         * @field sicknessKindCids 传送医生疾病类型的cid
         */
        private List<String> sicknessKindCids;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        /**
         * Primitive int, so it reads 0 until set, which matches neither type listed in the field
         * note.
         */
        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            this.doctorAdviceType = doctorAdviceType;
        }

        /**
         * Returns the stored list reference. It is null until set, and an empty list is passed
         * through unchanged.
         */
        public List<String> getSicknessKindCids() {
            return sicknessKindCids;
        }

        public void setSicknessKindCids(List<String> sicknessKindCids) {
            this.sicknessKindCids = sicknessKindCids;
        }
    }
}
