/*
 * Wraps the check-up circle response that recommends check items: the nested result pairs the
 * message code with a Data object giving the server time, last check time, days to the next check,
 * recommended items as OptionList rows, and the disease's selectable items as OptionModel objects.
 * OptionList keeps a local tick flag beside its server fields, so one class serves as both
 * received data and selection state. ReviewCommentListBean also uses OptionList, so a change to it
 * affects that response too.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;

import java.io.Serializable;
import java.util.List;

/**
 * 复查圈-系统推荐复查项目返回，msgCode为BS191时成功
 */
public class ReviewCircleCheckItemBean extends BaseResponseBean {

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * 推荐复查项目数据
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 服务器当前时间 */
        private long currentDate;

        /** 上次复查时间，0表示没有 */
        private long beforeCheckDate;

        /** 距下次复查的天数 */
        private int week;

        /** 推荐复查项目 */
        private List<OptionList> optionList;

        /** 该病种可选的复查项目 */
        private List<OptionModel> optionModelList;

        public long getCurrentDate() {
            return currentDate;
        }

        public void setCurrentDate(long currentDate) {
            this.currentDate = currentDate;
        }

        /**
         * Zero means there was no previous check, but zero is also a new instance's default, so a
         * zero cannot tell "no previous check" apart from "never set".
         */
        public long getBeforeCheckDate() {
            return beforeCheckDate;
        }

        public void setBeforeCheckDate(long beforeCheckDate) {
            this.beforeCheckDate = beforeCheckDate;
        }

        /**
         * Returns the stored int unchanged; nothing here converts between days and dates, so
         * deriving a date from currentDate and this count is up to the caller.
         */
        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        /**
         * Returns the live list, not a copy, so ticking rows through setCheck changes the objects
         * held inside this same list.
         */
        public List<OptionList> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionList> optionList) {
            this.optionList = optionList;
        }

        public List<OptionModel> getOptionModelList() {
            return optionModelList;
        }

        public void setOptionModelList(List<OptionModel> optionModelList) {
            this.optionModelList = optionModelList;
        }
    }

    /**
     * 复查项目（勾选项）
     */
    public static class OptionList implements Serializable {

        /**
         * Row version id; OptionList is written both inside this bean and inside
         * ReviewCommentListBean.MessageData, so changing it affects reading back either one.
         */
        private static final long serialVersionUID = 1L;

        /** 项目cid */
        private String optionCid;

        /** 勾选项cid */
        private String checkOptionCid;

        /** 勾选项名称 */
        private String checkOptionName;

        /** 关联患者教育cid */
        private String checkEduCid;

        /** 关联患者教育标题 */
        private String checkEduName;

        /** 关联患者教育url */
        private String checkEduUrl;

        /** 是否勾选（本地状态） */
        private boolean check;

        /**
         * Each row stores two separate ids, optionCid and checkOptionCid; the getters return each
         * one unchanged and never derive one from the other.
         */
        public String getOptionCid() {
            return optionCid;
        }

        public void setOptionCid(String optionCid) {
            this.optionCid = optionCid;
        }

        public String getCheckOptionCid() {
            return checkOptionCid;
        }

        public void setCheckOptionCid(String checkOptionCid) {
            this.checkOptionCid = checkOptionCid;
        }

        public String getCheckOptionName() {
            return checkOptionName;
        }

        public void setCheckOptionName(String checkOptionName) {
            this.checkOptionName = checkOptionName;
        }

        /**
         * The three checkEdu getters expose the linked patient-education data; any of them can be
         * null until set, and nothing here checks that they are set together.
         */
        public String getCheckEduCid() {
            return checkEduCid;
        }

        public void setCheckEduCid(String checkEduCid) {
            this.checkEduCid = checkEduCid;
        }

        public String getCheckEduName() {
            return checkEduName;
        }

        public void setCheckEduName(String checkEduName) {
            this.checkEduName = checkEduName;
        }

        public String getCheckEduUrl() {
            return checkEduUrl;
        }

        public void setCheckEduUrl(String checkEduUrl) {
            this.checkEduUrl = checkEduUrl;
        }

        /**
         * The tick flag starts false on a new instance, and as a plain field it is serialized with
         * the server values, so a serialized row keeps its ticked state.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
