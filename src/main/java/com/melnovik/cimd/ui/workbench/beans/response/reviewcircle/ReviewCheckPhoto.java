/*
 * Serializable holder for a single photo URL string; the getter and setter pass any value through,
 * null included.
 */
package com.melnovik.cimd.ui.workbench.beans.response.reviewcircle;

import java.io.Serializable;

public class ReviewCheckPhoto implements Serializable {

	private static final long serialVersionUID = 6981022312557984079L;
	
	
	private String checkPhotoUrl;

	public String getCheckPhotoUrl() {
		return checkPhotoUrl;
	}

	public void setCheckPhotoUrl(String checkPhotoUrl) {
		this.checkPhotoUrl = checkPhotoUrl;
	}
	
}
