/*
 * Filters the hospitals of one area by a typed keyword and lets the user pick one. The search
 * reads only the local HospitalDao cache, which HospitalActivity refreshes from the server. Each
 * text change reruns the lookup and switches between the result list and a scroll view shown while
 * the box is empty. The intent supplies the area, the current hospital id and the registration
 * flag. A pick is either returned under result code 20, which HospitalActivity passes on, or saved
 * through UserInfoRequester, after which showLoading updates the local profile and leaves.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.HospitalAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.HospitalDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.ViewPageListView;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 搜索医院的activity
 *
 * @Package com.melnovik.cimd.ui.personalcenter.activitys
 * @ClassName: HospitalSearchActivity
 */
public class HospitalSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,ListPageView{

    @ViewInject(R.id.search_scrollview)
    private ScrollView scrollView;

    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView searchListView;

    HospitalAdapter adapter;

    private Context context;
    private String areaCid;
    private String requestTag;
    private UserInfo userInfo;
    private String selectedHospitalCid;
    /**
     * Results handed to the adapter; cleared and refilled in place on each search.
     */
    public ArrayList<HospitalBean> searchResults = new ArrayList<>();
    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelText = null;
    @ViewInject(R.id.search_clear)
    private ImageView clearIcon = null;
    @ViewInject(R.id.search_keys_ed)
    private EditText keywordEdit = null;

    HospitalDao hospitalDao = null;
    UserInfoDao userInfoStore;
    /**
     * Remembered in onItemClick so showLoading can copy it into the profile.
     */
    HospitalBean selectedHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTag = HospitalSearchActivity.class.getSimpleName();
        context = this;
        areaCid = getIntent().getStringExtra("areaCid");
        selectedHospitalCid = getIntent().getStringExtra("hosCid");
        isRegist = getIntent().getBooleanExtra("isRegist",false);
        // initView wires the item and text listeners first; initData then creates the DAO, adapter
        // and profile that those listeners use.
        initView();
        initData();
    }

    private void initData() {

        hospitalDao = new HospitalDao(this);
        adapter = new HospitalAdapter(this, searchResults);
        searchListView.setAdapter(adapter);
        userInfoStore = new UserInfoDao(context);
        userInfo = userInfoStore.getUserInfo();
    }

    /**
     * Assigned in onCreate from the isRegist extra; the initial false holds only before that.
     */
    private boolean isRegist = false;

    private void initView() {

        searchListView.setOnItemClickListener(this);
        keywordEdit.addTextChangedListener(searchWatcher);
        // Focuses the keyword box as the screen opens.
        keywordEdit.requestFocus();
    }

    /**
     * Queries the cache for the keyword within areaCid and refills searchResults. Both branches
     * end with the list visible and the scroll view gone, so an unmatched keyword shows an empty
     * list rather than the scroll view. Example: typing "a" with two matches shows two rows;
     * extending it to a keyword with no match clears them.
     */
    private void searchHospitals(String keyWork) {

        List<HospitalBean> list = hospitalDao.searchByAreaAndName(keyWork, areaCid);
        searchResults.clear();
        if (list != null && list.size() > 0) {
            searchResults.addAll(list);
            adapter.notifyDataSetChanged();
            if (searchListView.getVisibility() != View.VISIBLE) {
                searchListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
        } else {
            searchListView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }

    @OnClick(R.id.search_cancel_tv)
    public void searchCancel(View v) {
        finish();
    }
    @OnClick(R.id.search_clear)
    public void searchClear(View v) {
        // Clearing the text fires the watcher, which empties the results and shows the scroll view
        // again.
        keywordEdit.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        selectedHospital = searchResults.get(position);
        //如果选中的是当前医院
        if(StringUtil.isEquals(searchResults.get(position).getHospitalCid(), selectedHospitalCid)){

            // Picking the hospital already set saves nothing and finishes the top activity four
            // times, one more than HospitalActivity does, the top being read again before each
            // call.
            CttqApplication mApp = CttqApplication.getInstance();
            mApp.finishActivity(mApp.getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        }else{

            // Registration mode returns the bean under hosBean with result code 20 and finishes
            // only the top activity; HospitalActivity's onActivityResult then passes it on with
            // the same code.
            if (isRegist) {
                Intent i = new Intent();
                i.putExtra("hosBean", searchResults.get(position));
                setResult(20, i);
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            } else {
                showProgressDialog();
                saveHospital(searchResults.get(position));
            }

        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * Same request as in HospitalActivity: the cached user id with only hospitalCid and the
     * hospital name.
     */
    private void saveHospital(HospitalBean hospitalBean){

        UserInfoReqBean userInfoReqBean = new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = userInfoReqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(context));

        Map<String,Object> propertyMap = new HashMap<String,Object>();
        propertyMap.put("hospitalCid",hospitalBean.getHospitalCid());
        propertyMap.put("hospital",hospitalBean.getHospital());
        jsonData.setPropertyMap(propertyMap);

        userInfoReqBean.setJsonData(jsonData);
        new UserInfoRequester(context, this).requestUserInfo(requestTag, userInfoReqBean);
    }

    /**
     * Copies the chosen hospital into the profile, clears office and officeCid, stores it, then
     * finishes the top activity four times.
     */
    @Override
    public void showLoading() {
        dismissProgressDialog();
        if(userInfo!=null){
            userInfo.setHospital(selectedHospital.getHospital());
            userInfo.setHospitalCid(selectedHospital.getHospitalCid());
            userInfo.setOffice("");
            userInfo.setOfficeCid("");
            userInfoStore.updateUserInfo(userInfo);
        }

        CttqApplication mApp = CttqApplication.getInstance();
        mApp.finishActivity(mApp.getTopActivity());
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
    }

    /**
     * Only dismisses the dialog; unlike HospitalActivity, no warning is shown.
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Only dismisses the dialog; no failure message is shown.
     */
    @Override
    public void onEmpty() {
        dismissProgressDialog();
    }

    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                // INVISIBLE hides the clear icon but keeps its space in the layout.
                clearIcon.setVisibility(View.INVISIBLE);
            } else {
                clearIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty box empties the results and brings back the scroll view; any other text
            // runs a new search with the whole current text.
            if (TextUtils.isEmpty(s)) {
                searchResults.clear();
                adapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                searchHospitals(s.toString());
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hospital_search;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

}
