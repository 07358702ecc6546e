/*
 * Searches the locally stored doctor contacts (account type 1) and lets the user build a selection
 * that is returned to the calling screen. On start, it copies each contact's selectable flag from
 * the "selected" extra and its selected flag from the "selectlist" extra, matching by cid. Each
 * text change splits the input on spaces and filters the contacts over name, hospital, level and
 * office: the first key gathers candidates and every further key narrows them. Row taps and
 * select-all toggle a matched contact, mirror the flag onto the full list, add it to or remove it
 * from the selection by cid, and redraw the avatar strip and confirm button. Confirm returns the
 * selection under "selected" with a result code chosen by the "code" extra.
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
import com.melnovik.cimd.ui.chat.adapter.DoctorContactsAdapter;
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
 * 创建群聊医生搜索界面
 */
public class CreateChatDoctorSearchActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.search_scrollview)
    private ScrollView searchScrollView;

    @ViewInject(R.id.search_searchhistory_listview)
    private ViewPageListView historyListView;

    /**
     * Wraps searchResults; that list is cleared and refilled in place, then notifyDataSetChanged
     * is called, so the adapter always sees the same instance.
     */
    DoctorContactsAdapter searchAdapter;

    public ArrayList<WorkContacts> searchResults = new ArrayList<WorkContacts>();

    @ViewInject(R.id.search_cancel_tv)
    private TextView cancelTextView = null;

    @ViewInject(R.id.search_clear)
    private ImageView clearImageView = null;

    @ViewInject(R.id.search_keys_ed)
    private EditText keysEditText = null;

    @ViewInject(R.id.search_key_one_tv)
    private TextView keyOneTextView = null;

    @ViewInject(R.id.search_key_two_tv)
    private TextView keyTwoTextView = null;

    @ViewInject(R.id.search_key_three_tv)
    private TextView keyThreeTextView = null;

    @ViewInject(R.id.search_key_four_tv)
    private TextView keyFourTextView = null;

    @ViewInject(R.id.groupchat_create_select_photos)
    private RelativeLayout selectedPhotosLayout;

    @ViewInject(R.id.groupchat_create_select_insure)
    private Button insureButton;

    WorkContactsDao contactsLoader = null;

    /**
     * Master list from the DAO; its select and canSelect flags are the reference that search hits
     * and syncSelection read and write.
     */
    private List<WorkContacts> allContacts = null;

    /**
     * Hits of the latest search, or null before any search. Its order matches searchResults, so
     * onItemClick indexes it by row position.
     */
    private List<WorkContacts> matchedContacts = null;

    /**
     * Selection sent back to the caller; it starts from the "selectlist" extra and is kept unique
     * by cid.
     */
    private List<WorkContacts> selectList = null;

    /**
     * The "code" extra: 2 gives result 100, 4 gives result 400, and any other value finishes
     * without a result.
     */
    private int searchMode = 0;

    /**
     * Only used at start, to copy each contact's canSelect flag onto the matching entry in
     * allContacts.
     */
    private List<WorkContacts> selectedFromIntent = null;
    private DisplayImageOptions imageOptions;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_create_group_doctor_search;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        initData();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        contactsLoader = new WorkContactsDao(this);
        allContacts = contactsLoader
                .listByAccountType(1);
        // A null from the DAO becomes an empty list so the matching loops and the filter can run
        // unchanged.
        if (allContacts == null) {
            allContacts = new ArrayList<>();
        }

        searchAdapter = new DoctorContactsAdapter(this, searchResults);
        historyListView.setAdapter(searchAdapter);
        selectList = (List<WorkContacts>) getIntent().getSerializableExtra(
                "selectlist");
        selectedFromIntent = (List<WorkContacts>) getIntent()
                .getSerializableExtra("selected");
        // getExtras() must be non-null here, so callers always pass a bundle; a missing "code" key
        // reads as 0.
        searchMode = getIntent().getExtras().getInt("code");
        if (selectedFromIntent == null) {
            selectedFromIntent = new ArrayList<WorkContacts>();
        }
        // Only the first contact with an equal cid is updated, because of the break.
        for (WorkContacts selected : selectedFromIntent) {
            for (WorkContacts current : allContacts) {
                if (TextUtils.equals(current.getCid(), selected.getCid())) {
                    current.setCanSelect(selected.isCanSelect());
                    break;
                }
            }
        }
        if (selectList == null) {
            selectList = new ArrayList<WorkContacts>();
        }
        for (WorkContacts selected : selectList) {
            for (WorkContacts current : allContacts) {
                // Unlike the loop above, an empty cid is never matched, so an incoming selection
                // without a cid marks nothing.
                if (TextUtils.equals(current.getCid(), selected.getCid())
                        && !TextUtils.isEmpty(selected.getCid())) {
                    current.setSelect(selected.isSelect());
                    break;
                }
            }
        }
        // Draws avatars for the incoming selection before anything is searched.
        refreshSelectedPhotos();
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        historyListView.setOnItemClickListener(this);
        keysEditText.addTextChangedListener(searchTextWatcher);
        keysEditText.requestFocus();
        insureButton.setClickable(false);
        insureButton
                .setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
    }

    /**
     * 联系人搜索过滤
     *
     * @param keys
     */
    private void filterContacts(String[] keys) {
        // 条件之间是and关系，命中姓名、医院、等级或者科室
        matchedContacts = null;
        matchedContacts = new ArrayList<>();
        // With several keys, the first key gathers any contact where one of the four fields
        // contains it. Each later key then drops contacts where no field contains that key. For
        // example, "li cardio" keeps contacts that have "li" in some field and "cardio" in some
        // field.
        if (keys.length > 1) {
            for (WorkContacts contactInfo : allContacts) {
                if ((!TextUtils.isEmpty(contactInfo.getUserName()) && contactInfo
                        .getUserName().contains(keys[0]))
                        || (!TextUtils.isEmpty(contactInfo.getHospital()) && contactInfo
                                .getHospital().contains(keys[0]))
                        || (!TextUtils.isEmpty(contactInfo.getLevel()) && contactInfo
                                .getLevel().contains(keys[0]))
                        || (!TextUtils.isEmpty(contactInfo.getOffice()) && contactInfo
                                .getOffice().contains(keys[0]))) {
                    matchedContacts.add(contactInfo);
                }
            }
            // Two spaces in a row give an empty key; every non-empty field contains it, so that
            // pass removes nothing.
            for (int i = 1, len = keys.length; i < len; i++) {
                for (int m = 0; m < matchedContacts.size(); m++) {
                    if ((TextUtils.isEmpty(matchedContacts.get(m)
                            .getUserName()) || !matchedContacts.get(m)
                            .getUserName().contains(keys[i]))
                            && (TextUtils.isEmpty(matchedContacts.get(m)
                                    .getHospital()) || !matchedContacts.get(m)
                                    .getHospital().contains(keys[i]))
                            && (TextUtils
                                    .isEmpty(matchedContacts.get(m).getLevel()) || !matchedContacts
                                    .get(m).getLevel().contains(keys[i]))
                            && (TextUtils
                                    .isEmpty(matchedContacts.get(m).getOffice()) || !matchedContacts
                                    .get(m).getOffice().contains(keys[i]))) {
                        // After a removal the next element shifts into slot m, so m is stepped
                        // back to test it on the next iteration.
                        matchedContacts.remove(m);
                        m--;
                    }
                }
            }
        } else {
            // The case of one key or none; input made only of spaces splits into zero keys and
            // yields an empty result.
            for (String key : keys) {
                for (WorkContacts contactInfo : allContacts) {
                    if ((!TextUtils.isEmpty(contactInfo.getUserName()) && contactInfo
                            .getUserName().contains(key))
                            || (!TextUtils.isEmpty(contactInfo.getHospital()) && contactInfo
                                    .getHospital().contains(key))
                            || (!TextUtils.isEmpty(contactInfo.getLevel()) && contactInfo
                                    .getLevel().contains(key))
                            || (!TextUtils.isEmpty(contactInfo.getOffice()) && contactInfo
                                    .getOffice().contains(key))) {
                        matchedContacts.add(contactInfo);
                    }
                }
            }
        }
        searchResults.clear();
        if (matchedContacts != null && matchedContacts.size() > 0) {
            for (WorkContacts changed : matchedContacts) {
                for (WorkContacts original : allContacts) {
                    if (TextUtils.equals(changed.getCid(), original.getCid())
                            && !TextUtils.isEmpty(changed.getCid())) {
                        changed.setCanSelect(original.isCanSelect());
                        changed.setSelect(original.isSelect());
                    }
                }
            }
            searchResults.addAll(matchedContacts);
            searchAdapter.notifyDataSetChanged();
            // Results replace the default scroll view with the list.
            if (historyListView.getVisibility() != View.VISIBLE) {
                historyListView.setVisibility(View.VISIBLE);
                searchScrollView.setVisibility(View.GONE);
            }
        } else {// 没有匹配结果
            searchAdapter.notifyDataSetChanged();
            historyListView.setVisibility(View.VISIBLE);
            searchScrollView.setVisibility(View.GONE);
        }
    }

    /*************************** 监听器相关 ******************************/
    /** 搜索输入框监听 **/
    TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

            // The clear icon is shown only while there is text.
            if (TextUtils.isEmpty(s)) {
                clearImageView.setVisibility(View.INVISIBLE);
            } else {
                clearImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Emptying the box clears the list and brings back the scroll view instead of showing
            // every contact.
            if (TextUtils.isEmpty(s)) {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                historyListView.setVisibility(View.GONE);
                searchScrollView.setVisibility(View.VISIBLE);
            } else {
                String searchKeys = s.toString();
                String[] keys = searchKeys.split(" ");
                filterContacts(keys);
            }
        }
    };

    @OnClick({ R.id.search_cancel_tv })
    public void searchCancel(View v) {
        finish();
    }

    @OnClick({ R.id.search_clear })
    public void searchClear(View v) {
        // Setting empty text fires the watcher, which resets the results.
        keysEditText.setText("");
    }

    /** 点击事件监听器 */
    @Override
    @OnClick({ R.id.groupchat_create_select_insure })
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        // The result carries selectList under "selected"; AddGroupMemberActivity reads that key
        // after request 400.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected", (Serializable) selectList);
        intent.putExtras(bundle);
        switch (v.getId()) {
            case R.id.groupchat_create_select_insure:

                switch (searchMode) {

                    // 400 here matches the request code the group-member screen uses for doctors,
                    // which that screen requires before it reads the data.
                    case 2:
                        setResult(100, intent);
                        finish();
                        break;
                    case 4:
                        setResult(400, intent);
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            default:
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 全选当前搜索结果
     */
    @OnClick({ R.id.groupchat_create_select_all })
    public void selectAll(View v) {
        // 选择
        if (matchedContacts != null) {
            // Only selects, never clears; contacts whose canSelect is false are skipped. Before
            // any search matchedContacts is null and the click does nothing.
            for (WorkContacts contactInfo : matchedContacts) {
                if (contactInfo.isCanSelect()) {
                    contactInfo.setSelect(true);
                    syncSelection(contactInfo);
                    // updateSelectList redraws the strip on every call; the redraw after the loop
                    // covers the case with no selectable hits.
                    updateSelectList(contactInfo, contactInfo.isSelect());
                }
            }
            searchAdapter.notifyDataSetChanged();
            refreshSelectedPhotos();
            return;
        }
    }

    /**
     * Copies the selected flag onto the first entry of allContacts with the same non-empty cid, so
     * later searches show the same state.
     */
    private void syncSelection(WorkContacts selectedInfo) {
        for (WorkContacts current : allContacts) {
            if (TextUtils.equals(current.getCid(), selectedInfo.getCid())
                    && !TextUtils.isEmpty(selectedInfo.getCid())) {
                current.setSelect(selectedInfo.isSelect());
                break;
            }
        }
    }

    /**
     * 更新已选集合
     *
     * @param data
     */
    private void updateSelectList(WorkContacts data, boolean isSelect) {
        // Identity is by cid only. A contact with an empty cid never counts as existing, so each
        // time it is selected it is appended again.
        boolean existed = false;
        for (int i = 0; i < selectList.size(); i++) {
            if (TextUtils.equals(selectList.get(i).getCid(), data.getCid())// 联系人的姓名只能用与显示，不能作为唯一的标识。判断联系人是否相等使用联系人的cid进行判断
                    && !TextUtils.isEmpty(data.getCid())) {
                existed = true;
                if (!isSelect) {
                    // The loop breaks right after removing, so the index shift cannot skip an
                    // element.
                    selectList.remove(i);
                }
                break;
            }
        }
        if (!existed && isSelect) {
            selectList.add(data);
        }
        refreshSelectedPhotos();
    }

    /**
     * 刷新已选的图片列表
     */
    @SuppressLint("InflateParams")
    public void refreshSelectedPhotos() {
        selectedPhotosLayout.removeAllViews();
        float offset = getResources().getDimension(R.dimen.dp20);
        for (int i = 0; i < selectList.size(); i++) {

            View layout = getLayoutInflater().inflate(
                    R.layout.common_cirlce_image_item, null);
            CircleImageView ivSelectedImage = (CircleImageView) layout
                    .findViewById(R.id.circleimageview);
            ImageLoader.getInstance().displayImage(selectList.get(i).getPhoto(), ivSelectedImage,
                    imageOptions);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each avatar is shifted right by dp20, so they overlap; the fifth (i = 4) sits at 4 ×
            // dp20.
            params.leftMargin = (int) (0 + i * offset);
            selectedPhotosLayout.addView(layout, params);
        }
        // The label shows the count for 1 to 99 (for example "12") and "99+" above that, such as
        // for 150. At 0 the button becomes unclickable with the no-selection background.
        if (selectList.size() > 99) {
            insureButton.setClickable(true);
            insureButton
                    .setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
            insureButton.setText(getString(R.string.sure_with_count, "99+"));
        } else if (selectList.size() > 0) {
            insureButton.setClickable(true);
            insureButton
                    .setBackgroundResource(R.drawable.creategroup_buttoninsure_drawable);
            insureButton.setText(getString(R.string.sure_with_count,
                    selectList.size()));
        } else {
            insureButton.setText(R.string.confirm);
            insureButton.setClickable(false);
            insureButton
                    .setBackgroundResource(R.drawable.creategroup_buttoninsure_noselect_drawable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // position indexes matchedContacts, whose order matches the rows; rows whose canSelect is
        // false ignore taps.
        if (matchedContacts.get(position).isCanSelect()) {
            // The row's check view is redrawn directly rather than through the adapter; the flag
            // is then mirrored to allContacts and selectList.
            View checkView = view.findViewById(R.id.creategroup_select_v);
            if (matchedContacts.get(position).isSelect()) {
                checkView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.ico_xuanze));
                matchedContacts.get(position).setSelect(false);
            } else {
                checkView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.ico_xuanze_s));
                matchedContacts.get(position).setSelect(true);
            }
            syncSelection(matchedContacts.get(position));
            updateSelectList(matchedContacts.get(position),
                    matchedContacts.get(position).isSelect());
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
