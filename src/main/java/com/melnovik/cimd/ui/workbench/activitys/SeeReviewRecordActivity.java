/*
 * Loads a saved review or reminder plan from the server, converts it into the request beans used
 * for sending a plan, and shows its contacts, dated plan items and doctor advice. onCreate reads
 * the intent extras, sets the headings, shows a progress dialog and starts the load.
 * ReviewRecordResultCallback then fills selectedContacts, planItems and combine and builds the
 * views from them. submitReview sends those same fields back through ReviewPlanSender, so pressing
 * the right button before the load returns sends empty lists and the default combine. Tapping a
 * plan item row opens SeeReviewRecordDetailsActivity for that item.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanItem;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanListener;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanParams;
import com.melnovik.cimd.ui.reviewcalendar.plan.ReviewPlanSender;
import com.melnovik.cimd.ui.workbench.activitys.presenter.ReviewRecordLoader;
import com.melnovik.cimd.ui.workbench.activitys.callback.ResponseCallback;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewDetailsSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewRecordReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.FlowLayout;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 查看复查记录
 */
@NBSInstrumented
public class SeeReviewRecordActivity extends BaseActivity {
    /**
     * Passed as the request tag when the record load is sent.
     */
    private static final String TAG = SeeReviewRecordActivity.class.getSimpleName();

    /**
     * 随访对象容器
     */
    @ViewInject(R.id.addTabFlowLayout)
    FlowLayout contactFlowLayout;

    /**
     * 复查排班文案
     */
    String reviewSchedule;

    /**
     * 复查详情容器
     */
    @ViewInject(R.id.ll_review_details)
    LinearLayout reviewDetailsContainer;

    /**
     * initTitles chooses the text of this heading and the two below from planType.
     */
    @ViewInject(R.id.tv_details_title)
    TextView detailsTitleTv;

    @ViewInject(R.id.tv_charge_title)
    TextView chargeTitleTv;

    @ViewInject(R.id.tv_object_title)
    TextView objectTitleTv;

    /**
     * initTitles registers the click listeners; onClick sends back to finish and ll_right to
     * submitReview.
     */
    @ViewInject(R.id.back)
    LinearLayout backLayout;

    @ViewInject(R.id.ll_right)
    LinearLayout rightLayout;

    @ViewInject(R.id.title)
    TextView titleTv;

    /**
     * Shows the schedule text received as an intent extra; it is also forwarded to the details
     * screen and to the sender.
     */
    @ViewInject(R.id.schedule)
    TextView scheduleTv;

    /**
     * 随访对象
     */
    List<WorkContacts> selectedContacts = new ArrayList<>();

    /**
     * 开始日期
     */
    public Calendar startCalendar = Calendar.getInstance();

    /**
     * 结束日期
     */
    public Calendar endCalendar = Calendar.getInstance();

    /**
     * 复查详情集合请求
     */
    List<ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean> planItems = new ArrayList<>();

    /**
     * Filled with the loaded advice; its trimmed text is sent as docAdvise on submit.
     */
    @ViewInject(R.id.doctorHortationContentEt)
    EditText docAdviseEt;

    /**
     * 医生CID
     */
    public String doctorCid = "";

    /**
     * 复查计划类型
     */
    int planType = 1;

    /**
     * 模板cid
     */
    String templateCid = "";

    /**
     * 是否合并
     */
    int combine = 1;

    /**
     * 业务Cid
     */
    String businessCid = "";

