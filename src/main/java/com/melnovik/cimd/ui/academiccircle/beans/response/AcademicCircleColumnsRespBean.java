/*
 * Parsed reply for the column list: a return code and a list of columns, each with a name, a page
 * address and a selected flag for the screen.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Descrip: 学术圈栏目列表返回实体类 */
public class AcademicCircleColumnsRespBean extends BaseResponseBean {

    /**
     * The outer bean and both nested types each declare serialVersionUID 1L, which keeps the
     * serialized form compatible as long as the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 栏目列表 */
        private List<ResultData> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<ResultData> getData() {
            return data;
        }

        public void setData(List<ResultData> data) {
            this.data = data;
        }
    }

    /** 单个栏目 */
    public static class ResultData implements Serializable {

        /**
         * ResultData is a sibling of ResultJson rather than nested in it, so its full name is
         * AcademicCircleColumnsRespBean.ResultData.
         */
        private static final long serialVersionUID = 1L;

        /** 栏目名称 */
        private String columnName;

        /** 栏目页面地址 */
        private String cmsUrl;

        /** 界面上是否选中（本地状态） */
        private boolean selected;

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getCmsUrl() {
            return cmsUrl;
        }

        public void setCmsUrl(String cmsUrl) {
            this.cmsUrl = cmsUrl;
        }

        /**
         * selected starts false and changes only through setSelected, so a freshly parsed column
         * is unselected unless the reply itself sets it.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
