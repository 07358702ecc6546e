/*
 * Reply to a friend request, holding a status code nested in resultJson. Both the bean and
 * ResultJson declare a serialVersionUID, so each can be serialized on its own.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 申请加为好友接口返回，msgCode为BS106时无可操作数据
 */
public class AddFriendResBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private with no modifier, so other classes in this package can reach it directly.
	 */
	ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJson implements Serializable {

		private static final long serialVersionUID = 1L;

		String msgCode;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}
	}
}
