/*
 * Shows a patient's basic disease profile and, when the server allows it, lets the doctor edit and
 * save it. onCreate asks the presenter for the profile, and onProfileLoaded fills the screen,
 * builds the history checkboxes and switches rows between read-only and editable. Simple values
 * come from on-screen pickers, while name, disease kind, stage and phone come back from other
 * activities through onActivityResult, keyed by request code. saveProfile reads some values
 * straight off the text views (phone, name, sex, family history, age) and others from fields
 * (stature, weight, area, kind and stage ids and names, period, dates), so a change must update
 * the field that save reads. On success the updated PatientInfo is returned as the result and the
 * change is broadcast.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.model.CourseProfileModel;
import com.melnovik.cimd.ui.course.activitys.presenter.CourseProfilePresenter;
import com.melnovik.cimd.ui.course.activitys.view.CourseProfileView;
import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileModifyReqBean;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileModifyRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.cimd.utils.viewutils.FlowLayout;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements CourseProfileView so the presenter can report results back through onProfileLoaded,
 * onLoadError, onSaveSuccess and onSaveError.
 */
@NBSInstrumented
public class BasicDiseaseConditionActivity extends BaseActivity implements CourseProfileView {

    /**
     * Request code for the phone edit screen, matched in onActivityResult. It is public, static
     * and not final, so its value must stay different from 2, 3, 4 and 22, which the other
     * requests use.
     */
    public static int requestPhoneCode = 0x0200;

    @Bind(R.id.userNameTxt)
    TextView userNameTxt;

    @Bind(R.id.familyHistoryTxt)
    EditText familyHistoryTxt;

    @Bind(R.id.heightWeightTxt)
    TextView heightWeightTxt;

    @Bind(R.id.bodySurfaceAreaTxt)
    TextView bodySurfaceAreaTxt;

    @Bind(R.id.phoneNumTxt)
    TextView phoneNumTxt;

    @Bind(R.id.sexLayout)
    LinearLayout sexLayout;

    @Bind(R.id.sickKindTxt)
    TextView sickKindTxt;

    @Bind(R.id.sexTxt)
    TextView sexTxt;

    @Bind(R.id.stageTxt)
    TextView stageTxt;


    @Bind(R.id.heightWeightLayout)
    LinearLayout heightWeightLayout;

    @Bind(R.id.bodySurfaceAreaLayout)
    LinearLayout bodySurfaceAreaLayout;

    @Bind(R.id.sickKindLayout)
    LinearLayout sickKindLayout;

    @Bind(R.id.stageLayout)
    LinearLayout stageLayout;

    @Bind(R.id.userNameLayout)
    LinearLayout userNameLayout;

    @Bind(R.id.back)
    LinearLayout back;

    @Bind(R.id.saveBtn)
    TextView saveBtn;

    @Bind(R.id.phoneNumLayout)
    LinearLayout phoneNumLayout;

    @Bind(R.id.personHistoryTxt)
    TextView  personHistoryTxt;

    // 右箭头
    @Bind(R.id.jiantou1)
    ImageView jiantou1;
    @Bind(R.id.jiantou2)
    ImageView jiantou2;
    @Bind(R.id.jiantou3)
    ImageView jiantou3;
    @Bind(R.id.jiantou4)
    ImageView jiantou4;
    @Bind(R.id.jiantou5)
    ImageView jiantou5;
    @Bind(R.id.jiantou6)
    ImageView jiantou6;
    @Bind(R.id.jiantou7)
    ImageView jiantou7;

    // 拨打电话图标
    @Bind(R.id.phoneNumBtn)
    ImageView phoneNumBtn;

    @Bind(R.id.jianyouBtn)
    ImageView jianyouBtn;

    @Bind(R.id.personHistoryFlowLayout)
    FlowLayout personHistoryFlowLayout;

    @Bind(R.id.diagnosisDateLayout)
    LinearLayout diagnosisDateLayout;
    @Bind(R.id.diagnosisDateTxt)
    TextView diagnosisDateTxt;

    @Bind(R.id.ageLayout)
    LinearLayout ageLayout;

    @Bind(R.id.ageTxt)
    TextView ageTxt;

