/*
 * Lets a doctor turn an article link from the clipboard into a patient-education template. On
 * creation and on every resume, the screen shows a no-data tip if the clipboard is empty and the
 * form otherwise. Tapping stickupLinkBtn copies the clipboard text into linkET, and parseLink
 * fetches the page title through ParseHtmlTitle, fills titleET and enables the right-hand add
 * button. That button submits title and link through SurveyTemplateCollector.
 * SurveyCollectCallback then offers to view the new template or leave, broadcasting the change in
 * both cases.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants.ActionConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.presenter.SurveyTemplateCollector;
import com.melnovik.cimd.ui.workbench.activitys.listener.SurveyTemplateCollectListener;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateCollectReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateCollectResBean;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.htmlparse.ParseHtmlTitle;
import com.melnovik.common.util.htmlparse.ParseHtmlCallBack;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * 将粘贴板中的文章链接添加为患教模板
 */
@NBSInstrumented
public class PatientEduAddTemplateFromLinkActivity extends BaseActivity {

    /**
     * Tag for the CMLog entries written by the parse callbacks.
     */
    private static final String logTag = PatientEduAddTemplateFromLinkActivity.class.getName();

    /**
     * These fields are package-private because the view binder in this package assigns and clears
     * them directly.
     */
    @Bind(R.id.linkET)
    EditText linkET;

    @Bind(R.id.titleET)
    EditText titleET;

    @Bind(R.id.commonNoDataTxt)
    TextView commonNoDataTxt;

    @Bind(R.id.commonNoDataView)
    LinearLayout commonNoDataView;

    @Bind(R.id.noDataTipView)
    RelativeLayout noDataTipView;

    @Bind(R.id.pageViewLayout)
    LinearLayout pageViewLayout;

    @Bind(R.id.howto_clip_link_tv)
    TextView howtoClipLinkTv;

    @Bind(R.id.stickupLinkBtn)
    Button stickupLinkBtn;

    @Bind(R.id.stickupLinkLayout)
    RelativeLayout stickupLinkLayout;

    @Bind(R.id.articleTitleLayout)
    LinearLayout articleTitleLayout;


    /**
     * Holds the confirm dialog shown after a successful submission.
     */
    Dialog resultDialog;
    /**
     * Label of the right-hand title-bar button, applied once in initView.
     */
    private String rightBtnText = "添加";


    /**
     * Title from the last successful parse; it becomes the template title if titleET has been
     * emptied by the time the success dialog closes.
     */
    private String parsedTitle = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_addtemplate_fromlink_layout;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
        setTitleText("添加患教模板");
        setBackVisibility(View.VISIBLE);

        // The submit button starts grey and unclickable, and only the parse success path turns it
        // blue and clickable, so nothing can be submitted before a link has parsed.
        setRightBtnVisibility(View.VISIBLE);
        setRightBtnTextColor(getResources().getColor(R.color.color_E6E9ED));
        getRightButton().setClickable(false);
        setRightBtnText(rightBtnText);

        // The activity itself is the click listener; onClick picks the action by view id.
        howtoClipLinkTv.setOnClickListener(this);
        stickupLinkBtn.setOnClickListener(this);

        //linkET添加文本监听事件
        linkET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        commonNoDataTxt.setText("没有检测到粘贴板上有内容\n请先复制链接");

        // With an empty clipboard only the tip shows and the form is hidden; onResume repeats this
        // check, so text copied in another app is picked up when the user returns.
        if (StringUtil.isEmpty(getClipboardLink())) {
            commonNoDataView.setVisibility(View.VISIBLE);
            noDataTipView.setVisibility(View.VISIBLE);
            pageViewLayout.setVisibility(View.GONE);
        } else {
            commonNoDataView.setVisibility(View.GONE);
            noDataTipView.setVisibility(View.GONE);
            pageViewLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtil.isEmpty(getClipboardLink())) {
            commonNoDataView.setVisibility(View.VISIBLE);
            noDataTipView.setVisibility(View.VISIBLE);
            pageViewLayout.setVisibility(View.GONE);
        } else {
            commonNoDataView.setVisibility(View.GONE);
            noDataTipView.setVisibility(View.GONE);
            pageViewLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 获取粘贴板上的内容
     */
    private String getClipboardLink() {
        String content = null;

        // Only the first item of the primary clip is read; a clip item without text gives null
        // here.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context
                .CLIPBOARD_SERVICE);

        // 如果粘贴板对象存在，再进行以下操作
        if (cmb.hasPrimaryClip()) {
            // 从粘贴板对象中取出剪辑数据， 并取出对象中的数据并转型为 String
            CharSequence text = cmb.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                content = text.toString();
            }
        }

