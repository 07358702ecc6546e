/*
 * Shows one plan item that the record screen passes as an intent extra: its start and end dates
 * with weekdays, its reminder period, its reminder text and its check options in a grid. onCreate
 * reads the extras and then calls showDetails and initOptionGrid, and both of them read planItem.
 * Nothing entered on this screen is sent anywhere, and the back button only finishes the activity.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.adapters.ReviewCircleDetailAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCircleCheckItemBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.DateFormatUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 查看复查记录详情
 */
@NBSInstrumented
public class SeeReviewRecordDetailsActivity extends BaseActivity {

    private static final String TAG = SeeReviewRecordDetailsActivity.class.getSimpleName();

    /**
     * 复查计划
     */
    ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean planItem;

    /**
     * 复查排班文案
     */
    String reviewSchedule;

    /**
     * showDetails registers the click listener, and onClick finishes the activity.
     */
    @ViewInject(R.id.back)
    LinearLayout backLayout;

    @ViewInject(R.id.title)
    TextView titleTv;

    @ViewInject(R.id.schedule)
    TextView scheduleTv;

    /**
     * Shown only for non-review plans, as decided in showDetails.
     */
    @ViewInject(R.id.ll_remind_contents)
    LinearLayout remindContainer;

    @ViewInject(R.id.et_remind_contents)
    EditText remindContentEt;

    @ViewInject(R.id.tv_start_time)
    TextView startTimeTv;

    @ViewInject(R.id.tv_start_week)
    TextView startWeekTv;

    @ViewInject(R.id.tv_cycle)
    TextView cycleTv;

    @ViewInject(R.id.tv_end_time)
    TextView endTimeTv;

    @ViewInject(R.id.tv_end_week)
    TextView endWeekTv;

    /**
     * 项目
     */
    @ViewInject(R.id.mgvReviewItem)
    MyGridView optionGrid;

    /**
     * 复查项目容器
     */
    @ViewInject(R.id.reviewContainerTv)
    TextView containerTv;

    /**
     * Built in initOptionGrid over optionList and set on optionGrid.
     */
    ReviewCircleDetailAdapter itemAdapter = null;
    /**
     * 医生CID
     */
    public String creatorCid = "";

    /**
     * 复查列表选项集合
     */
    List<ReviewCircleCheckItemBean.OptionList> optionList = new ArrayList<>();

    /**
     * Defaults to 1 when the extra is absent; 1 means review wording with the reminder text
     * hidden.
     */
    int planType = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_see_review_record_details;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The plan item must be present. Both showDetails and initOptionGrid dereference it without
        // a check.
        planItem = (ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean)
                intent.getSerializableExtra("INTENT_REVIEW_DETAILS");
        planType = intent.getIntExtra("INTENT_PLAN_TYPE", 1);
        reviewSchedule = intent.getStringExtra("INTENT_REVIEW_SCHEDULE");
        creatorCid = CachedSession.getUserCid(context);
        showDetails();
        initOptionGrid();
    }

    /**
     * 处理详情
     */
    private void showDetails() {
        scheduleTv.setText(reviewSchedule);
        backLayout.setOnClickListener(this);
        // Uses the same planType test as the record screen, so the wording matches the screen that
        // opened this one.
        if (1 == planType) {
            titleTv.setText("复查详情");
            containerTv.setText("复查项目");
            remindContainer.setVisibility(View.GONE);
        } else {
            titleTv.setText("提醒详情");
            containerTv.setText("检查项目");
            remindContainer.setVisibility(View.VISIBLE);
        }
        // The reminder text is filled in even when its container is hidden.
        remindContentEt.setText(planItem.getRemindDetail());
        String startTime = planItem.getStartDatetime();
        // Parses the epoch-millisecond string written by the record screen; a non-numeric value
        // makes Long.valueOf throw.
        Date sTime = new Date(Long.valueOf(startTime));
        startTimeTv.setText(DateFormatUtils.dateToString(sTime, "yyyy-MM-dd"));
        startWeekTv.setText(DateFormatUtils.getWeekOfDate(sTime).replace("星期", "周"));
        // Shows the raw number of days between reminders.
        cycleTv.setText(String.valueOf(planItem.getPeriodDays()));
        String endTime = planItem.getEndDatetime();
        Date eTime = new Date(Long.valueOf(endTime));
        endTimeTv.setText(DateFormatUtils.dateToString(eTime, "yyyy-MM-dd"));
        endWeekTv.setText(DateFormatUtils.getWeekOfDate(eTime).replace("星期", "周"));
    }

    /**
     * 初始化复查项目表格
     */
    private void initOptionGrid() {
        // Cleared before refilling so that a repeated call does not stack options.
        optionList.clear();
        List<ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean> optionListBean =
                planItem.getCheckoptionList();
        for (ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean option : optionListBean) {
            // Each request option bean is copied into the OptionList type that the grid adapter
            // displays.
            ReviewCircleCheckItemBean.OptionList list1 = new ReviewCircleCheckItemBean.OptionList();
            list1.setCheckEduCid(option.getCheckEduCid());
            list1.setCheckEduName(option.getCheckEduName());
            list1.setCheckEduUrl(option.getCheckEduUrl());
            list1.setCheckOptionCid(option.getCheckOptionCid());//勾选项CID
            list1.setCheckOptionName(option.getCheckOptionName());//勾选项名称
            optionList.add(list1);
        }
        itemAdapter = new ReviewCircleDetailAdapter(optionList, context, "");
        optionGrid.setAdapter(itemAdapter);
    }

    /**
     * 处理点击事件
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back id is handled here; other ids get only the base class handling.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
