/*
 * Shows one patient-education article from the "patientEduData" extra in a WebView. Depending on
 * which screen opened it, it lets the doctor collect or uncollect the article, share it, or send
 * it to a patient. onCreate reads every intent extra before initView runs, because initView and
 * all handlers depend on patientEduData and the origin flags. Collecting goes through
 * AdviceCollectPresenter, with this activity as the SurveyView callback whose onSurveyEmpty flips
 * the local collected state. Sending goes through PatientEduPresenter with a SendResultHandler.
 * Leaving by the back button or the back key broadcasts and returns the article, including any
 * collect change, so the opener can refresh.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.PatientEduPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.AdviceCollectPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyView;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduSendReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateCollectReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Acts both as click listener for its own buttons and as the SurveyView callback for collect
 * requests, while send results go to the separate SendResultHandler.
 */
public class PatientEduEssayDetail extends BaseActivity implements View.OnClickListener, SurveyView {
    private static final String TAG = PatientEduEssayDetail.class.getName();
    @ViewInject(R.id.patientEduDetailWebView)
    private WebView webView;

    @ViewInject(R.id.webViewPB)
    private ProgressBar progressBar;

    @ViewInject(R.id.back)
    private LinearLayout backLayout;

    @ViewInject(R.id.title)
    private TextView titleView;

    @ViewInject(R.id.btn1)
    private ImageView collectButton;

    @ViewInject(R.id.btn2)
    private ImageView shareButton;

    /**
     * Article being shown. Its isCollected value, 1 for collected, is read by initView and the
     * collect toggle and rewritten after a successful collect request. The same object is returned
     * to the caller on exit.
     */
    PatientEduSendRecordResBean.ResJson.PEduData patientEduData;

    LoadingDialogManager progressDialog = null;
    
    /**
     * Origin flags from the intent, each false when absent. initView combines them to decide which
     * buttons appear.
     */
    private boolean fromReview = false;
    
    private boolean fromWorkBench = false;
    
    private boolean fromConversation = false;
    
    LoadingDialogManager loadingDialog;
    
    /**
     * IM group id and single-chat id from the intent, passed unchanged into the send request;
     * either may be null.
     */
    private String groupId;
    
