/*
 * Shows a province list loaded from a request whose parent code is "china". Picking a row opens
 * CityActivity with that province's area code, and passes on the isRegist and hosCid extras this
 * screen received. When CityActivity returns a non-cancelled result under request code 20, the
 * result is handed on to this screen's caller and the current activity is finished. The areas list
 * is the same instance the adapter holds, so loaded results are copied into it and the adapter is
 * notified.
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
import com.melnovik.cimd.ui.personalcenter.adapter.ProvinceAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AreaBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *      省份列表页面
 * </p>
 */
public class ProvinceActivity extends BaseActivity implements AdapterView.OnItemClickListener ,AreaView {

	@ViewInject(R.id.provinceListView)
	private ListView provinceListView;
	private String className;
	private ProvinceAdapter adapter;
	private List<AreaBean> areas;
	private Context context;
	private boolean isRegist = false;
	/**
	 * Overwritten in onCreate by getStringExtra, which gives null when the caller sent no "hosCid"
	 * extra, so the empty default does not survive onCreate.
	 */
	private String hosCid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		className = ProvinceActivity.class.getSimpleName();
		isRegist = getIntent().getBooleanExtra("isRegist", false);
		hosCid = getIntent().getStringExtra("hosCid");
		setTitleText(getResources().getString(R.string.personinfo_hospital_string));
		initList();
	}

	
	/**
	 * The request is started first, and the empty list and adapter are built after it. The list
	 * handed to ProvinceAdapter is the one showAreas later fills, which is how loaded provinces
	 * reach the screen.
	 */
	private void initList(){
		showProgressDialog();
		requestProvinces();
		areas = new ArrayList<AreaBean>();
		adapter = new ProvinceAdapter(context, areas);
		provinceListView.setAdapter(adapter);
		provinceListView.setOnItemClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 20 is the one onItemClick uses to open CityActivity. Its result is passed
		// back to this screen's caller under code 20 unless it was cancelled, then the current
		// activity is closed.
		if(requestCode==20 && resultCode!=RESULT_CANCELED){
			setResult(20, data);
			CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
		}
			
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void requestProvinces(){
		AreaReqBean areaReqBean = new AreaReqBean(context);
		AreaReqBean.JsonData jsonData = areaReqBean.new JsonData();
		// "china" is sent as the parent code, so the response holds the top-level areas. Each
		// row's area code then becomes the parent ("areaCid") for the city list.
		jsonData.setCodeCid("china");
		areaReqBean.setJsonData(jsonData);
		new AreaListRequester(context, this).requestAreaList(className, areaReqBean);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_province;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(context,CityActivity.class);
		// position indexes straight into areas, because areas is the adapter's backing list and
		// row order matches it.
		intent.putExtra("areaCid", areas.get(position).getAreaCode());
		intent.putExtra("isRegist", isRegist);
		intent.putExtra("hosCid", hosCid);
		startActivityForResult(intent, 20);
		NBSEventTraceEngine.onItemClickExit();
	}
	
	@Override
	public void showAreas(List<AreaBean> areas) {
		dismissProgressDialog();
		// Clearing and refilling in place keeps the list object the adapter already holds, so
		// notifyDataSetChanged redraws the new items. For example, a second response with 31 items
		// replaces the first set rather than adding to it.
		if(this.areas!=null){
			this.areas.clear();
		}else{
			this.areas = new ArrayList<AreaBean>();
		}
		this.areas.addAll(areas);
		adapter.notifyDataSetChanged();;
	}

	@Override
	public void dismissLoading() {
		dismissProgressDialog();
	}
}
