package com.melnovik.common.network;

public interface UICallBack {

    /**
     * 访问网络成功
     * 
     * @param BaseResBean
     */
    void onComplete(Object BaseResBean);

    /**
     * 服务端数据异常
     * 
     * @param resultMsg
     */
    void onFail(String resultMsg);

    /**
     * 访问网络异常
     * 
     * @param codeState
     * @param codeMsg
     */
    void onSysFail(int codeState, String codeMsg);

}
