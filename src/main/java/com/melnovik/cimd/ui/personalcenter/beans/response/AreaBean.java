/*
 * Holds one area record: its code and name, the code of its parent area, a query string and a
 * numeric type. Each is read and written through plain accessors with no checks.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

/**
 * 地区联动邦
 */
public class AreaBean {

	private String areaCode;

	private String areaName;

	private String parentCode;

	private String queryString;

	/**
	 * Starts at 0, but as a boxed Integer it can be set to null, and unboxing that result would
	 * throw.
	 */
	private Integer type = 0;

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getQueryString() {
		return queryString;
	}

	public Integer getType() {
		return type;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

}
