/*
 * Lists the areas under the "areaCid" passed in the intent and lets the user pick one to go on to
 * HospitalActivity. onCreate reads the extras, then initView binds the adapter to areaList, shows
 * the loading dialog and calls requestAreas. AreaListRequester answers through the AreaView
 * callbacks showAreas or dismissLoading, and both close the dialog. A tapped area is opened for
 * result with code 20, and a result that was not cancelled is passed back to this page's own
 * caller.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.AreaListRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.AreaView;
import com.melnovik.cimd.ui.personalcenter.adapter.CityAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AreaBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements AdapterView.OnItemClickListener, AreaView {

    private Context context;
    @ViewInject(R.id.cityListView)
    private ListView listView;
    private CityAdapter adapter;
    /**
     * Simple class name passed to the requester with each request.
     */
    private String className;
    /**
     * 省编码
     */
    private String areaCid;

    private List<AreaBean> areaList;
    /**
     * 是否注册
     */
    private boolean isRegist=false;

    /**
     * 已选医院编码
     */
    private String hosCid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        className = CityActivity.class.getSimpleName();
        areaCid = getIntent().getStringExtra("areaCid");
        setTitleText(getResources().getString(R.string.personinfo_hospital_string));
        // isRegist and hosCid are only read here and forwarded to HospitalActivity on every tap.
        // hosCid becomes null when the extra is missing, which replaces its empty-string default.
        isRegist = getIntent().getBooleanExtra("isRegist", false);
        hosCid = getIntent().getStringExtra("hosCid");
        initView();
    }

    private void initView() {
        areaList = new ArrayList<AreaBean>();
        adapter = new CityAdapter(context, areaList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showLoadingDialog();
        requestAreas();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    /**
     * The request carries only the code read from the intent in onCreate.
     */
    private void requestAreas() {
        AreaReqBean areaReqBean = new AreaReqBean(context);
        AreaReqBean.JsonData jsonData = areaReqBean.new JsonData();
        jsonData.setCodeCid(areaCid);
        areaReqBean.setJsonData(jsonData);
        new AreaListRequester(context, this).requestAreaList(className, areaReqBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 20 matches startActivityForResult in onItemClick. The hospital result is handed on
        // with result code 20 unless HospitalActivity was cancelled, and then the current
        // activity is finished.
        if (requestCode == 20 && resultCode != RESULT_CANCELED) {
            setResult(20, data);
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(context, HospitalActivity.class);
        // The tapped area's code becomes the next page's "areaCid", so position must index into
        // areaList as showAreas last filled it.
        intent.putExtra("areaCid", areaList.get(position).getAreaCode());
        intent.putExtra("isRegist", isRegist);
        intent.putExtra("hosCid", hosCid);
        startActivityForResult(intent, 20);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showAreas(List<AreaBean> data) {
        dismissLoadingDialog();
        if (areaList != null) {
            areaList.clear();
        } else {
            areaList = new ArrayList<AreaBean>();
        }
        areaList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }
}
