/*
 * Shows the logged-in user's stored system messages in a list, keeps their read state in step with
 * the database, and opens the screen that matches a tapped message's type. onCreate loads the rows
 * for the cached user id through MessageDao into one list, and the adapter holds that same list by
 * reference. Every later change made here goes through that list: broadcast inserts,
 * mark-all-read, clear-all and single reads. Each is followed either by notifyDataSetChanged or by
 * a direct update of the tapped row. A broadcast receiver puts incoming messages at the top while
 * the screen exists, and a popup offers bulk read and clear actions. Message types are matched as
 * exact strings; a tapped message with an unmatched type opens nothing but is still marked read.
 */
package com.melnovik.cimd.ui.message.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientCheckListActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientFreeConsultDetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.message.adapter.MessageAdapter;
import com.melnovik.cimd.ui.message.beans.BusinessBeans;
import com.melnovik.cimd.ui.message.beans.MessageBean;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.ui.office.activitys.DoctorOfficesActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMessageActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyStartNewSurveyActivity;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Log tag used when a message payload or room-list payload fails to parse.
	 */
	private static final String TAG = MessageActivity.class.getSimpleName();
	
	MessageAdapter adapter;
	
	/**
	 * List shared with the adapter; ListView positions index it directly, with broadcast arrivals
	 * placed before the rows in the order the DAO query returned them.
	 */
	List<MessageBean> messages;
	
	@ViewInject(R.id.messageList)
	ListView messageList;
	
	MessageReceiver receiver = null;
	
	MessageDao messageDao = null;
	
	/**
	 * Popup holding the bulk actions; it is null whenever no popup is open, because the dismiss
	 * listener clears it.
	 */
	PopupWindow popupWindow = null;
	
	/**
	 * Clearing the field on dismiss lets the null checks in onClick skip a popup that is already
	 * gone.
	 */
	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			popupWindow = null;
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		receiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// The receiver reacts only to this one app-specific action string, which it checks again
		// in onReceive.
		filter.addAction("com.melnovik.cimd.broadcast.messageactivityreceive");
		registerAppReceiver(receiver, filter);
		
		setTitleText(getString(R.string.message_title_string));
		setRightButtonVisibility(View.VISIBLE);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.nav_s102_gengduo);
		// setCompoundDrawables draws with the drawable's existing bounds, so they must be set
		// first or the icon has zero size.
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
		rightButton.setCompoundDrawables(null, null, rightDrawable, null);
		
		messageDao = new MessageDao(context);
		messageList.setOnItemClickListener(this);
		messages = new ArrayList<MessageBean>();
		// Only messages stored for the currently cached user id are loaded.
		messages.addAll(messageDao.queryByLoginCid(CachedSession.getUserCid(context)));
		// The adapter keeps this exact list instance, so every later change to messages shows
		// after notifyDataSetChanged.
		adapter = new MessageAdapter(context, messages);
		messageList.setAdapter(adapter);
		setupEmptyView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// The same label is passed to onPageEnd in onPause, so the statistics can pair the two
		// calls.
		StatService.onPageStart(this, "系统消息");
	}

	@Override
	protected void onPause() {
		super.onPause();

		StatService.onPageEnd(this, "系统消息");
	}
	
	private void setupEmptyView(){
		View emptyView = findViewById(R.id.commonNoDataView);
		emptyView.setVisibility(View.VISIBLE);
		TextView noDataView = (TextView) emptyView.findViewById(R.id.commonNoDataTxt);
		noDataView.setText(getString(R.string.message_no_system_data_string));
		// ListView shows this view itself whenever the adapter reports zero items and hides it
		// otherwise, so clearing the list switches to the no-data text with no more code here.
		messageList.setEmptyView(emptyView);
	}
	
	/**
	 * A new popup is built on each call, anchored below the right title button; both text items
	 * send their clicks to this activity's onClick.
	 */
	@SuppressLint("InflateParams") 
	@Override
	protected void showCancelPopup() {
		popupWindow = new PopupWindow(context);
		View operateView = LayoutInflater.from(context).inflate(R.layout.pop_message_operate, null);
		operateView.findViewById(R.id.messageReadAllTv).setOnClickListener(this);
		operateView.findViewById(R.id.messageClearAllTv).setOnClickListener(this);
		popupWindow.setContentView(operateView);
		popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.dp106));
		popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.dp155));
		// A non-null background is what lets setOutsideTouchable close the popup on a touch
		// outside it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(dismissListener);
		// Shifted right by 15dp and up by 15dp so the popup overlaps the button's lower edge.
		popupWindow.showAsDropDown(rightButton, getResources().getDimensionPixelOffset(R.dimen.dp15), -getResources().getDimensionPixelOffset(R.dimen.dp15));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	public void onClick(View v) {
		// Tracing enter and exit calls bracket the handler, and super.onClick runs first so clicks
		// the base class handles still work.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.messageReadAllTv:
				// The database is updated first, then each in-memory bean gets the same flag and
				// the current time, so the list matches without reloading.
				messageDao.markAllRead(CachedSession.getUserCid(context));
				for(MessageBean bean : messages){
					bean.setLookOver(true);
					bean.setLookTime(System.currentTimeMillis());
				}
				adapter.notifyDataSetChanged();
				if(popupWindow != null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				break;
			case R.id.messageClearAllTv:
				// Deletes the user's rows and empties the shared list; with zero items the empty
				// view appears.
				messageDao.deleteByLoginCid(CachedSession.getUserCid(context));
				messages.clear();
				adapter.notifyDataSetChanged();
				if(popupWindow != null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if(!messages.get(position).isLookOver()){
			messages.get(position).setLookOver(true);
			// Hiding the dot on the tapped row avoids a full refresh; getView shows the same state
			// later because the bean itself was changed too.
			view.findViewById(R.id.messageLookIcon).setVisibility(View.INVISIBLE);
			messages.get(position).setLookTime(System.currentTimeMillis());
			messageDao.update(messages.get(position));
		}
		
		// Both registration outcomes open the same registration screen.
		if("cim.doctor.register.success".equals(messages.get(position).getMsgType())){
			startActivity(new Intent(context, OfficeRegistActivity.class));
		}else if("cim.doctor.register.fail".equals(messages.get(position).getMsgType())){
			startActivity(new Intent(context, OfficeRegistActivity.class));
		}else if("cim.advice.recheck.upload".equals(messages.get(position).getMsgType())){
			// Each branch that parses busiData catches any exception from parsing or from reading
			// the parsed object, logs it and shows a generic try-later alert instead of opening a
			// screen.
			try {
				BusinessBeans.Recheck recheck = (BusinessBeans.Recheck) GsonHelp.jsonStringToObject(messages.get(position).getBusiData(), BusinessBeans.Recheck.class, context);
				Intent intent = new Intent(context, ReviewCircleMessageActivity.class);
				intent.putExtra("checkId", recheck.getCheckCid());
				intent.putExtra("isreview", true);
				startActivity(intent);
			} catch (Exception e) {
				CMLog.e(TAG, e.getMessage());
				Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
			}
		}else if("cim.clinic.nobook".equals(messages.get(position).getMsgType())){
			openRoomList(messages.get(position).getBusiData());
		}else if("cim.clinic.patient.book.cancel".equals(messages.get(position).getMsgType())){
			openRoomList(messages.get(position).getBusiData());
		}else if("cim.clinic.doctor.15".equals(messages.get(position).getMsgType())){
			openRoomList(messages.get(position).getBusiData());
		}else if("cim.clinic.doctor.oclock".equals(messages.get(position).getMsgType())){
			openRoomList(messages.get(position).getBusiData());
		}else if("cim.patient.patientSign.success".equals(messages.get(position).getMsgType())){
			startActivity(new Intent(context, PatientCheckListActivity.class));//检查单列表
		}else if("cim.kfb.card".equals(messages.get(position).getMsgType())){
			try{
				BusinessBeans.Card card = (BusinessBeans.Card) GsonHelp.jsonStringToObject(messages.get(position).getBusiData(), BusinessBeans.Card.class, context);//患者名片
				Intent intent = new Intent(context, PatientFreeConsultDetailsActivity.class);
				HomepageFreeConsultListResBean bean = new HomepageFreeConsultListResBean();
				// Consults is an inner class, so it needs an outer bean instance; only its consult
				// id is filled, from the card id.
				HomepageFreeConsultListResBean.Consults singleConsult = bean.new Consults();
				singleConsult.setConsultCid(card.getCardCid());
				intent.putExtra("consultBean", singleConsult);
				startActivity(intent);
			}catch(Exception e){
				CMLog.e(TAG, e.getMessage());
				Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
			}
		}else if("cim.kfb.consult".equals(messages.get(position).getMsgType())){
			try{
				BusinessBeans.Consult consult = (BusinessBeans.Consult) GsonHelp.jsonStringToObject(messages.get(position).getBusiData(), BusinessBeans.Consult.class, context);//图文咨询
				Intent intent = new Intent(context, PatientImgTextConsultDetailsActivity.class);
				intent.putExtra("consultCid", consult.getConsultCid());
				intent.putExtra("isShowKeyboard", false);
				startActivity(intent);
			}catch(Exception e){
				CMLog.e(TAG, e.getMessage());
				Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
			}
		}else if("cim.advice.questionnaire.end".equals(messages.get(position).getMsgType())){//自定义调查表结束消息
			try{
				BusinessBeans.Questionnaire questionnaire = (BusinessBeans.Questionnaire) GsonHelp.jsonStringToObject(messages.get(position).getBusiData(), BusinessBeans.Questionnaire.class, context);//自定义调查表结束
				Intent intent = new Intent(context, WorkBenchSurveyStartNewSurveyActivity.class);
				AdviceMyTemplateResBean.ResJson.MyTemplate myTemplate = new AdviceMyTemplateResBean.ResJson.MyTemplate();
				myTemplate.setQuestionnaireSendLogCid(questionnaire.getQuestionnaireSendLogCid());
				myTemplate.setQuestionnaireTitle(questionnaire.getQuestionnaireTitle());
				myTemplate.setQuestionnaireUrl(questionnaire.getQuestionnaireUrl());
				// The template goes out with send status 1 and marked expired, together with the
				// from flag and fromType 1.
				myTemplate.setSendStatus(1);
				myTemplate.setExpired(true);
				intent.putExtra("from", true);
				intent.putExtra("fromType", 1);
				intent.putExtra("templateObj", myTemplate);
				startActivity(intent);
			}catch(Exception e){
				CMLog.e(TAG, e.getMessage());
				Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
			}
			
		}
		NBSEventTraceEngine.onItemClickExit();
	}
	
	/**
	 * Parses the room-list payload and opens the offices screen; serviceStatus arrives as text and
	 * is turned into the QOS extra by parseInt, so "2" gives 2, while a non-numeric or null value
	 * throws and ends in the alert.
	 */
	private void openRoomList(String serviceItemStr){
		try {
			BusinessBeans.Roomlist roomlistObj = (BusinessBeans.Roomlist) GsonHelp.jsonStringToObject(serviceItemStr, BusinessBeans.Roomlist.class, context);
			Intent intent = new Intent(context, DoctorOfficesActivity.class);
			intent.putExtra("QOS", Integer.parseInt(roomlistObj.getServiceStatus()));
			intent.putExtra("serviceCid", roomlistObj.getServiceItemCid());
			startActivity(intent);
		} catch (Exception e) {
			CMLog.e(TAG, e.getMessage());
			Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
		}
	}
	
	@Override
	protected void onDestroy() {
		// receiver is set in onCreate, so the check only matters if creation did not get that far.
		if(receiver != null){
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * Puts the message from the "message" extra at index 0 so the newest arrival shows first;
	 * nothing is written to MessageDao here.
	 */
	class MessageReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.melnovik.cimd.broadcast.messageactivityreceive".equals(intent.getAction())){
				MessageBean message = (MessageBean) intent.getSerializableExtra("message");
				messages.add(0, message);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
