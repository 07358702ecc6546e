/*
 * Abstract base activity for the app's screens: onCreate sets a shared container layout, then
 * initView fills its header and content areas from layout ids that subclasses supply through
 * chains of overridable getters, and injects views with ViewUtils. Header clicks and the back key
 * run through one back flow, controlled by the static showBackWarning flag that a web page can set
 * through the JavaScript interface. The class also keeps two replaceable dialog slots, logs into
 * the chat server after app login, shows or hides a live button from stored account data, and runs
 * a free phone call through a presenter whose callbacks close the progress dialog. Each instance
 * is added to CttqApplication's activity stack in onCreate and handed back to it in onDestroy.
 */
package com.melnovik.cimd.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.ViewUtils;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.course.activitys.presenter.FreePhoneCallPresenter;
import com.melnovik.cimd.ui.course.activitys.callback.FreePhoneCallCallback;
import com.melnovik.cimd.ui.course.beans.request.FreePhoneCallReqBean;
import com.melnovik.cimd.ui.course.beans.response.FreePhoneCallResBean;
import com.melnovik.cimd.ui.office.activitys.InquiryingPatientActivity;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ToastUtil;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.phonecall.dialog.PhoneCallDialogCallback;
import com.melnovik.cimd.utils.phonecall.dialog.PhoneCallDialogManager;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.CustomWebView;
import com.melnovik.common.util.wantu_ali.GetTokenService;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.Stack;

/**
 * 基类
 */
