/*
 * Lets the signed-in user open the password and phone-number screens, switch accounts, and bind or
 * unbind WeChat login. On creation it loads the user profile, and a non-empty WeChat id in that
 * profile marks the account as bound and colours the status label. Binding goes through a confirm
 * dialog and then ShareSDK authorization. The listener callbacks become Messages for the handler,
 * which then sends a bind request carrying the returned union id. Unbinding sends the stored id
 * with operate type 2, and both requests end in BindResultCallback, which sets isBound and the
 * label from the server's message code.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.UserInfoPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.UserInfoCallBack;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.AccountNumberPresenter;
import com.melnovik.cimd.ui.personalcenter.activitys.listener.BindResultListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.AccountNumberReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.AccountNumberRespBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.WmallDataBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述: 修改账号管理
 */
@NBSInstrumented
public class AccountNumberActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Holds this activity, assigned first in onCreate so that the presenters, dialogs and ShareSDK
     * initialisation that follow all receive it.
     */
    private Context activityContext;
    /**
     * tag is the simple class name and is passed as the request tag to both presenters.
     * webchatOpenId starts empty, is filled from the loaded profile or from the platform's
     * "unionid" after authorization, and is then sent by requestBindAccount.
     */
    private String tag, webchatOpenId = "";
    /**
     * Created in initListeners; every bind and unbind result comes back through
     * BindResultCallback.
     */
    private AccountNumberPresenter presenter;

    @ViewInject(R.id.updatePwdLayout)
    private LinearLayout updatePwdLayout;
    //手机
    @ViewInject(R.id.phoneNumLayout)
    private LinearLayout phoneNumLayout;
    @ViewInject(R.id.phoneNumTxt)
    private TextView phoneNumTxt;
    //登录
    @ViewInject(R.id.weChat_loginLayout)
    private LinearLayout weChatLoginLayout;
    @ViewInject(R.id.editLogin)
    private Button editLogin;
    @ViewInject(R.id.loginTxt)
    private TextView loginTxt;
    //判断登录是否绑定
    private Boolean isBound = false;

    private UserInfo userInfo;

    /**
     * 1 when the handler starts a bind after authorization succeeds, 2 when the unbind dialog is
     * confirmed; it must be assigned before requestBindAccount reads it.
     */
    private int operateType;

    /**
     * Created last in onCreate; each non-null profile delivered to UserInfoCallback is saved
     * through it.
     */
    UserInfoStore userInfoStore;

    @ViewInject(R.id.back)
    private LinearLayout backLayout2;

    /**
     * True from the moment the authorization dialog is shown until that dialog is cancelled or the
     * timer clears it after 3000 ms. While it is true, taps on the WeChat row open no further
     * dialog. It is written both from the UI thread and from the Timer's thread.
     */
    private boolean isCooldown = false;

    /**
     * The most recently scheduled reset timer, kept so that startCooldown can cancel a reset that
     * is still pending.
     */
    private Timer cooldownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        // ShareSDK is initialised here so that it is ready before any confirm in the authorization
        // dialog calls ShareSDK.getPlatform.
        ShareSDK.initSDK(activityContext);
        setTitleText("账号管理");
        tag = AccountNumberActivity.class.getSimpleName();

        // initListeners must run first because it creates the presenter that bind requests use;
        // loadUserInfo then fetches the profile whose WeChat id sets the initial bound state.
        initListeners();
        loadUserInfo();

        userInfoStore = new UserInfoStore(activityContext);
    }

    private void initListeners() {
        presenter = new AccountNumberPresenter(activityContext,
                new BindResultCallback());

        phoneNumLayout.setOnClickListener(this);
        updatePwdLayout.setOnClickListener(this);
        weChatLoginLayout.setOnClickListener(this);
        backLayout2.setOnClickListener(this);
        editLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The trace engine's enter and exit calls bracket the switch, and every case breaks so
        // that the exit call is reached.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            //手机
            case R.id.updatePwdLayout:
                startActivity(new Intent(activityContext, ForgetPwdActivity.class));
                break;
            case R.id.phoneNumLayout:
                startActivity(new Intent(activityContext, UpdatePhoneActivity.class));
                break;
            case R.id.weChat_loginLayout:
                //绑定 or 解绑
                if (isBound) {
                    showUnbindDialog();
                } else {
                    if (isPackageInstalled(activityContext, "com.tencent.mm")) {

                        if (!isCooldown) {
                            //授权登录
                            showWechatAuthDialog();
                            isCooldown = true;
                        }
                        // The 3000 ms reset is scheduled even when the tap was ignored, and it
                        // replaces any reset still pending.
                        startCooldown();
                    } else {
                        showWechatNotInstalledDialog();
                    }
                }
                break;
            case R.id.editLogin:  //切换账号
                // Hides the switch button, opens the login screen, and then logs the current
                // session out through the application object.
                editLogin.setVisibility(View.GONE);
                startActivity(new Intent(this, LoginActivity.class));
                CttqApplication.getInstance().logout(activityContext);
                break;
            case R.id.back:
                backToLauncher();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Cancels any pending reset, then schedules a new one that clears isCooldown after 3000 ms and
     * cancels its own timer. For example, a tap at 0 ms shows the dialog and sets a reset for 3000
     * ms. A second tap at 2000 ms is ignored but moves the reset to 5000 ms.
     */
    public void startCooldown() {
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
        }
        // A new Timer is made on every call because a java.util.Timer that has been cancelled
        // cannot schedule tasks again; the local final copy lets the task cancel its own timer.
        final Timer timer = new Timer();
        cooldownTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isCooldown = false;
                timer.cancel();
            }
        }, 3000);
    }

    /**
     * Shown when WeChat is not installed; confirming opens the app-market details page for the
     * WeChat package, and cancelling only closes the dialog.
     */
    private void showWechatNotInstalledDialog() {
        DialogUtils.showConfirmDialog(activityContext, new AlertDialogCallback(activityContext) {

            @Override
            public String getMessage() {
                return "尚未安装微信\n无法使用微信登录";
            }

            @Override
            public String getCancelText() {
                return "知道了";
            }

            @Override
            public String getConfirmText() {
                return "安装微信";
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                try {
                    // The market: URI needs an installed store app to handle it; if startActivity
                    // throws because none can, the catch shows a toast instead of crashing.
                    Uri uri = Uri.parse("market://details?id=" + "com.tencent.mm");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AccountNumberActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(AccountNumberActivity.this.context, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Confirming starts ShareSDK authorization with this activity as the listener, so the outcome
     * returns through onComplete, onError or onCancel. Cancelling clears isCooldown at once, so
     * the next tap works without waiting for the timer.
     */
    private void showWechatAuthDialog() {

        DialogUtils.showConfirmDialog(activityContext, new AlertDialogCallback(activityContext) {

            @Override
            public String getMessage() {
                return "\n「安康云-专业版」想要打开「微信」\n";
            }

            @Override
            public String getCancelText() {
                return "取消";
            }

            @Override
            public String getConfirmText() {
                return "打开";
            }

            @Override
            public void onCancel() {
                isCooldown = false;
            }

            @Override
            public void onConfirm() {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.setPlatformActionListener(AccountNumberActivity.this);
                plat.authorize();
            }
        });
    }

    /**
     * Confirming sends an unbind request with operate type 2, carrying the webchatOpenId loaded
     * with the profile; cancelling changes nothing.
     */
    private void showUnbindDialog() {

        DialogUtils.showTwoButtonDialog(activityContext, new AlertDialogCallback(activityContext) {

            @Override
            public String getMessage() {
                return "解除后将无法使用微信登录此账号";
            }

            @Override
            public String getTitle() {
                return "解除绑定";
            }

            @Override
            public String getCancelText() {
                return "暂不解除";
            }

            @Override
            public String getConfirmText() {
                return "解除绑定";
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onConfirm() {
                operateType = 2;
                requestBindAccount();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a number changed on the phone screen shows up when the
        // user comes back here.
        phoneNumTxt.setText(CachedSession.getAccount(activityContext));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_number;
    }


    /**
     * 判断当前手机是否安装了某款应用
     *
     * @param context
     * @param packageName 应用包名
     * @return 是否已安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // Collects the package name of every installed package and tests membership. If the system
        // returns a null list, the name list stays empty and the result is false.
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }


    /**
     * Created without an explicit Looper while the activity's fields are initialised, so it runs
     * on the main thread. It moves ShareSDK listener results there before views are touched, and
     * it dispatches on arg1: 1 for completion, 2 for error, 3 for cancel.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1: {// 成功
                    Platform platform = (Platform) msg.obj;
                    platform.getDb().getUserName(); // 获取用户名字
                    platform.getDb().getUserIcon(); // 获取用户头像

                    // The platform database's "unionid" entry becomes the id that the bind request
                    // sends.
                    webchatOpenId = platform.getDb().get("unionid");

                    operateType = 1;
                    requestBindAccount();
                }
                break;
                case 2: {// 失败
                    // On error no request is sent and the label is left as it was; only the cancel
                    // case below resets the label to not bound.
                    isBound = false;
                    Toast.makeText(activityContext, "登录失败", Toast.LENGTH_SHORT).show();
                }
                break;
                case 3: { // 取消授权登录
                    isBound = false;
                    loginTxt.setText("未绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                    Toast.makeText(activityContext, "取消授权登录", Toast.LENGTH_SHORT).show();
                }
                break;
                default:
                    break;
            }
        }

    };
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Wraps the platform in a message with arg1 = 1 and the action code in arg2, so the
        // handler can read its database on the main thread.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        if (platform.getName().equals(Wechat.NAME)) {

        }
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Posts arg1 = 2 with the throwable as obj; the handler only shows a login-failed toast.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Posts arg1 = 3, which makes the handler reset the label and show a toast saying
        // authorization was cancelled.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        handler.sendMessage(msg);
    }

    /**
     * 描述: 加载微信登录信息
     */
    public void loadUserInfo() {
        // Each call builds a new UserInfoPresenter, and the result arrives in UserInfoCallback.
        new UserInfoPresenter(activityContext, new UserInfoCallback()).requestUserInfo(tag);
    }


    /**
     * Sets the bound state from the loaded profile. A failure only shows an alert, leaving isBound
     * at its current value, which is false on first load.
     */
    private class UserInfoCallback implements UserInfoCallBack {

        @Override
        public void onUserInfo(UserInfo userInfo) {

            AccountNumberActivity.this.userInfo = userInfo;

            // A null profile changes nothing: it is not saved, webchatOpenId keeps its value, and
            // the label is not touched.
            if (AccountNumberActivity.this.userInfo != null) {
                AccountNumberActivity.this.userInfoStore.saveUserInfo(AccountNumberActivity.this.userInfo);
                webchatOpenId = AccountNumberActivity.this.userInfo.getWebchatOpenId();


                // Bound means a non-null, non-empty id. A profile with null or "" gives the
                // not-bound text in the warning colour.
                if (webchatOpenId != null && webchatOpenId.length() > 0) {
                    isBound = true;
                    loginTxt.setText("已绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
                } else {
                    isBound = false;
                    loginTxt.setText("未绑定");
                    loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                }
            }
        }

        @Override
        public void onWmallData(List<WmallDataBean> wmallLogin) {
        }

        @Override
        public void onFail(String message) {
            Alert.getInstance(context).showFailure(getResources()
                    .getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int exceptionCode, String message) {
            Alert.getInstance(context).showFailure(getResources()
                    .getString(R.string.operate_failed_operate_later));
        }
    }

    /**
     * 描述: 微信绑定请求
     */
    private void requestBindAccount() {
        // Shows the progress dialog that every BindResultCallback method dismisses. The request
        // holds the cached account, the ACCOUNT_TYPE constant and the current webchatOpenId and
        // operateType, so both fields must already be set.
        showProgressDialog();
        AccountNumberReqBean accountNumberReqBean = new AccountNumberReqBean();
        AccountNumberReqBean.JsonDataBean jsonDataBean = accountNumberReqBean.new JsonDataBean();
        jsonDataBean.setAccount(CachedSession.getAccount(activityContext));
        jsonDataBean.setAccountType(AppConstants.ACCOUNT_TYPE);
        jsonDataBean.setWebchatOpenId(webchatOpenId);
        jsonDataBean.setOperateType(operateType);
        accountNumberReqBean.setJsonData(jsonDataBean);
        presenter.bindAccount(activityContext, tag, accountNumberReqBean);
    }

    /**
     * Maps the server's message code to isBound and the label. The bind and unbind success and
     * failure codes each set the matching state. The code for an id already bound to another phone
     * number leaves the account unbound and shows a one-button notice.
     */
    public class BindResultCallback implements BindResultListener {

        @Override
        public void onSuccess(AccountNumberRespBean baseRespBean) {
            // Dismissed before the code is examined, so the dialog closes even when the code
            // matches no branch; such a code leaves the state unchanged.
            dismissProgressDialog();

            String msgCode = baseRespBean.getResultJson().getMsgCode();
            //绑定成功
            if (msgCode.equals("BS394")) {
                isBound = true;
                loginTxt.setText("已绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
                Alert.getInstance(activityContext).showSuccess("绑定成功");
                //绑定失败
            } else if (msgCode.equals("BE301")) {
                isBound = false;
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                Alert.getInstance(activityContext).showFailure("绑定失败");
                //解绑成功
            } else if (msgCode.equals("BS395")) {
                isBound = false;
                Alert.getInstance(activityContext).showSuccess("解绑成功");
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                //解绑失败
            } else if (msgCode.equals("BE302")) {
                isBound = true;
                Alert.getInstance(activityContext).showFailure("解绑失败");
                loginTxt.setText("已绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
            }
            //微信已经绑定过其他账号
            else if (msgCode.equals("BE304")) {
                isBound = false;
                loginTxt.setText("未绑定");
                loginTxt.setTextColor(getResources().getColor(R.color.color_DA4800));
                DialogUtils.showOneButtonDialog(activityContext,
                        new AlertDialogCallback(activityContext) {
                            @Override
                            public String getMessage() {
                                return "绑定失败\n该微信已绑定其他手机号";
                            }

                            @Override
                            public String getConfirmText() {
                                return "好的";
                            }

                            @Override
                            public void onConfirm() {
                            }
                        });

            }
        }

        @Override
        public void onFail(String message) {
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getResources()
                    .getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int exceptionCode, String message) {
            // A system failure is handled the same way, but with the "operation failed" message.
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getResources()
                    .getString(R.string.operate_failed_operate_later));
        }
    }
}
