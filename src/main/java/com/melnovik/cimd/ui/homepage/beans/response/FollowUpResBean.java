package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 随访计划列表返回
 */
public class FollowUpResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJsonBean {

        private String msgCode;

        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 随访计划cid */
            private String cid;

            /** 模板cid */
            private String planCid;

            /** 计划类型 */
            private int planType;
            /** 患者姓名 */
            private String patientName;
            /** 计划名称 */
            private String planName;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getPlanCid() {
                return planCid;
            }

            public void setPlanCid(String planCid) {
                this.planCid = planCid;
            }

            public int getPlanType() {
                return planType;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }
            public String getPatientName() {
                return patientName;
            }
            public String getPlanName() {
                return planName;
            }
        }
    }
}
