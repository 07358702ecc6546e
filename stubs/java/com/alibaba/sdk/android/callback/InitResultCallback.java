/* Stand-in for the Alibaba media upload SDK (not served): result callback of AlibabaSDK.asyncInit. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
