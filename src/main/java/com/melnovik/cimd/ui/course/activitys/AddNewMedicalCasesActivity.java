/*
 * A form for creating a new patient case. Each row opens another screen or a picker, and the
 * results come back through onActivityResult or the picker listeners into both the TextViews and
 * the mirror fields. updateSaveButtonState enables saving once name, sick kind and sex are filled.
 * sendAddCaseRequest then builds AddMedicalCaseReqBean from the views and fields and hands it to
 * AddMedicalCasePresenter. AddCaseCallback either returns the created case to the caller and
 * broadcasts a refresh, or shows an error.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.melnovik.cimd.ui.course.activitys.presenter.AddMedicalCasePresenter;
import com.melnovik.cimd.ui.course.activitys.callback.MedicalCaseCallback;
import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.beans.request.AddMedicalCaseReqBean;
import com.melnovik.cimd.ui.course.beans.response.AddMedicalCaseRespBean;
import com.melnovik.cimd.ui.homepage.activitys.EmesisPreventActivity;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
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
 * 功能描述: <br>
 * 新建病历
 */
@NBSInstrumented
public class AddNewMedicalCasesActivity extends BaseActivity {
    /**
     * Each *Txt view shows a chosen value and its matching *Layout row is the tap target; the
     * field values that are actually sent are kept separately below.
     */
    @Bind(R.id.phoneNumTxt) TextView phoneNumTxt;//手机号码
    @Bind(R.id.phoneNumLayout) LinearLayout phoneNumLayout;

    @Bind(R.id.userNameTxt) TextView userNameTxt;//姓名
    @Bind(R.id.userNameLayout) LinearLayout userNameLayout;

    @Bind(R.id.sexTxt) TextView sexTxt;//性别
    @Bind(R.id.sexLayout) LinearLayout sexLayout;

    @Bind(R.id.ageTxt) TextView ageTxt;
    @Bind(R.id.ageLayout) LinearLayout ageLayout;

    @Bind(R.id.heightWeightTxt) TextView heightWeightTxt;//身高和体重
    @Bind(R.id.heightWeightLayout) LinearLayout heightWeightLayout;

    @Bind(R.id.bodySurfaceAreaTxt) TextView bodySurfaceAreaTxt;//体表面积
    @Bind(R.id.bodySurfaceAreaLayout) LinearLayout bodySurfaceAreaLayout;

    @Bind(R.id.sickKindTxt) TextView sickKindTxt;//病种
    @Bind(R.id.back) LinearLayout back;

    @Bind(R.id.sickKindLayout) LinearLayout sickKindLayout;
    @Bind(R.id.stageTxt) TextView stageTxt;//疗程
    @Bind(R.id.stageLayout) LinearLayout stageLayout;

    @Bind(R.id.familyHistoryEdt) EditText familyHistoryEdt;//家族史

    @Bind(R.id.saveBtn) TextView saveBtn;//保存
    @Bind(R.id.personHistoryFlowLayout) FlowLayout personHistoryFlowLayout;//个人病史
    @Bind(R.id.diagnosisDateLayout) LinearLayout diagnosisDateLayout;
    @Bind(R.id.diagnosisDateTxt) TextView diagnosisDateTxt;//确诊时间

    private CourseProfileModel courseProfileModel;

    /**
     * Set in onCreate to the simple class name and passed as the first argument of every
     * addMedicalCase call.
     */
    private String className;

    /**
     * Set when the name, sick kind or sex changes, and nowhere else in this class; it decides
     * whether Back asks for confirmation.
     */
    boolean hasChanges = false;
    /**
     * Recomputed only by updateSaveButtonState; the save tap does nothing while it is false.
     */
    boolean canSave = false;

