/*
 * Wraps the check-up circle response that returns one check sheet's detail with its comments,
 * pairing the message code with a MessageData object. MessageData gathers status, planned and
 * actual check times, report text, uploaded images, check items as
 * ReviewCircleCheckItemBean.OptionList rows, selectable OptionModel items, advice, doctor profile,
 * counters and the comment thread as Message entries. All classes here are field holders with
 * accessors, and because OptionList is reused, edits to it change this response's shape too.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-复查单详情及留言列表返回，msgCode为BS198时成功
 */
public class ReviewCommentListBean extends BaseResponseBean {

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
        private MessageData data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns MessageData without consulting the message code; it is null until set, so
         * callers check both.
         */
        public MessageData getData() {
            return data;
        }

        public void setData(MessageData data) {
            this.data = data;
        }
    }

    /**
     * 复查单详情
     */
    public static class MessageData implements Serializable {

        /**
         * MessageData's version id; its serialized form includes every list, so the element types,
         * OptionList and OptionModel among them, must be serializable for writing to succeed.
         */
        private static final long serialVersionUID = 1L;

        /** 复查状态 1已上传 */
        private int checkStatus;

        /** 计划复查时间 */
        private long checkSetDate;

        /** 实际复查（上传）时间 */
        private long checkReplyDate;

        /** 复查情况 */
        private String checkContent;

        /** 上传的图片地址 */
        private List<String> uploadImgList;

        /** 复查项目 */
        private List<ReviewCircleCheckItemBean.OptionList> optionList;

        /** 该病种可选的复查项目 */
        private List<OptionModel> optionModelList;

        /** 医生嘱咐 */
        private String docAdvice;

        /** 留言列表 */
        private List<Message> commentList;

        /** 提交时间 */
        private long submitDatetime;

        /** 服务器当前时间 */
        private long currentDate;

        /** 是否首次复查 0是 */
        private int isFirst;

        /** 距复查的天数 */
        private int week;

        /** 医生头像 */
        private String docHeadUrl;

        /** 医生姓名 */
        private String docName;

        /** 医生性别 1男 */
        private int sex;

        /** 职称 */
        private String levelName;

        /** 科室 */
        private String officeName;

        /** 医院 */
        private String hospitalName;

        /**
         * Status is an int here, while ReviewDetailListBean.Datum keeps its check status as a
         * String, so code that moves the value between them must convert it explicitly.
         */
        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public long getCheckSetDate() {
            return checkSetDate;
        }

        public void setCheckSetDate(long checkSetDate) {
            this.checkSetDate = checkSetDate;
        }

        /**
         * The actual check time holds 0 until set, so a zero should be treated as missing before
         * it is formatted as a date.
         */
        public long getCheckReplyDate() {
            return checkReplyDate;
        }

        public void setCheckReplyDate(long checkReplyDate) {
            this.checkReplyDate = checkReplyDate;
        }

        public String getCheckContent() {
            return checkContent;
        }

        public void setCheckContent(String checkContent) {
            this.checkContent = checkContent;
        }

        /**
         * Returns the live list reference, so changes made by the caller change this bean; the
         * value is null rather than empty until set.
         */
        public List<String> getUploadImgList() {
            return uploadImgList;
        }

        public void setUploadImgList(List<String> uploadImgList) {
            this.uploadImgList = uploadImgList;
        }

        /**
         * Returns the shared OptionList rows as stored, tick flags included, so ticking them here
         * changes the objects inside this response.
         */
        public List<ReviewCircleCheckItemBean.OptionList> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<ReviewCircleCheckItemBean.OptionList> optionList) {
            this.optionList = optionList;
        }

        public List<OptionModel> getOptionModelList() {
            return optionModelList;
        }

        public void setOptionModelList(List<OptionModel> optionModelList) {
            this.optionModelList = optionModelList;
        }

        /**
         * Advice is stored in a field spelled docAdvice, while the other check-up beans in this
         * package use docAdvise, so code that copies advice between them calls differently named
         * accessors.
         */
        public String getDocAdvice() {
            return docAdvice;
        }

        public void setDocAdvice(String docAdvice) {
            this.docAdvice = docAdvice;
        }

        /**
         * The comment list is returned as is, in whatever order it was set; nothing here sorts it
         * by createTime.
         */
        public List<Message> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<Message> commentList) {
            this.commentList = commentList;
        }

        /**
         * submitDatetime, checkSetDate, checkReplyDate and currentDate are four separate raw
         * longs, and no getter derives one from another.
         */
        public long getSubmitDatetime() {
            return submitDatetime;
        }

        public void setSubmitDatetime(long submitDatetime) {
            this.submitDatetime = submitDatetime;
        }

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        /**
         * Raw flag code returned unchanged; 0 is also a new instance's default, so an unset flag
         * reads the same as the documented 0 value.
         */
        public int getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(int isFirst) {
            this.isFirst = isFirst;
        }

        /**
         * The day count is an int kept apart from the date fields; nothing here recomputes it from
         * currentDate and checkSetDate.
         */
        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public String getDocHeadUrl() {
            return docHeadUrl;
        }

        public void setDocHeadUrl(String docHeadUrl) {
            this.docHeadUrl = docHeadUrl;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * The doctor's title is held in levelName here, while ProblemDetailsData.ServiceProvider
         * keeps the same kind of value in jobTitle.
         */
        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }

    /**
     * 一条留言
     */
    public static class Message implements Serializable {

        /**
         * Message version id; each Message in commentList is written together with MessageData, so
         * it must stay serializable along with it.
         */
        private static final long serialVersionUID = 1L;

        /** 留言人cid */
        private String userCid;

        /** 留言人类型 */
        private int userType;

        /** 留言人姓名 */
        private String userName;

        /** 留言人头像 */
        private String userPhoto;

        /** 留言内容 */
        private String userComment;

        /** 留言时间 */
        private long createTime;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        /**
         * User type is a raw int with no values documented in this class; interpreting it is up to
         * callers.
         */
        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }

        public String getUserComment() {
            return userComment;
        }

        public void setUserComment(String userComment) {
            this.userComment = userComment;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
