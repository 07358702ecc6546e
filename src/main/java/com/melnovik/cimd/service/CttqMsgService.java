/*
 * Runs as a sticky foreground service that listens to the chat SDK for message events and group
 * changes of the signed-in user. It turns those events into local database rows, imported system
 * text messages, notification sounds and app broadcasts. onCreate registers the service as both an
 * event listener and a group change listener, and onDestroy removes both, so callbacks arrive only
 * between the two. New chat messages may update work contacts, while command messages are routed
 * by their msgCode attribute to clinic, reservation, reminder and friend-request handling. The
 * group callbacks replace the DeletedFriendOrGroup row for a group id by deleting it before
 * inserting.
 */
package com.melnovik.cimd.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.exceptions.EaseMobException;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.broadcast.beans.CancelOffice;
import com.melnovik.cimd.broadcast.beans.InquiryEnd;
import com.melnovik.cimd.broadcast.beans.Remind;
import com.melnovik.cimd.broadcast.beans.ReservationCancel;
import com.melnovik.cimd.broadcast.beans.ReservationSuccess;
import com.melnovik.cimd.service.beans.response.FrientAccept;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimd.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.chat.beans.response.MessageNoticeResBean;
import com.melnovik.cimd.ui.office.activitys.InquiryingPatientActivity;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.PeopleInfoDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.PeopleInfoResponse;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONObject;

/**
 *当前登录用户接受群消息通知
 *
 */
public class CttqMsgService extends Service implements EMEventListener, GroupChangeListener {

	private static final String TAG = CttqMsgService.class.getSimpleName();
	
	/**
	 * Set to this service in onCreate before either listener is registered, so the callbacks and
	 * notifier threads that read it see the service rather than null.
	 */
	private Context context;
	
	public CttqMsgService() {
	}

