/*
 * Wraps the check-up circle response listing one patient's check sheets, pairing the message code
 * with a list of Datum entries. Each Datum holds a sheet's id, status, check time and report text,
 * its photos as ReviewCheckPhoto and items as ReviewCheckItem, the doctor's advice, and the like
 * and comment counters. The classes only store and return values.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckItem;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.ReviewCheckPhoto;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-某患者的复查单列表返回，msgCode为BS196时成功
 */
public class ReviewDetailListBean extends BaseResponseBean {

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

        /** 复查单列表 */
        private List<Datum> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the live list of sheets, which is null rather than empty until set, so callers
         * must handle null before iterating.
         */
        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }
    }

    /**
     * 一条复查单；经Bundle传递，故Serializable
     */
    public static class Datum implements Serializable {

        /**
         * Datum's version id; because Datum is passed on in serialized form, its photo and item
         * lists and their element types must also be serializable.
         */
        private static final long serialVersionUID = 1L;

        /** 复查单cid */
        private String checkCid;

        /** 复查状态 0未复查 1已复查 2 3 */
        private String checkStatus;

        /** 复查时间 */
        private long checkReplyDatetime;

        /** 复查情况 */
        private String checkContent;

        /** 复查图片 */
        private List<ReviewCheckPhoto> checkPhotoList;

        /** 复查项目 */
        private List<ReviewCheckItem> checkData;

        /** 医生嘱咐 */
        private String docAdvise;

        /** 点赞数 */
        private int agreeTotal;

        /** 当前医生是否已点赞 0否 */
        private int isGuest;

        /** 留言数 */
        private int commentTotal;

        public String getCheckCid() {
            return checkCid;
        }

        public void setCheckCid(String checkCid) {
            this.checkCid = checkCid;
        }

        /**
         * Status is a String here, unlike the int status in ReviewCommentListBean.MessageData, so
         * comparisons must use string equals and must handle a null status.
         */
        public String getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(String checkStatus) {
            this.checkStatus = checkStatus;
        }

        public long getCheckReplyDatetime() {
            return checkReplyDatetime;
        }

        public void setCheckReplyDatetime(long checkReplyDatetime) {
            this.checkReplyDatetime = checkReplyDatetime;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        public List<ReviewCheckPhoto> getCheckPhotoList() {
            return checkPhotoList;
        }

        public void setCheckPhotoList(List<ReviewCheckPhoto> checkPhotoList) {
            this.checkPhotoList = checkPhotoList;
        }

        /**
         * Returns the stored item list itself, so changes made through it alter this Datum.
         */
        public List<ReviewCheckItem> getCheckData() {
            return checkData;
        }

        public void setCheckData(List<ReviewCheckItem> checkData) {
            this.checkData = checkData;
        }

        public String getDocAdvise() {
            return docAdvise;
        }

        public void setDocAdvise(String docAdvise) {
            this.docAdvise = docAdvise;
        }

        /**
         * Like count as a plain int; ReviewApprovalBean returns a fresh total that a caller can
         * copy here with setAgreeTotal.
         */
        public int getAgreeTotal() {
            return agreeTotal;
        }

        public void setAgreeTotal(int agreeTotal) {
            this.agreeTotal = agreeTotal;
        }

        /**
         * Raw int flag returned unchanged; a new instance reports 0, the same as the documented
         * "no" value, so an unset flag reads as not liked.
         */
        public int getIsGuest() {
            return isGuest;
        }

        public void setIsGuest(int isGuest) {
            this.isGuest = isGuest;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }
    }
}
