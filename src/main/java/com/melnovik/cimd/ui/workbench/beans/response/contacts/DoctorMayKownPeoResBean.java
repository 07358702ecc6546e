/*
 * Extends BaseResponseBean with a single resultJson payload for this response.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import com.melnovik.cimd.ui.BaseResponseBean;

/** 
 * 类说明 医生可识别响应对象
 * 
 */
public class DoctorMayKownPeoResBean extends BaseResponseBean{
	
	private static final long serialVersionUID = 1L;  
	/**
	 * Null until setResultJson runs; the getter returns the same reference it was given.
	 */
	private DoctorMayKownResultjson resultJson;
	public DoctorMayKownResultjson getResultJson() {
		return resultJson;
	}
	public void setResultJson(DoctorMayKownResultjson resultJson) {
		this.resultJson = resultJson;
	}

}
