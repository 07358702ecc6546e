/*
 * Lets the user create or edit one diagnosis and treatment record with disease, course stage,
 * record type, date, hospital, doctor, a free-text note and a grid of photos. The fields start
 * from an existing record passed in the intent, or, when adding, from the patient and the
 * logged-in user. Sub-screens started with request codes send new values back through
 * onActivityResult. Text changes, image changes and returned results all call updateSaveState,
 * which colours the save button and sets the saveEnabled flag that onClick checks. saveRecord
 * sends the current values through MoretendencyLoader. SaveCallback copies the same values into
 * courseData and returns it to the caller with result 102 for an edit or 103 for an add.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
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

import com.example.customxunfeivoicelibrary.utils.CustomEditText;
import com.example.customxunfeivoicelibrary.utils.SpeechHelper;
import com.example.customxunfeivoicelibrary.voice.VoiceRecognizer;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.loader.MoretendencyLoader;
import com.melnovik.cimd.ui.course.activitys.callback.PrescriptionSaveCallback;
import com.melnovik.cimd.ui.course.beans.request.DiagnosisTreatmentRecordReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.personalcenter.activitys.SelectHospitalActivity;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.MyGridView;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class DiagnosisTreatmentRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Passed to startActivityForResult; onActivityResult matches them to pick the field to update.
     * The hospital screen uses SelectHospitalActivity.REQUEST_CODE instead, and photos come back
     * under 10 and 11.
     */
    private static final int REQUEST_CODE_UPDATE_DOCTOR = 1;// 更新医生名称请求码
    private static final int REQUEST_CODE_UPDATE_SICKKIND = 2;// 更新疾病请求码
    private static final int REQUEST_CODE_UPDATE_SICKKIND_STAGE = 4;// 更新病程阶段请求码

    /**
     * Compared with each image's parsed state: any image in either state keeps save disabled and
     * stops the photo viewer from opening, while state 2 counts as uploaded.
     */
    private static final int STATUS_LOADING = 0;// 上传
    private static final int STATUS_ERROR = 1;// 失败

    /**
     * Message code that messageHandler handles after a photo is deleted; arg1 carries the index to
     * remove from images.
     */
    private static final int IMG_DELETE_FINISH = 20;

    /**
     * Message code that makes messageHandler rerun updateSaveState.
     */
    private static final int SAVE_BUTTON_STATE = 1;

    @Bind(R.id.sickKindTxt)
    TextView sickKindTxt;
    @Bind(R.id.sickKindLayout)
    LinearLayout sickKindLayout;
    @Bind(R.id.stageTxt)
    TextView stageTxt;
    @Bind(R.id.stageLayout)
    LinearLayout stageLayout;
    @Bind(R.id.medicalTypeTxt)
    TextView medicalTypeTxt;
    @Bind(R.id.medicalTypeLayout)
    LinearLayout medicalTypeLayout;
    @Bind(R.id.diagnosisDateTxt)
    TextView diagnosisDateTxt;
    @Bind(R.id.diagnosisDateLayout)
    LinearLayout diagnosisDateLayout;
    @Bind(R.id.diagnosisHospitalTxt)
    TextView diagnosisHospitalTxt;
    @Bind(R.id.diagnosisHospitalLayout)
    LinearLayout diagnosisHospitalLayout;
    @Bind(R.id.diagnosisDoctorTxt)
    TextView diagnosisDoctorTxt;
    @Bind(R.id.diagnosisDoctorLayout)
    LinearLayout diagnosisDoctorLayout;
    @Bind(R.id.treatmentDetailsTxt)
    CustomEditText treatmentDetailsTxt;
    @Bind(R.id.voiceBtn)
    TextView voiceBtn;
    @Bind(R.id.diagnosisGridView)
    MyGridView diagnosisGridView;
    @Bind(R.id.saveBtn)
    TextView saveBtn;

    /**
     * Set in onItemClick just before the photo dialog opens and read again in onActivityResult to
     * find the image file in the patient temp folder.
     */
    String photoName = "";
    private String photoNameFormat = "%d.png";


    /**
     * images holds photo entries followed, while there is room, by one entry tagged "btn" that the
     * grid shows as the add tile; the adapter wraps this same list.
     */
    ReviewImageFiveAdapter adapter = null;
    List<ImageSelectBean> images = null;

    /**
     * Set only by textWatcher, and handleBack asks for confirmation only when it is true, so
     * adding or removing photos alone never triggers the prompt.
     */
    boolean contentChanged = false;

    private String tag;
    private String stageName = "";
    private String stageCid = "";//病程阶段cid
    private String sickKindName = "";//疾病类型
    private String sickKindCid = "";//疾病cid
    private String hospitalName = "";//医院名字
    private String emptyText = "";
    private String medicalTypeName = "";//病历类型名
    /**
     * Set to "1" for outpatient or "2" for inpatient in every assignment in this class, which lets
     * SaveCallback parse it as an int.
     */
    private String medicalTypeKind = "";//病历类型
    /**
     * Diagnosis date in epoch milliseconds; initData always sets it before the date text is shown.
     */
    private Long dataDate;//最终的时间

    CourseListRespBean.ResultJsonBean.DataBean courseData;
    PatientInfo patientInfo;
    private String hospitalCid;
    /**
     * Holds the last updateSaveState result; onClick clears it when a save starts, and only onFail
     * or onSysFail set it back.
     */
    boolean saveEnabled = false;
    /**
     * True when adding a new record for patientInfo, false when editing courseData; it selects the
     * prefill path, the source of the patient id and the result code.
     */
    boolean isAddComing = false;
    UserInfo userInfo;
    /**
     * Position of the edited record in the caller's list, -1 when the extra is absent; it is
     * returned only for edits.
     */
    private int editPosition ;


    private SpeechHelper voiceUtil;
    private VoiceRecognizer voiceRecognizer;

    /**
     * Recognised speech is inserted into the note through setTextInSeletedPosition instead of
     * replacing the whole text.
     */
    VoiceRecognizer.ResultListener voiceResultListener = new VoiceRecognizer.ResultListener() {

        @Override
        public void onResult(String text) {
            treatmentDetailsTxt.setTextInSeletedPosition(text);
        }

    };

    /**
     * Created while the activity is built, so it handles messages on the main thread; the image
     * adapter is given this handler.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SAVE_BUTTON_STATE:
                    updateSaveState();
                    break;
                case IMG_DELETE_FINISH:
                    images.remove(message.arg1);
                    // With nine photos the grid has no add tile, so after one is deleted eight
                    // entries remain with a photo last, and a new tile is appended. With five
                    // photos plus the tile, deleting a photo leaves the tile last and nothing is
                    // added.
                    if (images.size() == 8 && !StringUtil.isEquals(images.get(images.size() - 1).getTag(), "btn")) {
                        ImageSelectBean bean = new ImageSelectBean();
                        bean.setTag("btn");
                        bean.setPercent(100);
                        bean.setState('2');
                        bean.setUrl("");
                        images.add(bean);
                    }
                    // The adapter already wraps this list object, so notifying is enough here.
                    adapter.notifyDataSetChanged();
                    ReviewImageFiveAdapter.isDelete = true;
                    updateSaveState();
                    break;
                default:
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any change in the seven watched views counts as an edit, including text written by
            // pickers and sub-screen results.
            contentChanged = true;
            updateSaveState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must precede initViews, which writes to the bound views; userInfo is loaded
        // before initViews because initData reads it in add mode.
        ButterKnife.bind(this);
        tag = DiagnosisTreatmentRecordActivity.class.getSimpleName();
        // When the extra is missing the screen runs in edit mode.
        isAddComing = getIntent().getBooleanExtra("isAddComming", false);
        editPosition = getIntent().getIntExtra("INTENT_EDIT_POSITION",-1);
        userInfo = new UserInfoStore(context).getUserInfo();
        initViews();
        voiceUtil = new SpeechHelper(this);
    }

    private void initViews() {

        // initData runs first because it fills images, which the adapter below needs. The text
        // watchers are attached only after all initial setText calls, so prefilled values do not
        // set contentChanged.
        initData();

        // Tile width is the screen width minus 60dp, split over four columns; for example, a
        // 1080px screen where 60dp is 180px gives 225px per tile.
        adapter = new ReviewImageFiveAdapter(this, images, messageHandler, (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 60)) / 4);
        diagnosisGridView.setAdapter(adapter);
        diagnosisGridView.setOnItemClickListener(this);
        diagnosisDateTxt.setText(DateFormatUtils.dateToString(dataDate, "yyyy-MM-dd"));

        sickKindTxt.addTextChangedListener(textWatcher);
        stageTxt.addTextChangedListener(textWatcher);
        medicalTypeTxt.addTextChangedListener(textWatcher);
        diagnosisDateTxt.addTextChangedListener(textWatcher);
        diagnosisHospitalTxt.addTextChangedListener(textWatcher);
        diagnosisDoctorTxt.addTextChangedListener(textWatcher);
        treatmentDetailsTxt.addTextChangedListener(textWatcher);

        updateStageHint();
        updateSaveState();
    }

    private void initData() {
        images = new ArrayList<ImageSelectBean>();
        if (!isAddComing) {
            courseData = (CourseListRespBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("INTENT_COURSE_DATA_BEAN");
            sickKindCid = courseData.getSicknessKindCid();
            sickKindName = courseData.getSicknessKindName();
            stageCid = courseData.getStageCid();
            stageName = courseData.getStageName();

            // Kind 1 maps to outpatient and kind 2 to inpatient; any other stored value falls back
            // to outpatient "1", so the later parse in SaveCallback still succeeds.
            if (courseData.getCasehisKind() == 1) {
                medicalTypeKind = "" + courseData.getCasehisKind();
                medicalTypeName = "门诊";
            } else if (courseData.getCasehisKind() == 2) {
                medicalTypeKind = "" + courseData.getCasehisKind();
                medicalTypeName = "住院";
            } else {
                medicalTypeKind = "1";
                medicalTypeName = "门诊";
            }
            hospitalName = courseData.getHospitalName();
            hospitalCid = courseData.getHospitalCid();
            // A stored date of zero or less is replaced by the current time.
            if (courseData.getDataDate() > 0) {
                dataDate = courseData.getDataDate();
            }
            else {
                dataDate = new Date(System.currentTimeMillis()).getTime();
            }

            diagnosisDoctorTxt.setText(courseData.getDoctorName());
            treatmentDetailsTxt.setText(courseData.getNote());
            // Puts the cursor after the existing note, so dictated text lands at the end unless
            // the user moves it.
            treatmentDetailsTxt.setSelection(courseData.getNote().length());
            sickKindTxt.setText(sickKindName);
            diagnosisHospitalTxt.setText(hospitalName);
            stageTxt.setText(stageName);
            // Each stored URL becomes an entry tagged "serverurl" with state '2', the state that
            // the save and enable checks count as uploaded.
            for (int i = 0; i < courseData.getImgs().size(); i++) {
                ImageSelectBean bean = new ImageSelectBean();
                bean.setImg(null);
                bean.setPercent(0);
                bean.setState('2');
                bean.setTag("serverurl");
                bean.setServerUrl(courseData.getImgs().get(i));
                images.add(bean);
            }
        } else {
            // In add mode the "INTENT_PATIENT_CID" extra carries a whole PatientInfo; in edit mode
            // saveRecord reads the same key as a plain string.
            patientInfo = (PatientInfo) getIntent().getSerializableExtra("INTENT_PATIENT_CID");
            sickKindCid = patientInfo.getSicknessCid();
            sickKindName = patientInfo.getSicknessName();
            // The stage is copied only when the patient has one; otherwise it stays empty.
            if(!StringUtil.isEmpty(patientInfo.getStageCid()))
            {
                stageCid = patientInfo.getStageCid();
                stageName = patientInfo.getStage();
            }
            medicalTypeKind = "1";
            medicalTypeName = "门诊";
            dataDate = new Date(System.currentTimeMillis()).getTime();
            hospitalCid = userInfo.getHospitalCid();
            if (!StringUtil.isEmpty(userInfo.getHospital())) {
                hospitalName = userInfo.getHospital();
            }

            sickKindTxt.setText(sickKindName);
            stageTxt.setText(stageName);
            diagnosisHospitalTxt.setText(hospitalName);
            diagnosisDoctorTxt.setText(userInfo.getUserName());
        }

        // The add tile is appended only while there are fewer than nine entries, so nine stored
        // images leave no tile.
        if (images.size() < 9) {
            ImageSelectBean bean = new ImageSelectBean();
            bean.setTag("btn");
            bean.setPercent(100);
            bean.setState('2');
            bean.setUrl("");
            images.add(bean);
        }

        medicalTypeTxt.setText(medicalTypeName);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_diagnosistreatmentrecord;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    /**
     * Builds the request from the current fields and the note and doctor texts; the answer arrives
     * on SaveCallback.
     */
    void saveRecord() {
        MoretendencyLoader loader = new MoretendencyLoader(context, new SaveCallback());
        DiagnosisTreatmentRecordReqBean bean = new DiagnosisTreatmentRecordReqBean();
        DiagnosisTreatmentRecordReqBean.JsonData data = new DiagnosisTreatmentRecordReqBean.JsonData();
        if (!isAddComing) {
            data.setCasehisCid(courseData.getCasehisCid());
        }
        data.setPracticeKey(medicalTypeKind);
        data.setPracticeName(medicalTypeName);
        if (isAddComing) {
            data.setPatientCid(patientInfo.getPatientCid());
        } else {
            data.setPatientCid(getIntent().getStringExtra("INTENT_PATIENT_CID"));
        }
        data.setAccountType(AppConstants.ACCOUNT_TYPE);
        data.setAccountCid(new AccountCidProvider(context).getAccountCid());

        data.setSicknessKindCid(sickKindCid);
        data.setSicknessKindName(sickKindName);
        data.setStageCid(stageCid);
        data.setStageName(stageName);
        data.setDataDate(dataDate);
        data.setHospitalCid(hospitalCid);
        data.setHospitalName(hospitalName);
        data.setDoctorName(diagnosisDoctorTxt.getText().toString());
        data.setNote(treatmentDetailsTxt.getText().toString());

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            // Only entries that are not the add tile and whose state parses to 2 add their server
            // URL.
            if (!TextUtils.equals(images.get(i).getTag(), "btn") && Integer.parseInt(images.get(i).getState() + "") == 2) {
                list.add(images.get(i).getServerUrl());
            }
        }
        data.setImgs(list);
        bean.setJsonData(data);
        loader.save(tag, bean);
    }

    /**
     * Save needs a disease text plus either a note or at least one image in state 2, and no image
     * in state 0 or 1. For example, a disease with an empty note and one uploaded photo gives blue
     * and true, but adding a second photo still in state 0 gives grey and false.
     */
    boolean updateSaveState() {
        boolean imgDataEnabled = images == null ? false : true;
        if (imgDataEnabled) {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.equals(images.get(i).getTag(), "btn") && Integer.parseInt(images.get(i).getState() + "") == 2) {
                    list.add(images.get(i).getServerUrl());
                }
            }
            if (list.size() > 0)
                imgDataEnabled = true;
            else
                imgDataEnabled = false;
        }
        if (!TextUtils.isEmpty(sickKindTxt.getText()) && (!TextUtils.isEmpty(treatmentDetailsTxt.getText()) || imgDataEnabled)) {
            saveEnabled = true;
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    // The add tile has state '2', so only real photos can disable save here.
                    if (Integer.parseInt(images.get(i).getState() + "") == STATUS_LOADING || Integer.parseInt(images.get(i).getState() + "") == STATUS_ERROR) {
                        saveEnabled = false;
                    }
                }
            }
            if (saveEnabled)
                saveBtn.setTextColor(getResources().getColor(R.color.blue));
            else
                saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
        }
        else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            saveEnabled = false;
        }
        return saveEnabled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo dialog is dismissed for every result, before the request code is examined.
        ShowPhotoUtil.getInstance().dialogDismiss();
        // Code 10 needs returned data and code 11 needs RESULT_OK. Both process the image named by
        // photoName in the background and add it in onPostExecute, which runs on the main thread
        // where the list and adapter may be touched.
        if (requestCode == 10 && data != null) {
            new AsyncTask<Void, Void, Void>() {
                ImageSelectBean bean;

                protected Void doInBackground(Void... p1) {
                    bean = ShowPhotoUtil.getInstance().imageDeal(DiagnosisTreatmentRecordActivity.this, data, FileSystemManager.getPatientImgPathTemp(context) + "/" + photoName);
                    return null;
                }

                protected void onPostExecute(Void result) {
                    refreshImages(bean, true);
                }
            }.execute();
        }
        else if (requestCode == 11 && resultCode == RESULT_OK) {
            new AsyncTask<Void, Void, Void>() {
                ImageSelectBean bean;

                protected Void doInBackground(Void... p1) {
                    bean = ShowPhotoUtil.getInstance().imageDeal(DiagnosisTreatmentRecordActivity.this, FileSystemManager.getPatientImgPathTemp(context) + "/" + photoName);
                    return null;
                }

                protected void onPostExecute(Void result) {
                    refreshImages(bean, true);
                }
            }.execute();
        }
        if (requestCode == REQUEST_CODE_UPDATE_SICKKIND && data != null) {
            sickKindName = data.getStringExtra("sickKind");
            // The old cid must be compared before sickKindCid is overwritten below; with the steps
            // reversed the stage would never be cleared.
            if (!StringUtil.isEquals(sickKindCid, data.getStringExtra("sickKindCid"))) {
                stageTxt.setText("");
                stageCid = "";
                stageName = "";
            }
            sickKindCid = data.getStringExtra("sickKindCid");
            sickKindTxt.setText(sickKindName);
            sickKindTxt.setTag(sickKindCid);
            // The hint depends on the disease text, which was just set.
            updateStageHint();
            // Stage ids are cleared above only when the disease changes.
        }
        else if (requestCode == REQUEST_CODE_UPDATE_DOCTOR && data != null) {
            String doctorName = data.getStringExtra("doctorName");
            diagnosisDoctorTxt.setText(doctorName);
        }
        else if (requestCode == SelectHospitalActivity.REQUEST_CODE && data != null) {
            HospitalBean hospitalBean = (HospitalBean) data.getSerializableExtra(SelectHospitalActivity.EXTRA_HOSPITAL_INFO);
            // A missing hospital extra keeps the previous name and id, though the text is still
            // rewritten.
            if (hospitalBean != null) {
                hospitalName = hospitalBean.getHospital();
                hospitalCid = hospitalBean.getHospitalCid();
            }
            diagnosisHospitalTxt.setText(hospitalName);
        }
        else if (requestCode == REQUEST_CODE_UPDATE_SICKKIND_STAGE && data != null) {
            stageName = data.getStringExtra("treatmentStage");
            stageCid = data.getStringExtra("treatmentStageCid");
            stageTxt.setText(stageName);
            stageTxt.setTag(stageCid);
        }
        // Runs for every result, even a cancelled one. Photo results reach it before their
        // background work ends, so refreshImages checks the state again afterwards.
        updateSaveState();
    }

    /**
     * With refresh false nothing happens. Otherwise the trailing add tile is replaced by the new
     * photo, and a tile is appended again while there is room. For example, three photos plus the
     * tile become four photos plus the tile, while eight photos plus the tile become nine photos
     * and no tile; with only the tile present, the list is cleared first.
     */
    final void refreshImages(ImageSelectBean bean, boolean refresh) {
        if (refresh) {
            if (bean != null) {
                if (images.size() == 1) {
                    images.clear();
                }
                else {
                    images.remove(images.size() - 1);
                }
                images.add(bean);
            }
            if (images.size() < 9) {
                ImageSelectBean bean1 = new ImageSelectBean();
                bean1.setTag("btn");
                bean1.setPercent(100);
                bean1.setState('2');
                bean1.setUrl("");
                images.add(bean1);
            }
            // A new adapter is built and set each time rather than notifying the existing one.
            adapter = new ReviewImageFiveAdapter(this, images, messageHandler, (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 60)) / 4);
            diagnosisGridView.setAdapter(adapter);
            updateSaveState();
        }
    }

    /**
     * 更新病程阶段的提示语（选择病程阶段时，若未选择疾病，则显示：请先填写病种）
     */
    void updateStageHint() {
        fianl:
        {
            if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
                stageTxt.setHint("请先填写病种");
                // Leaving the labelled block skips the default "未填写" (not filled in) hint.
                break fianl;
            }
            stageTxt.setHint("未填写");
        }
    }

    @Override
    @OnClick({R.id.sickKindLayout, R.id.stageLayout, R.id.diagnosisDateLayout, R.id.medicalTypeLayout, R.id.diagnosisHospitalLayout, R.id.diagnosisDoctorLayout
            , R.id.saveBtn, R.id.voiceBtn,R.id.back})
    public void onClick(View view) {
        // Each path must end with onClickEventExit to pair this enter call, including the early
        // return for the stage picker.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                handleBack();
                break;
            case R.id.saveBtn:
                if (saveEnabled) {
                    // Cleared before saveRecord, so further taps while the request runs do
                    // nothing.
                    saveEnabled = false;
                    saveRecord();
                }
                break;
            case R.id.sickKindLayout:
                Intent intentUpdate = new Intent(context, SickKindActivity.class);
                intentUpdate.putExtra("sickKindCid", sickKindCid);
                intentUpdate.putExtra("action", 1);
                startActivityForResult(intentUpdate, REQUEST_CODE_UPDATE_SICKKIND);
                break;
            case R.id.stageLayout:
                // The stage picker needs a disease first; without one the tap is ignored and the
                // hint explains why.
                if (StringUtil.isEmpty(sickKindTxt.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent stageIntent = new Intent(context, CureStageActivity.class);
                stageIntent.putExtra("stageCid", stageCid);
                stageIntent.putExtra("sickKindCid", sickKindCid);
                stageIntent.putExtra("action", 1);
                startActivityForResult(stageIntent, REQUEST_CODE_UPDATE_SICKKIND_STAGE);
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
                Intent hIntent = new Intent(context, SelectHospitalActivity.class);
                hIntent.putExtra("hosCid", hospitalCid);
                startActivityForResult(hIntent, SelectHospitalActivity.REQUEST_CODE);
                break;
            case R.id.diagnosisDoctorLayout:
                Intent doctorIntent = new Intent(context, UpdateDoctorNameActivity.class);
                doctorIntent.putExtra("doctorName", diagnosisDoctorTxt.getText().toString());
                startActivityForResult(doctorIntent, REQUEST_CODE_UPDATE_DOCTOR);
                break;
            case R.id.voiceBtn:
                // Created on the first voice tap and reused afterwards; its errors go to
                // voiceUtil.
                if (voiceRecognizer == null) {
                    voiceRecognizer = new VoiceRecognizer(
                            voiceResultListener, VoiceRecognizer.AppType.APP_LIUYE_DOCTOR) {

                        @Override
                        public void onSpeechError(SpeechHelper.SpeechError error) {
                            voiceUtil.handleError(error);
                        }

                    };
                }
                voiceRecognizer.start(this);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 点击返回时的后退处理(内容未修改时，不弹出提示)
     */
    private void handleBack() {
        // A changed text asks for confirmation before finishing; an unchanged screen hides the
        // keyboard and finishes at once.
        if (contentChanged) {
            DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
                @Override
                public void onConfirm() {
                    StringUtil.hideSoftInput(context);
                    finish();
                }

                @Override
                public String getMessage() {
                    return "返回后当前内容将不保存\n确定要返回吗？";
                }

            });
        }
        else {
            StringUtil.hideSoftInput(context);
            finish();
        }

    }


    /**
     * Back goes through handleBack so the discard prompt can appear. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                // Returning true stops the default back handling from finishing the activity
                // before the dialog is answered.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDatePicker() {
        TimePickerView pickerView = new TimePickerView(this, Type.YEAR_MONTH_DAY);
        pickerView.setRange(1940, 2030);
        // The picker offers 1940 to 2030 and starts at today, whatever date is already stored.
        pickerView.setTime(new Date(System.currentTimeMillis()));
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setTitle("请选择确诊日期");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Stores the choice in milliseconds for saving; the new text also marks the
                // content as changed.
                dataDate = date.getTime();
                diagnosisDateTxt.setText(DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
            }
        });
        pickerView.show();
    }

    private void showMedicalTypePicker() {
        final ArrayList<String> options = new ArrayList<String>();
        options.add("门诊");
        options.add("住院");
        OptionsPickerView optionsPickerView = new OptionsPickerView(context);
        optionsPickerView.setPicker(options);
        optionsPickerView.setTitle("请选择病历类型");
        optionsPickerView.setCyclic(false);
        optionsPickerView.setCancelable(true);
        optionsPickerView.setSelectOptions(0);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                medicalTypeName = options.get(options1);
                // Index 0 is outpatient and gives "1"; any other choice gives "2", so picking 住院
                // (inpatient, index 1) yields "2".
                medicalTypeKind = "1";
                if (!StringUtil.isEquals(options.get(options1), "门诊")) {
                    medicalTypeKind = "2";
                }
                medicalTypeTxt.setText(medicalTypeName);
            }
        });
        optionsPickerView.show();
    }

    private void hideKeyboard() {
        // Hides the keyboard only when a focused view with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.diagnosisGridView:
                if (TextUtils.equals(images.get(position).getTag(), "btn")) {
                    // 点击的为添加按钮（最大添加为9张）
                    if (images != null && images.size() < 10) {
                        // Names the file after the current milliseconds, so 12345 becomes
                        // "12345.png". images.size()-1 is the photo count without the trailing
                        // tile.
                        photoName = String.format(photoNameFormat, Calendar.getInstance().getTimeInMillis());
                        ShowPhotoUtil.getInstance().showPhotoDiaLogNew(this, FileSystemManager.getPatientImgPathTemp(this), photoName,images.size()-1);
                    }
                    else {
                        Alert.getInstance(context).showWarning("上传图片以达到最大数量", false);
                    }
                }
                else {

                    // 点击的是查看已经添加的图片
                    boolean flag = true;
                    // The add tile has state '2', so it never blocks opening the viewer.
                    for (int i = 0; i < images.size(); i++) {
                        if (Integer.parseInt(images.get(i).getState() + "") == STATUS_LOADING || Integer.parseInt(images.get(i).getState() + "") == STATUS_ERROR) {
                            flag = false;
                        }
                    }
                    // The viewer opens only when no entry is in state 0 or 1. The URL list leaves
                    // out the tile, and because the tile is always last, the grid position equals
                    // the index in that list.
                    if (flag) {
                        List<String> list = new ArrayList<String>();
                        for (int i = 0; i < images.size(); i++) {
                            if (!TextUtils.equals(images.get(i).getTag(), "btn")) {
                                list.add(images.get(i).getServerUrl());
                            }
                        }
                        Intent intent = new Intent(context, ViewPagerActivity.class);
                        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) list);
                        intent.putExtra("currentItem", position);
                        context.startActivity(intent);
                    }

                }

                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    public class SaveCallback extends PrescriptionSaveCallback {

        @Override
        public void onSuccess(String casehisKey) {
            dismissProgressDialog();
            Intent resultIntent = new Intent();

            // A null courseData means add mode, so a new record is built from the returned key
            // with type 1. In edit mode the edit position is returned instead, so the caller can
            // replace its entry.
            if (courseData == null) {
                courseData = new CourseListRespBean.ResultJsonBean.DataBean();
                courseData.setCasehisCid(casehisKey);
                courseData.setCasehisType(1);
            }
            else {
                resultIntent.putExtra("INTENT_EDIT_POSITION", editPosition);
            }
            // medicalTypeKind always holds "1" or "2" here, so the parse succeeds.
            courseData.setCasehisKind(Integer.parseInt(medicalTypeKind));
            courseData.setHospitalName(hospitalName);
            courseData.setHospitalCid(hospitalCid);
            courseData.setSicknessKindName(sickKindName);
            courseData.setSicknessKindCid(sickKindCid);
            courseData.setStageName(stageName);
            courseData.setStageCid(stageCid);
            courseData.setDataDate(dataDate);

            courseData.setUpdateDate(new Date(System.currentTimeMillis()).getTime());
            courseData.setDoctorName(diagnosisDoctorTxt.getText().toString());
            courseData.setNote(treatmentDetailsTxt.getText().toString());
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.equals(images.get(i).getTag(), "btn") && Integer.parseInt(images.get(i).getState() + "") == 2) {
                    list.add(images.get(i).getServerUrl());
                }
            }
            courseData.setImgs(list);
            resultIntent.putExtra("INTENT_COURSE_DATA_BEAN", courseData);
            // Result 102 reports an edit and 103 reports an add; both carry the updated
            // courseData.
            if (!isAddComing)
                setResult(102, resultIntent);
            else
                setResult(103, resultIntent);
            Alert.getInstance(context).showSuccess("保存成功", true);
        }

        @Override
        public void onFail(String error) {
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later));
            // Re-enabled so the user can retry the save.
            saveEnabled = true;
        }

        @Override
        public void onSysFail(int sysErrorCode, String sysdescription) {
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(context.getString(R.string.operate_failed_operate_later));
            // As in onFail, the flag is restored so another tap can resend the same data.
            saveEnabled = true;
        }
    }
}
