/*
 * Posts a tracking record on a background thread and, after a success, posts the other stored
 * records one by one. Each record is passed to Tools.addRecord before the post and to deleteRecord
 * only after doPost returns non-null, so a failed record is not deleted.
 */
package com.bridenia.sdk.ad.util;

import android.content.Context;

import com.bridenia.sdk.ad.bean.internal.PYSendRecord;

/**
 * 发送离线数据
 */
public class SendData {

	public static volatile boolean isRunning = false;

	public static synchronized void sendData(final Context context,
			PYSendRecord pySendRecord) {
		// Each call starts its own thread; isRunning lets one thread at a time send, the others
		// wait for it.
		new Thread(new SendDataRunnable().set(context, pySendRecord)).start();
	}

	private static class SendDataRunnable implements Runnable {
		Context context;
		PYSendRecord pySendRecord;

		public Runnable set(Context context, PYSendRecord pySendRecord) {
			this.context = context;
			this.pySendRecord = pySendRecord;
			return this;
		}

		@Override
		public void run() {
			// One thread at a time holds this lock while polling isRunning every 2 s; the others
			// block on the lock until it is released.
			synchronized (SendDataRunnable.class) {
				while (isRunning) {
					try {
						Thread.sleep(2000);
					} catch (Exception e) {

					}
				}
				isRunning = true;
			}
			Tools.clearOutTimeRecord(context);
			Tools.addRecord(context, pySendRecord.getKey(),
					pySendRecord.getUrl(), pySendRecord.getData());
			boolean sendSuccess = false;
			// Any non-null response, even "", counts as success; null means no 200 status or an
			// exception inside doPost.
			String response = new HttpUtils()
					.doPost(pySendRecord.getUrl(), pySendRecord.getData());
			if (response != null) {
				sendSuccess = true;
			}
			if (sendSuccess) {
				Tools.deleteRecord(context, pySendRecord.getKey());
			}
			// Continues with records from getRecord until it returns null or a post fails; a
			// failed record is not deleted and ends the loop.
			while (sendSuccess) {
				pySendRecord = Tools.getRecord(context);
				if (pySendRecord == null) {
					break;
				}
				LogUtils.d(SDKSettings.TAG,
						"pySendRecord : " + pySendRecord.getKey());
				LogUtils.d(SDKSettings.TAG, "pySendRecord : " + pySendRecord.getUrl());
				LogUtils.d(SDKSettings.TAG,
						"pySendRecord : " + pySendRecord.getData());
				if (new HttpUtils().doPost(pySendRecord.getUrl(),
						pySendRecord.getData()) != null) {
					sendSuccess = true;
				} else {
					sendSuccess = false;
				}
				if (sendSuccess) {
					Tools.deleteRecord(context, pySendRecord.getKey());
				}
			}
			isRunning = false;
		}
	};
}
