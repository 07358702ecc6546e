/*
 * Lets the user find a hospital by typing a name and picking it from a paged result list. A search
 * starts from the keyboard action or from the search/cancel label when it reads "search". It
 * clears the shared hospitalList, resets the page counter, stores the keyword and sends the first
 * page request. SearchHospitalCallback appends each reply to hospitalList and refreshes the
 * adapter, while LoadMoreLayout asks for later pages through onLoadMore with the stored keyword.
 * Tapping a row either returns the hospital to the caller or, in update mode, sends it to the
 * server through bindHospital and waits for the HospitalUpdateListener callbacks.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.HospitalListAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.request.HospitalRequestSender;
import com.melnovik.cimd.ui.personalcenter.activitys.request.UpdateHospitalRequest;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalCallback;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalUpdateListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.GetHospitalListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetHospitalResBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:搜索医院
 */
@NBSInstrumented
public class SearchHospitalActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, HospitalUpdateListener,
        LoadMoreLayout.OnLoadListener {
    /**
     * Tag given to both the hospital-list request and the update request sent from this screen.
     */
    private static String className = SearchHospitalActivity.class.getName();

    @ViewInject(R.id.searchKeyEtv)
    private EditText searchKeyEditText;

    @ViewInject(R.id.searchCancelTv)
    private TextView searchCancelText;

    @ViewInject(R.id.searchClearIv)
    private ImageView searchClearIcon;

    @ViewInject(R.id.searchSv)
    private ScrollView searchScrollView;

    @ViewInject(R.id.searchLv)
    private ListView searchListView;

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    /**
     * Keyword captured when a search starts; later pages reuse it, so text edited after searching
     * does not change what onLoadMore fetches.
     */
    private String keyword;

    /**
     * Rows requested per page; the same value is given to LoadMoreLayout and put into each list
     * request.
     */
    int pageSize = 20;

    private HospitalRequestSender hospitalRequest = new HospitalRequestSender(this, new SearchHospitalCallback());

    HospitalListAdapter hospitalAdapter;

    /**
     * Rows accumulated across all loaded pages, each a map with "hospitalName" and "hospitalCid".
     * The adapter shows this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<Map<String, Object>> hospitalList = new ArrayList<Map<String, Object>>();

    private UserInfo userInfo;

    UserInfoStore userInfoManager;

    /**
     * Hospital from the last row tap; onUpdateSuccess reads it to update the stored user info.
     */
    HospitalBean selectedHospital;

    /**
     * 判断是注册还是设置页过来的
     */
    private boolean fromRegister = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personalcenter_selecthospital_search_layout;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        fromRegister = getIntent().getBooleanExtra("isRegist", false);
        searchKeyEditText.addTextChangedListener(this);
        searchKeyEditText.setOnEditorActionListener(this);
        searchCancelText.setOnClickListener(this);
        searchClearIcon.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        searchListView.setOnItemClickListener(this);
        // The empty-result view stays hidden until a search reply arrives.
        findViewById(R.id.commonNoDataView).setVisibility(View.GONE);

        loadMoreLayout.setPageSize(pageSize);

        userInfoManager = new UserInfoStore(this);
        userInfo = userInfoManager.getUserInfo();

        // Binds "hospitalName" to the row's areaName view and hands the caller's "hosCid" extra to
        // the adapter.
        hospitalAdapter = new HospitalListAdapter(SearchHospitalActivity.this, hospitalList,
                R.layout.item_personalcenter_selecthospital_listview, new String[] { "hospitalName" }, new int[] { R.id.areaName },
                getIntent().getStringExtra("hosCid"));
        searchListView.setAdapter(hospitalAdapter);
    }

    @Override
    public void onLoadMore(int currentPage) {
        // LoadMoreLayout supplies the page number; no progress dialog is shown for these follow-up
        // pages.
        loadHospitals(currentPage, this.keyword, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The label text doubles as state, reading "search" while the box has text and "cancel"
        // when it is empty; onClick and onEditorAction branch on it.
        if (!StringUtil.isEmpty(s.toString())) {
            searchClearIcon.setVisibility(View.VISIBLE);
            searchCancelText.setText(getResources().getString(R.string.search));
        } else {
            searchClearIcon.setVisibility(View.GONE);
            searchCancelText.setText(getResources().getString(R.string.cancel));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        
        selectedHospital = new HospitalBean();
        // String concatenation turns a missing map value into the text "null" rather than a null
        // field.
        selectedHospital.setHospital("" + hospitalList.get(position).get("hospitalName"));
        selectedHospital.setHospitalCid("" + hospitalList.get(position).get("hospitalCid"));

        // When updating the user profile, the choice is saved on the server and onUpdateSuccess
        // finishes the flow. Otherwise the hospital goes back to the caller with REQUEST_CODE as
        // the result code, not RESULT_OK.
        if (getIntent().getBooleanExtra(SelectHospitalActivity.EXTRA_IS_UPDATE_USERINFO, false)) {
            showProgressDialog();
            bindHospital(selectedHospital);
        } else {
            Intent intent = new Intent();
            intent.putExtra(SelectHospitalActivity.EXTRA_HOSPITAL_INFO, selectedHospital);
            this.setResult(SelectHospitalActivity.REQUEST_CODE, intent);

            finish();
        }
        
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 按关键字分页获取医院列表
     */
    private void loadHospitals(int currentPage, final String name, final boolean showLoadingDialog) {

        // Only a fresh search shows the dialog; the callback dismisses it on success and on both
        // failure paths.
        if (showLoadingDialog) {
            showProgressDialog();
        }

        GetHospitalListReqBean getHospitalListReqBean = new GetHospitalListReqBean();
        GetHospitalListReqBean.JsonData jsonData = new GetHospitalListReqBean.JsonData();
        jsonData.setName(name);
        jsonData.setReqType(0);
        jsonData.setPageSize(pageSize);
        jsonData.setCurrentPage(currentPage);
        getHospitalListReqBean.setJsonData(jsonData);

        // The reply goes to SearchHospitalCallback, which appends instead of replacing, so a new
        // search has to clear hospitalList before calling here.
        hospitalRequest.sendHospitalListRequest(className, getHospitalListReqBean);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action counts, not only the search key. When the label reads cancel, nothing
        // is sent, and true is returned either way so the event is consumed.
        if (getResources().getString(R.string.search).equals(searchCancelText.getText().toString())) {
            // Clearing the list and resetting the page to 1 before the request keeps rows of the
            // previous keyword from mixing with the new ones.
            hospitalList.clear();
            loadMoreLayout.setCurrentPage(1);
            this.keyword = searchKeyEditText.getText().toString();
            loadHospitals(1, keyword, true);
        }
        return true;
    }

    /***************************************** 内部类 ******************************************/
    private class SearchHospitalCallback extends HospitalCallback {

        @Override
        public void onHospitalsLoaded(GetHospitalResBean resultBean) {
            switchResultView(true);
            List<GetHospitalResBean.ResultJson.HospitalInfoData> data = resultBean.getResultJson().getData();
            // Tells the load-more control how many rows this page returned.
            loadMoreLayout.loadMoreComplete(data.size());
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hospitalName", data.get(i).getHospital());
                map.put("hospitalCid", data.get(i).getHospitalCid());
                hospitalList.add(map);
            }
            hospitalAdapter.notifyDataSetChanged();
            // Checks the accumulated list, so an empty later page keeps earlier rows and hides the
            // empty view; only a search that has no rows at all shows it.
            if (hospitalList.size() == 0) {
                findViewById(R.id.commonNoDataView).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.commonNoDataView).setVisibility(View.GONE);
            }
            dismissProgressDialog();
        }

        @Override
        public void onFail(String msgCode) {
            // Failures only close the dialog; rows already loaded stay in the list.
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int statusCode, String msgCInfo) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.searchCancelTv:
                // The label either runs the same search as the keyboard action or, when it reads
                // cancel, closes the screen.
                if (getResources().getString(R.string.search).equals(searchCancelText.getText().toString())) {
                    hospitalList.clear();
                    loadMoreLayout.setCurrentPage(1);
                    this.keyword = searchKeyEditText.getText().toString();
                    loadHospitals(1, keyword, true);
                } else {
                    finish();
                }
                break;
            case R.id.searchClearIv:
                // Setting empty text also fires afterTextChanged, which sets the same label and
                // visibility as the two lines after it.
                searchKeyEditText.setText("");
                searchCancelText.setText(getResources().getString(R.string.cancel));
                searchClearIcon.setVisibility(View.GONE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 切换结果列表视图
     * 
     * @param haveResult true:显示搜索结果列表, false:显示空视图
     */
    private void switchResultView(boolean haveResult) {

        if (haveResult) {
            searchScrollView.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            searchScrollView.setVisibility(View.VISIBLE);
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    private void bindHospital(final HospitalBean selectedHospital) {

        // Sends only the hospital name and cid for the current account as a property map. The
        // caller has already shown the progress dialog, and each HospitalUpdateListener method
        // below dismisses it.
        UserInfoReqBean userInfoReqBean = new UserInfoReqBean(this);
        UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getAccountCid(this));
        Map<String, Object> pmap = new HashMap<String, Object>();
        pmap.put("hospitalCid", selectedHospital.getHospitalCid());
        pmap.put("hospital", selectedHospital.getHospital());
        jsonData.setPropertyMap(pmap);
        userInfoReqBean.setJsonData(jsonData);
        UpdateHospitalRequest updateUserInfoRequestSender = new UpdateHospitalRequest(this, this);
        updateUserInfoRequestSender.sendUpdateRequest(className, userInfoReqBean);
    }

    @Override
    public void onUpdateSuccess() {
        dismissProgressDialog();
        // The local profile is updated only if one was loaded in initView; the office and its cid
        // are blanked together with the hospital change.
        if (userInfo != null) {
            userInfo.setHospital(this.selectedHospital.getHospital());
            userInfo.setHospitalCid(this.selectedHospital.getHospitalCid());
            
            userInfo.setOffice("");
            userInfo.setOfficeCid("");
            userInfoManager.saveUserInfo(userInfo);
        }
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void onUpdateNetworkError() {
        dismissProgressDialog();
        // Errors show a message and leave the screen open, so the user can tap a row again.
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onUpdateFailed() {
        dismissProgressDialog();
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }
}
