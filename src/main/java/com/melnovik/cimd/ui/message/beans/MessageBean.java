/*
 * Maps one push-delivered system message to a row of the local message table through ORMLite.
 * Every row is tagged with a loginCid so that MessageDao can query, count, mark and delete
 * messages for one user. The id column is generated by the database and has no accessors; ORMLite
 * fills it in, and MessageDao.update matches rows by it. Read state lives in lookOver and
 * lookTime, which MessageDao.markAllRead sets together.
 */
package com.melnovik.cimd.ui.message.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 系统消息（极光推送下发），按登录用户保存在本地message表
 */
@DatabaseTable(tableName = "message")
public class MessageBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 数据库自增id，update时按id更新 */
	@DatabaseField(generatedId = true, canBeNull = false)
	private int id;

	/** 当前登录用户 */
	@DatabaseField(columnName = "loginCid")
	private String loginCid;

	/** 消息类型，如 cim.doctor.register.success */
	@DatabaseField(columnName = "msgType")
	private String msgType;

	/** 消息标题 */
	@DatabaseField(columnName = "msgTitle")
	private String msgTitle;

	/** 消息内容 */
	@DatabaseField(columnName = "msgContent")
	private String msgContent;

	/** 消息时间（毫秒） */
	@DatabaseField(columnName = "msgTime")
	private long msgTime;

	/** 业务数据（JSON字符串，按消息类型解析为BusinessBeans中的类） */
	@DatabaseField(columnName = "busiData")
	private String busiData;

	/** 是否已读 */
	@DatabaseField(columnName = "lookOver")
	private boolean lookOver;

	/** 查看时间（毫秒） */
	@DatabaseField(columnName = "lookTime")
	private long lookTime;

	/** 本地时间（毫秒） */
	@DatabaseField(columnName = "localTime")
	private long localTime;

	public String getLoginCid() {
		return loginCid;
	}

	public void setLoginCid(String loginCid) {
		this.loginCid = loginCid;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public String getBusiData() {
		return busiData;
	}

	public void setBusiData(String busiData) {
		this.busiData = busiData;
	}

	public boolean isLookOver() {
		return lookOver;
	}

	/**
	 * A new bean starts with lookOver false, so a freshly inserted message counts as unread until
	 * it is marked.
	 */
	public void setLookOver(boolean lookOver) {
		this.lookOver = lookOver;
	}

	public long getLookTime() {
		return lookTime;
	}

	/**
	 * Stays 0 unless set; markAllRead writes System.currentTimeMillis() here for each message it
	 * flips to read.
	 */
	public void setLookTime(long lookTime) {
		this.lookTime = lookTime;
	}

	public long getLocalTime() {
		return localTime;
	}

	/**
	 * Kept apart from msgTime, which carries the message's own time; MessageDao orders by neither
	 * of them, only by id.
	 */
	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}
}
