/*
 * Response model for the office query, as a nested tree. QueryOfficeBean holds a ResultJson with a
 * status code, a message and one Patient record, and that record holds clinic timing and status
 * plus the cause and patient lists. QueryOfficePresenter reads getResultJson().getMsgCode() to
 * decide whether to pass getData() to its callback or to report an empty result. Every level
 * implements Serializable with its own fixed serialVersionUID.
 */
package com.melnovik.cimd.service.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.office.beans.CauseList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryOfficeBean extends BaseResponseBean implements Serializable{
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable while the field layout
     * stays compatible; changing the number makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4106738864581726367L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * ResultJson, Patient and PatList are non-static inner classes, so each instance holds a
     * hidden reference to an enclosing QueryOfficeBean, and Java serialization of any of them
     * writes that enclosing object too, which is why the outer class must also stay Serializable.
     */
    public class ResultJson implements Serializable{

        private static final long serialVersionUID = -5462010840076693854L;

        /**
         * QueryOfficePresenter.onComplete compares this code with a fixed value; there, a null
         * code and a null ResultJson both count as no result.
         */
        private String msgCode;
        private String message;
        /**
         * Handed unchanged to QueryOfficeCallback.onPatientLoaded when the status code matches, so
         * it can still be null in that case.
         */
        private Patient data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Patient getData() {
            return data;
        }

        public void setData(Patient data) {
            this.data = data;
        }
    }

    public class Patient implements Serializable{
        private static final long serialVersionUID = 977404431699187701L;

        /**
         * startClinic and currentTime are boxed Long values, so callers that unbox them must
         * handle null when the fields were never set.
         */
        private Long startClinic;//开始坐诊日期时间
        private Long currentTime;
        private String clinicCid;
        private Integer clinicStatus;
        /**
         * Both lists start as empty ArrayLists, so their getters return an empty list rather than
         * null until a setter stores another value, which may itself be null.
         */
        private List<CauseList> causeList = new ArrayList<>();
        private List<PatList> patList = new ArrayList<>();

        public Long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public Long getStartClinic() {
            return startClinic;
        }

        public void setStartClinic(Long startClinic) {
            this.startClinic = startClinic;
        }

        public Integer getClinicStatus() {
            return clinicStatus;
        }

        public void setClinicStatus(Integer clinicStatus) {
            this.clinicStatus = clinicStatus;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller are seen by
         * every holder of this Patient.
         */
        public List<CauseList> getCauseList() {
            return causeList;
        }

        public void setCauseList(List<CauseList> causeList) {
            this.causeList = causeList;
        }

        public List<PatList> getPatList() {
            return patList;
        }

        public void setPatList(List<PatList> patList) {
            this.patList = patList;
        }
    }

    /**
     * One entry of Patient.patList; every numeric field is a boxed Integer, so unset values read
     * back as null.
     */
    public class PatList implements Serializable {
        private static final long serialVersionUID = -9220071974623591453L;

        private String patName;//姓名
        private String patHeadUrl;//患者头像URL
        private Integer patServerStatus;//患者状态
        private String patPhone;//手机号
        private String patCid;//患者Cid
        private String communicationCid;//群聊Cid
        private String imGroupUuid;
        private String patClinicCid;
        /**
         * orderNo is a String while rowNumber is an Integer; ordering on rowNumber has to allow
         * null entries.
         */
        private String orderNo;//患者排队号
        private Integer rowNumber;//排序值
        private Integer sex;//性别
        private Integer age;//年龄

        public String getPatClinicCid() {
            return patClinicCid;
        }

        public void setPatClinicCid(String patClinicCid) {
            this.patClinicCid = patClinicCid;
        }

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }


        public String getImGroupUuid() {
            return imGroupUuid;
        }

        public void setImGroupUuid(String imGroupUuid) {
            this.imGroupUuid = imGroupUuid;
        }

        public String getCommunicationCid() {
            return communicationCid;
        }

        public void setCommunicationCid(String communicationCid) {
            this.communicationCid = communicationCid;
        }


        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        public Integer getPatServerStatus() {
            return patServerStatus;
        }

        public void setPatServerStatus(Integer patServerStatus) {
            this.patServerStatus = patServerStatus;
        }

        public String getPatHeadUrl() {
            return patHeadUrl;
        }

        public void setPatHeadUrl(String patHeadUrl) {
            this.patHeadUrl = patHeadUrl;
        }

        public String getPatPhone() {
            return patPhone;
        }

        public void setPatPhone(String patPhone) {
            this.patPhone = patPhone;
        }


        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getRowNumber() {
            return rowNumber;
        }

        public void setRowNumber(Integer rowNumber) {
            this.rowNumber = rowNumber;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }
    }
}
