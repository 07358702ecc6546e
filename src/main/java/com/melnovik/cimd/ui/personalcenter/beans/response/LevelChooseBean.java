/*
 * Pairs a level name with its cid and a selection flag that starts false. The flag lives only in
 * the bean and changes through setImgSelected, with no rule here limiting how many beans are
 * selected.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 医生可选医院级别的bean </br>
 */
public class LevelChooseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String level;

	/**
	 * 级别的cid
	 */
	private String levelCid;

	/**
	 * 是否被选中
	 */
	private boolean imgSelected = false;

	public String getLevelCid() {
		return levelCid;
	}

	public void setLevelCid(String levelCid) {
		this.levelCid = levelCid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public boolean isImgSelected() {
		return imgSelected;
	}

	public void setImgSelected(boolean imgSelected) {
		this.imgSelected = imgSelected;
	}

}
