/*
 * Shows a paged library of patient-education templates filtered by disease tags, and lets the
 * doctor edit which disease kinds are subscribed. initView fires two presenter requests: one for
 * the subscription list, answered in onSubTemplateLoaded, and one for page 1 of the default
 * templates, answered in onLibraryTemplateLoaded, which rebuilds the tag strip and fills or
 * extends the list. Tag clicks, pull-to-refresh and load-more all call loadTemplates and share
 * selectedSickCid, so paging stays on one disease. The subscription panel edits a copy of the
 * subscriptions; confirming sends the chosen cids, and onSubTemplateUpdated writes them back and
 * rebuilds the tags.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateLibraryPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyTemplateView;
import com.melnovik.cimd.ui.workbench.adapters.SubscriptionAdapter;
import com.melnovik.cimd.ui.workbench.adapters.SurveyTemplateAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateLibraryReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubUpateReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateSubsItemReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateLibraryResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateSubUpateResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 模板列表页面
 */
public class WorkBenchPatientEduTemplateLibraryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SurveyTemplateView, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * 病种订阅弹层的容器
     */
    LinearLayout sickSelectLayout;
    /**
     * 模板库请求对象
     */
    TemplateLibraryPresenter presenter;
    /**
     * 群组id
     */
    private String groupId;
    /**
     * 发送对象id
     */
    private String singleChatId;
    /**
     * 发送患者cid
     */
    private String patientCid;
    /**
     * 无数据时提示层
     */
    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataLayout;
    /**
     * 模板容器
     */
    @ViewInject(R.id.templateLibraryListView)
    ListView templateListView;
    /**
     * 刷新对象
     */
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullRefreshView;
    /**
     * 病种标签容器
     */
    @ViewInject(R.id.templateLibraryItem)
    LinearLayout templateItemContainer;
    /**
     * 新增模板按钮
     */
    @ViewInject(R.id.addBtn)
    LinearLayout addBtn;
    /**
     * 拉加载视图
     */
    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;
    /**
     * 模板数据
     */
    List<AdviceMyTemplateResBean.ResJson.MyTemplate> templates;
    /**
     * 模板列表的Adapter
     */
    SurveyTemplateAdapter templateAdapter;
    /**
     * 病种订阅的Grid
     */
    GridView subscriptionGrid;
    /**
     * 病种标签
     */
    List<SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed> sickTags;
    /**
     * 病种订阅列表
     */
    List<SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription> subscriptions;
    /**
     * 用户可能更新的订阅
     */
    List<SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription> editableSubscriptions;
    /**
     * 病种订阅界面的Adapter
     */
    SubscriptionAdapter subscriptionAdapter;
    /**
     * 是否从工作台进入
     */
    boolean fromWorkBench;
    /**
     * 每页条数
     */
    private int pageSize = 6;
    /**
     * 加载等待层
     */
    LoadingDialogManager loadingDialog;
    /**
     * 选中状态对象
     */
    TextView selectedItemText;
    /**
     * 选中的病种cid
     */
    String selectedSickCid;
    /**
     * 病种订阅按钮点击后的状态
     */
    boolean animationIdle = true;
    /**
     * 病种标签背景
     */
    private int[] itemBackgrounds = new int[]{R.drawable.btn_s102_tuijian, R.drawable.btn_s102_bingzhong00,
            R.drawable.btn_s102_bingzhong01, R.drawable.btn_s102_bingzhong02};

    /**
     * 全局字段
     */
    public static final String TAG = WorkBenchPatientEduTemplateLibraryActivity.class.getName();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_workbench_patientedu_templatelibrary;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("模板库");
        setBackVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        setRightButtonText(R.string.patientedu_subbtn);
        // Created up front; dismissLoading later nulls this field, and showLoading builds a new
        // one whenever it is needed again.
        loadingDialog = new LoadingDialogManager(this);
        presenter = new TemplateLibraryPresenter(this, this);
        groupId = getIntent().getStringExtra("groupId");
        singleChatId = getIntent().getStringExtra("singleChatId");
        patientCid = getIntent().getStringExtra("patientCid");
        // The "from" extra picks between two modes: true hides the bottom bar; false shows it with
        // cancel and launch buttons and hides the add button instead. The flag is also passed on
        // to the detail and survey-edit screens and, inverted, to the list adapter.
        fromWorkBench = getIntent().getBooleanExtra("from", false);
        // Every listener below is attached to an injected field, so those fields must already be
        // set when this method runs.
        pullRefreshView.setOnHeaderRefreshListener(this);
        templateListView.setOnItemClickListener(this);
        addBtn.setOnClickListener(this);
        loadMoreLayout.setOnLoadListener(this);
        // The same pageSize of 6 goes into every request built in loadTemplates, so the load-more
        // view and the requests agree on page length.
        loadMoreLayout.setPageSize(pageSize);

        if (fromWorkBench) {
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.cancelBtn).setOnClickListener(this);
            findViewById(R.id.lunchSurveyBtn).setOnClickListener(this);
            addBtn.setVisibility(View.GONE);
        }
        // The subscription list must arrive before the right button can open the panel, because
        // onRightBtnClick does nothing while subscriptions is still null.
        requestSubscriptions();
        // An empty cid asks for the default templates, page 1, with the full-screen loading layer
        // shown.
        loadTemplates(true, "", 1);
    }

    /**
     * 获取病种订阅的内容
     */
    private void requestSubscriptions() {
        // Asks for the current doctor's disease kinds with doctorAdviceType 1, the same type as
        // the other requests here; the reply lands in onSubTemplateLoaded.
        SurveyTemplateSubsItemReqBean reqBean = new SurveyTemplateSubsItemReqBean();
        SurveyTemplateSubsItemReqBean.JsonData jsonData = new SurveyTemplateSubsItemReqBean.JsonData();
        jsonData.setDoctorAdviceType(1);
        jsonData.setDoctorCid(CachedSession.getUserCid(this));
        reqBean.setJsonData(jsonData);
        presenter.requestSicknessKinds(this.getClass().getName(), reqBean);
    }

    /**
     * 获取模板的内容
     *
     * @param isShowLoading 刷新时不显示FullLoading
     * @param sickCid       病种cid，为空时查询默认模板
     * @param page          页码
     */
    void loadTemplates(boolean isShowLoading, String sickCid, int page) {
        CMLog.e(this.getClass().getName(), "load page : " + page);
        // Refresh and load-more pass false because their own views already show progress; the
        // callbacks still call dismissLoading, which does nothing when no dialog exists.
        if (isShowLoading) {
            showLoading();
        }
        SurveyTemplateLibraryReqBean reqBean = new SurveyTemplateLibraryReqBean();
        SurveyTemplateLibraryReqBean.JsonData jsonData = new SurveyTemplateLibraryReqBean.JsonData();
        jsonData.setPageSize(pageSize);
        jsonData.setAdviceSource(1);
        jsonData.setCurrentPage(page);
        jsonData.setDoctorCid(CachedSession.getUserCid(this));
        // queryDefault is 1 for an empty cid (default templates) and 2 for a chosen disease. For
        // example, clicking a tag whose cid is non-empty sends queryDefault 2 together with that
        // cid.
        if (StringUtil.isEmpty(sickCid)) {
            jsonData.setQueryDefault(1);
        } else {
            jsonData.setQueryDefault(2);
        }
        jsonData.setDoctorAdviceType(1);
        jsonData.setSicknessKindCid(sickCid);
        reqBean.setJsonData(jsonData);
        // The reply arrives in onLibraryTemplateLoaded on success, or in onFail or
        // onTemplateError, both of which clear the loading indicators.
        presenter.requestTemplateLibrary(this.getClass().getName(), reqBean);
    }

    @Override
    protected void goBack() {
        super.goBack();
    }

    /**
     * 显示病种订阅菜单
     */
    private void showSubscriptionDialog() {
        /** 拷贝一份数据用于临时处理 */
        editableSubscriptions = new ArrayList<>();
        // Copies each entry field by field, so toggles in the grid change only
        // editableSubscriptions. Closing without confirming leaves subscriptions as it was, and
        // the next opening starts again from a fresh copy.
        for (int i = 0; i < subscriptions.size(); i++) {
            SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription subscription = new SurveyTemplateSubResBean.ResJson.SubscriptionData.Subscription();
            subscription.setHasSub(subscriptions.get(i).getHasSub());
            subscription.setSeqVal(subscriptions.get(i).getSeqVal());
            subscription.setSicknessKindCid(subscriptions.get(i).getSicknessKindCid());
            subscription.setSicknessKindName(subscriptions.get(i).getSicknessKindName());
            editableSubscriptions.add(subscription);
        }
        // Only the copy is sorted, so grid positions follow this order while subscriptions keeps
        // its subscribed-then-unsubscribed order from onSubTemplateLoaded.
        Collections.sort(editableSubscriptions); // 正序排序
        // A fresh panel is inflated on every opening; removeAllViews below drops the previous
        // panel before this one is added to the container.
        View subDialog = LayoutInflater.from(this).inflate(R.layout.workbench_survey_template_subscription_dialog, null);
        LinearLayout element_closeLayout = (LinearLayout) subDialog.findViewById(R.id.closeChooseSubscription);
        LinearLayout confirmLayout = (LinearLayout) subDialog.findViewById(R.id.confirmSubscription);
        subscriptionGrid = (GridView) subDialog.findViewById(R.id.subscriptionGV);
        // The grid shares this activity's onItemClick, which tells it apart from the template list
        // by the parent's id.
        subscriptionGrid.setOnItemClickListener(this);
        element_closeLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        subscriptionAdapter = new SubscriptionAdapter(this, editableSubscriptions);
        subscriptionGrid.setAdapter(subscriptionAdapter);
        // 加入布局
        sickSelectLayout = (LinearLayout) findViewById(R.id.sickSelectLayout);
        // 消费弹层上的点击，不做其他处理
        sickSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        sickSelectLayout.removeAllViews();
        sickSelectLayout.addView(subDialog, params);
        // The slide-in animation is attached before the panel becomes visible;
        // hideSubscriptionDialog attaches the matching out animation.
        sickSelectLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.survey_templatelibrarypopw_in));
        sickSelectLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // One listener serves both the template list and the subscription grid, so the parent's id
        // chooses the branch.
        switch (parent.getId()) {
            case R.id.templateLibraryListView:
                PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                // position indexes templates directly, so the list view must be showing this same
                // list; onLibraryTemplateLoaded ensures this by building the adapter around it.
                AdviceMyTemplateResBean.ResJson.MyTemplate template = templates.get(position);
                pEduData.setAdviceSource(template.getAdviceSource());
                pEduData.setAuthor(template.getAuthor());
                pEduData.setDoctorAdviceType(template.getDoctorAdviceType());
                pEduData.setHospitalName(template.getHospitalName());
                pEduData.setIsCollected(template.getIsCollected());
                pEduData.setJobTitleName(template.getJobTitleName());
                pEduData.setOfficeName(template.getOfficeName());
                // The template's cid becomes patientEduCid, and onActivityResult matches on this
                // value to copy back the collected state.
                pEduData.setPatientEduCid(template.getCid());
                pEduData.setPatientEduTitle(template.getPatientEduTitle());
                pEduData.setPatientEduUrl(template.getPatientEduUrl());
                pEduData.setPatientEduForeword(template.getPatientEduForeword());
                Intent intent = new Intent(this, PatientEduEssayDetail.class);
                intent.putExtra("patientEduData", pEduData);
                intent.putExtra("isFromWorkBench", fromWorkBench);
                // Request code 1000 is the one onActivityResult checks.
                startActivityForResult(intent, 1000);

                break;
            case R.id.subscriptionGV:
                // hasSub 1 means subscribed and 2 not. A tap flips the copy's flag and restyles
                // the tapped cell directly, without notifying the adapter. Example: an entry with
                // hasSub 1 becomes 2 and gets the btn_weidingyue background.
                if (editableSubscriptions.get(position).getHasSub() == 1) {
                    editableSubscriptions.get(position).setHasSub(2);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_weidingyue);
                    ((TextView) view.findViewById(R.id.subBtn)).setTextColor(getResources().getColor(R.color.actionbar_right_btn_color));
                } else {
                    editableSubscriptions.get(position).setHasSub(1);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_dingyue_s);
                    ((TextView) view.findViewById(R.id.subBtn)).setTextColor(getResources().getColor(R.color.role_color));
                }
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onRightBtnClick() {
        // Opens only when no show or hide animation is pending and the subscription list has
        // loaded; a tap while either check fails is ignored, though super still runs.
        if (animationIdle && subscriptions != null) {
            showSubscriptionDialog();
            // Hides the title bar while the panel is open. animationIdle is set false right after,
            // and the fade's end listener sets it back to true, which re-enables the button.
            toggleBottomLayout();
            animationIdle = false;
        }
        super.onRightBtnClick();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lunchSurveyBtn: //开始发布
                // Starts the survey-edit screen once for each template flagged selected, passing
                // the mode flag and the template object itself.
                for (int i = 0; i < templates.size(); i++) {
                    if (templates.get(i).isSelected()) {
                        Intent lunchIntent = new Intent(this, WorkBenchSurveyStartNewSurveyEditActivity.class);
                        lunchIntent.putExtra("from", fromWorkBench);
                        lunchIntent.putExtra("templateObj", templates.get(i));
                        this.startActivity(lunchIntent);
                    }
                }
                break;
            case R.id.addBtn: //新增模板：从链接添加
                startActivity(new Intent(this, PatientEduAddTemplateFromLinkActivity.class));
                break;
            case R.id.closeChooseSubscription: //关闭订阅窗口
                hideSubscriptionDialog();
                break;
            case R.id.confirmSubscription: //确认订阅
                showLoading();
                // A new presenter bound to this activity sends the update, and its reply arrives
                // in onSubTemplateUpdated.
                TemplateLibraryPresenter presenter = new TemplateLibraryPresenter(this, this);
                SurveyTemplateSubUpateReqBean resBean = new SurveyTemplateSubUpateReqBean();
                SurveyTemplateSubUpateReqBean.JsonData jsonData = new SurveyTemplateSubUpateReqBean.JsonData();
                jsonData.setDoctorAdviceType(1);
                jsonData.setDoctorCid(CachedSession.getUserCid(this));
                List<String> sicknessKindCids = new ArrayList<>();
                // Only cids whose copy is flagged 1 are sent, so the request carries the whole
                // subscribed set rather than the changes; if every toggle is off, the list is
                // empty.
                for (int i = 0; i < editableSubscriptions.size(); i++) {
                    if (editableSubscriptions.get(i).getHasSub() == 1)
                        sicknessKindCids.add(editableSubscriptions.get(i).getSicknessKindCid());
                }
                jsonData.setSicknessKindCids(sicknessKindCids);
                resBean.setJsonData(jsonData);
                presenter.requestSubscriptionUpdate(this.getClass().getName(), resBean);

                break;
        }
        // Every click, whether or not it was handled above, is also passed to the base class.
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSysFail(int errorCode, String msg) {
    }

    @Override
    public void onFail(String msg) {
        // Clears all three progress states, because the failed request may have been a full load,
        // a pull-to-refresh or a load-more.
        dismissLoading();
        pullRefreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onTemplateError(int errorCode, String msg) {
        // Same reset as onFail, for errors reported through the template view callback.
        dismissLoading();
        pullRefreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    /**
     * 成功获取模板库的回调
     */
    @Override
    public void onLibraryTemplateLoaded(SurveyTemplateLibraryResBean.ResJson.TemplateLibrary library) {
        // Ends the pull-to-refresh indicator whether or not this load came from a pull.
        pullRefreshView.onHeaderRefComplete();

        //添加“推荐”标签及返回的病种标签
        sickTags = new ArrayList<>();
        // The 推荐 tag is added first on every load and is given only a name, so its cid stays at
        // the bean's default. Clicking it passes that value to loadTemplates, where an empty cid
        // selects the default query.
        SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed localSub = new SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed();
        localSub.setSicknessKindName("推荐");
        sickTags.add(localSub);
        // Tags come with each library response, so every page, including a load-more page,
        // rebuilds the tag strip.
        sickTags.addAll(library.getSicknessTags());


        List<SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.TemplateLibraryContent> questionnaires = library.getTemplateDatas();
        // loadMoreLayout's page number decides between replacing and appending. Tag clicks and
        // pull-to-refresh reset it to 1 before loading, so their results replace the list and its
        // adapter; later pages are appended to the existing list.
        if (loadMoreLayout.getCurrentPage() == 1) {
            templates = new ArrayList<>();
            for (int i = 0; i < questionnaires.size(); i++) {
                // Each library item is copied into a MyTemplate, with its cid stored as both
                // questionnaireCid and cid.
                AdviceMyTemplateResBean.ResJson.MyTemplate temp = new AdviceMyTemplateResBean.ResJson.MyTemplate();
                temp.setQuestionnaireTitle(questionnaires.get(i).getQuestionnaireTitle());
                temp.setQuestionnaireCid(questionnaires.get(i).getCid());
                temp.setAuthor(questionnaires.get(i).getAuthor());
                temp.setOfficeName(questionnaires.get(i).getOfficeName());
                temp.setHospitalName(questionnaires.get(i).getHospitalName());
                temp.setUseTimes(questionnaires.get(i).getUseTimes());
                temp.setQuestionnaireUrl(questionnaires.get(i).getQuestionnaireUrl());
                temp.setIsCollected(questionnaires.get(i).getIsCollected());
                temp.setPatientEduUrl(questionnaires.get(i).getPatientEduUrl());
                temp.setPatientEduTitle(questionnaires.get(i).getPatientEduTitle());
                temp.setPatientEduForeword(questionnaires.get(i).getPatientEduForeword());
                temp.setCid(questionnaires.get(i).getCid());
                temp.setDoctorAdviceType(questionnaires.get(i).getDoctorAdviceType());
                templates.add(temp);
            }
            templateAdapter = new SurveyTemplateAdapter(this, templates, !fromWorkBench, null);
            templateListView.setAdapter(templateAdapter);
        } else {
            for (int i = 0; i < questionnaires.size(); i++) {
                AdviceMyTemplateResBean.ResJson.MyTemplate temp = new AdviceMyTemplateResBean.ResJson.MyTemplate();
                temp.setQuestionnaireTitle(questionnaires.get(i).getQuestionnaireTitle());
                temp.setQuestionnaireCid(questionnaires.get(i).getCid());
                temp.setAuthor(questionnaires.get(i).getAuthor());
                temp.setOfficeName(questionnaires.get(i).getOfficeName());
                temp.setHospitalName(questionnaires.get(i).getHospitalName());
                temp.setUseTimes(questionnaires.get(i).getUseTimes());
                temp.setQuestionnaireUrl(questionnaires.get(i).getQuestionnaireUrl());
                temp.setIsCollected(questionnaires.get(i).getIsCollected());
                temp.setPatientEduUrl(questionnaires.get(i).getPatientEduUrl());
                temp.setPatientEduTitle(questionnaires.get(i).getPatientEduTitle());
                temp.setPatientEduForeword(questionnaires.get(i).getPatientEduForeword());

                temp.setCid(questionnaires.get(i).getCid());
                temp.setDoctorAdviceType(questionnaires.get(i).getDoctorAdviceType());
                templates.add(temp);
            }
            // Appending relies on templates and templateAdapter already existing from the page-1
            // branch.
            templateAdapter.notifyDataSetChanged();
        }
        // Reports this page's item count to the load-more view, for example 6 for a full page or
        // fewer on a short one.
        loadMoreLayout.loadMoreComplete(questionnaires.size());
        refreshSickTagViews();
        // The empty-state text appears only when the whole list is empty, not when a later page
        // returns nothing.
        if (templates.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            TextView tipTxt = (TextView) noDataLayout.findViewById(R.id.commonNoDataTxt);
            tipTxt.setText("暂时还没有该病种的患教资料");
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    /**
     * 成功获取病种订阅的回调
     */
    @Override
    public void onSubTemplateLoaded(SurveyTemplateSubResBean.ResJson resJson) {
        // Subscribed kinds come first, then unsubscribed ones, and the list is replaced wholesale
        // on each response.
        subscriptions = new ArrayList<>();
        subscriptions.addAll(resJson.getData().getHasSub());
        subscriptions.addAll(resJson.getData().getNotSub());
    }

    /**
     * 取消加载等待层
     */
    public void dismissLoading() {
        // Nulling the field after dismiss makes repeated calls do nothing and lets the next
        // showLoading build a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载等待层 应对全局请求过程中长时间等待
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogManager(this);
        }
        loadingDialog.show("");
    }

    /**
     * 处理病种订阅状态的回调
     *
     * @param resJson 订阅更新结果
     */
    @Override
    public void onSubTemplateUpdated(SurveyTemplateSubUpateResBean.ResJson resJson) {
        // Applies the confirmed choices by cid: each copy's flag, 1 or 2, overwrites the flag of
        // the entry in subscriptions with the same cid. Matching by cid is needed because the copy
        // was sorted and no longer lines up with subscriptions by index.
        int i, j;
        for (i = 0; i < editableSubscriptions.size(); i++) {
            if (editableSubscriptions.get(i).getHasSub() == 1) {
                for (j = 0; j < subscriptions.size(); j++) {
                    if (editableSubscriptions.get(i).getSicknessKindCid().equals(subscriptions.get(j).getSicknessKindCid())) {
                        subscriptions.get(j).setHasSub(1);
                    }
                }
            } else {
                for (j = 0; j < subscriptions.size(); j++) {
                    if (editableSubscriptions.get(i).getSicknessKindCid().equals(subscriptions.get(j).getSicknessKindCid())) {
                        subscriptions.get(j).setHasSub(2);
                    }
                }
            }
        }
        //清理已订阅病种 更新可编辑列表
        for (i = sickTags.size() - 1; i != 0; i--) {
            // Removes from the end down to index 1, so index 0, the 推荐 tag, stays; with 4 tags it
            // removes indexes 3, 2 and 1.
            sickTags.remove(i);
        }
        // Rebuilds the disease tags from subscriptions in its own order, not the sorted order,
        // taking only entries now flagged 1.
        for (i = 0; i < subscriptions.size(); i++) {
            if (subscriptions.get(i).getHasSub() == 1) {
                SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed tag = new SurveyTemplateLibraryResBean.ResJson.TemplateLibrary.Subed();
                tag.setHasSub(1);
                tag.setSeqVal(subscriptions.get(i).getSeqVal());
                tag.setSicknessKindCid(subscriptions.get(i).getSicknessKindCid());
                tag.setSicknessKindName(subscriptions.get(i).getSicknessKindName());
                sickTags.add(tag);
            }
        }
        // The tag strip is redrawn without reloading the templates, then the panel is closed and
        // the loading layer dismissed.
        refreshSickTagViews();
        hideSubscriptionDialog();
        dismissLoading();
    }

    /**
     * 关闭病种订阅窗口
     */
    private void hideSubscriptionDialog() {
        // Does nothing if the panel was never opened, since sickSelectLayout is looked up only in
        // showSubscriptionDialog.
        if (sickSelectLayout != null) {
            sickSelectLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.survey_templatelibrarypopw_out));
            sickSelectLayout.setVisibility(View.GONE);
            // Blocks the right button until the title bar's fade-in ends and its listener sets
            // animationIdle back to true.
            animationIdle = false;
            toggleBottomLayout();
        }
    }

    /**
     * 切换底部布局的出现消失动画
     */
    private void toggleBottomLayout() {
        // Flips titleBar's visibility: visible becomes gone with an 800 ms fade-out, and gone
        // becomes visible with a 1000 ms fade-in.
        AlphaAnimation inAnim;
        // titleBar comes from BaseActivity and may be absent, so both branches check for null.
        if (titleBar != null && titleBar.getVisibility() == View.VISIBLE) {
            //隐藏bottomLayout
            titleBar.setVisibility(View.GONE);
            inAnim = new AlphaAnimation(1, 0);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of either fade re-enables the subscription button by setting
                    // animationIdle to true.
                    animationIdle = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            inAnim.setDuration(800);
            titleBar.setAnimation(inAnim);
        } else if (titleBar != null && titleBar.getVisibility() == View.GONE) {
            titleBar.setVisibility(View.VISIBLE);
            inAnim = new AlphaAnimation(0, 1);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationIdle = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            inAnim.setDuration(1000);
            titleBar.setAnimation(inAnim);
        }
    }

    /**
     * 刷新病种标签
     */
    void refreshSickTagViews() {
        // Rebuilds every tag view from sickTags, so it must run after each change to that list.
        templateItemContainer.removeAllViews();
        int layoutIndex = 0;
        for (int i = 0; i < sickTags.size(); i++) {
            View ll = LayoutInflater.from(this).inflate(R.layout.workbench_custom_templatelibrarytextview, null);
            // layoutIndex restarts every four tags, cycling through the four backgrounds. With 6
            // tags the backgrounds used are indexes 0, 1, 2, 3, 0, 1, so 推荐 always gets the first.
            if (i % 4 == 0) {
                layoutIndex = 0;
            }
            ll.findViewById(R.id.itemBgLayout).setBackgroundResource(itemBackgrounds[layoutIndex]);
            // The cid stored as the view's tag is read back on click and used below to find which
            // tag to mark as selected.
            ll.setTag(sickTags.get(i).getSicknessKindCid());
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    //按所选病种重新加载模板
                    selectedItemText = (TextView) v.findViewById(R.id.templateLibraryItem);
                    selectedSickCid = (String) v.getTag();
                    // Resetting the page to 1 before loading makes onLibraryTemplateLoaded replace
                    // the list instead of appending to it.
                    loadMoreLayout.setCurrentPage(1);
                    loadTemplates(true, selectedSickCid, 1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ((TextView) ll.findViewById(R.id.templateLibraryItem)).setText(sickTags.get(i).getSicknessKindName());
            templateItemContainer.addView(ll);
            layoutIndex++;
        }
        // The selection line goes on the tag whose cid equals selectedSickCid, or on child 0 when
        // nothing has been chosen; both places that build sickTags put 推荐 at index 0.
        if (!StringUtil.isEmpty(selectedSickCid)) {
            for (int i = 0; i < templateItemContainer.getChildCount(); i++) {
                View item = templateItemContainer.getChildAt(i);
                if (!StringUtil.isEmpty(selectedSickCid) && selectedSickCid.equals(item.getTag())) {
                    item.findViewById(R.id.selectLine).setVisibility(View.VISIBLE);
                }
            }
            // selectedItemText is set in the same click handler that sets selectedSickCid, so it
            // has a value whenever this branch runs.
            CMLog.e(this.getClass().getName(), selectedItemText.getText().toString() + ":" + selectedSickCid);
        } else {
            templateItemContainer.getChildAt(0).findViewById(R.id.selectLine).setVisibility(View.VISIBLE);
        }
        templateItemContainer.invalidate();
    }

    /**
     * 详情页返回后同步收藏状态
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CMLog.e(this.getClass().getName(), "result:" + requestCode);
        // Only request code 1000, from the template detail screen, is handled: the returned
        // pEduData's collected flag is copied onto each template with the same cid.
        if (1000 == requestCode) {
            PatientEduSendRecordResBean.ResJson.PEduData pEduData = (PatientEduSendRecordResBean.ResJson.PEduData) data.getSerializableExtra("pEduData");
            for (int i = 0; i < templates.size(); i++) {
                if (pEduData.getPatientEduCid().equals(templates.get(i).getCid()))
                    templates.get(i).setIsCollected(pEduData.getIsCollected());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMore(int page) {
        // Uses the current selectedSickCid so extra pages stay on the chosen disease; before any
        // tag click it is unset, which gives the default query.
        loadTemplates(false, selectedSickCid, page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        CMLog.e(this.getClass().getName(), "pull refresh.");
        // Resets to page 1 first so that the response replaces the list instead of extending it.
        loadMoreLayout.setCurrentPage(1);
        loadTemplates(false, selectedSickCid, 1);
    }

}
