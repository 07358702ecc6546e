/*
 * Searches the locally stored work contacts as the user types, lists the matches, and opens a
 * doctor's friend page on tap. Every text change goes through the TextWatcher. Empty text clears
 * results and shows the scroll view; any other text is split on single spaces and handed to
 * filterContacts. filterContacts queries WorkContactsDao, keeps the rows in which each keyword
 * appears in at least one field, and copies them into results, the list the adapter was built on.
 * onCreate builds the adapter in initData before initListeners attaches the watcher.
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
 * 医生版联系人搜索
 */
public class WorkContactsDoctorSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView searchListView;
    /**
     * Shared with ContactsDoctorSearchAdapter. It is cleared and refilled in place, never
     * reassigned, so the adapter and onItemClick see the same rows.
     */
    public ArrayList<WorkContacts> results = new ArrayList<WorkContacts>();
    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelView = null;
    @ViewInject(R.id.search_clear)
    private ImageView clearView = null;
    @ViewInject(R.id.search_keys_ed)
    private EditText keyEdit = null;
    @ViewInject(R.id.search_key_one_tv)
    private TextView keyOneView = null;
    @ViewInject(R.id.search_key_two_tv)
    private TextView keyTwoView = null;
    @ViewInject(R.id.search_key_three_tv)
    private TextView keyThreeView = null;
    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourView = null;
    ContactsDoctorSearchAdapter adapter;
    WorkContactsDao historyStore = null;
    UserInfoDao keyHelper = null;
    UserInfo userInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***********初始化数据*************/
        initData();
        /***********初始化事件*************/
        initListeners();
    }

    @Override
    protected int getLayoutId() {
        // Reuses the patient search layout, which supplies the view ids injected above.
        return R.layout.activity_workcontacts_patient_search;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        historyStore = new WorkContactsDao(this);
        keyHelper = new UserInfoDao(this);
        userInfo = keyHelper.findUserInfoByCid(CachedSession.getAccountCid(this));
        adapter = new ContactsDoctorSearchAdapter(this, results);
        searchListView.setAdapter(adapter);
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        searchListView.setOnItemClickListener(this);
        keyEdit.addTextChangedListener(textWatcher);
        keyEdit.requestFocus();
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            // Only toggles the clear button; the search itself runs in afterTextChanged.
            if (TextUtils.isEmpty(cs)) {
                clearView.setVisibility(View.INVISIBLE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            if (TextUtils.isEmpty(arg0)) {
                results.clear();
                adapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                // split(" ") breaks on each single space, so "Li  card" with two spaces yields
                // "Li", "" and "card". The empty keyword is contained in every non-empty field, so
                // it removes only rows whose four fields are all empty.
                filterContacts(arg0.toString().split(" "));
            }
        }
    };

    /**
     * 根据条件筛选联系人
     */
    private void filterContacts(String[] keywords) {
        //每次根据关键字进行搜索
        List<WorkContacts> items = historyStore.searchByKeywords(keywords);
        results.clear();
        if (null != items && items.size() > 0) {
            //进行按关键字进行过滤
            for (String key : keywords) {
                // For every keyword, drop each row in which none of name, hospital, level or
                // office contains it, giving AND across keywords and OR across fields. With
                // keywords "Li" and "cardio", a row named "Li Wei" in office "cardiology" survives
                // both passes, while a row matching only "Li" is dropped on the second.
                for (int index = 0; index < items.size(); index++) {
                    if ((TextUtils.isEmpty(items.get(index).getUserName()) || !items.get(index).getUserName().contains(key))
                            && (TextUtils.isEmpty(items.get(index).getHospital()) || !items.get(index).getHospital().contains(key))
                            && (TextUtils.isEmpty(items.get(index).getLevel()) || !items.get(index).getLevel().contains(key))
                            && (TextUtils.isEmpty(items.get(index).getOffice()) || !items.get(index).getOffice().contains(key))) {
                        items.remove(index);
                        // Steps back after remove so the element that shifted into this index is
                        // checked rather than skipped.
                        index--;
                    }
                }
            }
            // Both outcomes show the list and hide the scroll view, so a search with no match
            // displays an empty list instead of the key panel.
            if (items.size() > 0) {
                results.addAll(items);
                if (searchListView.getVisibility() != View.VISIBLE) {
                    searchListView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                searchListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // The store returned no rows; results was already cleared above, so this shows an
            // empty list.
            adapter.notifyDataSetChanged();
            searchListView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * search cancel
     */
    @OnClick(R.id.search_cancel_tv)
    public void searchCancel(View view) {
        finish();
    }

    /**
     * search clear
     */
    @OnClick(R.id.search_clear)
    public void searchClear(View view) {
        // Clearing the text fires the watcher, which empties results and restores the scroll view.
        keyEdit.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, DoctorFriendActivity.class);
        Bundle bundle = new Bundle();
        // Position indexes results, the adapter's list, and the cid is stored as a Serializable
        // under "userCid" for DoctorFriendActivity.
        bundle.putSerializable("userCid", results.get(position).getCid());
        intent.putExtras(bundle);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
