/*
 * Carries a single medication record id, wrapped in a static nested JsonData that callers create
 * directly and attach with setJsonData.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description： 用药记录请求实体类<br/>
 */
public class MARReqBean extends BaseRequestBean
{
	//数据字典
	private JsonData jsonData;

	public void setJsonData(JsonData jsonData)
	{
		this.jsonData = jsonData;
	}

	public JsonData getJsonData()
	{
		return jsonData;
	}


	/**
	 * 数据字典
	 *
	 */
	public static class JsonData
	{
		//用药记录Cid
		private String marCid;


		public void setMarCid(String marCid)
		{
			this.marCid = marCid;
		}

		public String getMarCid()
		{
			return marCid;
		}

	}


}
