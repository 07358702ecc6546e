/*
 * Patient counterpart of the contact search: typed text filters stored work contacts through
 * WorkContactsDao.searchPatientsByKeywords, and a tapped match opens PatientFriendActivity. The
 * TextWatcher drives everything. Empty text clears results and shows the scroll view; other text
 * is split on single spaces and passed to filterContacts, which keeps the rows where each keyword
 * appears in the name, disease kind or stage. results is the list PatientSearchAdapter was built
 * on, so it is refilled in place. initListeners runs before initData here, and the watcher touches
 * the adapter only once the text changes.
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
import com.melnovik.cimd.ui.workbench.adapters.PatientSearchAdapter;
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
 * 类说明：患者联系人搜索
 */
public class WorkContactsPatientSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_scrollview)
    private ScrollView scrollView;
    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView searchListView;
    /**
     * Backing list of PatientSearchAdapter and the index space for onItemClick. It is cleared and
     * refilled, never reassigned.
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
    private TextView diseaseView = null;//病种
    @ViewInject(R.id.search_key_three_tv)
    private TextView stageView = null;//分期
    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourView = null;
    PatientSearchAdapter adapter;
    WorkContactsDao historyStore = null;
    UserInfoDao keyHelper = null;
    UserInfo userInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workcontacts_patient_search;
    }

    @Override
    protected int getHeaderLayoutId() {
        // Overrides the header layout id with 0, whereas the doctor search keeps the inherited
        // value.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***********初始化事件*************/
        initListeners();
        /***********初始化数据*************/
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        historyStore = new WorkContactsDao(this);
        keyHelper = new UserInfoDao(this);
        userInfo = keyHelper.findUserInfoByCid(CachedSession.getAccountCid(this));
        adapter = new PatientSearchAdapter(this, results);
        // Relabels the second and third key views for disease and stage, the two patient fields
        // the filter checks besides the name.
        diseaseView.setText(this.getResources().getString(R.string.workbench_disease_string));
        stageView.setText(this.getResources().getString(R.string.workbench_stage_string));
        searchListView.setAdapter(adapter);
    }

    /**
     * 初始化事件
     */
    private void initListeners() {
        searchListView.setOnItemClickListener(this);
        keyEdit.addTextChangedListener(textWatcher);
        keyEdit.requestFocus();
        // Hides the fourth key view, leaving labels for the three fields that filterContacts
        // compares.
        keyFourView.setVisibility(View.GONE);
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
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
                // Text "Wang II" gives the keywords "Wang" and "II". Consecutive spaces produce
                // empty keywords, which keep every row that has at least one non-empty field among
                // the three.
                filterContacts(arg0.toString().split(" "));
            }
        }
    };

    /**
     * 根据输入条件筛选联系人
     */
    private void filterContacts(String[] keywords) {
        //每次根据关键字进行搜索
        List<WorkContacts> items = historyStore.searchPatientsByKeywords(keywords);
        results.clear();
        if (null != items && items.size() > 0) {
            //进行按关键字进行过滤
            for (String key : keywords) {
                // For each keyword, removes every row whose name, disease kind and stage all lack
                // it, with empty fields counting as lacking. A row named "Wang" with stage "IIIb"
                // passes "Wang II", while one named "Wang" with stage "I" is removed on the "II"
                // pass.
                for (int index = 0; index < items.size(); index++) {

                    if ((TextUtils.isEmpty(items.get(index).getUserName()) || !items.get(index).getUserName().contains(key))
                            && (TextUtils.isEmpty(items.get(index).getSickKindName()) || !items.get(index).getSickKindName().contains(key))
                            && (TextUtils.isEmpty(items.get(index).getStage()) || !items.get(index).getStage().contains(key))) {
                        items.remove(index);
                        // Compensates for the shift caused by remove so the next row is not
                        // skipped.
                        index--;
                    }

                }
            }
            if (items.size() > 0) {
                results.addAll(items);
                if (searchListView.getVisibility() != View.VISIBLE) {
                    searchListView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
            } else {
                // Even with no surviving rows, the screen swaps to the list view and shows an
                // empty list rather than the key panel.
                searchListView.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // The store returned nothing; results was cleared above, so the adapter shows an empty
            // list.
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
        // Setting empty text triggers afterTextChanged, which clears results and brings the scroll
        // view back.
        keyEdit.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, PatientFriendActivity.class);
        Bundle bundle = new Bundle();
        // The selected row comes from results at the same position the adapter drew, and the cid
        // travels as a Serializable extra named "userCid".
        bundle.putSerializable("userCid", results.get(position).getCid());
        intent.putExtras(bundle);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
