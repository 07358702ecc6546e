/*
 * Parsed reply for one user's post list: a return code and a list of posts with cid, year, date
 * and content. ComeOnListPresenter routes it to onPostListLoaded by its type, and MyPostAdapter
 * shows the date and content of each DataBean.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Descrip: 我的帖子列表返回实体类 */
public class MyPostListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 帖子列表 */
        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * May be null; MyPostAdapter shows a null list as empty.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 单条帖子 */
        public static class DataBean implements Serializable {

            /**
             * serialVersionUID 1L is declared at each level because each nested class is
             * serialized on its own.
             */
            private static final long serialVersionUID = 1L;

            /** 帖子cid */
            private String cardCid;

            /** 发帖年份 */
            private String cardYear;
            /** 帖子内容 */
            private String cardContent;
            /** 发帖日期（月-日） */
            private String cardDate;

            public String getCardContent() {
                return cardContent;
            }

            public void setCardContent(String cardContent) {
                this.cardContent = cardContent;
            }

            /**
             * MyPostAdapter shows cardDate alone; cardYear is not displayed.
             */
            public String getCardDate() {
                return cardDate;
            }

            public void setCardDate(String cardDate) {
                this.cardDate = cardDate;
            }

            /**
             * cardCid is carried for each post but is not used by MyPostAdapter.
             */
            public String getCardCid() {
                return cardCid;
            }

            public void setCardCid(String cardCid) {
                this.cardCid = cardCid;
            }

            public String getCardYear() {
                return cardYear;
            }

            public void setCardYear(String cardYear) {
                this.cardYear = cardYear;
            }
        }
    }
}