@NBSInstrumented
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, CustomWebView.CommonJavascriptInterface {

    /**
     * Used as the log tag and as the request tag passed to the free phone call presenter.
     */
    private final static String TAG = BaseActivity.class.getSimpleName();

    /**
     * Static, so one value is shared by every instance: a web page sets it through
     * isShowBackWarning, handleBack reads it, and it is reset to false whenever a back actually
     * proceeds.
     */
    public static  boolean showBackWarning = false;

    /**
     * Holder in the base container that the header is inflated into; initView also stores it as
     * titleBar.
     */
    protected LinearLayout headLayout;

    /**
     * Holder in the base container for the subclass content layout.
     */
    protected LinearLayout containerLayout;

    /**
     * 标题栏右侧直播按钮
     */
    protected ImageView liveImageView;

    /**
     * 是否显示标题栏右侧直播按钮,默认为true
     */
    protected boolean liveEnabled = true;

    /**
     * backLayout, backBtnImageView, titleView, rightButton and rootLayout are looked up only when
     * the header is layout_default_head, so they stay null for any other header or none.
     */
    protected LinearLayout backLayout;

    protected ImageView backBtnImageView;

    protected TextView titleView;

    protected Button rightButton;

    //整个标题布局，现在用来换色
    protected RelativeLayout rootLayout;

    /**
     * The three activity context aliases and appContext are assigned in onCreate, so they are null
     * before super.onCreate finishes in a subclass.
     */
    protected Context context = null;

    /** 其他写法中的上下文名称，与context相同 */
    protected Context activityContext = null;

    protected Context mContext = null;

    protected Context appContext = null;

    /** 子类关闭登录要求、启动检查时置为false */
    protected boolean needLogin = true;

    /** 为false时返回键交给onBackClicked处理 */
    protected boolean defaultBackEnabled = true;

    /** 标题栏 */
    protected View titleBar;

    protected boolean checkEnabled = true;

    protected boolean defaultFeatureEnabled = true;

    protected boolean enableBaseBehavior = true;

    /**
     * Two independent dialog slots: each show call replaces its slot and each dismiss call clears
     * it, so closing one never closes the other.
     */
    private LoadingDialogManager loadingDialog;

    private LoadingDialogManager progressDialog;

    /**
     * 免费拨打电话
     */
    private FreePhoneCallPresenter freePhoneCallPresenter;

    /**
     * 是否是后台推送Push,
     */
    boolean isFromPush = false;

    /**
     * The order matters: the content view is set before initView because initView looks up the
     * base container ids, and the presenter is created last with the already assigned context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting scaledDensity to density makes sp sizes render like dp, ignoring the user's font
        // scale setting.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;// 去除系统缩放字体的影响
        CommonConstants.setConfig(this);
        context = this;
        activityContext = this;
        mContext = this;
        appContext = getApplicationContext();
        // The application's activity stack is what loginEaseMob scans for LoginActivity and what
        // backToLauncher finishes from.
        CttqApplication.getInstance().addActivity(this);
        // 判断是否是后台推送Push
        isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        // activity_base_container supplies iv_live, layout_headview and layout_container, which
        // initView requires.
        setContentView(R.layout.activity_base_container);
        initView(savedInstanceState);
        freePhoneCallPresenter = new FreePhoneCallPresenter(context, new FreePhoneCallListener());

    }

    /**
     * Subclasses override this only together with a call to super, since the header fields, the
     * live button and the view injection are all set up here.
     */
    protected void initView(Bundle savedInstanceState) {
        // The live button lives in the base container, so it exists even when the header is
        // hidden.
        liveImageView = (ImageView) findViewById(R.id.iv_live);
        liveImageView.setOnClickListener(new InquiryButtonListener());
        headLayout = (LinearLayout) findViewById(R.id.layout_headview);
        titleBar = headLayout;
        // A head layout id of 0 (or below, as -1) hides the header, and backLayout, titleView, rightButton and
        // rootLayout then stay null. setTitle, setTitleText, setTitleColor, setRightBtnTextColor
        // and setBackBtnBackground do not check for null; the right-button text and visibility
        // setters do.
        if (getHeadLayoutId() > 0) {
            View head_view = getLayoutInflater().inflate(getHeadLayoutId(), null);
            headLayout.addView(head_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only layout_default_head is wired here; any other header layout is inflated but
            // leaves every header field null and no click listener set.
            switch (getHeadLayoutId()) {
                case R.layout.layout_default_head:
                    backLayout = (LinearLayout) findViewById(R.id.back);
                    backLayout.setOnClickListener(this);
                    backBtnImageView = (ImageView) findViewById(R.id.backBtnImageView);
                    titleView = (TextView) findViewById(R.id.title);
                    rightButton = (Button) findViewById(R.id.right_btn);
                    rightButton.setOnClickListener(this);
                    rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
                    // A title resource is applied only when getTitleResId is nonzero; otherwise
                    // the title text stays as the layout defines it.
                    if (getTitleResId() != 0) {
                        setTitle(getTitleResId());
                    }
                    break;
                default:
                    break;
            }
        } else {
            headLayout.setVisibility(View.GONE);
        }
        containerLayout = (LinearLayout) findViewById(R.id.layout_container);
        // When both content getters return 0 the container is hidden and the activity shows only
        // the header.
        if (getContentLayoutId() != 0) {
            View content_view = getLayoutInflater().inflate(getContentLayoutId(), null);
            containerLayout.addView(content_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            containerLayout.setVisibility(View.GONE);
        }
        //ViewUtils进行view和事件注入，对findViewById以及setonclick方法的简化
        ViewUtils.inject(this);
    }

    /**
     * The header id is resolved through getHeadLayoutId, getTitleLayoutId, getHeaderLayoutId and
     * getHeaderMode, and overriding any link changes the result; for example getHeaderMode
     * returning 0 makes getHeaderLayoutId return 0, and initView then hides the header.
     */
    protected int getHeadLayoutId() {
        return getTitleLayoutId();
    }

    /** 标题栏布局（旧写法），默认为layout_default_head，0为无标题栏 */
    protected int getTitleLayoutId() {
        return getHeaderLayoutId();
    }

    protected int getHeaderLayoutId() {
        return getHeaderMode() == 0 ? 0 : R.layout.layout_default_head;
    }

    /** 标题栏模式，0为无标题栏 */
    protected int getHeaderMode() {
        return 1;
    }

    /** 设置标题栏模式，0为无标题栏（同getHeaderMode） */
    public void setTitleBarMode(int mode) {
        // Only changes visibility; it does not inflate a header, so with mode 0 at creation a
        // later nonzero mode shows an empty holder.
        headLayout.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    /** 标题栏右侧菜单布局（旧写法），0为无 */
    protected int getMenuLayoutId() {
        return 0;
    }

    /** 标题文字资源，0为不设置 */
    protected int getTitleResId() {
        return 0;
    }

    protected int getContentLayoutId() {
        // getLayoutId wins when nonzero; for example getLayoutId 0 and getLayoutResId R.layout.x
        // gives R.layout.x, and both 0 gives 0, which hides the container.
        return getLayoutId() != 0 ? getLayoutId() : getLayoutResId();
    }

    /** 内容布局（旧写法） */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 设置标题栏右侧字体颜色
     * 使用帮助invoking parseColor("#ffffff")
     *
     * @param parseColor parseColor
     */
    public void setRightBtnTextColor(int parseColor){
        rightButton.setTextColor(parseColor);
    }

    /**
     * 设置标题栏的背景颜色
     * 使用帮助invoking parseColor("#ffffff")
     *
     * @param parseColor parseColor
     */
    @Override
    public void setTitleColor(int parseColor){
        // Overrides Activity.setTitleColor to paint the header background instead of the title
        // text.
        rootLayout.setBackgroundColor(parseColor);
    }

    /**
     * 设置标题栏左侧返回按钮背景
     *
     * @param backResource backResource
     */
    public void setBackBtnBackground(int backResource){
        backBtnImageView.setBackgroundResource(backResource);
    }

    /**
     * 设置标题栏
     *
     * @param resId the resource identifier of the string resource to be
     *              drawn
     */
    @Override
    public void setTitle(int resId) {
        // Overrides Activity.setTitle so the text goes into the header's title view rather than
        // the window title.
        titleView.setText(getResources().getString(resId));
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    /**
     * 设置标题栏
     * @param title 标题文字
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题栏右侧按钮
     *
     * @param resId the resource identifier of the string resource to be
     *              drawn
     */
    public void setRightBtnText(int resId) {
        if (rightButton != null) {
            rightButton.setText(getResources().getString(resId));
        }
    }

    /**
     * 设置标题栏右侧按钮
     *
     * @param resId 按钮文字
     */
    public void setRightBtnText(String resId) {
        if (rightButton != null) {
            rightButton.setText(resId);
        }
    }

    /**
     * 标题内部按钮事件处理
     *
     * @param v 所点击的View
     */
    @Override
    public void onClick(View v) {
        // The trace engine enter and exit calls bracket every click; only the back area and the
        // right button get this listener in initView.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.right_btn:
                onRightBtnClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置标题栏左侧返回按钮可见性
     * @param visible visible个属性为View.
     */
    public void setBackVisibility(int visible) {
        if (backLayout != null) {
            backLayout.setVisibility(visible);
        }
    }

    /**
     * 设置标题栏的右侧按钮的可见性
     * @param visible visible个属性为View.
     */
    public void setRightBtnVisibility(int visible) {
        if (rightButton != null) {
            rightButton.setVisibility(visible);
        }
    }

    /**
     * @return 返回标题栏右侧按钮
     */
    public Button getRightButton() {
        return rightButton;
    }

    /**
     * 返回
     */
    protected void backToLauncher() {
        // Finishes the activity that CttqApplication reports as current, then checks whether any
        // activity is left.
        if (CttqApplication.getInstance().currentActivity() != null) {
            CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
        }
        // A screen opened from a push may have no activity under it, so when none remains the
        // app's launch intent is started to avoid simply exiting.
        if (isFromPush && CttqApplication.getInstance().currentActivity() == null) {
            Intent launcher = CttqApplication.getInstance().getPackageManager()
                    .getLaunchIntentForPackage(CttqApplication.getInstance().getPackageName());
            CttqApplication.getInstance().startActivity(launcher);
        }
    }

    /**
     * 右按钮事件函数
     */
    protected void onRightBtnClick() {
        // By default the right button does nothing more than call showCancelPopup, which is empty
        // until a subclass overrides it.
        showCancelPopup();
    }

    /** 右按钮的取消弹窗（问诊页） */
    protected void showCancelPopup() {
    }

    /** defaultBackEnabled为false时的返回处理 */
    protected void onBackClicked() {
    }

    // -----------------------------------------内部公用方法区--------------------------------------------

    /**
     * 新的无进度条提示
     */
    public LoadingDialogManager showProgressDialog() {
        return showProgressDialog("");
    }

    /**
     * 新的进度条提示
     */
    public LoadingDialogManager showLoadingDialog() {
        return showLoadingDialog("");
    }

    /**
     * 新的进度条提示，无进度
     *
     * @param content 提示内容
     */
    protected LoadingDialogManager showProgressDialog(String content) {
        // Any dialog still in the slot is closed first so the replaced reference never leaves an
        // open dialog behind.
        dismissProgressDialog();
        // An activity embedded in a parent activity shows its dialog through the parent's window.
        if (this.getParent() != null) {
            progressDialog = new LoadingDialogManager(this.getParent());
        } else {
            progressDialog = new LoadingDialogManager(this);
        }
        // Each call dismisses any dialog still shown, then creates a new one and replaces the
        // field, so dismissProgressDialog closes it.
        progressDialog.show(content);
        return progressDialog;
    }

    /**
     * 新的进度条提示
     *
     * @param content 提示内容
     */
    protected LoadingDialogManager showLoadingDialog(String content) {
        dismissLoadingDialog();
        if (this.getParent() != null) {
            loadingDialog = new LoadingDialogManager(this.getParent());
        } else {
            loadingDialog = new LoadingDialogManager(this);
        }
        loadingDialog.show(content);
        return loadingDialog;
    }

    /**
     * 消除加载Dialog
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** 旧写法的加载提示，同showProgressDialog/dismissProgressDialog（登录成功后loginEaseMob关闭它） */
    public void showLoading() {
        // These older names map to the progress slot, not the loading slot, so
        // dismissLoadingDialog does not close what showLoading opened.
        showProgressDialog();
    }

    public void dismissLoading() {
        dismissProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    /** 旧写法的标题栏设置 */
    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setRightText(int resId) {
        setRightBtnText(resId);
    }

    public void setRightText(String text) {
        setRightBtnText(text);
    }

    public void setRightButtonText(int resId) {
        setRightBtnText(resId);
    }

    public void setRightVisibility(int visible) {
        setRightBtnVisibility(visible);
    }

    public void setRightButtonVisibility(int visible) {
        setRightBtnVisibility(visible);
    }

    /** 登录成功后登录聊天服务器并进入首页 */
    protected void onLoginSuccess(Context context) {
        // Chat login is the last step after app login; its callbacks open the home screen and
        // finish this activity.
        loginEaseMob(context);
    }

    /** 初始化数据未成功时提示 */
    protected void handleInitFailure(Context context) {
        Alert.getInstance(context).showFailure(getString(R.string.network_error_operate_later));
    }

    /**
     * 消除进度条
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 提示信息
     */
    protected void showMessage(String message) {
        // Embedded activities show the toast through their parent, as the dialog methods do.
        if (this.getParent() != null) {
            ToastUtil.showToast(this.getParent(), message, true);
        } else {
            ToastUtil.showToast(this, message, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of addActivity in onCreate, keeping the application's activity stack in step
        // with live activities.
        CttqApplication.getInstance().finishActivity(this);
    }

    /**
     * 登陆环信聊天服务器
     */
    public void loginEaseMob(final Context context) {
        // Logs in with the IM user name and password cached in CachedSession; both callbacks mark
        // the account logged in, open HomeFragmentActivity and finish login screens, and only
        // success sets the IM login flag and loads chat data.
        EMChatManager.getInstance().login(CachedSession.getImUserName(context), CachedSession.getImPassword(context), new EMCallBack() {
            @Override
            public void onSuccess() {
                // The success callback is posted to the UI thread because it dismisses a dialog
                // and starts activities.
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CMLog.e("main", "登陆聊天服务器成功");
                        dismissProgressDialog();
                        // Groups and conversations are loaded before the message service starts.
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                        CttqApplication.getInstance().startMsgService();
                        AccountCidProvider account = new AccountCidProvider(context);
                        account.setLogin(true);
                        account.setFirstLogin(false);
                        account.setImLogin(true);
                        startActivity(new Intent(context, HomeFragmentActivity.class));
                        // Any LoginActivity still in the stack is finished, matched by class name
                        // against LoginActivity.CLASS_NAME, so back from home does not return to
                        // login.
                        Stack<BaseActivity> stacks = CttqApplication.getInstance().getActivityStack();
                        for (int i = 0; i < stacks.size(); i++) {
                            if (LoginActivity.CLASS_NAME.equals(stacks.get(i).getClass().getName())) {
                                stacks.get(i).finish();
                            }
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int pro, String message) {
                CMLog.d("main", pro + ":" + message);
            }

            @Override
            public void onError(int code, String message) {
                // On failure the app still proceeds to home, with the IM login flag false, and
                // skips loading groups, conversations and the message service.
                dismissProgressDialog();
                CMLog.e("main", "登陆聊天服务器失败！" + message);
                AccountCidProvider account = new AccountCidProvider(context);
                account.setLogin(true);
                account.setFirstLogin(false);
                account.setImLogin(false);
                startActivity(new Intent(context, HomeFragmentActivity.class));
                Stack<BaseActivity> stacks = CttqApplication.getInstance().getActivityStack();
                for (int i = 0; i < stacks.size(); i++) {
                    if (LoginActivity.CLASS_NAME.equals(stacks.get(i).getClass().getName())) {
                        stacks.get(i).finish();
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        // The page name sent to StatService is the header title; pages with no title view or an
        // empty title are not reported, and onResume applies the same test for the start event.
        if (titleView != null && !StringUtil.isEmpty(titleView.getText().toString())) {
            StatService.onPageEnd(this, titleView.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, with the same effect as in onCreate.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;// 去除系统缩放字体的影响
        JPushInterface.onResume(this);
        if (titleView != null && !StringUtil.isEmpty(titleView.getText().toString())) {
            StatService.onPageStart(this, titleView.getText().toString());
        }
        // Rechecked on each resume because the stored live info may change while another screen is
        // in front.
        updateLiveVisibility();
    }

    /**
     * 诊室已开启：显示直播按钮
     */
    public void onOfficeOpened() {
        updateLiveVisibility();
    }

    /**
     * 刷新直播显示状态或隐藏状态
     */
    public void updateLiveVisibility() {
        // Three cases: live disabled hides the button; non-empty stored live info shows it;
        // otherwise it is hidden, and with no live button nothing changes.
        try {
            if(!liveEnabled && liveImageView != null){
                liveImageView.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(new AccountCidProvider(this).getLiveInfo()) && liveImageView != null) {
                liveImageView.setVisibility(View.VISIBLE);
            } else if (liveImageView != null) {
                liveImageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception from reading the account data shows a restart hint and is logged,
            // leaving the button as it was.
            Alert.getInstance(context).showFailure("请重启重试");
            CMLog.e("showLive", e.getMessage());
        }
    }

    /**
     * 开启TokenService
     */
    public void startTokenService() {
        // The request carries a fixed account, a random timestamp and a digest that is the MD5 of
        // account, timestamp, device id, app code and a fixed suffix, passed to the service as
        // JSON under reqJson.
        Intent intent = new Intent(this, GetTokenService.class);
        BaseRequestBean reqbean = new BaseRequestBean();
        reqbean.setAccount("00000000000");
        reqbean.setTs(StringUtil.getRandomNum());
        reqbean.setDigest(new MD5Util().getMD5ofStr(reqbean.getAccount() + reqbean.getTs() + reqbean.getImeiuuid() + reqbean.getAppCode() + "aabbcc112233"));
        intent.putExtra("reqJson", GsonHelp.objectToJsonString(reqbean));
        startService(intent);
    }

    /**
     * Registers a receiver that only this app's own broadcasts reach; other apps can't send to it.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // A signature permission (manifest): only apps signed as this one hold it.
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 关闭TokenService
     */
    public void stopTokenService() {
        // Stops the same service component that startTokenService started.
        Intent intent = new Intent(this, GetTokenService.class);
        stopService(intent);
    }

    /**
     * PhoneConnect拨打电话Dialog
     */
    protected void showPhoneConnectDialog(final PatientInfo info) {

        // A null patient logs an error and shows no dialog.
        if (info == null) {
            CMLog.e(TAG, "showPhoneConnectDialog patientInfoForIntent is null.");
            return;
        }

        PhoneCallDialogManager.getInstance(context).showCallDialog(context, new PhoneCallDialogCallback(context) {
            @Override
            public String getPhoto() {
                return info.getPhoto();
            }

            @Override
            public String getName() {
                // A null name is shown as an empty string; the description is always empty.
                return info.getPatientName() == null ? "" : info.getPatientName();
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public void onCall() {
                // The call dialog is closed before the request so that the progress dialog
                // replaces it on screen.
                Dialog dialog = PhoneCallDialogManager.getInstance(BaseActivity.this.context).getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The caller is the logged-in user's cached phone and the callee is the patient's
                // cell phone.
                BaseActivity.this.makeFreePhoneCall(CachedSession.getUserPhone(BaseActivity.this.context), info.getCellPhone());
            }
        });
    }

    /**
     * 免费拨打电话
     *
     * @param caller 主叫号码
     * @param callee 被叫号码
     */
    private void makeFreePhoneCall(String caller, String callee) {
        // Wraps both numbers in the request bean's JsonData, sends it through the presenter
        // created in onCreate, then shows the progress dialog that the listener closes on each
        // outcome.
        FreePhoneCallReqBean reqBean = new FreePhoneCallReqBean();
        FreePhoneCallReqBean.JsonData jsonData = new FreePhoneCallReqBean.JsonData();
        jsonData.setCaller(caller);
        jsonData.setCallee(callee);
        reqBean.setJsonData(jsonData);
        freePhoneCallPresenter.requestFreePhoneCall(TAG, reqBean);
        showProgressDialog();
    }

    /**
     * 免费拨打电话GSON返回解析内部类
     */
    class FreePhoneCallListener extends FreePhoneCallCallback {

        @Override
        public void onSuccess(FreePhoneCallResBean resBean) {
            // The progress dialog is closed first on every outcome, before any result dialog or
            // alert.
            dismissProgressDialog();
            super.onSuccess(resBean);
            // flag becomes true only when the response, its resultJson and its data are all
            // non-null; then the fixed display number dialog is shown, and any missing level falls
            // through to the failure alert.
            boolean flag = false;
            if (resBean != null) {
                FreePhoneCallResBean.ResultJsonBean resultJson = resBean.getResultJson();
                if (resultJson != null) {
                    FreePhoneCallResBean.ResultJsonBean.DataBean data = resultJson.getData();
                    if (data != null) {
                        PhoneCallDialogManager.getInstance(BaseActivity.this.context).showFixedDisplayDialog(BaseActivity.this.context, null, data.getFixedDisplay());
                        flag = true;
                    }
                }
            }
            if (!flag) {
                Alert.getInstance(BaseActivity.this.context).showFailure("操作失败");
            }
        }

        @Override
        public void onFail(String msg) {
            dismissProgressDialog();
            Alert.getInstance(BaseActivity.this.context).showFailure("操作失败");
        }

        @Override
        public void onSysFail(int errCode, String msg) {
            dismissProgressDialog();
            Alert.getInstance(BaseActivity.this.context).showFailure("操作失败");
        }
    }

     /**
     * 直播按钮点击，进入问诊患者页面
     */
    @NBSInstrumented
    class InquiryButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            Bundle bundle = new Bundle();
            OfficeListBean.ClinicDateList bean = OfficeUtils.loadClinicDateList(BaseActivity.this);
            // Missing clinic data hides the button and shows a restart hint; the exit trace call
            // is repeated here so the early return keeps enter and exit paired.
            if (bean == null) {
                liveImageView.setVisibility(View.GONE);
                Alert.getInstance(context).showFailure(getResources().getString(R.string.get_office_data_error_reboot_app_string));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            bundle.putSerializable("officeinfo", bean);
            // The cause list is put in the bundle as a Serializable alongside the whole clinic
            // bean.
            bundle.putSerializable("causeList", (Serializable) bean.getCauseList());
            Intent intent = new Intent(getApplicationContext(), InquiryingPatientActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 拦截返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed to goBack, so the system back behaviour never
        // runs unless a subclass overrides this.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 返回（旧写法，子类可重写） */
    protected void goBack() {
        // Both the header back area and the back key arrive here, so overriding goBack changes
        // both.
        handleBack();
    }

    /**
     * With defaultBackEnabled false the subclass's onBackClicked handles everything; otherwise a
     * pending warning asks for confirmation and only a confirm leaves, while without a warning the
     * screen leaves at once.
     */
    private void handleBack() {
        if (!defaultBackEnabled) {
            onBackClicked();
            return;
        }
        if (showBackWarning) {
            DialogUtils.showConfirmDialog(this, new AlertDialogCallback(this) {
                @Override
                public String getMessage() {
                    return "返回后当前内容将不保存\n确定要返回么？";
                }

                @Override
                public void onConfirm() {
                    // Cleared before leaving so the next screen does not inherit the warning.
                    showBackWarning =false;
                    backToLauncher();
                }
            });
        } else {
            showBackWarning =false;
            backToLauncher();
        }
    }

    @Override
    @JavascriptInterface
    public void gotoAppPage(int code, String jsonData) {
        // The page code and JSON payload are put as the extras pageCode and jsonData on an intent
        // that is sent as a broadcast.
        Intent intent = new Intent();
        CMLog.e("codecodecodecodecode", "code" + code);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("pageCode", code);
        sendBroadcast(intent);
    }

    @Override
    @JavascriptInterface
    public void isShowBackWarning(boolean isShowBackWarning){
        CMLog.e(TAG,""+isShowBackWarning);
        // Writes the static flag, so a page's choice also applies to back presses in other
        // activities until a back clears it.
        showBackWarning =isShowBackWarning ;
    }
}
