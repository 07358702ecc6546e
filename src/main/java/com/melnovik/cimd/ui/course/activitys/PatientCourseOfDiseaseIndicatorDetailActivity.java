/*
 * Shows one patient indicator as a horizontally scrollable line chart above a list of course
 * records, and links chart points to list rows. onCreate reads the indicator, titles and selection
 * state from the launching Intent, draws the chart from that indicator, and then asks the
 * presenter for the case page. That reply triggers the course-list request. The list reply fills
 * the adapter and, through a delayed handler message, scrolls the list to the selected record.
 * Both failure callbacks go through the same result handler, which switches to the empty or error
 * view. The chart view, the list's scroll listener and the handler share selectedPosition and
 * pageViewDataList, whose indexes follow the indicator's value list.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.presenter.CourseIndicatorPresenter;
import com.melnovik.cimd.ui.course.activitys.view.CourseIndicatorView;
import com.melnovik.cimd.ui.course.adapters.CourseListAdapter;
import com.melnovik.cimd.ui.course.beans.request.CourseListReqBean;
import com.melnovik.cimd.ui.course.beans.response.CasePageCourseRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean;
import com.melnovik.cimd.ui.course.beans.response.CourseListRespBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.coursecharttip.CourseChartTip;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.linechatview.beans.PageViewData;
import com.melnovik.common.util.linechatview.beans.SizeConvert;
import com.melnovik.common.util.linechatview.view.LineChartViewNew;
import com.melnovik.common.util.linechatview.view.LineChartViewx;
import com.melnovik.common.util.linechatview.view.ScrollListenerHorizontalScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者病程指标详情
 */
@SuppressLint("InflateParams")
@NBSInstrumented
public class  PatientCourseOfDiseaseIndicatorDetailActivity extends BaseActivity implements CourseIndicatorView {

    /**
     * Intent extra keys read by loadIntentExtras. A caller must put the chart extra as a
     * Serializable IndicatorListBean, because initLineChart reads it during onCreate. The patient
     * id is read under the literal key "INTENT_PATIENT_CID", not under one of these constants.
     */
    public static String indicatorNameExtra = "INTENT_TAG_INDICATOR_NAME";
    public static String indicatorUnitExtra = "INTENT_TAG_INDICATOR_UNIT";
    public static String indicatorCasehisCidExtra = "INTENT_TAG_INDICATOR_CASEHISCID";
    public static String indicatorChartExtra = "INTENT_TAG_INDICATOR_CHART";
    /**
     * Index of the chart point to highlight first. It defaults to -1 when absent and is handed to
     * setCurrentClick.
     */
    public static String indicatorCheckExtra = "INTENT_TAG_INDICATOR_CHECK";
    /**
     * Horizontal scroll offset of the chart, in pixels. Only values above 0 trigger the delayed
     * smoothScrollTo in initLineChart, so 0 and the -1 default leave the chart at its start.
     */
    public static String indicatorCurrentXExtra = "INTENT_TAG_INDICATOR_GETCURRENTX";
    /**
     * 请求病程列表的排序方式
     */
    private int sortOrder = 2;
    /**
     * 请求病程列表的筛选类型
     */
    private int filter = 1;
    /** 当前页数 */
    private int currentPage = 0;
    /** 是否已经请求出出图表 */
    public boolean refreshingChart;

    /** ActionBar标题 */
    private TextView topTitleView;
    /** ActionBar二级标题 */
    private TextView bottomTitleView;

    /** 当前指标 */
    CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean indicator;

    /** 病程列表的适配器 */
    private CourseListAdapter courseAdapter;
    /** 病程列表数据实体 */
    List<CourseListRespBean.ResultJsonBean.DataBean> courseList;
    /** 账号信息工具类 */
    private AccountCidProvider accountHelper;

    /**
     * 本activity的p层
     */
    private CourseIndicatorPresenter presenter;

    @ViewInject(R.id.lv_course_records)
    private ListView courseListView;

    /** 带图表的headerView */
    private LinearLayout chartContainer;

