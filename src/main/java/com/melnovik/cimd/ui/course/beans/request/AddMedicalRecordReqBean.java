/*
 * Carries the data for adding a medical record as one nested JsonDataBean: patient, visit,
 * hospital and office identifiers, the doctor's name, a visit time, the disease text, a handle
 * type and a list of image entries. Callers build a JsonDataBean, fill it through its setters and
 * attach it with setJsonData. The outer bean adds nothing beyond its BaseRequestBean parent and
 * this payload.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.List;

/**
 * <p/>
 * Description：  添加病历请求实体类<br/>
 */

public class AddMedicalRecordReqBean extends BaseRequestBean
{
	/**
	 * Stays null until setJsonData is called, since no constructor creates it.
	 */
	private JsonDataBean jsonData;

	public JsonDataBean getJsonData()
	{
		return jsonData;
	}

	public void setJsonData(JsonDataBean jsonData)
	{
		this.jsonData = jsonData;
	}

	/**
	 * Static nested, so it can be created without an outer request instance.
	 */
	public static class JsonDataBean
	{
		private String patientCid;
		private String visitDocCid;
		private String hospitalCid;
		private String officeCid;
		private String doctorName;
		/**
		 * Boxed Long, so an unset visit time is null rather than 0.
		 */
		private Long visitdocTime;
		private String diseaseData;
		/**
		 * A plain int, so an unset handle type reads as 0.
		 */
		private int handleType;

		/**
		 * Null until set; each entry pairs an operate type with its content.
		 */
		private List<ImgsBean> diseaseDataImgs;


		public int getHandleType() {
			return handleType;
		}

		public void setHandleType(int handleType) {
			this.handleType = handleType;
		}

		public String getVisitDocCid()
		{
			return visitDocCid;
		}

		public void setVisitDocCid(String visitDocCid)
		{
			this.visitDocCid = visitDocCid;
		}

		public String getPatientCid()
		{
			return patientCid;
		}

		public void setPatientCid(String patientCid)
		{
			this.patientCid = patientCid;
		}

		public String getHospitalCid()
		{
			return hospitalCid;
		}

		public void setHospitalCid(String hospitalCid)
		{
			this.hospitalCid = hospitalCid;
		}

		public String getOfficeCid()
		{
			return officeCid;
		}

		public void setOfficeCid(String officeCid)
		{
			this.officeCid = officeCid;
		}

		public Long getVisitdocTime()
		{
			return visitdocTime;
		}

		public void setVisitdocTime(Long visitdocTime)
		{
			this.visitdocTime = visitdocTime;
		}

		public String getDoctorName()
		{
			return doctorName;
		}

		public void setDoctorName(String doctorName)
		{
			this.doctorName = doctorName;
		}

		public List<ImgsBean> getDiseaseDataImgs()
		{
			return diseaseDataImgs;
		}

		public void setDiseaseDataImgs(List<ImgsBean> diseaseDataImgs)
		{
			this.diseaseDataImgs = diseaseDataImgs;
		}

		public String getDiseaseData()
		{
			return diseaseData;
		}

		public void setDiseaseData(String diseaseData)
		{
			this.diseaseData = diseaseData;
		}

		public static class ImgsBean
		{
			private String operateType;
			private String operateContent;

			public String getOperateType()
			{
				return operateType;
			}

			public void setOperateType(String operateType)
			{
				this.operateType = operateType;
			}

			public String getOperateContent()
			{
				return operateContent;
			}

			public void setOperateContent(String operateContent)
			{
				this.operateContent = operateContent;
			}
		}
	}
}
