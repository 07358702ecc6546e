/*
 * Hosts the follow-up management screen, with two tabs for sent records and my templates. Each tab
 * is a fragment whose tag is the tab's title string. onCreate reads the chat and patient extras
 * from the intent, sets fromFlag when no "from" extra is given, wires the listeners and opens the
 * record tab. switchTab highlights a button, reuses or creates the fragment, hides every tab
 * fragment and then shows, attaches or adds the chosen one. Tab clicks also broadcast a refresh
 * action, and the template-library button forwards the extras to another activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.fragments.SurveyMyTemplateFragment;
import com.melnovik.cimd.ui.workbench.fragments.SurveyRememberFragment;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 类的用途：工作台 随访管理
 *
 */
public class WorkBenchSurveyActivity extends BaseActivity implements View.OnClickListener {

    public final static String className = WorkBenchSurveyActivity.class.getName();

    @ViewInject(R.id.surveyRecord)
    private Button btnRemember;
    @ViewInject(R.id.myTemplate)
    private Button btnTemplate;

    @ViewInject(R.id.backBtn)
    public ImageView backBtn;
    @ViewInject(R.id.templateLibrary)
    private TextView templateLibrary;

    /**
     * 当前选中的标签
     */
    private String currentTab;
    /**
     * Both are filled in by initViews and used by switchTab, so initViews must run first.
     */
    private FragmentManager fragmentManager;
    private String[] tabTitles;

    /**
     * 未传入 from 时为 true
     */
    public boolean fromFlag = true;
    public String groupId;
    public String singleChatId;
    public String patientCid;
    private Context context = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String from = getIntent().getStringExtra("from");
        groupId = getIntent().getStringExtra("groupId");
        patientCid = getIntent().getStringExtra("patientCid");
        singleChatId = getIntent().getStringExtra("singleChatId");
        // fromFlag is true when the "from" extra is absent or empty.
        fromFlag = StringUtil.isEmpty(from);
        context = this;

        // Must precede switchTab, which needs fragmentManager and tabTitles.
        initViews();
        switchTab(getString(R.string.survey_record));
    }

    private void initViews() {
        btnRemember.setOnClickListener(this);
        btnTemplate.setOnClickListener(this);
        templateLibrary.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        tabTitles = new String[]{
                getString(R.string.survey_record),
                getString(R.string.my_template)
        };
    }

    public void switchTab(String tab) {
        // Selecting the current tab does nothing; on the first call currentTab is null, so the tab
        // always opens.
        if (!TextUtils.equals(tab, currentTab)) {
            // Finds a fragment added earlier, since showOrAddFragment uses the tab title as the
            // tag.
            Fragment fragment = fragmentManager.findFragmentByTag(tab);
            if (TextUtils.equals(tab, getString(R.string.survey_record))) {
                highlightTab(R.id.surveyRecord);
                if (null == fragment) {
                    fragment = new SurveyRememberFragment();
                }
            }

            // Only the two known titles create a fragment; other strings rely on an existing
            // tagged fragment.
            if (TextUtils.equals(tab, getString(R.string.my_template))) {
                highlightTab(R.id.myTemplate);
                if (null == fragment) {
                    fragment = new SurveyMyTemplateFragment();
                }
            }
            showFragment(fragment, tab);
        }
    }

    private void showFragment(Fragment fragment, String tab) {
        hideAllFragments();
        showOrAddFragment(fragment, tab);
        // currentTab is updated only after the fragment is shown, so the repeat check in switchTab
        // sees the new tab.
        currentTab = tab;
    }

    private void hideAllFragments() {
        // Each visible tab fragment is hidden in its own transaction, and
        // executePendingTransactions runs them all before the show transaction is committed.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
            if (null != fragment && false == fragment.isDetached()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(fragment);
                transaction.commit();
            }
        }
        fragmentManager.executePendingTransactions();
    }

    private void showOrAddFragment(Fragment fragment, String tab) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A hidden fragment is shown, a detached one is re-attached, and a new one is added under
        // its tag; an already visible fragment gets an empty commit.
        if (fragment.isHidden()) {
            transaction.show(fragment);
        } else if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (false == fragment.isAdded()) {
            transaction.add(R.id.group_content, fragment, tab);
        }
        transaction.commit();
    }

    private void highlightTab(int id) {

        // Both buttons keep white text, and only their backgrounds mark which tab is selected.
        switch (id) {
            case R.id.surveyRecord: {
                btnRemember.setTextColor(this.getResources().getColor(R.color.white));
                btnTemplate.setTextColor(this.getResources().getColor(R.color.white));

                btnRemember.setBackgroundResource(R.drawable.btn_fasongjilu);
                btnTemplate.setBackgroundResource(android.R.color.transparent);
                break;
            }

            case R.id.myTemplate: {
                btnTemplate.setTextColor(this.getResources().getColor(R.color.white));
                btnRemember.setTextColor(this.getResources().getColor(R.color.white));

                btnTemplate.setBackgroundResource(R.drawable.btn_wodemuban);
                btnRemember.setBackgroundResource(android.R.color.transparent);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn: {
                finish();
                break;
            }

            case R.id.templateLibrary: {
                Intent intent = new Intent(context, WorkBenchSurveyTemplateLibraryActivity.class);
                // Passes fromFlag as a boolean under "from", along with the chat and patient ids
                // taken from this activity's intent.
                intent.putExtra("from", fromFlag);
                intent.putExtra("groupId", groupId);
                intent.putExtra("singleChatId", singleChatId);
                intent.putExtra("patientCid", patientCid);
                this.context.startActivity(intent);
                break;
            }

            /**
             * 发送记录
             */
            case R.id.surveyRecord: {
                // The broadcast is sent even when the tab is already selected, so tapping it again
                // still triggers a refresh.
                switchTab(getString(R.string.survey_record));
                Intent intent = new Intent("update_surveyremember_page");
                sendBroadcast(intent);
                break;
            }

            /**
             * 我的模板
             */
            case R.id.myTemplate: {
                switchTab(getString(R.string.my_template));
                // Receivers must register this action string exactly as it is spelled here.
                Intent intent = new Intent("upate_surveymytemplate_page");
                sendBroadcast(intent);
                break;
            }

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示状态页面
     */
    public void showEmptyView(String emptyText, LinearLayout emptyLayout) {
        // The layout must contain a commonNoDataTxt TextView, which receives the message.
        emptyLayout.setVisibility(View.VISIBLE);
        TextView tvEmpty = (TextView) emptyLayout.findViewById(R.id.commonNoDataTxt);
        tvEmpty.setText(emptyText);
    }

    public void hideEmptyView(LinearLayout emptyLayout) {
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Public entry point for returning to the records tab; it does nothing if that tab is already
     * showing.
     */
    public void showSurveyRecord() {
        switchTab(getString(R.string.survey_record));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_survey;
    }

    @Override
    protected int getTitleLayoutId() {
        return 0;
    }

    @Override
    protected void onPause() {
        // Ends the analytics page span that onResume starts under the same name.
        StatService.onPageEnd(this, getResources().getString(R.string.baidu_analyze_survey));
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatService.onPageStart(this, getResources().getString(R.string.baidu_analyze_survey));
        super.onResume();
    }
}
