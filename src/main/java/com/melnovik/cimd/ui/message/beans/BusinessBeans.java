/*
 * Holds business data classes for the busiData of system messages, one static serializable class
 * per message type, each named in its comment by a type string. Each class holds only cid strings,
 * except that the questionnaire class adds a title and a url and the clinic class adds a service
 * status. The outer class has no fields of its own and serves only as a container. No class here
 * decides which type applies to a message.
 */
package com.melnovik.cimd.ui.message.beans;

import java.io.Serializable;

/**
 * 系统消息中busiData的各类业务数据
 */
public class BusinessBeans {

	/**
	 * 复查上传（cim.advice.recheck.upload）
	 */
	public static class Recheck implements Serializable {

		/**
		 * Each nested class is serialized on its own, so each keeps its own version id.
		 */
		private static final long serialVersionUID = 1L;

		/** 复查cid */
		private String checkCid;

		public String getCheckCid() {
			return checkCid;
		}

		public void setCheckCid(String checkCid) {
			this.checkCid = checkCid;
		}
	}

	/**
	 * 患者名片（cim.kfb.card）
	 */
	public static class Card implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 名片cid */
		private String cardCid;

		public String getCardCid() {
			return cardCid;
		}

		public void setCardCid(String cardCid) {
			this.cardCid = cardCid;
		}
	}

	/**
	 * 图文咨询（cim.kfb.consult）
	 */
	public static class Consult implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 咨询cid */
		private String consultCid;

		public String getConsultCid() {
			return consultCid;
		}

		public void setConsultCid(String consultCid) {
			this.consultCid = consultCid;
		}
	}

	/**
	 * 自定义调查表结束（cim.advice.questionnaire.end）
	 */
	public static class Questionnaire implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 问卷发送记录cid */
		private String questionnaireSendLogCid;

		/** 问卷标题 */
		private String questionnaireTitle;

		/** 问卷url */
		private String questionnaireUrl;

		public String getQuestionnaireSendLogCid() {
			return questionnaireSendLogCid;
		}

		public void setQuestionnaireSendLogCid(String questionnaireSendLogCid) {
			this.questionnaireSendLogCid = questionnaireSendLogCid;
		}

		public String getQuestionnaireTitle() {
			return questionnaireTitle;
		}

		public void setQuestionnaireTitle(String questionnaireTitle) {
			this.questionnaireTitle = questionnaireTitle;
		}

		/**
		 * Stored as given; it is not parsed or checked as a URL here.
		 */
		public String getQuestionnaireUrl() {
			return questionnaireUrl;
		}

		public void setQuestionnaireUrl(String questionnaireUrl) {
			this.questionnaireUrl = questionnaireUrl;
		}
	}

	/**
	 * 诊室相关消息（cim.clinic.*）
	 */
	public static class Roomlist implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 服务状态 */
		private String serviceStatus;

		/** 服务项cid */
		private String serviceItemCid;

		/**
		 * The status is a String rather than a number, so comparisons must use equals, and a null
		 * value is possible until set.
		 */
		public String getServiceStatus() {
			return serviceStatus;
		}

		public void setServiceStatus(String serviceStatus) {
			this.serviceStatus = serviceStatus;
		}

		public String getServiceItemCid() {
			return serviceItemCid;
		}

		public void setServiceItemCid(String serviceItemCid) {
			this.serviceItemCid = serviceItemCid;
		}
	}
}
