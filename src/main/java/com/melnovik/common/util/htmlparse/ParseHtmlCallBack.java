/*
 * Reports a parsed page's title, with an integer-keyed map or a single string, or failure.
 */
package com.melnovik.common.util.htmlparse;

import java.util.Map;

/**
 * 解析页面的Title和图片回调
 * 
 *
 */
public interface ParseHtmlCallBack {
	public void parseSuccess(Map<Integer,String> imageUrlMap,String title);
	public void parseSuccess(String title,String imageUrl);
	public void parseFail();
}
