/*
 * Lets a doctor pick patients and send them either a survey template or a patient-education item,
 * depending on the launch extras. onCreate either adds the patient-list fragment at once or first
 * loads the patients already sent this questionnaire and creates the fragment once that load
 * returns. Selection changes arrive from the fragment through onContactsFiltered and from the
 * search screen through onActivityResult. Both replace selectedContacts and redraw the avatar
 * strip and confirm button. The confirm click sends the selected cids, and the success callbacks
 * close related survey screens and broadcast the result.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.callback.PatientEduCallbacks;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.PatientEduPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateEditPresenter;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyGetHasSelectedSendPatientReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.fragments.AdviceSendSelectFragment;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 描述：选择患者发送
 */
public class WorkBenchSurveyChoosePatientSendActivity extends BaseActivity implements ContactsFilteredCallBack, SurveyEditView {

    /**
     * Confirm/send button; its label and background are rewritten by showSelectedPhotos whenever
     * the selection changes.
     */
    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;
    /**
     * Select-all toggle; its label flips together with allSelected.
     */
    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllButton;
    /**
     * Container for the overlapping avatars of the selected patients.
     */
    private RelativeLayout photosLayout;
    private String patientString;
    private DisplayImageOptions defaultAvatarOptions;
    /**
     * Template from the "templateObj" extra; it keys the preload request and the save request, and
     * it is overwritten with the server's returned fields after a successful save.
     */
    private AdviceMyTemplateResBean.ResJson.MyTemplate template;
    /**
     * Current selection, replaced whole rather than merged by onContactsFiltered and by the search
     * result; the cids in this list are what gets sent.
     */
    List<WorkContacts> selectedContacts = new ArrayList<WorkContacts>();
    /**
     * Patients already sent this questionnaire, filled by onSelectedPatientsLoaded.
     */
    List<WorkContacts> sentContacts = new ArrayList<WorkContacts>();
    AdviceSendSelectFragment sendSelectFragment;
    /**
     * List handed to the fragment; on the continue-add path it is filled with locked, pre-checked
     * entries before the fragment is built.
     */
    List<WorkContacts> fragmentContacts = new ArrayList<WorkContacts>();
    /**
     * Shown while the already-sent patients load.
     */
    LoadingDialogManager loadingDialog = null;
    /**
     * Shown while a send is in flight; both dialogs are dismissed on failures because onFail can
     * follow either request.
     */
    LoadingDialogManager progressDialog = null;
    /**
     * Reports back to this activity through the SurveyEditView callbacks below.
     */
    TemplateEditPresenter sendPresenter = new TemplateEditPresenter(this, this);
    /**
     * Chooses the send path on confirm: patient education when true, survey template otherwise.
     */
    boolean fromPatientEdu = false;
    PatientEduSendRecordResBean.ResJson.PEduData patientEduData;
    boolean allSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_survey_choosepatient;
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        template = (AdviceMyTemplateResBean.ResJson.MyTemplate) getIntent().getSerializableExtra("templateObj");
        loadingDialog = new LoadingDialogManager(context);
        progressDialog = new LoadingDialogManager(context);

        defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        fromPatientEdu = getIntent().getBooleanExtra("fromPatientEdu", false);
        patientEduData = (PatientEduSendRecordResBean.ResJson.PEduData) getIntent().getSerializableExtra("pEduData");
        // On the continue-add path the fragment is not created here but in
        // onSelectedPatientsLoaded, so it starts with the already-sent patients in its list.
        if (getIntent().getBooleanExtra("fromContinueAddPatient", false)) {  //是否由继续添加而来
            loadSelectedPatients();
        } else {
            sendSelectFragment = new AdviceSendSelectFragment(this, fragmentContacts);
            getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, sendSelectFragment).commit();
            getSupportFragmentManager().beginTransaction().show(sendSelectFragment).commit();
        }
        photosLayout = (RelativeLayout) findViewById(R.id.groupchat_create_select_photos);
        patientString = getResources().getString(R.string.patient_string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen is started with request code 200, and only a result that also returns
        // result code 200 is applied.
        if (requestCode == resultCode && resultCode == 200) {
            selectedContacts = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            // Clears every flag first, so patients deselected in the search screen end up
            // unchecked here too.
            for (int i = 0; i < sendSelectFragment.getPatients().size(); i++) {//重置所有选择状态
               sendSelectFragment.getPatients().get(i).setSelect(false);
            }
            // Re-checks by matching selected getCid against list getPatientCid; e.g. selected [A,
            // C] over list [A, B, C] checks A and C and leaves B clear.
            for (int i = 0; i < selectedContacts.size(); i++) {
                for (int j = 0; j < sendSelectFragment.getPatients().size(); j++) {
                    if (selectedContacts.get(i).getCid().equals(sendSelectFragment.getPatients().get(j).getPatientCid())) {
                        sendSelectFragment.getPatients().get(j).setSelect(true);
                    }
                }
            }
            sendSelectFragment.refreshList();

            showSelectedPhotos(selectedContacts);
        }
    }

    /**
     * 读取已被勾选的患者
     */
    protected void loadSelectedPatients() {
        // Dismissed in onSelectedPatientsLoaded, onLoadError or onFail.
        loadingDialog.show("");
        SurveyGetHasSelectedSendPatientReqBean reqBean = new SurveyGetHasSelectedSendPatientReqBean();
        SurveyGetHasSelectedSendPatientReqBean.JsonData jsonData = new SurveyGetHasSelectedSendPatientReqBean.JsonData();
        jsonData.setAdviceSource(1);
        // The query is keyed on the template's questionnaire cid and send-log cid plus the
        // logged-in doctor's cid.
        jsonData.setDoctorAdviceDetailCid(template.getQuestionnaireCid());
        jsonData.setDoctorAdviceType(2);
        jsonData.setDoctorCid(CachedSession.getDoctorCid(context));
        jsonData.setQuestionnaireSendLogCid(template.getQuestionnaireSendLogCid());
        reqBean.setJsonData(jsonData);
        // The answer arrives through onSelectedPatientsLoaded or onLoadError.
        sendPresenter.requestPatientTargets(getClass().getName(), reqBean);
    }

    @OnClick({2131361977, 2131361978, 2131361904, 2131361979, 2131361903, 2131361979, 2131361980})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.contacts_search_layout:
                // On the continue-add path the fragment is still null until the preload finishes,
                // so search does nothing before then.
                if (sendSelectFragment == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(this, WorkBenchAdviceSendSearchPatientActivity.class);
                // Hands the fragment's full patient list to the search screen, whose selection
                // returns through onActivityResult.
                bundle.putSerializable("originalPatients",(Serializable) sendSelectFragment.getPatients());
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
                break;
            case R.id.groupchat_create_select_insure:
                // With nothing selected the confirm button does nothing.
                if (selectedContacts != null && selectedContacts.size() > 0) {
                    if (fromPatientEdu) { //来源于患者宣教
                        // Sends with empty extra advice text.
                        sendPatientEdu("");
                    } else
                    { progressDialog.show("正在发送");
                        // Collects the selected cids for saveTemplate; the outcome comes back
                        // through onSaveSuccess or onSaveError.
                        List<String> patients = new ArrayList<String>();
                        for (int m = 0; m < selectedContacts.size(); m++) {
                            patients.add(selectedContacts.get(m).getCid());
                        }
                        sendPresenter.saveTemplate(template, patients, context, 3);
                    }
                }
                break;
            case R.id.groupchat_create_select_all:
                // Flips the toggle, applies it to the fragment and swaps the button label to the
                // opposite action.
                if (!allSelected) {
                    allSelected = true;
                    setAllSelected(true);
                    selectAllButton.setText(getString(R.string.survey_send_noselectall));
                } else {
                    allSelected = false;
                    setAllSelected(false);
                    selectAllButton.setText(getString(R.string.survey_send_selectall));
                }
                break;
            case R.id.contactscancleBtn: {
                // Cancel closes this screen and also any survey edit screen still on the
                // application's activity stack.
                Stack<BaseActivity> stack = CttqApplication.getInstance().getActivityStack();
                for (int i = 0; i < stack.size(); i++) {
                    if (WorkBenchSurveyStartNewSurveyEditActivity.className.equals(stack.get(i).getClass().getName())) {
                        stack.get(i).finish();
                    }
                }
                finish();
            }
            break;
        }
    }

    /**
     * 全选
     */
    public void setAllSelected(boolean isSelected) {
        // Has no effect before the fragment exists or while it is hidden.
        if (sendSelectFragment != null && !sendSelectFragment.isHidden()) {
            sendSelectFragment.selectAll(isSelected);
        }
    }

    /**
     * 显示已经选择的联系人头像
     */
    protected void showSelectedPhotos(List<WorkContacts> selectedContacts) {
        // Redraws the whole strip on every call rather than adding or removing single avatars.
        photosLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        float itemSpace = this.getResources().getDimension(R.dimen.dp20);
        for (int i = 0; i < selectedContacts.size(); i++) {
            View imageItemView = layoutInflater.inflate(R.layout.common_cirlce_image_item, null);
            CircleImageView imageView = (CircleImageView) imageItemView.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectedContacts.get(i).getPhoto(), imageView, defaultAvatarOptions);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each avatar is shifted one dp20 step further right than the previous one; e.g. the
            // fourth (i = 3) sits at 3 × dp20 pixels, so the avatars overlap in a row.
            float marginLeft = 0 + i * itemSpace;
            params.leftMargin = (int) marginLeft;
            photosLayout.addView(imageItemView, params);
        }

        // The label shows the count through a format string, e.g. 5 selected gives the total text
        // with 5; above 99 it is replaced by a fixed string; an empty selection restores the plain
        // send label and the no-select background.
        if (selectedContacts.size() > 0) {
            insureButton.setText(String.format(getString(R.string.advice_choose_patient_total), selectedContacts.size()));
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);
            if (selectedContacts.size() > 99) {
                insureButton.setText(getString(R.string.advice_choose_99));
            }
        } else {
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
            insureButton.setText(getString(R.string.advice_sendbtn));
        }
    }

    @Override
    public void onContactsFiltered(List<WorkContacts> contacts, boolean cancleBtnStatus) {
        // The fragment reports the full current selection, which replaces the old list.
        this.selectedContacts = contacts;
        showSelectedPhotos(selectedContacts);
    }

    @Override
    public void onSysFail(int errorCode, String msg) {

    }

    @Override
    public void onFail(String msg) {
        progressDialog.dismiss();
        loadingDialog.dismiss();
    }

    @Override
    public void onSaveSuccess(final SurveyTemplateEditSaveResBean.ResJson response) {
        // The success toast's callback runs after it finishes, so this screen and the survey
        // screens close only then.
        Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), new MToast.Callback() {
            @Override
            public void finished() {
                finish();
                Stack<BaseActivity> stack = CttqApplication.getInstance().getActivityStack();
                for (int i = 0; i < stack.size(); i++) {
                    // Finishes every stacked instance of the template library, new-survey and
                    // new-survey edit screens.
                    if (WorkBenchSurveyTemplateLibraryActivity.TAG.equals(stack.get(i).getClass().getName()) || WorkBenchSurveyStartNewSurveyActivity.TAG.equals(stack.get(i).getClass().getName())|| WorkBenchSurveyStartNewSurveyEditActivity.className.equals(stack.get(i).getClass().getName())) {
                        stack.get(i).finish();
                    }
                }
                Intent intent = new Intent("workbench_survey_remember_update");
                // Copies the server's questionnaire fields into the template before broadcasting
                // it, so receivers get the saved state with fromEditSave set to false.
                template.setQuestionnaireCid(response.getData().getQuestionnaireCid());
                template.setQuestionnaireTitle(response.getData().getQuestionnaireTitle());
                template.setEndDatetime(response.getData().getEndDatetime());
                template.setSendStatus(response.getData().getSendStatus());
                template.setQuestionnaireSendLogCid(response.getData().getQuestionnaireSendLogCid());
                template.setQuestionnaireUrl(response.getData().getQuestionnaireUrl());
                template.setSendTotal(response.getData().getSendTotal());
                template.setAnswerTotal(response.getData().getAnswerTotal());
                intent.putExtra("fromEditSave", false);
                intent.putExtra("templateObj", template);
                sendBroadcast(intent);
                sendBroadcast(new Intent("survey_select_sendremember"));
            }
        });
        // Dismissed at once, without waiting for the toast to finish.
        progressDialog.dismiss();
    }

    @Override
    public void onSaveError(int errorCode, String msg) {
        progressDialog.dismiss();
        loadingDialog.dismiss();
    }

    /**
     * 设置已被勾选的患者
     */
    @Override
    public void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson response) {
        // Each already-sent patient becomes an entry carrying only its cid, checked and not
        // selectable, so the fragment shows it as locked; it is also recorded in sentContacts.
        for (int i = 0; i < response.getData().size(); i++) {
            WorkContacts workContacts = new WorkContacts();
            workContacts.setCid(response.getData().get(i).getPatientCid());
            workContacts.setSelect(true);
            workContacts.setCanSelect(false);
            fragmentContacts.add(workContacts);
            sentContacts.add(workContacts);
        }
        loadingDialog.dismiss();
        // Created only after the preload so its list already holds the locked entries.
        sendSelectFragment = new AdviceSendSelectFragment(this, fragmentContacts);
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, sendSelectFragment).commit();
        getSupportFragmentManager().beginTransaction().show(sendSelectFragment).commit();
    }

    @Override
    public void onLoadError(int errorCode, String msg) {
        loadingDialog.dismiss();
    }

    /**
     * Receives the patient-education send results; as an inner class it reaches progressDialog and
     * patientEduData.
     */
    public class PatientEduSendResultHandler extends PatientEduCallbacks {

        @Override
        public void onSendSuccess(PatientEduSendResBean.ResultJson response) {
            progressDialog.dismiss();
            // Broadcasts the sent education item so a send-record list can add it, then shows the
            // success alert.
            Intent intent = new Intent("workbench_patientedu_sendrecord_add");
            intent.putExtra("pEduData", patientEduData);
            sendBroadcast(intent);
            Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), true);
        }

        @Override
        public void onSysFail(int errorCode, String msg) {

        }

        @Override
        public void onFail(String error) {
            progressDialog.dismiss();
        }

        @Override
        public void onSendError(int error, String msg) {
            progressDialog.dismiss();
        }
    }

    /**
     * 宣教发送
     */
    void sendPatientEdu(String advice) {
        progressDialog.show("正在发送");
        PatientEduSendReqBean reqBean = new PatientEduSendReqBean();
        com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendReqBean.JsonData jsonData = new PatientEduSendReqBean.JsonData();
        jsonData.setDoctorCid(CachedSession.getDoctorCid(this));
        // The request carries a one-item list holding the item from the "pEduData" extra.
        List<PatientEduSendRecordResBean.ResJson.PEduData> pEduDatas = new ArrayList<PatientEduSendRecordResBean.ResJson.PEduData>();
        pEduDatas.add(patientEduData);
        jsonData.setPatientEduList(pEduDatas);
        jsonData.setDoctorName(CachedSession.getNickname(this));
        jsonData.setExtAdvice(advice);
        jsonData.setSendType(1);
        // Sends the cids of every currently selected patient.
        List<String> patients = new ArrayList<String>();
        for (int m = 0; m < selectedContacts.size(); m++) {
            patients.add(selectedContacts.get(m).getCid());
        }
        jsonData.setPatientCids(patients);
        reqBean.setJsonData(jsonData);
        // A new presenter is built for each send, with its results routed to
        // PatientEduSendResultHandler.
        new PatientEduPresenter(this, new PatientEduSendResultHandler()).launchPatientEdu(getClass().getName(), reqBean);
    }

}
