/*
 * Drives a screen that lists survey templates from the library, page by page, filtered by the
 * disease tag chosen in a row of tags above the list. The presenter sends each request, and its
 * results come back through the SurveyTemplateView callbacks implemented here:
 * onLibraryTemplateLoaded fills the list and the tag row, onSubTemplateLoaded holds the
 * subscription list, and onSubTemplateUpdated applies a saved subscription change to the tag row.
 * The fields templates, sickTags, subscriptions and sortedSubscriptions are shared by these
 * callbacks and the click handlers. The subscription picker edits copies of the subscriptions, and
 * those edits are written back only after the server confirms the update.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyTemplateView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateLibraryPresenter;
import com.melnovik.cimd.ui.workbench.adapters.SubscriptionAdapter;
import com.melnovik.cimd.ui.workbench.adapters.SurveyTemplateAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateLibraryReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubUpateReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubsItemReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateLibraryResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubUpateResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * A single instance handles clicks for the bottom buttons and the picker, item clicks for both the
 * template list and the subscription grid, pull-to-refresh, and load-more paging.
 */
public class WorkBenchSurveyTemplateLibraryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SurveyTemplateView, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    public static final String TAG = WorkBenchSurveyTemplateLibraryActivity.class.getName();

    /**
     * 暂无数据布局
     */
    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataLayout;

    /**
     * 调查表模板列表
     */
    @ViewInject(R.id.templateLibraryListView)
    ListView templateListView;

    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullRefreshView;

    @ViewInject(R.id.templateLibraryItem)
    LinearLayout sickTagsContainer;

    @ViewInject(R.id.addBtn)
    LinearLayout addButtonLayout;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    /**
     * Created in initView and used for the initial subscription request and for every template
     * page request.
     */
    TemplateLibraryPresenter templateLibraryPresenter;
    /**
     * Assigned only when fromFlag is false. Otherwise it stays null, and that null is passed on to
     * the template adapter.
     */
    Button lunchSurveyButton;

    // 病种
    List<SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed> sickTags;

    // 模板列表
    List<AdviceMyTemplateResBean.ResJson.MyTemplate> templates;

    // 病种列表
    GridView subscriptionGridView;

    // 模板适配器
    SurveyTemplateAdapter templateAdapter;
    SubscriptionAdapter subscriptionAdapter;

    // 病种列表
    List<SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription> subscriptions;
    // 病种列表(排序后)
    List<SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription> sortedSubscriptions;

    /**
     * Used both as the request page size and as the load-more layout's page size, so the two
     * values match.
     */
    private int pageSize = 10;

    // 病种选择弹出窗
    LinearLayout sickSelectLayout;

    private String groupId;

    private String singleChatId;

    private String patientCid;

    // 病种选择弹出窗是否可用
    boolean popupReady = true;

    /**
     * Read from the "from" extra. When true, the bottom launch/cancel bar is hidden and the add
     * button stays visible. The value is also forwarded to the activities started from here.
     */
    boolean fromFlag;

    LoadingDialogManager loadingDialog;

    /**
     * refreshSickTags cycles through these four backgrounds in tag order, so the array length and
     * the modulo 4 used there must stay in step.
     */
    private int[] tagBackgrounds = new int[] {
            R.drawable.btn_s102_tuijian,
            R.drawable.btn_s102_bingzhong00,
            R.drawable.btn_s102_bingzhong01,
            R.drawable.btn_s102_bingzhong02
    };

    /**
     * Set when a tag is tapped and read back only in a log line when refreshSickTags finds a
     * selected cid.
     */
    TextView selectedTagView;

    /**
     * The cid of the tag chosen last. It is null until a tag is tapped, and it is reused by
     * pull-to-refresh and load-more so that they keep the current filter.
     */
    String selectedTagCid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_survey_templatelibrary;
    }

    @Override
    protected void initView(Bundle extras) {
        // The base class is expected to set up the view fields and title bar before the listeners
        // below are attached.
        super.initView(extras);

        setTitleText("模板库");

        setRightButtonVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        setRightButtonText(R.string.patientedu_subbtn);

        loadingDialog = new LoadingDialogManager(this);

        templateLibraryPresenter = new TemplateLibraryPresenter(this, this);

        // The group id, single chat id and patient cid are copied onto a template before it is
        // handed to the edit screen when a survey is launched.
        groupId = getIntent().getStringExtra("groupId");
        singleChatId = getIntent().getStringExtra("singleChatId");
        patientCid = getIntent().getStringExtra("patientCid");
        fromFlag = getIntent().getBooleanExtra("from", false);
        pullRefreshView.setOnHeaderRefreshListener(this);
        templateListView.setOnItemClickListener(this);
        addButtonLayout.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);

        // In the launch mode, the cancel and launch buttons get listeners and the add button is
        // hidden. In the other mode, none of these listeners are attached.
        if(fromFlag) {
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.cancelBtn).setOnClickListener(this);
            lunchSurveyButton = (Button)findViewById(R.id.lunchSurveyBtn);
            lunchSurveyButton.setOnClickListener(this);
            addButtonLayout.setVisibility(View.GONE);
        }

        // Two independent requests are started. The subscription list is needed only by the
        // picker, and the first template page is loaded with an empty tag, which takes the default
        // query.
        requestSubscriptions();
        loadTemplates(true, "", 1);
    }

    /**
     * Asks for the doctor's subscribed and unsubscribed disease kinds. The reply arrives in
     * onSubTemplateLoaded.
     */
    private void requestSubscriptions() {
        SurveyTemplateSubsItemReqBean subsItemReqBean = new SurveyTemplateSubsItemReqBean();
        SurveyTemplateSubsItemReqBean.JsonData templateSubJD = new SurveyTemplateSubsItemReqBean.JsonData();
        templateSubJD.setDoctorAdviceType(2);
        templateSubJD.setDoctorCid(CachedSession.getUserCid(this));
        subsItemReqBean.setJsonData(templateSubJD);
        templateLibraryPresenter.requestSicknessKinds(getClass().getName(), subsItemReqBean);
    }

    /**
     * Builds one page request for the current doctor. loading is true only for user-started loads,
     * because pull-to-refresh and load-more show their own indicators. The reply arrives in
     * onLibraryTemplateLoaded, or in onFail or onTemplateError.
     */
    private void loadTemplates(boolean loading, String tag, int pageIndex) {
        CMLog.e(getClass().getName(), "load page : " + pageIndex);
        if(loading)
            showLoading();
        SurveyTemplateLibraryReqBean templateLibraryReqBean = new SurveyTemplateLibraryReqBean();
        SurveyTemplateLibraryReqBean.JsonData templateSL = new SurveyTemplateLibraryReqBean.JsonData();
        templateSL.setPageSize(pageSize);
        templateSL.setAdviceSource(1);
        templateSL.setCurrentPage(pageIndex);
        templateSL.setDoctorCid(CachedSession.getUserCid(this));

        // 是否是查询该疾病
        if(StringUtil.isEmpty(tag)) {
            // An empty tag sends queryDefault 1, which is the initial load with "". A non-empty
            // cid sends 2, together with that cid.
            templateSL.setQueryDefault(1);
        } else {
            templateSL.setQueryDefault(2);
        }
        templateSL.setDoctorAdviceType(2);
        templateSL.setSicknessKindCid(tag);
        templateLibraryReqBean.setJsonData(templateSL);
        templateLibraryPresenter.requestTemplateLibrary(getClass().getName(), templateLibraryReqBean);
    }

    /**
     * The page counter must be reset to 1 before the request, because onLibraryTemplateLoaded
     * treats page 1 as a replacement of the list rather than an append.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        CMLog.e(getClass().getName(), "pull refresh.");
        loadMoreLayout.setCurrentPage(1);
        loadTemplates(false, selectedTagCid, 1);
    }

    @Override
    protected void goBack() {
        super.goBack();
    }


    /**
     * Opens the subscription picker inside sickSelectLayout. It does nothing while subscriptions
     * is still null, that is, before onSubTemplateLoaded has run.
     */
    private void showSubscriptionDialog() {
        if(subscriptions != null) {
            // Each entry is copied, so toggles in the grid change only these copies. Closing
            // without confirming throws them away, because the next opening copies again from
            // subscriptions.
            sortedSubscriptions = new ArrayList<>();

            for(int i = 0; i < subscriptions.size(); i ++) {
                SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription subscription = new SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription();
                subscription.setHasSub(subscriptions.get(i).getHasSub());
                subscription.setSeqVal(subscriptions.get(i).getSeqVal());
                subscription.setSicknessKindCid(subscriptions.get(i).getSicknessKindCid());
                subscription.setSicknessKindName(subscriptions.get(i).getSicknessKindName());
                sortedSubscriptions.add(subscription);
            }

            // The copies are sorted with the Subscription type's own ordering. Grid positions
            // index into this sorted list, not into subscriptions.
            Collections.sort(sortedSubscriptions);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.workbench_survey_template_subscription_dialog, null);
            LinearLayout closeLayout = (LinearLayout)dialogView.findViewById(R.id.closeChooseSubscription);
            LinearLayout confirmLayout = (LinearLayout)dialogView.findViewById(R.id.confirmSubscription);
            subscriptionGridView = (GridView)dialogView.findViewById(R.id.subscriptionGV);
            subscriptionGridView.setOnItemClickListener(this);
            closeLayout.setOnClickListener(this);
            confirmLayout.setOnClickListener(this);

            subscriptionAdapter = new SubscriptionAdapter(this, sortedSubscriptions);
            subscriptionGridView.setAdapter(subscriptionAdapter);

            // Old content is removed first so that reopening the picker does not stack a second
            // dialog view in the container.
            sickSelectLayout = (LinearLayout)findViewById(R.id.sickSelectLayout);
            sickSelectLayout.removeAllViews();
            sickSelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 消费点击事件，防止点击穿透到下层
                }
            });

            LinearLayout.LayoutParams dialogParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            sickSelectLayout.addView(dialogView, dialogParms);
            sickSelectLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.survey_templatelibrarypopw_in));
            sickSelectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves two adapters, and the parent's id decides whether the click was on a
     * template row or on a subscription cell.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.templateLibraryListView:
                // The patient cid is written onto the template object before it is serialized into
                // the intent, so the next screen receives it.
                templates.get(position).setPatientCid(getIntent().getStringExtra("patientCid"));
                Intent next = new Intent(this, WorkBenchSurveyStartNewSurveyActivity.class);
                next.putExtra("fromType", 2);
                next.putExtra("from", fromFlag);
                next.putExtra("templateObj", templates.get(position));
                // Uses request code 1000. onActivityResult, however, checks the result code for
                // 1000 and then reads a returned template from the result data.
                startActivityForResult(next, 1000);
                break;
            case R.id.subscriptionGV:
                CMLog.e(getClass().getName(), "subscriptionGV " + position);
                // 如果已经订阅，则点击后取消订阅
                if(sortedSubscriptions.get(position).getHasSub() == 1) {
                    // Toggles between 1 (subscribed) and 2 in the sorted copy and restyles the
                    // tapped cell's button directly, without notifying the adapter. Nothing is
                    // sent until the confirm button is pressed.
                    sortedSubscriptions.get(position).setHasSub(2);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_weidingyue);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(getResources().getColor(R.color.actionbar_right_btn_color));
                } else { // 未订阅，则订阅
                    sortedSubscriptions.get(position).setHasSub(1);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_dingyue_s);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(getResources().getColor(R.color.role_color));
                }

                break;
        }
    }

    @Override
    protected void onRightBtnClick() {
        // popupReady blocks a second opening while the title bar fade is still running, and the
        // null check waits for the subscription reply. popupReady becomes true again only in the
        // animation end callbacks in animatePopup.
        if(popupReady && subscriptions != null) {
            showSubscriptionDialog();
            animatePopup();
            popupReady = false;
        }

        super.onRightBtnClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 取消，同时关闭调查表页面
            case R.id.cancelBtn:
                // Finishes this screen, then finishes every activity on the application stack
                // whose class name matches WorkBenchSurveyActivity.className.
                finish();
                Stack<BaseActivity> acts = CttqApplication.getInstance().getActivityStack();
                for(int i = 0; i < acts.size(); i ++) {
                    if(WorkBenchSurveyActivity.className.equals(acts.get(i).getClass().getName())) {
                        acts.get(i).finish();
                    }
                }
                break;
            case R.id.lunchSurveyBtn:
                // 发布调查表
                for(int i = 0; i < templates.size(); i ++) {
                    // Starts the edit screen once for each template marked as selected, after
                    // stamping it with the chat group, chat user and patient cid taken from the
                    // intent.
                    if(templates.get(i).isSelected()) {
                        templates.get(i).setImGroupUuid(groupId);
                        templates.get(i).setImUserName(singleChatId);
                        Intent intent = new Intent(this, WorkBenchSurveyStartNewSurveyEditActivity.class);
                        templates.get(i).setPatientCid(patientCid);
                        intent.putExtra("from", fromFlag);
                        intent.putExtra("templateObj", templates.get(i));
                        startActivity(intent);
                    }
                }

                break;
            case R.id.closeChooseSubscription:
                hideSubscriptionDialog();
                break;
            // Sends the full set of cids marked 1 in the sorted copy. The local copy of
            // subscriptions is changed only when onSubTemplateUpdated reports success.
            case R.id.confirmSubscription:
                showLoading();
                // This local presenter shadows the field of the same name and is used only for
                // this one update request.
                TemplateLibraryPresenter templateLibraryPresenter = new TemplateLibraryPresenter(this, this);
                SurveyTemplateSubUpateReqBean upateReqBean = new SurveyTemplateSubUpateReqBean();
                SurveyTemplateSubUpateReqBean.JsonData jsonData = new SurveyTemplateSubUpateReqBean.JsonData();
                jsonData.setDoctorAdviceType(2);
                jsonData.setDoctorCid(CachedSession.getUserCid(this));
                // 选择需要订阅的病种id集合
                List<String> hasSubs = new ArrayList<>();
                for(int i = 0; i < sortedSubscriptions.size(); i ++) {
                    if(sortedSubscriptions.get(i).getHasSub() == 1) {
                        hasSubs.add(sortedSubscriptions.get(i).getSicknessKindCid());
                    }
                }
                jsonData.setSicknessKindCids(hasSubs);
                upateReqBean.setJsonData(jsonData);

                templateLibraryPresenter.requestSubscriptionUpdate(getClass().getName(), upateReqBean);
                break;
        }
        super.onClick(v);
    }

    /**
     * Handles every template page reply, including the initial load, tag changes, pull-to-refresh
     * and load-more.
     */
    @Override
    public void onLibraryTemplateLoaded(SurveyTemplateLibraryResBean.ResJson.TemplateLibrary templateLibrary) {
        // 设置病种和调查表内容
        pullRefreshView.onHeaderRefComplete();
        // The tag row is rebuilt from each reply. A leading "推荐" entry with no cid set comes
        // first, followed by the server's tags.
        sickTags = new ArrayList<SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed>();
        SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed recommend = new SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed();
        recommend.setSicknessKindName("推荐");
        sickTags.add(recommend);
        sickTags.addAll(templateLibrary.getSicknessTags());

        List<SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.TemplateLibraryContent>  templateDatas = templateLibrary.getTemplateDatas();
        // 刷新的话，先清空数据
        if(loadMoreLayout.getCurrentPage() == 1) {

            // The layout's current page being 1 means a fresh list. A new adapter is created,
            // which drops all earlier rows. On later pages the rows are appended to templates and
            // the existing adapter is notified.
            templates = new ArrayList<AdviceMyTemplateResBean.ResJson.MyTemplate>();
            // 刷新数据
            for(int i = 0; i < templateDatas.size(); i ++) {
                AdviceMyTemplateResBean.ResJson.MyTemplate myTemplate = new AdviceMyTemplateResBean.ResJson.MyTemplate();
                myTemplate.setQuestionnaireTitle(templateDatas.get(i).getQuestionnaireTitle());
                myTemplate.setQuestionnaireCid(templateDatas.get(i).getCid());
                myTemplate.setAuthor(templateDatas.get(i).getAuthor());
                myTemplate.setOfficeName(templateDatas.get(i).getOfficeName());
                myTemplate.setHospitalName(templateDatas.get(i).getHospitalName());
                myTemplate.setUseTimes(templateDatas.get(i).getUseTimes());
                myTemplate.setQuestionnaireUrl(templateDatas.get(i).getQuestionnaireUrl());
                myTemplate.setIsCollected(templateDatas.get(i).getIsCollected());
                templates.add(myTemplate);
            }

            // !fromFlag and the launch button are passed to the adapter, so its behaviour depends
            // on which mode this screen was opened in.
            templateAdapter = new SurveyTemplateAdapter(this, templates, !fromFlag, lunchSurveyButton);
            templateListView.setAdapter(templateAdapter);
        } else {
            // 如果是加载更多，则只添加数据
            for(int i = 0; i < templateDatas.size(); i ++) {
                AdviceMyTemplateResBean.ResJson.MyTemplate myTemplate = new AdviceMyTemplateResBean.ResJson.MyTemplate();
                myTemplate.setQuestionnaireTitle(templateDatas.get(i).getQuestionnaireTitle());
                myTemplate.setQuestionnaireCid(templateDatas.get(i).getCid());
                myTemplate.setAuthor(templateDatas.get(i).getAuthor());
                myTemplate.setOfficeName(templateDatas.get(i).getOfficeName());
                myTemplate.setHospitalName(templateDatas.get(i).getHospitalName());
                myTemplate.setUseTimes(templateDatas.get(i).getUseTimes());
                myTemplate.setQuestionnaireUrl(templateDatas.get(i).getQuestionnaireUrl());
                myTemplate.setIsCollected(templateDatas.get(i).getIsCollected());
                templates.add(myTemplate);
            }
            templateAdapter.notifyDataSetChanged();
        }

        // The load-more layout receives the number of rows in this page, such as 10 for a full
        // page with the pageSize of 10, or 3 for a last partial page.
        loadMoreLayout.loadMoreComplete(templateDatas.size());

        refreshSickTags();

        // The empty view depends on the whole accumulated list, so an empty later page does not
        // show the message.
        if(templates.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            ((TextView)noDataLayout.findViewById(R.id.commonNoDataTxt)).setText("暂时还没有该病种的调查表");
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    /**
     * Every failure path clears the loading dialog, the pull header and the load-more flag, so
     * that the user can retry with either gesture.
     */
    @Override
    public void onFail(String cause) {
        dismissLoading();
        pullRefreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onTemplateError(int code, String message) {
        dismissLoading();
        pullRefreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    /**
     * Replaces subscriptions with the subscribed entries followed by the unsubscribed ones, in the
     * order the server sent them. The tag row built after a subscription update follows this
     * order.
     */
    @Override
    public void onSubTemplateLoaded(SurveyTemplateSubResBean.ResJson resJson) {
        subscriptions = new ArrayList<SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription>();
        subscriptions.addAll(resJson.getData().getHasSub());
        subscriptions.addAll(resJson.getData().getNotSub());
    }

    /**
     * 隐藏病种选择弹出窗动画
     */
    private void hideSubscriptionDialog() {
        // This stays a no-op until the picker has been shown once. popupReady is cleared here and
        // set back to true when the title bar fade-in ends inside animatePopup.
        if (sickSelectLayout != null) {
            sickSelectLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.survey_templatelibrarypopw_out));
            sickSelectLayout.setVisibility(View.GONE);
            popupReady = false;
            animatePopup();
        }
    }

    /**
     * 背景动画
     */
    private void animatePopup() {

        // Toggles the title bar against the picker. If the bar is visible, it is hidden with an
        // 800 ms fade-out. If it is gone, it is shown with a 1000 ms fade-in. Either way,
        // popupReady returns to true only when the animation ends.
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            titleBar.setVisibility(View.GONE);

            AlphaAnimation backAnimation = new AlphaAnimation(1.0f, 0.0f);
            backAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupReady = true;
                }
            });
            backAnimation.setDuration(800);
            titleBar.setAnimation(backAnimation);

        } else if (titleBar != null && titleBar.getVisibility() == View.GONE) {
            titleBar.setVisibility(View.VISIBLE);

            AlphaAnimation backAnimation = new AlphaAnimation(0.0f, 1.0f);
            backAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    popupReady = true;
                }
            });
            backAnimation.setDuration(1000);
            titleBar.setAnimation(backAnimation);
        }
    }

    /**
     * Drops the manager after dismissing it, so the next showLoading creates a new one.
     */
    public void dismissLoading() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Creates the dialog manager lazily, because dismissLoading sets it to null.
     */
    public void showLoading() {
        if(loadingDialog == null) loadingDialog = new LoadingDialogManager(this);
        loadingDialog.show("");
    }

    /**
     * Runs after the server accepts the subscription change. It copies each sorted entry's hasSub
     * value back onto the subscriptions entry with the same cid. For example, a cell toggled from
     * 2 to 1 in the picker makes the matching subscriptions entry 1 here.
     */
    @Override
    public void onSubTemplateUpdated(SurveyTemplateSubUpateResBean.ResJson result) {
        // 当前已勾选的病种
        for(int i = 0; i < sortedSubscriptions.size(); i ++) {
            // 记录有订阅和取消订阅的病种id
            if(sortedSubscriptions.get(i).getHasSub() == 1) {
                for(int j = 0; j < subscriptions.size(); j ++) {
                    if(sortedSubscriptions.get(i).getSicknessKindCid().equals(subscriptions.get(j).getSicknessKindCid())) {
                        subscriptions.get(j).setHasSub(1);
                    }
                }
            } else {
                for(int j = 0; j < subscriptions.size(); j ++) {
                    if(sortedSubscriptions.get(i).getSicknessKindCid().equals(subscriptions.get(j).getSicknessKindCid())) {
                        subscriptions.get(j).setHasSub(2);
                    }
                }
            }
        }

        // 清空全部病种(除推荐栏)
        for (int i = sickTags.size() - 1; i != 0; i --)
            sickTags.remove(i);
        // 把已订阅的病种添加到病种栏
        for(int i = 0; i < subscriptions.size(); i ++) {
            // After the loop above has cut sickTags down to the leading entry, each subscription
            // with value 1 is added back as a tag, in the order of subscriptions rather than the
            // sorted picker order.
            if(subscriptions.get(i).getHasSub() == 1) {
                SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed subed = new SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed();
                subed.setHasSub(1);
                subed.setSeqVal(subscriptions.get(i).getSeqVal());
                subed.setSicknessKindCid(subscriptions.get(i).getSicknessKindCid());
                subed.setSicknessKindName(subscriptions.get(i).getSicknessKindName());
                sickTags.add(subed);
            }
        }
        // The tag row is redrawn before the picker is hidden, so the new tags are already in place
        // when the picker slides out.
        refreshSickTags();
        hideSubscriptionDialog();
        dismissLoading();
    }

    /**
     * 显示病种标签
     */
    void refreshSickTags() {
        // Rebuilds every tag view from sickTags, which also clears any selection line drawn by an
        // earlier pass.
        sickTagsContainer.removeAllViews();
        int pos = 0;
        for (int i = 0; i < sickTags.size(); i++) {
            View bv = LayoutInflater.from(this).inflate(R.layout.workbench_custom_templatelibrarytextview, null);
            // pos resets at every multiple of 4, so tag i gets tagBackgrounds[i % 4]. For example,
            // the tag at index 5 gets index 1, and the leading entry always gets index 0.
            if(i % 4 == 0) pos = 0;
            bv.findViewById(R.id.itemBgLayout).setBackgroundResource(tagBackgrounds[pos ++]);
            // Each view carries its tag's cid. The click handler and the selection marking below
            // both read it back from the view.
            bv.setTag(sickTags.get(i).getSicknessKindCid());
            bv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap resets paging to page 1 and reloads with the tapped cid and the
                    // loading dialog shown. The selection line is drawn on the next
                    // refreshSickTags call, after the reply arrives.
                    selectedTagView = (TextView)v.findViewById(R.id.templateLibraryItem);
                    selectedTagCid = (String) v.getTag();
                    loadMoreLayout.setCurrentPage(1);
                    loadTemplates(true, selectedTagCid, 1);
                }
            });
            // 设置item文字
            ((TextView)bv.findViewById(R.id.templateLibraryItem)).setText(sickTags.get(i).getSicknessKindName());
            sickTagsContainer.addView(bv);
        }

        // Marks each child whose cid equals selectedTagCid. When no cid has been chosen, the first
        // child, the leading entry, is marked instead.
        if(!StringUtil.isEmpty(selectedTagCid)) {
            for(int i = 0; i < sickTagsContainer.getChildCount(); i ++) {
                View v = sickTagsContainer.getChildAt(i);
                if(!StringUtil.isEmpty(selectedTagCid) && selectedTagCid.equals(v.getTag())) {

                    v.findViewById(R.id.selectLine).setVisibility(View.VISIBLE);
                }
            }
            CMLog.e(getClass().getName(), selectedTagView.getText().toString() + ":" + selectedTagCid);
        } else {
            sickTagsContainer.getChildAt(0).findViewById(R.id.selectLine).setVisibility(View.VISIBLE);
        }

        sickTagsContainer.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CMLog.e(getClass().getName(), "result:" + resultCode);
        // When the result code is 1000, the collected flag from the returned template is copied
        // onto every row with the same questionnaire cid. The rows change in the list, but the
        // adapter is not notified here.
        if(1000 == resultCode) {
            AdviceMyTemplateResBean.ResJson.MyTemplate tmp = (AdviceMyTemplateResBean.ResJson.MyTemplate) data.getSerializableExtra("templateObj");
            for(int i = 0; i < templates.size(); i ++) {
                if(tmp.getQuestionnaireCid().equals(templates.get(i).getQuestionnaireCid())) {
                    templates.get(i).setIsCollected(tmp.getIsCollected());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * System failures are received here and produce no action.
     */
    @Override
    public void onSysFail(int code, String message) {
    }

    /**
     * The layout supplies the page number. The current tag is reused without a loading dialog, and
     * because the page is not 1, onLibraryTemplateLoaded appends the rows.
     */
    @Override
    public void onLoadMore(int page) {
        loadTemplates(false, selectedTagCid, page);
    }
}
