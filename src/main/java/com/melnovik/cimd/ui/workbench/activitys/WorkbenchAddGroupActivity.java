/*
 * Creates a new contact group, or renames an existing one when the launching intent carries a
 * non-negative "position". The save button runs onRightBtnClick, which checks the name locally
 * before sending a request through ContactsGroupEditPresenter: the name must be non-empty, at most
 * 10 trimmed characters, and not already in WorkContactsGroupDao. The presenter answers through
 * the WorkContactsListView callbacks. A returned group list is saved as the group order and closes
 * the screen when the save succeeds, showEmpty writes the renamed group locally, and the failure
 * callbacks hide the loading indicator.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsListView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ContactsGroupEditPresenter;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupAddReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;

import java.util.List;

/**
 * 新增分组
 */
public class WorkbenchAddGroupActivity extends BaseActivity implements WorkContactsListView {

    @ViewInject(R.id.contacts_doctor_group_name_ed)
    private EditText groupNameEdit = null;
    //编辑的位置
    private int position = -1;
    //正在编辑的分组
    private WorkContactsData editingGroup = null;
    ContactsGroupEditPresenter presenter = null;
    WorkContactsGroupDao groupStore = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_add_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.workbench_doctor_add_group_string);
        setRightButtonVisibility(View.VISIBLE);
        this.setRightButtonText(R.string.workbench_doctor_save_group_string);
        presenter = new ContactsGroupEditPresenter(this, this);
        groupStore = new WorkContactsGroupDao(this);
        Intent intent = this.getIntent();
        // Read once when the screen is created, so the typed name is kept when the screen
        // comes back to the foreground.
        position = intent.getIntExtra("position", -1);
        editingGroup = (WorkContactsData) intent.getSerializableExtra("group");
        // In rename mode editingGroup is dereferenced here, so a non-negative position must come
        // with a "group" extra; the cursor is placed after the current name.
        if (position >= 0) {
            groupNameEdit.setText(editingGroup.getGroupName());
            groupNameEdit.requestFocus();
            groupNameEdit.setSelection(editingGroup.getGroupName().length());
            this.setTitle(R.string.workbench_doctor_modify_group_string);
        }
    }


    /**
     * 提交创建分组
     */
    void submitAddGroup() {
        //请求添加分组
        this.showLoading();
        ContactsGroupAddReqBean groupAddReqBean = new ContactsGroupAddReqBean();
        groupAddReqBean.setAccount(CachedSession.getAccount(this));
        // The inner JsonData is created through the bean instance and attached before its fields
        // are filled via getJsonData.
        groupAddReqBean.setJsonData(groupAddReqBean.new JsonData());
        groupAddReqBean.getJsonData().setGroupName(groupNameEdit.getText().toString());
        groupAddReqBean.getJsonData().setUserCid(new UserPrefs(this).getCid());
        groupAddReqBean.getJsonData().setUserType(AppConstants.USER_TYPE);
        // Requests are tagged with this activity's simple class name.
        presenter.addGroup(WorkbenchAddGroupActivity.this.getClass().getSimpleName(), groupAddReqBean);

    }

    /**
     * 提交更新分组信息
     */
    void submitUpdateGroup() {
        this.showLoading();
        ContactsGroupUpdateReqBean groupUpdateReqBean = new ContactsGroupUpdateReqBean();
        groupUpdateReqBean.setAccount(CachedSession.getAccount(this));
        groupUpdateReqBean.setJsonData(groupUpdateReqBean.new JsonData());
        groupUpdateReqBean.getJsonData().setUserCid(new UserPrefs(this).getCid());
        groupUpdateReqBean.getJsonData().setUserType(AppConstants.USER_TYPE);

        // A single DataList entry carries the group's id, the new name and its existing order
        // number, so the rename leaves the group's place in the order unchanged.
        ContactsGroupUpdateReqBean.DataList contactsData = groupUpdateReqBean.new DataList();
        contactsData.setGroupCid(editingGroup.getGroupId());
        contactsData.setGroupName(groupNameEdit.getText().toString());
        contactsData.setSeqVal(editingGroup.getOrderNum());
        groupUpdateReqBean.getJsonData().getDataList().add(contactsData);
        presenter.updateGroup(WorkbenchAddGroupActivity.this.getClass().getSimpleName(), groupUpdateReqBean);
    }

    /**
     * 提交分组
     */
    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // Checks run in order: empty text, then a trimmed length above 10, then the mode-specific
        // handling. For example, " Cardio Team A " trims to 13 characters and is rejected.
        if (TextUtils.isEmpty(groupNameEdit.getText())) {
            Alert.getInstance(activityContext).showWarning(this.getResources().getString(R.string.workbench_group_name_isempty_string));
        } else if (groupNameEdit.getText().toString().trim().length() > 10) {
            Alert.getInstance(activityContext).showWarning(this.getResources().getString(R.string.workbench_group_name_length_string));
        } else if (position >= 0) {//进行修改
            // Keeping the same name closes the screen without sending any request.
            if (TextUtils.equals(groupNameEdit.getText().toString().trim(), editingGroup.getGroupName())) {
                finish();
            } else {
                // Duplicate names are looked up by trimmed text in the local group store, and any
                // hit blocks the request.
                WorkContactsData existentData = groupStore.getByGroupName(groupNameEdit.getText().toString().trim());
                if (null == existentData) {
                    submitUpdateGroup();
                } else {
                    Alert.getInstance(activityContext).showWarning(this.getResources().getString(R.string.workbench_group_name_exist_string));
                }
            }
        } else {//进行添加
            WorkContactsData existentData = groupStore.getByGroupName(groupNameEdit.getText().toString().trim());
            if (null == existentData) {
                submitAddGroup();
            } else {
                Alert.getInstance(activityContext).showWarning(this.getResources().getString(R.string.workbench_group_name_exist_string));
            }

        }
    }

    @Override
    public void onFail(String result) {
        // Only the loading indicator is cleared; no message is shown.
        this.hideLoading();
    }

    @Override
    public void onContactsLoaded(List<WorkContactsData> list) {
        this.hideLoading();
        //保存分组排序值修改
        int save = groupStore.saveGroupOrders(list);
        // saveGroupOrders returns a count. Zero or less keeps the screen open and shows a
        // sync-failure alert.
        if (save > 0) {
            finish();
        } else {
            Alert.getInstance(activityContext).showFailure(activityContext.getResources().getString(R.string.sync_failure_string));
        }
    }

    @Override
    public void showEmpty() {
        this.hideLoading();
        // Copies the typed, untrimmed name into editingGroup and stores it locally. editingGroup
        // is set only when the intent carried a "group" extra.
        editingGroup.setGroupName(groupNameEdit.getText().toString());
        groupStore.update(editingGroup);
        finish();
    }

    @Override
    public void onSuccess(String result) {
        this.hideLoading();
        // Whatever text the presenter passes is displayed as is, in a failure alert.
        Alert.getInstance(activityContext).showFailure(result);
    }

    @Override
    public void onError(String result) {
        this.hideLoading();
        Alert.getInstance(activityContext).showFailure(result);
    }

    @Override
    public void onSysFail(int sysCode, String result) {
        hideLoading();
        // The result is compared with request paths to choose the message: the group update path
        // gives the modify-failure text, the add path gives the add-failure text, and anything
        // else gives the generic retry-later text.
        if (TextUtils.equals("/cim-user-gwy/user/group/update", result)) {
            Alert.getInstance(activityContext).showFailure(activityContext.getResources().getString(R.string.review_modify_failure_string));
        } else if (TextUtils.equals("/cim-user-gwy/user/group/add", result)) {
            Alert.getInstance(activityContext).showFailure(activityContext.getResources().getString(R.string.review_add_failure_string));
        } else {
            Alert.getInstance(activityContext).showFailure(activityContext.getResources().getString(R.string.operate_failed_operate_later));
        }
    }
}