    /**
     * Set only when the name, sex or disease kind changes, and read only by the back handler to
     * decide whether to confirm leaving. Edits to height, age, dates or history leave it false.
     */
    boolean modified = false;
    /**
     * Holds the result of the last refreshSaveState call. A tap on the save button is ignored
     * while it is false.
     */
    boolean canSave = false;

    /**
     * Milliseconds since the epoch, with -1 meaning unset. The server value or the age picker
     * fills it, and it is sent unchanged on save.
     */
    long birthday = -1;

    /**
     * Same encoding as birthday. fillProfile shows a date only when the value is above -1, and the
     * diagnosis date picker overwrites it.
     */
    long diagnoseDate = -1;

    private CourseProfilePresenter presenter;

    /**
     * Height in cm, taken from the picker or the server. saveProfile casts it to int, which
     * truncates toward zero: 170.6 is sent as 170.
     */
    private double stature;

    private double weight;

    /**
     * Area in m². The height and weight picker recomputes it; otherwise it keeps the server's
     * value.
     */
    private double bodySurfaceArea;

    /**
     * The full number from the server, while phoneNumTxt shows the masked number. The call button
     * needs both to be non-empty. Only fillProfile sets this field, so a phone changed on the
     * phone screen updates the text alone.
     */
    String cellPhone;

    /**
     * Set from the server and from a request-code-3 result, and sent unchanged on save.
     */
    private String period;

    /**
     * Holds the last sex picked. Saving reads sexTxt rather than this field.
     */
    private String sex;

    /**
     * Built once in onCreate and reused for every tap on the height and weight row. Its listener
     * writes stature, weight and bodySurfaceArea.
     */
    private OptionsPickerView<String> heightWeightPicker;

    /*病种与治疗阶段*/
    private String sickKindCid, sickKindName, stageName, stageCid;

    /**
     * 实体类
     */
    private CourseProfileRespBean courseProfile;

    /**
     * Provides the full list of personal history options that fillPersonHistory turns into
     * checkboxes.
     */
    private CourseProfileModel personHistoryModel;

    /**
     * Comes from the launching intent and must not be null, because loadProfile reads its ids
     * during onCreate. saveProfile updates it in place and onSaveSuccess returns it as the result.
     */
    PatientInfo patientInfo;

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound fields stay null until this call, so every view access below must come after
        // it.
        ButterKnife.bind(this);

        // The caller must put the patient under this exact key. A missing extra leaves the field
        // null, and the loadProfile call below then throws.
        patientInfo = (PatientInfo) getIntent().getSerializableExtra("INTENT_PATIENT_USER_INFO");

        initHeightWeightPicker();
        // The presenter must exist before loadProfile, which calls it a few lines below.
        presenter = new CourseProfilePresenter(context, this);
        personHistoryModel = new CourseProfileModel(this);

        // 拨打电话
        phoneNumBtn.setOnClickListener(this);

        phoneNumTxt.setFocusable(true);
        phoneNumTxt.setFocusableInTouchMode(true);
        phoneNumTxt.requestFocus();

