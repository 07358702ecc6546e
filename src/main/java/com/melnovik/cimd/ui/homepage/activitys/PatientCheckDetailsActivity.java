/*
 * Shows one patient check-in entry passed in as the "checkListBean" extra, then loads its
 * condition details and lets the doctor accept it. onCreate calls initData, which fills the header
 * fields from the bean, and then requestDetails, which sends the patient and visit ids. The
 * response arrives in DetailsCallback.showCheckDetails, which fills the condition text, visit time
 * and photo grid. Tapping the accept text sends a check-in acceptance through the same callback
 * type, and a matching result code hides the accept row and closes the screen. Tapping a photo
 * opens ViewPagerActivity on the URL list stored by the details response.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.network.PatientCheckRequest;
import com.melnovik.cimd.ui.homepage.adapters.MyAnswerImgAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.DoctorCheckInReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.PatientCheckDetailsReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.CheckDetailsBean;
import com.melnovik.cimd.ui.homepage.beans.response.CheckListBean;
import com.melnovik.cimd.ui.homepage.beans.response.DoctorCheckInResBean;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 患者检查单Activity.<br>
 */
public class PatientCheckDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	/**
	 * Entry handed over by PatientCheckListActivity; every request here reads its ids from it, so
	 * initData must set it before any request is built.
	 */
	CheckListBean checkListBean;

	@ViewInject(R.id.checkListHeaderImg)
	private CircleImageView headerImg;

	@ViewInject(R.id.checkListName)
	private TextView nameTxt;

	@ViewInject(R.id.checkListSex)
	private TextView sexTxt;

	@ViewInject(R.id.checkListAge)
	private TextView ageTxt;

	@ViewInject(R.id.checkListTime)
	private TextView checkInTimeTxt;

	@ViewInject(R.id.checklistSickKind)
	private TextView sickKindTxt;

	@ViewInject(R.id.checklistPeriod)
	private TextView periodTxt;

	@ViewInject(R.id.checklistStage)
	private TextView stageTxt;

	@ViewInject(R.id.checklistAcceptedLinearLayout)
	private LinearLayout acceptedLayout;

	@ViewInject(R.id.checklistAcceptedTxt)
	private TextView acceptedTxt;

	@ViewInject(R.id.conditionInfoImgGridView)
	private MyGridView conditionImgGrid;
	@ViewInject(R.id.checkListMedicalTime)
	private TextView medicalTimeTxt;
	@ViewInject(R.id.checkListConditionInfo)
	private TextView conditionInfoTxt;
	@ViewInject(R.id.checklistAcceptedSymbol)
	private TextView acceptedSymbol;
	private MyAnswerImgAdapter photoAdapter;
	private DisplayImageOptions imageOptions;
	/**
	 * Simple class name, passed as the tag of every request this screen sends.
	 */
	private String tag;
	/**
	 * Set only when the details response arrives; the grid has no items before then, so item
	 * clicks that read it can only come after it is assigned.
	 */
	private ArrayList<String> photoUrls;
	
	private void initData() {
		checkListBean = (CheckListBean) getIntent().getSerializableExtra("checkListBean");
		tag = PatientCheckDetailsActivity.class.getSimpleName();
		conditionImgGrid.setOnItemClickListener(this);
		imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
		ImageLoader.getInstance().displayImage(checkListBean.getPhoto(), headerImg, imageOptions);
		nameTxt.setText(checkListBean.getUserName());
		setTitle(R.string.patientcheckdetails_title_string);
		acceptedTxt.setOnClickListener(this);
		// Sex code 2 shows the female label; every other value, including 0, shows the male label.
		if(checkListBean.getSex() == 2) {
			sexTxt.setText("女");
		} else {
			sexTxt.setText("男");
		}
		// A negative age leaves the age text as laid out, while an age of 0 is still shown with
		// its unit.
		if(checkListBean.getAge() >= 0) {
			ageTxt.setText(checkListBean.getAge() + "岁");
		}
		checkInTimeTxt.setText(DateFormatUtils.getHXMsgTime(checkListBean.getCheckInTime()));
		sickKindTxt.setText(checkListBean.getSickKindName());
		periodTxt.setText(checkListBean.getPeriod());
		stageTxt.setText(checkListBean.getStage());
		// An entry with isAccept 1 hides the accept row and shows the accepted mark; any other
		// value keeps the row visible so the doctor can accept it.
		if(checkListBean.getIsAccept() == 1) {
			acceptedLayout.setVisibility(View.GONE);
			acceptedSymbol.setVisibility(View.VISIBLE);
		} else {
			acceptedLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_checklist_details;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: requestDetails reads checkListBean, which initData loads from the intent.
		initData();
		requestDetails();
	}
	
	/**
	 * Builds the query from the patient id and the visit-doctor record id; no loading indicator is
	 * shown for this request.
	 */
	void requestDetails() {
		PatientCheckDetailsReqBean reqBean = new PatientCheckDetailsReqBean();
		PatientCheckDetailsReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setPatientCid(checkListBean.getPatientCid());
		jsonData.setVisitDocCid(checkListBean.getVisitDoctorRecordCid());
		reqBean.setJsonData(jsonData);
		new PatientCheckRequest(new DetailsCallback(), context).queryPatientCheckDetails(tag, reqBean);
	}
	
	/**
	 * Builds the acceptance from the check-in apply id and the user name stored in UserPrefs.
	 * onClick shows the loading indicator before calling this, and showCheckIn, onFail and
	 * onSysFail each dismiss it.
	 */
	void requestCheckIn(){
		DoctorCheckInReqBean reqBean = new DoctorCheckInReqBean();
		DoctorCheckInReqBean.JsonData jsonData = reqBean.new JsonData();
		jsonData.setCheckinApplyCid(checkListBean.getCheckinApplyCid());
		jsonData.setDoctorName(new UserPrefs(context).getUserName());
		reqBean.setJsonData(jsonData);
		new PatientCheckRequest(new DetailsCallback(), context).acceptPatientCheckin(tag, reqBean);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.checklistAcceptedTxt:
			showLoading();
			requestCheckIn();
			break;
		default:
			break;	
		}
		super.onClick(view);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * One callback type serves both requests; only the override for the response that arrives
	 * runs, and the failure overrides tell the two requests apart by request path.
	 */
	public class DetailsCallback extends com.melnovik.cimd.ui.homepage.activitys.callbacks.CheckCallback {
		@Override
		public void showCheckDetails(CheckDetailsBean checkDetailsBean) {
			conditionInfoTxt.setText(checkDetailsBean.getContent());
			medicalTimeTxt.setText(DateFormatUtils.getMedicalTime(checkDetailsBean.getVisitdocTime()));
			photoUrls = checkDetailsBean.getContentImgUrls();
			// The adapter is given 30 dp, converted to pixels for the current screen density.
			photoAdapter = new MyAnswerImgAdapter(context, photoUrls, DensityUtil.dip2px(context, 30.0F));
			conditionImgGrid.setAdapter(photoAdapter);
		}

		@Override
		public void showCheckIn(DoctorCheckInResBean doctorCheckInResBean) {
			dismissLoading();
			// Only the fixed success code changes the screen; any other code just dismisses
			// loading and leaves the accept row visible. On success the activity finishes, so the
			// list screen reloads in its onResume.
			if(StringUtil.isEquals(doctorCheckInResBean.getResultJson().getMsgCode(), "BS280")) {
				acceptedLayout.setVisibility(View.GONE);
				acceptedSymbol.setVisibility(View.VISIBLE);
				finish();
			}
		}
		@Override
		public void onFail(String url) {
			// A warning is shown only for the acceptance request; a failed details query only
			// dismisses loading.
			if(StringUtil.isEquals(url, "/cim-user-gwy/user/doctor/acceptPatientCheckin")) {
				Alert.getInstance(context).showWarning(CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
			}
			dismissLoading();
		}
		
		@Override
		public void onSysFail(int failCode, String url) {
			// System failures on acceptance show a failure alert rather than a warning; failCode
			// is not used.
			if(StringUtil.isEquals(url, "/cim-user-gwy/user/doctor/acceptPatientCheckin")) {
				Alert.getInstance(context).showFailure(CttqApplication.getInstance().getString(R.string.operate_failed_operate_later), false);
			}
			dismissLoading();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(context, ViewPagerActivity.class);
		// The full URL list plus the tapped index let the pager open at the tapped photo.
		intent.putStringArrayListExtra("photoUrls", photoUrls);
		intent.putExtra("currentItem", position);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}
}
