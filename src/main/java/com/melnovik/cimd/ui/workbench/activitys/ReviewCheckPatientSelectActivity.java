/*
 * Lets the user pick patients from a list and pass the picked set on to a send screen. A
 * ReviewCheckSendSelectFragment shows the shared sendContacts list and reports each change back
 * through onContactsFiltered. That callback, the search screen's result and the select-all toggle
 * all keep selectedContacts, the select-all label and the avatar strip on the confirm button in
 * step. Confirming shows a notice dialog, then either opens ReviewCircleMutiSendNewsActivity or
 * hands the selection back as the activity result. The SurveyEditView callbacks close dialogs and,
 * after a save, finish the survey screens and broadcast the updated template.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateEditPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.fragments.ReviewCheckSendSelectFragment;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Description：复诊查患者选择Activity
 * <p/>
 */
@NBSInstrumented
public class ReviewCheckPatientSelectActivity extends BaseActivity implements ContactsFilteredCallBack, SurveyEditView {

    /**
     * Confirm button; refreshSelectedPhotos sets its text and background from the selection count.
     */
    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;

    /**
     * Label switches between select-all and deselect-all and is kept in line with isAllSelected.
     */
    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllButton;

    @ViewInject(R.id.title)
    private TextView titleText;

    /**
     * Avatar strip; refreshSelectedPhotos empties and rebuilds it on every call.
     */
    private RelativeLayout selectPhotosLayout;
    /**
     * Current selection. onContactsFiltered and onActivityResult reassign it to the list they
     * receive, so it can end up being that same list object.
     */
    List<WorkContacts> selectedContacts = new ArrayList<WorkContacts>();
    /**
     * Filled only by onSelectedPatientsLoaded, whose entries are selected and cannot be
     * unselected.
     */
    List<WorkContacts> hasSelectedContacts = new ArrayList<WorkContacts>();//用于记录已经设置的可发送对象
    /**
     * The list handed to the fragment, seeded from the "selected" extra and extended by
     * onSelectedPatientsLoaded.
     */
    List<WorkContacts> sendContacts = new ArrayList<WorkContacts>();//用于下发的所有对象集合
    ReviewCheckSendSelectFragment sendSelectFragment;
    /**
     * Load paths dismiss progressDialog and save paths dismiss loadingDialog; onFail dismisses
     * both.
     */
    LoadingDialogManager progressDialog = null;
    LoadingDialogManager loadingDialog = null;
    private DisplayImageOptions imageOptions;
    /**
     * Built in a field initializer, so it exists before onCreate runs; its results come back
     * through the SurveyEditView methods below.
     */
    TemplateEditPresenter presenter = new TemplateEditPresenter(this, this);
    /**
     * Read from the "templateObj" extra; onSaveSuccess overwrites its fields and broadcasts it.
     */
    private AdviceMyTemplateResBean.ResJson.MyTemplate myTemplate;
    boolean hasLoaded = false;
    /**
     * True after select-all is pressed or the fragment reports every patient selected.
     */
    boolean isAllSelected = false;

