/*
 * Carries the patient id and visit id that pick which medical record's details to fetch, inside a
 * nested JsonData payload.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description： 获取病历请求实体类<br/>
 */
public class MedicalRecordDetailReqBean extends BaseRequestBean
{
	//数据字典
	private JsonData jsonData;

	public void setJsonData(JsonData jsonData)
	{
		this.jsonData = jsonData;
	}

	public JsonData getJsonData()
	{
		return jsonData;
	}

	/**
	 * 数据字典
	 *
	 */
	public class JsonData
	{
		//患者CID
		private String patientCid;

		//就诊信息Cid
		private String visitDocCid;

		/**
		 * Because JsonData is a non-static inner class, it is created through an outer instance,
		 * for example request.new JsonData().
		 */
		public String getPatientCid()
		{
			return patientCid;
		}

		public void setPatientCid(String patientCid)
		{
			this.patientCid = patientCid;
		}

		public String getVisitDocCid()
		{
			return visitDocCid;
		}

		public void setVisitDocCid(String visitDocCid)
		{
			this.visitDocCid = visitDocCid;
		}
	}


}