        // Issues the profile request and then locks the screen. Only onProfileLoaded unlocks it,
        // and only when the data's isEdit is 1.
        loadProfile();
        setEditable(false, false);
        // Hides the call button here, even though setEditable(false, false) just made it visible.
        phoneNumBtn.setVisibility(View.GONE);

    }

    /**
     * Reached only from the save button while canSave is true. Builds the modify request from the
     * current screen state and hands it to the presenter.
     */
    private void saveProfile() {
        // The dialog is dismissed in onSaveSuccess or onSaveError.
        showProgressDialog();
        CourseProfileModifyReqBean bean = new CourseProfileModifyReqBean();
        CourseProfileModifyReqBean.JsonDataBean dataBean = new CourseProfileModifyReqBean.JsonDataBean();
        dataBean.setAccountType(AppConstants.ACCOUNT_TYPE);
        dataBean.setAccountCid(new AccountCidProvider(context).getCid());
        // The account id and the doctor id are both read from the same provider, so they are
        // always equal.
        dataBean.setDoctorCid(new AccountCidProvider(context).getCid());
        dataBean.setCellPhone(phoneNumTxt.getText().toString());
        dataBean.setPatientCid(patientInfo.getPatientCid());
        dataBean.setCaseCid(patientInfo.getCaseCid());
        dataBean.setPatientName(userNameTxt.getText().toString());
        // Text "男" maps to 1 and anything else maps to 2, including an empty text. fillProfile and
        // fillModifiedData use the same mapping.
        int gender = sexTxt.getText().toString().equals("男")?1:2;
        dataBean.setSex(gender);
        dataBean.setStature((int)stature);
        dataBean.setWeight((int)weight);
        dataBean.setBodyArea(bodySurfaceArea);
        dataBean.setSicknessKindCid(sickKindCid);
        dataBean.setSicknessKindName(sickKindName);
        dataBean.setPeriod(period);
        dataBean.setStageCid(stageCid);
        dataBean.setStageName(stageName);
        dataBean.setFamilyMedicalHistory(familyHistoryTxt.getText().toString());
        dataBean.setBirthday(birthday);
        dataBean.setDiagnoseDate(diagnoseDate);

        /**"病人患病史标识符，多个以逗号[,]分隔"*/
        StringBuilder builder = new StringBuilder();
        // Every child is cast to CheckBox, which holds because fillPersonHistory adds nothing
        // else. Checked tags are joined with a trailing comma: tags a and c give "a,c," before
        // trimming.
        for(int i=0;i<personHistoryFlowLayout.getChildCount();i++){
            CheckBox checkBox = (CheckBox) personHistoryFlowLayout.getChildAt(i);
            if(checkBox.isChecked()){
                builder.append((String) checkBox.getTag());
                builder.append(",");
            }
        }
        // Drops the last comma, so "a,c," becomes "a,c". When nothing is checked the ids are not
        // set on the request at all.
        if(builder.length()>0){
            dataBean.setPersonalHistoryCids(builder.toString().substring(0,builder.length()-1));
        }
        // Updates the in-memory patient before the server answers, so the copy returned by
        // onSaveSuccess already carries these edits.
        patientInfo.setPatientName(userNameTxt.getText().toString());
        patientInfo.setSex(gender);
        patientInfo.setSicknessName(sickKindName);
        patientInfo.setSicknessCid(sickKindCid);
        patientInfo.setPeriod(period);
        patientInfo.setStageCid(stageCid);
        patientInfo.setStage(stageName);
        // Parses the age only when the text is non-empty. The text is only ever set from a number,
        // either the server's age or DateFormatUtils.getAge.
        if(!StringUtil.isEmpty(ageTxt.getText().toString())){
            patientInfo.setAge(Integer.parseInt(ageTxt.getText().toString()));
        }
        bean.setJsonData(dataBean);
        // The outcome arrives later in onSaveSuccess or onSaveError.
        presenter.modifyProfile(this,getClass().getSimpleName(),bean);
    }

    /**
     * 身高体重弹出框加载
     */
    private void initHeightWeightPicker() {
        // Picker index i maps to i+30 cm for height and to i+1 kg for weight. The select listener
        // depends on that mapping.
        heightWeightPicker = new OptionsPickerView<String>(context);
        final ArrayList<String> heights = new ArrayList<String>();
        final ArrayList<String> weights = new ArrayList<String>();

        // 选项1,动态产生,30到300,即30到300的整数
        for (int i = 30; i <= 300; i++) {
            // Heights run from 30 to 300 cm, which is 271 entries.
            heights.add(i + "cm");
        }
        // 选项2，动态产生
        ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
        // Weights run from 1 to 300 kg.
        for (int i = 1; i <= 300; i++) {
            weights.add(i + "kg");
        }

        // Only one weight list is added, so every height offers the same weights.
        options2Items.add(weights);
        heightWeightPicker.setPicker(heights, options2Items, false);
        // 设置头部选择框栏名称
        heightWeightPicker.setTitle("请选择身高和体重");
        // 设置是否循环
        heightWeightPicker.setCyclic(false, false, false);
        // 设置可点击外部退出
        heightWeightPicker.setCancelable(true);
        // 设置默认选中项
        heightWeightPicker.setSelectOptions(140, 59);
        // 监听确定选择按钮
        heightWeightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Indices map back through the lists. With the default selection, 140 gives
                // "170cm" and 59 gives "60kg".
                String height = heights.get(options1);
                String weight = weights.get(option2);

                // Produces text such as "170cm&60kg", the same format fillProfile writes.
                heightWeightTxt.setText(height + "&" + weight);
                // Strips the two-letter unit, so "170cm" becomes 170. This works because every
                // entry ends in "cm" or "kg".
                stature = Integer.valueOf(height.substring(0, height.length() - 2));
                BasicDiseaseConditionActivity.this.weight = Integer.valueOf(weight.substring(0, weight.length() - 2));
                // Recomputes the area from the new pair, so a changed height or weight always
                // updates the area as well. With 170 and 60 the result is 1.6521.
                bodySurfaceArea = calculateBodySurfaceArea(stature, BasicDiseaseConditionActivity.this.weight);
                bodySurfaceAreaTxt.setText(bodySurfaceArea + "m²");

            }
        });
    }

    /**
     * 由身高、体重计算体表面积，保留四位小数
     */
    private double calculateBodySurfaceArea(double height, double wetherght) {
        // Computes 0.0061*h + 0.0128*w - 0.1529 and rounds half up to 4 decimal places. For
        // example, 170 cm and 60 kg give 1.037 + 0.768 - 0.1529 = 1.6521. The smallest picker
        // choice, 30 cm and 1 kg, still gives a positive 0.0429.
        return new BigDecimal((0.0061 * height + 0.0128 * wetherght - 0.1529)).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Called after the disease kind result, so the stage hint tells the user to fill in the kind
     * first while the kind is empty.
     */
    void updateStageHint() {
        if(StringUtil.isEmpty(sickKindTxt.getText().toString())){
            stageTxt.setHint("请先填写病种");
        }else{
            stageTxt.setHint("未填写");
        }
    }

    /**
     * 填充病人患病史
     *
     * @param personHistorys
     * @param selectedItems
     */
    private void fillPersonHistory(List<CourseProfileDataBean> personHistorys,List<String> selectedItems) {
        // Clears the old checkboxes first so a reload does not duplicate them. With an empty list
        // it returns before personHistoryTxt is touched, so that text keeps its previous value.
        personHistoryFlowLayout.removeAllViews();

        //病史为空则返回
        if(personHistorys == null || personHistorys.size()<1){
            return;
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        StringBuffer buffer = new StringBuffer("");
        CheckBox checkBox;
        for(CourseProfileDataBean bean : personHistorys){
            checkBox = (CheckBox) layoutInflater.inflate(R.layout.widget_checkbox_check_item,null);
            checkBox.setText(bean.getPersonalHistorys());
            // The tag holds the item's id, and saveProfile reads it back from checked boxes.
            checkBox.setTag(bean.getPatientCid());
            if(selectedItems != null && selectedItems.size()>0){
                // Compares each selected id with this item. Matching names are concatenated with
                // no separator: "A" and "B" display as "AB". A duplicate id appends the name
                // twice.
                for(String patientCid : selectedItems){

                    /**已选定的项目的id和个人病史项目列表的个人病史项目比较，标明已选项*/
                    if(patientCid.equals(bean.getPatientCid())){
                        checkBox.setChecked(true);
                        buffer.append(bean.getPersonalHistorys());
                    }
                }
            }
            personHistoryFlowLayout.addView(checkBox);
        }

        //如果没有已选项，则显示“无”
        if(buffer == null || StringUtil.isEmpty(buffer.toString())){
            personHistoryTxt.setText("无");
        }else{
            personHistoryTxt.setText(buffer.toString());
        }
    }

    /**
     * Asks for the profile by patient and case id. The answer comes back through onProfileLoaded
     * or onLoadError.
     */
    private void loadProfile(){
        CourseProfileReqBean reqBean = new CourseProfileReqBean();
        CourseProfileReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setPatientCid(patientInfo.getPatientCid());
        jsonData.setCaseCid(patientInfo.getCaseCid());
        reqBean.setJsonData(jsonData);
        presenter.queryProfile(this,getClass().getSimpleName(),reqBean);
    }

    private void showSexPicker(){
        // A new picker is built on each tap and starts on index 0, which is "男".
        final OptionsPickerView<String> sexPicker = new OptionsPickerView<String>(this);
        final ArrayList<String> sexOptions = new ArrayList<String>();
        sexOptions.add("男");
        sexOptions.add("女");
        sexPicker.setPicker(sexOptions);
        sexPicker.setTitle("请选择性别");
        sexPicker.setCyclic(false);
        sexPicker.setCancelable(true);
        sexPicker.setSelectOptions(0);
        sexPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int selectedOption, int option2, int options3) {
                // Records the choice, marks the screen modified, updates the text and then
                // re-checks the save state, since sex is one of its three required fields.
                sex = sexOptions.get(selectedOption);
                modified = true;
                if("男".equals(sex)){
                }
                sexTxt.setText(sex);
                refreshSaveState();
            }

        });
        sexPicker.show();
    }

    /**
     * 刷新保存按钮状态
     */
    boolean refreshSaveState() {
        if (!TextUtils.isEmpty(userNameTxt.getText()) && !TextUtils.isEmpty(sickKindTxt.getText()) && !TextUtils.isEmpty(sexTxt.getText())) {
            saveBtn.setTextColor(getResources().getColor(R.color.blue));
            canSave = true;
            return true;
        } else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            canSave = false;
            return false;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_basicdiseasecondition;
    }


    @Override
    @OnClick({R.id.back, R.id.userNameLayout,R.id.sexLayout, R.id.heightWeightLayout,
            R.id.sickKindLayout, R.id.ageLayout,R.id.stageLayout, R.id.saveBtn, R.id.phoneNumLayout, R.id.phoneNumBtn,R.id.diagnosisDateLayout})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // 医生修改手机号
            case R.id.phoneNumLayout: {
                // Opens the phone screen in modify mode. Its result comes back under
                // requestPhoneCode, where isFinish closes this screen.
                Intent intent1 = new Intent(this, CaseAddPhoneActivity.class);
                intent1.putExtra("from", "modify");
                intent1.putExtra("caseCid", patientInfo.getCaseCid());
                startActivityForResult(intent1, requestPhoneCode);
            }
            break;

            case R.id.back:
                // A confirmation dialog appears only when modified is set; otherwise the keyboard
                // is hidden and the screen closes at once.
                if (modified) {
                    DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
                        @Override
                        public String getMessage() {
                            return "返回后当前内容将不保存\n确定要返回吗？";
                        }

                        @Override
                        public void onConfirm() {
                            StringUtil.hideSoftInput(context);
                            finish();
                        }
                    });
                } else {
                    StringUtil.hideSoftInput(context);
                    finish();
                }
                break;
            case R.id.saveBtn:
                if (canSave) {
                    saveProfile();
                }
                break;
            case R.id.userNameLayout: {
                // Request 22; the new name comes back in the "userName" extra.
                Intent intent0 = new Intent(context, UpdatePatientNameActivity.class);
                intent0.putExtra("userPatientName", userNameTxt.getText().toString());
                startActivityForResult(intent0, 22);
            }
            break;

            case R.id.sexLayout:
                // Hides the keyboard so it does not cover the picker.
                StringUtil.hideSoftInput(context);
                showSexPicker();
                break;
            case R.id.ageLayout:
                showAgePicker();
                break;
            case R.id.heightWeightLayout:
                StringUtil.hideSoftInput(context);
                if (null != heightWeightPicker) {
                    heightWeightPicker.show();
                }
                break;

            case R.id.sickKindLayout: {
                // Request 2. The current kind id is passed along, and onActivityResult reads back
                // both the kind name and its id.
                Intent intent2 = new Intent(context, SickKindActivity.class);
                intent2.putExtra("sickKindCid", sickKindCid);
                intent2.putExtra("action", 1);
                startActivityForResult(intent2, 2);
            }
            break;
            case R.id.stageLayout:
                // A stage can be chosen only after a disease kind is set.
                if(StringUtil.isEmpty(sickKindTxt.getText().toString())){
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Request 4; the chosen stage comes back as its name and its cid.
                Intent intent4 = new Intent(context, CureStageActivity.class);
                intent4.putExtra("stageCid", stageCid);
                intent4.putExtra("sickKindCid", sickKindCid);
                intent4.putExtra("action", 1);
                startActivityForResult(intent4, 4);
                break;

            case R.id.diagnosisDateLayout:
                showDiagnosisDatePicker();
                break;
            case R.id.phoneNumBtn:
                // Calls only when both the masked text and the full number are present.
                if (!StringUtil.isEmpty(phoneNumTxt.getText().toString()) && !StringUtil.isEmpty(cellPhone)) {
                    //拨打电话
                    showPhoneConnectDialog(patientInfo);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 选择确诊日期
     */
    private void showDiagnosisDatePicker() {

        // Dates from 1940 through 2030 can be picked, starting at today. The choice is stored in
        // milliseconds and shown as yyyy-MM-dd.
        TimePickerView timePickerView = new TimePickerView(this,Type.YEAR_MONTH_DAY);
        timePickerView.setRange(1940,2030);
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("请选择确诊日期");
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                /** 日期选择回调*/
                diagnoseDate = date.getTime();
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(date,"yyyy-MM-dd"));
            }
        });
        timePickerView.show();
    }

    private void showAgePicker(){

        // The birth date picker allows the current year back to 200 years earlier.
        TimePickerView timePickerView = new TimePickerView(context,Type.YEAR_MONTH_DAY);

        // 获取当前年份
        Calendar cal = Calendar.getInstance() ;
        cal.setTime(new Date(System.currentTimeMillis()));// 当前日期
        int currentYear = cal.get(Calendar.YEAR);
        timePickerView.setRange(currentYear-200,currentYear);
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("请选择出生日期");
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Shows the computed age and keeps the exact birth date in milliseconds for
                // saving.
                ageTxt.setText(DateFormatUtils.getAge(date)+"");
                birthday = date.getTime();
            }
        });
        timePickerView.show();
    }

    /**
     * 填充数据
     *
     * @param profileRespBean
     */
    private void fillProfile(final CourseProfileRespBean profileRespBean) {
        // Each null level returns early, leaving the views and fields as they were.
        if (null == profileRespBean) return;
        CourseProfileRespBean.ResultJsonBean resultJsonBean = profileRespBean.getResultJson();
        if (null == resultJsonBean) return;
        CourseProfileRespBean.ResultJsonBean.DataBean data;
        if ((data = resultJsonBean.getData()) != null) {

            // 初始化输入框
            phoneNumTxt.setText(data.getHidePhone());
            cellPhone = data.getCellPhone();
            userNameTxt.setText(data.getName());
            // A sex of 1 shows "男" and any other value shows "女".
            String gender = Integer.valueOf(data.getSex()) == 1 ? "男" : "女";
            sexTxt.setText(gender);
            // Writes the same "cm&kg" format that the height and weight picker uses.
            heightWeightTxt.setText(data.getStature() + "cm&" + data.getWeight() + "kg");
            bodySurfaceAreaTxt.setText(data.getBodyArea() + "m²");

            // 病种
            String sickKind = data.getSicknessKindName();

            sickKindTxt.setText(sickKind);

            stageTxt.setText(data.getStageName());
            // An empty family history is shown as "无". Because saving reads this EditText, that
            // text is what gets sent if the user leaves it unchanged.
            if(!StringUtil.isEmpty(data.getFamilyMedicalHistory())){
                familyHistoryTxt.setText(data.getFamilyMedicalHistory());
            }else{
                familyHistoryTxt.setText("无");
            }
            // A negative age is treated as unknown and leaves the age text empty.
            if(data.getAge()>=0){
                ageTxt.setText(data.getAge()+"");
            }
            birthday = data.getBirthday();
            diagnoseDate = data.getDiagnoseDate();

            // Copies the loaded ids, names and numbers into fields, so saving without edits sends
            // them back as loaded.
            sickKindName = data.getSicknessKindName();
            sickKindCid = data.getSicknessKindCid();
            stageName = data.getStageName();
            stageCid = data.getStageCid();
            stature = data.getStature();
            weight = data.getWeight();
            bodySurfaceArea = data.getBodyArea();
            period = data.getPeriod();
            // Only a date above -1 is shown; -1 means no diagnosis date.
            if(data.getDiagnoseDate()>-1){
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(Long.valueOf(data.getDiagnoseDate()),"yyyy-MM-dd"));
            }
            birthday = data.getBirthday();
            diagnoseDate = data.getDiagnoseDate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on request code, and each branch also needs non-null data, so a cancelled
        // screen changes nothing. refreshSaveState at the end still runs.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 22 && data != null) {
            String userName = data.getStringExtra("userName");
            userNameTxt.setText(userName);
            modified = true;

        } else if (requestCode == 2 && data != null) {
            sickKindName = data.getStringExtra("sickKind");
            // When the kind id changes, the stage shown for the old kind is cleared.
            if(!StringUtil.isEquals(sickKindCid,data.getStringExtra("sickKindCid"))){
                stageTxt.setText("");
                // The stage id and name are cleared with the text, so a stage from another kind
                // is never sent.
                stageCid = "";
                stageName = "";
            }
            // Stores the new id after the comparison, which needs the old id.
            sickKindCid = data.getStringExtra("sickKindCid");
            sickKindTxt.setText(sickKindName);
            sickKindTxt.setTag(sickKindCid);
            updateStageHint();

            modified = true;
        } else if (requestCode == 3 && data != null) {
            period = data.getStringExtra("period");
        } else if (requestCode == 4 && data != null) {
            // A new stage does not set modified.
            stageName = data.getStringExtra("treatmentStage");
            stageCid = data.getStringExtra("treatmentStageCid");
            stageTxt.setText(stageName);
            stageTxt.setTag(stageCid);
        } else if (requestCode == requestPhoneCode && data != null) {
            // When the phone screen reports isFinish, this screen closes as well, without setting
            // a result.
            if (data.getBooleanExtra("isFinish",false)) {
                finish();
            } else {
                String phoneNumTemp = data.getStringExtra("phone");
                phoneNumTxt.setText(phoneNumTemp);
            }
        }
        // Runs after every result, including ignored ones, because the name and disease kind feed
        // the save state.
        refreshSaveState();
    }

    /**
     * 设置是否可编辑
     *
     * @param editable
     * @param phoneEditable
     */
    void setEditable(boolean editable, boolean phoneEditable) {
        if (editable) {
            saveBtn.setVisibility(View.VISIBLE);
            userNameLayout.setClickable(true);
            diagnosisDateLayout.setClickable(true);
            sexLayout.setClickable(true);
            heightWeightLayout.setClickable(true);
            sickKindLayout.setClickable(true);
            stageLayout.setClickable(true);

            ageLayout.setClickable(true);
            diagnosisDateLayout.setClickable(true);
            familyHistoryTxt.setEnabled(true);
            familyHistoryTxt.setFocusable(true);
            familyHistoryTxt.setFocusableInTouchMode(true);
            personHistoryFlowLayout.setVisibility(View.VISIBLE);
            personHistoryTxt.setVisibility(View.GONE);

            // 右箭头显示
            jiantou1.setVisibility(View.VISIBLE);
            jiantou2.setVisibility(View.VISIBLE);
            jiantou3.setVisibility(View.VISIBLE);
            jiantou4.setVisibility(View.VISIBLE);
            jiantou5.setVisibility(View.VISIBLE);
            jiantou6.setVisibility(View.VISIBLE);
            jiantou7.setVisibility(View.VISIBLE);

            // When the phone is editable, its row opens the phone screen and jianyouBtn is shown.
            // Otherwise the row is locked and the call button appears instead.
            if (phoneEditable) {
                phoneNumLayout.setClickable(true);
                phoneNumBtn.setVisibility(View.GONE);
                jianyouBtn.setVisibility(View.VISIBLE);
            } else {
                phoneNumLayout.setClickable(false);
                phoneNumBtn.setVisibility(View.VISIBLE);
                jianyouBtn.setVisibility(View.GONE);
            }
        } else {
            // In read-only mode the save button, arrows and checkboxes are hidden, and the history
            // shows as plain text.
            saveBtn.setVisibility(View.GONE);
            phoneNumLayout.setClickable(false);

            userNameLayout.setClickable(false);
            sexLayout.setClickable(false);
            heightWeightLayout.setClickable(false);
            sickKindLayout.setClickable(false);
            stageLayout.setClickable(false);
            diagnosisDateLayout.setClickable(false);
            familyHistoryTxt.setEnabled(false);
            familyHistoryTxt.setFocusable(false);
            personHistoryFlowLayout.setVisibility(View.GONE);
            personHistoryTxt.setVisibility(View.VISIBLE);

            diagnosisDateLayout.setClickable(false);
            ageLayout.setClickable(false);
            familyHistoryTxt.setEnabled(false);
            // 右箭头隐藏
            jiantou1.setVisibility(View.GONE);
            jiantou2.setVisibility(View.GONE);
            jiantou3.setVisibility(View.GONE);
            jiantou4.setVisibility(View.GONE);
            jiantou5.setVisibility(View.GONE);
            jiantou6.setVisibility(View.GONE);
            jiantou7.setVisibility(View.GONE);

            phoneNumBtn.setVisibility(View.VISIBLE);
            jianyouBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProfileLoaded(CourseProfileRespBean response) {
        // Fills the plain fields first. Then, if data is present, builds the history checkboxes
        // and picks the mode.
        dismissProgressDialog();
        this.courseProfile = response;
        fillProfile(courseProfile);

        // With no data the remaining steps are skipped, so the screen stays read-only.
        if (null == courseProfile || null == courseProfile.getResultJson() || null == courseProfile.getResultJson().getData()) return;
        CourseProfileRespBean.ResultJsonBean.DataBean dataBean = courseProfile.getResultJson().getData();
        fillPersonHistory(personHistoryModel.getPersonalHistoryList(),dataBean.getPersonalHistorys());

        if(dataBean.getIsEdit() == 1){
            // An ownerType of 2 locks the phone row even when the rest of the screen is editable.
            boolean phoneEditAble = dataBean.getOwnerType()==2? false:true;
            setEditable(true,phoneEditAble);
            refreshSaveState();
        }else{
            setEditable(false,false);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorInfo){

        // Only the progress dialog is dismissed; no message is shown to the user.
        dismissProgressDialog();
    }

    @Override
    public void onSaveSuccess(CourseProfileModifyRespBean response){

        // Result code 101 returns the patientInfo that saveProfile already updated.
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("INTENT_PATIENT_USER_INFO",patientInfo);
        setResult(101, intent);
        Alert.getInstance(context).showSuccess("保存成功",true);

        /**发送广播通知病人信息已修改*/
        Intent intent2 = new Intent();
        // Broadcasts the change with the response after fillModifiedData has overwritten some of
        // its values from the screen.
        intent2.setAction("PatientInfo_amend_Doctor");
        intent2.putExtra("amend_content", 0x0300);
        intent2.putExtra("amend_add", fillModifiedData(response));
        sendBroadcast(intent2);
    }

    @Override
    public void onSaveError(int errorCode, String errorInfo){
        // Shows a failure message. The edits stay on screen so the user can try saving again.
        dismissProgressDialog();
        Alert.getInstance(context).showFailure("保存失败");
    }

    @Override
    protected void onResume() {
        // Hides the keyboard each time the screen comes back into view.
        StringUtil.hideSoftInput(context);
        super.onResume();
    }

    /**
     * Overwrites the server response's data with values from the screen and returns the same
     * object. getResultJson() and getData() must not be null here.
     */
    private CourseProfileModifyRespBean fillModifiedData(CourseProfileModifyRespBean response){

        CourseProfileModifyRespBean.ResultJsonBean.DataBean dataBean = response.getResultJson().getData();
        dataBean.setSex(sexTxt.getText().toString().equals("男")?1:2);
        dataBean.setSicknessName(sickKindTxt.getText().toString());
        // The stage is copied only when its text is not "未填写"; otherwise the response keeps its
        // own value.
        if(!stageTxt.getText().toString().equals("未填写")){
            dataBean.setStage(stageTxt.getText().toString());
        }

        // An empty age text becomes -1; otherwise the text is parsed as an integer.
        if(ageTxt.getText().toString().equals("")){
            dataBean.setAge(-1);
        }else{
            dataBean.setAge(Integer.valueOf(ageTxt.getText().toString()));
        }
        return response;
    }
}
