/*
 * Edits the user's personal description. The page is filled from a UserInfo passed as the
 * "userInfo" extra, and Save sends the text to the server through UserInfoRequester. The
 * ListPageView callbacks decide the outcome: showLoading stores the text locally and closes, while
 * onEmpty and hideLoading show alerts and leave the page open for another try. Cancel closes
 * without sending anything.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能:
 * 修改个人简介页面
 * 
 */
public class DescriptionActivity extends BaseActivity implements View.OnClickListener, ListPageView {

    /**
     * Created only in showLoading, and only when a UserInfo was passed in.
     */
    UserInfoDao userInfoManager;
    private Context context;
    @ViewInject(R.id.descSaveBtn)
    private TextView saveBtn;
    @ViewInject(R.id.descCannelBtn)
    private TextView cancelBtn;
    @ViewInject(R.id.deschideEdt)
    private EditText descEdit;

    private UserInfo userInfo;

    private String className;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();
        className = DescriptionActivity.class.getSimpleName();
        // May be null when the caller passes no "userInfo", and the edit box then starts empty.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if (userInfo != null) {
            descEdit.setText(userInfo.getDesc());
            // Puts the cursor after the last character so typing continues the existing text.
            descEdit.setSelection(descEdit.getText().length());
        }
    }

    /**
     * Save and cancel are looked up with findViewById here as well as carrying the injection
     * annotation. descEdit is only annotated and is used directly in onCreate.
     */
    private void initViews() {
        saveBtn = (TextView) findViewById(R.id.descSaveBtn);
        cancelBtn = (TextView) findViewById(R.id.descCannelBtn);
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void saveDescription() {
        UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
        // The account is identified by the cached user cid, and only the "desc" property is sent.
        jsonData.setAccountCid(CachedSession.getUserCid(context));

        // The map holds the text exactly as typed, without trimming.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("desc", descEdit.getText().toString());
        jsonData.setPropertyMap(map);

        userInfoReqBean.setJsonData(jsonData);
        new UserInfoRequester(context, this).requestUserInfo(className, userInfoReqBean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.descSaveBtn:
                // When StringUtil.isEmpty reports the text empty, nothing is sent and no message
                // is shown.
                if (!StringUtil.isEmpty(descEdit.getText().toString())) {
                    saveDescription();
                }

                break;
            case R.id.descCannelBtn:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // Acts as the success callback. It writes the new text into the intent's UserInfo, stores
        // it through UserInfoDao and closes the page; without that extra only the page is closed.
        if (this.userInfo != null) {
            userInfoManager = new UserInfoDao(context);
            // The edit box is read again here, so the stored text is whatever it holds when the
            // callback arrives.
            this.userInfo.setDesc(descEdit.getText().toString());
            userInfoManager.updateUserInfo(this.userInfo);
        }
        finish();
    }

    @Override
    public void onEmpty() {
        // Shows the operation-failed alert. The page stays open and keeps the typed text.
        Alert.getInstance(this.activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void hideLoading() {
        // Shows the network-error warning and likewise leaves the page and its text unchanged.
        Alert.getInstance(this.activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

}
