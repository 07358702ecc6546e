/*
 * Holds the parameters for fetching a page of chat records, kept in a nested JsonData payload: a
 * group id, a user type and id, and the page number and page size.
 */
package com.melnovik.cimd.ui.course.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：   获取聊天记录请求实体类<br/>
 */
public class ChatRecordReqBean extends BaseRequestBean
{
	//数据字典
	private JsonData jsonData;


	/**
	 * Passes the context on to BaseRequestBean; the no-argument form below relies on the parent's
	 * no-argument constructor instead.
	 */
	public ChatRecordReqBean(Context context)
	{
		super(context);
	}


	public ChatRecordReqBean()
	{

	}

	public JsonData getJsonData()
	{
		return jsonData;
	}

	public void setJsonData(JsonData jsonData)
	{
		this.jsonData = jsonData;
	}

	/**
	 * 数据字典
	 *
	 */
	public class JsonData
	{
		//群组或者讨论组id
		private String groupCid;
		//用户类型
		private Integer userType;
		//用户id
		private String userCid;
		//请求页码
		private int currentPage;
		//每页显示条数
		private int pageSize;

		/**
		 * JsonData is a non-static inner class, so it is created from a request instance, as in
		 * request.new JsonData(); userType may be null, while currentPage and pageSize start at 0.
		 */
		public String getGroupCid()
		{
			return groupCid;
		}

		public void setGroupCid(String groupCid)
		{
			this.groupCid = groupCid;
		}

		public Integer getUserType()
		{
			return userType;
		}

		public void setUserType(Integer userType)
		{
			this.userType = userType;
		}

		public String getUserCid()
		{
			return userCid;
		}

		public void setUserCid(String userCid)
		{
			this.userCid = userCid;
		}

		public int getCurrentPage()
		{
			return currentPage;
		}

		public void setCurrentPage(int currentPage)
		{
			this.currentPage = currentPage;
		}

		public int getPageSize()
		{
			return pageSize;
		}

		public void setPageSize(int pageSize)
		{
			this.pageSize = pageSize;
		}
	}

}