    private String singleChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is missing, and initView and
        // loadWebPage dereference it at once, so every caller must supply this extra.
        patientEduData = (PatientEduSendRecordResBean.ResJson.PEduData) getIntent().getSerializableExtra("patientEduData");
        fromReview = getIntent().getBooleanExtra("isFromReView", false);
        fromWorkBench = getIntent().getBooleanExtra("isFromWorkBench", false);
        fromConversation = getIntent().getBooleanExtra("isFromConversation", false);
        groupId = getIntent().getStringExtra("groupId");
        singleChatId = getIntent().getStringExtra("singleChatId");
        // Two separate dialogs: loadingDialog is shown for collect requests and progressDialog for
        // send requests, and each result path dismisses only the one it matches.
        loadingDialog = new LoadingDialogManager(this);
        progressDialog = new LoadingDialogManager(this);
        initView();
        loadWebPage(patientEduData.getPatientEduUrl());
    }
    
    void initView() {
        titleView.setText(getString(R.string.patientedu_title));
        // isCollected 1 selects the filled icon; any other value, including the 2 written after
        // uncollecting, selects the outline icon.
        if (patientEduData.getIsCollected() == 1) {
            collectButton.setBackgroundResource(R.drawable.nav_s102_shoucang_s);
        } else {
            collectButton.setBackgroundResource(R.drawable.nav_s102_shoucang);
        }
        shareButton.setBackgroundResource(R.drawable.nav_s102_fenxiang);
        
        // Net effect of the three blocks: collect and share stay visible only when fromWorkBench
        // is true and fromReview is false, and the send-to-patient bar shows only when all three
        // flags are false. Example: fromWorkBench and fromConversation both true gives collect and
        // share but no send bar.
        if (fromReview) {
            collectButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        }
        
        if (fromWorkBench || fromReview) {
            findViewById(R.id.sendPatientBtnLayout).setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
        
        if (fromConversation) {
            findViewById(R.id.sendPatientBtnLayout).setVisibility(View.GONE);
        }
        
        backLayout.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        findViewById(R.id.sendPatientBtn).setOnClickListener(this);
    }
    
    void loadWebPage(String url) {
        // Both clients are set before loadUrl so that progress tracking and link handling apply to
        // the first page. JavaScript is enabled for the article page.
        webView.setWebViewClient(new PatientEduWebViewClient());
        webView.setWebChromeClient(new PatientEduChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                // Same exit path as onKeyDown: the broadcast and the 1000 result both carry the
                // article, so receivers and the opener see any collect change made here.
                Intent intent = new Intent("workbench_patientedu_collect_update");
                intent.putExtra("pEduData", patientEduData);
                sendBroadcast(intent);
                setResult(1000, intent);
                finish();
                break;
            case R.id.sendPatientBtn:
                sendToPatient();
                break;
            case R.id.btn1:
                // Sends operation 2 to remove an existing collection (isCollected 1), otherwise 1
                // to add it. The icon and flag change only later, in onSurveyEmpty.
                if (patientEduData.getIsCollected() == 1) {
                    updateCollect(2);
                } else {
                    updateCollect(1);
                }
                break;
            case R.id.btn2:
                share();
                break;
            default:
                break;
        }
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the collect or uncollect request for the current article with adviceSource 1 and
     * doctorAdviceType 1, copying its title, URL, foreword, author, hospital and office. The
     * result arrives on this activity's SurveyView methods: onSurveyEmpty on success, and onFail
     * or onSurveyError on failure, which only close the dialog.
     */
    void updateCollect(int operatorType) {
        loadingDialog.show("");
        AdviceCollectPresenter adviceCollectPresenter = new AdviceCollectPresenter(this, this);
        SurveyTemplateCollectReqBean requestBean = new SurveyTemplateCollectReqBean();
        SurveyTemplateCollectReqBean.JsonData jsonData = new SurveyTemplateCollectReqBean.JsonData();
        jsonData.setAdviceSource(1);
        jsonData.setDoctorAdviceDetailCid(patientEduData.getPatientEduCid());
        jsonData.setDoctorCid(CachedSession.getUserCid(this));
        jsonData.setDoctorAdviceType(1);
        // 1：添加收藏
        jsonData.setOperateType(operatorType);
        jsonData.setPatientEduAuthor(patientEduData.getAuthor());
        jsonData.setHospitalName(patientEduData.getHospitalName());
        jsonData.setOfficeName(patientEduData.getOfficeName());
        jsonData.setPatientEduForeword(patientEduData.getPatientEduForeword());
        jsonData.setPatientEduTitle(patientEduData.getPatientEduTitle());
        jsonData.setPatientEduUrl(patientEduData.getPatientEduUrl());

        requestBean.setJsonData(jsonData);
        adviceCollectPresenter.requestAdviceCollect(getClass().getName(), requestBean);
    }
    
    /**
     * Opens the share panel with the article title and URL plus one custom item. That item opens
     * WorkBenchSurveyChoosePatientSendActivity with the article, where a patient is picked,
     * instead of sending from here. Platform outcomes are only logged.
     */
    void share() {
        ShareUtil.ShareBean model = new ShareUtil.ShareBean();
        model.title = "分享【患教资料】";
        model.text = patientEduData.getPatientEduTitle();
        model.url = patientEduData.getPatientEduUrl();
        model.imageUrl = "http://share.example/share_icon.png?t=1470815327967";
        model.DIGEST_ROLE = "YOUR_DIGEST_KEY";
        model.account = CachedSession.getAccount(this);
        model.accountCid = CachedSession.getUserCid(this);
        model.shareDataType = 2;
        model.accountType = AppConstants.ACCOUNT_TYPE;
        model.appCode = "cim";

        Map<String, Object> itemMap = new HashMap<String, Object>();
        itemMap.put("icon", R.drawable.btn_s102_fahuanzhe);
        itemMap.put("name", "发送给患者");
        itemMap.put("callBack", new ShareUtil.CustomItemCallBack() {
            @Override
            public void click(Map<String, Object> map) {
                Intent intent = new Intent(PatientEduEssayDetail.this, WorkBenchSurveyChoosePatientSendActivity.class);
                intent.putExtra("fromPatientEdu", true);
                intent.putExtra("pEduData", patientEduData);
                startActivity(intent);
                CMLog.e(TAG, "custom on click.");
            }
        });
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        items.add(itemMap);
        ShareUtil share = ShareUtil.getInstances(this, items);
        share.share(model, new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                CMLog.e(TAG, t.getMessage());
            }
            @Override
            public void onComplete(Platform platform, int action,
                    HashMap<String, Object> hashMap) {
                CMLog.e(TAG, "share success");
            }
            @Override
            public void onCancel(Platform platform, int action) {
                CMLog.e(TAG, "share cancel");
            }
        });
    }

    @Override
    public void onFail(String message) {
        loadingDialog.dismiss();
    }

    @Override
    public void onSurveyEmpty() {
        // Success of the collect request lands here. The flag flips between 1 and 2 and the icon
        // follows, so the next tap sends the opposite operation. Example: isCollected 1 becomes 2,
        // the outline icon is set and the cancel-success message is shown.
        loadingDialog.dismiss();
        if (patientEduData.getIsCollected() == 1) {
            Alert.getInstance(this.context).showSuccess(getResources().getString(R.string.cancel_success));
            patientEduData.setIsCollected(2);
            collectButton.setBackgroundResource(R.drawable.nav_s102_shoucang);
        } else {
            Alert.getInstance(this.context).showSuccess(getResources().getString(R.string.collect_success));
            patientEduData.setIsCollected(1);
            collectButton.setBackgroundResource(R.drawable.nav_s102_shoucang_s);
        }
    }

    @Override
    public void onSurveyError(int errstatus, String errmsg) {
        loadingDialog.dismiss();
    }

    @Override
    public void onSysFail(int code, String message) {

    }
    
    class PatientEduWebViewClient extends NBSWebViewClient {
        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            boolean ret;

            if (url.indexOf("app://") != -1) {

                ret = true;
            } else {

                webview.loadUrl(url);
                ret = true;
            }
            return ret;
        }
    }
    
    public class PatientEduChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows a hidden bar again and sets its
            // progress, so a later page load makes it reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event, so a held key does not broadcast or finish twice.
        // Other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            CMLog.e(TAG, "back btn.");
            Intent intent = new Intent("workbench_patientedu_collect_update");
            intent.putExtra("pEduData", patientEduData);
            sendBroadcast(intent);
            setResult(1000, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Sends this one article to the patient named by the "patientCid" extra, or to the chat's
     * patient or group. A missing extra puts null in the list.
     */
    public void sendToPatient() {
        progressDialog.show("正在发送");
        PatientEduSendReqBean patientEduSendReqBean = new PatientEduSendReqBean();

        PatientEduSendReqBean.JsonData jsonData = new PatientEduSendReqBean.JsonData();
        jsonData.setDoctorCid(CachedSession.getUserCid(this));
        List<PatientEduSendRecordResBean.ResJson.PEduData> patientEduList = new ArrayList<PatientEduSendRecordResBean.ResJson.PEduData>();
        patientEduList.add(patientEduData);
        jsonData.setPatientEduList(patientEduList);
        jsonData.setDoctorName(CachedSession.getDoctorName(this));
        jsonData.setExtAdvice("");
        
        List<String> patientCids = new ArrayList<String>();
        patientCids.add(getIntent().getStringExtra("patientCid"));
        jsonData.setPatientCids(patientCids);
        jsonData.setImUserName(singleChatId);
        jsonData.setImGroupUuid(groupId);
        // The article list holds only this one article. The request uses sendType 1, the cached
        // doctor cid and name, and an empty extAdvice.
        jsonData.setSendType(1);
        patientEduSendReqBean.setJsonData(jsonData);
        // A new handler is created for each send, so its callbacks close progressDialog rather
        // than the collect dialog.
        PatientEduPresenter patientEduPresenter = new PatientEduPresenter(this, new SendResultHandler());
        patientEduPresenter.launchPatientEdu(getClass().getName(), patientEduSendReqBean);
    }

    /**
     * Callbacks for the send request. The success, error and failure paths dismiss progressDialog,
     * and only success broadcasts and closes screens.
     */
    public class SendResultHandler extends com.melnovik.cimd.ui.workbench.activitys.callback.PatientEduCallbacks {
        /**
         * 推送成功后执行操作
         * 
         * @param result
         */
        @Override
        public void onSendSuccess(PatientEduSendResBean.ResultJson result) {
            progressDialog.dismiss();
            // The "patientEduSend" broadcast carries the article under the "patientEdus" key for
            // any registered receiver.
            Intent intent = new Intent("patientEduSend");
            intent.putExtra("patientEdus", patientEduData);
            sendBroadcast(intent);
            Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), new MToast.Callback() {
                @Override
                public void finished() {
                    // Runs after the success toast ends. It finishes each
                    // WorkBenchPatientEduActivity on the application stack, matched by comparing
                    // class name with that class's TAG, and then finishes this activity.
                    Stack<BaseActivity> stack = CttqApplication.getInstance().getActivityStack();
                    for (int i = 0; i < stack.size(); i++) {
                        if (WorkBenchPatientEduActivity.TAG.equals(stack.get(i).getClass().getName())) {
                            stack.get(i).finish();
                        }
                    }
                    PatientEduEssayDetail.this.finish();
                }
            });
        }

        /**
         * 推送失败之后的操作 可查看errStatus,errmsg获取原因
         */
        @Override
        public void onSendError(int errStatus, String errMsg) {
            progressDialog.dismiss();
        }

        @Override
        public void onFail(String error) {
            progressDialog.dismiss();
        }

        @Override
        public void onSysFail(int code, String message) {

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patientedu_detail_layout;
    }

    @Override
    protected int getTitleResId() {
        // Returns no title resource; the title text is set directly in initView.
        return 0;
    }

}
