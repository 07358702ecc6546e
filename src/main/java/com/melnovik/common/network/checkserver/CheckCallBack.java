/*
 * Receives each login check outcome, true when the server call completed.
 */
package com.melnovik.common.network.checkserver;

public interface CheckCallBack {
	public void checkResult(boolean isRightUser);
}
