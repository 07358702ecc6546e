/*
 * Lets the user pick a hospital by drilling down from provinces to cities to one city's hospitals,
 * or by jumping to the hospitals of the area found by a location request. One ListView serves
 * every level. currentLevel (1 provinces, 2 cities, 3 hospitals) decides how onItemClick reads a
 * tap, and each show method swaps the adapter and rebuilds the breadcrumb in navLayout. Provinces
 * and cities come from a local DivisionLoader. Location and hospital lists come from the server
 * through HospitalRequestSender callbacks, and the hospital-list callback is what moves
 * currentLevel to 3. A chosen hospital is returned to the caller or saved to the profile in update
 * mode. SearchHospitalActivity is started with this screen's own intent, and whatever it returns
 * is passed straight back.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.dao.DivisionLoader;
import com.melnovik.cimd.ui.homepage.beans.DivisionVoList;
import com.melnovik.cimd.ui.personalcenter.adapter.HospitalListAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.request.HospitalRequestSender;
import com.melnovik.cimd.ui.personalcenter.activitys.request.UpdateHospitalRequest;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalCallback;
import com.melnovik.cimd.ui.personalcenter.activitys.callback.HospitalUpdateListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.GetHospitalListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.request.GetLocationReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetHospitalResBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GetLocationResBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:选择医院
 */
@NBSInstrumented
public class SelectHospitalActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HospitalUpdateListener {

    /**
     * Tag given to the location, hospital-list and update requests sent from this screen.
     */
    private static String className = SelectHospitalActivity.class.getName();

    /**
     * Intent extra shared with SearchHospitalActivity; when true, a chosen hospital is saved to
     * the profile instead of being returned.
     */
    public static String EXTRA_IS_UPDATE_USERINFO = "is_update_uesrinfo";

    /**
     * Extra key under which the chosen HospitalBean goes back to the caller.
     */
    public static String EXTRA_HOSPITAL_INFO = "hospital_info_intent";

    /**
     * Serves both as the request code for starting the search screen and as the result code both
     * screens set when returning a hospital.
     */
    public static int REQUEST_CODE = 1024;

    @ViewInject(R.id.reSelectBtn)
    private LinearLayout reSelectLayout;

    @ViewInject(R.id.reLocation)
    private LinearLayout reLocationLayout;

    @ViewInject(R.id.navLayout)
    private LinearLayout navLayout;

    /**
     * Area code and, below, province name from the last successful location reply; showLocatedArea
     * uses them to load hospitals and build the breadcrumb.
     */
    private String locationAreaCode;

    private String locationProvince;

    private UserInfo userInfo;

    /**
     * Cid of the hospital to mark in the list. It comes from the "hosCid" extra, or, on a hospital
     * load while it is empty, from the stored user info of the current account.
     */
    private String selectedHospitalCid;

    UserInfoStore userInfoManager;

    HospitalBean selectedHospital;

    @ViewInject(R.id.selectHospitalLV)
    private ListView hospitalListView;

    @ViewInject(R.id.searchBtn)
    private RelativeLayout searchButton;

    @ViewInject(R.id.locationName)
    private TextView locationNameText;

    @ViewInject(R.id.gpsAutoLocationTip)
    private TextView gpsTipText;

    /**
     * Province rows, each map holding areaName, areaCode, type, parentCode and a "citys" list of
     * city maps with the same four keys.
     */
    private List<Map<String, Object>> areaList = new ArrayList<Map<String, Object>>();

    /**
     * Which level the shared list shows: 1 provinces, 2 cities, 3 hospitals.
     */
    private int currentLevel = 1;

    /**
     * Sender kept for hospital lists; location requests use their own sender built in
     * requestLocation.
     */
    private HospitalRequestSender hospitalRequest = new HospitalRequestSender(this, new HospitalListCallback());

