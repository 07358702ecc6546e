package com.melnovik.cimd.ui.workbench.activitys.callback;

import com.melnovik.cimd.ui.workbench.beans.response.PatientEduMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * Description:
 * 患者教育回调
 */
public abstract class PatientEduCallbacks implements BaseUICallBack {

    /**
    *Description: 发送记录加载完毕回调
    */
    public void onSendRecordLoaded(PatientEduSendRecordResBean.ResJson resJson){

    }

    /**
    *Description: 发送记录失败回调
    */
    public void onRecordError(int code, String msg){

    }

    /**
    *Description:  发送成功回调
    */
    public void onSendSuccess(PatientEduSendResBean.ResultJson resultJson){

    }

    /**
    *Description: 发送失败回调
    */
    public void onSendError(int code, String msg){

    }

    /**
    *Description: 我的模版加载完毕回调
    */
    public void onMyTemplateLoaded(PatientEduMyTemplateResBean.ResJson resJson){

    }

    /**
    *Description: 模版加载失败回调
    */
    public void onTemplateError(int code, String msg){

    }
}
