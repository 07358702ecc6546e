/*
 * Request body for initial data, whose nested JsonData holds a data type and a source type and is
 * attached with setJsonData.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description 初始信息
 */
public class InitDataReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * JsonData is an inner class, not a static one, so creating it needs an InitDataReqBean
     * instance; dataType stays 0 unless it is set.
     */
    public class JsonData {

        private int dataType;

        /**
         * 来源类型，默认为 0
         */
        private int sourceType;

        /**
         * Sets sourceType to 0 explicitly, which matches the int default.
         */
        public JsonData() {
            setSourceType(0);
        }

        public int getDataType() {
            return dataType;
        }


        public int getSourceType() {
            return sourceType;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }


    }

}