    //以下用于加入新病例
    private String stageCid;//类型，期程
    /**
     * The stage name and cid come from the stage screen (request code 4) and are reset to empty
     * whenever a sick kind result arrives.
     */
    private String stageName;//
    /**
     * Passed to both the sick kind and stage screens when they are opened, and sent with the
     * request.
     */
    private String sickKindCid;//病种，cid
    private String sickKindName;//
    /**
     * -1 means no birthday was picked. sendAddCaseRequest sends the value as it stands.
     */
    long birthday = -1l;//出生日期
    private String sex;//性别
    /**
     * Height and weight hold whole numbers parsed from the picker and stay 0.0 until a pair is
     * chosen.
     */
    private double height;//身高
    private double weight;//体重
    /**
     * Derived from height and weight by calculateBodySurfaceArea on each picker selection, and
     * never entered directly.
     */
    private double bodySurfaceArea;//体表面积
    private AddMedicalCasePresenter presenter;//新增病例请求器
    /**
     * Rebuilt on every save attempt; AddCaseCallback.onSuccess later fills in the server's patient
     * cid and name on this same object.
     */
    AddMedicalCaseReqBean.JsonDataBean patientData;//新增病例数据
    /**
     * -1 means no diagnosis date was picked. sendAddCaseRequest sends the value as it stands.
     */
    long diagnosisDate = -1l;//确诊时间

