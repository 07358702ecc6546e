/*
 * Response bean for expertise options. resultJson holds a return code and one Data object with two
 * lists: FiledList entries for fields and SickList entries for disease kinds. Despite their names,
 * FiledList and SickList each describe a single entry with a cid, a name and a selected flag. The
 * two lists are independent, so a selection in one does not change the other.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 专长（领域与病种）返回 */
public class GoodAtTipsResBean extends BaseResponseBean {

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

        /**
         * Data is a single object; either list inside it may be null if it was never set.
         */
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

        /**
         * Static nested and Serializable, so it can be built on its own and serialized with
         * ResultJson.
         */
        public static class Data implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 领域列表 */
            private List<FiledList> filedList;

            /** 病种列表 */
            private List<SickList> sickList;

            /**
             * Returns the stored list itself, not a copy, so changes made through it, such as
             * setting selected, alter this response's data.
             */
            public List<FiledList> getFiledList() {
                return filedList;
            }

            public void setFiledList(List<FiledList> filedList) {
                this.filedList = filedList;
            }

            public List<SickList> getSickList() {
                return sickList;
            }

            public void setSickList(List<SickList> sickList) {
                this.sickList = sickList;
            }
        }
    }

    /** 领域 */
    public static class FiledList implements Serializable {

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
         * selected defaults to 0 and 1 means chosen; other values are kept as given.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    /** 病种 */
    public static class SickList implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 病种cid */
        private String sickKindCid;

        /** 病种名称 */
        private String sickKindName;

        /** 1为已选 */
        private int selected = 0;

        public String getSickKindCid() {
            return sickKindCid;
        }

        public void setSickKindCid(String sickKindCid) {
            this.sickKindCid = sickKindCid;
        }

        public String getSickKindName() {
            return sickKindName;
        }

        public void setSickKindName(String sickKindName) {
            this.sickKindName = sickKindName;
        }

        public int getSelected() {
            return selected;
        }

        /**
         * SickList uses the same selected convention as FiledList, so code that handles both lists
         * can treat the flag the same way.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }
    }
}
