/*
 * Pairs a department name with its cid and a selection flag that starts false. Nothing here stops
 * several beans from being selected at once.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 科室选择Bean类 </br>
 */
public class OfficeChooseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An explicit no-argument constructor, so the bean can be created empty and filled through its
	 * setters.
	 */
	public OfficeChooseBean() {

	}

	/**
	 * 科室
	 */
	private String office;

	/**
	 * 科室的cid
	 */
	private String officeCid;

	/**
	 * 是否被选中
	 */
	private boolean imgSelected = false;

	public String getOfficeCid() {
		return officeCid;
	}

	public void setOfficeCid(String officeCid) {
		this.officeCid = officeCid;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public boolean isImgSelected() {
		return imgSelected;
	}

	public void setImgSelected(boolean imgSelected) {
		this.imgSelected = imgSelected;
	}

}