    /** 折线图初始选中的节点 */
    int checkedIndex = -1;

    /** 病程信息实体 */
    private CasePageCourseRespBean.ResultJsonBean.DataBean caseData;

    /** 数据集合 */
    List<PageViewData> pageViewDataList;

    /** 病程列表：用户信息对象 */
    private UserInfo userInfo;

    /** 折线图选中某个节点的casehisCid */
    private String selectedCasehisCid = "";

    @ViewInject(R.id.contentLinear)
    private LinearLayout contentLayout;

    @ViewInject(R.id.commonNoDataView)
    private LinearLayout noDataView;

    @ViewInject(R.id.commonNoDataTxt)
    private TextView noDataText;

    /** 列表当前选中某项的position */
    private int selectedPosition = -1;
    /**
     * Set when the user starts a touch scroll and cleared at the next idle state. This lets the
     * idle branch tell a finger-driven scroll from one started by smoothScrollToPosition.
     */
    private boolean scrolling;
    /**
     * Whether the empty view is currently visible, so showNoDataState can skip repeating the same
     * visibility change.
     */
    private boolean noDataShown;

    /** 折线图记录滚动条位置 */
    int initialScrollX = -1;
    /**
     * Decides in handleCourseListResult whether the chart tip is offered. It is recomputed only by
     * onCasePageCourseResult.
     */
    boolean hasCheckedOption = false;
    /**
     * Patient id from the Intent. It is the patientCid sent in both the case page request and the
     * course-list request.
     */
    private String patientCid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountHelper = new AccountCidProvider(PatientCourseOfDiseaseIndicatorDetailActivity.this);
        // Order matters here: initViews must find the title views before loadIntentExtras writes
        // into them, and loadIntentExtras must set indicator before initLineChart reads it further
        // down.
        initViews();
        loadIntentExtras(getIntent());
        loadUserInfo();
        