    /**
     * Built once in onCreate and shown again on each tap of the height and weight row, so it keeps
     * its last selection.
     */
    private OptionsPickerView<String> heightWeightPicker;

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addnewmedicalcases;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs right after super.onCreate, and every later line uses the bound views, so
        // this order must stay.
        ButterKnife.bind(this);
        className = AddNewMedicalCasesActivity.class.getSimpleName();
        presenter = new AddMedicalCasePresenter(context, new AddCaseCallback());
        familyHistoryEdt.setFocusable(true);
        familyHistoryEdt.setFocusableInTouchMode(true);
        initHeightWeightPicker();
        // sickKindTxt is still empty at this point, so the stage row starts with the "choose sick
        // kind first" hint.
        updateStageHint();
        phoneNumTxt.setFocusable(true);
        phoneNumTxt.setFocusableInTouchMode(true);
        phoneNumTxt.requestFocus();
        courseProfileModel = new CourseProfileModel(this);
        // CourseProfileModel supplies the personal-history options that become the check boxes
        // saved with the case.
        loadPersonHistory(courseProfileModel.getPersonalHistoryList());
    }

    /**
     * 0x200 is 512, which keeps it apart from the literal codes 1, 2 and 4 used for the other
     * screens. It is static but not final.
     */
    public static int phoneRequestCode = 0x200;//手机号码页面请求code

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match onClick: 1 is the name screen, 2 sick kind, 4 stage, and
        // phoneRequestCode the phone screen. A null data intent skips every branch, but the save
        // state is still recomputed at the end.
        if (requestCode == 1 && data != null) {
            String name = data.getStringExtra("userName");
            userNameTxt.setText(name);
            hasChanges = true;

        } else if (requestCode == 2 && data != null) {
            // sickKindCid is overwritten before the comparison, and sickKindCidTemp reads the same
            // extra, so the two values come from one source.
            sickKindName = data.getStringExtra("sickKind");
            sickKindCid = data.getStringExtra("sickKindCid");
            String sickKindCidTemp = data.getStringExtra("sickKindCid");
            if (!StringUtil.isEquals(sickKindCid, sickKindCidTemp)) {
                stageTxt.setText("");
            }
            sickKindTxt.setText(sickKindName);
            // The tag holds the cid next to the shown name. updateStageHint must run after
            // setText, because it reads this text to pick the hint.
            sickKindTxt.setTag(sickKindCid);
            updateStageHint();//更新疗程提示
            // A new sick kind always clears the stage, so a stage has to be chosen again for it.
            stageName = stageCid = "";
            hasChanges = true;
            stageTxt.setText(stageName);
            stageTxt.setTag(stageCid);
        } else if (requestCode == 4 && data != null) {
            stageName = data.getStringExtra("treatmentStage");
            stageCid = data.getStringExtra("treatmentStageCid");
            stageTxt.setText(stageName);
            stageTxt.setTag(stageCid);
        } else if (requestCode == AddNewMedicalCasesActivity.phoneRequestCode && data != null) {
            // When the phone screen asks to finish, this form closes too. Otherwise the phone is
            // only displayed; it does not set hasChanges.
            if (data.getBooleanExtra("isFinish", false)) {
                finish();//要求结束时，关闭当前新增病例页面
            } else {
                String phoneNum = data.getStringExtra("phone");
                phoneNumTxt.setText(phoneNum);
            }
        }
        // Runs after every result, including ones with null data, so the save button colour always
        // matches the current fields.
        updateSaveButtonState();
    }


    @Override
    @OnClick({R.id.back, R.id.saveBtn, R.id.userNameLayout, R.id.sexLayout, R.id.ageLayout,
            R.id.heightWeightLayout, R.id.sickKindLayout, R.id.stageLayout,
            R.id.diagnosisDateLayout, R.id.phoneNumLayout, R.id.bodySurfaceAreaLayout})
    public void onClick(View v) {
        // Every exit from this method has to reach onClickEventExit to close the trace that starts
        // here; the early return for the stage row calls it too.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.phoneNumLayout://手机号码
                Intent phoneIntent = new Intent(AddNewMedicalCasesActivity.this, CaseAddPhoneActivity.class);
                phoneIntent.putExtra("from", "add");
                startActivityForResult(phoneIntent, AddNewMedicalCasesActivity.phoneRequestCode);
                break;
            case R.id.back:
                // With unsaved changes, the screen closes only when the dialog is confirmed.
                // Either way the soft keyboard is hidden before finishing.
                if (hasChanges) {//已经做出改变
                    DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
                        @Override
                        public String getMessage() {
                            return "返回后当前内容将不保存\n确定要返回吗？";
                        }

                        @Override
                        public void onConfirm() {
                            StringUtil.hideSoftInput(context);
                            AddNewMedicalCasesActivity.this.finish();
                        }
                    });
                } else {
                    StringUtil.hideSoftInput(context);
                    finish();
                }
                break;
            case R.id.saveBtn:
                // The progress dialog shown here is dismissed by whichever AddCaseCallback method
                // is called back.
                if (canSave) {//可以保存
                    showProgressDialog();
                    sendAddCaseRequest();
                }
                break;
            case R.id.userNameLayout:
                Intent intent = new Intent(context, UpdatePatientNameActivity.class);
                intent.putExtra("userPatientName", userNameTxt.getText().toString());
                startActivityForResult(intent, 1);
                break;
            case R.id.sexLayout:
                StringUtil.hideSoftInput(context);
                showSexPicker();
                break;
            case R.id.ageLayout:
                showBirthdayPicker();
                break;
            case R.id.heightWeightLayout:
                StringUtil.hideSoftInput(context);
                if (heightWeightPicker != null) {
                    heightWeightPicker.show();
                }
                break;
            case R.id.sickKindLayout:
                intent = new Intent(context, SickKindActivity.class);
                intent.putExtra("sickKindCid", sickKindCid);
                intent.putExtra("action", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.stageLayout:
                // The stage row is ignored until a sick kind is shown, because the stage screen is
                // given sickKindCid.
                if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                intent = new Intent(context, CureStageActivity.class);
                intent.putExtra("stageCid", stageCid);
                intent.putExtra("sickKindCid", sickKindCid);
                intent.putExtra("action", 1);
                startActivityForResult(intent, 4);
                break;
            case R.id.diagnosisDateLayout:
                showDiagnosisDatePicker();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * A new picker is created on each tap, with years 1940 to 2030, starting on today. A pick
     * stores epoch millis and shows the date as yyyy-MM-dd; cancelling leaves diagnosisDate at -1.
     */
    private void showDiagnosisDatePicker() {
        TimePickerView timePickerView = new TimePickerView(AddNewMedicalCasesActivity.this, Type.YEAR_MONTH_DAY);
        timePickerView.setRange(1940, 2030);
        timePickerView.setTime(new Date(System.currentTimeMillis()));
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setTitle("请选择确诊日期");
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                diagnosisDate = date.getTime();
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }
        });
        timePickerView.show();
    }

    /**
     * 描述：显示出生日期
     */
    private void showBirthdayPicker() {
        // The allowed years run from 200 years before the current year up to the current year, so
        // a year Y gives Y-200 to Y. A pick shows the computed age in ageTxt and stores the date's
        // millis; it does not change hasChanges or the save state.
        TimePickerView timePickerView = new TimePickerView(context, Type.YEAR_MONTH_DAY);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(System.currentTimeMillis()));
        int nowYear = nowCalendar.get(Calendar.YEAR);
        timePickerView.setRange(nowYear - 200, nowYear);// 设置范围
        timePickerView.setTime(new Date(System.currentTimeMillis()));// 设置初始化显示的时间
        timePickerView.setCyclic(false);// 设置非循环滚动
        timePickerView.setCancelable(true);// 设置是否可取消
        timePickerView.setTitle("请选择出生日期");// 设置标题
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                ageTxt.setText("" + DateFormatUtils.getAge(date));
                birthday = date.getTime();
            }
        });
        timePickerView.show();
    }

    /**
     * 描述：新增病例请求数据
     */
    void sendAddCaseRequest() {
        // Every call starts a fresh request and patientData, reading the current views and fields,
        // so a retry after a failure sends the latest values.
        AddMedicalCaseReqBean requestBean = new AddMedicalCaseReqBean();
        patientData = new AddMedicalCaseReqBean.JsonDataBean(context);
        // The signed-in account cid is used both as the account cid and as the doctor cid.
        patientData.setAccountCid(new AccountCidProvider(context).getAccountCid());//医生cid
        patientData.setAccountType(AppConstants.ACCOUNT_TYPE);
        patientData.setDoctorCid(new AccountCidProvider(context).getAccountCid());//医生cid

        patientData.setPatientName(userNameTxt.getText().toString());

        /**** 没填不传该字段 ***/
        if (!StringUtil.isEmpty(phoneNumTxt.getText().toString())) {
            patientData.setCellPhone(phoneNumTxt.getText().toString());
        }

        // The first sex option maps to 1 and the second to 2; if no sex was picked, setSex is not
        // called.
        if (StringUtil.isEquals(sex, "男")) {
            patientData.setSex(1);
        }
        if (StringUtil.isEquals(sex, "女")) {
            patientData.setSex(2);
        }
        // The int casts lose nothing because the picker only yields whole numbers; if nothing was
        // picked, 0 is sent for weight, height and body area.
        patientData.setWeight((int) weight);
        patientData.setStature((int) height);
        patientData.setBodyArea(bodySurfaceArea);

        patientData.setSicknessKindCid(sickKindCid);
        patientData.setSicknessKindName(sickKindName);
        patientData.setStageName(stageName);
        patientData.setStageCid(stageCid);
        patientData.setFamilyMedicalHistory(familyHistoryEdt.getText().toString());
        patientData.setDiagnoseDate(diagnosisDate);
        patientData.setBirthday(birthday);
        // Checked boxes contribute their tag cids joined by commas. For example, tags a and b give
        // "a,b," and the trailing comma is cut to "a,b".
        StringBuilder personalHistoryCids = new StringBuilder();
        for (int i = 0; i < personHistoryFlowLayout.getChildCount(); i++) {
            CheckBox child = (CheckBox) personHistoryFlowLayout.getChildAt(i);
            if (child.isChecked()) {
                personalHistoryCids.append((String) child.getTag());
                personalHistoryCids.append(",");
            }
        }
        // If no box is checked the builder is empty, and the personal-history field is left unset.
        if (personalHistoryCids.toString().length() > 0) {
            patientData.setPersonalHistorys(personalHistoryCids.toString().substring(0, personalHistoryCids.length() - 1));
        }

        requestBean.setJsonData(patientData);
        // The outcome comes back asynchronously through the AddCaseCallback given to the presenter
        // in onCreate.
        presenter.addMedicalCase(className, requestBean);

    }

    /**
     * 描述：初始化高度和体重
     */
    private void initHeightWeightPicker() {
        // The first column lists heights 30 to 300 cm (271 entries). The second lists weights 1 to
        // 300 kg, linked only once, so heights index into the list at position 0 and do not get
        // separate weight lists.
        heightWeightPicker = new OptionsPickerView<String>(context);
        final ArrayList heights = new ArrayList();
        final ArrayList weights = new ArrayList();
        ArrayList<ArrayList<String>> linkHeight = new ArrayList<ArrayList<String>>();
        for (int i = 30; i <= 300; i++) {
            heights.add(i + "cm");
        }
        for (int i = 1; i <= 300; i++) {
            weights.add(i + "kg");
        }
        linkHeight.add(weights);
        heightWeightPicker.setPicker(heights, linkHeight, false);
        heightWeightPicker.setTitle("请选择身高和体重");
        heightWeightPicker.setCyclic(false, false, false);
        heightWeightPicker.setCancelable(true);
        // These are list indices, not values: height index 140 is "170cm" because heights start at
        // 30, and weight index 59 is "60kg" because weights start at 1.
        heightWeightPicker.setSelectOptions(140, 59);
        heightWeightPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Each label drops its two-letter unit suffix before parsing: "170cm" becomes 170.
                // The row shows both labels joined by "&", as in "170cm&60kg".
                String heightText = (String) heights.get(options1);
                String weightText = (String) weights.get(option2);
                heightWeightTxt.setText(heightText + "&" + weightText);
                height = Integer.valueOf(heightText.substring(0, heightText.length() - 2));
                weight = Integer.valueOf(weightText.substring(0, weightText.length() - 2));
                // Area is recomputed on each pick and shown with an m² suffix; for 170 cm and 60
                // kg that is 1.6521m².
                bodySurfaceArea = calculateBodySurfaceArea(height, weight);
                bodySurfaceAreaTxt.setText(bodySurfaceArea + "m²");
            }
        });
    }

    /**
     * 描述：体表面积计算
     * 体表面积(㎡)=0.0061 * 身高（cm）+ 0.0128 * 体重（kg）- 0.1529
     */
    private double calculateBodySurfaceArea(double height, double weight) {
        // For 170 cm and 60 kg: 0.0061*170 = 1.037 and 0.0128*60 = 0.768, and 1.037 + 0.768 -
        // 0.1529 = 1.6521. The smallest picker pair, 30 cm and 1 kg, still gives a positive
        // 0.0429.
        double bodyArea = 0.0061 * height + 0.0128 * weight - 0.1529;
        // BigDecimal rounds half up to 4 decimal places, so the shown and sent area never carries
        // long binary fractions.
        BigDecimal bigDecimal = new BigDecimal(bodyArea).setScale(4, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * 描述：修改疗程提示
     */
    void updateStageHint() {
        // The hint depends only on whether sickKindTxt is empty, so callers must set that text
        // before calling this.
        if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
            stageTxt.setHint("请先填写病种");
        } else {
            stageTxt.setHint("未填写");
        }
    }

    /**
     * 描述：选择性别
     */
    private void showSexPicker() {
        // A new picker is built on each tap with two options and the first one preselected. A pick
        // stores the value, shows it, marks the form changed and refreshes the save state.
        OptionsPickerView<String> sexPickerView = new OptionsPickerView<String>(this);
        final ArrayList options = new ArrayList();
        options.add("男");
        options.add("女");
        sexPickerView.setPicker(options);// 添加数据源
        sexPickerView.setTitle("请选择性别");
        sexPickerView.setCyclic(false);
        sexPickerView.setCancelable(true);
        sexPickerView.setSelectOptions(0);
        sexPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String sex = (String) options.get(options1);
                // The local variable shadows the field, so the field has to be assigned through
                // the qualified this.
                AddNewMedicalCasesActivity.this.sex = sex;
                hasChanges = true;
                sexTxt.setText(AddNewMedicalCasesActivity.this.sex);
                updateSaveButtonState();
            }
        });
        sexPickerView.show();
    }

    /**
     * 描述：更新保存按钮状态
     */
    boolean updateSaveButtonState() {
        // Saving needs a name, a sick kind and a sex; phone, age, height, stage and dates are
        // optional. The button turns blue when saving is possible and gray when it is not. Callers
        // in this class ignore the returned value.
        if (!TextUtils.isEmpty(userNameTxt.getText()) &&
                !TextUtils.isEmpty(sickKindTxt.getText()) &&
                !TextUtils.isEmpty(sexTxt.getText())) {
            canSave = true;
            saveBtn.setTextColor(getResources().getColor(R.color.blue));
        } else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            canSave = false;
        }
        return canSave;
    }

    /**
     * 描述：显示个人史
     */
    private void loadPersonHistory(List<CourseProfileDataBean> datas) {
        // Existing boxes are removed first, so a reload never duplicates them. A null or empty
        // list leaves the layout empty, and the personal-history field is then never sent.
        personHistoryFlowLayout.removeAllViews();
        if (datas == null || datas.size() < 1) {
            return;
        }
        LayoutInflater inflater = getLayoutInflater();
        for (CourseProfileDataBean data : datas) {
            // Each box is inflated without a parent and takes its label from the personal-history
            // text; sendAddCaseRequest later casts every child of this layout back to CheckBox.
            CheckBox checkBox = (CheckBox) inflater.inflate(R.layout.widget_checkbox_check_item, null);
            checkBox.setText(data.getPersonalHistorys());
            // The tag carries the cid that sendAddCaseRequest collects from checked boxes.
            checkBox.setTag(data.getPatientCid());
            personHistoryFlowLayout.addView(checkBox);
        }
    }

    /**
     * 类描述：新增病例返回
     * 
     */
    class AddCaseCallback extends MedicalCaseCallback {

        @Override
        public void onSuccess(final AddMedicalCaseRespBean.ResultJson.Data data) {
            dismissProgressDialog();
            // The result and broadcast are sent only after the success toast finishes, so the
            // screen stays visible until then.
            Alert.getInstance(context).showSuccess(getResources().getString(R.string.tianjiachenggong_string),
                    new MToast.Callback() {
                        @Override
                        public void finished() {
                            // patientData is set in sendAddCaseRequest before the request goes
                            // out; if it were null, only the toast would show and the screen would
                            // stay open.
                            if (patientData != null) {
                                patientData.setPatientCid(data.getPatientCid());
                                patientData.setPatientName(data.getPatientName());
                                Intent intent = new Intent();
                                intent.putExtra("caseParam", GsonHelp.objectToJsonString(patientData));
                                // The caller gets the sent request data as JSON, with the patient
                                // cid and name now taken from the server response.
                                // EmesisPreventActivity.addPatientRequestCode is used as the
                                // result code.
                                setResult(EmesisPreventActivity.addPatientRequestCode, intent);
                                // 新增病例刷新通知
                                Intent it = new Intent();
                                // Listeners for this action receive amend_content 256 and the
                                // response data under amend_add, and then this screen closes.
                                it.setAction("PatientInfo_amend_Doctor");
                                it.putExtra("amend_content", 256);
                                it.putExtra("amend_add", data);
                                sendBroadcast(it);
                                AddNewMedicalCasesActivity.this.finish();
                            }
                        }
                    });
        }

        @Override
        public void onFail(String error) {
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later), false);
        }

        @Override
        public void onSysFail(int sysCode, String sysError) {
            // sysCode and sysError are not shown; the user only sees the generic failure message.
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later), false);
        }

    }

}
