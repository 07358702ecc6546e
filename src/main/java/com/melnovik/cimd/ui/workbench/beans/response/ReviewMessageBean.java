/*
 * Holds the parsed reply of the review-reminder list request as a small tree: the outer bean wraps
 * one ResultJson, which carries the return code and a list of Datum reminder rows. Values enter
 * only through the setters and leave through the getters; no method computes, validates or copies
 * anything. ResultJson is static, so it can exist on its own, while each Datum is bound to some
 * ReviewMessageBean instance. Nothing links that instance to the bean whose resultJson holds the
 * row.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-复查提醒列表返回，msgCode为BS193时成功
 */
public class ReviewMessageBean extends BaseResponseBean {

    /**
     * Fixed at 1 so the serialized form stays compatible while the fields stay the same; changing
     * it makes instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    /**
     * Null until setResultJson is called, so callers must check it before reading the return code
     * or the list.
     */
    public ResultJson getResultJson() {
        return resultJson;
    }

    /**
     * Stores the given reference as is, so later changes to that object show through this bean.
     */
    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested and Serializable, so it can be built without an outer bean and written along
     * with one by Java serialization.
     */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 复查提醒列表 */
        private List<Datum> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the live list, not a copy: adding or removing rows through it changes this
         * object. It is null when never set, which differs from an empty list.
         */
        public List<Datum> getData() {
            return data;
        }

        /**
         * The list implementation must itself be Serializable, as ArrayList is, or Java
         * serialization of the enclosing object throws NotSerializableException.
         */
        public void setData(List<Datum> data) {
            this.data = data;
        }
    }

    /**
     * 一条复查提醒。Non-static inner class: create it as bean.new Datum();
     * serializing it also serializes the enclosing ReviewMessageBean.
     */
    public class Datum implements Serializable {

        /**
         * Kept separate from the outer uid; each Serializable class versions its own form.
         */
        private static final long serialVersionUID = 1L;

        /** 复查单cid */
        private String checkCid;

        /** 患者cid */
        private String patientCid;

        /** 患者姓名 */
        private String patientName;

        /** 患者头像 */
        private String patientPhoto;

        /** 性别 */
        private int sex;

        /** 年龄 */
        private int age;

        /** 病种cid */
        private String sicknessKindCid;

        /** 病种名称 */
        private String sicknessKindName;

        /** 分期cid */
        private String stageCid;

        /** 分期名称 */
        private String stageName;

        /** 病程阶段 */
        private String period;

        /** 复查情况 */
        private String checkContent;

        /** 复查项目（展示用） */
        private String checkOptionShow;

        /** 是否可编辑 1可编辑 */
        private int isEdit;

        /** 发送时间 */
        private long sendTime;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientPhoto() {
            return patientPhoto;
        }

        public void setPatientPhoto(String patientPhoto) {
            this.patientPhoto = patientPhoto;
        }

        /**
         * Returns the raw int with no mapping to a label; an unset field reads as 0, so 0 cannot
         * be told apart from a missing value.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * No range check: zero or negative values are stored and returned unchanged.
         */
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getSicknessKindName() {
            return sicknessKindName;
        }

        public void setSicknessKindName(String sicknessKindName) {
            this.sicknessKindName = sicknessKindName;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public String getCheckOptionShow() {
            return checkOptionShow;
        }

        public void setCheckOptionShow(String checkOptionShow) {
            this.checkOptionShow = checkOptionShow;
        }

        /**
         * Returns the raw flag with no boolean mapping; an unset field reads as 0.
         */
        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }

        /**
         * Returns 0 when never set; the class neither converts nor formats the value.
         */
        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }
    }
}
