/*
 * Holds the consult cid for a consultation detail request. Its JsonData fills in the login user's
 * cid and type from CachedSession and AppConstants when it is built. The bean forwards its
 * constructors to BaseRequestBean. JsonData is an inner class, so it is created as bean.new
 * JsonData() and then given a consultCid.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

/**
 * 提交参数类
 *
 */
public class PatientImgTextDetailsReqBean extends BaseRequestBean{
	
	private JsonData jsonData;
	
	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}
	
	public class JsonData{
		/**
		 * Copies the current CachedSession.userCid and AppConstants.USER_TYPE at construction. Later
		 * changes to those statics do not reach an existing JsonData, but the setters can still
		 * overwrite them.
		 */
		public JsonData(){
			// The field declarations below have no initializers, and Java runs any field
			// initializers before this constructor body, so the two values set here are the ones
			// kept.
			setLoginUserCid(CachedSession.userCid);
			setLoginUserType(AppConstants.USER_TYPE);
		}
		private String consultCid;
		
		private int loginUserType;
		
		private String loginUserCid;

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
	}
	
	public PatientImgTextDetailsReqBean() {
	}
	
	public PatientImgTextDetailsReqBean(Context context){
		super(context);
	}

}
