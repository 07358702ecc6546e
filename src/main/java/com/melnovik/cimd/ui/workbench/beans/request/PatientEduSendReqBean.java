/*
 * Carries the payload for sending patient education material. It holds a send type, the sending
 * doctor's cid and name, a map from advice source to detail cid, extra advice text, the target
 * patient cids, imGroupUuid, imUserName and a list of education entries. JsonData is a static
 * nested class, so unlike the inner JsonData classes of the other beans here it can be created as
 * new PatientEduSendReqBean.JsonData() without a bean instance. Every field starts null, or 0 for
 * sendType, and each setter stores the given object reference itself.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;

import java.util.List;
import java.util.Map;

public class PatientEduSendReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }


    public static class JsonData {

        /**
         * 发送类型
         */
        private int sendType;

        private String doctorCid;

        private String doctorName;

        /**
         * Null until set. The map is kept by reference, so entries the caller adds afterwards
         * become part of the request.
         */
        private Map<String, String> adviceSourceToDetailCid;

        private String extAdvice;

        private List<String> patientCids;

        private String imGroupUuid;

        private String imUserName;

        /**
         * Uses the PEduData type from PatientEduSendRecordResBean's response, so entries of that
         * type can be placed here without conversion.
         */
        private List<PatientEduSendRecordResBean.ResJson.PEduData> patientEduList;

        public List<PatientEduSendRecordResBean.ResJson.PEduData> getPatientEduList() {
            return patientEduList;
        }

        public void setPatientEduList(List<PatientEduSendRecordResBean.ResJson.PEduData> patientEduList) {
            this.patientEduList = patientEduList;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public Map<String, String> getAdviceSourceToDetailCid() {
            return adviceSourceToDetailCid;
        }

        public void setAdviceSourceToDetailCid(Map<String, String> adviceSourceToDetailCid) {
            this.adviceSourceToDetailCid = adviceSourceToDetailCid;
        }

        public String getExtAdvice() {
            return extAdvice;
        }

        public void setExtAdvice(String extAdvice) {
            this.extAdvice = extAdvice;
        }

        public List<String> getPatientCids() {
            return patientCids;
        }

        public void setPatientCids(List<String> patientCids) {
            this.patientCids = patientCids;
        }

        public String getImGroupUuid() {
            return imGroupUuid;
        }

        public void setImGroupUuid(String imGroupUuid) {
            this.imGroupUuid = imGroupUuid;
        }

        public String getImUserName() {
            return imUserName;
        }

        public void setImUserName(String imUserName) {
            this.imUserName = imUserName;
        }
    }
}