    /**
     * Chooses the onConfirm path: start the next screen, or return the selection as a result.
     */
    private boolean isFromReviewCircle = false;//是否为复诊查的从复诊圈过来的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new LoadingDialogManager(context);
        loadingDialog = new LoadingDialogManager(context);
        // Avatar display options built around the default avatar drawable.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        titleText.setText("添加患者");
        initSelection();
    }

    private void initSelection() {
        Intent intent = getIntent();
        // The fragment is created only when an intent is present.
        if (intent != null) {
            isFromReviewCircle = intent.getBooleanExtra("isFromReviewCircleActivity", false);
            myTemplate = (AdviceMyTemplateResBean.ResJson.MyTemplate) intent.getSerializableExtra("templateObj");

            ArrayList<WorkContacts> contacts = (ArrayList<WorkContacts>) intent.getSerializableExtra("selected");
            // The incoming selection seeds both the fragment's list and the avatar strip; a
            // missing or empty extra leaves both empty.
            if (contacts != null && !contacts.isEmpty()) {
                sendContacts.clear();
                sendContacts.addAll(contacts);
                selectedContacts.clear();
                selectedContacts.addAll(contacts);
            }

            // The fragment gets sendContacts itself, so later additions to that list reach the
            // fragment's data.
            sendSelectFragment = new ReviewCheckSendSelectFragment(this, sendContacts);
            getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, sendSelectFragment).commit();
            getSupportFragmentManager().beginTransaction().show(sendSelectFragment).commit();
        }
        // Looked up here rather than injected; it must be set before refreshSelectedPhotos, which
        // clears it first.
        selectPhotosLayout = (RelativeLayout) findViewById(R.id.groupchat_create_select_photos);

        refreshSelectedPhotos(selectedContacts);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen is started with request code 200 and must also return result code 200
        // for its selection to apply.
        if (requestCode == resultCode && resultCode == 200) {
            selectedContacts = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");

            // Clear every patient's flag first, so only the returned patients end up marked.
            for (int i = 0; i < sendSelectFragment.getPatientList().size(); i++) {
                ((PatientInfo) sendSelectFragment.getPatientList().get(i)).setSelect(false);
            }

            // Matches the returned contact cid against each patient's patientCid; for example, 3
            // returned and 50 listed means 150 comparisons.
            for (int i = 0; i < selectedContacts.size(); i++) {
                for (int j = 0; j < sendSelectFragment.getPatientList().size(); j++) {
                    if (selectedContacts.get(i).getCid().equals(((PatientInfo) sendSelectFragment.getPatientList().get(j)).getPatientCid())) {
                        ((PatientInfo) sendSelectFragment.getPatientList().get(j)).setSelect(true);
                    }
                }
            }
            // Redraw the list, then the avatars and button, from the new selection.
            sendSelectFragment.notifyAdapterChanged();
            refreshSelectedPhotos(selectedContacts);
        }
    }

    @Override
    @OnClick({R.id.groupchat_create_select_all, R.id.groupchat_create_select_insure, R.id.contactscancleBtn, R.id.contacts_search_layout, R.id.cancel_title, R.id.contacts_search_layout, R.id.contacts_search_icon})
    public void onClick(View v) {
        // The enter and exit trace calls bracket the whole switch, so every branch must fall
        // through to the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {

            case R.id.contacts_search_layout://搜索（跳转到搜索界面）
                Bundle bundle = new Bundle();
                Intent intentSearch = new Intent(this, WorkBenchAdviceSendSearchPatientActivity.class);
                // Hands over the fragment's full current patient list; the reply arrives in
                // onActivityResult under request code 200.
                bundle.putSerializable("originalPatients", (Serializable) sendSelectFragment.getPatientList());
                intentSearch.putExtras(bundle);
                startActivityForResult(intentSearch, 200);
                break;

            case R.id.groupchat_create_select_insure:
                // With nothing selected the click is ignored.
                if (selectedContacts != null && !selectedContacts.isEmpty()) {
                    showExcuseDialog();
                }
                break;
            case R.id.contactscancleBtn:
                finish();
                break;

            case R.id.groupchat_create_select_all:

                // Flips the flag, the fragment's selection and the button label together.
                if (!isAllSelected) {
                    isAllSelected = true;
                    selectAll(true);
                    selectAllButton.setText(getString(R.string.survey_send_noselectall));

                } else {
                    isAllSelected = false;
                    selectAll(false);
                    selectAllButton.setText(getString(R.string.survey_send_selectall));
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void selectAll(boolean isSelectAll) {
        // Acts only while the fragment exists and is not hidden.
        if (sendSelectFragment != null && !sendSelectFragment.isHidden()) {
            sendSelectFragment.selectAll(isSelectAll);
        }
    }

    /**
     * Rebuilds one circular avatar per selected contact and updates the confirm button to match
     * the count.
     */
    protected void refreshSelectedPhotos(List<WorkContacts> selectedContact) {
        selectPhotosLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        float dimension = getResources().getDimension(R.dimen.dp20);
        for (int i = 0; i < selectedContact.size(); i++) {
            View childView = layoutInflater.inflate(R.layout.common_cirlce_image_item, null);
            CircleImageView circleImageView = (CircleImageView) childView.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectedContact.get(i).getPhoto(), circleImageView, imageOptions);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each avatar moves further right by the dp20 dimension; for example, the third (i =
            // 2) gets a left margin of twice dp20 in pixels.
            params.leftMargin = (int) (i * dimension + 0);
            selectPhotosLayout.addView(childView, params);
        }

        if (selectedContact.size() > 0) {
            // The count is formatted into the button text, for example 5 selected gives the total
            // string with 5.
            insureButton.setText(String.format(getString(R.string.reviewcheck_choose_patient_total), selectedContact.size()));
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_unselect_drawable);
            // Above 99 the formatted text is replaced by the fixed 99 string, so 120 selected
            // shows that string.
            if (selectedContact.size() > 99)
                insureButton.setText(getString(R.string.reviewcheck_choose_99));

        } else {
            // With nothing selected, the button goes back to the unselected background and the
            // plain send label.
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
            insureButton.setText(getString(R.string.reviewcheck_sendbtn));
        }
    }

    @Override
    protected int getHeadLayoutId() {
        // Zero means no head layout for this screen.
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_workbench_survey_choosepatient;
    }

    @Override
    public void onContactsFiltered(List<WorkContacts> contacts, boolean isRemove) {
        // Takes the fragment's list as is and redraws from it.
        selectedContacts = contacts;
        refreshSelectedPhotos(selectedContacts);

        // Marks all-selected only when every listed patient is selected, for example 10 of 10. A
        // partial count such as 9 of 10 matches neither branch and leaves the flag and label
        // unchanged.
        if (selectedContacts.size() == sendSelectFragment.getPatientList().size() && selectedContacts.size() != 0) {
            isAllSelected = true;
            selectAllButton.setText(getString(R.string.survey_send_noselectall));
        }
        if (selectedContacts.size() == 0) {
            isAllSelected = false;
            selectAllButton.setText(getString(R.string.survey_send_selectall));
        }
    }

    @Override
    public void onFail(String msg) {
        // Either dialog may be showing, so both are closed.
        loadingDialog.dismiss();
        progressDialog.dismiss();
    }

    @Override
    public void onSysFail(int returnCode, String msg) {

    }

    @Override
    public void onSaveError(int returnCode, String msg) {
        loadingDialog.dismiss();
        progressDialog.dismiss();
    }


    @Override
    public void onSaveSuccess(SurveyTemplateEditSaveResBean.ResJson data) {

        // The work inside the callback runs when the toast reports finished; the loading dialog
        // below is dismissed without waiting.
        Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), new MToast.Callback() {
            @Override
            public void finished() {

                finish();
                // Walks the application's activity stack and finishes the survey template,
                // new-survey and survey-edit screens, matched by class name.
                Stack<BaseActivity> activityStack = (Stack<BaseActivity>) CttqApplication.getInstance().getActivityStack();
                for (int j = 0; j < activityStack.size(); j++) {
                    if ((WorkBenchSurveyTemplateLibraryActivity.class.getName()).equals(activityStack.get(j).getClass().getName())
                            || (WorkBenchSurveyStartNewSurveyActivity.class.getName()).equals(activityStack.get(j).getClass().getName())
                            || (WorkBenchSurveyStartNewSurveyEditActivity.className).equals(activityStack.get(j).getClass().getName())) {
                        activityStack.get(j).finish();
                    }
                }

                //发送广播，携带更新后的模板
                Intent templateChangedBroadcast = new Intent(AppConstants.ActionConstants.ACTION_TEMPLATE_CHANGED);
                // Copies the saved questionnaire fields into the template before broadcasting it.
                myTemplate.setQuestionnaireCid(data.getData().getQuestionnaireCid());
                myTemplate.setQuestionnaireTitle(data.getData().getQuestionnaireTitle());
                myTemplate.setEndDatetime(data.getData().getEndDatetime());
                myTemplate.setSendStatus(data.getData().getSendStatus());
                myTemplate.setQuestionnaireSendLogCid(data.getData().getQuestionnaireSendLogCid());
                myTemplate.setQuestionnaireUrl(data.getData().getQuestionnaireUrl());
                myTemplate.setSendTotal(data.getData().getSendTotal());
                myTemplate.setAnswerTotal(data.getData().getAnswerTotal());
                // The false flag marks this broadcast as coming from a send rather than an edit
                // save.
                templateChangedBroadcast.putExtra("fromEditSave", false);
                templateChangedBroadcast.putExtra("templateObj", myTemplate);
                sendBroadcast(templateChangedBroadcast);
                //同时发送广播
                Intent surveySentBroadcast = new Intent(AppConstants.ActionConstants.ACTION_SURVEY_SENT);
                // A second broadcast without extras announces that the survey was sent.
                sendBroadcast(surveySentBroadcast);

            }
        });

        loadingDialog.dismiss();
    }

    @Override
    public void onLoadError(int returnCode, String msg) {
        progressDialog.dismiss();
    }

    @Override
    public void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson data) {
        // Each returned patient cid becomes a selected, non-selectable contact, appended after any
        // contacts seeded from the intent.
        for (int i = 0; i < data.getData().size(); i++) {
            WorkContacts people = new WorkContacts();
            people.setCid(((SurveyGetHasSelectedSendPatientResBean.ResJson.patientCid) data.getData().get(i)).getPatientCid());
            people.setSelect(true);
            people.setCanSelect(false);
            sendContacts.add(people);
            hasSelectedContacts.add(people);
        }
        progressDialog.dismiss();
        // A new fragment over the grown list replaces the one added in initSelection.
        sendSelectFragment = new ReviewCheckSendSelectFragment(this, sendContacts);
        getSupportFragmentManager().beginTransaction().replace(R.id.groupchat_create_content, sendSelectFragment).commit();
        getSupportFragmentManager().beginTransaction().show(sendSelectFragment).commit();


    }

    /**
     * Shows the notice dialog; continuing is possible only through its confirm button.
     */
    private void showExcuseDialog() {

        DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
            @Override
            public String getMessage() {
                return "您给予患者的健康指导和医疗建议仅代表您个人观点，且您会保护好患者的隐私，因您个人原因对患者造成的损害，青禾平台不会承担连带责任。";
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
                Bundle bundle = new Bundle();
                // Passed under the same "selected" key that initSelection and onActivityResult
                // read.
                bundle.putSerializable("selected", (Serializable) selectedContacts);
                intent.putExtras(bundle);
                // Both paths finish this screen afterwards; only the non-circle path hands the
                // intent back through setResult.
                if (isFromReviewCircle) {//从复诊圈过来
                    startActivity(intent);
                } else {//复诊查过来
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public String getConfirmText() {
                return "我知道了";
            }

            // Tells the dialog helper which screen opened it.
            public Class getSourceClass() {
                return ReviewCheckPatientSelectActivity.class;
            }
        });
    }

}
