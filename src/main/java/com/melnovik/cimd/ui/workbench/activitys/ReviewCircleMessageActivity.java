/*
 * Shows one review report, chosen by the "checkId" extra. A header shows the planned date, the
 * check items, the actual review result and a doctor card, and below it is a list of comments with
 * an input box for adding more. initView inflates and injects the header, adds it to the list and
 * requests the comments; onCommentLoaded then fills in the header and the list. Sending runs from
 * onClick through the presenter, and success is reported through hideLoading, which adds the new
 * comment locally at the top. When "isreview" is true the doctor card is hidden and a
 * CodeCountdownTimer takes over the input area until onDestroy resets it.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.ReviewCommentView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.ReviewPresenter;
import com.melnovik.cimd.ui.workbench.adapters.ReviewCircleDetailAdapter;
import com.melnovik.cimd.ui.workbench.adapters.ReviewImageAdapter;
import com.melnovik.cimd.ui.workbench.adapters.ReviewMessageAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCommentListReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ReviewCommentReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ReviewCommentListBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.CodeCountdownTimer;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* 描述:复查报告界面
*/
public class ReviewCircleMessageActivity extends BaseActivity implements ReviewCommentView {
    /**
     * Used as the request tag for both presenter calls made by this screen.
     */
    private static final String TAG = ReviewCircleMessageActivity.class.getSimpleName();

