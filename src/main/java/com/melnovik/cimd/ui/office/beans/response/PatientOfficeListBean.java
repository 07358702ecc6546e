/*
 * Parsed response for one page of consultation-room patients. resultJson carries the status code
 * and a list of Datum rows, one per patient, each with an identifier, a photo address,
 * demographics, and the disease, stage and deferred names.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 诊室患者列表，msgCode为BS208时成功
 */
public class PatientOfficeListBean extends BaseResponseBean {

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

        /**
         * Holds the rows in the order received; the getter returns this same list object, so edits
         * made through it change this bean.
         */
        private List<Datum> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }
    }

    /**
     * 一行患者信息
     */
    public static class Datum implements Serializable {

        /**
         * Rows are Serializable with their own version id, so a single Datum can be serialized on
         * its own.
         */
        private static final long serialVersionUID = 1L;

        /** 患者cid */
        private String patCid;
        /** 头像 */
        private String headUrl;
        /** 患者姓名 */
        private String patName;
        /** 性别，1：男 */
        private int sex;
        /** 年龄 */
        private int age;
        /** 疾病名称 */
        private String sicknessName;
        /** 分期名称 */
        private String stageName;
        /** 延期/角色名称 */
        private String deferredName;

        public String getPatCid() {
            return patCid;
        }

        public void setPatCid(String patCid) {
            this.patCid = patCid;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getPatName() {
            return patName;
        }

        public void setPatName(String patName) {
            this.patName = patName;
        }

        /**
         * An unset sex stays at the int default of 0, which is not the documented male value of 1.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Also 0 when unset, so an age of 0 cannot be told apart from a missing one.
         */
        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSicknessName() {
            return sicknessName;
        }

        public void setSicknessName(String sicknessName) {
            this.sicknessName = sicknessName;
        }

        public String getStageName() {
            return stageName;
        }

        public void setStageName(String stageName) {
            this.stageName = stageName;
        }

        public String getDeferredName() {
            return deferredName;
        }

        public void setDeferredName(String deferredName) {
            this.deferredName = deferredName;
        }
    }
}
