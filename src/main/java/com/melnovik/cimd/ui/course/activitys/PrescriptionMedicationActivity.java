/*
 * Screen for entering or editing a prescription-medication record: diagnosis kind, stage,
 * outpatient or inpatient type, visit date, hospital, doctor, photos and a list of medicines.
 * onCreate reads the mode from the intent, and initData fills the fields either from an existing
 * course record (edit) or from patient and user info (add), then attaches the adapters and text
 * watchers. Picker screens report back through onActivityResult, and the photo and medicine
 * adapters report changes through the shared handler; most change paths end in updateSaveState,
 * which recomputes canSave and recolours the save button. Saving sends the request built by
 * sendSaveRequest, and SaveResultCallback hands the updated record back to the caller with result
 * 102 in edit mode or 103 in add mode. isDirty, set by edits, decides whether leaving asks for
 * confirmation.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.example.customxunfeivoicelibrary.utils.SpeechHelper;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.callback.PrescriptionSaveCallback;
import com.melnovik.cimd.ui.course.activitys.loader.MoretendencyLoader;
import com.melnovik.cimd.ui.course.dao.SickReactionRequester;
import com.melnovik.cimd.ui.course.adapters.AddMedicationAdapter;
import com.melnovik.cimd.ui.course.beans.SickReactionRelList;
import com.melnovik.cimd.ui.course.beans.request.PrescriptionMedicationReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.personalcenter.activitys.SelectHospitalActivity;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.photo.adapter.ReviewImageFiveAdapter;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.ShowPhotoUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
/**
 * 处方用药
 */
