/*
 * Shows one medication record fetched from the server for the marCid passed in the launching
 * intent. onCreate builds the request object with this activity as callback and sends the request
 * only when that id is non-empty. showMar then fills the dates, drug name, first selected effect
 * and the joined adverse reactions.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.callback.MARCallback;
import com.melnovik.cimd.ui.course.activitys.requests.MarRequest;
import com.melnovik.cimd.ui.course.beans.SelectedReactions;
import com.melnovik.cimd.ui.course.beans.request.MARReqBean;
import com.melnovik.cimd.ui.course.beans.response.MARRespBean;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：病患MAR
 */
public class PatientMARActivity extends BaseActivity implements MARCallback {
    /**
     * Display targets filled by showMar; the two date views also forward clicks to this activity.
     */
    @ViewInject(R.id.tv_medication_start_date)
    private TextView startDateText;
    @ViewInject(R.id.tv_medication_end_date)
    private TextView endDateText;
    @ViewInject(R.id.et_mar_drug_name)
    private TextView drugNameText;
    @ViewInject(R.id.crg_mar_drug_effects)
    private TextView drugEffectsText;
    @ViewInject(R.id.fl_mar_adverse_reactions)
    private TextView adverseReactionsText;
    private MarRequest presenter;
    private String marCid;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MarRequest(this,this);
        setPageTitle(getString(R.string.title_activity_patient_mar));
        // Both dates pass their clicks to onClick, which only adds trace calls around the base
        // class handler.
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        marCid = getIntent().getStringExtra("marCid");
        requestMarInfo();
    }

    /**
     * 查询用药记录详情
     */
    private void requestMarInfo(){
        // With a null or empty id no request is sent, and the page keeps its layout defaults.
        if(!TextUtils.isEmpty(marCid)){
            MARReqBean reqBean = new MARReqBean();
            MARReqBean.JsonData jsonData = new MARReqBean.JsonData();
            jsonData.setMarCid(marCid);
            reqBean.setJsonData(jsonData);
            presenter.requestMar(this, getClass().getSimpleName(), reqBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_mar;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showMar(MARRespBean resultJson) {
        MARRespBean.ResultJson.Data data = resultJson.getResultJson().getData();
        // Both dates are shown as yyyy-MM-dd through DateFormatUtils.
        startDateText.setText(DateFormatUtils.dateToString(data.getBeginTime(),"yyyy-MM-dd"));
        endDateText.setText(DateFormatUtils.dateToString(data.getEndTime(),"yyyy-MM-dd"));
        drugNameText.setText(data.getDrugName());
        // Only the first selected effect is shown; an empty list leaves the effect text as it was.
        if(!data.getSelectedEfferts().isEmpty()){
            drugEffectsText.setText(data.getSelectedEfferts().get(0).getEffectContent());
        }
        List<SelectedReactions> reactionses = data.getSelectedReactions();
        List<String> selectedReactions = new ArrayList<String>();
        // Every selected reaction's text is kept in list order and joined with 、, so reactions A
        // and B show as A、B and an empty list shows an empty text.
        for(SelectedReactions reactions:reactionses){
            selectedReactions.add(reactions.getReactionContent());
        }
        adverseReactionsText.setText(TextUtils.join("、",selectedReactions));
    }

    @Override
    public void onRequestFailed(int failedType, String failedMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
