/*
 * Reply to adding group members. resultJson holds a status code and an accompanying message.
 * Callers null-check resultJson, then compare msgCode with the success code and use message for
 * display.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 添加群成员接口返回，msgCode为BS140时成功
 */
public class AddGroupNumberResBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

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

		/**
		 * Text that accompanies the code. It stays null when the reply carries none.
		 */
		String message;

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
	}
}
