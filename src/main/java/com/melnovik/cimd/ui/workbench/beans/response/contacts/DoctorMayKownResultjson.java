/*
 * Holds the resultJson part of the doctors-you-may-know reply: a message code plus a list of
 * DoctorMayKownData entries, with both fields null until set.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import java.io.Serializable;
import java.util.List;

/**
 * 类说明 可能认识的医生返回报文的resultJson部分
 */
public class DoctorMayKownResultjson implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 返回码 */
	private String msgCode;

	/** 可能认识的医生集合 */
	private List<DoctorMayKownData> data;

	public String getMsgCode() {
		return msgCode;
	}

	public void setMsgCode(String msgCode) {
		this.msgCode = msgCode;
	}

	public List<DoctorMayKownData> getData() {
		return data;
	}

	public void setData(List<DoctorMayKownData> data) {
		this.data = data;
	}

}
