/*
 * Lets the user choose patients and doctors to add to an existing chat group, starting from the
 * group data passed in the intent. A patient fragment and a doctor fragment share one container;
 * switching tabs only shows or hides the patient fragment. The activity implements two selection
 * callbacks: onContactsLoaded replaces the chosen doctors and onContactsFiltered replaces the
 * chosen patients. Each callback rebuilds the combined selection with doctors first and patients
 * after, then redraws the avatar strip. The search box opens a separate search screen whose result
 * is read back in onActivityResult. Confirm sends the combined selection through a presenter; on
 * success it returns only the newly chosen people to the caller and finishes.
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
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.presenter.AddGroupNumberPresenter;
import com.melnovik.cimd.ui.chat.activitys.group.AddGroupNumberCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsLoadedCallBack;
import com.melnovik.cimd.ui.chat.beans.request.AddGroupNumberReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddGroupNumberResBean;
import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;
import com.melnovik.cimd.ui.chat.fragments.AddGroupMemberDoctorFragment;
import com.melnovik.cimd.ui.chat.fragments.AddGroupMemberPatientFragment;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加群成员界面
 */
public class AddGroupMemberActivity extends BaseActivity implements ContactsLoadedCallBack, ContactsFilteredCallBack {
    @ViewInject(R.id.patientContacts)
    private Button patientTab;

    @ViewInject(R.id.doctorContacts)
    private Button doctorTab;

    /**
     * Not injected like the other views; it is looked up with findViewById at the end of onCreate,
     * so it is null until then.
     */
    private RelativeLayout photosLayout;

    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;

    @ViewInject(R.id.groupchat_create_select_all)
    private Button selectAllButton;

    /**
     * Group data from the "memberinfo" extra; readMemberInfo takes the group id and both candidate
     * lists from it, so it must be non-null.
     */
    GetChatGroupMemberResBean memberInfo;

    private String groupUuid;

    AddGroupMemberPatientFragment patientFragment;
    AddGroupMemberDoctorFragment doctorFragment;

    /**
     * Holds the label string of the active tab; it is compared with R.string.patient_string to
     * choose the search screen and the select-all text.
     */
    private String currentTab;

    private DisplayImageOptions imageOptions;

    // 加载联系人相关的
    List<WorkContacts> patientList = null;

    List<WorkContacts> doctorList = null;

    /**
     * Chosen patients; replaced either by the patient search result or by onContactsFiltered.
     */
    List<WorkContacts> selectedPatients = null;

    List<WorkContacts> selectedDoctors = null;

    /**
     * Combined selection, doctors first and then patients; this is what is drawn as avatars and
     * what is submitted.
     */
    List<WorkContacts> selectedMembers = null;

    /**
     * Per-tab "everything is selected" flags, kept apart so the select-all text is right after a
     * tab switch.
     */
    private boolean doctorSelectAll = false;

    private boolean patientSelectAll = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_groupchat_create;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screens reply with the same code they were started with: 400 for doctors, 300
        // for patients. A cancelled screen returns a code that matches neither request, so data,
        // which may then be null, is never read.
        if ((requestCode == resultCode) && (requestCode == 400)) {
            selectedDoctors =
                    (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            doctorFragment.refreshSelection(selectedDoctors);
        } else if ((requestCode == resultCode) && (requestCode == 300)) {
            selectedPatients =
                    (ArrayList<WorkContacts>) data.getSerializableExtra("selected");
            patientFragment.setSelectedContacts(selectedPatients);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once here and reused for every avatar drawn by showSelectedPhotos.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        groupUuid = getIntent().getStringExtra("hxToChatGroupId");
        memberInfo = (GetChatGroupMemberResBean) getIntent().getSerializableExtra("memberinfo");
        // readMemberInfo() must run before the fragments are built, because it fills patientList
        // and doctorList from memberInfo. It also replaces the group id read from the intent with
        // the one inside memberInfo.
        readMemberInfo();
        patientFragment = new AddGroupMemberPatientFragment(this, patientList);
        doctorFragment = new AddGroupMemberDoctorFragment(this, doctorList, this);
        // Both fragments go into the same container with the patient fragment added second; tab
        // clicks only show or hide the patient fragment, so the doctor list is visible whenever
        // that fragment is hidden.
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, doctorFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.groupchat_create_content, patientFragment).commit();
        photosLayout = (RelativeLayout) findViewById(R.id.groupchat_create_select_photos);
        // Starting state is the patient tab, matching the currentTab value set below.
        insureButton.setTextColor(getResources().getColor(R.color.white));
        selectAllButton.setTextColor(getResources().getColor(R.color.blue));
        currentTab = getResources().getString(R.string.patient_string);
    }
    /**
     * Resets all three selection lists to empty and takes the group id and the patient and doctor
     * lists from memberInfo; a null memberInfo would throw here.
     */
    protected void readMemberInfo() {
        selectedPatients = new ArrayList<WorkContacts>();
        selectedDoctors = new ArrayList<WorkContacts>();
        selectedMembers = new ArrayList<WorkContacts>();
        groupUuid = memberInfo.getResultJson().getData().getGroupUuid();
        patientList = memberInfo.getResultJson().getData().getPatlist();
        doctorList = memberInfo.getResultJson().getData().getDoclist();
    }