    /**
     * Created on the first submit and reused afterwards; it shows the progress dialog when sending
     * starts and dismisses it when sending completes.
     */
    private ReviewPlanListener reviewPlanListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_see_review_record;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 1 when the extra is absent; 1 selects review wording and mode, and any
        // other value selects other-reminder wording and mode.
        planType = intent.getIntExtra("INTENT_PLAN_TYPE", 1);
        reviewSchedule = intent.getStringExtra("INTENT_REVIEW_SCHEDULE");
        // Sent as the planCid of the load request, so the key string must match the one the caller
        // puts.
        templateCid = intent.getStringExtra("INTENT_TEMPLECT_CID");
        // The current session's user cid; it is sent as doctorCid on submit and forwarded to the
        // details screen.
        doctorCid = CachedSession.getUserCid(context);
        businessCid = intent.getStringExtra("INTENT_BUSINESS_CID");
        initTitles();
        // Every method of ReviewRecordResultCallback dismisses this dialog, on success or failure.
        showProgressDialog();
        // initTitles runs first so the headings and schedule text appear while the record is still
        // loading.
        loadReviewRecord();
    }

    /**
     * 处理点击事件
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than these two get only the base class handling.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_right:
                submitReview();
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitles() {
        scheduleTv.setText(reviewSchedule);
        if (1 == planType) {
            titleTv.setText("复查提醒");
            detailsTitleTv.setText("复查详情");
            chargeTitleTv.setText("复查嘱咐");
            objectTitleTv.setText("复查对象");
        } else {
            titleTv.setText("其他提醒");
            detailsTitleTv.setText("提醒详情");
            chargeTitleTv.setText("嘱咐");
            objectTitleTv.setText("提醒对象");
        }
        backLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }


    /**
     * 提交复查信息
     */
    private void submitReview() {
        // Patient cids keep the order of selectedContacts, which is the order the server returned
        // them.
        List<String> patientCids = new ArrayList<>();
        // 组装
        for (WorkContacts contacts : selectedContacts) {
            patientCids.add(contacts.getCid());
        }
        String docAdvise = docAdviseEt.getText().toString().trim();
        ReviewDetailsSendReqBean request = new ReviewDetailsSendReqBean();
        ReviewDetailsSendReqBean.JsonDataBean jsonData = new ReviewDetailsSendReqBean.JsonDataBean();
        jsonData.setPlanType(planType);
        // Starts at 1 and is replaced by the loaded value in the callback.
        jsonData.setCombine(combine);
        jsonData.setCreatorType(AppConstants.CREATOR_TYPE);
        // Creator and doctor cid both come from the cached session, because doctorCid was set by
        // the same call in onCreate.
        jsonData.setCreatorCid(CachedSession.getUserCid(context));
        jsonData.setDoctorCid(doctorCid);
        jsonData.setPatientCids(patientCids);
        jsonData.setDocAdvise(docAdvise);
        // Passes the same planItems list that showReviewDetails renders and the row click handler
        // indexes.
        jsonData.setPlanItemList(planItems);
        request.setJsonData(jsonData);
        if (reviewPlanListener == null) {
            reviewPlanListener = new ReviewPlanListener() {
                @Override
                public void onSendComplete(List<ReviewPlanItem> patientList) {
                    dismissProgressDialog();
                }

                @Override
                public void onSendStart() {
                    showProgressDialog();
                }
            };
        }
        ReviewPlanParams params = new ReviewPlanParams();
        params.setRemindType(ReviewPlanParams.RemindTypeEnum.REVIEW_RECODE);
        // Uses the same planType test as initTitles, so the headings and the send mode match.
        params.setReviewMode(1 == planType ?
                ReviewPlanParams.ReviewModeEnum.REVIEW_REMIND :
                ReviewPlanParams.ReviewModeEnum.OTHER_REMIND);
        params.setSchedule(reviewSchedule);
        // The sender performs the send and reports start and completion through the listener.
        ReviewPlanSender.getInstance().sendReviewPlan(context, request, reviewPlanListener, params);
    }

    /**
     * 加载复查记录
     */
    private void loadReviewRecord() {
        // A new loader and callback are created for each load.
        ReviewRecordLoader loader = new ReviewRecordLoader(SeeReviewRecordActivity.this, new ReviewRecordResultCallback());
        ReviewRecordReqBean request = new ReviewRecordReqBean();
        // JsonDataBean is a non-static inner class, so it must be created through the enclosing
        // request instance.
        ReviewRecordReqBean.JsonDataBean jsonData = request.new JsonDataBean();
        // The template cid goes in as planCid and the business cid as cid.
        jsonData.setPlanCid(templateCid);
        jsonData.setCid(businessCid);
        request.setJsonData(jsonData);
        loader.sendRequest(TAG, request);
    }

    /**
     * 复查记录回调
     */
    class ReviewRecordResultCallback extends ResponseCallback {
        @Override
        public void onReviewRecordLoaded(ReviewRecordResBean reviewRecordResBean) {
            dismissProgressDialog();
            // Result json, data and both of its lists are dereferenced without null checks, so the
            // response must carry all of them.
            ReviewRecordResBean.ResultJsonBean.DataBean data = reviewRecordResBean.getResultJson().getData();
            List<ReviewRecordResBean.ResultJsonBean.DataBean.PatientBean> patients = data.getPatient();//随访对象
            for (ReviewRecordResBean.ResultJsonBean.DataBean.PatientBean patient : patients) {
                WorkContacts contacts = new WorkContacts();
                contacts.setCid(patient.getPatientCid());
                contacts.setUserName(patient.getPatientName());
                selectedContacts.add(contacts);
            }
            List<ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean> planItemList = data.getPlanItem();
            for (ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean planItemBean : planItemList) {
                // Each loaded check option is copied field by field into a request option bean, so
                // the list can be sent again unchanged.
                List<ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean.CheckoptionBean> checkoptions = planItemBean.getCheckoption();
                List<ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean> options = new ArrayList<>();//勾选项
                for (ReviewRecordResBean.ResultJsonBean.DataBean.PlanItemBean.CheckoptionBean checkoption : checkoptions) {
                    ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean optionBean = new ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean();
                    optionBean.setCheckEduCid(checkoption.getEduCid());
                    optionBean.setCheckEduUrl(checkoption.getEduUrl());
                    optionBean.setCheckEduName(checkoption.getEduName());
                    optionBean.setCheckOptionCid(checkoption.getOptionCid());
                    optionBean.setCheckOptionName(checkoption.getOptionName());
                    options.add(optionBean);
                }
                ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean planItemList1 = new ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean();
                // Start and end are kept as strings of epoch milliseconds. showReviewDetails here
                // and SeeReviewRecordDetailsActivity parse them back with Long.valueOf.
                planItemList1.setStartDatetime(String.valueOf(planItemBean.getStartDatetime()));//开始时间
                planItemList1.setEndDatetime(String.valueOf(planItemBean.getEndDatetime()));//结束时间
                planItemList1.setPeriodDays(planItemBean.getPeriodDays());//周期
                planItemList1.setRemindDetail(planItemBean.getRemindDetail());//嘱咐
                planItemList1.setCheckoptionList(options);//勾选项
                // Whole days between end and start, because the long division by 86400000
                // truncates; for example, start 0 and end 2*86400000+3600000 give 2, which
                // showReviewDetails displays as 3 days. A quotient outside int range makes
                // parseInt throw.
                planItemList1.setPlanDays(Integer.parseInt(String.valueOf((planItemBean.getEndDatetime() - planItemBean.getStartDatetime()) / (1000 * 60 * 60 * 24))));
                planItems.add(planItemList1);
            }
            // Stored so that submitReview resends the loaded combine value instead of the default.
            combine = data.getCombine();
            // Views are built only after both lists are filled, because showReviewDetails reads
            // planItems and showContacts reads selectedContacts.
            showContacts(selectedContacts);
            showReviewDetails();
            docAdviseEt.setText(data.getDocAdvise());//医生嘱咐
        }

        @Override
        public void onSysFail(int errCode, String msg) {
            // Both failure paths show the same warning and leave the lists and views as they were.
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later), true);
        }

        @Override
        public void onFail(String errMsg) {
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later), true);
        }
    }

    /**
     * 复查详情
     */
    public void showReviewDetails() {
        // The container must hold exactly one row per plan item in planItems order, because the
        // row click handler uses the child index as the planItems index.
        reviewDetailsContainer.removeAllViews();
        for (ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean planItem : planItems) {
            // The shared calendar fields are overwritten for each item; after the loop they hold
            // the last item's dates.
            startCalendar.setTimeInMillis(Long.valueOf(planItem.getStartDatetime()));
            endCalendar.setTimeInMillis(Long.valueOf(planItem.getEndDatetime()));
            StringBuffer stringBuffer = new StringBuffer();
            List<ReviewDetailsSendReqBean.JsonDataBean.PlanItemListBean.CheckoptionListBean> boxList = planItem.getCheckoptionList();
            // Every option name is followed by "、", so the buffer always ends with one trailing
            // separator.
            for (int i = 0; i < boxList.size(); i++) {
                stringBuffer.append(boxList.get(i).getCheckOptionName() + "、");
            }
            String textBuilder = "";
            // Drops the trailing separator, for example "A、B、" becomes "A、B"; with no options the
            // text stays empty and the project line is hidden.
            if (stringBuffer.length() > 1) {
                textBuilder = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
            View view = getLayoutInflater().inflate(R.layout.item_review_details, null);
            TextView startYear = (TextView) view.findViewById(R.id.tv_start_review_details_year);
            TextView startDay = (TextView) view.findViewById(R.id.tv_start_review_details_day);
            TextView startWeek = (TextView) view.findViewById(R.id.tv_start_review_details_week);
            TextView endYear = (TextView) view.findViewById(R.id.tv_end_review_details_year);
            TextView endDay = (TextView) view.findViewById(R.id.tv_end_review_details_day);
            TextView endWeek = (TextView) view.findViewById(R.id.tv_end_review_details_week);
            TextView period = (TextView) view.findViewById(R.id.tv_review_details_cycle);
            TextView planTime = (TextView) view.findViewById(R.id.tv_review_details_remind_cycle);
            TextView remindDetail = (TextView) view.findViewById(R.id.tv_remind);
            TextView boxDesc = (TextView) view.findViewById(R.id.tv_review_details_project);


            startYear.setText(startCalendar.get(Calendar.YEAR) + "年");
            // Calendar.MONTH is zero-based, hence the +1.
            startDay.setText((startCalendar.get(Calendar.MONTH) + 1) + "月" + startCalendar.get(Calendar.DAY_OF_MONTH) + "日");
            // Shortens the weekday label by replacing 星期 with 周.
            startWeek.setText(DateFormatUtils.getWeekOfDate(new Date(startCalendar.getTimeInMillis())).replace("星期", "周"));
            endYear.setText(endCalendar.get(Calendar.YEAR) + "年");
            endDay.setText((endCalendar.get(Calendar.MONTH) + 1) + "月" + endCalendar.get(Calendar.DAY_OF_MONTH) + "日");
            endWeek.setText(DateFormatUtils.getWeekOfDate(new Date(endCalendar.getTimeInMillis())).replace("星期", "周"));
            // Adds one so that both the start and end days are counted.
            period.setText("共" + (planItem.getPlanDays() + 1) + "天");
            // Shows the reminder interval in days as stored in periodDays.
            planTime.setText("每" + (planItem.getPeriodDays()) + "天提醒一次");
            // The reminder text is hidden when empty.
            remindDetail.setVisibility(StringUtil.isEmpty(planItem.getRemindDetail()) ? View.GONE : View.VISIBLE);
            remindDetail.setText(planItem.getRemindDetail());
            boxDesc.setVisibility(StringUtil.isEmpty(textBuilder) ? View.GONE : View.VISIBLE);
            boxDesc.setText(textBuilder);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's index among its parent's children picks the plan item; this holds
                    // only because the container was cleared and filled in list order.
                    int position = ((ViewGroup) v.getParent()).indexOfChild(v);
                    Intent intent = new Intent(context, SeeReviewRecordDetailsActivity.class);
                    intent.putExtra("INTENT_DOCTOR_CID", doctorCid);
                    // The details screen reads this plan item back with getSerializableExtra.
                    intent.putExtra("INTENT_REVIEW_DETAILS", planItems.get(position));
                    intent.putExtra("INTENT_PLAN_TYPE", planType);
                    intent.putExtra("INTENT_REVIEW_SCHEDULE", reviewSchedule);
                    startActivity(intent);
                }
            });
            reviewDetailsContainer.addView(view);
        }
    }

    /**
     * 展示随访对象
     *
     * @param list 随访对象
     */
    private void showContacts(List<WorkContacts> list) {
        // Old chips are removed first; a null or empty list leaves the layout empty.
        contactFlowLayout.removeAllViews();
        if (null == list || list.size() <= 0) {
            return;
        }
        for (final WorkContacts contact : list) {
            // Each chip is 28dp high with a 10dp left and 5dp top margin, converted with dp2px.
            int height = dp2px(context, 28);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.setMargins(dp2px(context, 10), dp2px(context, 5), 0, 0);
            RelativeLayout rlAddLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.add_flowtab_item2, null);
            TextView textView = (TextView) rlAddLayout.findViewById(R.id.tv_add_flowtab_item);
            ImageView ivDelete = (ImageView) rlAddLayout.findViewById(R.id.iv_delete);
            textView.setBackgroundResource(R.drawable.v1231_btn_xuanzhong3);
            textView.setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
            textView.setText(contact.getUserName());
            textView.setTextColor(context.getResources().getColor(R.color.color_656D78));
            // The delete icon is hidden, so the chips are display only.
            ivDelete.setVisibility(View.GONE);
            contactFlowLayout.addView(rlAddLayout, params);
        }

    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param context  上下文
     * @param dipValue dp值
     * @return 像素值
     */
    public static int dp2px(Context context, float dipValue) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
        // values to the nearest pixel; for example, 28dp at density 1.5 gives 42.5 and then 42.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent that getIntent returns; the fields read in onCreate are not
        // refreshed here.
        setIntent(intent);
    }
}
