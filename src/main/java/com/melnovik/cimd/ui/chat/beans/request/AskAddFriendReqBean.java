/*
 * Request bean for asking to add a friend. Its JsonData carries a group ID plus the CID and int
 * type of both the requester and the requested user.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 申请加为好友
 */
public class AskAddFriendReqBean extends BaseRequestBean{
	
	JsonData jsonData;
	
	/**
	 * JsonData is a non-static inner class, so create it from an outer instance with bean.new
	 * JsonData(). The two int type fields stay 0 when left unset.
	 */
	public class JsonData{
		
		 // 【必填】String 群组Cid 
		String groupCid;
		// 【必填】String 申请人CID
		String userCid;
		// 【必填】int 申请人类型
		int userType;
		// 【必填】String 被申请人CID
		String otherUserCid;
		// 【必填】int 被申请人类型
		int otherUserType;
		public String getGroupCid() {
			return groupCid;
		}
		public void setGroupCid(String groupCid) {
			this.groupCid = groupCid;
		}
		public String getUserCid() {
			return userCid;
		}
		public void setUserCid(String userCid) {
			this.userCid = userCid;
		}
		public int getUserType() {
			return userType;
		}
		public void setUserType(int userType) {
			this.userType = userType;
		}
		public String getOtherUserCid() {
			return otherUserCid;
		}
		public void setOtherUserCid(String otherUserCid) {
			this.otherUserCid = otherUserCid;
		}
		public int getOtherUserType() {
			return otherUserType;
		}
		public void setOtherUserType(int otherUserType) {
			this.otherUserType = otherUserType;
		}
		
		
	}
	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

}