        // Empty text is turned into null, which is what lets the stickupLinkBtn branch rely on a
        // plain null check.
        if (StringUtil.isEmpty(content)) {
            return null;
        } else {
            return content;
        }
    }

    @Override
    public void onClick(View v) {
        // The NBSEventTraceEngine enter and exit calls bracket the whole handler; every branch,
        // including the early break, still reaches the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.howto_clip_link_tv:
                Intent intent = new Intent(this, PatientEduHowtoAddLinkIntroduction.class);
                startActivity(intent);
                break;
            case R.id.stickupLinkBtn:
                // With nothing on the clipboard the click is ignored; otherwise the link is shown,
                // the cursor is put at its end (a 40-character link leaves the selection at index
                // 40), and parsing starts.
                String link = getClipboardLink();
                if (link == null) {
                    break;
                }
                linkET.setText(link);
                int linkLen = link.length();
                linkET.setSelection(linkLen);
                parseLink();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onRightBtnClick() {
        // Only the title is checked here; the link is whatever linkET holds, normally filled by
        // stickupLinkBtn before a parse enabled this button.
        if (StringUtil.isEmpty(titleET.getText().toString())) {
            Alert.getInstance(this).showFailure("患教模板文章标题不能为空，请添加!");
        } else {
            addTemplateFromLink(titleET.getText().toString(), linkET.getText().toString());
        }

    }

    @Override
    protected void backToLauncher() {
        // With both fields empty there is nothing to lose, so the screen closes at once; otherwise
        // a confirm dialog warns that the input will be discarded, and finish runs only on
        // confirm.
        if (StringUtil.isEmpty(linkET.getText().toString()) && StringUtil.isEmpty(titleET.getText().toString())) {
            finish();
        } else {
            DialogUtils.showConfirmDialog(this, new AlertDialogCallback(this) {
                @Override
                public String getTitle() {
                    return "确定返回吗?";
                }

                @Override
                public String getMessage() {
                    return "返回后当前内容将不保存";
                }

                @Override
                public String getConfirmText() {
                    return "返回";
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
        }
    }



    /**
     * 解析链接
     */
    private void parseLink() {
        // The loading dialog is closed by parseSuccess(Map, String) and by parseFail.
        showLoadingDialog("链接解析中");
        // The int array asks the parser for key 1001, and the success callback reads the title
        // back from the map under that same key, so the two must stay in step.
        ParseHtmlTitle.getParseHtmlInstance().startParse(this, linkET.getText().toString(), new ParseHtmlCallBack() {
            @Override
            public void parseSuccess(String pageType, String pageShareLink) {

            }

            @Override
            public void parseSuccess(Map<Integer, String> titleMap, String content) {
                dismissLoadingDialog();
                // If the map lacks key 1001, get returns null, leaving the title field empty and
                // parsedTitle null.
                titleET.setText(titleMap.get(1001));
                parsedTitle = titleMap.get(1001);
                // On success, the paste area is swapped for the title editor and submission is
                // enabled.
                articleTitleLayout.setVisibility(View.VISIBLE);
                stickupLinkLayout.setVisibility(View.GONE);
                setRightBtnTextColor(getResources().getColor(R.color.color_00AFF0));
                getRightButton().setClickable(true);
                Alert.getInstance(PatientEduAddTemplateFromLinkActivity.this).showSuccess("解析成功");
                CMLog.e(logTag, titleMap.get(1001) + "");
            }

            @Override
            public void parseFail() {
                dismissLoadingDialog();
                // On failure, the title is cleared, the paste area comes back so another link can
                // be tried, and the submit button is disabled again.
                titleET.setText("");
                articleTitleLayout.setVisibility(View.GONE);
                stickupLinkLayout.setVisibility(View.VISIBLE);
                setRightBtnTextColor(getResources().getColor(R.color.color_E6E9ED));
                getRightButton().setClickable(false);
                Alert.getInstance(PatientEduAddTemplateFromLinkActivity.this).showFailure("解析失败，请检查链接是否正确");
                CMLog.e(logTag, "解析失败!");
            }
        }, new int[]{1001});

    }

    /**
     * 提交从链接添加的患教模板
     *
     * @param title 文章标题
     * @param link  文章链接
     */
    void addTemplateFromLink(String title, String link) {
        // Every SurveyCollectCallback method closes this progress dialog.
        showProgressDialog();
        // A new collector is made for each submission, with a fresh callback tied to this
        // activity.
        SurveyTemplateCollector surveyTpCollector = new SurveyTemplateCollector(this, new SurveyCollectCallback());
        SurveyTemplateCollectReqBean collectReqBean = new SurveyTemplateCollectReqBean();
        SurveyTemplateCollectReqBean.JsonData jsonData = new SurveyTemplateCollectReqBean.JsonData();
        // Fixed codes go with every link-based template, and the doctor is identified from the
        // cached session.
        jsonData.setAdviceSource(3);
        jsonData.setDoctorCid(CachedSession.getDoctorCid(this));
        jsonData.setDoctorAdviceType(1);
        jsonData.setOperateType(1);
        jsonData.setPatientEduTitle(title);
        jsonData.setPatientEduUrl(link);
        collectReqBean.setJsonData(jsonData);
        surveyTpCollector.collectTemplate(getClass().getName(), collectReqBean);

    }

    /**
     * Receives the outcome of collectTemplate. Every outcome closes both dialogs; only success
     * shows a result dialog, and the other outcomes leave the user on the form with the input
     * kept.
     */
    public class SurveyCollectCallback implements SurveyTemplateCollectListener {

        @Override
        public void onSuccess(final SurveyTemplateCollectResBean resBean) {
            dismissLoadingDialog();
            dismissProgressDialog();

            // Both choices broadcast PATIENT_EDU_TEMPLATE_CHANGED, build the same PEduData from
            // the response id, title and link, and finish; they differ only in where that data
            // goes.
            resultDialog = DialogUtils.showConfirmDialog(PatientEduAddTemplateFromLinkActivity.this, new AlertDialogCallback
                    (PatientEduAddTemplateFromLinkActivity.this) {

                @Override
                public void onDismiss() {
                    //暂不查看
                    sendBroadcast(new Intent(ActionConstants.PATIENT_EDU_TEMPLATE_CHANGED));
                    PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                    pEduData.setAdviceSource(1);
                    // The cid is set only when the response carries data; otherwise the PEduData
                    // is sent without it.
                    if (resBean.getResultJson().getData() != null) {
                        pEduData.setPatientEduCid(resBean.getResultJson().getData().getDoctorAdviceDetailCid());
                    }
                    // Falls back to parsedTitle when the user has cleared the title field.
                    if(StringUtil.isEmpty(titleET.getText().toString())){
                        pEduData.setPatientEduTitle(parsedTitle);
                    }else {
                        pEduData.setPatientEduTitle(titleET.getText().toString());
                    }

                    pEduData.setPatientEduUrl(linkET.getText().toString());
                    pEduData.setIsCollected(1);
                    Intent intent = new Intent(ActionConstants.PATIENT_EDU_TEMPLATE_ADDED);
                    intent.putExtra("pEduData", pEduData);
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void onConfirm() {
                    //立即查看
                    sendBroadcast(new Intent(ActionConstants.PATIENT_EDU_TEMPLATE_CHANGED));
                    Intent intent = new Intent(PatientEduAddTemplateFromLinkActivity.this, PatientEduEssayDetail.class);
                    PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                    pEduData.setAdviceSource(1);
                    if (resBean.getResultJson().getData() != null) {
                        pEduData.setPatientEduCid(resBean.getResultJson().getData().getDoctorAdviceDetailCid());
                    }
                    if(StringUtil.isEmpty(titleET.getText().toString())){
                        pEduData.setPatientEduTitle(parsedTitle);
                    }else {
                        pEduData.setPatientEduTitle(titleET.getText().toString());
                    }

                    pEduData.setPatientEduUrl(linkET.getText().toString());
                    pEduData.setIsCollected(1);
                    intent.putExtra("patientEduData", pEduData);
                    intent.putExtra("isFromWorkBench",true);
                    startActivity(intent);
                    finish();
                }


                @Override
                public String getMessage() {
                    return "是否立即查看新添加模板？";
                }

                @Override
                public String getTitle() {
                    return "添加成功";
                }

                @Override
                public String getCancelText() {
                    return "暂不";
                }

                @Override
                public String getConfirmText() {
                    return "查看";
                }
            });
        }

        @Override
        public void onError(int status, String desc) {
            dismissLoadingDialog();
            dismissProgressDialog();
        }

        @Override
        public void onFail(String desc) {
            dismissLoadingDialog();
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int status, String desc) {
            dismissLoadingDialog();
            dismissProgressDialog();
        }
    }
}
