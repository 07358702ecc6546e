/*
 * Runs a doctor's live consultation screen for one clinic slot. It reads the slot and the cancel
 * reasons from the launching intent. If the slot is already in progress it resumes locally,
 * otherwise it asks the server to open the session. It then hosts a group chat for the patient
 * being served. Presenter callbacks funnel into applyOffice, which reconciles the shared patient
 * list, moves currentIndex, saves the slot to prefs, rebuilds the chat and broadcasts the change.
 * currentIndex indexes clinicDate's patient list and is read by the remind, next-patient, photo
 * and message-injection code. A receiver registered in initData handles reminders and patient
 * cancellations until onDestroy.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.ui.EaseChatFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.office.activitys.callback.CancelOfficeCallback;
import com.melnovik.cimd.ui.office.activitys.callback.OpenOfficeCallback;
import com.melnovik.cimd.ui.office.activitys.callback.Refreshable;
import com.melnovik.cimd.ui.office.activitys.presenter.CancelOfficePresenter;
import com.melnovik.cimd.ui.office.activitys.presenter.OfficeInvitePresenter;
import com.melnovik.cimd.ui.office.beans.CauseList;
import com.melnovik.cimd.ui.office.beans.request.CancelOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.request.NextPatientReqBean;
import com.melnovik.cimd.ui.office.beans.request.OpenOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.request.RemindReqBean;
import com.melnovik.cimd.ui.office.beans.response.CancelOfficeBean;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.beans.response.OpenOfficeBean;
import com.melnovik.cimd.ui.office.fragments.OfficeSingleChatFragment;
import com.melnovik.cimd.ui.office.helper.CancelReasonPopup;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.ui.office.helper.RemindCountDownTimer;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 问诊进行中页面
 */

public class InquiryingPatientActivity extends BaseActivity implements Refreshable, OpenOfficeCallback, CancelOfficeCallback {

	/**
	 * Handed to RemindCountDownTimer after each reminder so it can tick down on this button.
	 */
	@ViewInject(R.id.btn_remind)
	Button remindButton;
	
	/**
	 * Rebuilt by refreshPhotos with one avatar per patient in clinicDate's list.
	 */
	@ViewInject(R.id.linear_patient_photo_container)
	LinearLayout photoContainer;
	@ViewInject(R.id.tv_hour)
	TextView hourText;
	
	/**
	 * Created lazily in showCancelPopup and reset to null when dismissed, so each opening builds a
	 * fresh popup.
	 */
	PopupWindow cancelPopup = null;
	/**
	 * Slot passed in as the "officeinfo" extra; its patient list is the mutable list that
	 * currentIndex points into.
	 */
	OfficeListBean.ClinicDateList clinicDate;
	/**
	 * Sends the open-session, next-patient and remind requests; results come back through the
	 * OpenOfficeCallback methods.
	 */
	OfficeInvitePresenter openPresenter;
	/**
	 * Group id and start-clinic id of the current patient's chat; built locally by switchToPatient
	 * or replaced by the server object in applyOffice.
	 */
	OpenOfficeBean.Office office;
	/**
	 * Null until showChatFragment runs and after onFailed; PatientReceiver ignores every broadcast
	 * while it is null.
	 */
	OfficeSingleChatFragment chatFragment;
	CancelOfficePresenter cancelPresenter = null;
	/**
	 * Reasons offered in the cancel popup; their checked flags hold the user's current selection.
	 */
	List<CauseList> causeList;
	
	/**
	 * Registered only when the slot extra is present, which is why onDestroy checks it for null.
	 */
	PatientReceiver receiver;
	DisplayImageOptions imageOptions;
	
