/*
 * Serializable notice message. It holds a system-message flag, an operate code, a Data block of
 * account, friend-request and patient fields, and an ApplyNotice obj. The string constants hold
 * key names that match the field names, and timestamp has no field here. Data is a non-static
 * inner class, so a Data instance exists only with an enclosing MessageNoticeResBean, and
 * serializing it also writes that enclosing object. Serializing the whole bean also requires the
 * obj value to be serializable.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;

import java.io.Serializable;

public class MessageNoticeResBean implements Serializable {

	private static final long serialVersionUID = 732752096908412699L;

	/**
	 * OPRATECODE holds "operateCode", the same spelling as the field below, even though the
	 * constant name differs.
	 */
	public static final String ISSYSMSG ="isSysMsg";
	
	public static final String OPRATECODE ="operateCode";

	public static final String DATA = "data";

	public static final String TIMESTAMP = "timestamp";

	public static final String OBJ ="obj";
	
	/**
	 * The field is named isSysMsg, but the accessors are isSysMsg() and setSysMsg(), so bean-style
	 * tools see a property called sysMsg, while the ISSYSMSG constant holds "isSysMsg". It
	 * defaults to false.
	 */
	boolean isSysMsg;
	
	Data data;
	
	ApplyNotice obj;

	public boolean isSysMsg() {
		return isSysMsg;
	}

	public void setSysMsg(boolean isSysMsg) {
		this.isSysMsg = isSysMsg;
	}

	String operateCode;

	public String getOperateCode() {
		return operateCode;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Flat holder with no logic. The ints default to 0, the boolean to false and the strings to
	 * null when they are never set. It implements Serializable separately from the outer class.
	 */
	public class Data implements Serializable{

		private static final long serialVersionUID = 3086249667922788658L;
		
		String appFriendAccountCid;
		
		String appAccountCid;

		String requestComment;

		String friendApplyLogCid;

		/**
		 * This is a plain int with no range check, and it reads as 0 when no value was set.
		 */
		int friendAddType;

		boolean friendAddResult;
		
		int accountType;

		String nickName;
		
		String name;

		String headUrl;

		String accountCid;

		String hxAccount;

		String patientSicknessName;

		String patientSicknessCid;

		
		String patientStageCid;
		
		

		public String getAppAccountCid() {
			return appAccountCid;
		}

		public void setAppAccountCid(String appAccountCid) {
			this.appAccountCid = appAccountCid;
		}

		public String getAppFriendAccountCid() {
			return appFriendAccountCid;
		}

		public void setAppFriendAccountCid(String appFriendAccountCid) {
			this.appFriendAccountCid = appFriendAccountCid;
		}

		public String getRequestComment() {
			return requestComment;
		}

		public void setRequestComment(String requestComment) {
			this.requestComment = requestComment;
		}

		public String getFriendApplyLogCid() {
			return friendApplyLogCid;
		}

		public void setFriendApplyLogCid(String friendApplyLogCid) {
			this.friendApplyLogCid = friendApplyLogCid;
		}

		public int getFriendAddType() {
			return friendAddType;
		}

		public void setFriendAddType(int friendAddType) {
			this.friendAddType = friendAddType;
		}

		public boolean isFriendAddResult() {
			return friendAddResult;
		}

		public void setFriendAddResult(boolean friendAddResult) {
			this.friendAddResult = friendAddResult;
		}

		public int getAccountType() {
			return accountType;
		}

		public void setAccountType(int accountType) {
			this.accountType = accountType;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getHeadUrl() {
			return headUrl;
		}

		public void setHeadUrl(String headUrl) {
			this.headUrl = headUrl;
		}

		public String getAccountCid() {
			return accountCid;
		}

		public void setAccountCid(String accountCid) {
			this.accountCid = accountCid;
		}

		public String getHxAccount() {
			return hxAccount;
		}

		public void setHxAccount(String hxAccount) {
			this.hxAccount = hxAccount;
		}

		public String getPatientSicknessName() {
			return patientSicknessName;
		}

		public void setPatientSicknessName(String patientSicknessName) {
			this.patientSicknessName = patientSicknessName;
		}

		public String getPatientSicknessCid() {
			return patientSicknessCid;
		}

		public void setPatientSicknessCid(String patientSicknessCid) {
			this.patientSicknessCid = patientSicknessCid;
		}

		public String getPatientStageCid() {
			return patientStageCid;
		}

		public void setPatientStageCid(String patientStageCid) {
			this.patientStageCid = patientStageCid;
		}
	}

	public ApplyNotice getObj() {
		return obj;
	}

	public void setObj(ApplyNotice obj) {
		this.obj = obj;
	}

}
