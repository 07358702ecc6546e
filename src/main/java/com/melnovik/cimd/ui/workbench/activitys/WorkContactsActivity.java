/*
 * Shows the patient and doctor contact lists as two tabs, each a fragment in one shared container.
 * A tab's localized title string is its fragment tag, its key in tabTitles and the value kept in
 * currentTab. Switching a tab restyles the two tab buttons, hides every fragment found under
 * either title and then shows, attaches or adds the chosen one. The search bar opens the patient
 * or doctor search screen according to currentTab, and the add button opens a popup. initViews
 * must run before showTab, because showTab relies on fragmentManager and tabTitles.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.fragments.ContactsDoctorFragment;
import com.melnovik.cimd.ui.workbench.fragments.ContactsPatientFragment;
import com.melnovik.cimd.utils.viewutils.AddFriendPopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * <p>
 * 通讯录界面
 */
public class WorkContactsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in initViews and used for every tab transaction.
	 */
	private FragmentManager fragmentManager;

	/**
	 * Both tab titles, which are also the fragment tags that hideAllFragments looks up.
	 */
	private String[] tabTitles;

	@ViewInject(R.id.patientContacts)
	private Button patientTabBtn;


	@ViewInject(R.id.doctorContacts)
	private Button doctorTabBtn;

	/** 当前选中的tab标签 */
	private String currentTab;

	/** Context */
	private Context context;

	
	@ViewInject(R.id.contacts_search_layout)
	private RelativeLayout searchLayout;
	
	
	@ViewInject(R.id.contactsAddBtn)
	private ImageView addBtn;
	
	@ViewInject(R.id.contactsBackBtn)
	private ImageView backBtn;
	
	@ViewInject(R.id.coverView)
	private View coverView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so the click handler can build AddFriendPopup with it.
		context = this;

		initViews();

		// currentTab is still null here, so the check in showTab fails and the patient fragment is
		// created and added.
		showTab(getString(R.string.patient_string));
	}

	/**
	 * 初始化导航栏
	 */
	private void initViews() {
		patientTabBtn.setOnClickListener(this);
		
		doctorTabBtn.setOnClickListener(this);
		
		
		searchLayout.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();

		tabTitles = new String[] {getString(R.string.patient_string), getString(R.string.doctor_string)};
	}


	/** 切换导航栏显示*/
	public void showTab(String tabTile) {

		// Tapping the tab that is already selected does nothing, so no hide/show transactions are
		// committed again.
		if (!TextUtils.equals(tabTile, currentTab)) {

			// A fragment already registered under this tag is reused, so its state survives tab
			// switches. A new instance is made only when none exists.
			Fragment fragment = fragmentManager.findFragmentByTag(tabTile);

			if (TextUtils.equals(tabTile, getString(R.string.patient_string))) {
				updateTabStyle(R.id.patientContacts);
				if(fragment == null){
					fragment = new ContactsPatientFragment();
				}
			}

			if (TextUtils.equals(tabTile, getString(R.string.doctor_string))) {
				updateTabStyle(R.id.doctorContacts);
				if(fragment == null){
					fragment = new ContactsDoctorFragment();
				}
			}

			switchFragment(fragment, tabTile);
		}
	}

	/**
	 * 切换fragment
	 */
	private void switchFragment(Fragment targetFragment, String fragmentTag) {

		// Hiding first leaves only the target fragment visible after the switch.
		hideAllFragments();

		addOrShowFragment(targetFragment, fragmentTag);

		this.currentTab = fragmentTag;
	}

	/**
	 * 隐藏所有的fragment
	 */
	private void hideAllFragments() {
		// Each hide is its own transaction. executePendingTransactions then runs them at once, so
		// they take effect before the show or add that follows.
		for (int i = 0; i < tabTitles.length; i++) {
			Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
			if (fragment != null && !fragment.isDetached()) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.hide(fragment);
				transaction.commit();
			}
		}
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 添加或显示指定的fragment
	 */
	private void addOrShowFragment(Fragment fragment, String fragmentTag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The checks run in order: a hidden fragment is shown, a detached one is reattached, and
		// one never added is added with the tag so findFragmentByTag finds it later. An added,
		// visible fragment gets an empty commit.
		if (fragment.isHidden()) {
			transaction.show(fragment);
		} else if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(R.id.group_content, fragment, fragmentTag);
		}
		transaction.commit();
	}

	/**
	 * 更改标签按钮颜色
	 *
	 */
	@SuppressWarnings("deprecation")
	private void updateTabStyle(int resId) {

		// The selected button gets white text and its "_s" background, and the other button gets
		// the other color and plain background.
		switch (resId) {
		case R.id.patientContacts:
			patientTabBtn.setTextColor(getResources().getColor(R.color.white));
			doctorTabBtn.setTextColor(getResources().getColor(R.color.groupchat_setting_tianjia_color));
			patientTabBtn.setBackgroundResource(R.drawable.nav_zuo_s);
			doctorTabBtn.setBackgroundResource(R.drawable.nav_you);
			break;

		case R.id.doctorContacts:
			doctorTabBtn.setTextColor(getResources().getColor(R.color.white));
			patientTabBtn.setTextColor(getResources().getColor(R.color.groupchat_setting_tianjia_color));
			doctorTabBtn.setBackgroundResource(R.drawable.nav_you_s);
			patientTabBtn.setBackgroundResource(R.drawable.nav_zuo);
		break;

		}

	}

	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket all click handling for the tracing engine.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.patientContacts:
			showTab(getString(R.string.patient_string));
			break;
		case R.id.doctorContacts:
			showTab(getString(R.string.doctor_string));
			break;
		case R.id.contacts_search_layout:
			Intent intent = null;
			// Any currentTab other than the patient title, including null, opens the doctor
			// search.
			if (TextUtils.equals(getString(R.string.patient_string), currentTab)) {
				intent = new Intent(this, WorkContactsPatientSearchActivity.class);
			} else {
				intent = new Intent(this, WorkContactsDoctorSearchActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.contactsBackBtn:
			finish();
			break;
		case R.id.contactsAddBtn:
			// The popup is anchored to the add button and is also given coverView.
			new AddFriendPopup(context).show(addBtn,coverView);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected int getTitleLayoutId() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workcontacts;
	}
}
