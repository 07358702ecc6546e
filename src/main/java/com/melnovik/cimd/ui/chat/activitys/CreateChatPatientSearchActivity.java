/*
 * Lets the user search the locally stored patient contacts (account type 2) and pick members for a
 * new group chat, then returns the picks to the caller. Contacts are loaded once into allContacts,
 * and selection flags from the incoming "selectlist" and "selected" extras are copied onto them
 * before any search runs. Each text change splits the input on spaces and filters allContacts into
 * searchedContacts, which is copied into searchResults for the adapter. Item clicks and select-all
 * toggle a contact, mirror its flags onto allContacts and add it to or remove it from
 * selectedContacts, after which the avatar row and confirm button are rebuilt. Confirming returns
 * selectedContacts under "selected".
 */
package com.melnovik.cimd.ui.chat.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.adapter.PatientContactsAdapter;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.ViewPageListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建群聊  患者列表搜索页面
 */
public class CreateChatPatientSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Adapter bound to searchResults in initData; it has to be notified after every change to that
     * list.
     */
    PatientContactsAdapter searchAdapter;

    /**
     * Rows shown by the list; search refills it from searchedContacts in the same order, so
     * positions in both lists match, which onItemClick relies on.
     */
    public ArrayList<WorkContacts> searchResults = new ArrayList<WorkContacts>();

    /**
     * Shown while no results are on screen; search and the text watcher swap it with the result
     * list.
     */
    @ViewInject(R.id.search_scrollview)
    private ScrollView searchScrollView;

    /**搜索结果集合**/
    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView searchHistoryListView;

    /**显示选中图片**/
    @ViewInject(R.id.groupchat_create_select_photos)
    private RelativeLayout selectPhotosLayout;

    /**
     * Confirm button; refreshSelectedPhotos sets its label, background and clickability from the
     * selection count.
     */
    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;

    /**搜取消按钮**/
    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelTextView = null;

    /**清空按钮ImageView**/
    @ViewInject(R.id.search_clear)
    private ImageView clearImageView = null;

    /**关键字编辑框**/
    @ViewInject(R.id.search_keys_ed)
    private EditText keysEditText = null;

    /*搜索关键字一*/
    @ViewInject(R.id.search_key_one_tv)
    private TextView keyOneTextView = null;

    /**搜索关键字二**/
    @ViewInject(R.id.search_key_two_tv)
    private TextView keyTwoTextView = null;

    /**搜索关键字三**/
    @ViewInject(R.id.search_key_three_tv)
    private TextView keyThreeTextView = null;

    /**搜索关键字四**/
    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourTextView = null;

    /**联系人管理**/
    WorkContactsDao contactsDataManager = null;

    /**原始数据**/
    private List<WorkContacts> allContacts = null;

    /**
     * Latest filtered matches, rebuilt by each search; null until the first search, which
     * selectAll checks for.
     */
    private List<WorkContacts> searchedContacts = null;

    /**已选人数**/
    private List<WorkContacts> selectedContacts=null;

    /**预先已选择人员**/
    private List<WorkContacts> preselectedContacts=null;

    /**
     * Value of the "code" extra; onClick maps 1 to result 200 and 3 to result 300, and sets no
     * result for any other value.
     */
    private int selectCode=0;

    private DisplayImageOptions defaultOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_create_group_patient_search;
    }

    @Override
    protected int getHeaderMode() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initData because initData ends in refreshSelectedPhotos, which passes these
        // options to the image loader.
        defaultOptions=ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        initData();
        initListeners();
    }

    private void initData() {
        contactsDataManager = new WorkContactsDao(this);
        // A null answer from the DAO becomes an empty list so the loops below and search can
        // iterate without null checks.
        allContacts = contactsDataManager.listByAccountType(2);
        if (allContacts == null) allContacts = new ArrayList<WorkContacts>();
        searchAdapter = new PatientContactsAdapter(this,searchResults);
        searchHistoryListView.setAdapter(searchAdapter);
        keyTwoTextView.setText(getResources().getString(R.string.workbench_disease_string));
        keyThreeTextView.setText(getResources().getString(R.string.workbench_stage_string));

        // "selectlist" carries contacts chosen so far and "selected" those to be locked; either
        // may be absent, in which case it becomes an empty list below.
        selectedContacts= (List<WorkContacts>) getIntent().getSerializableExtra("selectlist");
        preselectedContacts= (List<WorkContacts>) getIntent().getSerializableExtra("selected");
        selectCode=getIntent().getExtras().getInt("code");
        if(preselectedContacts == null){
            preselectedContacts = new ArrayList<>();
        }
        if(selectedContacts == null){
            selectedContacts = new ArrayList<>();
        }

        // 同步已选人员的选中状态
        for(WorkContacts selected : selectedContacts){
            for(WorkContacts contacts : allContacts){
                if(TextUtils.equals(contacts.getCid(),selected.getCid()) && !TextUtils.isEmpty(selected.getCid())){
                    contacts.setSelect(selected.isSelect());
                }
            }
        }

        // 将预先已选联系人置于不可选择状态
        for(WorkContacts preselected : preselectedContacts){
            for(WorkContacts contacts : allContacts){
                // Because && binds tighter than ||, a contact is locked when either its cid or its
                // imuserName equals that of a preselected entry, each test counting only when the
                // preselected value is non-empty.
                if(TextUtils.equals(contacts.getCid(),preselected.getCid()) && !TextUtils.isEmpty(preselected.getCid()) ||
                        TextUtils.equals(contacts.getImuserName(),preselected.getImuserName()) && !TextUtils.isEmpty(preselected.getImuserName())){
                    contacts.setCanSelect(false);
                }
            }
        }
        // Draws the avatars and button state for the incoming selection before any text is typed.
        refreshSelectedPhotos();

    }

    /**
     * 刷新已选照片信息
     */
    @SuppressLint("InflateParams")
    public void refreshSelectedPhotos() {
        // The row is rebuilt from scratch on each call, so it mirrors selectedContacts exactly.
        selectPhotosLayout.removeAllViews();
        float step = getResources().getDimension(R.dimen.dp20);
        float stepStart = 0;
        for (int i=0; i < selectedContacts.size(); i++) {
            View relativeLayout = getLayoutInflater().inflate(R.layout.common_cirlce_image_item, null);
            CircleImageView imageView = (CircleImageView) relativeLayout.findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectedContacts.get(i).getPhoto(), imageView , defaultOptions);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Avatars overlap in one row, each shifted by one dp20 step; the third contact (i = 2)
            // gets a left margin of two steps.
            params.leftMargin = (int) (stepStart + step * i);
            selectPhotosLayout.addView(relativeLayout, params);
        }

        // Counts above 99 are capped in the label, so 120 selections show "99+"; with none
        // selected the button reads plain confirm and cannot be clicked.
        if (selectedContacts.size() > 99) {
            insureButton.setClickable(true);
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
            insureButton.setText(getString(R.string.sure_with_count, "99+"));
        }else if (selectedContacts.size() > 0) {
            insureButton.setClickable(true);
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
            insureButton.setText(getString(R.string.sure_with_count, selectedContacts.size()));
        } else {
            insureButton.setText(R.string.confirm);
            insureButton.setClickable(false);
            insureButton.setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
        }
    }

    private void initListeners() {
        // Item taps go to onItemClick, and every edit of the keyword field runs through
        // searchWatcher.
        searchHistoryListView.setOnItemClickListener(this);
        keysEditText.addTextChangedListener(searchWatcher);
        keysEditText.requestFocus();
        keyFourTextView.setVisibility(View.GONE);
    }

    /**
     * Filters allContacts by the space-separated tokens: a contact matches a token when its user
     * name, disease kind name or stage contains it, and it must match every token. The matches
     * replace searchResults, and the result list is shown even when it is empty.
     */
    private synchronized void search(String[] keysStrs) {

        searchedContacts = null;

        searchedContacts = new ArrayList<WorkContacts>();

        // With several tokens, the first pass collects matches of the first token and each later
        // token removes entries none of whose three fields contains it. For input " flu", the
        // leading space yields an empty first token, which matches any contact with a non-empty
        // field, so only "flu" actually narrows the result.
        if (keysStrs.length > 1) {
            for(WorkContacts workContacts : allContacts){
                if ((!TextUtils.isEmpty(workContacts.getUserName()) && workContacts.getUserName().contains(keysStrs[0]))
                        || (!TextUtils.isEmpty(workContacts.getSickKindName()) && workContacts.getSickKindName().contains(keysStrs[0])) || (!TextUtils.isEmpty(workContacts.getStage()) && workContacts.getStage().contains(keysStrs[0]))){
                    searchedContacts.add(workContacts);
                }
            }

            final int len = keysStrs.length;
            for (int i = 1; i < len; i++) {
                for (int j = 0; j < searchedContacts.size(); j++) {
                    if ((!TextUtils.isEmpty(searchedContacts.get(j).getUserName()) && searchedContacts.get(j).getUserName().contains(keysStrs[i]))
                            || (!TextUtils.isEmpty(searchedContacts.get(j).getSickKindName()) && searchedContacts.get(j).getSickKindName().contains(keysStrs[i])) ||
                        (!TextUtils.isEmpty(searchedContacts.get(j).getStage()) && searchedContacts.get(j).getStage().contains(keysStrs[i]))) {
                        continue;
                    }
                    // Decrementing j makes the next step check the element that shifted into the
                    // removed slot, so no entry is skipped.
                    searchedContacts.remove(j--);
                }

            }

        }else {
            // With one token this adds each contact that matches it; input made only of spaces
            // splits into an empty array, so nothing is added and the list shows no rows.
            for (String keys : keysStrs) {
                for(WorkContacts workContacts : allContacts){
                    if ((!TextUtils.isEmpty(workContacts.getUserName()) && workContacts.getUserName().contains(keys))
                            || (!TextUtils.isEmpty(workContacts.getSickKindName()) && workContacts.getSickKindName().contains(keys)) ||
                        (!TextUtils.isEmpty(workContacts.getStage()) && workContacts.getStage().contains(keys))) {
                        searchedContacts.add(workContacts);
                    }
                }
            }
        }

        searchResults.clear();
        if (searchedContacts != null && searchedContacts.size() > 0) {
            // 同步搜索结果的选中状态
            for(WorkContacts searched : searchedContacts){
                for(WorkContacts contacts : allContacts){
                    if(TextUtils.equals(contacts.getCid(),searched.getCid()) && !TextUtils.isEmpty(searched.getCid())){
                        searched.setSelect(contacts.isSelect());
                    }
                }
            }
            searchResults.addAll(searchedContacts);
            searchAdapter.notifyDataSetChanged();

            // The else branch also shows the list, so an empty result still replaces the hint
            // view.
            if (searchHistoryListView.getVisibility() != View.VISIBLE) {
                searchHistoryListView.setVisibility(View.VISIBLE);
                searchScrollView.setVisibility(View.GONE);
            }
        }else{
            searchHistoryListView.setVisibility(View.VISIBLE);
            searchScrollView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Handles the confirm button: it packs selectedContacts under "selected", sets result code 200
     * or 300 from selectCode, and finishes; any other view only reaches the base class handler.
     * The NBS enter and exit calls bracket the handling for click tracing.
     */
    @Override
    @OnClick(R.id.title_ibt)
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.groupchat_create_select_insure:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putSerializable("selected", (Serializable) selectedContacts);
                intent.putExtras(bundle);
                switch (view.getId()){
                    case R.id.groupchat_create_select_insure:
                        switch (selectCode){
                            case 1:
                                setResult(200, intent);
                                break;
                            case 3:
                                setResult(300, intent);
                                break;
                        }
                    break;
                }
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 取消事件
     * @param v
     */
    @OnClick(R.id.search_cancel_tv)
    public void searchCancel(View v){
        finish();
    }


    /**
     * 清除输入内容事件
     * @param v
     */
    @OnClick(R.id.search_clear)
    public void searchClear(View v){
        // Clearing the text fires searchWatcher, which empties the results and shows the hints
        // again.
        keysEditText.setText("");
    }


    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is visible only while the field holds text.
            if (TextUtils.isEmpty(s)) {
                clearImageView.setVisibility(View.INVISIBLE);
            } else {
                clearImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both branches first empty the results and show the hints; for non-empty text, search
            // then replaces them with the list, so earlier results are dropped before filtering.
            if (TextUtils.isEmpty(s)) {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                searchHistoryListView.setVisibility(View.GONE);
                searchScrollView.setVisibility(View.VISIBLE);
            } else {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                searchHistoryListView.setVisibility(View.GONE);
                searchScrollView.setVisibility(View.VISIBLE);
                // Splitting on a single space gives one token per word; consecutive spaces produce
                // empty tokens in between.
                search(s.toString().split(" "));
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes searchedContacts directly because searchResults is a copy in the same
        // order; tapping a locked contact does nothing. Only the tapped row's marker is redrawn
        // here, not the whole list.
        if(searchedContacts.get(position).isCanSelect()){
            View selectView = view.findViewById(R.id.select_view);
            if(searchedContacts.get(position).isSelect()){
                selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze));
                searchedContacts.get(position).setSelect(false);
            } else {
                selectView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_xuanze_s));
                searchedContacts.get(position).setSelect(true);
            }
            // Mirrors the new flag onto allContacts so later searches keep it, then adds or drops
            // the contact in selectedContacts and redraws the avatars.
            syncContactSelection(searchedContacts.get(position));
            updateSelectedPhotos(searchedContacts.get(position), searchedContacts.get(position).isSelect());
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * 全选操作
     * @param v
     */
    @OnClick(R.id.chat_select_all)
    public void selectAll(View v){
        // Before the first search there are no matches to select.
        if(searchedContacts == null){
            return;
        }
        // Selects every selectable match; contacts already in selectedContacts are found by cid in
        // updateSelectedPhotos and not added again, except those with an empty cid.
        for(WorkContacts workContacts : searchedContacts){
            if(workContacts.isCanSelect()){
                workContacts.setSelect(true);
                syncContactSelection(workContacts);
                updateSelectedPhotos(workContacts, workContacts.isSelect());
            }
        }
        // All rows are redrawn since many flags may have changed at once.
        searchAdapter.notifyDataSetChanged();
        refreshSelectedPhotos();
    }

    /**
     * Copies both the select and canSelect flags onto each stored contact with the same non-empty
     * cid; contacts without a cid are left untouched.
     */
    private void syncContactSelection(WorkContacts contact){
        for(WorkContacts contacts : allContacts){
            if(TextUtils.equals(contacts.getCid(),contact.getCid()) && !TextUtils.isEmpty(contacts.getCid())){
                contacts.setSelect(contact.isSelect());
                contacts.setCanSelect(contact.isCanSelect());
            }
        }
    }

    /**
     * 更新选择的照片集合
     * @param contact
     * @param selected
     */
    private void updateSelectedPhotos(WorkContacts contact, boolean selected) {
        // Adds the contact when it is selected and absent, removes the matching entry when it is
        // deselected, and otherwise leaves the list as is; the avatar row is then rebuilt.
        boolean isInList = false;
        for(WorkContacts contacts : selectedContacts){
            // Entries are matched by cid. An empty cid never matches, so such a contact is
            // appended each time it is selected.
            if(TextUtils.equals(contacts.getCid(),contact.getCid()) && !TextUtils.isEmpty(contact.getCid())){
                isInList = true;
                if (!selected) {
                    selectedContacts.remove(contacts);
                }
                // Leaving the loop right after remove stops the for-each from advancing over the
                // changed list, which could throw ConcurrentModificationException.
                break;
            }
        }
        if(!isInList && selected){
            selectedContacts.add(contact);
        }
        refreshSelectedPhotos();
    }
}
