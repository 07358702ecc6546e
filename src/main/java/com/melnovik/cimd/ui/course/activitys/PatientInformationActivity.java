/*
 * Shows a read-only view of one patient's course profile, fetched from the server for the
 * patientCid passed in the launching intent. onCreate builds the local profile store, image
 * options and views, then sends the request. The response comes back through showCourseProfile,
 * which fills the text rows and diagnosis image grid via showPatientInfo, then builds the
 * personal-history text from locally stored profile entries. The diagnosis grid and onItemClick
 * share photoList, so tapping an image opens ViewPagerActivity with every loaded image URL and the
 * tapped position. A height/weight picker recomputes the displayed body surface area whenever an
 * option is selected.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.callback.CourseProfileCallback;
import com.melnovik.cimd.ui.course.activitys.requests.CourseProfileRequest;
import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;
import com.melnovik.cimd.ui.course.dao.CourseProfileDao;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.photo.adapter.ReviewImageFourAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 类的描述：患者课程资料 详情页
 */
public class PatientInformationActivity extends BaseActivity implements AdapterView.OnItemClickListener,CourseProfileCallback{
    /**
     * The row layouts below are registered in initViews with this activity as their click
     * listener; the TextViews are the display targets filled from the server response.
     */
    @ViewInject(R.id.ll_patient_info_name)
    private LinearLayout nameLayout;
    @ViewInject(R.id.ll_patient_info_sex)
    private LinearLayout sexLayout;
    @ViewInject(R.id.ll_patient_info_age)
    private LinearLayout ageLayout;
    @ViewInject(R.id.ll_medical_height_weight)
    private LinearLayout heightWeightLayout;
    @ViewInject(R.id.ll_patient_info_disease)
    private LinearLayout diseaseLayout;
    @ViewInject(R.id.ll_patient_info_staging)
    private LinearLayout stagingLayout;
    @ViewInject(R.id.ll_patient_info_treatment_stage)
    private LinearLayout treatmentStageLayout;
    @ViewInject(R.id.ll_patient_info_diagnosis_date)
    private LinearLayout diagnosisDateLayout;
    @ViewInject(R.id.et_patient_info_diagnosis_of_symptom_before)
    private TextView symptomText;
    @ViewInject(R.id.et_patient_info_family_history)
    private TextView familyHistoryText;
    @ViewInject(R.id.tv_patient_info_name)
    private TextView nameText;
    @ViewInject(R.id.tv_patient_info_sex)
    private TextView sexText;
    @ViewInject(R.id.tv_patient_info_age)
    private TextView ageText;
    @ViewInject(R.id.tv_patient_info_height_weight)
    private TextView heightWeightText;
    @ViewInject(R.id.tv_patient_info_body_surface_area)
    private TextView bodySurfaceAreaText;
    @ViewInject(R.id.tv_patient_info_disease)
    private TextView diseaseText;
    @ViewInject(R.id.tv_patient_info_staging)
    private TextView stagingText;
    @ViewInject(R.id.tv_patient_info_treatment_stage)
    private TextView treatmentStageText;
    @ViewInject(R.id.tv_patient_info_diagnosis_date)
    private TextView diagnosisDateText;
    @ViewInject(R.id.diagnosisTextView)
    private TextView diagnosisText;
    @ViewInject(R.id.diagnosisGridView)
    private MyGridView diagnosisGridView;
    @ViewInject(R.id.fl_patient_info_person_history)
    private TextView personalHistoryText;
    /**
     * Height/weight wheel built in initHeightWeightPicker; its selection listener writes heightCm,
     * weightKg and bodySurfaceArea below.
     */
    private OptionsPickerView<String> pickerView;
    /**
     * These three are written only by the picker listener, never by showPatientInfo, so after
     * loading they stay 0 until the user picks a value.
     */
    private double heightCm;
    private double weightKg;
    private double bodySurfaceArea;
    /**
     * Last response passed to showCourseProfile, possibly null.
     */
    private CourseProfileRespBean patientInfo;
    private CourseProfileRequest presenter;
    private CourseProfileDao courseProfileStore;
    private Context context;
    /**
     * Backing list of the diagnosis grid adapter; onItemClick reads its server URLs from it, so
     * its order is the order of the images in the grid.
     */
    List<ImageSelectBean> photoList = null;
    ReviewImageFourAdapter adapter = null;
    DisplayImageOptions defaultImage = null;
    /**
     * Replaced in onCreate by the intent extra, which is null when the launcher did not supply
     * one.
     */
    private String patientCid = "";

