/*
 * Lets the user pick doctors and patients for a new group chat, then creates the group and opens
 * it. Two fragments share one container, with the patient fragment on top; the tabs only show or
 * hide the patient fragment, which uncovers the doctor fragment beneath it. onContactsLoaded
 * stores the doctor selection and onContactsFiltered stores the patient selection. Each of them
 * rebuilds allSelected from both lists, updates the select-all label and redraws the avatar row.
 * The search screens return lists that replace a selection and are pushed back into the matching
 * fragment. On success GroupChatActivity is started with the new group's uuid and this screen
 * finishes.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.presenter.CreateGroupPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsLoadedCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimd.ui.chat.fragments.CreateDoctorGroupChatFragment;
import com.melnovik.cimd.ui.chat.fragments.CreatePatientGroupChatFragment;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGroupChatActivity extends BaseActivity implements ContactsLoadedCallBack, ContactsFilteredCallBack {

    /**
     * Built in onCreate with this activity passed twice, once as the context and once as the
     * callback argument.
     */
    CreateDoctorGroupChatFragment doctorFragment;

    CreatePatientGroupChatFragment patientFragment;

    @ViewInject(R.id.doctorContacts)
    private Button doctorTabButton;

    @ViewInject(R.id.patientContacts)
    private Button patientTabButton;

    private RelativeLayout photoContainer;

    /**
     * Holds the text of either patient_string or doctor_string. It decides which search screen
     * opens and which flag drives the select-all label.
     */
    private String selectedTab;

    /**
     * Each selection list is replaced as a whole by a callback or a search result, never edited in
     * place here.
     */
    List<WorkContacts> selectedPatients = new ArrayList<WorkContacts>();
    List<WorkContacts> selectedDoctors = new ArrayList<WorkContacts>();


    /**
     * The doctors followed by the patients, rebuilt from scratch on every selection callback. A
     * contact present in both lists appears twice.
     */
    List<WorkContacts> allSelected = new ArrayList<WorkContacts>();
    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllButton;

    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;


    /**
     * Filled by loadContacts: patient-type contacts, plus every group with its member list
     * attached.
     */
    List<WorkContacts> friendContacts = new ArrayList<WorkContacts>();
    List<WorkContactsData> groupContacts = new ArrayList<WorkContactsData>();
    /**
     * True when the doctor fragment last reported that everything is selected. The select-all
     * button then reads select_null.
     */
    private boolean doctorAllSelected = false;

    private boolean patientAllSelected = false;
    private DisplayImageOptions imageOptions;

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the search screens answer with 100 for doctors and 200 for patients
        if (requestCode == resultCode && resultCode == 100) {
            // This only runs when the search screen answers with a result code equal to the
            // request code. A cancel, or any other code, leaves both selections untouched.
            selectedDoctors = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            doctorFragment.refreshSelection(selectedDoctors);

        } else if (requestCode == resultCode && resultCode == 200) {
            selectedPatients = (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            patientFragment.setSelectedContacts(selectedPatients);

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_groupchat_create;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avatar options used by showSelectedPhotos, with a default head image for contacts whose
        // photo does not load.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        // Runs before the fragments are built, so the contact lists are filled from local storage
        // first.
        loadContacts();
        patientFragment = new CreatePatientGroupChatFragment(this, new ArrayList<WorkContacts>());
        doctorFragment = new CreateDoctorGroupChatFragment(this, new ArrayList<WorkContacts>(), this);
        // Both fragments go into the same container. The patient fragment is added last, so it is
        // the visible one at start, which matches the initial patient tab.
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, doctorFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, patientFragment).commit();
        photoContainer = (RelativeLayout) findViewById(R.id.groupchat_create_select_photos);
        selectedTab = getResources().getString(R.string.patient_string);
        // The doctor fragment is never hidden by this activity, and doctorAllSelected starts
        // false, so at start this sets select_all.
        if (!doctorFragment.isHidden()) {
            if (doctorAllSelected) {
                selectAllButton.setText(R.string.select_null);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        } else {
            selectAllButton.setText(R.string.select_null);
        }
        // Confirm stays disabled until showSelectedPhotos sees at least one selected contact.
        insureButton.setText(R.string.confirm);
        insureButton.setClickable(false);
        insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
    }


    /**
     * 加载本地联系人
     */
    protected void loadContacts() {
        WorkContactsDao workContactsDao = new WorkContactsDao(this);
        // A null result from the DAO becomes an empty list, so the code below never handles null.
        friendContacts = workContactsDao.listByAccountType(AppConstants.ACCOUNT_TYPE_PATIENT);
        if (friendContacts == null) {
            friendContacts = new ArrayList<WorkContacts>();
        }
        WorkContactsGroupDao workContactsGroupDao = new WorkContactsGroupDao(this);
        groupContacts = workContactsGroupDao.listGroups();
        if (groupContacts == null) {
            groupContacts = new ArrayList<WorkContactsData>();
        }
        // Gives each group its members by looking them up by group id. A group with no members
        // gets an empty list rather than null.
        int size = groupContacts.size();
        for (int i = 0; i < size; i++) {
            ArrayList<WorkContacts> list = workContactsDao
                    .listByGroupId(groupContacts.get(i).getGroupId());
            WorkContactsData workContactsData = groupContacts.get(i);
            if (list == null) {
                list = new ArrayList<WorkContacts>();
            }
            workContactsData.setContacts(list);
        }

    }

    @Override
    @OnClick({R.id.contactscancleBtn, R.id.contacts_search_layout, R.id.patientContacts, R.id.groupchat_create_select_all,
            R.id.doctorContacts, R.id.groupchat_create_select_all, R.id.groupchat_create_select_insure})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.contacts_search_layout:
                Intent i;
                Bundle bundle = new Bundle();
                int code;
                // Opens the search screen for the current tab and hands it the current selection
                // under "selectlist". code is 1 for patients and 2 for doctors.
                if (TextUtils.equals(getResources().getString(R.string.patient_string), selectedTab)) {
                    i = new Intent(this, CreateChatPatientSearchActivity.class);
                    bundle.putSerializable("selectlist", (Serializable) selectedPatients);
                    code = 1;

                } else {
                    i = new Intent(this, CreateChatDoctorSearchActivity.class);
                    bundle.putSerializable("selectlist", (Serializable) selectedDoctors);
                    code = 2;

                }
                bundle.putInt("code", code);
                i.putExtras(bundle);
                // Turns the code into the request code that onActivityResult expects: doctors (2)
                // use 100 and patients (1) use 200.
                switch (code) {
                    case 2:
                        startActivityForResult(i, 100);
                        break;
                    case 1:
                        startActivityForResult(i, 200);
                        break;

                    default:
                        break;
                }
                break;
            case R.id.patientContacts:
                patientTabButton.setTextColor(getResources().getColor(R.color.white));
                doctorTabButton.setTextColor(getResources().getColor(R.color.blue));
                patientTabButton.setBackgroundResource(R.drawable.nav_zuo_s);
                doctorTabButton.setBackgroundResource(R.drawable.nav_you);
                // Showing the patient fragment covers the doctor fragment, which stays added
                // beneath it.
                getSupportFragmentManager().beginTransaction().show(patientFragment).commit();
                selectedTab = getResources().getString(R.string.patient_string);
                updateSelectAllButton(selectedTab);
                break;
            case R.id.doctorContacts:
                doctorTabButton.setTextColor(getResources().getColor(R.color.white));
                patientTabButton.setTextColor(getResources().getColor(R.color.blue));
                doctorTabButton.setBackgroundResource(R.drawable.nav_you_s);
                patientTabButton.setBackgroundResource(R.drawable.nav_zuo);
                // Hiding the patient fragment uncovers the doctor fragment; the doctor fragment
                // itself is never shown or hidden.
                getSupportFragmentManager().beginTransaction().hide(patientFragment).commit();
                selectedTab = getResources().getString(R.string.doctor_string);
                updateSelectAllButton(selectedTab);
                break;
            case R.id.groupchat_create_select_insure:
                // A group is created only if something is selected. Otherwise a warning appears
                // and nothing is sent.
                if(allSelected!=null&&allSelected.size()>0){
                    createGroup(this);
                }else{
                    Alert.getInstance(context).showWarning(context.getString(R.string.select_person_first));
                }
                break;
            case R.id.contactscancleBtn:
                this.finish();
                break;
            case R.id.groupchat_create_select_all:
                selectAll();
                break;
            default:
                break;
        }
    }


    @SuppressLint("InflateParams")
    protected void showSelectedPhotos(List<WorkContacts> datas) {
        // Rebuilds the whole avatar row on every call, one circular image per contact. Each avatar
        // is moved right by dp20 times its index, so the third contact (i = 2) gets a left margin
        // of 2 × dp20 pixels.
        photoContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        float leftmagin = getResources().getDimension(R.dimen.dp20);
        for (int i = 0; i < datas.size(); i++) {
            View v = inflater.inflate(R.layout.common_cirlce_image_item, null);
            CircleImageView imageview = (CircleImageView) v.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(datas.get(i).getPhoto(), imageview, imageOptions);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) (0.0f + leftmagin * i);
            photoContainer.addView(v, layoutParams);
        }

        // The confirm label shows the count. For example, 5 selected reads as sure_with_count with
        // 5, while 150 selected is first set with 150 and then overwritten with "99+".
        if (datas.size() > 0) {
            insureButton.setClickable(true);
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
            insureButton.setText(getString(R.string.sure_with_count, datas.size()));

            if (datas.size() > 99) {
                insureButton.setText(getString(R.string.sure_with_count, "99+"));
            }
        } else {
            insureButton.setText(R.string.confirm);
            insureButton.setClickable(false);
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
        }
    }

    public void selectAll() {
        // Acts on whichever tab is visible, judged by whether the patient fragment is hidden, and
        // passes that tab's current all-selected flag.
        if (!patientFragment.isHidden()) {
            patientFragment.selectAll(patientAllSelected);
        } else {
            doctorFragment.selectAll(doctorAllSelected);
        }
    }

    /**
     * Creates a group chat with all selected contacts and opens it.
     */
    public void createGroup(final Context context) {
        // The progress dialog opens before the request is built. onCreateGroupSuccess and onFail
        // both close it.
        showProgressDialog();
        if (allSelected == null) {
            return;
        }
        CreateGroupPresenter createGroupLogic = new CreateGroupPresenter(context, new CreateGroupCallBack() {
            @Override
            public void onCreateGroupSuccess(CreateGroupResBean resBean) {
                CMLog.e("createGroupLogic", new Gson().toJson(resBean));
                Intent intent = new Intent(CreateGroupChatActivity.this, GroupChatActivity.class);
                // The uuid returned by the server is used both as the chat id extra and as the
                // conversation's group id.
                intent.putExtra("hxToChatGroupId", resBean.getResultJson().getData().getGroupUuid());
                ConversationBean appUserInfo = new ConversationBean();
                appUserInfo.setGroupId(resBean.getResultJson().getData().getGroupUuid());
                // The conversation name is built the same way as the group name sent below: the
                // user's nickname followed by someone_create_group.
                appUserInfo.setUserName(CachedSession.getNickname(CreateGroupChatActivity.this) + context.getString(R.string.someone_create_group));
                GetChatGroupMemberResBean getChatGroupMemberResBean = new GetChatGroupMemberResBean();
                GetChatGroupMemberResBean.ResultJson resultJson = getChatGroupMemberResBean.new ResultJson();
                GetChatGroupMemberResBean.ResultJson.Data data = resultJson.new Data();
                data.setGroupHead(CachedSession.getImUserName(CreateGroupChatActivity.this));
                data.setGroupUuid(resBean.getResultJson().getData().getGroupUuid());
                // The member count is the size of allSelected, the same list that fills
                // memberToName below.
                data.setGroupMemberSize(allSelected.size());
                resultJson.setData(data);
                getChatGroupMemberResBean.setResultJson(resultJson);
                appUserInfo.setGroupMemberResBean(getChatGroupMemberResBean);
                intent.putExtra("appUserInfo", appUserInfo);
                dismissProgressDialog();
                startActivity(intent);
                // Finishing here means pressing back from the new chat does not return to this
                // picker.
                finish();
            }

            @Override
            public void onWorkContactsLoaded(WorkContactsResBean reses) {
            }

            @Override
            public void onFail(String result) {
                dismissProgressDialog();
                // Failure closes the progress dialog and keeps the current selection, so the user
                // can press confirm again.
                Alert.getInstance(context).showWarning(context.getString(R.string.create_failed));
            }

            @Override
            public void onSysFail(int code, String result) {

            }
        });
        CreateGroupReqBean reqBean = new CreateGroupReqBean();
        reqBean.setAccount(CachedSession.getAccount(this));
        CreateGroupReqBean.CrateGroupJsonData jsonData = reqBean.new CrateGroupJsonData();
        // Fixed group settings: public, members may invite, members only, and at most 200 users.
        jsonData.setAllowinvites(true);
        jsonData.setGroupDesc(CachedSession.getNickname(this));
        jsonData.setGroupName(CachedSession.getNickname(this) + context.getString(R.string.someone_create_group));
        jsonData.setGroupPublic(true);
        jsonData.setMaxusers(200);
        jsonData.setMembersonly(true);
        jsonData.setOwner(CachedSession.getImUserName(this));
        jsonData.setOwnerName(CachedSession.getNickname(this));
        // Keyed by IM user name. If that name appears more than once, as when a contact is in both
        // lists, it ends up as one entry, and the later display name wins.
        Map<String, String> memberToName = new HashMap<String, String>();
        for (int i = 0; i < allSelected.size(); i++) {
            memberToName.put(allSelected.get(i).getImuserName(), allSelected.get(i).getUserName());
        }
        jsonData.setMemberToName(memberToName);
        reqBean.setJsonData(jsonData);
        // The calling context's simple class name is passed to the presenter along with the
        // request.
        createGroupLogic.createGroup(context.getClass().getSimpleName(), reqBean);

    }


    @Override
    public void onContactsLoaded(List<WorkContacts> allSelectedDoctor, boolean allSelected) {
        CreateGroupChatActivity.this.allSelected.clear();
        this.selectedDoctors = allSelectedDoctor;
        CreateGroupChatActivity.this.allSelected.addAll(CreateGroupChatActivity.this.selectedDoctors);
        CreateGroupChatActivity.this.allSelected.addAll(CreateGroupChatActivity.this.selectedPatients);
        this.doctorAllSelected = allSelected;
        // When everything is already selected, the button offers select_null, which clears the
        // selection, instead of select_all.
        if (this.doctorAllSelected) {
            selectAllButton.setText(R.string.select_null);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
        showSelectedPhotos(CreateGroupChatActivity.this.allSelected);
    }

    @Override
    public void onContactsFiltered(List<WorkContacts> allSelectedPatient, boolean allSelected) {
        CreateGroupChatActivity.this.allSelected.clear();
        this.selectedPatients = allSelectedPatient;
        CreateGroupChatActivity.this.allSelected.addAll(CreateGroupChatActivity.this.selectedDoctors);
        CreateGroupChatActivity.this.allSelected.addAll(CreateGroupChatActivity.this.selectedPatients);
        this.patientAllSelected = allSelected;
        if (this.patientAllSelected) {
            selectAllButton.setText(R.string.select_null);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
        showSelectedPhotos(CreateGroupChatActivity.this.allSelected);
    }

    private void updateSelectAllButton(String title) {
        // Any title other than patient_string, compared without regard to case, is treated as the
        // doctor tab.
        if (!title.equalsIgnoreCase(context.getString(R.string.patient_string))) {
            if (this.doctorAllSelected) {
                selectAllButton.setText(R.string.select_null);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        } else {
            if (this.patientAllSelected) {
                selectAllButton.setText(R.string.select_null);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        }
    }

}