	@Override
	public void onCreate() {
		CMLog.i(TAG, "CttqMsgService->onCreate");
		super.onCreate();
		context = this;
	    // Clears any earlier registration of this instance with both managers before adding it
	    // again, so a repeated onCreate does not register it twice.
	    EMChatManager.getInstance().unregisterEventListener(this);
		EMGroupManager.getInstance().removeGroupChangeListener(this);
		// onEvent has handlers only for EventNewMessage and EventNewCMDMessage; a type added to
		// this array without a matching case in onEvent ends in its default branch.
		EMChatManager.getInstance().registerEventListener(this, 
													new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage, 
																	EMNotifierEvent.Event.EventOfflineMessage, 
																	EMNotifierEvent.Event.EventDeliveryAck,
																	EMNotifierEvent.Event.EventReadAck, 
																	EMNotifierEvent.Event.EventConversationListChanged,
																	EMNotifierEvent.Event.EventLogout,
																	EMNotifierEvent.Event.EventMessageChanged,
																	EMNotifierEvent.Event.EventNewCMDMessage});
		EMGroupManager.getInstance().addGroupChangeListener(this);
	}
	
	/**
	 * 启动前台通知后立即停止自身的辅助服务
	 *
	 */
	public static class GrayInnerService extends Service {

		@Override
		public void onCreate() {
			super.onCreate();
		}

		@Override
		public int onStartCommand(Intent intent, int flags, int startId) {
			// Enters the foreground with the same id and empty Notification that CttqMsgService
			// uses, then calls stopSelf. This helper is started only from
			// CttqMsgService.onStartCommand on API 18 and later.
			startForeground(-1001, new Notification());
			stopSelf();
			return super.onStartCommand(intent, flags, startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// The helper is used only through startService, so any attempt to bind to it fails
			// with this exception.
			throw new UnsupportedOperationException("Not yet implemented");
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}
	}
	
	
	
	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		CMLog.i(TAG, "GrayService->onStartCommand");
		// 设置前台服务
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			startForeground(-1001, new Notification());
		} else {
			startService(new Intent(this, GrayInnerService.class));
			startForeground(-1001, new Notification());
		}
		// START_STICKY asks the system to recreate the service after it is killed, and onCreate
		// then registers the listeners again. The intent is not read, so the null intent of a
		// sticky restart changes nothing here.
		return START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only ever started, never bound; a bind request gets this exception.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onDestroy() {  
		// Both listeners are removed before super.onDestroy so the SDK stops delivering events to
		// a destroyed service.
		EMChatManager.getInstance().unregisterEventListener(this);
		EMGroupManager.getInstance().removeGroupChangeListener(this);
		super.onDestroy();
	}
	
	
	/**
	 * 群聊邀请被接受
	 * 
	 * @param groupId
	 * @param inviter
	 *            邀请者
	 * @param reason
	 *            接受邀请原因(可以null)
	 */
	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
		// Only logged. Like the other invitation and application callbacks apart from
		// onInvitationReceived, it touches no table and sends no broadcast.
		CMLog.e(TAG, "群聊邀请被接受");
	}

	/**
	 * 群聊邀请被拒绝
	 * 
	 * @param groupId
	 * @param invitee
	 *            被邀请人
	 * @param reason
	 *            拒绝理由（可以为null）
	 */
	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
		CMLog.e(TAG, "群聊邀请被拒绝");
	}

	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
		CMLog.e("CttqMsgService 当前用户被管理员加入群聊： ", "groupId：" + groupId + " groupName：" + groupName + inviter + "inviter");
		
		// Records the invite as a PeopleInfo row, with the inviter stored as the user name. No
		// earlier row for this group is deleted here first.
		PeopleInfoDao  peopleInfoDao = new PeopleInfoDao(context);
		PeopleInfoResponse peopleInfo = new PeopleInfoResponse();
		peopleInfo.setGroupId(groupId);
		peopleInfo.setGroupName(groupName);
		peopleInfo.setUserName(inviter);
		peopleInfoDao.insert(peopleInfo);
		
		
		DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
		DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
		// Deleting any row for this group id before inserting leaves one fresh row marked normal.
		// onUserRemoved and onGroupDestroy follow the same delete-then-insert pattern but set
		// normal to false.
		deletedFriendOrGroupDao.deleteByHxId(groupId);
		
		deletedFriendOrGroup.setHxID(groupId);
		deletedFriendOrGroup.setName(groupName);
		deletedFriendOrGroup.setNormal(true);
		deletedFriendOrGroupDao.insert(deletedFriendOrGroup);
	}
	/**
	 * 加群申请被拒绝
	 * 
	 * @param groupId
	 * @param groupName
	 */
	@Override
	public void onApplicationDeclined(String groupId, String groupName, String applyer, String reason) {
		CMLog.e(TAG, "加群申请被拒绝");
	}

	/**
	 * 加群申请被同意
	 * 
	 * @param groupId
	 * @param groupName
	 */
	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
		CMLog.e(TAG, "加群申请被同意");
	}

	/**
	 * 收到加群申请
	 * 
	 * @param groupId
	 * @param groupName
	 *            群名称
	 * @param applyer
	 *            申请人
	 * @param reason
	 *            申请原因，不一定有
	 */
	@Override
	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
		CMLog.e(TAG, "用户申请加入群聊，收到加群申请");
	}

	/**
	 * 被管理员移除出群 重要！
	 * 
	 * @param groupId
	 * @param groupName
	 *            群名称
	 */
	@Override
	public void onUserRemoved(String groupId, String groupName) {
		CMLog.e("CttqMsgService： ", "当前用户被管理员移除出群聊 groupId：" + groupId + " groupName：" + groupName);
		DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(this);
		DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
		deletedFriendOrGroupDao.deleteByHxId(groupId);
		deletedFriendOrGroup.setHxID(groupId);
		deletedFriendOrGroup.setName(groupName);
		// Same row shape as onGroupDestroy: normal and ownExit both false, with no avatar set.
		deletedFriendOrGroup.setNormal(false);
		deletedFriendOrGroup.setOwnExit(false);
		deletedFriendOrGroupDao.insert(deletedFriendOrGroup);
		
		// The local notice is imported only when the current activity is neither a
		// GroupChatActivity nor an InquiryingPatientActivity. If getCurrentActivity returns null,
		// neither instanceof test matches, so the notice is imported.
		if( !(CttqApplication.getInstance().getCurrentActivity() instanceof GroupChatActivity)  && 
				!(CttqApplication.getInstance().getCurrentActivity() instanceof InquiryingPatientActivity) ){
			// Built as a received TXT group message from "admin" addressed to groupId, so it lands
			// in that group's conversation carrying the removal text from resources.
			EMMessage htmTxtMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			TextMessageBody txtBody = new TextMessageBody(getResources().getString(R.string.chat_remove_group_string));
			htmTxtMessage.setFrom("admin");
			htmTxtMessage.setTo(groupId);
			htmTxtMessage.addBody(txtBody);
			htmTxtMessage.setChatType(EMMessage.ChatType.GroupChat);						
			htmTxtMessage.direct = EMMessage.Direct.RECEIVE;
			EMChatManager.getInstance().importMessage(htmTxtMessage, true);
		}
		// Sent whether or not the notice was imported, so receivers are told in both cases.
		sendBroadcast(new Intent("com.melnovik.cimd.broadcast.HXMSGNOTICERECEIVER"));
	}

	/**
	 * 群聊被解散
	 * 
	 * @param groupId
	 *            群id
	 * @param groupName
	 *            群名称
	 */
	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		CMLog.e("CttqMsgService", "群聊被创建者解散,提示用户群被解散 groupId "+groupId +"  groupName:"+groupName);
		// 群被解散
		DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(this);
		DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
		// When groupName is null or empty, neither the table nor the conversation is touched, but
		// the broadcast below still goes out.
		if(!TextUtils.isEmpty(groupName)){	
			deletedFriendOrGroupDao.deleteByHxId(groupId);
			
			deletedFriendOrGroup.setHxID(groupId);
			deletedFriendOrGroup.setName(groupName);
			deletedFriendOrGroup.setNormal(false);
			deletedFriendOrGroup.setOwnExit(false);
			deletedFriendOrGroupDao.insert(deletedFriendOrGroup);
			
			if( !(CttqApplication.getInstance().getCurrentActivity() instanceof GroupChatActivity)  && 
				!(CttqApplication.getInstance().getCurrentActivity() instanceof InquiryingPatientActivity) ){
				EMMessage htmTxtMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
				TextMessageBody txtBody = new TextMessageBody(getResources().getString(R.string.chat_dissolve_group_string));
				htmTxtMessage.setFrom("admin");
				htmTxtMessage.setTo(groupId);
				htmTxtMessage.addBody(txtBody);
				htmTxtMessage.setChatType(EMMessage.ChatType.GroupChat);						
				htmTxtMessage.direct = EMMessage.Direct.RECEIVE;
				EMChatManager.getInstance().importMessage(htmTxtMessage, true);
			}
		}
		
		sendBroadcast(new Intent("com.melnovik.cimd.broadcast.HXMSGNOTICERECEIVER"));
		
	}
	
	 

	/**
	 * Of the registered events, only EventNewMessage and EventNewCMDMessage are acted on; all
	 * others fall through to default. The event data is taken as EMMessage, when it is one, before
	 * the event type is checked.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// msg is null when the event data is not an EMMessage; the EventNewCMDMessage branch stops
		// on that null.
		final EMMessage msg = event.getData() instanceof EMMessage ? (EMMessage) event.getData() : null;
		boolean flagMsg = false;
		switch (event.getEvent()) {
		case EventNewMessage:
			// flagMsg becomes true only for a group message whose target id is in the SDK's
			// notification-disabled list. For example, with the list [g1], a message to g1 plays
			// no sound and a message to g2 does.
			if (EMMessage.ChatType.GroupChat == msg.getChatType()) {
				List<String> groupList = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
				String to = msg.getTo();
				if (groupList != null && !groupList.isEmpty() && groupList.contains(to)) {
					flagMsg = true;
				}
			}

			if (!flagMsg) {
				// Tone and vibration run on a new thread with a fresh EaseNotifier initialised
				// from context, so onEvent does not wait for them.
				new Thread(new Runnable() {
					public void run() {
						EaseNotifier notifier = new EaseNotifier();
						notifier.init(context);
						notifier.viberateAndPlayTone(msg);
					}
				}).start();

			}
			
			// Parsing runs for every non-group message and for any group message whose group
			// OfficeUtils.isClinicGroup rejects. Clinic-group messages skip both the parsing and
			// the broadcast below.
			if(EMMessage.ChatType.GroupChat != msg.getChatType() || 
					!OfficeUtils.isClinicGroup(msg.getTo(), context)){
				try {
					
					MessageNoticeResBean beans = new MessageNoticeResBean();
					// A failure reading isSysMsg, operateCode or data, or in parsing, lands in the
					// catches below. They print the trace and still fall through to the broadcast.
					beans.setSysMsg(msg.getBooleanAttribute("isSysMsg"));
					beans.setOperateCode(msg.getStringAttribute("operateCode"));
					Object object = msg.getJSONObjectAttribute("data");
					// The data attribute becomes a JSON string, through the instrumentation helper
					// when it is a JSONObject and through toString otherwise. GsonHelp then maps
					// that string into MessageNoticeResBean.Data.
					beans.setData((MessageNoticeResBean.Data) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), MessageNoticeResBean.Data.class, context));
					if (!beans.isSysMsg()) {
						// Only non-system messages with operateCode "4000" change the database;
						// every other code just reaches the broadcast.
						if ("4000".equals(beans.getOperateCode())) {
							
							//插入工作联系人
							WorkContactsDao workContactsDao = new WorkContactsDao(context);
							// The sender's earlier WorkContacts row is removed first, so the
							// sender keeps a single row built from the message's data fields.
							workContactsDao.deleteByImUserName(msg.getFrom());
							
							WorkContacts workContacts = new WorkContacts();
							workContacts.setAccountType(beans.getData().getAccountType());
							workContacts.setShortName(beans.getData().getNickName());
							workContacts.setUserName(beans.getData().getName());
							workContacts.setImuserName(msg.getFrom());
							workContacts.setPhoto(beans.getData().getHeadUrl());
							workContacts.setCid(beans.getData().getAccountCid());
							
							workContacts.setSickKindName(beans.getData().getPatientSicknessName());			
							workContacts.setSickKindCid(beans.getData().getPatientSicknessCid());
							workContacts.setStageCid(beans.getData().getPatientStageCid());
							
							workContactsDao.insert(workContacts);
							
							//插入已删除好友或群聊列表
							DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
							// count is the number of removed rows and is only logged.
							int count = deletedFriendOrGroupDao.deleteByHxId(msg.getFrom());	
							CMLog.e("deleted db old friend : ", count+"");
							DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
							deletedFriendOrGroup.setAvatarUrl(beans.getData().getHeadUrl());
							deletedFriendOrGroup.setHxID(msg.getFrom());
							CMLog.e("4000 hxID ", msg.getFrom()+"");
							deletedFriendOrGroup.setName(beans.getData().getNickName());
							deletedFriendOrGroup.setAccountType(beans.getData().getAccountType());
							deletedFriendOrGroupDao.insert(deletedFriendOrGroup);
						} 
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Placed outside the try, so it is sent even when parsing failed, but only for
				// messages that passed the clinic-group check.
				sendBroadcast(new Intent("com.melnovik.cimd.broadcast.HXMSGNOTICERECEIVER"));
			}
		
			break;
		case EventNewCMDMessage:
			CMLog.e(TAG, "透传消息获取开始");
			if(null == msg){
				break;
			}
			// msgCode defaults to "", so a message without it matches no branch. Each branch
			// parses its "result" attribute first and breaks on any exception, so nothing is
			// broadcast for a payload that fails to parse.
			if (TextUtils.equals("EBS197", msg.getStringAttribute("msgCode", ""))) {
				CancelOffice cancelOffice = null;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					cancelOffice = (CancelOffice) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), CancelOffice.class, CttqApplication.getInstance());
				} catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}

				// The office cache is reset and the live dialog dismissed only when the cached
				// ClinicDateList has the cancelled clinicCid. For example, with "c1" cached, a
				// payload of "c1" resets, while a payload of "c2" only broadcasts.
				OfficeListBean.ClinicDateList clinicDate = OfficeUtils.loadClinicDateList(this);
				if (null != clinicDate && TextUtils.equals(clinicDate.getClinicCid(), cancelOffice.getClinicCid())) {
					OfficeUtils.resetOfficeCache();
					LiveServiceController.getInstance().dismissDialog();
				}
				// Sent in both cases, with the clinicCid from the payload.
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.ENDORCANCELOFFICERESERVATION");
				intent.putExtra("clinicCid", cancelOffice.getClinicCid());
				sendBroadcast(intent);

			} else if (TextUtils.equals("EBS195", msg.getStringAttribute("msgCode", ""))) {
				//预约患者到就诊时间
				CMLog.e(TAG, "到就诊时间推送消息");
				// No payload is parsed for this code; the dialog is dismissed before
				// startLiveService(true) is called.
				LiveServiceController.getInstance().dismissDialog();
				LiveServiceController.getInstance().startLiveService(true);
			} else if (TextUtils.equals("EBS192", msg.getStringAttribute("msgCode", ""))) {
				CMLog.e(TAG, " 患者取消预约推送消息");
				ReservationCancel reservationCancel = null;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					reservationCancel = (ReservationCancel) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), ReservationCancel.class, CttqApplication.getInstance());
				} catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}
				// Two broadcasts carry the same clinicCid and patientCid under different actions,
				// so receivers of either action learn of the cancellation.
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.PATIENTCANCELORDERRESERVATION");
				intent.putExtra("clinicCid", reservationCancel.getClinicCid());
				intent.putExtra("patientCid", reservationCancel.getPatientCid());
				sendBroadcast(intent);

				Intent intent2 = new Intent();
				intent2.setAction("com.melnovik.cimd.CANCELPATIENTOFFICERESERVATION");
				intent2.putExtra("clinicCid", reservationCancel.getClinicCid());
				intent2.putExtra("patientCid", reservationCancel.getPatientCid());
				sendBroadcast(intent2);
			} else if (TextUtils.equals("EBS202", msg.getStringAttribute("msgCode", ""))) {
				CMLog.e(TAG, "医生问诊时，提醒患者");
				Remind remind;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					remind = (Remind) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), Remind.class, CttqApplication.getInstance());
					// When InquiryingPatientActivity is current, the reminder goes out as a
					// broadcast with the group id. Otherwise a text notice from "admin" is
					// imported into that group's conversation, stamped with the current time.
					if(CttqApplication.getInstance().getCurrentActivity() instanceof InquiryingPatientActivity){
						Intent intent = new Intent("com.melnovik.cimd.broadcast.REMINDRECEIVER");
						intent.putExtra("groupId", remind.getGroupId());
						sendBroadcast(intent);
					} else{
						EMMessage htmTxtMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
						TextMessageBody txtBody = new TextMessageBody(getResources().getString(R.string.office_patinet_remind_doctor_string));
						htmTxtMessage.setFrom("admin");
						htmTxtMessage.setTo(remind.getGroupId());
						htmTxtMessage.addBody(txtBody);
						htmTxtMessage.setChatType(EMMessage.ChatType.GroupChat);
						htmTxtMessage.setMsgTime(System.currentTimeMillis());
						EMChatManager.getInstance().importMessage(htmTxtMessage, false);
					}	
				} catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}
			} else if (TextUtils.equals("EBS203", msg.getStringAttribute("msgCode", ""))) {
				CMLog.e(TAG, " 预约成功");
				ReservationSuccess reservationSuccess ;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					reservationSuccess = (ReservationSuccess) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), ReservationSuccess.class, CttqApplication.getInstance());
				} catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.PATIENTORDERSUCCESSRESERVATION");
				intent.putExtra("clinicCid", reservationSuccess.getClinicCid());
				intent.putExtra("patientInfo", reservationSuccess.getClinicPatInfo());
				sendBroadcast(intent);
			}else if (TextUtils.equals("EBS199", msg.getStringAttribute("msgCode", ""))) {
				CMLog.e(TAG, " 患者结束问诊推送消息");
				InquiryEnd inquiryEnd;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					inquiryEnd = (InquiryEnd) GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), InquiryEnd.class, CttqApplication.getInstance());
				} catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}
				Intent intent = new Intent();
				intent.setAction("com.melnovik.cimd.ENDINQUIRYRESERVATION");
				Bundle bundle = new Bundle();
				// operateCode is always 5 in this bundle; it travels with the clinic, patient and
				// group ids from the payload.
				bundle.putInt("operateCode", 5);
				bundle.putString("clinicCid", inquiryEnd.getClinicCid());
				bundle.putString("patientCid", inquiryEnd.getPatCid());
				bundle.putString("groupId", inquiryEnd.getGroupId());	
				intent.putExtras(bundle);
				sendBroadcast(intent);
			} else if(TextUtils.equals("1000", msg.getStringAttribute("msgCode", "")) || TextUtils.equals("2000", msg.getStringAttribute("msgCode", ""))){
				CMLog.e(TAG, "EBS1000好友申请通知,EBS2000患者关注通知");
				FrientAccept frientAccept;
				try {
					Object object = msg.getJSONObjectAttribute("result");
					frientAccept = (FrientAccept)GsonHelp.jsonStringToObject(!(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString((org.json.JSONObject)object), FrientAccept.class, CttqApplication.getInstance());
				}catch (EaseMobException e) {
					CMLog.e(TAG, e.getMessage());
					break;
				} catch (Exception e) {
					CMLog.e(TAG, e.getMessage());
					break;
				}
					
				// Without obj, nothing is stored, deleted, broadcast or played.
				if (null == frientAccept.getObj()) {
					break;
				}
				ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(context);
				// Either way the notice ends as one freshly inserted row for obj's cid, because an
				// existing row is deleted first. Before the insert, obj is stamped with the apply
				// log cid from data, the payload timestamp and the current user's cid from
				// CachedSession.
				ApplyNotice oldApplyNotice = applyNoticeDao.getByCid(frientAccept.getObj().getCid());
				
				if(null != frientAccept.getObj() && null == oldApplyNotice){
					frientAccept.getObj().setApplyCid(frientAccept.getData().getFriendApplyLogCid());
					frientAccept.getObj().setTimestamp(frientAccept.getTimestamp());
					frientAccept.getObj().setCurrentCid(CachedSession.getUserCid(context));
					
					applyNoticeDao.insert(frientAccept.getObj());

				} else if(null != frientAccept.getObj() && null != oldApplyNotice){
					applyNoticeDao.deleteByCid(frientAccept.getObj().getCid());
					
					frientAccept.getObj().setApplyCid(frientAccept.getData().getFriendApplyLogCid());
					frientAccept.getObj().setTimestamp(frientAccept.getTimestamp());
					frientAccept.getObj().setCurrentCid(CachedSession.getUserCid(context));
					applyNoticeDao.insert(frientAccept.getObj());
				}
				
				WorkContactsDao workContactsDao = new WorkContactsDao(context);
				// Removes the WorkContacts row for this cid before the converted contact is
				// inserted below; if conversion fails, the row stays deleted.
				workContactsDao.deleteByCid(frientAccept.getObj().getCid());
				
				// Friend-notice receivers are told first, then the conversation for obj's IM user
				// name is deleted, and then the update action is sent.
				sendBroadcast(new Intent("com.melnovik.cimd.broadcast.FRIENDMSGNOTICERECEIVER"));
				EMChatManager.getInstance().deleteConversation(frientAccept.getObj().getImUserName());
				sendBroadcast(new Intent("com.melnovik.cimd.UPDATEFRIENDNOTICESACTION"));
				
				// Unlike the new-message path, this sound plays without checking the
				// notification-disabled group list.
				new Thread(new Runnable() {
					public void run() {
						EaseNotifier notifier = new EaseNotifier();
						notifier.init(context);							
						notifier.viberateAndPlayTone(msg);
					}
				}).start();
				
				
				
				WorkContacts workContacts = null;
				try{
					// obj is serialised to JSON and read back as WorkContacts, so only fields
					// whose JSON names match carry over. A failure leaves workContacts null and
					// skips both inserts below.
					workContacts = (WorkContacts) GsonHelp.jsonStringToObject(GsonHelp.objectToJsonString(frientAccept.getObj()), WorkContacts.class, context);
				}catch(Exception e){
					e.printStackTrace();	
					CMLog.e("", e.getMessage());
				}
				
				if(null != workContacts){
					if(TextUtils.equals("2000", msg.getStringAttribute("msgCode", ""))){
						workContacts.setIsFriend(1);
					}
					workContactsDao.insert(workContacts);
				
					//插入已删除好友或群聊列表
					DeletedFriendOrGroupDao deletedFriendOrGroupDao = new DeletedFriendOrGroupDao(context);
					// This row is keyed by the message sender msg.getFrom(), while the
					// conversation deleted above is keyed by obj's IM user name.
					deletedFriendOrGroupDao.deleteByHxId(msg.getFrom());
					DeletedFriendOrGroup deletedFriendOrGroup = new DeletedFriendOrGroup();
					deletedFriendOrGroup.setAvatarUrl(workContacts.getPhoto());
					deletedFriendOrGroup.setHxID(msg.getFrom());
					deletedFriendOrGroup.setName(workContacts.getUserName());
					deletedFriendOrGroup.setAccountType(workContacts.getAccountType());
					deletedFriendOrGroupDao.insert(deletedFriendOrGroup);
				}
			}	
			break;
		default:
			break;
		}
	}
}
