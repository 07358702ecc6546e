/*
 * Adds no fields or constructors beyond what BaseRequestBean provides.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 获取当前所在地区请求，只有公共部分
 */
public class GetLocationReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;
}