    /**
     * Order matters: defaultImage must exist before initViews hands it to the grid adapter, and
     * presenter must exist before requestPatientInfo uses it. The injected view fields are used
     * right after super.onCreate, so they have to be bound by then.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseProfileStore = new CourseProfileDao(this);
        setPageTitle(getString(R.string.title_activity_patient_information));
        this.context = this;
        defaultImage = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
        patientCid = getIntent().getStringExtra("patientCid");
        initViews();
        initHeightWeightPicker();
        presenter = new CourseProfileRequest(context,this);
        requestPatientInfo();
    }

    @Override
    protected void onResume() {
        // Hides any soft keyboard left open by a focused view each time the page returns to the
        // foreground.
        hideKeyboard();
        super.onResume();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_information;
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // Every row passes its clicks to this activity, whose onClick only adds trace calls around
        // the base class handler.
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightWeightLayout.setOnClickListener(this);
        diseaseLayout.setOnClickListener(this);
        stagingLayout.setOnClickListener(this);
        treatmentStageLayout.setOnClickListener(this);
        diagnosisDateLayout.setOnClickListener(this);

        // Starts with an empty list so the grid has an adapter before the response arrives;
        // showPatientInfo later replaces that adapter.
        photoList = new ArrayList<ImageSelectBean>();
        adapter = new ReviewImageFourAdapter(this, photoList, new Handler(), defaultImage);
        diagnosisGridView.setAdapter(adapter);
        // Makes the grid itself non-focusable so focus is not moved onto it.
        diagnosisGridView.setFocusable(false);
        diagnosisGridView.setOnItemClickListener(this);
    }

    /**
     * 显示患者信息
     * @param patientInfo
     */
    private void showPatientInfo(CourseProfileRespBean patientInfo){
        // Each level of the response is checked for null; any missing level leaves all views
        // untouched.
        if(patientInfo != null){
                CourseProfileRespBean.ResultJsonBean resultJsonBean = patientInfo.getResultJson();
                if (resultJsonBean != null) {
                    CourseProfileRespBean.ResultJsonBean.DataBean data = resultJsonBean.getData();
                    if (data != null){
                        nameText.setText(data.getName());
                        // A sex code of 1 shows 男; any other value shows 女.
                        String sex = Integer.valueOf(data.getSex()) == 1 ? "男":"女";
                        sexText.setText(sex);
                        // A negative age leaves the previous text in place instead of showing it.
                        if(data.getAge() >= 0){
                            ageText.setText(data.getAge()+"");
                        }
                        // Stature and weight are joined with & and their units, matching the
                        // picker's format such as 170cm&60kg.
                        heightWeightText.setText(data.getStature()+"cm&"+data.getWeight()+"kg");
                        bodySurfaceAreaText.setText(data.getBodyArea()+"m²");
                        String diseaseName = data.getSicknessKindName();
                        diseaseText.setText(diseaseName);
                        stagingText.setText(data.getPeriod());
                        treatmentStageText.setText(data.getStageName());
                        symptomText.setText(data.getSymptom());
                        diagnosisDateText.setText(data.getDiagnoseDateDisplay());
                        familyHistoryText.setText(data.getFamilyMedicalHistory());
                        // When the diagnosis list is empty, the grid keeps its old items and the
                        // placeholder text is shown instead; otherwise photoList is rebuilt in
                        // server order and the placeholder is hidden.
                        if(data.getDiagnoseList().size()>0){
                            photoList.clear();
                            for(int i=0;i<data.getDiagnoseList().size();i++){
                                // Each entry carries only a server URL, taken from the item's
                                // operate content, with no local image and zero percent. State '2'
                                // and the serverurl tag are the same values the medical record
                                // page uses for server images.
                                ImageSelectBean imageSelectBean = new ImageSelectBean();
                                imageSelectBean.setImg(null);
                                imageSelectBean.setPercent(0);
                                imageSelectBean.setState('2');
                                imageSelectBean.setTag("serverurl");
                                imageSelectBean.setServerUrl(data.getDiagnoseList().get(i).getOperateContent());
                                photoList.add(imageSelectBean);
                            }
                            // A fresh adapter over the same photoList is set so the grid redraws
                            // with the new entries.
                            adapter = new ReviewImageFourAdapter(context, photoList, new Handler(), defaultImage);
                            diagnosisGridView.setAdapter(adapter);
                            diagnosisText.setVisibility(View.GONE);
                        }else{
                            diagnosisText.setVisibility(View.VISIBLE);
                        }
                    }
                }
        }
    }

    /**
     * 显示个人史
     * @param profileList
     * @param personalHistory
     */
    private void showPersonalHistory(List<CourseProfileDataBean> profileList,List<String> personalHistory){
        // A null or empty local store leaves the personal-history text unchanged.
        if(profileList!=null && profileList.size() >= 1){
            List<String> personalHistoryList = new ArrayList<String>();
            // A stored entry's personal-history text is added once for every id in personalHistory
            // that equals its patient cid, in store order. For example, ids [a, a] against a
            // stored entry with cid a add its text twice, and ids with no stored match add
            // nothing.
            for(CourseProfileDataBean dataBean:profileList){
                if(personalHistory != null && personalHistory.size()>0){
                    for(String str:personalHistory){
                        if(str.equals(dataBean.getPatientCid())){
                            personalHistoryList.add(dataBean.getPersonalHistorys());
                        }
                    }
                }
            }
            // The texts are joined with 、, so A and B become A、B; no matches give an empty text.
            String personalHistoryStr = TextUtils.join("、",personalHistoryList);
            personalHistoryText.setText(personalHistoryStr);
        }
    }

