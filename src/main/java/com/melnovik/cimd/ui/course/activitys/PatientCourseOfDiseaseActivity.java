/*
 * Shows a patient's course-of-disease page. A list header holds the patient's photo, name, sex and
 * age plus four optional text sections, followed by a timeline of case-history records. onCreate
 * builds the header and attaches the shared caseHistorys list to a CourseRecordAdapter. When a
 * PatientInfo extra is present it also requests the full course index, and showCourseIndex then
 * fills the sections and replaces the records in place. Tapping a record opens the screen for its
 * data type, while the header and bottom buttons open profile, medication, review, survey and
 * education screens.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.callback.CourseIndexCallback;
import com.melnovik.cimd.ui.course.activitys.requests.CourseIndexRequest;
import com.melnovik.cimd.ui.course.adapters.CourseRecordAdapter;
import com.melnovik.cimd.ui.course.beans.request.CourseIndexReqBean;
import com.melnovik.cimd.ui.course.beans.request.CourseIndexReqBean.JsonData;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean.ResultJson.Data;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean.ResultJson.Data.CaseHistorys;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMessageActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleSendActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 病程主界面
 */
@SuppressLint("InflateParams")
public class PatientCourseOfDiseaseActivity extends BaseActivity implements AdapterView.OnItemClickListener,CourseIndexCallback
{
    /**
     * Patient from the "patientInfo" extra. When it is null, nothing is loaded and most click
     * targets return without acting.
     */
    private PatientInfo                           patientInfo;                //患者信息
    
    /**
     * Inflated in initHeader and added as a non-selectable list header; every header view below is
     * found inside it.
     */
    private View                                  headerView;
    
    private CircleImageView                       headPhoto;
    
    private TextView                              userNameText;
    
    private TextView                              userAgeText;
    
    private TextView                              userSexText;
    
    private LinearLayout                          headerParent;
    
    /**
     * Together with the symptom, personal-history and family-history layouts, one of the four
     * sections that showCourseIndex hides when its text is empty.
     */
    private LinearLayout														 illInfoLayout;
    
    private TextView																 illInfoText;
    
    private LinearLayout																 symptomLayout;
    
    private TextView																 symptomText;
    
    private LinearLayout                          addMedicationLayout;        //跳转到添加用药计划的界面
    
    @ViewInject(R.id.lv_course_records)
    private ListView                              recordList;
    
    private LinearLayout                          personalHistoryLayout;
    
    private TextView                              personalHistoryText;
    
    private LinearLayout                          familyHistoryLayout;
    
    private TextView                              familyHistoryText;
    
    private CourseRecordAdapter                   recordAdapter;
    
    private Context                               context;
    
    @ViewInject(R.id.sendReviewBtn)
    private TextView                              sendReviewBtn;
    
    @ViewInject(R.id.sendSurveyBtn)
    private TextView                              sendSurveyBtn;
    
    @ViewInject(R.id.sendPatienteduBtn)
    private TextView                              sendPatienteduBtn;
    
    @ViewInject(R.id.bottomLinear)
    private LinearLayout                          bottomLayout;
    
