/*
 * Reply to the SMS verification-code request. It adds no fields, so callers use only what
 * BaseResponseBean holds.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 获取短信验证码返回
 */
public class GetVerifyCodeResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;
}
