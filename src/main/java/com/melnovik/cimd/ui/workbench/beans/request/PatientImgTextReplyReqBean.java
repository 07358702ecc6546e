/*
 * Holds a reply to a consultation: the consult cid, the reply text, and the login user's type and
 * cid, in a nested JsonData. JsonData's constructor fills only the type. consultCid, loginUserCid
 * and replyContent stay null until a caller sets them, and the JsonData is then attached with
 * setJsonData.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 提交参数类
 *
 */
public class PatientImgTextReplyReqBean extends BaseRequestBean{
	
	private JsonData jsonData;
	
	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}
	/**
	 * Inner class, so it is built as bean.new JsonData() and holds a reference to that enclosing
	 * bean.
	 */
	public class JsonData{
		
		/**
		 * Takes the login type from AppConstants.USER_TYPE at construction. loginUserCid is not filled
		 * here and stays null until setLoginUserCid is called.
		 */
		public JsonData(){
			setLoginUserType(AppConstants.USER_TYPE);
		}
		private String consultCid;
		
		private int loginUserType;
		
		private String loginUserCid;
		
		/**
		 * Stored exactly as given; no length or emptiness check is made here.
		 */
		private String replyContent;

		public String getConsultCid() {
			return consultCid;
		}

		public void setConsultCid(String consultCid) {
			this.consultCid = consultCid;
		}
		
		public int getLoginUserType() {
			return loginUserType;
		}

		public void setLoginUserType(int loginUserType) {
			this.loginUserType = loginUserType;
		}

		public String getLoginUserCid() {
			return loginUserCid;
		}

		public void setLoginUserCid(String loginUserCid) {
			this.loginUserCid = loginUserCid;
		}

		public String getReplyContent() {
			return replyContent;
		}

		public void setReplyContent(String replyContent) {
			this.replyContent = replyContent;
		}
	}
	
	/**
	 * The no-argument form calls BaseRequestBean's no-argument constructor.
	 */
	public PatientImgTextReplyReqBean() {
	}
	
	public PatientImgTextReplyReqBean(Context context){
		super(context);
	}

}
