/*
 * Shows a header with two tabs, the academic circle and the rehab circle, and swaps their
 * fragments in the activity's post_content container, using each tab's title string as its
 * fragment tag. onCreateView injects the views, and initView then registers the cover receiver,
 * wires the click listeners, shows the academic tab and loads the sickness kinds, in that order.
 * The header buttons change with the chosen tab. A two-level picker dialog, filled from the cached
 * sickness kinds, records the chosen kind and sickness and broadcasts them. A nested receiver
 * shows or hides coverView on two broadcast actions, and onDestroy unregisters it.
 */
package com.melnovik.cimd.ui.academiccircle;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.academiccircle.adapters.SickKindAdapter;
import com.melnovik.cimd.ui.academiccircle.adapters.SickItemAdapter;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsCollectListActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.ResourcesSubmitActivity;
import com.melnovik.cimd.ui.academiccircle.fragment.AcademicCircleFragment;
import com.melnovik.cimd.ui.academiccircle.fragment.RehabCircleFragment;
import com.melnovik.cimd.ui.homepage.dao.SicknessKindCache;
import com.melnovik.cimd.ui.homepage.beans.SickList;
import com.melnovik.cimd.ui.homepage.beans.SicknessKindListJson;
import com.melnovik.cimd.ui.homepage.beans.SicknessKinds;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.MsgPopupWindow;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
@NBSInstrumented
public class DoctorPatientFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 分割模块与模块之间
     */
    @ViewInject(R.id.coverView)
    View coverView;

    /**
     * Registered on the host activity in initView and unregistered in onDestroy, so the two calls
     * must stay paired.
     */
    private CoverViewBroadcast coverReceiver;

    private View rootView;

    /**
     * Set from getActivity() in onCreateView and used for casts to HomeFragmentActivity, string
     * lookups and starting activities, so it is null before the view is created.
     */
    private Context context;

    /**
     * 学术圈
     */
    @ViewInject(R.id.academicTxt)
    private TextView academicTxt;

    /**
     * 学术圈底部划线
     */
    @ViewInject(R.id.academicLine)
    private TextView academicLine;

    /**
     * 左边按钮（收藏）
     */
    @ViewInject(R.id.leftImageView)
    private ImageView leftImageView;

    /**
     * 康复圈
     */
    @ViewInject(R.id.rehabTxt)
    private TextView rehabTxt;

    /**
     * 头部右边按钮（病种筛选和我要发布）
     */
    @ViewInject(R.id.chooseSickBtn)
    private TextView chooseSickBtn;

    @ViewInject(R.id.msg_btn)
    private ImageView msgBtn;

    /**
     * 康复圈底部划线
     */
    @ViewInject(R.id.rehabLine)
    private TextView rehabLine;

    /**
     * 康复圈模块（点击）
     */
    @ViewInject(R.id.rehabLayout)
    private LinearLayout rehabLayout;

    /**
     * 学术圈模块（点击）
     */
    @ViewInject(R.id.academicLayout)
    private LinearLayout academicLayout;

    /**
     * Tag of the tab currently shown; hideOtherFragments hides every tab whose tag differs from
     * it.
     */
    private String currentTitle;

    private FragmentManager fragmentManager;

    private HomeFragmentActivity homeActivity;

    /**
     * 标签集合
     */
    private String[] tabTitles;

    private UserInfo userInfo;

    private String logTag;

    UserInfoDao userInfoHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_doctorpatient_main, null);
        ViewUtils.inject(this, rootView);
        context = getActivity();
        if (getActivity() instanceof HomeFragmentActivity) {
            homeActivity = (HomeFragmentActivity) getActivity();
        }
        // Read by addAllSickKinds for its debug log, so it must be set before initView runs.
        logTag = DoctorPatientFragment.class.getSimpleName();

        initView();

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Ends the Baidu page-tracking period that onResume starts, under the same page name; the
        // start and end names must match.
        StatService.onPageEnd(getActivity(), context.getResources().getString(R.string.rehab_post_title_string));
    }

    @Override
    public void onResume(){
        StatService.onPageStart(getActivity(), context.getResources().getString(R.string.rehab_post_title_string));
        super.onResume();
    }

    private void initView() {
        IntentFilter coverViewFilter = new IntentFilter();
        coverViewFilter.addAction(AppConstants.ActionConstants.ACTION_HIDE_COVER_VIEW);
        coverViewFilter.addAction(AppConstants.ActionConstants.ACTION_SHOW_COVER_VIEW);
        coverReceiver = new CoverViewBroadcast();
        getActivity().registerReceiver(coverReceiver, coverViewFilter);

        IntentFilter msgCountFilter = new IntentFilter();
        msgCountFilter.addAction("update_msg_count");

        leftImageView.setOnClickListener(this);
        academicLayout.setOnClickListener(this);
        rehabLayout.setOnClickListener(this);
        userInfoHelper = new UserInfoDao(context);
        userInfo = userInfoHelper.getUserInfo();

        // The activity's support FragmentManager is used, so tags are looked up across the whole
        // activity rather than among this fragment's children.
        fragmentManager = getActivity().getSupportFragmentManager();

        tabTitles = new String[]{getString(R.string.academic_circle_str),
                getString(R.string.rehab_post_title_string)};
        // Builds or reuses the academic fragment and shows it; showTab already sets currentTitle,
        // so the fragment starts on the academic tab.
        switchTab(getString(R.string.academic_circle_str));
        currentTitle = getString(R.string.academic_circle_str);

        chooseSickBtn.setOnClickListener(this);
        chooseSickBtn.setVisibility(View.VISIBLE);
        msgBtn.setOnClickListener(this);
        chooseSickBtn.setText("我要发布");

        // Fills sickKinds and sickSecondList before the dialog is ever built, because the dialog's
        // adapters are given these same list objects.
        loadSickKinds();

    }

    /**
     * Looks up an existing fragment by its title tag and creates one only when the lookup returns
     * null. Any title that matches neither tab name leaves fragment null, and that null reaches
     * showTab.
     */
    public void switchTab(String title) {

        //尝试获取将要显示的Fragment
        Fragment fragment = fragmentManager.findFragmentByTag(title);

        //如果点击的是学术圈
        if (TextUtils.equals(title, getString(R.string.academic_circle_str))) {
            ((HomeFragmentActivity) context).setInputPanelShown(false);
            // Closes the input panel and soft keyboard only on the academic tab. This relies on
            // the host being a HomeFragmentActivity, since context is cast without a check.
            StringUtil.hideSoftInput(context);
            if (fragment == null) {
                //尝试下看有没有缓存对象，都没有再新建
                fragment = new AcademicCircleFragment();
            }

        }


        /** 如果点击的是康复圈*/
        if (TextUtils.equals(title, getString(R.string.rehab_post_title_string))) {
            // The activity's onRehabCircleCreated hook fires only when a new rehab fragment is
            // built, not when a cached one is shown again.
            if (fragment == null) {
                RehabCircleFragment rehabCircleFragment = new RehabCircleFragment();
                ((HomeFragmentActivity) context).onRehabCircleCreated();
                fragment = rehabCircleFragment;
            }
        }


        showTab(fragment, title);
    }

    /**
     * 显示指定的标签内容
     *
     * @param fragment
     * @param title
     */
    private void showTab(Fragment fragment, String title) {
        // currentTitle must be updated before hideOtherFragments runs, because that method
        // compares each tag against it; otherwise the newly chosen tab would be hidden.
        this.currentTitle = title;
        //隐藏其它Fragment
        hideOtherFragments();

        //显示或添加需要显示的Fragment
        attachFragment(fragment, title);
    }


    /**
     * 判断康复圈是否选中
     **/
    public boolean isRehabSelected() {
        // Returns false while the fragment is not added, because getString needs an attached
        // context and throws otherwise.
        return !isAdded() ? false : StringUtil.isEquals(this.currentTitle, getString(R.string.rehab_post_title_string));
    }

    /**
     * 隐藏其它tab页
     */
    private void hideOtherFragments() {
        // Each fragment found is hidden in its own transaction and committed separately. Detached
        // fragments and the current tab are skipped, and missing tags are ignored.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment f = fragmentManager.findFragmentByTag(tabTitles[i]);
            if (f != null && !f.isDetached()) {
                if (!TextUtils.equals(currentTitle, tabTitles[i])) {//隐藏不是当前选择的
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.hide(f);//隐藏
                    ft.commit();//提交事物
                }
            }
        }
    }


    /**
     * 加载tab页
     *
     * @param fragment
     * @param title
     */
    private void attachFragment(Fragment fragment, String title) {
        // Picks one action in priority order: show if hidden, re-attach if detached, otherwise add
        // under the title tag if not yet added. An already visible, added fragment gets an empty
        // commit.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment.isHidden()) {//如果是隐藏的
            ft.show(fragment);//显示
        } else if (fragment.isDetached()) {
            ft.attach(fragment);//重新附加
        } else {
            if (!fragment.isAdded()) {//如果还没有加入到Activity
                ft.add(R.id.post_content, fragment, title);// 接着加入post_content容器
            }
        }
        ft.commit();//提交事物
    }


    /**
     * 重新设置tab
     */
    private void resetTabStyle() {
        // Puts both tab labels back in the neutral colour; the onClick branches then colour the
        // chosen label and set both underline visibilities themselves.
        academicTxt.setTextColor(getResources().getColor(R.color.color_434a54));
        rehabTxt.setTextColor(getResources().getColor(R.color.color_434a54));
        academicLine.setVisibility(View.INVISIBLE);
        rehabLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the whole switch, so every case must fall through
        // to the exit call rather than return early.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.msg_btn://更多功能
                new MsgPopupWindow(context).showPopup(msgBtn, coverView);
                break;
            case R.id.leftImageView://收藏
                Intent intent = new Intent(context, NewsCollectListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.academicLayout://学术圈
                resetTabStyle();
                // Hides the activity's console on the academic tab, and the rehab branch shows it.
                // homeActivity is only set when the host is a HomeFragmentActivity.
                homeActivity.setConsoleVisibility(View.GONE);
                academicTxt.setTextColor(getResources().getColor(R.color.blue));
                academicLine.setVisibility(View.VISIBLE);
                rehabLine.setVisibility(View.INVISIBLE);
                chooseSickBtn.setText("我要发布");
                chooseSickBtn.setVisibility(View.VISIBLE);
                // On the academic tab the header shows the publish button and the favourites icon
                // and hides the message button; the rehab branch does the opposite.
                msgBtn.setVisibility(View.GONE);
                leftImageView.setVisibility(View.VISIBLE);
                switchTab(getString(R.string.academic_circle_str)); //查看学术圈帖子
                break;
            case R.id.rehabLayout://康复圈
                resetTabStyle();
                homeActivity.setConsoleVisibility(View.VISIBLE);
                rehabTxt.setTextColor(getResources().getColor(R.color.blue));
                academicLine.setVisibility(View.INVISIBLE);
                rehabLine.setVisibility(View.VISIBLE);
                chooseSickBtn.setVisibility(View.GONE);
                msgBtn.setVisibility(View.VISIBLE);
                leftImageView.setVisibility(View.GONE);
                switchTab(getString(R.string.rehab_post_title_string)); // 查看康复圈帖子

                break;
            case R.id.chooseSickBtn://右侧按钮分为病种筛选和我要发布  以此区分
                // The button's current text selects its action. "病种筛选" opens the picker and "我要发布"
                // starts ResourcesSubmitActivity. Any other text, such as a sickness name written
                // by onItemClick, matches neither, so the click does nothing.
                if (StringUtil.isEquals(chooseSickBtn.getText().toString(), "病种筛选")) {
                    showSickDialog();
                } else if (StringUtil.isEquals(chooseSickBtn.getText().toString(), "我要发布")) {
                    Intent subMitIntent = new Intent(context, ResourcesSubmitActivity.class);
                    startActivity(subMitIntent);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Second-level list inside the dialog, kept as a field so that later shows and item clicks can
     * reselect and rebind it.
     */
    private ListView sickSecondListView;

    List<SicknessKinds> sickKinds = new ArrayList<SicknessKinds>();
    List<SickList> sickSecondList = new ArrayList<SickList>();
    SickKindAdapter sickKindAdapter;
    SickItemAdapter sickSecondAdapter;
    private Dialog sickDialog;
    /**
     * Empty until the user picks a second-level entry; showSickDialog uses it to mark and scroll
     * to the previous choice.
     */
    String selectedSicknessCid = "";
    /**
     * Cid of the first-level kind last tapped or defaulted by loadSickKinds; it is sent with the
     * second-level choice.
     */
    String selectedKindCid = "";


    /**
     * The dialog, its window layout and both adapters are built only once, so later calls reuse
     * them. The adapters hold the sickKinds and sickSecondList objects, so those lists must be
     * changed in place, never reassigned.
     */
    public void showSickDialog() {
        if (null == sickDialog) {
            sickDialog = new Dialog(getActivity(), R.style.homepage_search_dialog);
            Window win = sickDialog.getWindow();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Full width and natural height, pinned to the top of the screen at offset 0,0.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            win.setAttributes(lp);
            sickDialog.setContentView(R.layout.dialog_search_sick_layout);

            sickDialog.findViewById(R.id.searchrootlayout).setOnClickListener(this);
            ListView sickFirstListView = (ListView) sickDialog.findViewById(R.id.sickLV);

            sickKindAdapter = new SickKindAdapter(getActivity(), sickKinds);
            sickFirstListView.setAdapter(sickKindAdapter);
            sickFirstListView.setOnItemClickListener(this);

            sickSecondListView = (ListView) sickDialog.findViewById(R.id.sickSecondLV);
            sickSecondAdapter = new SickItemAdapter(getActivity(), sickSecondList);
            sickSecondListView.setOnItemClickListener(this);
        }
        // Each time the dialog opens, the remembered sickness cid is pushed to the adapter and the
        // list moves to the row whose cid matches. If several rows match, the last one wins.
        sickSecondAdapter.setSelectedCid(this.selectedSicknessCid);
        for (int i = 0; i < this.sickSecondList.size(); i++) {
            SickList sickItem = this.sickSecondList.get(i);
            if (StringUtil.isEquals(this.selectedSicknessCid, sickItem.getSicknessCid())) {
                sickSecondListView.setSelection(i);
            }
        }
        sickSecondListView.setAdapter(sickSecondAdapter);

        sickDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.sickLV:
                // Marks only the tapped kind as clicked. It then replaces sickSecondList's
                // contents in place with that kind's sicknesses, so the second adapter refreshes
                // without being rebuilt.
                if (sickKinds != null && sickKinds.size() > 0) {
                    selectedKindCid = sickKinds.get(position).getSickNameCid();
                    for (int i = 0; i < sickKinds.size(); i++) {
                        if (i == position) {
                            sickKinds.get(i).setClicked(true);
                        } else {
                            sickKinds.get(i).setClicked(false);
                        }
                    }
                    sickKindAdapter.notifyDataSetChanged();

                    sickSecondList.clear();
                    sickSecondList.addAll(sickKinds.get(position).getSickList());
                    sickSecondAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.sickSecondLV:
                // The dialog is closed before the choice is processed, so it closes even when the
                // second list is empty.
                sickDialog.dismiss();
                if (sickSecondList != null && sickSecondList.size() > 0) {
                    String sickNessCid = sickSecondList.get(position).getSicknessCid();
                    selectedSicknessCid = sickSecondList.get(position).getSicknessCid();//记录选中项，下次弹出时显示选中状态
                    String sickNessName = sickSecondList.get(position).getSicknessName();
                    sickSecondAdapter.setSelectedCid(sickNessCid);
                    sickSecondListView.setAdapter(sickSecondAdapter);
                    Intent updatePostContent = new Intent("update_post_content_patient");
                    // A null cid or one containing "mysickcid" marks an "all" row. For example,
                    // the "全部" row built for the third cached kind has cid "mysickcid2". The cid
                    // sent becomes empty, and the button shows that kind's name instead of "全部".
                    if (sickNessCid == null || sickNessCid.contains("mysickcid")) {
                        sickNessCid = "";//全部病种时 sicknessCid 设回空值
                        sickNessName = sickSecondList.get(position).getSickKindName();//全部病种时显示相应Kind
                    }
                    // The extra keyed "sicknesKindCid" carries the second-level cid, or empty for
                    // an "all" row. The extra keyed "sicknesCid" carries the first-level kind cid
                    // from selectedKindCid.
                    updatePostContent.putExtra("sicknesKindCid", sickNessCid);
                    updatePostContent.putExtra("sicknesCid", selectedKindCid);

                    chooseSickBtn.setText(sickNessName);

                    context.sendBroadcast(updatePostContent);

                }

                break;
            default:
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 加载 病种数据
     */
    private void loadSickKinds() {
        // Rebuilds sickKinds from the cache. When the cache returns null, both lists end up empty
        // and no kind is preselected.
        SicknessKindCache sicknessKindsCache = new SicknessKindCache(getActivity());
        sickKinds.clear();
        SicknessKindListJson sickKind = sicknessKindsCache.getSicknessKindList();
        if (sickKind != null) {

            // 在一级病种列表的最前面加上“全部病种”
            addAllSickKinds(sickKind.getSicknessKinds());

            for (int i = 0; i < sickKind.getSicknessKinds().size(); i++) {
                SickList sickItem = new SickList();
                sickItem.setSicknessName("全部");
                sickItem.setSickKindName(sickKind.getSicknessKinds().get(i).getSickName());
                // The suffix is the kind's position in the cached list, not in sickKinds, which is
                // shifted by one. For example, with cached kinds of 4, 2 and 5 sicknesses, each
                // gains a leading row, giving 5, 3 and 6 rows, with cids "mysickcid0" to
                // "mysickcid2".
                sickItem.setSicknessCid("mysickcid" + i);
                sickKind.getSicknessKinds().get(i).getSickList().add(0, sickItem);
            }

            sickKinds.addAll(sickKind.getSicknessKinds());

        }

        sickSecondList.clear();
        // 没有病种数据时不做默认选中
        if (!sickKinds.isEmpty()) {
            // Defaults the picker to the first entry, which is the aggregate kind whenever the
            // cache returned data, so selectedKindCid starts as the empty string.
            sickSecondList.addAll(sickKinds.get(0).getSickList());
            sickKinds.get(0).setClicked(true);
            selectedKindCid = sickKinds.get(0).getSickNameCid();
        }
    }

    /**
     * 添加第一个病种“全部病种”，其二级病种为所有病种的二级病种
     *
     * @param newSickKindsLists 原有的一级病种列表
     */
    private void addAllSickKinds(List<SicknessKinds> newSickKindsLists) {
        // Builds a synthetic first-level kind with an empty cid. Its second-level list holds a
        // leading "全部" row and then every sickness from every non-null kind, in cache order. With
        // kinds of 4, 2 and 5 sicknesses, it gets 1 + 11 = 12 rows.
        SicknessKinds allTypeSickKind = new SicknessKinds();
        allTypeSickKind.setSickName("全部病种");
        allTypeSickKind.setSickNameCid("");

        // 创建一个新的二级标签结果集用来构造新的一级标签对象
        List<SickList> allSickSubsLists = new ArrayList<SickList>();

        for (int i = 0; i < newSickKindsLists.size(); i++) {
            SicknessKinds sicknessKind = newSickKindsLists.get(i);
            if (null != sicknessKind) {
                List<SickList> sickSubsLists = sicknessKind.getSickList();
                if (null != sickSubsLists) {
                    allSickSubsLists.addAll(sickSubsLists);
                }
            }
        }
        // This leading row has no cid set here, so onItemClick handles it through its
        // null-or-marker check.
        SickList sickSubs = new SickList();
        sickSubs.setSicknessName("全部");
        sickSubs.setSickKindName("全部");
        allSickSubsLists.add(0, sickSubs);

        // 加上“全部病种”条目
        allTypeSickKind.setSickList(allSickSubsLists);
        // Inserted at index 0 of the field, not of the argument list. The caller later appends the
        // cached kinds after it.
        this.sickKinds.add(0, allTypeSickKind);
        CMLog.d(logTag, " addAllSicknessKindsItem sickNessKindsListCount = "
                + this.sickKinds.size());
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver from initView on the same activity. getActivity() must still
        // return the host at this point.
        getActivity().unregisterReceiver(coverReceiver);
        super.onDestroy();
    }

    /**
     * Inner, non-static receiver, so it can reach coverView directly. The null checks guard
     * against broadcasts arriving before view injection.
     */
    public class CoverViewBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //显示
            if (AppConstants.ActionConstants.ACTION_SHOW_COVER_VIEW.equals(intent.getAction())) {
                if (coverView != null) {
                    coverView.setVisibility(View.VISIBLE);
                }
            }
            //消失
            if (AppConstants.ActionConstants.ACTION_HIDE_COVER_VIEW.equals(intent.getAction())) {
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
            }
        }
    }


}
