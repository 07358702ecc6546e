/*
 * Shows a screen for reporting a post or a reply. onCreate reads the report type and the reported
 * CardPostBean from the intent, then runs initListeners, initLabels and bindReportContent in that
 * chain. Those steps load report labels from the local cache into the list and fill the header and
 * preview texts. The user picks one label and taps confirm, and submitReport sends the request
 * through ImgTextConsultRequest. ReportCallback then turns the response code into an alert, and
 * closes the screen on success.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.LabelAdapter;
import com.melnovik.cimd.ui.homepage.beans.CardPostBean;
import com.melnovik.cimd.ui.homepage.beans.LabelBean;
import com.melnovik.cimd.ui.homepage.beans.request.AddReportReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.AddReportResBean;
import com.melnovik.cimd.ui.homepage.storage.LabelCacheDao;
import com.melnovik.cimd.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.TextParser;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报帖子或回复
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;

    /**
     * Passed with the add-report request; it holds PersonInfoActivity's simple name, not this
     * class's.
     */
    private String tag;
    
    @ViewInject(R.id.reportTitle)
    private TextView titleView;

    @ViewInject(R.id.reportContent)
    private TextView contentView;

    @ViewInject(R.id.reportTypeListView)
    private MyListView typeListView;

    @ViewInject(R.id.reportConfirmBtn)
    private Button confirmButton;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;
    
    /**
     * Read from the intent extra "reportDataBean"; bindReportContent and submitReport dereference
     * it, so the extra must be present.
     */
    private CardPostBean reportData;

    /**
     * Options shown in the list; onItemClick keeps at most one of them marked selected.
     */
    private List<LabelBean> labels;
    
    private int reportType; //举报数据类型  1：帖子，2：回复

    private LabelAdapter labelAdapter;

    /**
     * Stays null until an item is tapped; while it is null the confirm button does nothing.
     */
    private LabelBean selectedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setTitle(R.string.posts_post_report);

        tag = PersonInfoActivity.class.getSimpleName();
        
        // When the extra is missing, the default of 1 makes the screen treat the target as a post.
        reportType = this.getIntent().getIntExtra("reportType", 1);
        reportData = (CardPostBean)this.getIntent().getSerializableExtra("reportDataBean");

        initListeners();
    }

    /**
     * Description： 加载监听器<br>
     * 
     */
    private void initListeners() {
        backLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        initLabels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }
    
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Single choice: with four labels and position 2 tapped, index 2 is marked and stored
        // while indices 0, 1 and 3 are cleared. The adapter refresh below then redraws every row's
        // state.
        for (int i = 0; i < labels.size(); i++) {
            if (position == i) {
                labels.get(position).setSelect(true);
                selectedLabel = labels.get(position);
            }
            else {
                labels.get(i).setSelect(false);
            }
        }
        labelAdapter.notifyDataSetChanged();
        // Restyles the confirm button once a label is chosen; it is never reverted, because a
        // selection can only be replaced, not removed.
        confirmButton.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
        NBSEventTraceEngine.onItemClickExit();
    }

    private void initLabels() {
        labels = new ArrayList<LabelBean>();
        LabelCacheDao dao = new LabelCacheDao(context);
        labels.clear();
        // Fills the freshly created list with the labels cached locally under type 4, so the clear
        // above has nothing to remove.
        labels.addAll(dao.queryByType(4));
        labelAdapter = new LabelAdapter(context, labels);
        typeListView.setAdapter(labelAdapter);
        typeListView.setOnItemClickListener(this);
        
        bindReportContent();
    }
    
    /**
     * 举报相关显示
     */
    private void bindReportContent(){
        String reportObjStr = "";
        // Any reportType other than 1 or 2 leaves the suffix empty.
        if(this.reportType == 1){
            reportObjStr = "的帖子";
        } else if(this.reportType == 2){
            reportObjStr = "的回复";
        }
        // The highlight covers "@" plus the nickname: nickname "Ann" gives "举报@Ann的帖子" with a span
        // from 2 to 2+3+1=6, which colors characters 2–5, "@Ann".
        titleView.setText(buildHighlight("举报@" + reportData.getDispatcherNickname()+reportObjStr, 2, 2 + reportData.getDispatcherNickname().length() + 1,
                context.getResources().getColor(R.color.blue)));

        // When both title and content are empty, the preview shows the nickname and a fixed
        // image-only note. Otherwise it shows nickname, title and content in three colors, all at
        // 14dp converted to pixels.
        if(StringUtil.isEmpty(reportData.getCardContent()) && StringUtil.isEmpty(reportData.getCardTitle())){
            TextParser textParser = new TextParser();
            textParser.append("@" + reportData.getDispatcherNickname() + "：", DensityUtil.dip2px(context, 14),
                    getResources().getColor(R.color.blue), false);
            textParser.append("该贴只有图片", DensityUtil.dip2px(context, 14), getResources()
                    .getColor(R.color.banner_text_color), true);
            textParser.parse(contentView); // 赋值
        } else {
            contentView.setVisibility(View.VISIBLE);
            TextParser textParser = new TextParser();
            textParser.append("@" + reportData.getDispatcherNickname() + "：", DensityUtil.dip2px(context, 14),
                    getResources().getColor(R.color.blue), false);
            textParser.append(reportData.getCardTitle(), DensityUtil.dip2px(context, 14), getResources()
                    .getColor(R.color.workbench_name_text_color), true);
            textParser.append(reportData.getCardContent(), DensityUtil.dip2px(context, 14), getResources()
                    .getColor(R.color.banner_text_color), true);
            textParser.parse(contentView); // 赋值
        }
    }
    
    /**
     * 提交举报
     */
    void submitReport() {
        AddReportReqBean addReportReqBean = new AddReportReqBean(context);
        AddReportReqBean.JsonData jsonData = addReportReqBean.new JsonData(context);
        jsonData.setReportDataType(reportType);
        // selectedLabel must be non-null here; onClick only calls this method after a label has
        // been chosen.
        jsonData.setReportLabelContent(selectedLabel.getLabelContent());
        jsonData.setReportDataCid(reportData.getCardCid());
        addReportReqBean.setJsonData(jsonData);
        // The result arrives in ReportCallback: showAddReport for a server response, onFail or
        // onSysFail for errors.
        new ImgTextConsultRequest(activityContext, new ReportCallback()).addReport(tag, addReportReqBean);
    }
    
    /**
     * 文字变色
     * 
     * @param aContent
     * @param aStart
     * @param aEnd
     * @param aColor
     */
    private SpannableString buildHighlight(String aContent, int aStart, int aEnd, int aColor) {
        SpannableString content = new SpannableString(aContent);
        if (aEnd == 0) {
            content.setSpan(null, aStart, aContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        else {
            content.setSpan(new ForegroundColorSpan(aColor), aStart, aEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return content;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reportConfirmBtn:
                // Tapping confirm before choosing a label is silently ignored.
                if(selectedLabel != null){
                    submitReport();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /** 举报提交回调 */
    public class ReportCallback extends ConsultCallback {
        @Override
        public void showAddReport(AddReportResBean addReportResBean) {
            // The response code picks the message. BS239 shows success, and BE140 a
            // repeated-report warning worded by reportType. BE137 and BE138 show the deleted-post
            // and deleted-reply strings, and any other code shows a generic failure warning.
            if (addReportResBean.getResultJson().getMsgCode().equals("BS239")) {
                Alert.getInstance(activityContext).showSuccess("提交成功", new MToast.Callback(){

                    @Override
                    public void finished() {
                        // Closing waits for the toast's finished callback, so the success message
                        // is visible before the screen goes away.
                        ReportActivity.this.finish();
                    }
                    
                });
            }
            else if (addReportResBean.getResultJson().getMsgCode().equals("BE140")) {
                String repeatTipStr = "";
                if(reportType == 1){
                    repeatTipStr = "您已举报过该贴";
                } else if(reportType == 2){
                    repeatTipStr = "您已举报过该回复";
                }
                Alert.getInstance(activityContext).showWarning(repeatTipStr,false);
            }
            else if (addReportResBean.getResultJson().getMsgCode().equals("BE137")) {
                Alert.getInstance(activityContext).showWarning(
                        activityContext.getString(R.string.postsdetails_delected_string));
            }
            else if (addReportResBean.getResultJson().getMsgCode().equals("BE138")) {
                Alert.getInstance(activityContext).showWarning(
                        activityContext.getString(R.string.postsdetails_reply_delected_string));
            }
            else {
                Alert.getInstance(activityContext).showWarning(
                        activityContext.getString(R.string.operate_failed_operate_later));
            }
        }

        @Override
        public void onFail(String error) {
            // Shown as a failure alert with the network-error text, while onSysFail shows a
            // warning with the generic retry text.
            hideLoading();
            Alert.getInstance(activityContext).showFailure(
                    activityContext.getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errorcode, String error) {
            hideLoading();
            Alert.getInstance(activityContext).showWarning(activityContext.getString(R.string.operate_failed_operate_later));
        }
    }
}
