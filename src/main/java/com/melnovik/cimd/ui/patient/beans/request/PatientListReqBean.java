/*
 * Request body for the patient list. It is a base request built from a Context and carries a
 * JsonData object that holds the doctor id through plain getters and setters.
 */
package com.melnovik.cimd.ui.patient.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class PatientListReqBean extends BaseRequestBean {
	
	private JsonData jsonData;

	public PatientListReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * This is an inner (non-static) class, so an instance needs an enclosing request, for example
	 * req.new JsonData(), before it can be passed to setJsonData.
	 */
	public class JsonData {

		private String doctorCid;

		public String getDoctorCid() {
			return doctorCid;
		}

		public void setDoctorCid(String doctorCid) {
			this.doctorCid = doctorCid;
		}

	}
	
}