public class PrescriptionMedicationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * ButterKnife.bind in onCreate fills each field; the Txt views show the chosen values, and
     * tapping a Layout row opens its picker through onClick.
     */
    @Bind(R.id.sickKindTxt)
    TextView sickKindTxt;//诊断（病种）
    @Bind(R.id.sickKindLayout)
    LinearLayout sickKindLayout;

    @Bind(R.id.stageTxt)
    TextView stageTxt;//所处阶段
    @Bind(R.id.stageLayout)
    LinearLayout stageLayout;

    @Bind(R.id.medicalTypeTxt)
    TextView medicalTypeTxt;//病历类型
    @Bind(R.id.medicalTypeLayout)
    LinearLayout medicalTypeLayout;

    @Bind(R.id.diagnosisDateTxt)
    TextView diagnosisDateTxt;//就诊日期
    @Bind(R.id.diagnosisDateLayout)
    LinearLayout diagnosisDateLayout;

    @Bind(R.id.diagnosisHospitalTxt)
    TextView diagnosisHospitalTxt;//医院名称
    @Bind(R.id.diagnosisHospitalLayout)
    LinearLayout diagnosisHospitalLayout;

    @Bind(R.id.diagnosisDoctorTxt)
    TextView diagnosisDoctorTxt;//主管医生
    @Bind(R.id.diagnosisDoctorLayout)
    LinearLayout diagnosisDoctorLayout;

    /**
     * Shows imageList through imageAdapter; setSelectedImage replaces this adapter each time a
     * photo is added.
     */
    @Bind(R.id.diagnosisGridView)
    MyGridView diagnosisGridView;// 照片

    @Bind(R.id.yongyaoqingkuangTxt)
    TextView yongyaoqingkuangTxt;//用药情况

    /**
     * Shows medicinalList through medicationAdapter; rows are added in onClick and removed through
     * handler message 2.
     */
    @Bind(R.id.addMedicineListView)
    MyListView addMedicineListView;//添加用药listView
    @Bind(R.id.addMedicineBtn)
    LinearLayout addMedicineBtn;//添加用药按钮

    @Bind(R.id.saveBtn)
    TextView saveBtn;
    /**
     * Created in onCreate and handed to medicationAdapter before the list is shown.
     */
    private SpeechHelper speechHelper;

    /**
     * Set when the add tile in the grid is tapped and read again when request 11 returns, to build
     * the path of the new image file.
     */
    String photoFileName = "";
    /**
     * Filled with the current time in milliseconds, so a time of 1234 gives "1234.png".
     */
    private String photoNamePattern = "%d.png";
    ReviewImageFiveAdapter imageAdapter = null;

    DisplayImageOptions defaultPic = null;

    private String simpleName;
    /**
     * Epoch milliseconds; it is sent as is and formatted as yyyy-MM-dd for display.
     */
    private Long dataDate;//就诊日期
    private String stageName = "";//所处阶段名称
    /**
     * Each cid and name pair is kept in fields rather than read back from the text views, because
     * both the request and the returned record need the cid and the name.
     */
    private String stageCid = "";//所处阶段cid

    private String sickKindName = "";//病种名称
    private String sickKindCid = "";//病种Cid

    private String hospitalName = "";//医院名称
    private String hospitalCid = "";//医院Cid

    private String unusedText = "";

    private String medicalTypeName = "";//病历类型（门诊住院）
    /**
     * Holds "8" or "9" as text; onSuccess parses it back into an int, so it must stay numeric.
     * medicalTypeName is the label that goes with it.
     */
    private String casehisKind = "";//病历类型

    /**
     * Recomputed by updateSaveState; onClick clears it while a save request is in flight, and the
     * failure callbacks set it again.
     */
    boolean canSave = false;
    /**
     * Read from the "isAddComming" extra; it decides which extras initData reads, whether a record
     * cid is sent and which result code is returned.
     */
    boolean isAddMode = false;
    boolean isDirty = false;//表示编辑过数据

    /**
     * Photo entries followed by a "btn"-tagged add tile while the list has fewer than 9 entries;
     * the save check, the request, the returned record and the viewer all skip the tile.
     */
    List<ImageSelectBean> imageList = null;
    UserInfo userInfo;
    PatientInfo patientInfo;
    CourseListRespBean.ResultJsonBean.DataBean courseData;
    List<CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean> medicinalList;
    AddMedicationAdapter medicationAdapter;

    /**
     * Reaction lists grouped by sickness kind, loaded once in initData; findReactionList picks the
     * one for the current sickKindCid.
     */
    List<SickReactionRelList> reactionRelList;

    /**
     * Stays -1 when the extra is missing; it is only echoed back in the result in edit mode.
     */
    private int editPosition;//保存选中的编辑病例列表的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before initData, which writes into the bound views right away.
        ButterKnife.bind(this);

        isAddMode = getIntent().getBooleanExtra("isAddComming", false);
        editPosition = getIntent().getIntExtra("INTENT_EDIT_POSITION", -1);
        simpleName = PrescriptionMedicationActivity.class.getSimpleName();
        // Read before initData because add mode takes the hospital and doctor name from this user.
        userInfo = new UserInfoStore(context).getUserInfo();

        speechHelper = new SpeechHelper(this);
        initData();
        // Runs after initData because it reads the sick-kind text that initData has just set.
        updateStageHint();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The reaction data must be loaded before the medication adapter is built, because
        // findReactionList reads it.
        reactionRelList = new SickReactionRequester(context).loadSickReactionData().getSickReactionRelList();
        medicinalList = new ArrayList<>();
        imageList = new ArrayList<>();
        if (!isAddMode) {
            // Edit mode requires the existing record under "INTENT_COURSE_DATA_BEAN"; the fields
            // below are all read from it.
            courseData = (CourseListRespBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
            sickKindCid = courseData.getSicknessKindCid();
            sickKindName = courseData.getSicknessKindName();
            stageCid = courseData.getStageCid();
            stageName = courseData.getStageName();

            // Only 8 and 9 are kept as they are; any other stored kind falls back to "8" with the
            // label 门诊, so casehisKind is always "8" or "9".
            if (courseData.getCasehisKind() == 8) {
                casehisKind = courseData.getCasehisKind() + "";
                medicalTypeName = "门诊";
            } else if (courseData.getCasehisKind() == 9) {
                casehisKind = courseData.getCasehisKind() + "";
                medicalTypeName = "住院";
            } else {
                casehisKind = "8";
                medicalTypeName = "门诊";
            }
            hospitalName = courseData.getHospitalName();
            hospitalCid = courseData.getHospitalCid();
            // A record whose date is zero or negative gets the current time instead.
            if (courseData.getDataDate() > 0) {
                dataDate = courseData.getDataDate();//就诊日期
            } else {
                dataDate = new Date(System.currentTimeMillis()).getTime();
            }
            diagnosisDoctorTxt.setText(courseData.getDoctorName());
            stageTxt.setText(stageName);//所处阶段
            medicalTypeTxt.setText(courseData.getStageName());
            sickKindTxt.setText(sickKindName);//病种名字
            diagnosisHospitalTxt.setText(hospitalName);//所住医院


            // The record's own medicine list replaces the empty one, so the adapter shows the
            // medicines that are already saved.
            medicinalList = courseData.getMedicinalList();
            defaultPic = ImageUploadHelper.createDisplayOptions(R.drawable.pic_moren);
            ImageSelectBean bean = null;
            // Each stored image becomes an entry in state '2' with its server url and the tag
            // "serverurl", so it counts as a finished photo in updateSaveState and goes into the
            // request unchanged.
            for (int i = 0; i < courseData.getImgs().size(); i++) {
                bean = new ImageSelectBean();
                bean.setImg(null);
                bean.setPercent(0);
                bean.setState('2');
                bean.setTag("serverurl");
                bean.setServerUrl(courseData.getImgs().get(i));
                imageList.add(bean);
            }
        } else {
            // In add mode the "INTENT_PATIENT_CID" extra holds a whole PatientInfo object, from
            // which kind and stage are taken.
            patientInfo = (PatientInfo) getIntent().getSerializableExtra("INTENT_PATIENT_CID");

            sickKindCid = patientInfo.getSicknessCid();
            sickKindName = patientInfo.getSicknessName();
            // The stage is copied only when the patient has a stage cid; otherwise both stage
            // fields stay empty.
            if (!StringUtil.isEmpty(patientInfo.getStageCid())) {
                stageCid = patientInfo.getStageCid();
                stageName = patientInfo.getStage();
            }
            stageTxt.setText(stageName);//所处阶段
            sickKindTxt.setText(sickKindName);//病种名字

            casehisKind = "8";
            medicalTypeName = "门诊";

            dataDate = new Date(System.currentTimeMillis()).getTime();
            // The hospital cid is copied even when it is empty, but the name is replaced only when
            // the user has a non-empty hospital name.
            hospitalCid = userInfo.getHospitalCid();
            if (!StringUtil.isEmpty(userInfo.getHospital()))
                hospitalName = userInfo.getHospital();
            diagnosisHospitalTxt.setText(hospitalName);//所住医院
            diagnosisDoctorTxt.setText(userInfo.getUserName());

        }
        // The adapter gets the reaction list for the current sick kind, which can be null when no
        // kind matches, and the handler it reports changes through.
        medicationAdapter = new AddMedicationAdapter(context, medicinalList, findReactionList(), handler);
        medicationAdapter.setSpeechHelper(speechHelper);
        addMedicineListView.setAdapter(medicationAdapter);
        // The add tile goes last only while there are fewer than 9 entries, so an edited record
        // with 9 stored images shows no tile.
        if (imageList.size() < 9) {
            ImageSelectBean bean = new ImageSelectBean();
            bean.setTag("btn");
            bean.setPercent(100);
            bean.setState('2');
            bean.setUrl("");
            imageList.add(bean);
        }
        // Four columns share the screen width minus 60dp; for example, 1080 px with 60dp
        // converting to 180 px gives (1080 - 180) / 4 = 225 px per image.
        int imageWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 60.0F)) / 4;
        imageAdapter = new ReviewImageFiveAdapter(PrescriptionMedicationActivity.this, imageList, handler, imageWidth);
        diagnosisGridView.setAdapter(imageAdapter);
        diagnosisGridView.setOnItemClickListener(this);

        diagnosisDateTxt.setText(DateFormatUtils.dateToString(dataDate, "yyyy-MM-dd"));
        // Sets the type label from medicalTypeName for both modes, replacing any text set on this
        // view earlier.
        medicalTypeTxt.setText(medicalTypeName);

        // The watchers are added only after all the initial setText calls above, so filling the
        // form does not set isDirty; any later change, including a picker result, marks the form
        // dirty and rechecks saving.
        sickKindTxt.addTextChangedListener(textWatcher);
        stageTxt.addTextChangedListener(textWatcher);
        medicalTypeTxt.addTextChangedListener(textWatcher);
        diagnosisDateTxt.addTextChangedListener(textWatcher);
        diagnosisHospitalTxt.addTextChangedListener(textWatcher);
        diagnosisDoctorTxt.addTextChangedListener(textWatcher);

        // Gives the save button its starting colour and canSave its starting value.
        updateSaveState();

    }

    /**
     * Scans every entry and keeps the last one whose sickness-kind cid equals sickKindCid; it
     * returns null when the list is empty or no entry matches.
     */
    private List<SickReactionRelList.ReactionList> findReactionList() {
        List<SickReactionRelList.ReactionList> reactionList =null;
        for (int i=0;i<reactionRelList.size();i++){
            if (StringUtil.isEquals(reactionRelList.get(i).getSicknessKindCid(),sickKindCid)){
                reactionList= reactionRelList.get(i).getReactionList();
            }
        }
        return reactionList;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_prescriptionmedication;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    @OnClick({R.id.back, R.id.sickKindLayout, R.id.saveBtn, R.id.stageLayout, R.id.medicalTypeLayout,
            R.id.diagnosisDateLayout, R.id.diagnosisHospitalLayout, R.id.diagnosisDoctorLayout, R.id.addMedicineBtn})
    public void onClick(View v) {
        // Each entry call here is paired with onClickEventExit; the early return in the stage
        // branch calls exit itself to keep the pair.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                confirmExit();
                break;
            case R.id.saveBtn:
                // Taps are ignored while canSave is false, which includes the time a save request
                // is still pending.
                if (canSave) {
                    boolean isCompleteTem = true;
                    if (medicinalList != null) {
                        // Any medicine with an empty name blocks the save and shows a dialog
                        // instead; an empty medicine list passes this check.
                        for (int i = 0; i < medicinalList.size(); i++) {
                            if (StringUtil.isEmpty(medicinalList.get(i).getMedicinalName())) {
                                isCompleteTem = false;
                            }
                        }
                    }
                    if (isCompleteTem) {
                        // Cleared before sending, so further taps do nothing until a failure
                        // callback sets it again.
                        canSave = false;
                        showProgressDialog();
                        sendSaveRequest();
                    } else {
                        DialogUtils.showOneButtonDialog(context, new AlertDialogCallback(context) {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public String getConfirmText() {
                                return "我知道了";
                            }

                            @Override
                            public String getMessage() {
                                return "你忘记填药品名啦";
                            }
                        });
                    }
                }
                break;
            case R.id.sickKindLayout:
                // Opens the kind picker with the current cid; its answer arrives in
                // onActivityResult as request 2.
                intent = new Intent(context, SickKindActivity.class);
                intent.putExtra("sickKindCid", sickKindCid);
                intent.putExtra("action", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.stageLayout:
                // A stage can only be chosen once a kind is set, because the stage picker is given
                // sickKindCid; the stage hint tells the user the same.
                if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                intent = new Intent(context, CureStageActivity.class);
                intent.putExtra("stageCid", stageCid);
                intent.putExtra("sickKindCid", sickKindCid);
                intent.putExtra("action", 1);
                // The chosen stage comes back as request 4.
                startActivityForResult(intent, 4);
                break;
            case R.id.diagnosisDateLayout:
                hideKeyboard();
                showDatePicker();
                break;
            case R.id.medicalTypeLayout:
                hideKeyboard();
                showMedicalTypePicker();
                break;
            case R.id.diagnosisHospitalLayout:
                intent = new Intent(context, SelectHospitalActivity.class);
                intent.putExtra("hosCid", hospitalCid);
                // The hospital answer comes back under SelectHospitalActivity.REQUEST_CODE.
                startActivityForResult(intent, SelectHospitalActivity.REQUEST_CODE);
                break;

            case R.id.diagnosisDoctorLayout:
                intent = new Intent(context, UpdateDoctorNameActivity.class);
                intent.putExtra("doctorName", diagnosisDoctorTxt.getText().toString());
                // Sends the doctor name currently shown; the edited name comes back as request 1.
                this.startActivityForResult(intent, 1);
                break;
            case R.id.addMedicineBtn:
                // Marked dirty here because the text watchers cover only the six form fields, not
                // the medicine rows.
                isDirty = true;
                // The new row starts with an empty name, so saving stays blocked by the name check
                // until the user fills it in.
                CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean bean = new CourseListRespBean.ResultJsonBean.DataBean.MedicinalListBean();
                bean.setMedicinalName("");
                bean.setMedicinalRegu("");
                medicinalList.add(bean);
                medicationAdapter.notifyDataSetChanged();
                updateSaveState();
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 返回
     */
    private void confirmExit() {
        //如果用户已编辑过数据，需要提示退出确认框
        if (isDirty) {
            // The screen closes only through onConfirm; dismissing the dialog leaves the user on
            // the form.
            DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
                @Override
                public void onConfirm() {//确定
                    StringUtil.hideSoftInput(context);
                    finish();
                }

                @Override
                public String getMessage() {
                    return "返回后当前内容将不保存\n确定要返回吗？";
                }
            });
        } else {//无数据编辑就不弹出退出框，直接退出即可。
            StringUtil.hideSoftInput(context);
            finish();
        }
    }

    /**
     * Receives the outcome of the request sent by sendSaveRequest and returns the saved record to
     * the calling screen.
     */
    public class SaveResultCallback extends PrescriptionSaveCallback {
        @Override
        public void onSuccess(String data) {
            dismissProgressDialog();
            Intent intent = new Intent();
            // In add mode there is no record yet, so a new one is made with the id returned in
            // data and record type 3; in edit mode the list position is passed back so the caller
            // can replace that row.
            if (courseData == null) {
                //添加模式，新建病历数据
                courseData = new CourseListRespBean.ResultJsonBean.DataBean();
                courseData.setCasehisCid(data);
                courseData.setCasehisType(3);//处方用药病历类型
            } else {
                intent.putExtra("INTENT_EDIT_POSITION", editPosition);//编辑模式传递位置给编辑病例的列表
            }

            // Copies every form value into the record so the caller can show the change without
            // reloading it.
            courseData.setCasehisKind(Integer.parseInt(casehisKind));
            courseData.setHospitalName(hospitalName);
            courseData.setHospitalCid(hospitalCid);
            courseData.setSicknessKindName(sickKindName);
            courseData.setSicknessKindCid(sickKindCid);
            courseData.setStageName(stageName);
            courseData.setStageCid(stageCid);
            courseData.setDataDate(dataDate);
            courseData.setUpdateDate(new Date(System.currentTimeMillis()).getTime());
            courseData.setDoctorName(diagnosisDoctorTxt.getText().toString());
            List<String> imgs = new ArrayList<>();
            // Keeps the server urls of all entries except the add tile, the same set the request
            // sent.
            for (int i = 0; i < imageList.size(); i++) {
                if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                    imgs.add(imageList.get(i).getServerUrl());
                }
            }
            courseData.setImgs(imgs);
            courseData.setMedicinalList(medicinalList);
            intent.putExtra("INTENT_COURSE_DATA_BEAN", courseData);
            // 102 marks an edit and 103 an addition; both return the record under
            // "INTENT_COURSE_DATA_BEAN".
            if (!isAddMode) {
                setResult(102, intent);
            } else {
                setResult(103, intent);
            }

            Alert.getInstance(context).showSuccess("保存成功", true);
        }

        @Override
        public void onFail(String error) {
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later));
            // Setting canSave again lets the user retry after a network error.
            canSave = true;
        }

        @Override
        public void onSysFail(int failTp, String error) {
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
            // Same recovery as onFail, with a failure message instead of a warning.
            canSave = true;
        }
    }

    ;

    private void showDatePicker() {
        final TimePickerView pvTime = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        // Years are limited to 1940 to 2030, and the picker opens on today rather than on the date
        // already chosen.
        pvTime.setRange(1940, 2030);
        pvTime.setTime(new Date(System.currentTimeMillis()));
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("请选择确诊日期");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both the stored millis and the label are updated; changing the label also marks
                // the form dirty through the text watcher.
                dataDate = date.getTime();
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }
        });
        pvTime.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the key, so the default back handling cannot close the
            // screen without the dialog.
            return true;
        }
        // Back goes through confirmExit. Other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handed to both adapters; message 1 rechecks saving, 20 removes a photo, 50 marks the form
     * dirty and 2 removes a medicine, each by index in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateSaveState();
                    break;
                case 20:
                    // After a removal the tile returns only when the list has dropped to 8 entries
                    // and the last one is not already the tile; for example, 9 photos minus one
                    // leaves 8, so a tile is added back, while 5 photos and a tile minus one photo
                    // stays at 5.
                    imageList.remove(msg.arg1);
                    if (imageList.size() == 8 && !StringUtil.isEquals(imageList.get(imageList.size() - 1).getTag(), "btn")) {
                        ImageSelectBean bean = new ImageSelectBean();
                        bean.setTag("btn");
                        bean.setPercent(100);
                        bean.setState('2');
                        bean.setUrl("");
                        imageList.add(bean);
                    }
                    imageAdapter.notifyDataSetChanged();
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSaveState();
                    break;
                case 50:
                    // Only marks the form dirty; the save state is not rechecked for this message.
                    isDirty = true;
                    break;

                case 2:
                    isDirty = true;
                    // The row at arg1 is removed from the list this screen saves, and the list
                    // view is refreshed to match.
                    medicinalList.remove(msg.arg1);
                    medicationAdapter.notifyDataSetChanged();
                    updateSaveState();
                    break;
            }
        }
    };

    void sendSaveRequest() {
        MoretendencyLoader loader = new MoretendencyLoader(context, new SaveResultCallback());
        PrescriptionMedicationReqBean prescriptionMedicationReqBean = new PrescriptionMedicationReqBean();

        PrescriptionMedicationReqBean.JsonData jsonData = new PrescriptionMedicationReqBean.JsonData();
        // The record cid is sent only in edit mode; in add mode the server's reply supplies the
        // new cid in onSuccess.
        if (!isAddMode) {
            jsonData.setCasehisCid(courseData.getCasehisCid());
        }
        if (isAddMode) {
            jsonData.setPatientCid(patientInfo.getPatientCid());
        } else {
            // In edit mode the same extra key holds the patient cid as plain text, while in add
            // mode it holds a PatientInfo object.
            jsonData.setPatientCid(getIntent().getStringExtra("INTENT_PATIENT_CID"));
        }
        // Kind "8" is sent as practice key "1" and every other kind as "2".
        if (StringUtil.isEquals("8", casehisKind)) {
            jsonData.setPracticeKey("1");
        } else {
            jsonData.setPracticeKey("2");
        }
        jsonData.setPracticeName(medicalTypeName);
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        jsonData.setAccountCid(new AccountCidProvider(context).getAccountCid());
        jsonData.setSicknessKindCid(sickKindCid);
        jsonData.setSicknessKindName(sickKindName);
        jsonData.setStageCid(stageCid);
        jsonData.setStageName(stageName);
        jsonData.setDataDate(dataDate);
        jsonData.setHospitalCid(hospitalCid);
        jsonData.setHospitalName(hospitalName);
        jsonData.setDoctorName(diagnosisDoctorTxt.getText().toString());
        // Skips the add tile; because saving is allowed only when no entry is in state 0 or 1,
        // these are the urls of finished photos.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                imgs.add(imageList.get(i).getServerUrl());
            }
        }
        jsonData.setImgs(imgs);
        List<PrescriptionMedicationReqBean.JsonData.MedicinalList> medicinalList1 = new ArrayList<>();
        // Each medicine is copied field by field into the request shape; bad reactions are copied
        // only when the row has a list, otherwise the field is left unset.
        for (int i = 0; i < medicinalList.size(); i++) {
            PrescriptionMedicationReqBean.JsonData.MedicinalList medicinal = new PrescriptionMedicationReqBean.JsonData.MedicinalList();
            medicinal.setCid(medicinalList.get(i).getCid());
            medicinal.setMedicinalName(medicinalList.get(i).getMedicinalName());
            medicinal.setMedicinalRegu(medicinalList.get(i).getMedicinalRegu());
            medicinal.setReactionCid(medicinalList.get(i).getReactionCid());
            if (medicinalList.get(i).getBadReactionList()!=null){
                List<PrescriptionMedicationReqBean.JsonData.MedicinalList.BadReactionList> badReactionList = new ArrayList<>();
                for (int j = 0; j < medicinalList.get(i).getBadReactionList().size(); j++) {
                    PrescriptionMedicationReqBean.JsonData.MedicinalList.BadReactionList badReactionListModel=new PrescriptionMedicationReqBean.JsonData.MedicinalList.BadReactionList();
                    badReactionListModel.setCid(medicinalList.get(i).getBadReactionList().get(j).getCid());
                    badReactionListModel.setContent(medicinalList.get(i).getBadReactionList().get(j).getContent());
                    badReactionList.add(badReactionListModel);
                }
                medicinal.setBadReactionList(badReactionList);
            }
            medicinalList1.add(medicinal);
        }
        jsonData.setMedicinalList(medicinalList1);


        prescriptionMedicationReqBean.setJsonData(jsonData);

        loader.sendRequest(simpleName, prescriptionMedicationReqBean);
    }

    /**
     * 显示病历类型选择
     */
    private void showMedicalTypePicker() {
        // Offers two choices; index 0 maps to kind "8" and any other index to "9", and the wheel
        // always opens on index 0 whatever is already chosen.
        final OptionsPickerView pvOptions = new OptionsPickerView(context);
        final ArrayList<String> options = new ArrayList<>();
        options.add("门诊");
        options.add("住院");
        pvOptions.setPicker(options);
        pvOptions.setTitle("请选择病历类型");
        pvOptions.setCyclic(false);
        pvOptions.setCancelable(true);
        pvOptions.setSelectOptions(0);
        //设置选择的值
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                medicalTypeName = options.get(options1);
                casehisKind = "8";
                if (!StringUtil.isEquals(options.get(options1), "门诊")) {
                    casehisKind = "9";
                }
                medicalTypeTxt.setText(medicalTypeName);

            }
        });

        pvOptions.show();
    }

    /**
     *  保存按钮是否可点击状态
     * @return 是否可保存
     */
    public boolean updateSaveState() {
        boolean isComplete = true;
        if (imageList == null) {
            isComplete = false;
        }
        if (isComplete) {
            List<String> imgs = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                    // The state is a char, so '2' becomes the string "2" and then the number 2;
                    // only non-tile entries in that state count as photos.
                    if (Integer.parseInt(imageList.get(i).getState() + "") == 2) {
                        imgs.add(imageList.get(i).getServerUrl());
                    }
                }
            }
            if (imgs.size() > 0) {
                isComplete = true;
            } else {
                isComplete = false;
            }
        }
        // A kind must be set, and at least one finished photo or one medicine row must exist.
        if (!TextUtils.isEmpty(sickKindTxt.getText()) && (isComplete || medicinalList.size() > 0)) {
            canSave = true;
            if (imageList != null) {
                for (int i = 0; i < imageList.size(); i++) {
                    // Any entry still in state 0 or 1 keeps canSave false, even when every other
                    // condition holds.
                    if (Integer.parseInt(imageList.get(i).getState() + "") == 0 || Integer.parseInt(imageList.get(i).getState() + "") == 1) {
                        canSave = false;
                    }
                }
            }

            if (canSave) {
                saveBtn.setTextColor(getResources().getColor(R.color.blue));
            } else {
                saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            }
        } else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            canSave = false;
        }
        return canSave;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is dismissed for every result, including ones for the other pickers.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // Request 10 only needs returned data: the Uri is turned into a string in the background,
        // a null Uri adds nothing, and the image enters the list in state '0' with a local url and
        // no server url.
        if (requestCode == 10 && data != null) {
            // 取返回数据中的图片地址
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg0) {
                    Uri originalUri = data.getData();
                    return originalUri == null ? null : originalUri.toString();
                }

                @Override
                protected void onPostExecute(String url) {
                    if (url == null) {
                        return;
                    }
                    ImageSelectBean bean = new ImageSelectBean();
                    bean.setImg(null);
                    bean.setPercent(0);
                    bean.setState('0');
                    bean.setTag("");
                    bean.setUrl(url);
                    bean.setServerUrl("");
                    setSelectedImage(bean, true);
                }
            };
            NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // 取临时目录中以 photoFileName 命名的图片
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg0) {
                    return FileSystemManager.getPatientImgPathTemp(context) + photoFileName;
                }

                @Override
                protected void onPostExecute(String filePath) {
                    ImageSelectBean bean = new ImageSelectBean();
                    bean.setImg(null);
                    bean.setPercent(0);
                    bean.setState('0');
                    bean.setTag("");
                    bean.setUrl(filePath);
                    bean.setServerUrl("");
                    setSelectedImage(bean, true);
                }
            };
            NBSAsyncTaskInstrumentation.execute(task, new Void[0]);
        }
        if (requestCode == 2 && data != null) {
            sickKindName = data.getStringExtra("sickKind");
            // The stage is cleared only when the kind cid actually changes, because a stage is
            // chosen for a particular kind.
            if (!StringUtil.isEquals(sickKindCid, data.getStringExtra("sickKindCid"))) {
                stageTxt.setText("");
                stageCid = "";
                stageName = "";
            }
            sickKindCid = data.getStringExtra("sickKindCid");
            sickKindTxt.setText(sickKindName);//病种名称
            sickKindTxt.setTag(sickKindCid);//病种cid

            // Each medicine loses its chosen reaction, because the reaction list now comes from
            // the new kind and the old choice may not exist in it.
            if (medicinalList!=null){
                for (int i=0;i<medicinalList.size();i++){
                    medicinalList.get(i).setReactionCid("");
                    medicinalList.get(i).setReactionContent("");
                }
            }
            medicationAdapter.setReactionList(findReactionList());
            medicationAdapter.notifyDataSetChanged();

            updateStageHint();
        } else if (requestCode == 1 && data != null) {
            String doctorName = data.getStringExtra("doctorName");
            diagnosisDoctorTxt.setText(doctorName);
        } else if (requestCode == SelectHospitalActivity.REQUEST_CODE && data != null) {
            HospitalBean hospitalBean = (HospitalBean) data.getSerializableExtra(SelectHospitalActivity.EXTRA_HOSPITAL_INFO);
            // A missing bean keeps the previous hospital, but the label is still set again from
            // the fields.
            if (hospitalBean != null) {
                hospitalName = hospitalBean.getHospital();
                hospitalCid = hospitalBean.getHospitalCid();
            }
            diagnosisHospitalTxt.setText(hospitalName);
        } else if (requestCode == 4 && data != null) {
            stageName = data.getStringExtra("treatmentStage");
            stageCid = data.getStringExtra("treatmentStageCid");
            stageTxt.setText(stageName);//阶段名称
            stageTxt.setTag(stageCid);//阶段cid
        }
    }

    /**
     * Switches the hint between asking for a kind first and 未填写, matching the rule that a stage
     * can only be chosen once a kind is set.
     */
    void updateStageHint() {
        if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
            stageTxt.setHint("请先填写病种");
        } else {
            stageTxt.setHint("未填写");
        }
    }

    /**
     * Replaces the last entry, expected to be the add tile, with the new photo and then adds a
     * tile again while there are fewer than 9 entries. For example, 3 photos and a tile become 4
     * photos and a tile, while 8 photos and a tile become 9 photos with no tile.
     */
    final void setSelectedImage(ImageSelectBean bean, boolean isClick) {
        if (isClick) {
            if (bean != null) {
                // When the tile is the only entry, the list is cleared rather than having its last
                // element removed.
                if (imageList.size() == 1) {
                    imageList.clear();
                } else {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.add(bean);
            }
            if (imageList.size() < 9) {
                ImageSelectBean beanTag = new ImageSelectBean();
                beanTag.setTag("btn");
                beanTag.setPercent(100);
                beanTag.setState('2');
                beanTag.setUrl("");
                imageList.add(beanTag);
            }
            int imageWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 60.0F)) / 4;
            // A new adapter is built on every added photo instead of notifying the old one, so
            // each time it receives the current handler and image width.
            imageAdapter = new ReviewImageFiveAdapter(this, imageList, handler, imageWidth);
            diagnosisGridView.setAdapter(imageAdapter);
            updateSaveState();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        List<String> photoList = null;
        switch (parent.getId()) {
            case R.id.diagnosisGridView:
                boolean isAllAvailable;
                // A tap on the tile opens the photo dialog and passes imageList.size() - 1, the
                // number of entries before the tile.
                if (TextUtils.equals(imageList.get(position).getTag(), "btn")) {
                    if (imageList != null && imageList.size() < 10) {
                        // Builds the file name from the current millis, so a time of 1234 gives
                        // "1234.png"; request 11 reads this name back.
                        photoFileName = String.format(photoNamePattern, Calendar.getInstance().getTimeInMillis());
                        ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this, FileSystemManager.getPatientImgPathTemp(this), photoFileName, imageList.size() - 1);
                    } else {
                        Alert.getInstance(context).showWarning("上传图片以达到最大数量", false);
                    }
                } else {
                    // A tap on a photo opens the viewer only when no entry is in state 0 or 1;
                    // since the tile is last, position indexes the same photo in photoList.
                    isAllAvailable = true;
                    for (int i = 0; i < imageList.size(); i++) {
                        if (Integer.parseInt(imageList.get(i).getState() + "") == 0 || Integer.parseInt(imageList.get(i).getState() + "") == 1) {
                            isAllAvailable = false;
                        }
                    }
                    if (isAllAvailable) {
                        photoList = new ArrayList<String>();
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!TextUtils.equals(imageList.get(i).getTag(), "btn")) {
                                photoList.add(imageList.get(i).getServerUrl());
                            }
                        }
                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) photoList);
                        intent.putExtra("currentItem", position);
                        context.startActivity(intent);
                    }
                }
                break;
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    private void hideKeyboard() {
        // Does nothing unless some view has focus and a window token, because
        // hideSoftInputFromWindow needs that token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change to a watched field, including ones made by code after initData, marks the
            // form dirty and rechecks whether it can be saved.
            isDirty = true;
            updateSaveState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


}
