/*
 * Shows the hospitals of one area and lets the user pick one, either to hand it back to a
 * registration flow or to save it to the user's profile. On start the list is filled at once from
 * the local HospitalDao cache, then the area's list is requested from the server; showHospitals
 * refills the shown list, rewrites the cache and marks the current hospital. The intent extras
 * isRegist, hosCid and areaCid set the mode, the preselected hospital and the area. Keyword search
 * is handed to HospitalSearchActivity, whose result arrives under code 20 and is passed on
 * unchanged.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.HospitalAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.HospitalListRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.HospitalView;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.personalcenter.beans.request.HospitalReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.HospitalDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 选择医院的activity
 *
 * @Package com.melnovik.cimd.ui.personalcenter.activitys
 * @ClassName: HospitalActivity
 */
public class HospitalActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,HospitalView,ListPageView{

    @ViewInject(R.id.hospitalListView)
    private ListView hospitalListView;

    @ViewInject(R.id.hospitalSearchLayout)
    private RelativeLayout searchLayout;

    private Context context;
    private HospitalAdapter adapter;
    /**
     * List handed to the adapter; showHospitals refills this same object, and onItemClick indexes
     * it by position.
     */
    private List<HospitalBean> hospitals;
    private String requestTag;
    private UserInfo userInfo;
    private String areaCid;
    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    HospitalDao hospitalDao;
    UserInfoDao userInfoStore;
    /**
     * Set in onItemClick before saveHospital runs, and read by showLoading to update the local
     * profile.
     */
    HospitalBean selectedHospital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }

    /**
     * True when opened from registration: a pick is then returned as a result instead of being
     * saved, and the marked hospital comes from the intent rather than the stored profile.
     */
    private boolean isRegist = false;

    /**
     * Id of the hospital to mark; overwritten from the intent in initView, so it is null when no
     * hosCid extra is given, and passed on to the search screen.
     */
    private String selectedHospitalCid = "";

    private void initView(){

        isRegist = getIntent().getBooleanExtra("isRegist",false);
        selectedHospitalCid = getIntent().getStringExtra("hosCid");
        setPageTitle(getResources().getString(R.string.personinfo_hospital_string));
        requestTag = HospitalActivity.class.getSimpleName();
        areaCid = getIntent().getStringExtra("areaCid");
        hospitalDao = new HospitalDao(context);

        searchLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        userInfoStore = new UserInfoDao(context);
        userInfo = userInfoStore.getUserInfo();
        // Searching with an empty name and the area id fills the list from the cache right away; a
        // null result becomes an empty list so the adapter is always given a list.
        hospitals = hospitalDao.searchByAreaAndName("",areaCid);
        if(hospitals==null) {
            hospitals = new ArrayList<>();
        }
        adapter = new HospitalAdapter(context,hospitals);
        hospitalListView.setAdapter(adapter);
        hospitalListView.setOnItemClickListener(this);
        // The dialog stays up until the requester reports back through showHospitals or
        // dismissHospitals.
        showProgressDialog();
        loadHospitals();
    }

    /**
     * Asks the server for the hospitals of areaCid; the answer is delivered through this
     * activity's HospitalView methods.
     */
    private void loadHospitals(){

        HospitalReqBean hospitalReqBean =  new HospitalReqBean(context);

        HospitalReqBean.JsonData jsonData = hospitalReqBean.new JsonData();
        jsonData.setAreaCode(areaCid);
        hospitalReqBean.setJsonData(jsonData);
        new HospitalListRequester(context, this).requestHospitalList(requestTag, hospitalReqBean);
    }

    /**
     * Sends only hospitalCid and the hospital name for the cached user id; the outcome comes back
     * through showLoading, hideLoading or onEmpty.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hospital;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Kept in a field because showLoading, which runs after the request returns, needs the
        // chosen hospital.
        selectedHospital = hospitals.get(position);
        //已经选中时直接关闭页面
        if(selectedHospital.isImgSelected()){
            // Picking the already marked hospital saves nothing; the top activity is finished
            // three times, the top being read again before each call.
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        }else{

            // In registration mode the bean goes back under hosBean with result code 20 and only
            // the top activity is finished; otherwise the pick is sent to the server.
            if (isRegist) {
                Intent i = new Intent();
                i.putExtra("hosBean", selectedHospital);
                setResult(20, i);
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
            } else {
                showProgressDialog();
                saveHospital(hospitals.get(position));
            }

        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 20 is the search screen. When it reports a choice with code 20, its data is
        // forwarded upward with code 20, and then this screen closes.
        if (requestCode == 20 && resultCode == 20) {
            setResult(20, data);
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getTopActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showHospitals(List<HospitalBean> hosList) {

        dismissProgressDialog();
        // A null list changes nothing, so the cached entries stay on screen.
        if(hosList!=null){
            if(hospitals!=null){
                hospitals.clear();
            }else{
                hospitals = new ArrayList<>();
            }
            // The server list both refills the shown list and replaces the cache, so later cache
            // lookups here or on the search screen return it.
            hospitals.addAll(hosList);
            hospitalDao.replaceAll(hosList);
            //标记当前选中的医院
            if(userInfo!=null){
                for(int i=0;i<hospitals.size();i++) {
                    // Outside registration the mark follows the stored profile's hospital id,
                    // overwriting the intent value; the assignment repeats on each pass but gives
                    // the same id. Example: profile hospitalCid "h2" and list ids h1, h2, h3 mark
                    // the second entry. This also sets the hosCid later passed to the search
                    // screen.
                    if(!isRegist){
                        selectedHospitalCid = userInfo.getHospitalCid();
                    }
                    if (StringUtil.isEquals(selectedHospitalCid, hospitals.get(i).getHospitalCid())) {
                        hospitals.get(i).setImgSelected(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissHospitals() {
        dismissProgressDialog();
    }

    /**
     * Runs after a saved pick: copies the chosen hospital's name and id into the profile, clears
     * office and officeCid, stores the profile, then finishes the top activity three times.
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

    }

    /**
     * Dismisses the dialog and shows a network-error warning; the list and profile are left as
     * they are.
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
        Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * Dismisses the dialog and shows a failure message; the list and profile are left as they are.
     */
    @Override
    public void onEmpty() {
        dismissProgressDialog();
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.hospitalSearchLayout:
                // Passes the area, the marked hospital id and the mode on so the search screen
                // follows the same rules; its result returns under request code 20.
                Intent subscribeIntent = new Intent(context, HospitalSearchActivity.class);
                subscribeIntent.putExtra("areaCid",areaCid);
                subscribeIntent.putExtra("hosCid",selectedHospitalCid);
                subscribeIntent.putExtra("isRegist",isRegist);
                startActivityForResult(subscribeIntent,20);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onRightBtnClick() {

        super.onRightBtnClick();
    }

}
