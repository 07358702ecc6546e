/*
 * Holds the reply to a subscription update, in which resultJson carries only a message code;
 * callers read getResultJson().getMsgCode() to learn the outcome.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 订阅病种更新返回
 */
public class SurveyTemplateSubUpateResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResJson resultJson;

    public ResJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static and Serializable, so it can be built without an outer instance and serialized
     * together with the bean.
     */
    public static class ResJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
