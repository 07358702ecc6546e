package com.melnovik.cimd.ui.homepage.activitys.callback;

import com.melnovik.cimd.ui.homepage.beans.response.DeleteTemplateResBean;
import com.melnovik.cimd.ui.homepage.beans.response.FollowUpResBean;
import com.melnovik.cimd.ui.homepage.beans.response.MyTemplateResBean;
import com.melnovik.cimd.ui.homepage.beans.response.TerminationResBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 随访计划请求回调，按需重写
 */
public abstract class FollowUpCallback implements BaseUICallBack {

    /** 随访计划列表（进行中、已终止、已完成） */
    public void onFollowUpListResult(FollowUpResBean resBean) {
    }

    /** 终止计划成功 */
    public void onTerminationSuccess(TerminationResBean resBean) {
    }

    /** 我的模板列表 */
    public void onMyTemplateSuccess(MyTemplateResBean resBean) {
    }

    /** 删除模板成功 */
    public void onDeleteTemplateSuccess(DeleteTemplateResBean resBean) {
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSysFail(int code, String msg) {
    }
}