	/**
	 * Position of the patient being served in clinicDate's patient list; it starts at the first
	 * patient.
	 */
	int currentIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultBackEnabled = false;
		setTitle(R.string.offices_inquiry_string);
		setRightVisibility(View.VISIBLE);
		setRightText(R.string.offices_cancel_inquiry_string);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-renders the message list when the screen comes back, but only once a chat fragment
		// exists.
		if (chatFragment != null)
			chatFragment.notifyAllMessage();
	}
	
	/**
	 * Chooses between resuming an in-progress slot and opening a new session, after wiring the
	 * receiver, presenters and avatar row.
	 */
	private void initData(){
		clinicDate = (OfficeListBean.ClinicDateList) getIntent().getSerializableExtra("officeinfo");
		causeList = (List<CauseList>) getIntent().getSerializableExtra("causeList");
		
		// Without the slot nothing else is set up: no receiver, no presenters and no chat.
		if (clinicDate == null){
			Alert.getInstance(context).showFailure(getString(R.string.data_error_string));
		}else{
			receiver = new PatientReceiver();
			IntentFilter filter = new IntentFilter();
			// The three actions PatientReceiver distinguishes; any other action is not delivered
			// to it.
			filter.addAction("com.melnovik.cimd.broadcast.REMINDRECEIVER");
			filter.addAction("com.melnovik.cimd.ENDINQUIRYRESERVATION");
			filter.addAction("com.melnovik.cimd.CANCELPATIENTOFFICERESERVATION");
			registerReceiver(receiver, filter);
			
			cancelPresenter = new CancelOfficePresenter(this, this);
			openPresenter = new OfficeInvitePresenter(this, this);
			imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
			hourText.setText(DateFormatUtils.dateToString(clinicDate.getStartClinicTime(), "HH:mm"));
			refreshPhotos();
			
			// Status 2 is the value applyOffice writes once a session is running, so this branch
			// resumes without a server call.
			if (clinicDate.getClinicStatus() == 2) {
				// With no patients, office stays null and no chat is shown.
				if (clinicDate.getPatList() == null || clinicDate.getPatList().size() <= 0)
					return;
				
				int count = clinicDate.getPatList().size();
				boolean ifFound = false;
				// Resumes the first patient whose status is 2, the status applyOffice gives the
				// patient being served.
				for (int i = 0; i < count; i++) {
					if(clinicDate.getPatList().get(i).getPatServerStatus().intValue() == 2){
						switchToPatient(i);
						ifFound = true;
						break;
					}
				}
				
				// Otherwise findFirstPendingIndex picks a patient. For example, statuses [3,3,1]
				// give index 1; [1,...] gives 0; [3,3] gives 1.
				if (!ifFound) {
					int dest = findFirstPendingIndex(0, clinicDate.getPatList());
					if(dest + 1 <= clinicDate.getPatList().size())
						switchToPatient(dest);
				}
				
				// switchToPatient always assigns office, so the failure alert shows only when no
				// switch happened.
				if (office != null){
					showChatFragment();
				}else{
					Alert.getInstance(context).showFailure(getString(R.string.office_open_failure_string));
				}
			}else{
				// Not yet running: the server is asked to open the session with the first patient,
				// or with empty patient fields when the list is empty.
				refreshPhotos();
				showLoadingDialog();
				OpenOfficeReqBean openOfficeReqBean = new OpenOfficeReqBean(this);
				OpenOfficeReqBean.JsonData jsonData = openOfficeReqBean.new JsonData();
				jsonData.setClinicCid(clinicDate.getClinicCid());
				jsonData.setDocCid(CachedSession.getUserCid(this));
				jsonData.setDocName(CachedSession.getUserCid(this));
				// Patient 0 is sent because currentIndex is still 0 here; onOfficeLoaded later
				// updates the entry at currentIndex.
				if (clinicDate.getPatList() != null && clinicDate.getPatList().size() > 0){
					jsonData.setPatCid(clinicDate.getPatList().get(0).getPatCid());
					jsonData.setPatClinicCid(clinicDate.getPatList().get(0).getPatClinicCid());
					jsonData.setPatName(clinicDate.getPatList().get(0).getPatName());
				}else{
					jsonData.setPatCid("");
					jsonData.setPatClinicCid("");
					jsonData.setPatName("");
				}
				openOfficeReqBean.setJsonData(jsonData);
				openPresenter.requestOpenOffice(getPackageName(), openOfficeReqBean);
			}
		}
	}

	/**
	 * Rebuilds the avatar row from scratch. With 3 patients and currentIndex 1, the left margins
	 * are 0, dp5, dp5 and only the middle avatar gets the highlight border.
	 */
	@SuppressLint("InflateParams")
	private void refreshPhotos(){
		photoContainer.removeAllViews();
		int photoWidth = (int) getResources().getDimension(R.dimen.dp33);
		if (clinicDate.getPatList() != null && clinicDate.getPatList().size() > 0){
			float margin = getResources().getDimension(R.dimen.dp5);
			int count = clinicDate.getPatList().size();
			for (int i = 0; i < count; i++) {
				CircleImageView view = (CircleImageView) LayoutInflater.from(context).inflate(R.layout.include_patient_photo, null);
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(photoWidth, photoWidth);
				params.leftMargin = i == 0 ? 0 : (int)margin;
				ImageLoader.getInstance().displayImage(clinicDate.getPatList().get(i).getHeadUrl(), view, imageOptions);
				if (i == currentIndex)
					view.setBorderColor(getResources().getColor(R.color.offices_infomation_color));
				photoContainer.addView(view, params);
			}
		}
	}
	
	/**
	 * Recursively skips leading patients with status 3, then steps back one. The result is the
	 * last status-3 patient of that leading run, or 0 when the first patient is not status 3. For
	 * a non-empty list it always lies within 0..size-1.
	 */
	private int findFirstPendingIndex(int start, List<OfficeListBean.PatList> patients){
		if(start < patients.size() && patients.get(start).getPatServerStatus() == 3){
			return findFirstPendingIndex(start + 1, patients);
		}else if(start > 0){
			return start - 1;
		}
		
		return start;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_inquirying_patient;
	}

	@Override
	@OnClick({R.id.btn_next_or_end, R.id.btn_remind})
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.btn_remind: // 提醒患者
			remind();
			break;
			
		case R.id.btn_next_or_end: // 结束或者开始下一个
			// Moving on to the next patient needs explicit confirmation before the request is
			// sent.
			DialogUtils.showConfirmDialog(InquiryingPatientActivity.this, new DialogTemplate(InquiryingPatientActivity.this) {
				
				@Override
				public void onConfirm() {
					sendNextPatientRequest();
				}
				
				@Override
				public String getMessage() {
					return InquiryingPatientActivity.this.getString(R.string.office_dialog_reply_patient_string);
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected void showCancelPopup(){
		super.showCancelPopup();
		
		// The keyboard is hidden at once and the popup is shown 200 ms later on the UI thread.
		hideKeyboard();
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// An existing popup is reused; it is only rebuilt after a dismiss has cleared the
				// field.
				if (cancelPopup == null){
					cancelPopup = CancelReasonPopup.getInstance().createPopup(context, causeList, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Despite the variable name, this collects the content text of each
							// checked reason.
							List<String> causeCids = new ArrayList<String>();
							for (CauseList cause : causeList) {
								if (cause.isChecked())
									causeCids.add(cause.getCauseContent());
							}
							showProgressDialog();
							CancelOfficeReqBean cancelOfficeReqBean = new CancelOfficeReqBean(InquiryingPatientActivity.this);
							CancelOfficeReqBean.JsonData jsonData = cancelOfficeReqBean.new JsonData();
							jsonData.setBussiType(1L);
							jsonData.setCauseCidList(causeCids);
							jsonData.setClinicCid(clinicDate.getClinicCid());
							List<String> patCids = new ArrayList<String>();
							// With a null patient list, the request carries an empty patient id
							// list and a null patient info list.
							if (clinicDate.getPatList() != null)
								for (OfficeListBean.PatList patList : clinicDate.getPatList()) {
									patCids.add(patList.getPatCid());
								}
							jsonData.setPatCidList(patCids);
							jsonData.setPatInfoList(clinicDate.getPatList());
							jsonData.setUserCid(CachedSession.getUserCid(context));
							jsonData.setUserType(AppConstants.USER_TYPE_DOCTOR);
							jsonData.setClinicDate(DateFormatUtils.dateToString(clinicDate.getStartClinicTime(), "yyyy-MM-dd HH:mm:ss"));
							cancelOfficeReqBean.setJsonData(jsonData);
							cancelPresenter.requestCancel(context.getClass().getSimpleName(), cancelOfficeReqBean);
						}
					});
					
					// Clears every reason's checked flag and drops the popup, so the next opening
					// starts unselected.
					cancelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
						@Override
						public void onDismiss() {
							for (CauseList cause : causeList) {
								cause.setChecked(false);
							}
							cancelPopup = null;
						}
					});
				}			
				// A negative y offset equal to the title bar's height places the popup's top at
				// the top of the title bar rather than below it.
				if (!cancelPopup.isShowing())
					cancelPopup.showAsDropDown(titleBar, 0, -titleBar.getHeight());
			}
		}, 200);
	}
	
	/**
	 * Sends a remind request for the current patient and starts a 60-second countdown that ticks
	 * each second on the remind button. It also inserts a local system notice into the chat, which
	 * needs office and a valid currentIndex.
	 */
	private void remind(){
		RemindReqBean remindReqBean = new RemindReqBean(this);
		RemindReqBean.JsonData jsonData = remindReqBean.new JsonData();
		jsonData.setPatClinicCid(clinicDate.getPatList().get(currentIndex).getPatClinicCid());
		jsonData.setUserCid(CachedSession.getUserCid(this));
		jsonData.setUserType(AppConstants.USER_TYPE_DOCTOR);
		remindReqBean.setJsonData(jsonData);
		openPresenter.requestRemind(getPackageName(), remindReqBean);
		new RemindCountDownTimer(60000, 1000, remindButton, this).start();
		
		sendRemindMessage(Html.fromHtml(getString(R.string.office_remind_patient_string)).toString(), office.getGroupId());
	}
	
	@Override
	public void onFail(String result) {
		dismissLoadingDialog();
		dismissProgressDialog();
	}

	@Override
	public void onSysFail(int code, String result) {
		dismissLoadingDialog();
		dismissProgressDialog();
	}

	@Override
	public void showLoading() {
	}

	

	/**
	 * Marks the patient at currentIndex with status 3 before applyOffice moves currentIndex.
	 * updatePatientList then keeps status-3 patients even when the server's array omits them.
	 */
	@Override
	public void onOfficeLoaded(OpenOfficeBean.Office office) {
		dismissLoadingDialog();
		dismissProgressDialog();
		if (clinicDate.getPatList() != null && currentIndex >= 0 && currentIndex < clinicDate.getPatList().size())
			clinicDate.getPatList().get(currentIndex).setPatServerStatus(3);
		applyOffice(office, true, false);
	}

	/**
	 * Removing the chat fragment also makes PatientReceiver ignore broadcasts until a new chat is
	 * shown.
	 */
	@Override
	public void onFailed() {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(context).showFailure(getString(R.string.office_open_next_patient_failure_string));
		if(chatFragment != null){
			getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
			chatFragment = null;
		}
	}
	
	@Override
	public void refresh(){
		// The quick-reply picker's result comes back through onActivityResult with request code
		// 256.
		startActivityForResult(new Intent(this, QuickReplyActivity.class), 256);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 512 from the quick-reply screen is handled; its "context" extra is sent
		// as a text message in the current chat.
		if (256 == requestCode && resultCode == 512){
			chatFragment.sendMessage(data.getExtras().getString("context"), OfficeSingleChatFragment.MessageType.TXT);
		}
	}
	
	@Override
	public void showEmpty() {
		
	}

	@Override
	public void onOfficeUpdated(OpenOfficeBean.Office office) {
		dismissLoadingDialog();
		dismissProgressDialog();
		applyOffice(office, false, true);
	}
	
	/**
	 * Applies a server session result. isStart selects the sync broadcast and treats a null office
	 * as the session being over. isUpdate selects the open-success broadcast.
	 */
	private void applyOffice(OpenOfficeBean.Office office, boolean isStart, boolean isUpdate){
		// A null office on start ends the flow: the slot is broadcast as ended, the success screen
		// opens and the cached office data is cleared.
		if (office == null && isStart){
			Intent intent = new Intent();
			intent.setAction("com.melnovik.cimd.ENDORCANCELOFFICERESERVATION");
			intent.putExtra("clinicCid", clinicDate.getClinicCid());
			sendBroadcast(intent);
			startActivity(new Intent(this, InquirySuccessActivity.class));
			OfficeUtils.clearCache(context);
		}else{
			this.office = office;
			// The old chat is dropped before the patient list changes, so a fresh fragment is
			// built for the new group.
			if (chatFragment != null){
				getSupportFragmentManager().beginTransaction().remove(chatFragment).commit();
				chatFragment = null;
			}
			
			// The server's patient id array reconciles the local list and may move currentIndex to
			// its first id.
			if (office.getPatInfoArray() != null && office.getPatInfoArray().length > 0)
				updatePatientList(office.getPatInfoArray());
			
			// The server ids and status 2 are stored on the current patient, and the slot gets
			// status 2. The whole slot is saved as JSON so initData can resume it through the
			// status-2 branch.
			clinicDate.getPatList().get(currentIndex).setStartClinicCid(office.getStartClinicCid());
			clinicDate.getPatList().get(currentIndex).setGroupId(office.getGroupId());
			clinicDate.getPatList().get(currentIndex).setPatServerStatus(2);
			clinicDate.setClinicStatus(2);
			new UserPrefs(this).setOnlineoffice(GsonHelp.objectToJsonString(clinicDate));
			showChatFragment();
			// Starts after showChatFragment so the injected messages have a chat fragment to
			// refresh.
			startCountdownMessages();
			
			if (isUpdate){
				sendOpenOfficeSuccessReceiver();
			}
			
			if (isStart){
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.SYNCOFFICEDATARESERVATION");
				intent.putExtra("clinicCid", clinicDate.getClinicCid());
				intent.putExtra("patientCid", clinicDate.getPatList().get(currentIndex).getPatCid());
				intent.putExtra("startClincCid", office.getStartClinicCid());
				intent.putExtra("groupId", office.getGroupId());
				sendBroadcast(intent);
			}
		}
	}
	
	/**
	 * Announces the now-running session with the same clinic, group, start-clinic and patient ids
	 * as the sync broadcast.
	 */
	private void sendOpenOfficeSuccessReceiver(){
		Intent intent = new Intent();
		intent.setAction("com.melnovik.cimd.OPENOFFICESUCCESS");
		intent.putExtra("clinicCid", clinicDate.getClinicCid());
		intent.putExtra("groupId", office.getGroupId());
		intent.putExtra("startClincCid", office.getStartClinicCid());
		intent.putExtra("patientCid", clinicDate.getPatList().get(currentIndex).getPatCid());
		sendBroadcast(intent);
	}
	
	/**
	 * Reports the patient at currentIndex as the previous patient; the result comes back through
	 * the presenter's callbacks.
	 */
	private void sendNextPatientRequest(){
		showLoadingDialog();
		NextPatientReqBean nextPatientReqBean = new NextPatientReqBean();
		NextPatientReqBean.JsonData jsonData = nextPatientReqBean.new JsonData();
		jsonData.setClinicCid(clinicDate.getClinicCid());
		jsonData.setStartClinicCid(clinicDate.getPatList().get(currentIndex).getStartClinicCid());
		jsonData.setBeforePatCid(clinicDate.getPatList().get(currentIndex).getPatCid());
		jsonData.setBeforePatPhone(clinicDate.getPatList().get(currentIndex).getPatPhone());
		jsonData.setBeforePatName(clinicDate.getPatList().get(currentIndex).getPatName());
		jsonData.setDocCid(CachedSession.getUserCid(this));
		jsonData.setDocName(CachedSession.getUserCid(this));
		nextPatientReqBean.setJsonData(jsonData);
		openPresenter.requestNextPatient(getPackageName(), nextPatientReqBean);
	}
	
	/**
	 * Builds office from the ids stored on that patient by an earlier applyOffice, so the chat can
	 * reopen without a server call.
	 */
	private void switchToPatient(int index){
		currentIndex = index;
		refreshPhotos();
		
		office = new OpenOfficeBean.Office();
		office.setClinicGroupName("");
		office.setGroupId(clinicDate.getPatList().get(currentIndex).getGroupId());
		office.setStartClinicCid(clinicDate.getPatList().get(currentIndex).getStartClinicCid());
	}
	
	/**
	 * A background thread posts what values 0, 1 and 2 one second apart; the handler below runs
	 * them on the thread that created it, and it ignores 2.
	 */
	private void startCountdownMessages(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 3; i++) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(i);
				}
			}
		}).start();
	}
	
	/**
	 * Built during field initialisation, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:			
				// First tick: a system notice containing the current patient's name and the
				// current HH:mm time.
				sendRemindMessage(String.format(getString(R.string.office_start_patient_advisory_string), 
						clinicDate.getPatList().get(currentIndex).getPatName(), 
						DateFormatUtils.dateToString(Calendar.getInstance().getTimeInMillis(), "HH:mm")), office.getGroupId());
				break;
				
			case 1:
				// Second tick: a message shown as coming from the patient and carrying that
				// patient's details.
				sendPatientMessage("system disease", office.getGroupId());
				break;

			default:
				break;
			}
			
			return false;
		}
	});
	
	/**
	 * Opens the group chat for office's group id with the inquiry group type, replacing whatever
	 * occupies the frame container.
	 */
	private void showChatFragment(){
		chatFragment = new OfficeSingleChatFragment();
		chatFragment.setCallback(this);
		Bundle bundle = new Bundle();
		bundle.putInt("chatType", 2);//会话类型，单聊，群聊
		bundle.putString("userId", office.getGroupId());//聊天对象的环信Id
		bundle.putInt("group_type", EaseChatFragment.GroupType.INQUIRY.getType());//群类型
		chatFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, chatFragment).commit();
	}
	
	/**
	 * Keeps patients with status 3 or listed in the server array and removes and broadcasts the
	 * rest, then points currentIndex at array[0]. E.g. [A(3), B(2), C(1)] with array [C, D] gives
	 * [A, C], cancels B and sets currentIndex 1; D is not added.
	 */
	private void updatePatientList(String[] array){
		synchronized (this) {
			List<String> newPatCids = new ArrayList<String>();
			for (int i = 0; i < clinicDate.getPatList().size(); i++) {
				if (clinicDate.getPatList().get(i).getPatServerStatus() == 3)
					newPatCids.add(clinicDate.getPatList().get(i).getPatCid());
			}
			
			newPatCids.addAll(Arrays.asList(array));
			
			List<String> needCancelCids = new ArrayList<String>();
			for (int i = 0; i < clinicDate.getPatList().size(); i++) {
				boolean ifFound = false;
				for (String newCid : newPatCids) {
					if(TextUtils.equals(newCid, clinicDate.getPatList().get(i).getPatCid())){
						ifFound = true;
						break;
					}
				}
				if (!ifFound){
					needCancelCids.add(clinicDate.getPatList().get(i).getPatCid());
					// The post-decrement revisits slot i, which now holds the element that shifted
					// down, so no patient is skipped.
					clinicDate.getPatList().remove(i--);
				}
			}
			
			if(needCancelCids.size() > 0){
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.broadcast.CANCELPATIENTSRECEIVER");
				intent.putStringArrayListExtra("patientCids", (ArrayList<String>)needCancelCids);
				intent.putExtra("clinicCid", clinicDate.getClinicCid());
				sendBroadcast(intent);
			}
			
			// If array[0] is not in the list, currentIndex keeps its previous value.
			for (int i = 0; i < clinicDate.getPatList().size(); i++) {
				if (TextUtils.equals(array[0], clinicDate.getPatList().get(i).getPatCid())){
					currentIndex = i;
					break;
				}
			}
			
			refreshPhotos();
		}
	}
	
	/**
	 * Imports a received group text message from "admin" into the chat SDK's local store, then
	 * scrolls the list to it. It runs on the UI thread whatever thread calls it. Exceptions,
	 * including a null chat fragment, are only logged.
	 */
	private void sendRemindMessage(final String msg, final String groupId){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {				
					EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
					TextMessageBody txtBody = new TextMessageBody(msg);
					message.addBody(txtBody);
					message.setTo(groupId);
					message.setFrom("admin");
					message.setChatType(EMMessage.ChatType.GroupChat);
					message.setMsgTime(System.currentTimeMillis());
					EMChatManager.getInstance().importMessage(message, true);
					chatFragment.getMessageList().refreshSelectLast();
				} catch (Exception e) {
					CMLog.e("message", e.getMessage());
				}
				
			}
		});
	}
	
	/**
	 * Like sendRemindMessage, but the message is attributed to the signed-in user's chat id. It
	 * also carries the current patient's avatar, nickname, custom type 3 and the patient
	 * serialised as JSON.
	 */
	private void sendPatientMessage(final String msg, final String groupId){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {				
					EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
					TextMessageBody txtBody = new TextMessageBody(msg);
					message.addBody(txtBody);
					message.setTo(groupId);
					message.setFrom(CachedSession.getChatUserId(context));
					message.setAttribute("CTTQUserAvatarUrl", clinicDate.getPatList().get(currentIndex).getHeadUrl());
					message.setAttribute("CTTQUserNickname", clinicDate.getPatList().get(currentIndex).getPatName());
					message.setAttribute("cttqCustomMsgType", 3);
					message.setAttribute("patientInfo", GsonHelp.objectToJsonString(clinicDate.getPatList().get(currentIndex)));
					message.setChatType(EMMessage.ChatType.GroupChat);
					message.setMsgTime(System.currentTimeMillis());
					EMChatManager.getInstance().importMessage(message, true);
					chatFragment.getMessageList().refreshSelectLast();
				} catch (Exception e) {
					CMLog.e("message", e.getMessage());
				}
				
			}
		});
	}
	
	/**
	 * Handles the three registered actions only while a chat fragment is shown; the end-inquiry
	 * action currently does nothing.
	 */
	class PatientReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (chatFragment == null)
				return;
			
			if ("com.melnovik.cimd.broadcast.REMINDRECEIVER".equals(intent.getAction())){
				sendRemindMessage(getString(R.string.office_patient_remind_doctor_string), intent.getStringExtra("groupId"));
			}else if ("com.melnovik.cimd.ENDINQUIRYRESERVATION".equals(intent.getAction())){
				
			}else if ("com.melnovik.cimd.CANCELPATIENTOFFICERESERVATION".equals(intent.getAction())){
				// Removes the cancelled patient and keeps currentIndex on the same patient. E.g.
				// with [A,B,C] and index 2, cancelling A gives index 1. Cancelling the current
				// last patient C clamps the index to 1.
				String patientCid = intent.getStringExtra("patientCid");
				for (OfficeListBean.PatList patList : clinicDate.getPatList()) {
					if(TextUtils.equals(patientCid, patList.getPatCid())){
						int removedIndex = clinicDate.getPatList().indexOf(patList);
						clinicDate.getPatList().remove(removedIndex);
						if (removedIndex < currentIndex)
							currentIndex--;
						if(currentIndex >= clinicDate.getPatList().size())
							currentIndex = clinicDate.getPatList().size() - 1;
						refreshPhotos();
						// Breaking right after the removal stops the for-each from continuing over
						// the modified list, which would throw ConcurrentModificationException.
						break;
					}
				}
			}
		}
	}
	
	@Override
	protected void onBackClicked(){
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// The open cancel popup is dismissed before the normal back handling runs.
		if (cancelPopup != null && cancelPopup.isShowing())
			cancelPopup.dismiss();
		super.onBackPressed();
	}
	
	@Override
	public void hideLoading() {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
	}
	
	@Override
	protected void onDestroy() {
		// Restarts the live service before the receiver is unregistered; unregistering is skipped
		// when initData never registered it.
		LiveServiceController.getInstance().startLiveService(true);
		if(receiver != null)
			unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onCancelOffice(CancelOfficeBean.Data data) {
		dismissLoadingDialog();
		dismissProgressDialog();
		if (cancelPopup != null && cancelPopup.isShowing())
			cancelPopup.dismiss();
		Intent intent = new Intent();
		intent.setAction("com.melnovik.cimd.ENDORCANCELOFFICERESERVATION");
		intent.putExtra("clinicCid", data.getClinicCid());
		sendBroadcast(intent);
		OfficeUtils.clearCache(context);
		finish();
	}
	
	@Override
	public void onSuccess() {
		dismissLoadingDialog();
		Alert.getInstance(context).showWarning("开诊失败，患者已取消预约", true);
	}

	@Override
	public void onCancelFailed() {
		dismissLoadingDialog();
		dismissProgressDialog();
		Alert.getInstance(context).showFailure(getString(R.string.operate_failed_operate_later));
	}
	
	private void hideKeyboard() 
	{
		// Only acts when some view has focus, since its window token is needed to hide the
		// keyboard.
		if (getCurrentFocus() != null){
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
