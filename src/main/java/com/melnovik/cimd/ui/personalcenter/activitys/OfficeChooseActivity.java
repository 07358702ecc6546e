/*
 * Shows the offices of the hospital named in the intent, marks the user's current office, and
 * handles the user's choice in one of two ways. onCreate reads the extras, then initList opens a
 * loading dialog, sends the office-list request and binds an empty list to the adapter.
 * showOffices later refills that same list and highlights the entry whose cid matches the current
 * office. A tap either returns the chosen office to the calling screen or sends an office update
 * to the server. On a successful update, showLoading copies the chosen office into the locally
 * stored UserInfo and closes the screen.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.OfficeChooseRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.personalcenter.activitys.view.OfficeChooseView;
import com.melnovik.cimd.ui.personalcenter.adapter.OfficeAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.OfficeChooseReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.OfficeChooseBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 科室选择
 */
public class OfficeChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, OfficeChooseView, ListPageView {

    @ViewInject(R.id.officeListView)
    private ListView officeListView;
    /**
     * Backing list shared with officeAdapter; showOffices clears and refills this object so the
     * adapter sees the new rows.
     */
    private List<OfficeChooseBean> officeList;
    private OfficeAdapter officeAdapter;
    /**
     * Set by onItemClick and read again in showLoading once the server confirms the update.
     */
    private OfficeChooseBean selectedOffice;
    private Context activityContext;
    /**
     * Cid of the office the user already has, used only to pre-mark the matching row.
     */
    private String currentOfficeCid;
    private String hospitalCid;
    private String requestTag;
    /**
     * From the "isReq" extra; true returns the choice as an activity result, false updates the
     * server.
     */
    private boolean reqMode = false;
    UserInfoDao userInfoManager ;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setTitle(R.string.workbench_sections_string);
        // Without this extra the request is sent with a null hospital cid.
        hospitalCid = getIntent().getStringExtra("hospitalCid");
        currentOfficeCid = getIntent().getStringExtra("officeCid");
        reqMode = getIntent().getBooleanExtra("isReq", false);
        officeListView.setOnItemClickListener(this);
        initList();
    }

    private void requestOfficeList() {
        OfficeChooseReqBean officeChooseReqBean = new OfficeChooseReqBean(activityContext);
        OfficeChooseReqBean.JsonData jcData = officeChooseReqBean.new JsonData();
        jcData.setHospitalCid(hospitalCid);
        officeChooseReqBean.setJsonData(jcData);
        OfficeChooseRequester requester = new OfficeChooseRequester(activityContext, this);
        requester.requestOfficeChoose(requestTag, officeChooseReqBean);

    }

    /**
     * The list and adapter created here are the ones showOffices later fills, so the adapter must
     * keep this list instance.
     */
    private void initList() {
        showLoadingDialog();
        requestOfficeList();
        officeList = new ArrayList<OfficeChooseBean>();
        officeAdapter = new OfficeAdapter(activityContext, officeList);
        officeListView.setAdapter(officeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_choose;
    }

    /**
     * 显示科室列表
     *
     * @param list 科室列表
     */
    @Override
    public void showOffices(List<OfficeChooseBean> list) {
        dismissLoadingDialog();
        // A null response leaves the current rows as they are; only the dialog is dismissed.
        if (list != null) {
            if (officeList != null) {
                officeList.clear();
            } else {
                officeList = new ArrayList<OfficeChooseBean>();
            }
            officeList.addAll(list);
            // Marks every row whose cid equals currentOfficeCid; rows are not unmarked here
            // because they are fresh from the response.
            for (int i = 0; i < officeList.size(); i++) {
                if (StringUtil.isEquals(currentOfficeCid, officeList.get(i).getOfficeCid())) {
                    officeList.get(i).setImgSelected(true);
                }
            }
            officeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭加载框
     */
    @Override
    public void dismissOffices() {
        dismissLoadingDialog();
    }

    /**
     * 更新科室
     */
    private void updateUserOffice(OfficeChooseBean officeChooseBean) {
        // Sends one request carrying the account cid from the cached session and two properties,
        // officeCid and office; its outcome comes back through this activity's ListPageView
        // callbacks.
        UserInfoReqBean updateUserPropertyReqBean = new UserInfoReqBean(activityContext);
        UserInfoReqBean.JsonData jcData = updateUserPropertyReqBean.new JsonData();
        jcData.setAccountCid(CachedSession.getUserCid(activityContext));
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        propertyMap.put("officeCid", officeChooseBean.getOfficeCid());
        propertyMap.put("office", officeChooseBean.getOffice());
        jcData.setPropertyMap(propertyMap);
        updateUserPropertyReqBean.setJsonData(jcData);
        UserInfoRequester updateUserPropertyRequester = new UserInfoRequester(activityContext, this);
        updateUserPropertyRequester.requestUserInfo(requestTag, updateUserPropertyReqBean);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view,i,this);
        // Single selection: the tapped position is set and all others are cleared, e.g. with three
        // rows a tap on position 1 gives false, true, false.
        selectedOffice = officeList.get(i);
        for (int len = 0; len < officeList.size(); len++) {
            if (len == i) {
                officeList.get(len).setImgSelected(true);
            } else {
                officeList.get(len).setImgSelected(false);
            }
        }
        // Update mode waits for the server callback before closing; request mode hands the bean
        // back under "officeTemp" with result code 21 and closes at once.
        if (!reqMode) {
            updateUserOffice(selectedOffice);
        } else {
            Intent officeChoose = new Intent();
            officeChoose.putExtra("officeTemp", selectedOffice);
            setResult(21, officeChoose);
            finish();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 请求提交成功
     */
    @Override
    public void showLoading() {
        // Reloads the stored user, applies the chosen office and writes it back; when no user is
        // stored, the screen still closes without saving anything locally.
        userInfoManager = new UserInfoDao(activityContext);
        userInfo = userInfoManager.getUserInfo();
        if(userInfo != null) {
            userInfo.setOffice(selectedOffice.getOffice());
            userInfo.setOfficeCid(selectedOffice.getOfficeCid());
            userInfoManager.updateUserInfo(userInfo);
        }
        finish();
    }

    /**
     * 网络错误
     */
    @Override
    public void hideLoading() {
        // Network failure: only a warning is shown, and the screen stays open so the user can tap
        // again.
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * 请求失败
     */
    @Override
    public void onEmpty() {
        // The server rejected the update; a failure alert is shown and local data is left
        // unchanged.
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }
}
