/* Stand-in for the EaseMob chat SDK (chat server not available): result callback of an asynchronous call. */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
