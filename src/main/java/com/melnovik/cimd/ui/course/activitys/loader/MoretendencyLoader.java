/*
 * Sends three course-record requests through ConnectSersvice and routes every reply back to one
 * PrescriptionSaveCallback. save and sendRequest share SaveRespBean and the same success code,
 * while load uses LoadRespBean. onComplete splits replies by class. On success it passes on the
 * saved cid or the trend list; otherwise it calls onSysFail with code 0 and the received msgCode.
 * Transport and system failures are forwarded unchanged.
 */
package com.melnovik.cimd.ui.course.activitys.loader;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.course.activitys.callback.PrescriptionSaveCallback;
import com.melnovik.cimd.ui.course.beans.Moretendency;
import com.melnovik.cimd.ui.course.beans.request.DiagnosisTreatmentRecordReqBean;
import com.melnovik.cimd.ui.course.beans.request.MoretendencyReqBean;
import com.melnovik.cimd.ui.course.beans.request.PrescriptionMedicationReqBean;
import com.melnovik.common.network.ConnectSersvice;

import java.util.List;

/**
 * 病程记录：保存诊疗记录（save）、保存处方用药（sendRequest）、查询指标趋势（load）
 */
public class MoretendencyLoader extends BaseUiCallBack {

    private Context context;
    private PrescriptionSaveCallback callback;

    public MoretendencyLoader(Context context, PrescriptionSaveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 保存诊疗记录，成功码BS250 */
    public void save(String tag, DiagnosisTreatmentRecordReqBean bean) {
        // Passes this loader as the reply handler, with SaveRespBean as the expected reply type.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                SaveRespBean.class, context, "", "/cim-advice-gwy/case/history/visitdoc/save");
    }

    /** 保存处方用药，成功码BS250 */
    public void sendRequest(String tag, PrescriptionMedicationReqBean bean) {
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                SaveRespBean.class, context, "", "/cim-advice-gwy/case/history/mar/save");
    }

    /** 查询检查项的指标趋势，成功码BS251 */
    public void load(String tag, MoretendencyReqBean bean) {
        // The only request that expects LoadRespBean, so only its replies take the trend branch.
        ConnectSersvice.instance().connectService(buildRequestParams(tag, context, bean), this,
                LoadRespBean.class, context, "", "/cim-advice-gwy/case/history/indicator/moretendency");
    }

    @Override
    public void onComplete(Object data) {
        // Replies are told apart only by their class, and a reply of any other type is dropped
        // with no callback.
        if (data instanceof SaveRespBean) {
            SaveRespBean bean = (SaveRespBean) data;
            // TextUtils.equals is null-safe, so a missing msgCode simply fails the match. Example:
            // msgCode BS250 with data "123" calls onSuccess("123").
            if (bean.resultJson != null && TextUtils.equals("BS250", bean.resultJson.msgCode)) {
                // data is declared as String, so the String overload runs even when the cid is
                // null.
                callback.onSuccess(bean.resultJson.data);
                return;
            }
            // Code 0 marks a reply that arrived with another status. The message is that status,
            // or an empty string when resultJson is missing.
            callback.onSysFail(0, bean.resultJson == null ? "" : bean.resultJson.msgCode);
        } else if (data instanceof LoadRespBean) {
            LoadRespBean bean = (LoadRespBean) data;
            if (bean.resultJson != null && TextUtils.equals("BS251", bean.resultJson.msgCode)) {
                // The List overload runs here, and an empty or null list is passed on unchanged.
                callback.onSuccess(bean.resultJson.data);
                return;
            }
            callback.onSysFail(0, bean.resultJson == null ? "" : bean.resultJson.msgCode);
        }
    }

    /**
     * Failures are forwarded as received, without saying which of the three requests failed.
     */
    @Override
    public void onFail(String msg) {
        callback.onFail(msg);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
        callback.onSysFail(errorCode, msg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /** 保存病历的返回：data为病历cid */
    public static class SaveRespBean extends BaseResponseBean {
        /**
         * Package-private with no accessors, and read directly in onComplete.
         */
        ResultJson resultJson;

        static class ResultJson {
            String msgCode;
            String data;
        }
    }

    /** 指标趋势的返回 */
    public static class LoadRespBean extends BaseResponseBean {
        ResultJson resultJson;

        static class ResultJson {
            /**
             * Compared against the per-branch success code before data is handed on.
             */
            String msgCode;
            List<Moretendency> data;
        }
    }
}
