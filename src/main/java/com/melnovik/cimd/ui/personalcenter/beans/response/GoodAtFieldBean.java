/*
 * Response bean for the list of fields a doctor can be good at: resultJson holds a return code and
 * GoodAtField entries, each with a cid, a name and a selected flag.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 擅长领域返回 */
public class GoodAtFieldBean extends BaseResponseBean {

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

        /** 领域列表 */
        private List<GoodAtField> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<GoodAtField> getData() {
            return data;
        }

        public void setData(List<GoodAtField> data) {
            this.data = data;
        }
    }

    /** 领域 */
    public static class GoodAtField implements Serializable {

        /**
         * GoodAtField sits directly in the outer class, not inside ResultJson, and is Serializable
         * so the list held by ResultJson can be serialized.
         */
        private static final long serialVersionUID = 1L;

        /** 领域cid */
        private String fieldCid;

        /** 领域名称 */
        private String fieldName;

        /** 1为已选 */
        private int selected = 0;

        public String getFieldCid() {
            return fieldCid;
        }

        public void setFieldCid(String fieldCid) {
            this.fieldCid = fieldCid;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getSelected() {
            return selected;
        }

        /**
         * selected starts at 0, and 1 marks a chosen field. Any other int is stored as given, so
         * toggling code must write 0 or 1 itself.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
