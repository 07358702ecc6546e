/*
 * Wraps the response to sending or editing a check sheet: the nested result gives the message code
 * and a Data object describing the sheet as stored, with its id, server time, planned check time,
 * doctor's advice and a list of ReviewCheckItem entries. The classes only store and return values.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckItem;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-发送/修改复查单返回，msgCode为BS192时成功
 */
public class ReviewCircleSendBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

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
         * Returns Data as stored; it is null until set and is not checked against the message
         * code.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * 发送后的复查单；经Intent回传，故Serializable
     */
    public static class Data implements Serializable {

        /**
         * Data's fixed version id; because Data is passed on in serialized form, changing this id,
         * or letting its item list hold a type that is not serializable, makes reading it back
         * fail.
         */
        private static final long serialVersionUID = 1L;

        /** 复查单cid */
        private String checkCid;

        /** 服务器时间 */
        private long systemTime;

        /** 计划复查时间 */
        private long planCheckDate;

        /** 医生嘱咐 */
        private String docAdvise;

        /** 复查项目 */
        private List<ReviewCheckItem> checkData;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public void setSystemTime(long systemTime) {
            this.systemTime = systemTime;
        }

        /**
         * The planned time and systemTime are both raw longs; comparing them or formatting them as
         * dates is left to callers.
         */
        public long getPlanCheckDate() {
            return planCheckDate;
        }

        public void setPlanCheckDate(long planCheckDate) {
            this.planCheckDate = planCheckDate;
        }

        public String getDocAdvise() {
            return docAdvise;
        }

        public void setDocAdvise(String docAdvise) {
            this.docAdvise = docAdvise;
        }

        public List<ReviewCheckItem> getCheckData() {
            return checkData;
        }

        public void setCheckData(List<ReviewCheckItem> checkData) {
            this.checkData = checkData;
        }
    }
}
