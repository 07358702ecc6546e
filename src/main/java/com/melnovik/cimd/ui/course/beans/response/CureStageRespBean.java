package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 病种治疗阶段返回
 */
public class CureStageRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 治疗阶段 */
        private List<CureStageBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public List<CureStageBean> getData() {
            return data;
        }
    }
}
