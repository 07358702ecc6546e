/*
 * Shows one free image-and-text consultation and lets the logged-in user reply to it. onCreate
 * reads the consult id and the keyboard flag from the intent. initView then loads the stored user
 * and requests the details, and DetailsCallback.showProblemDetails stores the response in details
 * and calls showDetails to fill the views and adapters. showDetails also sets overtimeMillis and
 * starts timerHandler, which rewrites the reply hint as a countdown each second until time runs
 * out and then hides the reply bar. Sending a reply posts the edit text through a new
 * DetailsCallback, whose showMessage adds a local copy of the reply to the top of the shared
 * replyList.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.workbench.adapters.ImageGridAdapter;
import com.melnovik.cimd.ui.workbench.adapters.ReplyListAdapter;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.PatientImgTextDetailsReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.PatientImgTextReplyReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsData;
import com.melnovik.cimd.ui.workbench.beans.response.ProblemDetailsReplylist;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能：免费咨询详情界面
 */
public class PatientImgTextConsultDetailsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String tag;

    /**
     * Id of the consultation, taken from the "consultCid" intent extra and sent with both the
     * details request and the reply request.
     */
    private String consultCid;

    /**
     * 问题回复内容
     */
    @ViewInject(R.id.problemPostContentEdt)
    private EditText replyEdit;

    @ViewInject(R.id.problemCommentSendMsg)
    private TextView sendMsgText;

    @ViewInject(R.id.problemContentTxt)
    private TextView contentText;

    @ViewInject(R.id.problemPeopleName)
    private TextView peopleNameText;

    @ViewInject(R.id.problemPeopleSex)
    private TextView peopleSexText;

    @ViewInject(R.id.problemPeopleAge)
    private TextView peopleAgeText;

    @ViewInject(R.id.problemDetailsTime)
    private TextView detailsTimeText;

    @ViewInject(R.id.problemDetailsSickKindTxt)
    private TextView sickKindText;

    @ViewInject(R.id.problemDetailsStageTxt)
    private TextView stageText;

    @ViewInject(R.id.problemDetailsPeriodTxt)
    private TextView periodText;

    @ViewInject(R.id.problemPeoplePhoto)
    private CircleImageView peoplePhoto;

    @ViewInject(R.id.problemReplyListView)
    private MyListView replyListView;

    @ViewInject(R.id.problemImgGridView)
    private MyGridView imgGridView;

    @ViewInject(R.id.msg_container)
    private LinearLayout msgContainer;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @ViewInject(R.id.problemDetailsLinear)
    private LinearLayout detailsLayout;

    private Context context;

    private DisplayImageOptions imageOptions;

    private ImageGridAdapter imgAdapter;

    private List<String> imgUrls;

    private ReplyListAdapter replyAdapter;

    /**
     * The same list instance is handed to replyAdapter, so replies added in showMessage appear
     * after notifyDataSetChanged; it stays null until details arrive.
     */
    private List<ProblemDetailsReplylist> replyList;

    /**
     * Set by DetailsCallback just before showDetails runs; the image grid click handler reads its
     * image urls.
     */
    private ProblemDetailsData details;

    private UserInfoDao userInfoHelper;

    /**
     * 该登录用户的基本信息
     */
    private UserInfo userInfo;

    /**
     * Remaining reply time in milliseconds, set from the consult's overtime value and reduced by
     * 1000 on each timer tick.
     */
    private long overtimeMillis;

    /**
     * From the "isShowKeyboard" extra; when true, focus moves to the reply box and the keyboard
     * opens shortly after the details load.
     */
    private boolean shouldShowKeyboard;

    @Override
    protected int getHeaderMode() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_imgtext_consult_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        consultCid = getIntent().getStringExtra("consultCid");
        shouldShowKeyboard = getIntent().getBooleanExtra("isShowKeyboard", false);
        // Makes the reply list non-focusable, so it does not take focus from other views such as
        // the reply box.
        replyListView.setFocusable(false);
        initView();
    }

    private void initView() {
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        tag = PatientImgTextConsultDetailsActivity.class.getSimpleName();
        userInfoHelper = new UserInfoDao(context);
        userInfo = userInfoHelper.getUserInfo();
        sendMsgText.setOnClickListener(this);
        peoplePhoto.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        // The loading indicator stays up until a DetailsCallback method calls hideLoading.
        showLoading();
        requestDetails();
    }

    private void showDetails() {
        ImageLoader.getInstance().displayImage(details.getPatientHeadImg(), peoplePhoto, imageOptions);
        // Status 1 keeps the reply bar visible and any other status hides it; the countdown can
        // still hide it later.
        if (details.getConsultStatus() == 1) {
            msgContainer.setVisibility(View.VISIBLE);
        } else {
            msgContainer.setVisibility(View.GONE);
        }
        contentText.setText(details.getConsultContent());
        peopleNameText.setText(details.getPatientNickname());
        detailsTimeText.setText(DateFormatUtils.getHXMsgTime(details.getConsultTime()));
        sickKindText.setText(details.getSicknessKindName());
        stageText.setText(details.getStageName());
        periodText.setText(details.getPeriod());
        // A negative age leaves the age field unchanged.
        if (details.getAge() >= 0) {
            peopleAgeText.setText(details.getAge() + "岁");
        }

        // Sex code 2 shows the female label; every other value, including unknown codes, shows the
        // male label.
        if (details.getSex() == 2) {
            peopleSexText.setText("女");
        } else {
            peopleSexText.setText("男");
        }

        imgUrls = details.getConsultImgAccessUrls();
        replyList = details.getReplyList();

        replyAdapter = new ReplyListAdapter(context, replyList);
        replyListView.setAdapter(replyAdapter);

        // The grid adapter gets 50dp converted to pixels for the current screen density.
        int padding = DensityUtil.dip2px(context, 50.0F);
        imgAdapter = new ImageGridAdapter(context, imgUrls, padding);
        imgGridView.setAdapter(imgAdapter);
        imgGridView.setOnItemClickListener(this);

        // Tapping a reply only dismisses the keyboard.
        replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                hideKeyboard();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // Starts the countdown at once: message 0 draws the first hint immediately and schedules
        // the later ticks.
        overtimeMillis = details.getConsultOvertime();
        timerHandler.sendEmptyMessage(0);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and zero-pads each part to at least two
     * digits for the reply hint. For example, 3725000 ms gives hh = 1, mm = 62 - 60 = 2 and ss =
     * 3725 - 3600 - 120 = 5, so the hint reads 回复(01:02:05). A part of 10 or more is written from
     * its tens and ones digits, so 12 stays "12".
     */
    private void updateCountdown(long time) {
        long hh = time / 1000 / 60 / 60;
        long mm = time / 1000 / 60 - hh * 60;
        long ss = time / 1000 - hh * 60 * 60 - mm * 60;

        String hour = hh / 10 >= 1 ? ("" + hh / 10) + (hh - hh / 10 * 10) : "0" + hh;
        String minite = mm / 10 >= 1 ? ("" + mm / 10) + (mm - mm / 10 * 10) : "0" + mm;
        String second = ss / 10 >= 1 ? ("" + ss / 10) + (ss - ss / 10 * 10) : "0" + ss;
        String show = "回复(" + hour + ":" + minite + ":" + second + ")";
        replyEdit.setHint(show);
    }

    /**
     * Each message 0 shows the current remaining time. It then either subtracts a second and
     * schedules the next tick in 1000 ms, or, once the value is zero or less, hides the reply bar
     * and stops. For example, starting at 2000, the hints show 00:00:02, 00:00:01 and 00:00:00,
     * and the third tick hides the bar.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateCountdown(overtimeMillis);
                    if (overtimeMillis > 0) {
                        overtimeMillis = overtimeMillis - 1000;
                        timerHandler.sendMessageDelayed(timerHandler.obtainMessage(0), 1000);
                    } else {
                        msgContainer.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page record begun in onResume, under the same title string.
        StatService.onPageEnd(this, getString(R.string.problem_consult_string));
    }

    @Override
    protected void onResume() {
        StatService.onPageStart(this, getString(R.string.problem_consult_string));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler no longer touches views after the activity is
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the details request for consultCid and passes the result to a new DetailsCallback;
     * the same callback class also handles the reply response.
     */
    void requestDetails() {
        PatientImgTextDetailsReqBean reqBean = new PatientImgTextDetailsReqBean(context);
        PatientImgTextDetailsReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setConsultCid(consultCid);
        reqBean.setJsonData(jsonData);
        new ImgTextConsultRequest(context, new DetailsCallback())
                .loadConsultDetails(tag, reqBean);
    }

    /**
     * Posts the current edit text as the user's reply. The text is also stored in the callback's
     * sentContent, so the reply added locally uses what was sent even if the box changes before
     * the response comes back.
     */
    void sendReply() {
        PatientImgTextReplyReqBean reqBean = new PatientImgTextReplyReqBean(context);
        PatientImgTextReplyReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setLoginUserCid(CachedSession.getUserCid(context));
        jsonData.setConsultCid(consultCid);
        String content = replyEdit.getText().toString();
        jsonData.setReplyContent(content);
        reqBean.setJsonData(jsonData);
        DetailsCallback callback = new DetailsCallback();
        callback.sentContent = content;
        new ImgTextConsultRequest(context, callback)
                .submitProblemReply(tag, reqBean);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                hideKeyboard();
                finish();
                break;
            case R.id.problemCommentSendMsg:
                // Input that StringUtil.isEmpty treats as empty sends nothing and leaves the
                // keyboard open.
                if (!StringUtil.isEmpty(replyEdit.getText().toString())) {
                    sendReply();
                    hideKeyboard();
                }
                break;
            case R.id.problemDetailsLinear:
                hideKeyboard();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void hideKeyboard() {
        // Needs a focused view with a window token; without one, nothing is hidden.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly, as hideKeyboard does.
        manager.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        hideKeyboard();
        Intent intent = new Intent(context, ViewPagerActivity.class);
        // The url list must really be an ArrayList for this cast to succeed; position sets the
        // pager's first page.
        intent.putStringArrayListExtra("photoUrls", (ArrayList<String>) details.getConsultImgAccessUrls());
        intent.putExtra("currentItem", position);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Receives the results of both requests; sentContent is set only on instances made by
     * sendReply.
     */
    public class DetailsCallback extends ConsultCallback {

        private String sentContent;

        @Override
        public void showProblemDetails(ProblemDetailsData details) {
            hideLoading();
            PatientImgTextConsultDetailsActivity.this.details = details;
            showDetails();
            if (shouldShowKeyboard) {
                // Waits 500 ms after the views are filled, then focuses the reply box, puts the
                // cursor at the end of its text and opens the keyboard.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        replyEdit.requestFocus();
                        replyEdit.setSelection(replyEdit.getText().toString().length());
                        showKeyboard();
                    }
                }, 500);
            }
        }

        @Override
        public void showMessage(String replyCid) {
            hideLoading();
            // Builds the new reply locally from the server's reply id, the captured text, the
            // stored user's id, name and photo, and the current time, and puts it at the top of
            // the list.
            ProblemDetailsReplylist reply = new ProblemDetailsReplylist();
            reply.setReplyCid(replyCid);
            reply.setReplyContent(sentContent);
            reply.setReplyerCid(userInfo.getCid());
            reply.setReplyerName(userInfo.getUserName());
            reply.setReplyerHeadUrl(userInfo.getPhoto());
            reply.setReplyTime(System.currentTimeMillis());
            replyList.add(0, reply);
            replyAdapter.notifyDataSetChanged();
            // The box is cleared only on success, so the typed text is still there after a failed
            // send.
            replyEdit.setText("");
        }

        @Override
        public void onFail(String serviceName) {
            // Any failure ends the loading state; the service path tells a failed detail request
            // from a failed reply.
            hideLoading();
            if (StringUtil.isEquals(serviceName, "/cim-kfb-gwy/freeConsult/detail")) {

            } else if (StringUtil.isEquals(serviceName, "/cim-kfb-gwy/freeConsult/reply")) {

            }
        }

        @Override
        public void onSysFail(int sysCode, String serviceName) {
            hideLoading();
            if (StringUtil.isEquals(serviceName, "/cim-kfb-gwy/freeConsult/detail")) {

            } else if (StringUtil.isEquals(serviceName, "/cim-kfb-gwy/freeConsult/reply")) {

            }
        }
    }

}
