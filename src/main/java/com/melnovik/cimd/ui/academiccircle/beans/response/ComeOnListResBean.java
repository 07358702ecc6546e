/*
 * Parsed reply for one post's encouragers: a return code and a list of DataBean entries, each
 * holding only the encourager's name, which ComeOnGridAdapter shows.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Descrip: 帖子加油列表返回实体类 */
public class ComeOnListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * ComeOnListPresenter recognises this reply by its class alone, not by msgCode.
     */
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

        /** 加油人列表 */
        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * May be null; ComeOnGridAdapter treats a null list as empty.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 加油人 */
        public static class DataBean implements Serializable {

            /**
             * Each nested level declares its own serialVersionUID 1L because each is serialized as
             * a separate class.
             */
            private static final long serialVersionUID = 1L;

            /** 加油人名称 */
            private String encouragerName;

            public String getEncouragerName() {
                return encouragerName;
            }

            public void setEncouragerName(String encouragerName) {
                this.encouragerName = encouragerName;
            }
        }
    }
}
