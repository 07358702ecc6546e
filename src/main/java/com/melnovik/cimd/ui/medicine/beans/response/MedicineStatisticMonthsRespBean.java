/*
 * Response bean for the months that can be picked in the medication statistic: a return code and a
 * list of Long values, one per month, which the field comment describes as millisecond values.
 * Both classes are serializable, and the list stays null until set.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Description: 用药统计可选月份response */
public class MedicineStatisticMonthsRespBean extends BaseResponseBean {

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

        /** 月份毫秒值列表 */
        private List<Long> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Elements are boxed Long, so an entry can be null, and unboxing such an entry into a long
         * throws NullPointerException.
         */
        public List<Long> getData() {
            return data;
        }

        public void setData(List<Long> data) {
            this.data = data;
        }
    }
}
