/*
 * Carries a subscribed-disease query with no paging: only an advice type and a doctor id, held in
 * a static JsonData.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 模板库-订阅病种查询请求
 */
public class SurveyTemplateSubsItemReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /** 医嘱类型 1患者教育 2调查问卷 */
        private int doctorAdviceType;

        /** 医生cid */
        private String doctorCid;

        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            // If left unset, the type is 0, which is neither listed value; any int is accepted.
            this.doctorAdviceType = doctorAdviceType;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            // Stored as given and null until set.
            this.doctorCid = doctorCid;
        }
    }
}
