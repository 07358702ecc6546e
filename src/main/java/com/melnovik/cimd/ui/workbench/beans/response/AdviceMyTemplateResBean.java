/*
 * Models the response that lists a doctor's templates. The outer bean holds a result code and a
 * ResJson; ResJson carries msgCode, message and a list of MyTemplate rows. Each MyTemplate mixes
 * server data (cids, titles, URLs, author details, counts, send status, expiry, collection and
 * delete flags) with two client-side booleans, isSelected and isExpired, which start false. Every
 * class in this chain implements Serializable, so a whole response, rows included, can be written
 * as one object graph as long as the list instance is serializable.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷调查所有模板的返回bean
 */
public class AdviceMyTemplateResBean implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes copies serialized before the change fail to load, with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @field resultCode 返回码
	 */
	private String resultCode;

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
	 * resultCode on the outer bean and msgCode inside ResJson are separate strings. This class
	 * does not relate them, so a caller checking for success must choose which one to read.
	 */
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * Static nested and Serializable, so it can be created, serialized and deserialized apart from
	 * the outer bean.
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
		 * Null when never set, and getData returns it directly, so callers need a null check
		 * before iterating.
		 */
		private List<MyTemplate> data;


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

		public List<MyTemplate> getData() {
			return data;
		}

		public void setData(List<MyTemplate> data) {
			this.data = data;
		}

		/**
		 * One template row. It holds the questionnaire fields and the patient education fields
		 * side by side and requires neither group: any String left unset stays null, and any int
		 * left unset reads 0.
		 */
		public static class MyTemplate implements Serializable {

			private static final long serialVersionUID = 1L;
			
			/**
			 * @field cid 问卷模板cid
			 */
			private String cid;

			/**
			 * @field questionnaireCid 问卷主键Id
			 */
			private String questionnaireCid;

			/**
			 * @field questionnaireTitle 问卷名字
			 */
			private String questionnaireTitle;

			/**
			 * @field questionnaireUrl 问卷Url
			 */
			private String questionnaireUrl;

			/**
			 * @field questionnaireTopicCids 调查主题Id
			 */
			private String questionnaireTopicCids;

			/**
			 * @field author 撰写者
			 */
			private String author;

			/**
			 * @filed hospitalName 医院名
			 */
			private String hospitalName;

			/**
			 * @filed officeName 所属科室
			 */
			private String officeName;

			/**
			 * @filed jobTitleName 职称
			 */
			private String jobTitleName;

			/**
			 * @field doctorAdviceType 医嘱类型
			 */
			private int doctorAdviceType;

			/**
			 * @field 医嘱来源
			 */
			private int adviceSource;

			/**
			 * @field 使用次数
			 */
			private int useTimes;

			/**
			 * @field updateDatetime 更新时间
			 */
			private String updateDatetime;

			/**
			 * @field questionnaireSendLogCid 模板发送记录Cid
			 */
			private String questionnaireSendLogCid;

			/**
			 * @field 0未发送 1已发送
			 */
			private int sendStatus;


			/**
			 * @field answer_total 调查统计中回答问题人数
			 */
			private int answerTotal;

			/**
			 * @field 调查是否到期标志 0未到期 1到期
			 */
			private int isExpir;

			/**
			 * @field send_total 调查统计中发送问卷人数
			 */
			private int sendTotal;


			/**
			 * @field 调查截至时间
			 */
			private String endDatetime;

			/**
			 * @field 是否被选中
			 */
			private boolean isSelected = false;

			/**
			 * @field 消息对讲组的uuid
			 */
			private String imGroupUuid;

			/**
			 * @field 医生对应的IM账号的名字
			 */
			private String imUserName;

			/**
			 * Separate from the int isExpir; both fields exist, and nothing in this class keeps
			 * them in step. Following the JavaBeans pattern for booleans, its accessors are
			 * isExpired() and setExpired().
			 */
			private boolean isExpired = false;

			/**
			 * @field 是否收藏 0未收藏 1收藏
			 */
			private int isCollected;

			/**
			 * @field 患者教育cid
			 */
			private String patientCid;

			/**
			 * @field 患者教育预览标题
			 */
			private String patientEduTitle;

			/**
			 * @field 患者教育的首段
			 */
			private String patientEduForeword;


			/**
			 * @field 患者教育模板url
			 */
			private String patientEduUrl;

			/**
			 * 是否删除 0 未删除 1删除
			 */
			private int isDeleted;


			public String getPatientCid() {
				return patientCid;
			}

			public void setPatientCid(String patientCid) {
				this.patientCid = patientCid;
			}

			public int getIsDeleted() {
				return isDeleted;
			}

			public void setIsDeleted(int isDeleted) {
				this.isDeleted = isDeleted;
			}

			public String getCid() {
				return cid;
			}

			public void setCid(String cid) {
				this.cid = cid;
			}

			public String getPatientEduTitle() {
				return patientEduTitle;
			}

			public void setPatientEduTitle(String patientEduTitle) {
				this.patientEduTitle = patientEduTitle;
			}

			public String getPatientEduForeword() {
				return patientEduForeword;
			}

			public void setPatientEduForeword(String patientEduForeword) {
				this.patientEduForeword = patientEduForeword;
			}

			public String getPatientEduUrl() {
				return patientEduUrl;
			}

			public void setPatientEduUrl(String patientEduUrl) {
				this.patientEduUrl = patientEduUrl;
			}

			/**
			 * sendTotal and answerTotal are independent counts, and nothing here derives a ratio
			 * from them. A caller that computes answerTotal / sendTotal must guard against
			 * sendTotal == 0 and cast first, because 3 / 10 in int arithmetic is 0.
			 */
			public int getSendTotal() {
				return sendTotal;
			}

			public void setSendTotal(int sendTotal) {
				this.sendTotal = sendTotal;
			}

			/**
			 * Accepts any int; values other than 0 and 1 are not rejected here.
			 */
			public int getIsExpir() {
				return isExpir;
			}

			public void setIsExpir(int isExpir) {
				this.isExpir = isExpir;
			}

			public int getAnswerTotal() {
				return answerTotal;
			}

			public void setAnswerTotal(int answerTotal) {
				this.answerTotal = answerTotal;
			}

			public int getSendStatus() {
				return sendStatus;
			}

			public void setSendStatus(int sendStatus) {
				this.sendStatus = sendStatus;
			}

			/**
			 * Matches the questionnaireSendLogCid field in SurveyGetHasSelectedSendPatientReqBean
			 * and SurveyTemplateEditSaveReqBean, so it can be passed back in those requests.
			 */
			public String getQuestionnaireSendLogCid() {
				return questionnaireSendLogCid;
			}

			public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
				this.questionnaireSendLogCid = questionnaireSendLogCid;
			}

			public String getImUserName() {
				return imUserName;
			}

			public void setImUserName(String imUserName) {
				this.imUserName = imUserName;
			}

			public String getImGroupUuid() {
				return imGroupUuid;
			}

			public void setImGroupUuid(String imGroupUuid) {
				this.imGroupUuid = imGroupUuid;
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
			 * Kept as text. This class never parses it, and never derives isExpir or isExpired
			 * from it.
			 */
			public String getEndDatetime() {
				return endDatetime;
			}

			public void setEndDatetime(String endDatetime) {
				this.endDatetime = endDatetime;
			}

			public boolean isExpired() {
				return isExpired;
			}

			public void setExpired(boolean isExpired) {
				this.isExpired = isExpired;
			}

			/**
			 * Client-side selection state, false on every new instance; setSelected is the only
			 * method here that changes it.
			 */
			public boolean isSelected() {
				return isSelected;
			}

			public void setSelected(boolean isSelected) {
				this.isSelected = isSelected;
			}

			public String getQuestionnaireCid() {
				return questionnaireCid;
			}

			public void setQuestionnaireCid(String questionnaireCid) {
				this.questionnaireCid = questionnaireCid;
			}

			public String getQuestionnaireTitle() {
				return questionnaireTitle;
			}

			public void setQuestionnaireTitle(String questionnaireTitle) {
				this.questionnaireTitle = questionnaireTitle;
			}

			public String getQuestionnaireUrl() {
				return questionnaireUrl;
			}

			public void setQuestionnaireUrl(String questionnaireUrl) {
				this.questionnaireUrl = questionnaireUrl;
			}

			/**
			 * Held as one String; this class does not split it into separate cids.
			 */
			public String getQuestionnaireTopicCids() {
				return questionnaireTopicCids;
			}

			public void setQuestionnaireTopicCids(String questionnaireTopicCids) {
				this.questionnaireTopicCids = questionnaireTopicCids;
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

			public int getUseTimes() {
				return useTimes;
			}

			public void setUseTimes(int useTimes) {
				this.useTimes = useTimes;
			}

			/**
			 * A String here, whereas both patient education beans hold updateDatetime as a Long.
			 */
			public String getUpdateDatetime() {
				return updateDatetime;
			}

			public void setUpdateDatetime(String updateDatetime) {
				this.updateDatetime = updateDatetime;
			}
		}
	}
}
