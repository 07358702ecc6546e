/*
 * Lists the current user's friend-request notices from local storage and opens the matching doctor
 * or patient friend screen when one is tapped. The list is reloaded in onResume each time, and
 * also when the update broadcast arrives while the screen is resumed; each reload marks all
 * notices read. The right title button deletes every notice after a confirm dialog and then
 * reloads. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimd.ui.workbench.activitys.DoctorFriendActivity;
import com.melnovik.cimd.ui.workbench.activitys.PatientFriendActivity;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ListDialogHelper;
import com.melnovik.common.util.alert.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述：好友通知界面
 * 
 */
public class FriendsNoticeActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * On the update broadcast while the activity is resumed, the list is reloaded by calling
	 * onResume directly. This also marks every notice read.
	 */
	class NoticeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.melnovik.cimd.UPDATEFRIENDNOTICESACTION"
					.equals(intent.getAction())) {
				// Broadcasts that arrive while paused are dropped, because the next onResume
				// reloads the list anyway.
				if (resumed) {
					FriendsNoticeActivity.this.onResume();
				}
			}
		}
	}

	@ViewInject(R.id.friendsnotice_list_lv)
	ListView listView;
	FriendsNoticeAdapter adapter;
	NoticeReceiver noticeReceiver;
	/**
	 * Handed to the adapter at creation. Reloads clear and refill this same object and never
	 * assign a new one.
	 */
	List<ApplyNotice> notices = null;
	ApplyNoticeDao applyNoticeLogic = null;

	UserInfo userInfo = null;
	UserInfoDao userInfoLogic = null;
	/**
	 * The scroll offsets are captured in onScroll and put back after each reload.
	 */
	int scrollX = 0;
	int scrollY = 0;
	int firstVisibleItem = 0;
	/**
	 * True from the end of onResume until onPause; it gates reloads triggered by the broadcast.
	 */
	boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.workbench_friend_notice_string);
		setRightButtonVisibility(View.VISIBLE);
		setRightButtonText(R.string.workbench_friend_notice_clear_string);
		noticeReceiver = new NoticeReceiver();
		IntentFilter filter = new IntentFilter(
				"com.melnovik.cimd.UPDATEFRIENDNOTICESACTION");
		registerReceiver(noticeReceiver, filter);

		userInfoLogic = new UserInfoDao(this);
		userInfo = userInfoLogic.getUserInfo();

		notices = new ArrayList<ApplyNotice>();
		applyNoticeLogic = new ApplyNoticeDao(this);

		adapter = new FriendsNoticeAdapter(this, notices);
		listView.setAdapter(adapter);
		bindListeners();
	}

	/**
	 * 功能描述：为listView设置监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		notices.clear();
		// Fetches only the notices for the cached user cid. A null result becomes an empty list,
		// so the view is simply emptied.
		List<ApplyNotice> tempNotices = applyNoticeLogic
				.listByCurrentCid(CachedSession.getUserCid(this));

		if (tempNotices == null) {
			tempNotices = new ArrayList<ApplyNotice>();
		}
		notices.addAll(tempNotices);
		adapter.notifyDataSetChanged();

		listView.scrollTo(scrollX, scrollY);
		// Every notice is marked read as soon as it is loaded, so opening the screen clears the
		// unread state.
		applyNoticeLogic.markAllRead();
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_chat_friendsnotice;
	}

	@Override
	protected void onRightBtnClick() {
		super.onRightBtnClick();
		// The confirm dialog appears only when there is something to delete; an empty list just
		// shows the no_friends_notice warning.
		if (adapter.getCount() > 0) {
			ListDialogHelper.getInstance().showConfirmDialog(this,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							applyNoticeLogic.deleteAll();
							// The scroll position is reset before the reload, so the now-empty
							// list is not shifted.
							scrollY = 0;
							scrollX = 0;
							onResume();
							ListDialogHelper.getInstance().dismiss();
						}
					});
		} else {
			Alert.getInstance(context).showWarning(
					getResources().getString(R.string.no_friends_notice));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		scrollX = view.getScrollX();
		scrollY = view.getScrollY();
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The account type chooses the target screen. Any type that is neither doctor nor patient
		// shows a data error and opens nothing.
		if (notices.get(position).getAccountType() == AppConstants.ACCOUNT_TYPE_DOCTOR) {
			intent.setClass(this, DoctorFriendActivity.class);
		} else if (notices.get(position).getAccountType() == AppConstants.ACCOUNT_TYPE_PATIENT) {
			intent.setClass(this, PatientFriendActivity.class);
		} else {
			Alert.getInstance(context).showFailure(
					getResources().getString(R.string.data_error_string));
			return;
		}
		Bundle bundle = new Bundle();
		// The applicant's cid goes out as replyCid, the notice's cid as userCid, and the notice's
		// processing state as isProcess.
		bundle.putString("replyCid", notices.get(position).getApplyCid());
		bundle.putString("userCid", notices.get(position).getCid());
		bundle.putInt("isProcess", notices.get(position).getIsProcess());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (noticeReceiver != null) {
			unregisterReceiver(noticeReceiver);
		}
		super.onDestroy();
	}
}
