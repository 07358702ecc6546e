/*
 * Binds a phone number to the wechat union id passed in the Intent, then logs the user in. A code
 * request validates the phone, sends the verification code and starts the countdown on the code
 * button. Confirm validates the phone and the code, shows progress and loads the wechat head
 * image. A loaded bitmap is saved to the head picture directory and uploaded, and the resulting
 * URL, or "" on any failure, goes to bindAccount. LoginCallback routes the server's message code:
 * the success codes store the account in onLoginSuccess and start the chat login, while other
 * codes dismiss progress and show an error.
 */
package com.melnovik.cimd.ui.accountmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.presenter.BindLoginRequest;
import com.melnovik.cimd.ui.accountmanage.activitys.account.CountdownThread;
import com.melnovik.cimd.ui.accountmanage.activitys.presenter.VerifyCodeRequest;
import com.melnovik.cimd.ui.accountmanage.activitys.view.BindAccountView;
import com.melnovik.cimd.ui.accountmanage.activitys.view.LoginResponseCallback;
import com.melnovik.cimd.ui.accountmanage.beans.request.BindAccountLoginReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetVerifyCodeReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.LoginResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.HttpUtils;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.wantu_ali.FileUploadUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述:绑定微信号界面
 */
@NBSInstrumented
public class BindAccountActivity extends BaseActivity implements View.OnClickListener, BindAccountView {

    @ViewInject(R.id.bind_phone_edt)
    private EditText phoneEdit;

    @ViewInject(R.id.bind_sms_verification_edt)
    private EditText smsCodeEdit;

    @ViewInject(R.id.bind_getsms_iv)
    private TextView getSmsText;

