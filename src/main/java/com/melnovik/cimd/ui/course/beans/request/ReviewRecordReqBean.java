/*
 * Carries a recheck record id and a patient id for a review record request, held in a static
 * nested JsonData that is attached through setJsonData.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description： 复查记录请求类<br/>
 */
public class ReviewRecordReqBean extends BaseRequestBean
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
	public static class JsonData
	{
		//复查记录Cid
		private String recheckCid;

		//患者CID
		private String 	patientCid;


		/**
		 * Each setter fills one field on its own; a field that is never set stays null.
		 */
		public void setRecheckCid(String recheckCid)
		{
			this.recheckCid = recheckCid;
		}

		public void setPatientCid(String patientCid)
		{
			this.patientCid = patientCid;
		}


		public String getRecheckCid()
		{
			return recheckCid;
		}

		public String getPatientCid()
		{
			return patientCid;
		}

	}


}
