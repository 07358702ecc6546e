/*
 * Wraps the patient and case identifiers for a disease profile request in a nested JsonData
 * payload that is attached through setJsonData.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description： 疾病档案网络请求实体类<br/>
 */
public class CourseProfileReqBean extends BaseRequestBean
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
		//患者id
		private String patientCid;


		/**
		 * JsonData is a non-static inner class, so an instance needs an outer request, as in
		 * request.new JsonData().
		 */
		public void setPatientCid(String patientCid)
		{
			this.patientCid = patientCid;
		}

		public String getPatientCid()
		{
			return patientCid;
		}

		//病例id
		private String caseCid;

		public void setCaseCid(String caseCid)
		{
			this.caseCid = caseCid;
		}

		public String getCaseCid()
		{
			return caseCid;
		}

	}


}
