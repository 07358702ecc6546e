/*
 * Lets the user type an 11-digit patient phone number, asks the server whether that number is
 * already in use, and acts on the answer. initView reads the "from" and "caseCid" extras, submit
 * sends a phone check through CaseAddPhoneRequest, and the CaseAddPhoneCallback reports back to
 * onCheckPhoneResult, which stores returnType for later use. A free number goes back to the caller
 * through setResult, while a used one opens one of two dialogs whose confirm can send a merge
 * request that is answered in onMergeCaseResult. Throughout, whether "from" equals ADD_TYPE
 * chooses between the add-patient flow and the edit flow.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.requests.CaseAddPhoneRequest;
import com.melnovik.cimd.ui.course.activitys.callbacks.ResultCallback;
import com.melnovik.cimd.ui.course.beans.request.CaseAddPhoneReqBean;
import com.melnovik.cimd.ui.course.beans.request.MergeCaseReqBean;
import com.melnovik.cimd.ui.course.beans.response.CaseAddPhoneResBean;
import com.melnovik.cimd.ui.course.beans.response.MergeCaseResBean;
import com.melnovik.cimd.ui.patient.BasePatientFragment;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Stack;

/**
 * Action(新增患者输入手机号界面)
 * <p/>
 */
@NBSInstrumented
public class CaseAddPhoneActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    private String tag = CaseAddPhoneActivity.class.getName();

    public static String ADD_TYPE = "add";
    /**
     * Message code the merge response must carry for onMergeCaseResult to treat the merge as done;
     * any other code shows a failure alert.
     */
    private static String SUCCESS_CODE = "BS376";

    @Bind(R.id.cannelBtn)
    TextView cannelBtn;
    @Bind(R.id.saveBtn)
    TextView saveBtn;
    @Bind(R.id.patientPhoneEdt)
    EditText patientPhoneEdt;


    /**
     * 返回枚举
     * 1 手机号不存在，可以添加
     * 2 手机号存在，要弹出对话框提示(你可以到病例中查找)
     * 3 手机号存在，要弹出对话框提示(填写的手机号与某某重合，是否继续操作)
     */
    int returnType;

    //病程cid
    String caseCid = "";
    //标识从哪个页面进入
    String from = ADD_TYPE;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_case_addphone_layout;
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ButterKnife.bind(this);

        // Focus goes to the phone field at once, and the watcher and editor-action listener
        // registered here drive the save button state and the keyboard submit.
        patientPhoneEdt.requestFocus();
        patientPhoneEdt.addTextChangedListener(this);
        patientPhoneEdt.setOnEditorActionListener(this);

        // If the intent has no "from" extra, this sets from to null and replaces the ADD_TYPE
        // default, so every ADD_TYPE.equals(from) check then takes the edit branch.
        from = getIntent().getStringExtra("from");
        // caseCid likewise becomes null when the extra is absent; it is only read when a merge
        // request is built.
        caseCid = getIntent().getStringExtra("caseCid");
    }

    @Override
    @OnClick({R.id.cannelBtn, R.id.saveBtn})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.saveBtn:
                submit();
                break;

            case R.id.cannelBtn:
                hideSoftInput();
                // Finishing after a 50 ms delay gives the keyboard hide request a moment to take
                // effect before the window closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 50);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 网络请求检测是否重复手机号码
     */
    private void submit() {
        // Every callback method of CaseAddPhoneCallback closes the progress dialog opened here,
        // whether the check succeeds or fails.
        showProgressDialog();

        CaseAddPhoneRequest request = new CaseAddPhoneRequest(CaseAddPhoneActivity.this, new CaseAddPhoneCallback());
        CaseAddPhoneReqBean bean = new CaseAddPhoneReqBean();
        CaseAddPhoneReqBean.JsonDataBean jsonDataBean = new CaseAddPhoneReqBean.JsonDataBean();

        jsonDataBean.setAccountCid(CachedSession.getAccountCid(this));
        jsonDataBean.setAccountType(AppConstants.ACCOUNT_TYPE);
        jsonDataBean.setCellPhone(patientPhoneEdt.getText().toString());
        //标识从哪个流程过来
        if (ADD_TYPE.equals(from)) {
            jsonDataBean.setC("0");
        } else {
            jsonDataBean.setC("1");
        }

        bean.setJsonData(jsonDataBean);
        request.checkPhone(tag, bean);
    }

    /**
     * 关闭软键盘事件
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(patientPhoneEdt.getWindowToken(), 0);
        }

    }

    /**
     * A fresh instance is passed with each request, both phone checks and merges, so this one
     * class handles both kinds of response; each handler first closes the progress dialog.
     */
    public class CaseAddPhoneCallback extends ResultCallback {


        @Override
        public void onFail(String failString) {
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int sysFail, String failReason) {
            dismissProgressDialog();
        }

        @Override
        public void onCheckPhoneResult(CaseAddPhoneResBean bean) {
            dismissProgressDialog();
            // returnType is kept in the activity field because a merge request built later from a
            // dialog sends it back as text; for example, 3 becomes "3".
            returnType = bean.getResultJson().getData().getReturnType();
            // Only the values 1 to 3 are handled; any other value leaves the screen open with the
            // progress dialog closed.
            switch (returnType) {
                case 1:
                    // Case 1 means the number is free, so it goes back to the caller with isFinish
                    // false, and AddNewMedicalCasesActivity.phoneRequestCode is passed as the
                    // result code rather than RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("phone", patientPhoneEdt.getText().toString());
                    intent.putExtra("isFinish", false);
                    setResult(AddNewMedicalCasesActivity.phoneRequestCode, intent);
                    finish();
                    break;
                case 2:
                    showPhoneUsedDialog(bean.getResultJson().getData().getPatientName());
                    break;
                case 3:
                    showPhoneSameDialog(bean.getResultJson().getData().getPatientName());
                    break;
            }

        }

        @Override
        public void onMergeCaseResult(MergeCaseResBean mergeCaseResBean) {
            dismissProgressDialog();
            if (SUCCESS_CODE.equals(mergeCaseResBean.getResultJson().getMsgCode())) {

                // In the add flow the caller gets isFinish true, which tells it that it should
                // close as well.
                if (ADD_TYPE.equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", true);
                    setResult(AddNewMedicalCasesActivity.phoneRequestCode, intent);
                    finish();
                } else {
                    // In the edit flow this walks the application's activity stack and finishes
                    // every entry whose class name matches the disease course screen, the basic
                    // condition screen or this screen, which closes this activity along with them.
                    Stack<BaseActivity> baseActivityStack = CttqApplication.getInstance().getActivityStack();
                    for (int i = 0; i < baseActivityStack.size(); i++) {
                        if ("com.melnovik.cimd.ui.course.activitys.PatientCourseOfDiseaseActivity".equals(baseActivityStack.get(i).getClass().getName())) {
                            baseActivityStack.get(i).finish();
                        } else if ("com.melnovik.cimd.ui.course.activitys.BasicDiseaseConditionActivity".equals(baseActivityStack.get(i).getClass().getName())) {
                            baseActivityStack.get(i).finish();
                        } else if ("com.melnovik.cimd.ui.course.activitys.CaseAddPhoneActivity".equals(baseActivityStack.get(i).getClass().getName())) {
                            baseActivityStack.get(i).finish();
                        }
                    }
                }
                // The refresh broadcast goes out after either branch, so receivers of
                // BasePatientFragment.REFRESH_ACTION can reload after the merge.
                Intent intent = new Intent(BasePatientFragment.REFRESH_ACTION);
                sendBroadcast(intent);
            } else {
                Alert.getInstance(CaseAddPhoneActivity.this).showFailure("操作失败");
            }
        }

    }


    /**
     * 点击键盘上右下角的按钮 执行的操作
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's done key submits only when exactly 11 characters are entered, which
        // matches the save button rule; returning false reports the action as not consumed.
        if (actionId == EditorInfo.IME_ACTION_DONE && patientPhoneEdt.getText().length() == 11) {
            submit();
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Save is enabled only at exactly 11 characters: 10 or 12 characters turn it grey and
        // unclickable, and 11 turns it blue and clickable.
        if (s.length() == 11) {
            saveBtn.setTextColor(getResources().getColor(R.color.color_00aff0));
            saveBtn.setClickable(true);
        } else {
            saveBtn.setTextColor(getResources().getColor(R.color.color_ccd1d9));
            saveBtn.setClickable(false);
        }
    }

    /**
     * 弹出手机号存在对话框
     *
     * @param name 使用该手机号的患者姓名
     */
    private void showPhoneUsedDialog(final String name) {

        // Shown for returnType 2. In the add flow the dialog only informs, and confirm sends the
        // user back to the caller with isFinish true; in the edit flow it asks whether to change
        // the number, and confirm merges this case into the existing patient's case.
        DialogUtils.showAlertDialog(this, new AlertDialogCallback(this) {
            @Override
            public String getTitleText() {
                return ADD_TYPE.equals(from) ? "此手机号已被使用" : "确定要修改吗？";
            }

            @Override
            public String getCancelText() {
                // Outside the add flow, the base callback's default button texts are kept.
                return ADD_TYPE.equals(from) ? "我知道了" : super.getCancelText();
            }

            @Override
            public String getConfirmText() {
                return ADD_TYPE.equals(from) ? "去病例库" : super.getConfirmText();
            }

            @Override
            public String getContentText() {
                return ADD_TYPE.equals(from) ? "此手机号被" + name + "患者使用\n您可以直接在病例库中找到他" : "此手机号被" + name + "患者使用,修改\n后所有信息将合并到他的病程中";
            }

            @Override
            public void onConfirm() {
                if (ADD_TYPE.equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", true);
                    setResult(AddNewMedicalCasesActivity.phoneRequestCode, intent);
                    finish();
                } else {
                    showProgressDialog();

                    CaseAddPhoneRequest request = new CaseAddPhoneRequest(CaseAddPhoneActivity.this, new CaseAddPhoneCallback());
                    MergeCaseReqBean bean = new MergeCaseReqBean();
                    MergeCaseReqBean.JsonDataBean jsonDataBean = new MergeCaseReqBean.JsonDataBean();

                    jsonDataBean.setCellPhone(patientPhoneEdt.getText().toString());
                    // This dialog is only opened for returnType 2, so "2" is what gets sent here.
                    jsonDataBean.setReturnType(returnType + "");
                    jsonDataBean.setCaseCid(caseCid);

                    bean.setJsonData(jsonDataBean);
                    request.mergeCase(tag, bean);
                }

            }
        });

    }

    /**
     * 弹出手机号存在与某某重合对话框
     *
     * @param currentName 手机号相同的患者姓名
     */
    private void showPhoneSameDialog(final String currentName) {

        // Shown for returnType 3. In both flows, confirm sends a merge request with the phone, "3"
        // and caseCid, and the answer arrives in onMergeCaseResult.
        DialogUtils.showAlertDialog(this, new AlertDialogCallback(this) {
            @Override
            public String getTitleText() {
                return ADD_TYPE.equals(from) ? "确定要添加吗？" : "确定要修改吗？";
            }

            @Override
            public String getContentText() {
                return ADD_TYPE.equals(from) ? "该手机号与" + currentName + "患者相同,\n添加后将建立你们的报到关系" : "该手机号与" + currentName + "患者相同,添加后将建立你们的报到关系,并将所有信息合并到他的病程中";
            }

            @Override
            public void onConfirm() {
                showProgressDialog();

                CaseAddPhoneRequest request = new CaseAddPhoneRequest(CaseAddPhoneActivity.this, new CaseAddPhoneCallback());
                MergeCaseReqBean bean = new MergeCaseReqBean();
                MergeCaseReqBean.JsonDataBean jsonDataBean = new MergeCaseReqBean.JsonDataBean();

                jsonDataBean.setCellPhone(patientPhoneEdt.getText().toString());
                jsonDataBean.setReturnType(returnType + "");
                jsonDataBean.setCaseCid(caseCid);

                bean.setJsonData(jsonDataBean);
                request.mergeCase(tag, bean);
            }
        });

    }
}
