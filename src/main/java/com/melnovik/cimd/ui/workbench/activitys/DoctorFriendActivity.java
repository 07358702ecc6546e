/*
 * Shows a doctor's profile, fetched through UserInfoPresenter, and offers friend actions on it.
 * onCreate calls loadDoctorInfo, which reads the intent extras into fields and picks a lookup;
 * each success callback hands the result to bindDoctorInfo, which fills the views and decides
 * which action buttons appear. doctorInfo and shieldDao stay null until that callback runs, and
 * the receive, delete, send, add and shield click handlers all read doctorInfo. The introduction
 * toggle and the shield button keep their current state as string view tags, and onClick reads
 * these tags to choose the next action.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimd.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.AddFriendPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.DeleteContactPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.UserInfoPresenter;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.ShieldingFriendDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Fields marked with ViewInject are bound from the layout returned by getLayoutId; loadDoctorInfo
 * uses introMoreView, so the binding must be done by the time super.onCreate returns.
 */
public class DoctorFriendActivity extends BaseActivity {

	@ViewInject(R.id.tv_doctor_introduction_more)
	TextView introMoreView;
	@ViewInject(R.id.iv_more)
	ImageView moreIcon;
	@ViewInject(R.id.tv_send_message)
	TextView sendMessageView;
	@ViewInject(R.id.tv_add_friend)
	TextView addFriendView;
	@ViewInject(R.id.tv_shield_message)
	TextView shieldView;
	@ViewInject(R.id.right_btn)
	Button rightButton;
	@ViewInject(R.id.tv_doctor_name)
	TextView doctorNameView;
	@ViewInject(R.id.tv_number_of_service)
	TextView serviceCountView;
	@ViewInject(R.id.iv_doctor_sex)
	ImageView sexIcon;
	@ViewInject(R.id.tv_doctor_job_title)
	TextView jobTitleView;
	@ViewInject(R.id.tv_doctor_departments)
	TextView departmentsView;
	@ViewInject(R.id.tv_doctor_hospital)
	TextView hospitalView;
	@ViewInject(R.id.civ_doctor_photo)
	CircleImageView doctorPhoto;
	@ViewInject(R.id.iv_doctor_authenticate)
	ImageView authenticateIcon;
	@ViewInject(R.id.tv_doctor_introduction)
	TextView introductionView;
	@ViewInject(R.id.tv_good_at_diseases)
	TextView diseasesView;
	@ViewInject(R.id.tv_good_at_field)
	TextView fieldView;
	@ViewInject(R.id.btn_receive)
	Button receiveButton;
	@ViewInject(R.id.linear_container)
	View container;

	/**
	 * Profile cid from the "userCid" extra; together with hxChatId it decides the self check and
	 * which lookup runs.
	 */
	private String userCid = null;

	private String hxChatId = null;

	/**
	 * From the "back" extra; when true, the send-message tap closes this screen instead of opening
	 * a new chat.
	 */
	private boolean backFlag = false;

	/**
	 * Pending friend apply id from the "replyCid" extra; it gates the receive button and is passed
	 * to the accept call and the apply notice updates.
	 */
	private String replyCid = null;

	/**
	 * Created in bindDoctorInfo, so it is null until profile data has loaded.
	 */
	ShieldingFriendDao shieldDao = null;

	UserInfo doctorInfo = null;

	/**
	 * From the "isProcess" extra, 0 when absent; only 0 lets the receive button show.
	 */
	int processState = 0;

