/*
 * Holds the reply to a post list request: ResultJson pairs a message code with a PostListDataBean
 * page of posts.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.academiccircle.beans.PostListDataBean;

import java.io.Serializable;

/** Descrip: 帖子列表返回实体类 */
public class PostListResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * No setters exist here or in ResultJson, so these fields can only be filled from outside the
     * class, such as by reflective deserialization, and stay null otherwise.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        private PostListDataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public PostListDataBean getData() {
            return data;
        }
    }
}