    /**
     * 查询患者信息
     */
    private void requestPatientInfo(){
        // JsonData is an inner class, so it is created through the request bean. The activity's
        // simple class name is sent along with the request, and this activity, already given to
        // presenter as the callback, receives the result.
        CourseProfileReqBean reqBean = new CourseProfileReqBean();
        CourseProfileReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setPatientCid(patientCid);
        reqBean.setJsonData(jsonData);
        presenter.requestCourseProfile(this, getClass().getSimpleName(), reqBean);
    }

    @Override
    public void onClick(View v) {
        // Trace enter and exit calls bracket the base class click handling; the rows have no
        // handling of their own here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化身高(cm)体重(kg)PickerView
     */
    private void initHeightWeightPicker() {
        // The first wheel lists 30cm to 300cm (271 entries), and a single second-level list holds
        // 1kg to 300kg.
        pickerView = new OptionsPickerView<String>(this);

        final ArrayList<String> heightList = new ArrayList<>();
        final ArrayList<String> weightList = new ArrayList<>();
        ArrayList<ArrayList<String>> secondList = new ArrayList<>();
        for (int index = 30; index <= 300; index++) {
            heightList.add(index + "cm");
        }
        for (int index = 1; index <= 300; index++) {
            weightList.add(index + "kg");
        }
        secondList.add(weightList);
        pickerView.setPicker(heightList, secondList, false);
        pickerView.setTitle("请选择身高和体重");
        pickerView.setCyclic(false, false, false);
        pickerView.setCancelable(true);
        // Preselects index 140 of the height list, which is 170cm, and index 29 of the weight
        // list, which is 30kg.
        pickerView.setSelectOptions(140, 30-1);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Numbers are parsed back by dropping the two-letter unit, e.g. 170cm gives 170
                // and 60kg gives 60. The area is then recomputed and shown, 1.6521m² for these
                // values.
                String height = heightList.get(options1);
                String weight = weightList.get(option2);
                heightWeightText.setText(height + "&" + weight);
                heightCm = Integer.valueOf(height.substring(0, height.length() - 2));
                weightKg = Integer.valueOf(weight.substring(0, weight.length() - 2));
                bodySurfaceArea = calculateBodySurfaceArea(heightCm,weightKg);
                bodySurfaceAreaText.setText(bodySurfaceArea+"m²");
            }
        });
    }

    /**
     * 根据公式计算体表面积 （保留四位小数）
     * 体表面积 = (0.0061 * 身高 + 0.0128 * 体重 - 0.1529)
     * @return
     */
    private double calculateBodySurfaceArea(double height,double weight){
        // The double result is rounded half up to four decimals. For example, 170 cm and 60 kg
        // give 1.037 + 0.768 - 0.1529 = 1.6521.
        BigDecimal bd = new BigDecimal((0.0061 * height + 0.0128 * weight - 0.1529));
        double bodySurfaceArea = bd.setScale(4,BigDecimal.ROUND_HALF_UP).doubleValue();
        return bodySurfaceArea;
    }

    @Override
    public void showCourseProfile(CourseProfileRespBean courseProfileRespBean) {
        // Stores the response first, then shows it. showPatientInfo handles null itself, while the
        // personal-history step needs its own checks because it reads data directly.
        this.patientInfo = courseProfileRespBean;
        showPatientInfo(patientInfo);
        if (patientInfo == null || patientInfo.getResultJson() == null) {
            return;
        }
        CourseProfileRespBean.ResultJsonBean resultJsonBean = patientInfo.getResultJson();
        CourseProfileRespBean.ResultJsonBean.DataBean data = resultJsonBean.getData();
        if (data == null) {
            return;
        }
        // Combines every locally stored profile entry with the ids listed in the response to build
        // the personal-history text.
        showPersonalHistory(courseProfileStore.queryAll(),data.getPersonalHistorys());
    }

    @Override
    public void onRequestFailed(int failedType, String failedMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Acts only when a view has focus and has a window token; otherwise it does nothing.
     */
    private void hideKeyboard(){
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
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
        // Passes all loaded image URLs in grid order plus the tapped position, so the viewer opens
        // on the image the user tapped.
        List<String> photoUrls = new ArrayList<String>();
        for(int i=0;i<photoList.size();i++){
            photoUrls.add(photoList.get(i).getServerUrl());
        }
        Intent intent = new Intent(context,ViewPagerActivity.class);
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)photoUrls);
        intent.putExtra("currentItem",position);
        context.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
