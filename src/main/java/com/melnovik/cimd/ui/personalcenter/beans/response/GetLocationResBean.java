/*
 * Response bean for the located area: resultJson carries a return code and a single Data object
 * with the area code, area name and province name.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** 定位所在地区返回 */
public class GetLocationResBean extends BaseResponseBean {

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
         * A single object rather than a list; it is null until set.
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
         * Static nested and Serializable, so it can be created without a ResultJson and written
         * out along with one.
         */
        public static class Data implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 地区编码 */
            private String areaCode;

            /** 地区名称 */
            private String areaName;

            /** 省份名称 */
            private String provinceName;

            public String getAreaCode() {
                return areaCode;
            }

            public void setAreaCode(String areaCode) {
                this.areaCode = areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                // All three values are plain strings, and nothing here checks that they describe
                // the same area.
                this.provinceName = provinceName;
            }
        }
    }
}