    @ViewInject(R.id.doctorSexTv)
    TextView doctorSexTv;//医生性别
    @ViewInject(R.id.levelNameTv)
    TextView levelNameTv;//医生级别名称
    @ViewInject(R.id.officeNameTv)
    TextView officeNameTv;//医生科室名
    @ViewInject(R.id.hospitalNameTv)
    TextView hospitalNameTv;//医生医院名
    ReviewMessageAdapter messageAdapter;//留言消息列表适配器
    List<ReviewCommentListBean.Message> messageList;//留言消息列表
    ReviewPresenter presenter;//presenter
    /**
     * Created only on the "isreview" path of onCommentLoaded, so it can still be null when
     * onDestroy runs.
     */
    CodeCountdownTimer countDownHelper;//倒计时
    @ViewInject(R.id.reviewDateTv)
    TextView reviewDateTv;//安排日期
    @ViewInject(R.id.reviewDateWeekTv)
    TextView reviewDateWeekTv;//安排周
    @ViewInject(R.id.reviewItemGv)
    MyGridView reviewItemGv;//检查项
    @ViewInject(R.id.relativeReviewLayout)
    RelativeLayout relativeReviewLayout;//实际复查信息容器（如果未复查，则不可见）
    @ViewInject(R.id.reviewDatePracticalTv)
    TextView reviewDatePracticalTv;//实际复查日期
    @ViewInject(R.id.reviewDatePracticalWeekTv)
    TextView reviewDatePracticalWeekTv;//实际复查周
    @ViewInject(R.id.reviewSituationTv)
    TextView reviewSituationTv;//复查情况
    @ViewInject(R.id.reviewImageGv)
    MyGridView reviewImageGv;//复查照片列表
    @ViewInject(R.id.relativeReviewMsgLayout)
    FrameLayout relativeReviewMsgLayout;//消息内容容器
    @ViewInject(R.id.msgContainer)
    LinearLayout msgContainer;//消息内容输入容器
    @ViewInject(R.id.etMessageContentInput)
    EditText etMessageContentInput;//消息内容输入框
    @ViewInject(R.id.sendMessageBtn)
    TextView sendMessageBtn;//发送消息按钮
    /**
     * Not injected; initView looks it up directly in the activity's layout.
     */
    ListView messageLv;
    @ViewInject(R.id.doctorRelative)
    RelativeLayout doctorRelative;
    @ViewInject(R.id.doctorPhotoIv)
    CircleImageView doctorPhotoIv;
    @ViewInject(R.id.doctorNameTv)
    TextView doctorNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.review_read_report_string);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs under the same label, from onResume and
        // onPause.
        StatService.onPageStart(this, "复查详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "复查详情");
    }

    @SuppressLint("InflateParams")
    private void initView() {
        presenter = new ReviewPresenter(context, this);
        // The header is inflated without a parent and then injected, which binds the annotated
        // fields found inside it; this has to happen before the doctorRelative check just below.
        View headView = LayoutInflater.from(context).inflate(R.layout.review_message_head, null);
        ViewUtils.inject(this, headView);
        messageLv = (ListView) findViewById(R.id.messageLv);
        if (getIntent().getBooleanExtra("isreview", false)) {
            doctorRelative.setVisibility(View.GONE);
        } else {
            doctorRelative.setVisibility(View.VISIBLE);
        }
        // The header is added before setAdapter, which older ListView versions require, and it
        // takes list position 0.
        messageLv.addHeaderView(headView);
        messageList = new ArrayList<>();
        messageAdapter = new ReviewMessageAdapter(context, messageList);
        messageLv.setAdapter(messageAdapter);
        // This progress dialog is closed by onCommentLoaded, onFail or onSysFail.
        showProgressDialog();
        ReviewCommentListReqBean bean = new ReviewCommentListReqBean(context);
        ReviewCommentListReqBean.JsonData jsonBean = bean.new JsonData();
        jsonBean.setCheckCid(getIntent().getStringExtra("checkId"));
        bean.setJsonData(jsonBean);
        presenter.requestCommentList(TAG, bean);
        // The send button's enabled state follows whether the input box is empty.
        etMessageContentInput.addTextChangedListener(inputWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workbench_review_circle_message;
    }

    @Override
    @OnClick({R.id.sendMessageBtn})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sendMessageBtn:
                // Empty input returns at once, but still calls onClickEventExit so that it matches
                // the enter call above.
                if (TextUtils.isEmpty(etMessageContentInput.getText())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The loading dialog is separate from the progress dialog; hideLoading,
                // onSendFail, onFail and onSysFail close it.
                showLoadingDialog();
                ReviewCommentReqBean commentReqBean = new ReviewCommentReqBean(context);
                ReviewCommentReqBean.JsonData jsonData = commentReqBean.new JsonData();
                jsonData.setCheckCid(getIntent().getStringExtra("checkId"));
                // The text is read here for the request, and hideLoading reads the same box again
                // to build the local copy, so the box is cleared only after a successful send.
                jsonData.setCheckContent(etMessageContentInput.getText().toString());
                jsonData.setDocCid(CachedSession.getUserCid(context));
                commentReqBean.setJsonData(jsonData);
                presenter.requestComment(TAG, commentReqBean);
                break;
            default:

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void onFail(String msg) {
        dismissProgressDialog();
        dismissLoadingDialog();
    }

    /**
     * The callback named showLoading only shows the data-load failure alert.
     */
    @Override
    public void showLoading() {
        Alert.getInstance(context).showFailure(getString(R.string.getdata_failure_string));
        return;
    }

    /**
     * Serves as the comment-sent success callback: it reveals the message container if it is
     * hidden and inserts the sent text locally, without reloading the list.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        if(relativeReviewMsgLayout.getVisibility()!=View.VISIBLE){
            relativeReviewMsgLayout.setVisibility(View.VISIBLE);
        }
        ReviewCommentListBean.Message message = new ReviewCommentListBean.Message();
        message.setCreateTime(System.currentTimeMillis());
        message.setUserCid(CachedSession.getUserCid(context));
        message.setUserComment(etMessageContentInput.getText().toString());
        // The session user cid is stored as both the user id and the user name of the local
        // message.
        message.setUserName(CachedSession.getUserCid(context));
        message.setUserPhoto(CachedSession.getUserPhoto(context));
        message.setUserType(AppConstants.USER_TYPE_DOCTOR);
        // Inserting at index 0 puts the newest comment first, and selection 1 scrolls to it
        // because position 0 is the header.
        messageList.add(0, message);
        messageAdapter.notifyDataSetChanged();
        messageLv.setSelection(1);
        // Clearing the box triggers afterTextChanged, which disables the send button again.
        etMessageContentInput.setText("");
    }

    @Override
    public void onSendFail() {
        dismissLoadingDialog();
        Alert.getInstance(context).showFailure(getString(R.string.review_comment_failure_string));
    }

    @Override
    public void onSysFail(int errCode, String appMsg) {
        dismissProgressDialog();
        dismissLoadingDialog();
    }


    /**
     * 文本监听器
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                sendMessageBtn.setEnabled(false);
            } else {
                sendMessageBtn.setEnabled(true);
            }
        }
    };

    @Override
    public void onCommentLoaded(ReviewCommentListBean.MessageData data) {
        dismissProgressDialog();
        // A check status of 1 reveals the actual-review block; any other value leaves that block
        // as the layout sets it.
        if (data.getCheckStatus() == 1) {
            relativeReviewLayout.setVisibility(View.VISIBLE);
            // The same reply timestamp feeds both the date formatter and a Date that gives the
            // weekday.
            reviewDatePracticalTv.setText(DateFormatUtils.getMedicalTime(data.getCheckReplyDate()));
            reviewDatePracticalWeekTv.setText(DateFormatUtils.getWeekOfDate(new Date(data.getCheckReplyDate())));
            if (TextUtils.isEmpty(data.getCheckContent())) {
                reviewSituationTv.setVisibility(View.GONE);
            } else {
                reviewSituationTv.setText(data.getCheckContent());
            }
            // The photo grid is shown only when the upload list is non-null and non-empty.
            if (data.getUploadImgList() != null && data.getUploadImgList().size() > 0) {
                reviewImageGv.setAdapter(new ReviewImageAdapter(context, data.getUploadImgList()));
                reviewImageGv.setVisibility(View.VISIBLE);
            } else {
                reviewImageGv.setVisibility(View.GONE);
            }
        }
        // The planned date and weekday are always shown, whatever the check status.
        reviewDateTv.setText(DateFormatUtils.getMedicalTime(data.getCheckSetDate()));
        reviewDateWeekTv.setText(DateFormatUtils.getWeekOfDate(new Date(data.getCheckSetDate())));
        // The check-item grid gets the option list together with the doctor's advice.
        ReviewCircleDetailAdapter adapter = new ReviewCircleDetailAdapter(data.getOptionList(), context, data.getDocAdvice());
        reviewItemGv.setAdapter(adapter);
        // Loaded comments are appended after any already in the list, and the message container is
        // shown only when at least one exists.
        if (data.getCommentList() != null && data.getCommentList().size() > 0) {
            relativeReviewMsgLayout.setVisibility(View.VISIBLE);
            messageList.addAll(data.getCommentList());
            messageAdapter.notifyDataSetChanged();
        }
        if (getIntent().getBooleanExtra("isreview", false)) {
            doctorRelative.setVisibility(View.GONE);
            // The countdown is built from the report's submit time and the server's current date,
            // and it is given the input box, the input container and a hint format string to
            // drive.
            countDownHelper = CodeCountdownTimer.getInstance(data.getSubmitDatetime(), data.getCurrentDate(), 48, 1000L);
            countDownHelper.setContext(context).setEditText(etMessageContentInput).setView(msgContainer).setFormatResId(R.string.review_report_time_hint_string).startCountdown();
        } else {
            doctorRelative.setVisibility(View.VISIBLE);
            DisplayImageOptions options = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
            ImageLoader.getInstance().displayImage(data.getDocHeadUrl(), doctorPhotoIv, options);
            if (TextUtils.isEmpty(data.getDocName())) {
                doctorNameTv.setVisibility(View.GONE);
            } else {
                doctorNameTv.setText(data.getDocName());
            }
            // A sex value of 1 shows male, and any other value shows female.
            if (data.getSex() == 1) {
                doctorSexTv.setText(getString(R.string.sex_male));
            } else {
                doctorSexTv.setText(getString(R.string.sex_female));
            }
            levelNameTv.setText(data.getLevelName());
            if (TextUtils.isEmpty(data.getOfficeName())) {
                officeNameTv.setVisibility(View.GONE);
            } else {
                officeNameTv.setText(data.getOfficeName());
            }
            hospitalNameTv.setText(data.getHospitalName());
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is reset only if the "isreview" path created it.
        if (countDownHelper != null) {
            countDownHelper.reset();
        }
        super.onDestroy();
    }
}
