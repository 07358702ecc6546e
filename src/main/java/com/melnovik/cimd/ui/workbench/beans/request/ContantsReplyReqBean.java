/*
 * Holds the payload for replying to a contact's friend request: the application's applyDataCid,
 * the logged-in user's cid and type, the reply type and a group cid, all in a nested JsonData. A
 * JsonData is created from the bean, filled and attached with setJsonData. The constructors only
 * forward to BaseRequestBean.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 功能：回复联系人添加好友信息请求bean类<br>
 */
public class ContantsReplyReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public ContantsReplyReqBean() {
    }

    public ContantsReplyReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it is created as bean.new JsonData().
     */
    public class JsonData {

        /**
         * 申请信息里的applyDataCid
         **/
        private String applyDataCid;
        
        /**
         * 登录用户医生/患者cid
         **/
        private String userCid;
        
        /**
         * 登录用户类型
         **/
        private Integer userType;
        
        /**
         * 回复类型
         **/
        private Integer comfirmType;
        
        /**
         * 分组cid
         **/
        private String groupCid;
        

        /**
         * 申请信息里的applyDataCid
         **/
        public String getApplyDataCid() {
			return applyDataCid;
		}

		public void setApplyDataCid(String applyDataCid) {
			this.applyDataCid = applyDataCid;
		}

		/**
		 * 登录用户医生/患者cid
		 **/
		public String getUserCid() {
			return userCid;
		}

		/**
		 * 登录用户医生/患者cid
		 **/
		public void setUserCid(String userCid) {
			this.userCid = userCid;
		}

		/**
		 * userType and comfirmType are Integer, so both return null until set rather than 0.
		 */
		public Integer getUserType() {
			return userType;
		}

		public void setUserType(Integer userType) {
			this.userType = userType;
		}

		/**
		 * 回复类型
		 **/
		public Integer getComfirmType() {
			return comfirmType;
		}

		/**
		 * 回复类型
		 **/
		public void setComfirmType(Integer comfirmType) {
			this.comfirmType = comfirmType;
		}

		/**
		 * 分组cid
		 **/
		public String getGroupCid() {
			return groupCid;
		}

		/**
		 * 分组cid
		 **/
		public void setGroupCid(String groupCid) {
			this.groupCid = groupCid;
		}
    }

}
