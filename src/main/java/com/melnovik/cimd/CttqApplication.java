/*
 * Initializes app-wide services when the process starts and tracks the open pages in a stack.
 * onCreate stores the singleton, then sets up the request queue, image loader, error messages, the
 * initAlibabaSDK setup, JPush and the chat connection listener, and starts the message service
 * when the preferences say the user is logged in. addActivity pushes pages, finishActivity removes
 * and finishes them, and the accessors read the top of that shared stack. logout clears the login
 * flags and every listed CachedSession field, logs out of chat and finishes each tracked page.
 */
package com.melnovik.cimd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChatManager;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.service.CttqMsgService;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.connection.ChatConnectionManager;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.ElapsedTimer;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ErrorMessages;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.network.RequestQueueHandler;
import com.melnovik.common.util.CommonConstants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用入口：初始化网络队列、图片加载、错误信息、上传与推送，并管理页面栈
 */
public class CttqApplication extends Application {

    /**
     * Assigned in onCreate and null before that, so getInstance is only useful once
     * Application.onCreate has run.
     */
    private static CttqApplication instance;

    /**
     * Pages are kept in the order they were added, and the last one counts as the current page;
     * within this class, entries leave only through finishActivity.
     */
    private final Stack<BaseActivity> activityStack = new Stack<BaseActivity>();

    /** 当前诊室列表 */
    private final List<OfficeListBean.ClinicDateList> itemList = new ArrayList<OfficeListBean.ClinicDateList>();

    public static CttqApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, so any of them that calls getInstance already
        // gets this object.
        instance = this;
        RequestQueueHandler.getInstance().init(this);
        ImageLoader.getInstance().init(ImageUploadHelper.createImageLoaderConfig(this));
        ErrorMessages.preload(this);
        CommonConstants.initAlibabaSDK(this);
        JPushInterface.init(this);
        // 环信连接监听（账号冲突时向服务器校验登录）
        ChatConnectionManager.getInstance().registerConnectionListener();
        // 已登录时启动消息服务
        if (new UserPrefs(this).isLogin()) {
            startMsgService();
        }
    }

    /** 启动消息服务：聊天事件转为通知、联系人更新与诊室广播 */
    public void startMsgService() {
        startService(new Intent(this, CttqMsgService.class));
    }

    /** 页面入栈 */
    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    /** 结束并移出指定页面 */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The page is removed even if it is already finishing, and finish() is called only
            // when it is not, so it is not finished twice.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 栈顶页面，栈空时为null */
    public BaseActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * This and the next two accessors are aliases of currentActivity and return the same top page,
     * or null when the stack is empty.
     */
    public BaseActivity getCurrentActivity() {
        return currentActivity();
    }

    public BaseActivity getTopActivity() {
        return currentActivity();
    }

    public Context getCurrentContext() {
        return currentActivity();
    }

    /**
     * Returns the live stack itself, so any change a caller makes through it alters the tracked
     * pages.
     */
    public Stack<BaseActivity> getActivityStack() {
        return activityStack;
    }

    public List<BaseActivity> getActivities() {
        return activityStack;
    }

    /**
     * Returns the live list shared by every caller; nothing in this class adds items to it.
     */
    public List<OfficeListBean.ClinicDateList> getItemList() {
        return itemList;
    }

    /** 诊室计时器 */
    public ElapsedTimer getElapsedTimer() {
        return ElapsedTimer.getInstance();
    }

    /**
     * 退出登录：清除登录状态与缓存账号，退出聊天服务器，结束所有页面
     */
    public void logout(Context context) {
        UserPrefs prefs = new UserPrefs(context);
        prefs.setLogin(false);
        prefs.setHxLogin(false);
        CachedSession.loggedIn = false;
        CachedSession.account = null;
        CachedSession.nickname = null;
        CachedSession.userCid = null;
        CachedSession.imUserName = null;
        CachedSession.imPassword = null;
        CachedSession.avatar = null;
        EMChatManager.getInstance().logout();
        // Iterates over a copy because finishActivity removes from activityStack, and changing the
        // Vector while iterating it directly would throw ConcurrentModificationException.
        for (BaseActivity activity : new ArrayList<BaseActivity>(activityStack)) {
            finishActivity(activity);
        }
    }
}
