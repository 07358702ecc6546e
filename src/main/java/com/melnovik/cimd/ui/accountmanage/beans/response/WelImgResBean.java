/*
 * Reply to the welcome-page image request. It declares no fields beyond those of BaseResponseBean.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 欢迎页图片返回
 */
public class WelImgResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;
}
