/*
 * Abstract listener shared by DrugRequestHelper's detail, QR code and SMS requests. Each success
 * method has an empty default, so a subclass overrides only the ones for requests it sends. onFail
 * and onSysFail are required and receive failures from any of the three requests alike.
 */
package com.melnovik.cimd.ui.medicine.activitys.callback;

import com.melnovik.cimd.ui.medicine.beans.response.DrugDetailResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DrugQRResBean;
import com.melnovik.cimd.ui.medicine.beans.response.SendSmsPatientResBean;

/**
 * Description：药品详情、推荐二维码、短信推荐回调
 */
public abstract class DrugRequestCallback {

    /**
     * 药品详情获取成功
     */
    public void onDetailSuccess(DrugDetailResBean resBean) {
    }

    /**
     * 推荐二维码获取成功
     */
    public void onQrSuccess(DrugQRResBean resBean) {
    }

    /**
     * 短信发送成功
     */
    public void onSmsSuccess(SendSmsPatientResBean resBean) {
    }

    public abstract void onFail(String message);

    public abstract void onSysFail(int errCode, String message);
}
