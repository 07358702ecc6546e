/*
 * Shows one medical visit record fetched from the server, identified by the medicalRecordCid and
 * patientCid extras of the launching intent. onCreate wires the rows and image grid, gives the
 * grid an empty adapter, then sends the request with this activity as callback.
 * showMedicalRecordDetail passes the response to showMedicalRecord, which fills the visit time,
 * hospital, department, doctor, diagnosis text and image grid. photoList is shared by the grid
 * adapter and onItemClick, so a tapped image opens ViewPagerActivity with every loaded URL and the
 * tapped position.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.callback.MedicalRecordDetailCallback;
import com.melnovik.cimd.ui.course.activitys.requests.MedicalRecordDetailRequest;
import com.melnovik.cimd.ui.course.beans.request.MedicalRecordDetailReqBean;
import com.melnovik.cimd.ui.course.beans.response.MedicalRecordDetailRespBean;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFourAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：病患病历
 */
public class PatientMedicalRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener,MedicalRecordDetailCallback{
    /**
     * Row layouts that forward clicks to this activity; the TextViews after them receive the visit
     * values.
     */
    @ViewInject(R.id.ll_medical_time)
    private LinearLayout timeLayout;
    @ViewInject(R.id.ll_medical_hospital)
    private LinearLayout hospitalLayout;
    @ViewInject(R.id.ll_medical_departments)
    private LinearLayout departmentsLayout;
    @ViewInject(R.id.ll_medical_doctor)
    private LinearLayout doctorLayout;
    @ViewInject(R.id.tv_medical_time)
    private TextView timeText;
    @ViewInject(R.id.tv_medical_hospital)
    private TextView hospitalText;
    @ViewInject(R.id.tv_medical_departments)
    private TextView departmentsText;
    @ViewInject(R.id.tv_medical_doctor)
    private TextView doctorText;
    @ViewInject(R.id.et_medical_pathologic_diagnosis)
    private TextView pathologicalDiagnosisText;

    @ViewInject(R.id.pathologicalGridView)
    private MyGridView pathologicalGridView;
    /**
     * Backing list of the grid adapter; its order is the order of the URLs handed to the image
     * viewer.
     */
    List<ImageSelectBean> photoList = null;
    ReviewImageFourAdapter adapter = null;
    DisplayImageOptions defaultImage = null;
    protected boolean hasLoaded = false;

    private MedicalRecordDetailRequest presenter;
    private String medicalRecordCid;
    private String patientCid;
    private Context context;

    /**
     * The empty adapter set here gives the grid something to draw before the response arrives, and
     * presenter is created before requestMedicalRecord needs it. Either intent extra is null if
     * the launcher did not supply it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MedicalRecordDetailRequest(this,this);
        setPageTitle(getString(R.string.title_activity_medical_record));
        timeLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        departmentsLayout.setOnClickListener(this);
        doctorLayout.setOnClickListener(this);
        medicalRecordCid = getIntent().getStringExtra("medicalRecordCid");
        patientCid = getIntent().getStringExtra("patientCid");
        this.context = this;
        pathologicalGridView.setOnItemClickListener(this);

        defaultImage = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
        photoList = new ArrayList<ImageSelectBean>();
        adapter = new ReviewImageFourAdapter(this, photoList, new Handler(), defaultImage);
        pathologicalGridView.setAdapter(adapter);
        requestMedicalRecord();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_medical_record;
    }

    /**
     * 查询就医记录详情
     */
    private void requestMedicalRecord(){
        // Sends the record id as the visit doc cid together with the patient id; JsonData is an
        // inner class, so it is created through the request bean.
        MedicalRecordDetailReqBean reqBean = new MedicalRecordDetailReqBean();
        MedicalRecordDetailReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setVisitDocCid(medicalRecordCid);
        jsonData.setPatientCid(patientCid);
        reqBean.setJsonData(jsonData);
        presenter.requestMedicalRecordDetail(this, getClass().getSimpleName(), reqBean);
    }

    private void showMedicalRecord(MedicalRecordDetailRespBean medicalRecordDetailRespBean){
        // Each response level is null-checked; a missing level leaves the page unchanged.
        if(medicalRecordDetailRespBean != null){
            MedicalRecordDetailRespBean.ResultJson resultJson = medicalRecordDetailRespBean.getResultJson();
            if(resultJson != null){
                MedicalRecordDetailRespBean.ResultJson.Data data = resultJson.getData();
                if(data != null){
                    // The visit time is shown as yyyy-MM-dd.
                    timeText.setText(DateFormatUtils.dateToString(data.getVisitdocTime(), "yyyy-MM-dd"));
                    hospitalText.setText(data.getVisithosName());
                    departmentsText.setText(data.getVisitofficeName());
                    doctorText.setText(data.getVisitdocName());
                    pathologicalDiagnosisText.setText(data.getDiseaseData());
                    // The list is cleared before refilling, so a response with no images empties
                    // the grid rather than keeping old entries.
                    photoList.clear();
                    for(int i = 0;i<data.getDiseaseDataImgs().size();i++){
                        // Each image entry holds only its access URL, with no local image and zero
                        // percent. State '2' and the serverurl tag are the same values the patient
                        // information page uses for server images.
                        ImageSelectBean imageSelectBean = new ImageSelectBean();
                        imageSelectBean.setImg(null);
                        imageSelectBean.setPercent(0);
                        imageSelectBean.setState('2');
                        imageSelectBean.setTag("serverurl");
                        imageSelectBean.setServerUrl(data.getDiseaseDataImgs().get(i).getAccessUrl());
                        photoList.add(imageSelectBean);
                    }
                    // When images exist, the diagnosis text's hint is cleared, so an empty
                    // diagnosis text shows nothing beside the images.
                    if(photoList.size()>0){
                        pathologicalDiagnosisText.setHint("");
                    }
                    // A new adapter over the same list is set so the grid shows the refreshed
                    // entries.
                    adapter = new ReviewImageFourAdapter(context, photoList, new Handler(), defaultImage);
                    pathologicalGridView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMedicalRecordDetail(MedicalRecordDetailRespBean medicalRecordDetailRespBean) {
        // Callback entry point for the request result; all checks and view updates happen in
        // showMedicalRecord.
        showMedicalRecord(medicalRecordDetailRespBean);
    }

    @Override
    public void onRequestFailed(int failedType, String failedMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Only clicks from the pathological grid open the viewer; any other parent id falls
        // through, and the trace exit call still runs.
        switch (parent.getId()){
            case R.id.pathologicalGridView:
                // Collects every loaded URL in grid order so the viewer starts at the tapped
                // position within the full set.
                List<String> photoUrls = new ArrayList<String>();
                for(int i=0;i<photoList.size();i++){
                    photoUrls.add(photoList.get(i).getServerUrl());
                }
                Intent intent = new Intent(context,ViewPagerActivity.class);
                intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)photoUrls);
                intent.putExtra("currentItem",position);
                context.startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
