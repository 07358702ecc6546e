/*
 * Response bean for a hospital list: resultJson holds a return code and a list of HospitalInfoData
 * entries, each pairing a hospital name with its cid.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 医院列表返回 */
public class GetHospitalResBean extends BaseResponseBean {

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

        /**
         * Serializable with its own fixed version id, so it can travel with a serialized response.
         */
        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 医院列表 */
        private List<HospitalInfoData> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<HospitalInfoData> getData() {
            return data;
        }

        /**
         * The list is stored as given, without a copy, and stays null until set.
         */
        public void setData(List<HospitalInfoData> data) {
            this.data = data;
        }

        /** 医院 */
        public static class HospitalInfoData implements Serializable {

            /**
             * HospitalInfoData must also be Serializable, because ResultJson's list holds it and
             * Java serialization writes every element.
             */
            private static final long serialVersionUID = 1L;

            /** 医院名称 */
            private String hospital;

            /** 医院cid */
            private String hospitalCid;

            public String getHospital() {
                return hospital;
            }

            public void setHospital(String hospital) {
                this.hospital = hospital;
            }

            public String getHospitalCid() {
                return hospitalCid;
            }

            /**
             * hospitalCid is the identifier for the hospital, while hospital is only its display
             * name.
             */
            public void setHospitalCid(String hospitalCid) {
                this.hospitalCid = hospitalCid;
            }
        }
    }
}