	/**
	 * Set by the self check in loadDoctorInfo; bindDoctorInfo hides every action when it is true.
	 */
	boolean isSelfView = false;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadDoctorInfo();

	}

	private void loadDoctorInfo() {

		// Starting tag "less_more" makes the first tap on the more view expand the introduction,
		// matching the check in onClick.
		introMoreView.setTag("less_more");

		Intent intentExtra = getIntent();

		userCid = intentExtra.getStringExtra("userCid");

		hxChatId = intentExtra.getStringExtra("hxToChatSingleId");

		backFlag = intentExtra.getBooleanExtra("back", false);

		replyCid = intentExtra.getStringExtra("replyCid");

		processState = intentExtra.getIntExtra("isProcess", 0);

		// The profile counts as the user's own when the session's user cid equals userCid or its
		// IM user name equals hxChatId.
		if (TextUtils.equals(CachedSession.getUserCid(this), userCid)
				|| TextUtils.equals(CachedSession.getImUserName(this), hxChatId)) {

			isSelfView = true;

			// On the own profile, a non-empty userCid selects the lookup by type. Otherwise the
			// lookup uses the session's IM user name.
			if (!TextUtils.isEmpty(userCid)) {
				// The request uses the session cid, not userCid; userCid only chooses this branch
				// over the IM-name lookup.
				UserInfoPresenter.getInstance(this).requestUserInfoByType(CachedSession.getUserCid(this),
						AppConstants.USER_TYPE_DOCTOR, new UserInfoPresenter.UserInfoCallback() {
							@Override
							public void onUserInfoLoaded(UserInfo userInfor) {
								bindDoctorInfo(userInfor);
							}

							@Override
							public void onUserInfoEmpty() {
								Alert.getInstance(mContext).showFailure(getResources()
										.getString(R.string.workbench_getdata_failure_string), true);
							}
						});
			} else {
				// Reached when userCid is empty, so the match came from the IM name, and the
				// session's own IM name is used for the request.
				UserInfoPresenter.getInstance(this).requestUserInfoByImName(CachedSession.getUserCid(this),
						AppConstants.USER_TYPE_DOCTOR, CachedSession.getImUserName(this), new UserInfoPresenter.UserInfoCallback() {
							@Override
							public void onUserInfoLoaded(UserInfo userInfor) {
								bindDoctorInfo(userInfor);
							}

							@Override
							public void onUserInfoEmpty() {
								Alert.getInstance(mContext).showFailure(getResources()
										.getString(R.string.workbench_getdata_failure_string), true);
							}
						});
			}
			// Returning here keeps the own profile from also running the lookups for other users
			// below.
			return;
		}

		// hxChatId wins when both ids are present: with hxChatId "a" and userCid "b", only the
		// IM-name lookup runs.
		if (!TextUtils.isEmpty(hxChatId)) {

			UserInfoPresenter.getInstance(this).requestUserInfoByImName(CachedSession.getUserCid(this),
					AppConstants.USER_TYPE_DOCTOR, hxChatId, new UserInfoPresenter.UserInfoCallback() {
						@Override
						public void onUserInfoLoaded(UserInfo userInfor) {
							bindDoctorInfo(userInfor);
						}

						@Override
						public void onUserInfoEmpty() {
							Alert.getInstance(mContext).showFailure(getResources()
									.getString(R.string.workbench_getdata_failure_string), true);
						}
					});

		} else if(!TextUtils.isEmpty(userCid)) {

			UserInfoPresenter.getInstance(this).requestUserInfoByCid(CachedSession.getUserCid(this),
					AppConstants.USER_TYPE_DOCTOR, userCid, AppConstants.USER_TYPE_DOCTOR, new UserInfoPresenter.UserInfoCallback() {
						@Override
						public void onUserInfoLoaded(UserInfo userInfor) {
							bindDoctorInfo(userInfor);
						}

						@Override
						public void onUserInfoEmpty() {
							Alert.getInstance(mContext).showFailure(getResources()
									.getString(R.string.workbench_getdata_failure_string), true);
						}
					});
		} else {
			// With neither id there is no request, so doctorInfo stays null and the action taps
			// have no profile to use.
			Alert.getInstance(mContext).showWarning(getResources().getString(R.string.data_error_string));
		}

	}

	/**
	 * Branches are checked in order and each earlier one returns: own profile hides all actions, a
	 * pending apply shows only the receive button, a contact shows the action row with friend and
	 * shield states, and anyone else gets the row with only adding enabled.
	 */
	private void bindDoctorInfo(UserInfo userInfor) {

		doctorInfo = userInfor;

		shieldDao = new ShieldingFriendDao(this);

		DisplayImageOptions imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
		ImageLoader.getInstance().displayImage(doctorInfo.getPhoto(), doctorPhoto, imageOptions);
		doctorNameView.setText(doctorInfo.getUserName());

		// Sex 1 selects ico_nanxing; every other value, including 0, selects ico_girl.
		if (doctorInfo.getSex() == 1) {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_nanxing));
		} else {
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_girl));
		}

		// Register state 1 selects ico_dengjibiaozhi_da; every other value selects the other icon.
		if (doctorInfo.getRegisterState() == 1) {
			authenticateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_dengjibiaozhi_da));
		} else {
			authenticateIcon.setImageDrawable(getResources().getDrawable(R.drawable.ico_dengjibiaozhi_dahuise));
		}

		// String.valueOf is needed because setText(int) would treat the count as a string resource
		// id.
		serviceCountView.setText(String.valueOf(doctorInfo.getPatientNum()));
		hospitalView.setText(doctorInfo.getHospital());
		departmentsView.setText(doctorInfo.getOffice());
		jobTitleView.setText(doctorInfo.getLevel());
		introductionView.setText(doctorInfo.getDesc());
		diseasesView.setText(doctorInfo.getSpecializesSike());
		fieldView.setText(doctorInfo.getSpecializesField());
		if (isSelfView) {

			rightButton.setVisibility(View.INVISIBLE);

			container.setVisibility(View.GONE);
			receiveButton.setVisibility(View.GONE);

			return;
		}

		// Example: replyCid "r1", isFriend 0 and processState 0 show only the receive button;
		// processState 1 or isFriend 1 falls through to the contact checks.
		if (!TextUtils.isEmpty(replyCid)
				&& doctorInfo.getIsFriend() != 1
				&& processState == 0) {

			receiveButton.setVisibility(View.VISIBLE);

			rightButton.setVisibility(View.INVISIBLE);

			container.setVisibility(View.GONE);

			return;
		}


		if(doctorInfo.getIsContact() == 1) {

			receiveButton.setVisibility(View.GONE);

			container.setVisibility(View.VISIBLE);

			// The right button, which starts the delete flow, is visible only for friends, and
			// adding is disabled for them.
			if (doctorInfo.getIsFriend() == 1) { // 是好友
				rightButton.setVisibility(View.VISIBLE);
				addFriendView.setEnabled(false);
			} else {
				rightButton.setVisibility(View.INVISIBLE);
				addFriendView.setEnabled(true);

			}
			// Looks up a local shield record by the session cid and the doctor's IM name; no
			// record means not shielded, which sets the "no_shield" tag.
			if (shieldDao.findShielding(CachedSession.getUserCid(this),
					doctorInfo.getImUserName()) == null) { // 未屏蔽
				updateShieldState(R.drawable.ico_pinbita);
			} else { // 已屏蔽
				updateShieldState(R.drawable.ico_yipinbi);
			}

		} else { // 不在联系人
			rightButton.setVisibility(View.INVISIBLE);
			container.setVisibility(View.VISIBLE);

			addFriendView.setEnabled(true);
			// Shielding and messaging are disabled here, and the grey icon leaves the shield tag
			// "", so a shield tap matches neither branch in onClick.
			shieldView.setEnabled(false);
			updateShieldState(R.drawable.ico_pingbita_huise);
			sendMessageView.setEnabled(false);

			receiveButton.setVisibility(View.GONE);
		}
	}


	/**
	 * setBounds is required because setCompoundDrawables draws with the drawable's existing
	 * bounds. The tag mirrors the icon: ico_pinbita gives "no_shield", ico_yipinbi gives "shield",
	 * any other icon gives "".
	 */
	private void updateShieldState(int state) {
		Drawable drawable = getResources().getDrawable(state);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		shieldView.setCompoundDrawables(drawable, null, null, null);

		String tag = "";
		if (state == R.drawable.ico_pinbita) {
			tag = "no_shield";
		} else if (state == R.drawable.ico_yipinbi) {
			tag = "shield";
		}

		shieldView.setTag(tag);
	}

	/**
	 * Same icon-to-tag pairing for the introduction toggle: ico_gengduo gives "less_more"
	 * (collapsed) and ico_gengduo_xiala gives "more_info" (expanded).
	 */
	private void updateIntroToggle(int state) {
		moreIcon.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), state));
		String tag = "";
		if (state == R.drawable.ico_gengduo) {
			tag = "less_more";
		} else if (state == R.drawable.ico_gengduo_xiala) {
			tag = "more_info";
		}

		introMoreView.setTag(tag);
	}

	@OnClick({ R.id.tv_doctor_introduction_more, R.id.tv_send_message, R.id.tv_add_friend, R.id.tv_shield_message,
			R.id.back, R.id.right_btn, R.id.btn_receive})
	@Override
	public void onClick(final View v) {
		// The trace enter here pairs with the exit after the switch; every case ends with break,
		// including the early one in the send case, so the exit is reached.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_doctor_introduction_more: {
			// Appending "" turns a null tag into the text "null", so the comparison cannot throw.
			// Expanding lifts the line limit; collapsing sets it back to 2.
			if (TextUtils.equals(introMoreView.getTag() + "", "less_more")) { // 展开更多
				introductionView.setMaxLines(Integer.MAX_VALUE);
				introductionView.requestLayout();
				updateIntroToggle(R.drawable.ico_gengduo_xiala);
			} else if (TextUtils.equals(introMoreView.getTag() + "", "more_info")) {
				introductionView.setMaxLines(2);
				updateIntroToggle(R.drawable.ico_gengduo);
				introductionView.requestLayout();
			}
		}
			break;
		case R.id.btn_receive: {

			// Accepts the apply identified by replyCid; the apply notice row is marked 1 only
			// after the success toast finishes, and marked 0 on cancel.
			final ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(this);

			AddFriendPresenter.getInstance(this).acceptFriendWithCallback(doctorInfo, replyCid,
					new FriendsNoticeAdapter.ApplyActionListener() {
				@Override
				public void onAccepted() {
					Alert.getInstance(mContext).showSuccess(String.format(getResources().getString
									(R.string.workbench_friend_agree_string), doctorInfo.getUserName()),
						new MToast.Callback() {
							@Override
							public void finished() {
								finish();

								// finish() does not end this method, so the notice update still
								// runs after it.
								applyNoticeDao.updateProcessedByApplyCid(1, replyCid);
							}
						});
				}

				@Override
				public void onCancelled() {

					applyNoticeDao.updateProcessedByApplyCid(0, replyCid);

					Alert.getInstance(mContext).showFailure(
							getResources().getString(R.string.workbench_friend_response_failure_string));
				}
			});
		}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.right_btn:
			// After the delete is confirmed, onDone cleans local data: if the session user's
			// stored info has register state 1 and the doctor's contact group has type 1, the
			// contact row stays with isFriend "0"; otherwise the chat conversation and the contact
			// row are both deleted.
			DeleteContactPresenter.getInstance(this).confirmDelete(CachedSession.getUserCid(this), AppConstants.USER_TYPE_DOCTOR,
					doctorInfo.getCid(), AppConstants.USER_TYPE_DOCTOR, new DeleteContactPresenter.DeleteCallback() {
						@Override
						public void onDone() {

							final String cid = CachedSession.getUserCid(DoctorFriendActivity.this);
							UserInfoDao infoDao = new UserInfoDao(DoctorFriendActivity.this);

							UserInfo userInfo = infoDao.findUserInfoByCid(cid);

							WorkContactsDao workContactsDao = new WorkContactsDao(DoctorFriendActivity.this);
							WorkContacts contacts = workContactsDao.getByCid(doctorInfo.getCid());
							// A missing contact row gives an empty group id instead of null for
							// the group lookup.
							String groupId = contacts == null ? "" : contacts.getGroupId();
							WorkContactsGroupDao workContactsGroupDao = new WorkContactsGroupDao(DoctorFriendActivity.this);
							WorkContactsData contactsData = workContactsGroupDao.getByGroupId(groupId);


							if (userInfo != null && userInfo.getRegisterState() == 1) {

								if (contactsData != null && contactsData.getGroupType() == 1) {

									workContactsDao.updateIsFriend("0", doctorInfo.getCid());

								} else {
									EMChatManager.getInstance().deleteConversation(doctorInfo.getImUserName());

									workContactsDao.deleteByCid(doctorInfo.getCid());
								}

							} else {
								EMChatManager.getInstance().deleteConversation(doctorInfo.getImUserName());

								workContactsDao.deleteByCid(doctorInfo.getCid());
							}

							Alert.getInstance(mContext).showSuccess(
									getResources().getString(R.string.workbench_delete_frient_message_string),
									new MToast.Callback() {
										@Override
										public void finished() {

											// Finishes the top activity, then reads
											// currentActivity() again: if it is a
											// SingleChatActivity it is finished too, and then a
											// DoctorFriendActivity found on top is finished as
											// well.
											CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
										if(CttqApplication.getInstance().currentActivity() instanceof SingleChatActivity) {
											CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
										}
										if(CttqApplication.getInstance().currentActivity() instanceof DoctorFriendActivity) {
											CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
										}
									}
								});
						}

						@Override
						public void onFailure() {

						}
					});
			break;
		case R.id.tv_send_message:
			// The break leaves the switch, so no chat is started when backFlag is set.
			if (backFlag) {
				finish();
				break;
			}
			Intent intent = new Intent(this, SingleChatActivity.class);
			// Passes the doctor's account type, name, IM name and cid under these keys to
			// SingleChatActivity.
			Bundle bundle = new Bundle();

			bundle.putInt("appAccountType", doctorInfo.getAccountType());
			bundle.putString("appUserLoginName", doctorInfo.getUserName());
			bundle.putString("hxToChatSingleId", doctorInfo.getImUserName());
			bundle.putString("appUserLoginCid", doctorInfo.getCid());

			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_add_friend:
			// On success the toast text comes from getApplyMessage, which depends on the office
			// and register state.
			AddFriendPresenter.getInstance(this).addFriend(doctorInfo, new AddFriendPresenter.AddFriendCallback() {

				@Override
				public void onSuccess() {
					Alert.getInstance(mContext).showSuccess(getApplyMessage(), true);
				}

				@Override
				public void onFailure() {
					Alert.getInstance(mContext).showFailure(getResources().getString(R.string
							.workbench_send_friend_request_failure_string));
				}
			});

			break;
		case R.id.tv_shield_message:
			// Tag "no_shield" calls requestDeleteAsync and, on success, switches to the "shield"
			// state; tag "shield" calls requestDelete and switches back. The "" tag matches
			// neither, so nothing happens.
			if (TextUtils.equals(shieldView.getTag() + "", "no_shield")) { // 添加屏蔽
				DeleteContactPresenter.getInstance(this).requestDeleteAsync(doctorInfo.getImUserName(),
						new DeleteContactPresenter.ConfirmDeleteCallback() {
					@Override
					public void onSuccess() {
						updateShieldState(R.drawable.ico_yipinbi);
					}

					@Override
					public void onFailure() {
					}
				});

			} else if (TextUtils.equals(shieldView.getTag() + "", "shield")) { // 取消屏蔽
				DeleteContactPresenter.getInstance(this).requestDelete(doctorInfo.getImUserName(),
						new DeleteContactPresenter.ConfirmDeleteCallback() {
					@Override
					public void onSuccess() {
						updateShieldState(R.drawable.ico_pinbita);
					}

					@Override
					public void onFailure() {
					}
				});
			}

			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Returns the office variant only when the session user's stored info exists, shares the
	 * doctor's office cid and the doctor has register state 1; for example the same office with
	 * register state 0 gives the general text. Html.fromHtml(...).toString() drops the markup and
	 * keeps plain text.
	 */
	private String getApplyMessage() {
		UserInfoDao userInfoDao = new UserInfoDao(this);

		final String cid = CachedSession.getUserCid(this);

		UserInfo userInfo = userInfoDao.findUserInfoByCid(cid);

		if (userInfo != null && TextUtils.equals(userInfo.getOfficeCid(), doctorInfo.getOfficeCid())
				&& doctorInfo.getRegisterState() == 1) {

			return Html.fromHtml(getResources().getString(R.string.workbench_frient_apply_office_string)).toString();

		} else {
			return Html.fromHtml(getResources().getString(R.string.workbench_frient_apply_string)).toString();
		}
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_doctor_friend;
	}
}