    /**
     * Rows of the last loaded hospital list; it stays null until the first load finishes, which
     * the level-3 tap checks.
     */
    List<Map<String, Object>> searchedHospitalList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personalcenter_selecthospital_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.personal_center_select_hospital);
        hospitalListView.setOnItemClickListener(this);
        reSelectLayout.setOnClickListener(this);
        reLocationLayout.setOnClickListener(this);
        locationNameText.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        userInfoManager = new UserInfoStore(this);
        userInfo = userInfoManager.getUserInfo();

        selectedHospitalCid = getIntent().getStringExtra("hosCid");

        // Location and area data load independently: the province list shows at once, while the
        // location reply fills in the located area later.
        requestLocation();

        loadAreaData();
    }

    private void loadAreaData() {

        DivisionLoader divisionData = new DivisionLoader(context);
        List<DivisionVoList> data = divisionData.loadDivisionData().getDivisionVoList();
        CMLog.e(className, "" + data.get(0).getAreaName());
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            List<Map<String, Object>> citys = new ArrayList<Map<String, Object>>();
            map.put("areaName", data.get(i).getAreaName());
            map.put("areaCode", data.get(i).getAreaCode());
            map.put("type", data.get(i).getType());
            map.put("parentCode", data.get(i).getParentCode());
            // Only the direct children of each province are copied; tapping one of them loads
            // hospitals instead of a further area level.
            for (int j = 0; j < data.get(i).getChildren().size(); j++) {
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("areaName", data.get(i).getChildren().get(j).getAreaName());
                map2.put("areaCode", data.get(i).getChildren().get(j).getAreaCode());
                map2.put("type", data.get(i).getChildren().get(j).getType());
                map2.put("parentCode", data.get(i).getChildren().get(j).getParentCode());
                citys.add(map2);
            }
            map.put("citys", citys);
            areaList.add(map);
        }
        showProvinceList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (currentLevel) {
            case 1:
                // Taps index areaList at level 1, cityList at level 2 and searchedHospitalList at
                // level 3, so the level has to match the adapter currently in the list.
                selectedArea = areaList.get(position);
                showCityList();
                currentLevel = 2;
                break;
            case 2:
                // currentLevel becomes 3 once the hospital list has loaded.
                showDistrictList(position);
                break;
            case 3:
                // Nothing happens if no hospital list has loaded yet.
                if (searchedHospitalList != null && searchedHospitalList.get(position) != null) {
                    selectedHospital = new HospitalBean();
                    selectedHospital.setHospital("" + searchedHospitalList.get(position).get("hospitalName"));
                    selectedHospital.setHospitalCid("" + searchedHospitalList.get(position).get("hospitalCid"));

                    // Update mode waits for the server callbacks before leaving; the other branch
                    // finishes right away.
                    if (getIntent().getBooleanExtra(EXTRA_IS_UPDATE_USERINFO, false)) {
                        showProgressDialog();
                        bindHospital(selectedHospital);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_HOSPITAL_INFO, selectedHospital);
                        this.setResult(REQUEST_CODE, intent);

                        finish();
                    }
                }
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void bindHospital(final HospitalBean selectedHospital) {

        // The property map carries only hospitalCid and hospital for the account from
        // CachedSession. UpdateHospitalRequest reports to this activity's HospitalUpdateListener
        // methods, and each of them dismisses the dialog shown before this call.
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

    /**
     * 显示省份列表
     * 
     * @Title: showProvinceList
     * @return void
     */
    private void showProvinceList() {
        // The breadcrumb becomes a plain label with no tag or listener, since there is no level
        // above provinces.
        navLayout.removeAllViews();
        TextView textView = new TextView(SelectHospitalActivity.this);
        textView.setText("手动选择地区");
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.banner_text_color));
        navLayout.addView(textView);

        SimpleAdapter areaListAdapter = new SimpleAdapter(SelectHospitalActivity.this, areaList,
                R.layout.item_personalcenter_selecthospital_listview, new String[] { "areaName" }, new int[] { R.id.areaName });
        hospitalListView.setAdapter(areaListAdapter);

        // Re-select is hidden at the top level, because it would only lead back here.
        reSelectLayout.setVisibility(View.GONE);
    }

    /**
     * Province map chosen at level 1. It stays null until a province is tapped, which the
     * breadcrumb handler checks before showing cities.
     */
    Map<String, Object> selectedArea = null;

    /**
     * City maps of selectedArea, kept so showDistrictList can look up the tapped city by position.
     */
    List<Map<String, Object>> cityList = null;

    /**
     * 显示省底下的地级市列表
     * 
     * @Title: showCityList
     * @return void
     */
    private void showCityList() {

        // Does nothing until a province has been chosen.
        if (selectedArea != null) {

            navLayout.removeAllViews();
            TextView textView = new TextView(SelectHospitalActivity.this);
            textView.setText("已选择：" + selectedArea.get("areaName"));
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.banner_text_color));
            navLayout.addView(textView);
            // Tag 1 makes this breadcrumb lead back to the province list.
            textView.setTag(1);
            textView.setOnClickListener(navClickListener);

            // Unchecked cast of the list that loadAreaData stored under "citys".
            cityList = (List<Map<String, Object>>) selectedArea.get("citys");
            SimpleAdapter cityListAdapter = new SimpleAdapter(SelectHospitalActivity.this, cityList,
                    R.layout.item_personalcenter_selecthospital_listview, new String[] { "areaName" }, new int[] { R.id.areaName });
            hospitalListView.setAdapter(cityListAdapter);

            reSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 医院列表（选择地级市）
     *  
     */
    private void showDistrictList(int position) {

        // Builds a two-part breadcrumb, the province (tag 2, back to cities) and then the city
        // name, and requests that city's hospitals. The list keeps showing cities until the reply
        // arrives.
        navLayout.removeAllViews();
        TextView textView = new TextView(SelectHospitalActivity.this);
        textView.setText(selectedArea.get("areaName") + " > ");
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.banner_text_color));
        navLayout.addView(textView);
        textView.setTag(2);
        textView.setOnClickListener(navClickListener);

        TextView textView2 = new TextView(SelectHospitalActivity.this);
        textView2.setText(cityList.get(position).get("areaName").toString());
        textView2.setTextSize(12);
        textView2.setTextColor(getResources().getColor(R.color.banner_text_color));
        navLayout.addView(textView2);

        // Concatenation turns the stored code into a String, and a missing code into "null".
        loadHospitals(cityList.get(position).get("areaCode") + "");

        reSelectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示定位的地址（区级市列表）
     * 
     * @Title: showLocatedArea
     * @return void
     */
    private void showLocatedArea() {

        // Same breadcrumb as showDistrictList but built from the location reply. Its tag-2 part
        // falls back to the province list when no province was picked by hand, because
        // selectedArea is still null then.
        navLayout.removeAllViews();
        TextView textView = new TextView(SelectHospitalActivity.this);
        textView.setText(locationProvince + " > ");
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.banner_text_color));
        navLayout.addView(textView);
        textView.setTag(2);
        textView.setOnClickListener(navClickListener);

        TextView textView2 = new TextView(SelectHospitalActivity.this);
        textView2.setText(locationNameText.getText().toString());
        textView2.setTextSize(12);
        textView2.setTextColor(getResources().getColor(R.color.banner_text_color));
        navLayout.addView(textView2);

        loadHospitals(locationAreaCode);

        reSelectLayout.setVisibility(View.VISIBLE);
        // The 1 set here is replaced by 3 right after by the onClick caller, and again when the
        // hospital list arrives.
        currentLevel = 1;
    }

    private View.OnClickListener navClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            NBSEventTraceEngine.onClickEventEnter(v, this);
            
            // Only breadcrumb parts with a tag get this listener, so the cast never sees a null
            // tag.
            switch ((Integer) v.getTag()) {
                case 1:
                    showProvinceList();
                    currentLevel = 1;
                    break;
                case 2:
                    if (selectedArea == null) {
                        showProvinceList();
                        currentLevel = 1;
                        break;
                    }
                    showCityList();
                    currentLevel = 2;
                    break;
            }
            
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onClick(View view) {
        
        NBSEventTraceEngine.onClickEventEnter(view, this);
        
        super.onClick(view);
        switch (view.getId()) {
            // Hands over this screen's own intent with only its class changed, so the update flag
            // and "hosCid" extras reach the search screen.
            case R.id.searchBtn:
                Intent intent = getIntent();
                intent.setClass(this, SearchHospitalActivity.class);
                startActivityForResult(intent, SelectHospitalActivity.REQUEST_CODE);
                break;
            case R.id.locationName:
                // The failure label set by LocationCallback also blocks jumping to a located area.
                if ("定位失败".equals(locationNameText.getText().toString())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                showLocatedArea();
                currentLevel = 3;
                break;
            case R.id.reLocation:
                // Each of LocationCallback's three paths dismisses this loading dialog.
                showLoadingDialog("正在定位...");
                requestLocation();
                break;
            case R.id.reSelectBtn:
                showProvinceList();
                currentLevel = 1;
                reSelectLayout.setVisibility(View.GONE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求定位
     * 
     * @Title: requestLocation
     * @return void
     */
    private void requestLocation() {

        // A new sender with LocationCallback is built for each request, so location replies stay
        // apart from the hospital-list replies on hospitalRequest.
        GetLocationReqBean getLocationReqBean = new GetLocationReqBean();
        HospitalRequestSender getLocationRequest = new HospitalRequestSender(this, new LocationCallback());
        getLocationRequest.sendLocationRequest(className, getLocationReqBean);
    }

    /**
     * 按地区获取医院列表
     */
    private void loadHospitals(final String areaCode) {

        // Sends only the area code and reqType 0, with no paging fields unlike the keyword search;
        // HospitalListCallback dismisses this dialog.
        showProgressDialog();

        GetHospitalListReqBean getHospitalListReqBean = new GetHospitalListReqBean();
        GetHospitalListReqBean.JsonData jsonData = new GetHospitalListReqBean.JsonData();
        jsonData.setAreaCode(areaCode);
        jsonData.setReqType(0);
        getHospitalListReqBean.setJsonData(jsonData);

        hospitalRequest.sendHospitalListRequest(className, getHospitalListReqBean);
    }

    /***************************************** 内部类 ******************************************/
    private class LocationCallback extends HospitalCallback {

        @Override
        public void onFail(String msgCode) {
            locationNameText.setText("定位失败");
            gpsTipText.setVisibility(View.GONE);
            dismissLoadingDialog();
        }

        @Override
        public void onSysFail(int statusCode, String msgCInfo) {
            locationNameText.setText("定位失败");
            gpsTipText.setVisibility(View.GONE);
            dismissLoadingDialog();
        }

        @Override
        public void onLocationLoaded(GetLocationResBean resultBean) {

            // A reply carrying message code "BE212" is handled like a failed call, and the stored
            // location stays as it was.
            if ("BE212".equals(resultBean.getResultJson().getMsgCode())) {
                locationNameText.setText("定位失败");
                gpsTipText.setVisibility(View.GONE);
            } else {
                // These three values feed showLocatedArea; the GPS tip appears only after a
                // successful lookup.
                locationAreaCode = resultBean.getResultJson().getData().getAreaCode();
                locationNameText.setText(resultBean.getResultJson().getData().getAreaName());
                locationProvince = resultBean.getResultJson().getData().getProvinceName();
                gpsTipText.setVisibility(View.VISIBLE);
            }
            dismissLoadingDialog();
        }

    }

    private class HospitalListCallback extends HospitalCallback {

        @Override
        public void onHospitalsLoaded(GetHospitalResBean resultBean) {
            // Each load replaces searchedHospitalList and the adapter instead of appending, and
            // moves to level 3 only here, so a failed load leaves the city list and level 2 in
            // place.
            List<GetHospitalResBean.ResultJson.HospitalInfoData> data = resultBean.getResultJson().getData();
            searchedHospitalList = new ArrayList<Map<String, Object>>();
            currentLevel = 3;
            for (GetHospitalResBean.ResultJson.HospitalInfoData hospitalInfoData : data) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hospitalName", hospitalInfoData.getHospital());
                map.put("hospitalCid", hospitalInfoData.getHospitalCid());
                searchedHospitalList.add(map);
            }

            // Read from the stored profile only while the field is empty, so once it has a cid
            // later loads reuse it.
            if (StringUtil.isEmpty(selectedHospitalCid)) {
                UserInfoStore userInfoStore = new UserInfoStore(SelectHospitalActivity.this);
                selectedHospitalCid = userInfoStore.getUserInfo(CachedSession.getAccountCid(SelectHospitalActivity.this)).getHospitalCid();
            }
            HospitalListAdapter hospitalAdapter = new HospitalListAdapter(SelectHospitalActivity.this, searchedHospitalList,
                    R.layout.item_personalcenter_selecthospital_listview, new String[] { "hospitalName" }, new int[] { R.id.areaName },
                    selectedHospitalCid);
            hospitalListView.setAdapter(hospitalAdapter);
            dismissProgressDialog();
        }

        @Override
        public void onFail(String msgCode) {
            // A failure leaves currentLevel and the shown list unchanged.
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int statusCode, String msgCInfo) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the search screen, whatever its result code, forwards its data under
        // REQUEST_CODE and closes this screen, so a hospital picked there reaches the original
        // caller.
        if (requestCode == SelectHospitalActivity.REQUEST_CODE) {
            this.setResult(SelectHospitalActivity.REQUEST_CODE, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateSuccess() {
        dismissProgressDialog();
        // The profile copy is updated only if one was loaded in initView; the office and its cid
        // are cleared together with the hospital change.
        if (userInfo != null) {
            userInfo.setHospital(this.selectedHospital.getHospital());
            userInfo.setHospitalCid(this.selectedHospital.getHospitalCid());
            
            userInfo.setOffice("");
            userInfo.setOfficeCid("");
            userInfoManager.saveUserInfo(userInfo);
        }
        // Closes the current activity once. The search screen's onUpdateSuccess does it twice.
        CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
    }

    @Override
    public void onUpdateNetworkError() {
        dismissProgressDialog();
        // Errors show a message and leave the screen open for another try.
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onUpdateFailed() {
        dismissProgressDialog();
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }
}
