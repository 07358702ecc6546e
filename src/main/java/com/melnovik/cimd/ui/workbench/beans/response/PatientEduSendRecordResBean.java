/*
 * Models the response for patient education send records. The outer bean extends BaseResponseBean
 * and holds a ResJson with msgCode, message and a list of PEduData records. Each PEduData carries
 * the record and template cids, send and update times as Long values, a title, first paragraph and
 * URL, a template type and source, author details and a collection flag, plus a client-side
 * isSelected flag that starts false. All three classes implement Serializable with
 * serialVersionUID 1L, so the response can be serialized as one graph when its list is
 * serializable.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 患者教育发送记录bean
 */
public class PatientEduSendRecordResBean extends BaseResponseBean implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes copies serialized before the change fail to load, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * @field resultJson 返回值
	 */
	private ResJson resultJson;
	
	public ResJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResJson resultJson) {
		this.resultJson = resultJson;
	}


	/**
	 * Serializable in its own right. Without that, serializing the outer bean would throw
	 * NotSerializableException once resultJson is set.
	 */
	public static class ResJson implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * @field msgCode 返回码
		 */
		private String msgCode;
		
		/**
		 * @field message 返回信息
		 */
		private String message;
		
		/**
		 * @field data 数据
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
		 * Null when never set; returned as stored.
		 */
		public List<PEduData> getData() {
			return data;
		}

		public void setData(List<PEduData> data) {
			this.data = data;
		}


		/**
		 * Also Serializable, because every element of data is written along with the list.
		 */
		public static class PEduData implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * @field cid 记录cid
			 */
			private String cid;

			/**
			 * @field patientEduCid 教育模板Cid
			 */
			private String patientEduCid;

			/**
			 * @field 发送时间
			 */
			private Long sendTime;

			/**
			 * @field updateDatetime 更新时间
			 */
			private Long updateDatetime;

			/**
			 * @field 是否被选中
			 */
			private boolean isSelected = false;


			/**
			 * @field patientEduTitle 标题
			 */
			private String patientEduTitle;

			/**
			 * @field 患者教育模板首段
			 */
			private String patientEduForeword;

			/**
			 * @field patientEduUrl 模板地址
			 */
			private String patientEduUrl;

			/**
			 * 模板类型  2: 患者教育模板
			 */
			private int doctorAdviceType;

			/**
			 * 模板来源
			 */
			private int adviceSource;

			/**
			 * @field author 撰写者
			 */
			private String author;

			/**
			 * @field hospitalName 所属医院
			 */
			private String hospitalName;

			/**
			 * @field officeName 所属科室
			 */
			private String officeName;

			/**
			 * @filed jobTitleName 职称
			 */
			private String jobTitleName;

			/**
			 * @field isCollected 是否收藏 0未收藏 1收藏
			 */
			private int isCollected;

			public String getPatientEduForeword() {
				return patientEduForeword;
			}

			public void setPatientEduForeword(String patientEduForeword) {
				this.patientEduForeword = patientEduForeword;
			}

			/**
			 * An unset field reads 0, which is the same value as not collected.
			 */
			public int getIsCollected() {
				return isCollected;
			}

			public void setIsCollected(int isCollected) {
				this.isCollected = isCollected;
			}

			/**
			 * Long, not long, so null means no value, and unboxing a null throws
			 * NullPointerException. The value is returned as stored, with no unit conversion here.
			 */
			public Long getSendTime() {
				return sendTime;
			}

			public void setSendTime(Long sendTime) {
				this.sendTime = sendTime;
			}

			/**
			 * Client-side selection flag, false on every new instance; only setSelected changes
			 * it.
			 */
			public boolean isSelected() {
				return isSelected;
			}

			public void setSelected(boolean isSelected) {
				this.isSelected = isSelected;
			}

			/**
			 * As an int it reads 0 until set, and values other than the noted 2 are not rejected
			 * here.
			 */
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

			/**
			 * Handled like sendTime: compare two records' update times only after both have been
			 * checked for null.
			 */
			public Long getUpdateDatetime() {
				return updateDatetime;
			}

			public void setUpdateDatetime(Long updateDatetime) {
				this.updateDatetime = updateDatetime;
			}
		}
	}
}
