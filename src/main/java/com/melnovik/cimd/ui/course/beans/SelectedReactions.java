/*
 * Maps one row of the selectedreactions table through ORMLite annotations, pairing a reaction key
 * and its content text with a sequence value; SelectedReactionDao replaces the stored set with a
 * list of these.
 */
package com.melnovik.cimd.ui.course.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>
 * Description： 反应类型数据字典<br/>
 */
@DatabaseTable(tableName = "selectedreactions")
public class SelectedReactions
{
	/**
	 * 自增长ID
	 */
	@DatabaseField(canBeNull = false, generatedId = true)
	private int id;

	/**
	 * 反应类型
	 */
	@DatabaseField(columnName = "reactionType")
	private int reactionType;

	/**
	 * 反应主键
	 */
	@DatabaseField(columnName = "reactionCid")
	private String reactionCid;

	/**
	 * 序列化值
	 */
	@DatabaseField(columnName = "seqVal")
	private int seqVal;

	/**
	 * 反应内容
	 */
	@DatabaseField(columnName = "reactionContent")
	private String reactionContent;

	/**
	 * Callers can set only seqVal and the two strings directly; the id is left to the database to
	 * generate.
	 */
	public void setSeqVal(int seqVal)
	{
		this.seqVal = seqVal;
	}

	public void setReactionCid(String reactionCid)
	{
		this.reactionCid = reactionCid;
	}

	public void setReactionContent(String reactionContent)
	{
		this.reactionContent = reactionContent;
	}

	public int getSeqVal()
	{
		return seqVal;
	}

	public String getReactionCid()
	{
		return reactionCid;
	}

	public String getReactionContent()
	{
		return reactionContent;
	}
}
