/*
 * Parsed response for a doctor's patient list: resultJson carries the status code and a list of
 * PatientInfo, the same type the selection and course screens use, so rows can be passed to them
 * directly.
 */
package com.melnovik.cimd.ui.patient.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 医生的患者列表返回，msgCode为BS281时成功
 */
public class PatientListBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJson implements Serializable {

		private static final long serialVersionUID = 1L;

		private String msgCode;

		private List<PatientInfo> data;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<PatientInfo> getData() {
			return data;
		}

		public void setData(List<PatientInfo> data) {
			this.data = data;
		}
	}
}
