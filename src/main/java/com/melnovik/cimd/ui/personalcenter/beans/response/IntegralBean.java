/*
 * Holds a points total, starting at 0, and a list of point records. The two are set independently,
 * so nothing here keeps the total equal to the sum of the records.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 积分 </br>
 */
public class IntegralBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// 总积分
	private int inteTotal = 0;
	// 积分详情数据列表
	private List<IntegralDataBean> inteRecordList;

	public int getInteTotal() {
		return inteTotal;
	}

	public void setInteTotal(int inteTotal) {
		this.inteTotal = inteTotal;
	}

	public List<IntegralDataBean> getInteRecordList() {
		return inteRecordList;
	}

	public void setInteRecordList(List<IntegralDataBean> inteRecordList) {
		this.inteRecordList = inteRecordList;
	}

}