    /** 点击事件监听器 */
    @Override
    @OnClick({R.id.patientContacts, R.id.doctorContacts, R.id.groupchat_create_select_insure,
            R.id.groupchat_create_select_all, R.id.contactscancleBtn, R.id.contacts_search_layout})
    public void onClick(View v) {
        // Each enter is paired with onClickEventExit; the early return for an empty selection
        // calls exit itself so the pair stays balanced.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
        // 患者
            case R.id.patientContacts:
                patientTab.setTextColor(getResources().getColor(R.color.white));
                doctorTab.setTextColor(getResources().getColor(R.color.blue));
                patientTab.setBackgroundResource(R.drawable.nav_zuo_s);
                doctorTab.setBackgroundResource(R.drawable.nav_you);
                getSupportFragmentManager().beginTransaction().show(patientFragment).commit();
                currentTab = getResources().getString(R.string.patient_string);
                // Brings the select-all text back to the flag stored for the tab just shown.
                updateSelectAllText(currentTab);
                break;

            case R.id.doctorContacts:
                doctorTab.setTextColor(getResources().getColor(R.color.white));
                patientTab.setTextColor(getResources().getColor(R.color.blue));
                doctorTab.setBackgroundResource(R.drawable.nav_you_s);
                patientTab.setBackgroundResource(R.drawable.nav_zuo);
                getSupportFragmentManager().beginTransaction().hide(patientFragment).commit();
                currentTab = getResources().getString(R.string.doctor_string);
                updateSelectAllText(currentTab);
                break;
            case R.id.groupchat_create_select_insure:
                // Blocks submitting nothing: a null or empty combined selection only shows a
                // warning.
                if (selectedMembers == null || selectedMembers.size() <= 0) {
                    Alert.getInstance(mContext).showWarning(getString(R.string.select_person_first));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                submitAddMembers(this);
                break;
            case R.id.groupchat_create_select_all:
                // 全选和清空选择
                selectAll();
                break;
            case R.id.contactscancleBtn:
                finish();
                break;
            case R.id.contacts_search_layout:
                // 联系人过滤
                Bundle bundle = new Bundle();
                // The "code" extra tells the search screen which caller mode it serves: 3 means
                // patients, 4 means doctors. The switch below maps it to request code 300 or 400,
                // which onActivityResult checks. The current selection goes under "selectlist" and
                // the full candidate list goes under "selected".
                int resultCode = 0;
                Intent intent = null;
                if (TextUtils.equals(getResources().getString(R.string.patient_string), currentTab)) {

                    intent = new Intent(AddGroupMemberActivity.this, CreateChatPatientSearchActivity.class);
                    bundle.putSerializable("selectlist", (Serializable) selectedPatients);
                    bundle.putSerializable("selected", (Serializable) patientList);
                    resultCode = 3;
                } else {
                    intent = new Intent(AddGroupMemberActivity.this, CreateChatDoctorSearchActivity.class);
                    bundle.putSerializable("selectlist", (Serializable) selectedDoctors);
                    bundle.putSerializable("selected", (Serializable) doctorList);
                    resultCode = 4;
                }
                bundle.putInt("code", resultCode);
                intent.putExtras(bundle);

                switch (resultCode) {
                    case 3:
                        startActivityForResult(intent, 300);
                        break;
                    case 4:
                        startActivityForResult(intent, 400);
                        break;
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 刷新已选的图片列表
     */
    @SuppressLint("InflateParams")
    protected void showSelectedPhotos(List<WorkContacts> selectList) {
        // Clears and redraws the whole strip on every call, so the caller passes the complete
        // current selection.
        photosLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        float currentLeft = 0;
        float offset = getResources().getDimension(R.dimen.dp20);
        CircleImageView imageView = null;
        View layout = null;
        for (int i = 0; i < selectList.size(); i++) {
            layout = inflater.inflate(R.layout.common_cirlce_image_item, null);
            imageView = (CircleImageView) layout.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectList.get(i).getPhoto(), imageView, imageOptions);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Avatars overlap, each one shifted right by dp20; for example, the third avatar (i =
            // 2) sits at 2 × dp20. currentLeft stays 0.
            params.leftMargin = (int) (currentLeft + i * offset);
            photosLayout.addView(layout, params);
        }
        if (selectList.size() > 0) {
            // The label shows the count, for example "5"; above 99 it is overwritten with "99+",
            // so 120 people show as "99+".
            insureButton.setText(getString(R.string.sure_with_count, selectList.size()));
            if (selectList.size() > 99) {
                insureButton.setText(getString(R.string.sure_with_count, "99+"));
            }
        } else {
            insureButton.setText(R.string.confirm);
        }
    }

    /**
     * 全选和清空所有已选
     */
    public void selectAll() {
        // The active tab is taken from the patient fragment's visibility, not from currentTab. The
        // tab's stored all-selected flag is passed to that fragment's selectAll.
        if (!patientFragment.isHidden()) {
            patientFragment.selectAll(patientSelectAll);
        } else {
            doctorFragment.selectAll(doctorSelectAll);
        }
    }


    /**
     * 提交新增成员
     * @param context
     */
    public void submitAddMembers(Context context) {
        showLoading();
        if (selectedMembers != null) {
            AddGroupNumberPresenter presenter = new AddGroupNumberPresenter(AddGroupMemberActivity.this, new AddGroupNumberCallBack() {

                @Override
                public void onFail(String errorMsg) {
                    dismissLoading();
                }

                @Override
                public void onAddGroupNumberSuccess(AddGroupNumberResBean response) {
                    // On success, a fresh bean is built holding only the doctors and patients
                    // chosen here. It is returned under RemoveGroupPersonActivity's result key
                    // with result code 17238.
                    GetChatGroupMemberResBean m = new GetChatGroupMemberResBean();
                    // Data is an inner class, so it must be created through an outer ResultJson
                    // instance.
                    GetChatGroupMemberResBean.ResultJson.Data data = m.getResultJson().new Data();
                    for (int i = 0; i < selectedDoctors.size(); i++) {
                        data.getDoclist().add(selectedDoctors.get(i));
                    }
                    for (int i = 0; i < selectedPatients.size(); i++) {
                        data.getPatlist().add(selectedPatients.get(i));
                    }
                    m.getResultJson().setData(data);
                    Intent intent = new Intent();
                    intent.putExtra(RemoveGroupPersonActivity.DEL_PERSON_RESULT_KEY, m);
                    setResult(17238, intent);
                    dismissLoading();
                    finish();
                }

                @Override
                public void onAddGroupNumberFailed() {
                    dismissLoading();
                }

                @Override
                public void onSysFail(int code, String errorMsg) {
                }

            });
            AddGroupNumberReqBean req = new AddGroupNumberReqBean(this);
            AddGroupNumberReqBean.JsonData jd = req.new JsonData();
            jd.setGroupUuid(groupUuid);
            jd.setInviterName(CachedSession.getNickname(context));
            jd.setInviterImName(CachedSession.getImUserName(context));
            // Keyed by IM user name with the display name as value; if two chosen entries share an
            // IM name, they collapse into one entry with the later display name.
            Map<String, String> map = new HashMap<String, String>();
            int count = selectedMembers.size();
            for (int i = 0; i < count; i++) {
                map.put(selectedMembers.get(i).getImuserName(), selectedMembers.get(i).getUserName());
            }
            jd.setMemberToName(map);
            req.setJsonData(jd);
            // The request is tagged with this activity's simple class name.
            presenter.addGroupMember(getClass().getSimpleName(), req);
        }
    }

    @Override
    public void onContactsLoaded(List<WorkContacts> contactsList, boolean isAll) {
        // Rebuilt from scratch on each callback, doctors first and then patients, so the order
        // matches onContactsFiltered.
        selectedMembers.clear();
        selectedDoctors = contactsList;
        selectedMembers.addAll(selectedDoctors);
        selectedMembers.addAll(selectedPatients);
        // The flag decides whether the button offers "select none" or "select all".
        doctorSelectAll = isAll;
        if (doctorSelectAll) {
            selectAllButton.setText(R.string.select_null);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
        showSelectedPhotos(selectedMembers);
    }

    @Override
    public void onContactsFiltered(List<WorkContacts> contactsList, boolean isAll) {
        selectedMembers.clear();
        selectedPatients = contactsList;
        selectedMembers.addAll(selectedDoctors);
        selectedMembers.addAll(selectedPatients);
        patientSelectAll = isAll;
        if (patientSelectAll) {
            selectAllButton.setText(R.string.select_null);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
        showSelectedPhotos(selectedMembers);
    }

    /**
     * position is a tab label string, compared case-insensitively with the patient label; any
     * other value falls to the doctor flag.
     */
    private void updateSelectAllText(String position) {
        String patientString = getString(R.string.patient_string);
        if (position.equalsIgnoreCase(patientString)) {
            if (patientSelectAll) {
                selectAllButton.setText(R.string.select_null);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        } else {
            if (doctorSelectAll) {
                selectAllButton.setText(R.string.select_null);
            } else {
                selectAllButton.setText(R.string.select_all);
            }
        }
    }
}
