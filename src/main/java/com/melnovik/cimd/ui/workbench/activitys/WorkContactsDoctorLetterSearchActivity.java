/*
 * Searches the local doctor contacts as the user types. Each text change splits the input on
 * spaces and gets candidates from the contacts DAO by those keywords. It then keeps only the
 * contacts where every keyword appears in the name, hospital, level or office. Matches go into
 * results, the list the adapter was built on, so each rebuild ends with notifyDataSetChanged.
 * Empty input clears the results and brings back the keyword scroll view in place of the result
 * list. Tapping a result opens DoctorFriendActivity with that contact's cid.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.ContactsDoctorSearchAdapter;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.ViewPageListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 医生联系人搜索界面
 */
public class WorkContactsDoctorLetterSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected int getTitleLayoutId() {
		return 0;
	}

	/** 搜索具体信息的容器 */
	@ViewInject(R.id.search_scrollview)
	private ScrollView searchScrollView;

	/** 显示搜索结果的容器 */
	@ViewInject(R.id.search_searchhistory_listview)
	private ViewPageListView resultListView;

	/**
	 * Built in initData over the shared results list.
	 */
	ContactsDoctorSearchAdapter adapter;

	/** 搜索的具体内容 */
	public ArrayList<WorkContacts> results = new ArrayList<WorkContacts>();

	/** 搜索医生和医院界面中的取消按钮 */
	@ViewInject(R.id.search_cancel_tv)
	private TextView cancelTv = null;

	/** 搜索医生和医院界面中的清除按钮 */
	@ViewInject(R.id.search_clear)
	private ImageView clearBtn = null;

	/** 搜索医生和医院界面中的底部输入搜索关键字的容器 */
	@ViewInject(R.id.search_keys_ed)
	private EditText keywordEdit = null;

	/** 搜索医生和医院界面中常用关键字标签 */
	@ViewInject(R.id.search_key_one_tv)
	private TextView keyOneTv = null;

	/** 搜索医生和医院界面中常用关键字标签 */
	@ViewInject(R.id.search_key_two_tv)
	private TextView keyTwoTv = null;

	/** 搜索医生和医院界面中常用关键字标签 */
	@ViewInject(R.id.search_key_three_tv)
	private TextView keyThreeTv = null;

	/** 搜索医生和医院界面中常用关键字标签 */
	@ViewInject(R.id.search_key_four_tv)
	private TextView keyFourTv = null;

	WorkContactsDao dataManager = null;

	UserInfoDao userInfoDao = null;

	UserInfo currentUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initListeners();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		dataManager = new WorkContactsDao(this);
		userInfoDao = new UserInfoDao(this);
		// Loads the record for the cid held in the cached session.
		currentUser = userInfoDao.findUserInfoByCid(CachedSession.getUserCid(this));
		// 初始化界面复用组件
		adapter = new ContactsDoctorSearchAdapter(this, results);
		resultListView.setAdapter(adapter);
	}

	/**
	 * 初始化搜索框监听器
	 */
	private void initListeners() {
		resultListView.setOnItemClickListener(this);
		keywordEdit.addTextChangedListener(textWatcher);
		keywordEdit.requestFocus();
	}

	/**
	 * onTextChanged only toggles the clear button. The search itself runs in afterTextChanged,
	 * once the text has changed.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (TextUtils.isEmpty(s)) {
				clearBtn.setVisibility(View.INVISIBLE);
			} else {
				clearBtn.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty input resets the screen: no results, result list gone, keyword suggestions
			// visible again.
			if (TextUtils.isEmpty(s)) {
				results.clear();
				adapter.notifyDataSetChanged();
				resultListView.setVisibility(View.GONE);
				searchScrollView.setVisibility(View.VISIBLE);
			} else {
				// The text is split on single spaces, so "Li cardio" gives ["Li", "cardio"]. Two
				// spaces in a row give an empty keyword, which contains() matches in any non-empty
				// field.
				filterContacts(s.toString().split(" "));
			}
		}

	};

	/**
	 * 搜索联系人
	 * 
	 * @param keywords
	 */
	private void filterContacts(String[] keywords) {
		// results is cleared on every search, so an empty DAO result leaves the list blank.
		List<WorkContacts> list = dataManager.searchByKeywords(keywords);
		results.clear();
		if (list != null && list.size() > 0) {
			// Each pass removes contacts that lack the current keyword in all four fields. This
			// makes fields OR'ed and keywords AND'ed: "Li cardio" keeps only contacts with "Li"
			// somewhere and "cardio" somewhere.
			for (int j = 0, c = keywords.length; j < c; j++) {
				for (int i = 0; i < list.size(); i++) {
					if (!((!TextUtils.isEmpty(list.get(i).getUserName()) && list.get(i).getUserName()
							.contains(keywords[j]))
							|| (!TextUtils.isEmpty(list.get(i).getHospital()) && list.get(i).getHospital()
									.contains(keywords[j]))
							|| (!TextUtils.isEmpty(list.get(i).getLevel()) && list.get(i).getLevel()
									.contains(keywords[j])) || (!TextUtils.isEmpty(list.get(i)
							.getOffice()) && list.get(i).getOffice().contains(keywords[j])))) {
						// After removing an element, i-- keeps the element that shifted into index
						// i from being skipped.
						list.remove(i--);
					}
				}
			}
			if (list.size() > 0) {
				results.addAll(list);
				// Visibility is switched only when the list is not already showing.
				if (resultListView.getVisibility() != View.VISIBLE) {
					resultListView.setVisibility(View.VISIBLE);
					searchScrollView.setVisibility(View.GONE);
				}
			} else {
				// No contact survived the filter. results is already empty, so the list is shown
				// empty.
				resultListView.setVisibility(View.VISIBLE);
				searchScrollView.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
			resultListView.setVisibility(View.VISIBLE);
			searchScrollView.setVisibility(View.GONE);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workcontacts_patient_search;
	}

	/**
	 * 点击搜索医生和医院界面中的取消按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.search_cancel_tv)
	public void searchCancel(View view) {
		finish();
	}

	/**
	 * 清空搜索框的内容
	 */
	@OnClick(R.id.search_clear)
	public void searchClear(View view) {
		// Setting empty text fires the watcher, whose empty-input branch resets the screen.
		keywordEdit.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		Intent intent = new Intent(this, DoctorFriendActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes results directly, because the adapter displays that same list.
		bundle.putSerializable("userCid", results.get(position).getCid());
		intent.putExtras(bundle);
		startActivity(intent);
		NBSEventTraceEngine.onItemClickExit();
	}

}