    /**
     * Header dividers, hidden only when all four sections are hidden.
     */
    private View line;
    private View line2;
	/**
	 * The same list instance is handed to recordAdapter, so showCourseIndex refills it in place
	 * rather than replacing it.
	 */
	List<CaseHistorys> caseHistorys;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.title_activity_course_of_disease));
        context = this;
        // initHeader must run before addHeaderView below, since it creates headerView.
        initHeader();
        caseHistorys = new ArrayList<CaseHistorys>();
        recordList.setOnItemClickListener(this);
        // Passing false for isSelectable keeps header taps from reaching onItemClick. The header
        // still counts toward item positions, and onItemClick subtracts it.
        recordList.addHeaderView(headerView, null, false);
        recordAdapter = new CourseRecordAdapter(context, caseHistorys);
        recordList.setAdapter(recordAdapter);
        
        // The course index is requested only when a patient was passed, because the request needs
        // its patientCid.
        patientInfo = (PatientInfo)getIntent().getSerializableExtra("patientInfo");
        if (patientInfo != null)
        {
            fillPatientInfo();
            loadCourseIndex();
        }
        
        // A missing extra counts as true, so by default the bottom bar shows with the
        // course-of-disease title. Passing false hides the bar and switches to the patient-course
        // title.
        if(getIntent().getBooleanExtra("ishidebottom", true)){
        	bottomLayout.setVisibility(View.VISIBLE);
        	
     	   setTitleText(getString(R.string.title_activity_course_of_disease));
        }else{
        	bottomLayout.setVisibility(View.GONE);
     	   setTitleText(getString(R.string.patientcourse_title_string));
        }
      
        
        
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_patient_course_of_disease;
    }
    
    @Override
    protected void onResume()
    {
        // Both start and end use the patient-course label, whichever title is actually displayed.
        StatService.onPageStart(PatientCourseOfDiseaseActivity.this, getString(R.string.patientcourse_title_string));
        super.onResume();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPageEnd(PatientCourseOfDiseaseActivity.this, getString(R.string.patientcourse_title_string));
    }
    
    private void initHeader()
    {
        headerView = getLayoutInflater().inflate(R.layout.patient_course_header, null);
        
        headPhoto = (CircleImageView)headerView.findViewById(R.id.civ_course_user_head);
        
        headerParent = (LinearLayout)headerView.findViewById(R.id.ll_course_header_parent);
        
        addMedicationLayout = (LinearLayout)headerView.findViewById(R.id.ll_add_medication_records);
        
        illInfoLayout = (LinearLayout)headerView.findViewById(R.id.ll_course_ill_info);
        symptomLayout = (LinearLayout)headerView.findViewById(R.id.ll_course_symptom);
        personalHistoryLayout = (LinearLayout)headerView.findViewById(R.id.ll_course_personal_history);
        familyHistoryLayout = (LinearLayout)headerView.findViewById(R.id.ll_course_family_history);
        
        illInfoText = (TextView)headerView.findViewById(R.id.tv_course_ill_info);
        symptomText = (TextView)headerView.findViewById(R.id.tv_course_symptom);
        personalHistoryText = (TextView)headerView.findViewById(R.id.tv_course_personal_history);
        familyHistoryText = (TextView)headerView.findViewById(R.id.tv_course_family_history);
        
        userNameText = (TextView)headerView.findViewById(R.id.tv_course_user_name);
        userAgeText = (TextView)headerView.findViewById(R.id.tv_course_user_age);
        userSexText = (TextView)headerView.findViewById(R.id.tv_course_user_sex);
        
        line = (View)this.headerView.findViewById(R.id.line);
        line2 = (View)this.headerView.findViewById(R.id.line2);
        
        // These listeners point at this activity, whose onClick override dispatches on view id.
        // The three send buttons are injected from the activity layout, not found in the header.
        headerParent.setOnClickListener(this);
        
        addMedicationLayout.setOnClickListener(this);
        sendReviewBtn.setOnClickListener(this);
        sendSurveyBtn.setOnClickListener(this);
        sendPatienteduBtn.setOnClickListener(this);
    }
    
    private void fillPatientInfo()
    {
        ImageLoader.getInstance().displayImage(
                patientInfo.getPhoto(),
                headPhoto,
                ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang));
        userNameText.setText(patientInfo.getPatientName());
        // Sex code 2 shows 女; every other value shows 男.
        userSexText.setText(patientInfo.getSex() == 2 ? "女" : "男");
        // An empty name hides the view with INVISIBLE, so it keeps its space in the header row.
        if(StringUtil.isEmpty(patientInfo.getPatientName())){
        	userNameText.setVisibility(View.INVISIBLE);
        }
        // A negative age leaves the age text untouched. For example, age 35 shows "35岁" and age 0
        // shows "0岁".
        if (patientInfo.getAge() >= 0) 
        {
            userAgeText.setText(patientInfo.getAge() + "岁");
        }
    }
    
    /**
     * Must run after all four section visibilities are set. With only the symptom section visible
     * both lines show, and with none visible both are removed.
     */
    void updateSectionVisibility(){
        if (illInfoLayout.getVisibility() != View.VISIBLE
                && symptomLayout.getVisibility() != View.VISIBLE
                && personalHistoryLayout.getVisibility() != View.VISIBLE
                && familyHistoryLayout.getVisibility() != View.VISIBLE)
        {
            line.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }else
        {
            line.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
    }
    
    public void loadCourseIndex()
    {
        // JsonData is an inner class, so it is created through reqBean.
        CourseIndexReqBean reqBean = new CourseIndexReqBean();
        JsonData jsonData = reqBean.new JsonData();
        CourseIndexRequest request = new CourseIndexRequest(context, this);
        // Page 1 with page size 10000 asks for the whole history in one response, and the list
        // shows it without paging.
        jsonData.setCurrentPage(1);
        jsonData.setPageSize(10000);
        jsonData.setPatientCid(patientInfo.getPatientCid());
        reqBean.setJsonData(jsonData);
        // This activity is passed both to the constructor and to the call, and acts as the
        // CourseIndexCallback that receives showCourseIndex.
        request.requestCourseIndex(this, this.getClass().getSimpleName(), reqBean);
    }
    
    @Override
    public void showCourseIndex(Data data)
    {
        // The header is redrawn from the existing patientInfo object, not from the response.
        fillPatientInfo();
        // All four sections follow one rule: empty or null text hides the layout, otherwise the
        // text is set and the layout shown.
        String tempStr = data.getSymptom();
        if (TextUtils.isEmpty(tempStr)) 
        {
            symptomLayout.setVisibility(View.GONE);
        }else 
        {
            symptomText.setText(tempStr);
            symptomLayout.setVisibility(View.VISIBLE);
        }
        tempStr = data.getPersonalHistory();
        if (TextUtils.isEmpty(tempStr)) 
        {
            personalHistoryLayout.setVisibility(View.GONE);
        }else
        {
            personalHistoryText.setText(tempStr);
            personalHistoryLayout.setVisibility(View.VISIBLE);
        }
        tempStr = data.getFmHistory();
        if (TextUtils.isEmpty(tempStr)) 
        {
            familyHistoryLayout.setVisibility(View.GONE);
        }else 
        {
            familyHistoryText.setText(tempStr);
            familyHistoryLayout.setVisibility(View.VISIBLE);
        }
        tempStr = data.getSickenInfo();
        if (TextUtils.isEmpty(tempStr)) 
        {
            illInfoLayout.setVisibility(View.GONE);
        }else 
        {
            illInfoText.setText(tempStr);
            illInfoLayout.setVisibility(View.VISIBLE);
        }
        // The list is cleared and refilled rather than replaced, so the adapter, which holds the
        // same instance, sees the new records.
        if(caseHistorys != null){
        	caseHistorys.clear();
        }
        caseHistorys.addAll(data.getCaseHistorys());
        recordAdapter.setRecords(caseHistorys);
        recordAdapter.notifyDataSetChanged();
        // Runs last because it reads the section visibilities just set above.
        updateSectionVisibility();
    }
    
    /**
     * Required by CourseIndexCallback; this screen has no loading indicator of its own to hide.
     */
    @Override
    public void hideLoading()
    {
    }
    
    @Override
    public void onClick(View v)
    {
    	
    	NBSEventTraceEngine.onClickEventEnter(v, PatientCourseOfDiseaseActivity.this);
        // The base activity's handler runs first, before the id-specific cases.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.sendPatienteduBtn:
                // The education and survey screens need a patientCid, so they are skipped without
                // a patient. The review screen receives patientInfo as it is.
                if (patientInfo == null) break;
                intent = new Intent(PatientCourseOfDiseaseActivity.this,WorkBenchPatientEduActivity.class);
                intent.putExtra("from", "patientCourse");
                intent.putExtra("patientCid", patientInfo.getPatientCid());
                intent.putExtra("fromPatientEdu", true);
                startActivity(intent);
                break;
            case R.id.sendSurveyBtn:
                if (patientInfo == null) break;
                intent = new Intent(PatientCourseOfDiseaseActivity.this,WorkBenchSurveyActivity.class);
                intent.putExtra("from", "patientCourse");
                intent.putExtra("patientCid", patientInfo.getPatientCid());
                startActivity(intent);
                break;
            case R.id.sendReviewBtn:
                intent = new Intent(PatientCourseOfDiseaseActivity.this,ReviewCircleSendActivity.class);
                intent.putExtra("patientInfo", patientInfo);
                startActivity(intent);
                break;
            case R.id.ll_course_header_parent:
            case R.id.tv_course_perfect_info_hint:
                if (patientInfo == null) break;
                intent = new Intent(PatientCourseOfDiseaseActivity.this, PatientInformationActivity.class);
                intent.putExtra("patientCid", patientInfo.getPatientCid());
                startActivity(intent);
                break;
            
            case R.id.ll_add_medical_records:
                intent = new Intent(appContext, PatientMedicalRecordActivity.class);
                intent.putExtra("action", 1);
                // Request code 100 is shared by every record screen started for a result;
                // onActivityResult only forwards to the base class.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_add_medication_records:
                startActivityForResult(new Intent(appContext, PatientMARActivity.class), 100);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    	NBSEventTraceEngine.onItemClickEnter(view, position, this);
    	// Positions include header rows. With the one header added in onCreate, tapping position 1
    	// selects caseHistorys index 0.
    	int realPosition = position - recordList.getHeaderViewsCount();
    	// Data types 1 to 5 each open a different screen; any other type does nothing.
    	switch (caseHistorys.get(realPosition).getDataType())
        {
            case 1:// 查看病历
                Intent i = new Intent(appContext, PatientMedicalRecordActivity.class);
                i.putExtra("patientCid", patientInfo.getPatientCid());
                i.putExtra("medicalRecordCid", caseHistorys.get(realPosition).getDataCid());
                startActivityForResult(i, 100);
                break;
            case 2:// 查看用药
                Intent intent = new Intent(appContext, PatientMARActivity.class);
                intent.putExtra("marCid", caseHistorys.get(realPosition).getDataCid());
                startActivityForResult(intent, 100);
                break;
            case 3:// 查看群组记录
                // Type 3 passes the extras ChatRecordActivity reads: groupId, and officeDocName
                // set from the row's right title.
                Intent chatIntent = new Intent(context, ChatRecordActivity.class);
                chatIntent.putExtra("groupId", caseHistorys.get(realPosition).getGroupCid());
                chatIntent.putExtra("officeDocName", caseHistorys.get(realPosition).getRightTitle());
                startActivity(chatIntent);
                break;
            case 4:// 复查记录
                Intent checkIntent = new Intent(appContext, ReviewCircleMessageActivity.class);
                checkIntent.putExtra("checkId", caseHistorys.get(realPosition).getDataCid());
                startActivity(checkIntent);
                break;
            case 5:// 图文
                // Type 5 passes the record's data id as consultCid, the extra
                // PatientCourseImgTextConsultDetailsActivity loads by.
                Intent imgIntent = new Intent(appContext, PatientCourseImgTextConsultDetailsActivity.class);
                imgIntent.putExtra("consultCid", caseHistorys.get(realPosition).getDataCid());
                startActivity(imgIntent);
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
