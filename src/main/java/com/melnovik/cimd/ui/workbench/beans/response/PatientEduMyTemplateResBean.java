/*
 * Models a response that carries a list of patient education rows. The outer bean extends
 * BaseResponseBean and adds a ResJson, which holds msgCode, message and a list of PEduData. Each
 * PEduData holds a record cid, the education template cid, send and update times as nullable Long
 * values, display text, author details, type and source ints and a collection flag, plus an
 * isSelected flag that starts false.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

public class PatientEduMyTemplateResBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * 返回值
	 */
	private ResJson resultJson;

	public ResJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResJson resultJson) {
		this.resultJson = resultJson;
	}

	/**
	 * Static nested, so it can be created without an outer instance.
	 */
	public static class ResJson {

		/**
		 * 返回码
		 */
		private String msgCode;

		/**
		 * 返回信息
		 */
		private String message;

		/**
		 * 返回数据
		 */
		private List<PEduData> data;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		/**
		 * Returned as stored; null if never set.
		 */
		public List<PEduData> getData() {
			return data;
		}

		public void setData(List<PEduData> data) {
			this.data = data;
		}


		/**
		 * Same fields and accessors as PatientEduSendRecordResBean.ResJson.PEduData, so code that
		 * maps one onto the other can copy each field directly.
		 */
		public static class PEduData {

			/**
			 * 记录cid
			 */
			private String cid;
			/**
			 * 教育模板Cid
			 */
			private String patientEduCid;
			/**
			 * 发送时间
			 */
			private Long sendTime;


			/**
			 * Long rather than long, so an absent value stays null. Assigning a null to a long
			 * unboxes it and throws NullPointerException.
			 */
			private Long updateDatetime;


			/**
			 * Client-side selection flag, false on every new instance; only setSelected changes
			 * it.
			 */
			private boolean isSelected = false;

			/**
			 * 标题
			 */
			private String patientEduTitle;

			/**
			 * 首段
			 */
			private String patientEduForeword;
			/**
			 * 模板地址
			 */
			private String patientEduUrl;

			/**
			 * No values are noted for this field here; the same field in the send record bean is
			 * noted as 2 for patient education. As an int it reads 0 until set.
			 */
			private int doctorAdviceType;

			/**
			 * Primitive int, so it reads 0 until set.
			 */
			private int adviceSource;
			/**
			 * 撰写者
			 */
			private String author;

			/**
			 * 所属医院
			 */
			private String hospitalName;

			/**
			 * 所属科室
			 */
			private String officeName;

			/**
			 * 职称
			 */
			private String jobTitleName;

			/**
			 * @field 是否收藏 0未收藏 1收藏
			 */
			private int isCollected;

			public String getPatientEduForeword() {
				return patientEduForeword;
			}

			public void setPatientEduForeword(String patientEduForeword) {
				this.patientEduForeword = patientEduForeword;
			}

			public int getIsCollected() {
				return isCollected;
			}

			public void setIsCollected(int isCollected) {
				this.isCollected = isCollected;
			}

			/**
			 * Returns the boxed value, which may be null, so compare two send times only after a
			 * null check.
			 */
			public Long getSendTime() {
				return sendTime;
			}

			public void setSendTime(Long sendTime) {
				this.sendTime = sendTime;
			}

			public boolean isSelected() {
				return isSelected;
			}

			public void setSelected(boolean isSelected) {
				this.isSelected = isSelected;
			}

			public int getDoctorAdviceType() {
				return doctorAdviceType;
			}

			public void setDoctorAdviceType(int doctorAdviceType) {
				this.doctorAdviceType = doctorAdviceType;
			}

			public int getAdviceSource() {
				return adviceSource;
			}

			public void setAdviceSource(int adviceSource) {
				this.adviceSource = adviceSource;
			}

			public String getCid() {
				return cid;
			}

			public void setCid(String cid) {
				this.cid = cid;
			}

			public String getPatientEduCid() {
				return patientEduCid;
			}

			public void setPatientEduCid(String patientEduCid) {
				this.patientEduCid = patientEduCid;
			}

			public String getPatientEduTitle() {
				return patientEduTitle;
			}

			public void setPatientEduTitle(String patientEduTitle) {
				this.patientEduTitle = patientEduTitle;
			}

			public String getPatientEduUrl() {
				return patientEduUrl;
			}

			public void setPatientEduUrl(String patientEduUrl) {
				this.patientEduUrl = patientEduUrl;
			}

			public String getAuthor() {
				return author;
			}

			public void setAuthor(String author) {
				this.author = author;
			}

			public String getHospitalName() {
				return hospitalName;
			}

			public void setHospitalName(String hospitalName) {
				this.hospitalName = hospitalName;
			}

			public String getOfficeName() {
				return officeName;
			}

			public void setOfficeName(String officeName) {
				this.officeName = officeName;
			}

			public String getJobTitleName() {
				return jobTitleName;
			}

			public void setJobTitleName(String jobTitleName) {
				this.jobTitleName = jobTitleName;
			}

			public Long getUpdateDatetime() {
				return updateDatetime;
			}

			public void setUpdateDatetime(Long updateDatetime) {
				this.updateDatetime = updateDatetime;
			}
		}
	}
}
