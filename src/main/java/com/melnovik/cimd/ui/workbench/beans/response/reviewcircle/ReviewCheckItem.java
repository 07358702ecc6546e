/*
 * Holds one review check item as a Serializable plain object with no database mapping. It carries
 * its own optionCid alongside the option id and name, and the same three checkEdu fields that
 * OptionModel stores. The getters and setters pass values through unchanged, null included.
 */
package com.melnovik.cimd.ui.workbench.beans.response.reviewcircle;

import java.io.Serializable;

public class ReviewCheckItem implements Serializable {
	
	/**
	 * Fixed so that serialized copies stay readable after the class is edited.
	 */
	private static final long serialVersionUID = -6963932311010873102L;

	/**
	 * 检查项cid
	 */
	private String optionCid;
	
	/**
	 * 选项id
	 */
	private String checkOptionCid;
	
	/**
	 * 选项名称
	 */
	private String checkOptionName;
	
	/**
	 * 指标
	 */
	private String checkEduCid;
		
	/**
	 * 指标
	 */
	private String checkEduName;
	
	/**
	 * Kept as a plain string, with no URL format check.
	 */
	private String checkEduUrl;
	
	
	public String getCheckOptionCid() {
		return checkOptionCid;
	}
	public void setCheckOptionCid(String checkOptionCid) {
		this.checkOptionCid = checkOptionCid;
	}
	public String getCheckOptionName() {
		return checkOptionName;
	}
	public void setCheckOptionName(String checkOptionName) {
		this.checkOptionName = checkOptionName;
	}
	
	public String getCheckEduCid() {
		return checkEduCid;
	}
	public void setCheckEduCid(String checkEduCid) {
		this.checkEduCid = checkEduCid;
	}
	public String getCheckEduName() {
		return checkEduName;
	}
	public void setCheckEduName(String checkEduName) {
		this.checkEduName = checkEduName;
	}
	/**
	 * optionCid has no counterpart in OptionModel, so it must be filled separately when building
	 * items from options.
	 */
	public String getOptionCid() {
		return optionCid;
	}
	public void setOptionCid(String optionCid) {
		this.optionCid = optionCid;
	}
	public String getCheckEduUrl() {
		return checkEduUrl;
	}
	public void setCheckEduUrl(String checkEduUrl) {
		this.checkEduUrl = checkEduUrl;
	}

	
	
}