        // The list, presenter and adapter are built before requestCasePage fires the first request,
        // because the callbacks write into them.
        courseList = new ArrayList<CourseListRespBean.ResultJsonBean.DataBean>();
        presenter = new CourseIndicatorPresenter(context, this);
        courseAdapter = new CourseListAdapter(context, courseList, presenter);
        courseListView.setAdapter(courseAdapter);
        // Snaps the list to selectedPosition after a scroll the user did not start.
        // smoothScrollToPosition only brings the row into view; setSelection on the following idle
        // state then places it at the top. A scroll begun with a finger, including its fling,
        // stays where it stops.
        courseListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    scrolling = true;
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!scrolling) {
                        if (selectedPosition > -1) {
                            CMLog.d("PatientCourseOfDiseaseIndicatorDetailActivity", "slideToSelectedItem onScrollStateChanged");
                            courseListView.setSelection(selectedPosition);
                        }
                    }
                    // Reset on every idle state so the next programmatic scroll is snapped again.
                    scrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The chart is drawn from Intent data alone before any reply arrives. The progress dialog
        // shown next is closed in handleCourseListResult.
        initLineChart();
        showProgressDialog();
        requestCasePage();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_course_of_disease_indicator_detail;
    }

    @Override
    protected int getHeadLayoutId() {
        return R.layout.patient_course_indicator_detail_header_title;
    }

    /**
     * 实例化视图
     */
    private void initViews() {
        topTitleView = (TextView) findViewById(R.id.titleTop);
        bottomTitleView = (TextView) findViewById(R.id.titleBottom);
        // The activity itself is the click listener; onClick finishes the screen for backLinear.
        findViewById(R.id.backLinear).setOnClickListener(this);
        chartContainer = (LinearLayout) findViewById(R.id.lineChartLinearLayoutInHeader);
    }

    /**
     * 解析跳转意图附带参数
     * 
     * @param intent
     */
    private void loadIntentExtras(Intent intent) {
        // Missing extras give null for the strings and for indicator, and -1 for the two ints.
        if (intent != null) {
            topTitleView.setText(intent.getStringExtra(indicatorNameExtra));
            bottomTitleView.setText(intent.getStringExtra(indicatorUnitExtra));
            selectedCasehisCid = intent.getStringExtra(indicatorCasehisCidExtra);
            indicator = (CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean) intent.getSerializableExtra(indicatorChartExtra);
            checkedIndex = intent.getIntExtra(indicatorCheckExtra, -1);
            initialScrollX = intent.getIntExtra(indicatorCurrentXExtra, -1);
            patientCid = intent.getStringExtra("INTENT_PATIENT_CID");
        }
    }

    /**
     * 本地数据表读取用户信息
     */
    private void loadUserInfo() {
        // The local userInfo hides the field of the same name. The field is set only through
        // setUserInfo and stays null when the store returns nothing.
        UserInfoStore userInfoStore = new UserInfoStore(PatientCourseOfDiseaseIndicatorDetailActivity.this);
        UserInfo userInfo = userInfoStore.getUserInfo();
        if (userInfo == null) {
            CMLog.w("PatientCourseOfDiseaseIndicatorDetailActivity", "UserInfoDao return null.");
        } else {
            setUserInfo(userInfo);
        }
    }

    /**
     * 从服务器获取数据，设置用户信息
     * 
     * @param resultJsonBean
     */
    private void fillUserInfo(CasePageCourseRespBean.ResultJsonBean resultJsonBean) {
        // A null result or null data leaves userInfo untouched. Otherwise the profile is copied
        // into the cached object, or into a new one if none was loaded.
        if (resultJsonBean != null) {
            CasePageCourseRespBean.ResultJsonBean.DataBean dataBean = resultJsonBean.getData();
            if (dataBean != null) {
                if (userInfo == null) {
                    userInfo = new UserInfo();
                }

                // 头像
                String headImg = dataBean.getHeadImg();
                // 姓名
                String userName = dataBean.getName();
                // 性别
                if (1 == dataBean.getSex()) {
                }
                // 年龄
                int age = dataBean.getAge();
                // 疾病类型
                String sicknessKindName = dataBean.getSicknessKindName();
                // 疾病周期
                String period = dataBean.getPeriod();
                // 疾病分期
                String stage = dataBean.getStageName();

                userInfo.setPhoto(headImg);
                userInfo.setUserName(userName);
                userInfo.setSex(dataBean.getSex());
                userInfo.setAge(age);
                userInfo.setSickKindName(sicknessKindName);
                userInfo.setPeriod(period);
                userInfo.setStage(stage);
                // Passing the same object back through setUserInfo stamps the session cid onto it
                // again.
                setUserInfo(userInfo);

                List<CasePageCourseRespBean.ResultJsonBean.DataBean.IndicatorListBean> indicatorList = dataBean.getIndicatorList();
                if (indicatorList != null && indicatorList.isEmpty()) {

                }

            }
        }
    }

    /**
     * 从本地缓存或者服务器，设置用户信息
     * 
     * @param info
     */
    private void setUserInfo(UserInfo info) {
        // A null argument only logs and keeps the current field.
        if (info == null) {
            CMLog.w("PatientCourseOfDiseaseIndicatorDetailActivity", "userInfo is null.");
        } else {
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            // The passed object replaces the field, and its cid is then overwritten with the cid
            // from CachedSession.
            userInfo = info;
            userInfo.setCid(CachedSession.getUserCid(context));
        }

    }

    public void requestCasePage() {
        /**
         * 封装请求参数
         */
        CourseListReqBean courseListReqBean = new CourseListReqBean();
        CourseListReqBean.JsonData jsonData = courseListReqBean.new JsonData();
        // setPatientCid is called twice; the later call, with the Intent's patientCid, sets the
        // value the request carries. Filter 1 and sort order 2 are literals here rather than the
        // sortOrder and filter fields, though they match those fields' starting values.
        jsonData.setPatientCid(CachedSession.getUserCid(context));
        jsonData.setAccountType(1);
        jsonData.setFilter(1);
        jsonData.setSortOrder(2);
        jsonData.setAccountCid(accountHelper.getAccountCid());
        jsonData.setPatientCid(patientCid);
        courseListReqBean.setJsonData(jsonData);
        // The presenter answers through onCasePageCourseResult or onCasePageCourseFail.
        presenter.requestCasePageCourse(PatientCourseOfDiseaseIndicatorDetailActivity.this, this.getClass().getSimpleName(), courseListReqBean);
    }

    /**
     * 请求病程列表
     * 
     */
    public void refreshCourseList(boolean showProgress, boolean asyncClearList) {
        // onCasePageCourseResult passes false because the dialog opened in onCreate has not been
        // closed on that path in this class.
        if (showProgress) {
            showProgressDialog();
        }
        // Clearing first means an empty or failed reply leaves the adapter with zero rows, so
        // updateEmptyView shows the empty view instead of stale records.
        if (asyncClearList) {
            courseList.clear();
            courseAdapter.setData(courseList);
            // 通知适配器更新
            courseAdapter.notifyDataSetChanged();
        }
        /**
         * 封装请求参数
         */
        CourseListReqBean courseListReqBean = new CourseListReqBean();
        CourseListReqBean.JsonData jsonData = courseListReqBean.new JsonData();
        jsonData.setAccountType(1);
        jsonData.setSortOrder(sortOrder);
        jsonData.setFilter(filter);
        jsonData.setAccountCid(accountHelper.getAccountCid());
        jsonData.setPatientCid(patientCid);
        // Nothing in this class changes currentPage, so page 0 is always requested, and pageSize 0
        // is sent unchanged.
        jsonData.setCurrentPage(currentPage);
        jsonData.setPageSize(0);
        courseListReqBean.setJsonData(jsonData);
        // 请求病程列表
        presenter.requestCourseList(PatientCourseOfDiseaseIndicatorDetailActivity.this, this.getClass().getSimpleName(), courseListReqBean);
    }

    /**
     * 请求指标详情 回调数据
     */
    @Override
    public void onCasePageCourseResult(CasePageCourseRespBean.ResultJsonBean resultJsonBean) {
        // refreshingChart suppresses the list request for exactly one case page reply and is
        // cleared right after, whatever its value. It is public, so other code can set it before
        // the reply arrives.
        if (!refreshingChart) {
            refreshCourseList(false, true);
        } else {
            CMLog.d("PatientCourseOfDiseaseIndicatorDetailActivity", "reqCourseList stop: isRefreshingChartViewFromResult");
        }
        refreshingChart = false;
        fillUserInfo(resultJsonBean);

        if (resultJsonBean != null) {
            caseData = resultJsonBean.getData();
            if (caseData != null) {
                // hasCheckedOption is recomputed only when the indicator list is non-empty; with
                // no indicators, or null data, it keeps its previous value.
                if (caseData.getIndicatorList() != null && caseData.getIndicatorList().size() > 0) {
                    if (caseData.getCheckedOptionList() != null && caseData.getCheckedOptionList().size() > 0) {
                        hasCheckedOption = true;
                    } else {
                        hasCheckedOption = false;
                    }
                }
            }
        }
    }

    /** 生成图表 */
    void initLineChart() {
        // Removing old children first means a second call replaces the chart instead of stacking
        // another one.
        chartContainer.setVisibility(View.VISIBLE);
        chartContainer.removeAllViews();
        View v = getLayoutInflater().inflate(R.layout.linechartview_item, null);
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.lineChartViewRelative);
        rl.setVisibility(View.VISIBLE);
        final LineChartViewx lineChartViewX = (LineChartViewx) v.findViewById(R.id.line_chart_view_item_2);
        final LineChartViewNew lineChartView = (LineChartViewNew) v.findViewById(R.id.line_chart_view_item);
        final TextView highTxt1 = (TextView) v.findViewById(R.id.highTxt1);
        final TextView highTxt2 = (TextView) v.findViewById(R.id.highTxt2);
        final ScrollListenerHorizontalScrollView myHorsv = (ScrollListenerHorizontalScrollView) v.findViewById(R.id.myHorsv);
        // 整个图的X轴长度
        int x = (int) ((indicator.getMaxCoNum() - indicator.getMinCoNum()) / indicator.getScale());

        lineChartViewX.setDataTotal(x);
        lineChartViewX.setPaints(Color.argb(0, 0, 0, 0), Color.argb(0, 0, 0, 0), Color.argb(255, 170, 178, 189), Color.argb(255, 67, 74, 84));

        pageViewDataList = new ArrayList<PageViewData>();

        /** 生成的pageViewData */
        for (int j = 0; j < indicator.getIndicatorValueList().size(); j++) {
            pageViewDataList.add(new PageViewData(DateFormatUtils.getPatientCourseTime(Long.valueOf(indicator.getIndicatorValueList().get(j).getCheckDate())), indicator.getIndicatorValueList().get(j)
                    .getValue(), indicator.getIndicatorValueList().get(j).getCasehisCid()));
        }
        lineChartView.setDataTotal(pageViewDataList, x, true);
        // 仅用作indicator的MAX值
        lineChartView.setMaxValue(indicator.getMaxCoNum());
        // 仅用作indicator的MIN值
        lineChartView.setSmallValue(indicator.getMinCoNum());
        // indicator的MAX WARN
        lineChartView.setMaxWarnValue(indicator.getMaxWarn());
        // indicator的MIN WARN
        lineChartView.setMinWarnValue(indicator.getMinWarn());
        // 折线范围内的最大值
        lineChartView.setMaxShowNumValue(indicator.getMaxShowNum());
        // 折线范围内的最小值
        lineChartView.setMinShowNumValue(indicator.getMinShowNum());
        // 初始被选中的节点
        lineChartView.setCurrentClick(checkedIndex);
        // The chart view receives this activity's handler. Message 1, with a point index in arg1,
        // scrolls the list to that point's record.
        lineChartView.setHandler(handler);
        // Only the value 1 turns a warning on; any other value passes false.
        if (indicator.getIsMaxWarn() == 1) {
            lineChartView.setIsMaxWarn(true);
        } else {
            lineChartView.setIsMaxWarn(false);
        }

        if (indicator.getIsMinWarn() == 1) {
            lineChartView.setIsMinWarn(true);
        } else {
            lineChartView.setIsMinWarn(false);
        }
        lineChartView.setPaints(Color.argb(0, 0, 0, 0), Color.argb(255, 203, 203, 203), Color.argb(255, 204, 209, 217), Color.argb(255, 170, 178, 189), Color.argb(255, 0, 175, 240),
                Color.argb(255, 161, 164, 169), Color.argb(255, 0, 175, 240), Color.argb(255, 0, 175, 240), Color.argb(255, 254, 47, 69), Color.argb(255, 100, 100, 100), Color.argb(255, 254, 47, 69),
                Color.argb(255, 255, 255, 255));
        // Places the max-warn label at the warning value's height. The value's share of the
        // min–max range is subtracted from 1, so larger values sit higher, then scaled over 180dp
        // and offset by 13dp. With min 0, max 200 and warn 150, the share 0.75 gives (1 - 0.75) *
        // 180dp + 13dp = 58dp of top margin. max must differ from min.
        if (indicator.getIsMaxWarn() == 1) {
            highTxt1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lpHigh = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpHigh.setMargins(
                    SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 13 + 2),
                    (int) ((1.0F - ((indicator.getMaxWarn() - indicator.getMinCoNum()) / (indicator.getMaxCoNum() - indicator.getMinCoNum()))) * SizeConvert.dip2px(
                            PatientCourseOfDiseaseIndicatorDetailActivity.this, 180) + SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 13)), 0, 0);
            lpHigh.width = SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 40);
            lpHigh.height = SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 15);
            highTxt1.setLayoutParams(lpHigh);
            highTxt1.setText(indicator.getMaxWarn() + "");
        } else {
            highTxt1.setVisibility(View.GONE);
        }

        // Same placement rule for the min-warn label, which is also centered in its 40x15dp box.
        if (indicator.getIsMinWarn() == 1) {
            highTxt2.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lpHigh = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpHigh.setMargins(
                    SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 13 + 2),
                    (int) ((1.0F - ((indicator.getMinWarn() - indicator.getMinCoNum()) / (indicator.getMaxCoNum() - indicator.getMinCoNum()))) * SizeConvert.dip2px(
                            PatientCourseOfDiseaseIndicatorDetailActivity.this, 180) + SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 13)), 0, 0);
            lpHigh.width = SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 40);
            lpHigh.height = SizeConvert.dip2px(PatientCourseOfDiseaseIndicatorDetailActivity.this, 15);
            highTxt2.setLayoutParams(lpHigh);
            highTxt2.setGravity(Gravity.CENTER);
            highTxt2.setText(indicator.getMinWarn() + "");
        } else {
            highTxt2.setVisibility(View.GONE);
        }

        myHorsv.setHandler(new Handler());
        myHorsv.setOnScrollStateChangedListener(new ScrollListenerHorizontalScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType, int val, float oldX, float currentX) {
                // Only the idle state gets the four-argument changeCheck; every scroll event, idle
                // or not, also gets the single-argument one with the current offset.
                if (scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE) {
                    lineChartView.changeCheck(val, val + oldX, currentX, myHorsv);
                }
                lineChartView.changeCheck(val);
            }
        });
        // The 500ms delay gives the chart time to be added to chartContainer below and laid out
        // before scrolling, since the scroll view has no width to move through until then.
        if (initialScrollX > 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    myHorsv.smoothScrollTo(initialScrollX, 0);
                }
            }, 500);
        }
        chartContainer.addView(v);
    }

    @Override
    public void onCasePageCourseFail(String errorCode) {
        // Cleared here too, so a failed case page does not suppress the list request on the next
        // reply. Passing null with true closes the dialog and shows the load-failure text.
        refreshingChart = false;
        handleCourseListResult(null, true);
        // Error code BE290 also raises an alert saying the content has been deleted.
        if (StringUtil.isEquals("BE290", errorCode)) {
            Alert.getInstance(context).showFailure("该内容已被删除", true);
        }
    }

    /**
     * 请求病程列表 (回调)
     */
    @Override
    public void onCourseListResult(CourseListRespBean.ResultJsonBean courseListRespBean) {
        handleCourseListResult(courseListRespBean, false);
    }

    @Override
    public void onCourseListFail() {
        handleCourseListResult(null, true);
    }

    @Override
    public void onCourseIndexResult(CourseIndexRespBean.ResultJson.Data examineData) {
    }

    @Override
    public void onCourseIndexFail() {
    }

    /**
     * Closes the dialog and lets the adapter finish the row action it started.
     */
    @Override
    public void onItemOperationSuccess() {
        dismissProgressDialog();
        if (courseAdapter != null) {
            courseAdapter.onOperationSuccess();
        }
    }

    @Override
    public void onItemOperationFail() {
        dismissProgressDialog();
        if (courseAdapter != null) {
            courseAdapter.onOperationFail();
        }
    }

    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the whole handler, including super.onClick.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.backLinear:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 处理请求病程记录列表返回的数据
     * 
     * @param courseListRespBean
     * @param updateEmpty
     */
    private void handleCourseListResult(CourseListRespBean.ResultJsonBean courseListRespBean, boolean updateEmpty) {
        // Shared by both list callbacks and by the case page failure. updateEmpty chooses the
        // "load failed" text over the "no records" text.
        dismissProgressDialog();
        // The tip appears only when the last case page had checked options and the account has not
        // been marked as having seen it. This check also runs on failure.
        if (hasCheckedOption && !accountHelper.isCourseChartTipShown()) {
            new CourseChartTip().show(context);
        }
        if (null == courseListRespBean) {
            updateEmptyView(updateEmpty);
        } else {
            List<CourseListRespBean.ResultJsonBean.DataBean> cl = courseListRespBean.getData();
            if (null == cl || cl.size() == 0) {
                updateEmptyView(updateEmpty);
            } else {
                // currentPage is always 0 here, so each non-empty reply replaces the list instead
                // of appending to it.
                if (currentPage <= 1 && courseList != null) {
                    courseList.clear();
                }
                courseList.addAll(cl);
                courseAdapter.setData(courseList);
                // 通知适配器更新
                courseAdapter.notifyDataSetChanged();

                // Message 2 runs scrollToSelectedCasehis with the Intent's record id after 500ms,
                // giving the list time to lay out the new rows. onDestroy drops it if the activity
                // closes first.
                handler.sendEmptyMessageDelayed(2, 500);
            }
        }
    }

    private void updateEmptyView(boolean updateData) {
        // Decides by the adapter's row count, not by the reply. Rows already shown keep the
        // content visible even when a later reply is empty.
        if (courseAdapter.getCount() == 0) {
            showNoDataState(true, updateData);
        } else {
            showNoDataState(false, updateData);
        }
    }

    /**
     * 空数据/错误显示方式
     * 
     * @param noData
     * @param errorState
     */
    private void showNoDataState(boolean noData, boolean errorState) {
        // The text is updated on every call, even when the visibility below is left unchanged.
        if (errorState) {
            noDataText.setText("加载失败");
        } else {
            noDataText.setText("暂无病程");
        }

        if (noData) {
            // Repeated empty states leave the visibility alone once the empty view is up, while
            // the non-empty branch always restores the content.
            if (!noDataShown) {
                contentLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataShown = true;
            }
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            noDataShown = false;
        }
    }

    /**
     * 定位滚动到当前选中某项
     * 
     * @param selectedCasehisCid
     */
    private void scrollToSelectedCasehis(String selectedCasehisCid) {
        // Finds the first row whose casehisCid matches and records its index in selectedPosition,
        // which the list's idle snap also uses, then smooth-scrolls to it. Lists with one row or
        // none are never scrolled.
        if (StringUtil.isEmpty(selectedCasehisCid)) {
            CMLog.w("PatientCourseOfDiseaseIndicatorDetailActivity", "slideToSelectedItem selectedCasehisCid IS NULL. ");
        } else {
            if (courseList == null) {
                CMLog.w("PatientCourseOfDiseaseIndicatorDetailActivity", "slideToSelectedItem caseList IS NULL. ");
            } else {
                int caseListSize = courseList.size();
                if (caseListSize > 1) {
                    CourseListRespBean.ResultJsonBean.DataBean casehis;
                    for (int i = 0; i < caseListSize; i++) {
                        casehis = courseList.get(i);
                        if (casehis != null) {
                            if (StringUtil.isEquals(selectedCasehisCid, casehis.getCasehisCid())) {
                                // selectedPosition is written only on a match. Without one it
                                // keeps its earlier value, and the scroll below targets that value
                                // unless it is still -1.
                                selectedPosition = i;
                                break;
                            }
                        }
                    }
                    CMLog.d("PatientCourseOfDiseaseIndicatorDetailActivity", "slideToSelectedItem selectedCasehisCidPosition = " + selectedPosition + ", selectedCasehisCid = "
                            + selectedCasehisCid);
                    if (selectedPosition > -1) {
                        courseListView.smoothScrollToPosition(selectedPosition);
                    }

                } else {
                    CMLog.w("PatientCourseOfDiseaseIndicatorDetailActivity", "slideToSelectedItem caseList SIZE <= 1.");
                }

            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on the
     * UI thread. Message 1 scrolls to the record behind a chart point; message 2 scrolls to the
     * record id from the Intent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The size check ignores point indexes past the end of the chart data.
                    if (pageViewDataList != null && pageViewDataList.size() > msg.arg1) {
                        scrollToSelectedCasehis(pageViewDataList.get(msg.arg1).getCasehisCid());
                    }
                    break;
                case 2:
                    scrollToSelectedCasehis(selectedCasehisCid);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, including the delayed message 2, so no scroll runs after
        // the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