    @ViewInject(R.id.bind_account_confirm_btn)
    private Button confirmButton;

    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.login_error_hint_tv)
    private TextView errorHintText;

    private Context ctx;

    private String tag;

    /**
     * 验证码请求实体对象
     */
    private GetVerifyCodeReqBean verifyCodeRequest;

    /**
     * 微信用户的Union Id
     */
    private String webchatUnionId = "";

    /**
     * 微信用户的头像
     */
    private String wechatHeadImg = "";

    /**
     * Fixed when the activity is constructed, so saveBitmap and the upload both refer to the same
     * file name.
     */
    private String wechatHeadImgName = System.currentTimeMillis()+"_wechatimghead";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // getStringExtra replaces the "" defaults, and it yields null for any extra that is
        // absent.
        if (data != null) {
            webchatUnionId = data.getStringExtra("webchatUnionId");
            wechatHeadImg = data.getStringExtra("wechatHeadImg");
        }
        liveEnabled = false;
        // Both calls touch injected views; initData also fills the phone field before any click
        // can read it.
        initData();
        initListeners();
    }

    private void initListeners() {
        getSmsText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_account;
    }

    private void initData() {
        ctx = this;
        tag = BindAccountActivity.class.getSimpleName();
        titleText.setText(getResources().getString(R.string.bind_account_tips_str));
        // Prefill priority is the cached logged-in account, then the "user_account" extra, then
        // the phone stored by AccountCidProvider.
        if (CachedSession.isLoggedIn(ctx)) {
            phoneEdit.setText(CachedSession.getSavedAccount(ctx));
        } else {
            String phone = getIntent().getStringExtra("user_account");
            if (phone != null) {
                phoneEdit.setText(phone);
            } else {
                phoneEdit.setText(new AccountCidProvider(ctx).getPhone());
            }
        }
    }


    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // A new CountdownThread is created and started for each code request, using getSmsText and
        // the two colors.
        CountdownThread buttonCountDown = new CountdownThread(getSmsText, getResources().getColor(R.color.color_00AFF0),
                getResources().getColor(R.color.common_inputdivider_color));
        buttonCountDown.start();
    }

    /**
     * 校验输入的合法性
     *
     * @return
     */
    private boolean checkInput() {
        // The first failing check writes its message and the method returns false. Example: a
        // 10-character phone fails the length check before the code is looked at; an 11-character
        // phone with the code "12345" fails the 6-character code check.
        boolean isOk = false;
        if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
            errorHintText.setText(getResources().getString(R.string.forgetpwd_phone_error_string));
        } else if (phoneEdit.getText().toString().length() != 11) {
            errorHintText.setText(getResources().getString(R.string.forgetpwd_phonemunerror_string));
        } else if (StringUtil.isEmpty(smsCodeEdit.getText().toString())) {
            errorHintText.setText(getResources().getString(R.string.forgetpwd_sms_verification_error_string));
        } else if (smsCodeEdit.getText().toString().length() != 6) {
            errorHintText.setText(getResources().getString(R.string.forgetpwd_sms_error_string));
        } else {
            errorHintText.setText("");
            isOk = true;
        }
        return isOk;
    }




    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // The code button repeats only the phone checks. Each early return calls onClickEventExit
        // itself because the call at the end of the method is skipped.
        switch (v.getId()) {
            case R.id.bind_getsms_iv:
                if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
                    errorHintText.setText(getResources().getString(R.string.forgetpwd_phone_error_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (phoneEdit.getText().toString().length() != 11) {
                    errorHintText.setText(getResources().getString(R.string.forgetpwd_phonemunerror_string));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!HttpUtils.isNetworkConnected(ctx)) {
                    Alert.getInstance(context).showFailure(getResources().getString(R.string.network_error_operate_later));
                    NBSEventTraceEngine.onClickEventExit();
                    return;

                }
                errorHintText.setText("");
                sendVerifyCode();
                // The countdown starts right after the request is sent, without waiting for a
                // response.
                startCountDown();
                break;
            case R.id.bind_account_confirm_btn:
                if (checkInput()) {
                    if (!HttpUtils.isNetworkConnected(ctx)) {
                        Alert.getInstance(context).showFailure(getResources().getString(R.string.network_error_operate_later));
                        NBSEventTraceEngine.onClickEventExit();
                        return;

                    }
                    showProgressDialog();
                    // Binding is not started here; it happens in the image load or upload
                    // callbacks once the photo URL (or "") is known.
                    loadWechatHeadImage();
                }

                break;
        }


        // Runs for every click after the switch, including both handled buttons.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 绑定微信登录
     */
    private void bindAccount(String image) {
        BindAccountLoginReqBean req = new BindAccountLoginReqBean();
        BindAccountLoginReqBean.JsonData jsonData = new BindAccountLoginReqBean.JsonData();
        jsonData.setAccount(phoneEdit.getText().toString());
        jsonData.setVerifyCode(smsCodeEdit.getText().toString());
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        jsonData.setWebchatUnionId(webchatUnionId);
        jsonData.setLoginType(3);//标识微信联合登录
        // image is either the uploaded photo URL or "" when loading, saving or uploading did not
        // yield one.
        jsonData.setPhoto(image);
        req.setJsonData(jsonData);
        // The server's reply arrives in LoginCallback.onLoginResult, or in onFail or onSysFail.
        new BindLoginRequest(context, new LoginCallback()).execute(tag, req);
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The code request carries the phone twice: inside JsonData as the cell phone, and on the
        // outer bean as the account. Both are taken from the same field.
        verifyCodeRequest = new GetVerifyCodeReqBean();
        GetVerifyCodeReqBean.JsonData jsonData = verifyCodeRequest.new JsonData();
        jsonData.setCellPhone(phoneEdit.getText().toString());
        jsonData.setBizCode("user_register");
        verifyCodeRequest.setJsonData(jsonData);
        verifyCodeRequest.setAccount(phoneEdit.getText().toString());
        // This activity is passed as the BindAccountView that receives the request's view
        // callbacks.
        new VerifyCodeRequest(ctx, this).requestVerifyCode(tag, verifyCodeRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 关闭进度条
     */
    @Override
    public void hideLoading() {
        // Closes the same dialog that showProgressDialog opened on confirm.
        dismissProgressDialog();
    }

    /**
     * 登录成功后保存账号和用户信息
     */
    public void onLoginSuccess(UserInfo userInfo) {
        // Everything is stored locally and in the static CachedSession fields before the final chat
        // login call. Auto login is explicitly turned off for this account.
        AccountCidProvider accountCidProvider = new AccountCidProvider(ctx);
        accountCidProvider.setPhone(phoneEdit.getText().toString());
        accountCidProvider.setUserName(userInfo.getUserName());
        accountCidProvider.setLoggedIn(true);
        accountCidProvider.setAutoLogin(false);
        accountCidProvider.setCid(userInfo.getCid());
        CachedSession.userCid = userInfo.getCid();
        accountCidProvider.setInviteState(userInfo.getInviteState());
        accountCidProvider.setImUserName(userInfo.getImUserName());
        accountCidProvider.setImPassword(userInfo.getImPasswd());
        CachedSession.account = phoneEdit.getText().toString();
        UserInfoStore userInfoStore = new UserInfoStore(ctx);
        userInfoStore.saveUserInfo(userInfo);
        //登录环信
        loginEaseMob(ctx);
    }

    class LoginCallback extends LoginResponseCallback {

        @Override
        public void onLoginResult(LoginResBean loginResBean) {
            // Both success branches, BS394 and BS106, go to onLoginSuccess without dismissing the
            // progress dialog here; BS394 additionally shows a success toast. Every other branch
            // dismisses it.
            String msgCode = loginResBean.getResultJson().getMsgCode();

            if (msgCode.equals("BE303")) {
                dismissProgressDialog();
                // A cancelable one-button dialog asks the user to change the phone number;
                // onConfirm is empty, so confirming only closes the dialog.
                DialogUtils.showOneButtonDialog(ctx, new AlertDialogCallback(ctx) {
                    @Override
                    public String getTitle() {
                        return "该手机已绑定其他微信号";
                    }
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public boolean isCancelable() {
                        return true;
                    }

                    @Override
                    public String getContent() {
                        return "请更换手机号";
                    }

                    @Override
                    public String getConfirmText() {
                        return "好的";
                    }
                });
            } else if (msgCode.equals("BS394")) {//绑定微信号成功，进行登录
                Alert.getInstance(context).showSuccess("绑定成功");
                onLoginSuccess(loginResBean.getResultJson().getData());
            } else if (msgCode.equals("BE301")) {//绑定微信号失败
                dismissProgressDialog();
                Alert.getInstance(context).showFailure("绑定失败");
            }else if(msgCode.equals("BS106")) {
                onLoginSuccess(loginResBean.getResultJson().getData());
            }
            else {
                dismissProgressDialog();
                // Unrecognised codes are turned into text by ErrorMessages and shown inline rather
                // than as a toast.
                errorHintText.setText(ErrorMessages.getMessage(loginResBean.getResultJson().getMsgCode()));
            }

        }

        @Override
        public void onFail(String error) {
            // onFail shows the network-error message and onSysFail shows the generic
            // operation-failed one; both dismiss progress first.
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errCode, String error) {
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }
    }

    private void loadWechatHeadImage() {
        // The outcome is delivered to headImageLoadListener, whose callbacks alone decide whether
        // an upload happens before binding.
        ImageLoader.getInstance().loadImage(wechatHeadImg, headImageLoadListener);
    }

    /**
     * Callbacks with no bitmap call bindAccount(""), so binding continues without a photo. The
     * one that receives a bitmap saves it and uploads it instead.
     */
    ImageLoadingListener headImageLoadListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String arg0, View arg1) {

        }

        @Override
        public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
            bindAccount("");
        }

        @Override
        public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
            if (arg2 == null) {
                bindAccount("");
                return;
            }
            // The directory is emptied before the new file is written, because the upload below is
            // given the directory path and the file name.
            FileUtil.deleteDirectory(FileSystemManager.getWechatHeadPicPath(context));
            // If saving fails the exceptions are only printed, so the upload is still attempted.
            saveBitmap((FileSystemManager.getWechatHeadPicPath(context) + wechatHeadImgName), arg2);
            uploadHeadImage();
        }

        @Override
        public void onLoadingCancelled(String arg0, View arg1) {
            bindAccount("");
        }
    };

    /**
     * 保存头像信息到文件中
     *
     * @param filePath
     * @param bitmap
     */
    public void saveBitmap(String filePath, Bitmap bitmap) {
        try {
            File file = new File(filePath);
            FileOutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传头像图片
     */
    private void uploadHeadImage() {
        // The outcome goes to HeadUploadListener, which calls bindAccount in each of its terminal
        // callbacks.
        FileUploadUtils.uploadImage(FileSystemManager.getWechatHeadPicPath(context), true, new HeadUploadListener(), 0, 0,
                80, wechatHeadImgName, context);
    }

    class HeadUploadListener implements UploadListener {

        @Override
        public void onUploadCancelled(UploadTask task) {
            // A cancelled or failed upload still binds, just without a photo.
            dismissLoadingDialog();
            bindAccount("");
        }

        @Override
        public void onUploadComplete(UploadTask task) {
            // The URL from the upload result becomes the bind request's photo. The local copy is
            // deleted after the request is started, since nothing reads the file again.
            String imageUrl = task.getResult().url;
            CMLog.e("上传url成功",imageUrl);
            bindAccount(imageUrl);
            FileUtil.deleteDirectory(FileSystemManager.getWechatHeadPicPath(context));
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason errorMsg) {
            dismissLoadingDialog();
            CMLog.e("上传url失败","上传url失败");
            bindAccount("");
        }

        /**
         * Upload progress is ignored; only the terminal callbacks continue the bind flow.
         */
        @Override
        public void onUploading(UploadTask task) {
        }

    }
}
