/*
 * Splash screen that shows a cached or bundled welcome image with an animation, requests init data
 * and uploads phone info, then routes to the guide, login or home screen. Four flags gate
 * navigation: delayElapsed is set by a 3000 ms handler message, and versionChecked by
 * onAppVersionLoaded or onComplete. initDataLoaded is set by onInitDataLoaded or, after a network
 * error, from a saved earlier success, and shouldContinue is cleared by the back key. Each entry
 * point sets its flag and calls navigateNext only when all four hold, so whichever finishes last
 * triggers it.
 */
package com.melnovik.cimd.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.NewsUserPrefs;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.InitDataPresenter;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.InitDataListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.InitDataReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.InitDataBean;
import com.melnovik.cimd.ui.homepage.storage.LabelCacheDao;
import com.melnovik.cimd.ui.homepage.activitys.GuideActivity;
import com.melnovik.cimd.ui.homepage.beans.request.PhoneInfoReqBean;
import com.melnovik.cimd.ui.office.dao.CauseListDao;
import com.melnovik.cimd.ui.office.dao.ReplyListDao;
import com.melnovik.cimd.ui.course.dao.CourseProfileDao;
import com.melnovik.cimd.ui.course.dao.SelectedReactionDao;
import com.melnovik.cimd.ui.course.dao.SickReactionRequester;
import com.melnovik.cimd.ui.homepage.dao.SicknessKindCache;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.ChannelUtil;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;

/**
 * 启动画面
 *
 */
@SuppressLint("HandlerLeak")
public class WelcomeActivity extends BaseActivity implements InitDataListener{

	
	/**
	 * Set to this activity in setupSplash. The presenters, preferences, DAOs and dialogs use it,
	 * so it must be assigned before requestInitData runs.
	 */
	private Context context;
	
	/**
	 * Simple class name, used both as the request tag and as the log tag.
	 */
	private String className;
	
	@ViewInject(R.id.backImg)
	private ImageView backImageView;
	
	private Animation welcomeAnimation;
	
	/**
	 * 上次保存的版本号
	 */
	private int savedVersionCode = -1;
	
	/**
	 * 启动延时是否已结束
	 */
	private boolean delayElapsed = false;
	
	/**
	 * 版本校验是否已完成
	 */
	private boolean versionChecked = false;
	
	/**
	 * 初始化数据请求是否成功
	 */
	private boolean initDataLoaded = false;
	
	/**
	 * 是否继续
	 */
	private boolean shouldContinue = true;
	
	/**
	 * Receives one message 3000 ms after setupSplash, marking the minimum splash time as passed;
	 * navigation still waits for the other three flags.
	 */
	private Handler delayHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			delayElapsed = true;
			
			if(delayElapsed && versionChecked && shouldContinue && initDataLoaded){
			    
				navigateNext();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
		.withLocationServiceEnabled(true).start(this.getApplicationContext());
		checkEnabled = false;
		StatService.setSessionTimeOut(30);
		// 日志发送延迟间隔
		StatService.setLogSenderDelayed(0);
		// Statistics logs are sent on a time-interval strategy with interval value 1.
		StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
		StatService.setAppChannel(this, ChannelUtil.CURRENT_CHANNEL, true);
		Log.e("channel:", ChannelUtil.CURRENT_CHANNEL+"");
		setupSplash();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	
	/***
	 * 设置引导页面背景
	 * 
	 */
	private void setupSplash() {
		
		context = this;
		
		className = WelcomeActivity.class.getSimpleName();
		
		// The timer starts before either request goes out, so even a fast response has to wait for
		// this message.
		delayHandler.sendEmptyMessageDelayed(0, 3000);
		
		// Relies on the context field assigned above; the presenter is built with it.
		requestInitData();
		
		// The welcome image name comes from preferences. If that name is empty or its cached file
		// is missing, the bundled splash drawable is shown instead.
		if (!StringUtil.isEmpty(new UserPrefs(context).getWelcomeImg())) {
			String cacheImgFilePath = FileSystemManager.getCacheImgFilePath(this,new UserPrefs(context).getWelcomeImg());
			if(new File(cacheImgFilePath).exists()){
				Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(cacheImgFilePath);
				backImageView.setImageBitmap(bitmap);
			}else{
				backImageView.setImageResource(R.drawable.splash);
			}
		}else{
			backImageView.setImageResource(R.drawable.splash);
		}
		
		startSplashAnimation();
		
		// Sends app version, device model, OS release, version code and business type, with this
		// activity passed as the listener.
		requestPhoneInfo();
	}


	/**
	 * 发送手机信息
	 * 
	 * 
	 */
	void requestPhoneInfo() {
		try {

			PhoneInfoReqBean phoneInfoReqBean = new PhoneInfoReqBean();

			PhoneInfoReqBean.JsonData jsonData = phoneInfoReqBean.new JsonData();

			jsonData.setAppversion(StringUtil.getVersion(this));

			jsonData.setDeviceTypeCode(StringUtil.getModel());

			jsonData.setSysversion(StringUtil.getRelease());
			jsonData.setAppVersionCode(StringUtil.getVersionCode(this));
			jsonData.setAppBusiType(CommonConstants.DOCOTR_APPBUSITYPE);
			phoneInfoReqBean.setJsonData(jsonData);
			
			InitDataPresenter initDataPresenter = new InitDataPresenter(this, this);
			initDataPresenter.uploadPhoneInfo(className, phoneInfoReqBean);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *请求初始化数据
	 */
	void requestInitData(){
		try {
			InitDataReqBean initDataReqBean = new InitDataReqBean();
			InitDataReqBean.JsonData jsonData = initDataReqBean.new JsonData();
			initDataReqBean.setJsonData(jsonData);
			
			// Also called again from the retry dialog in onNetError, each time with a fresh
			// request bean.
			InitDataPresenter initDataPresenter = new InitDataPresenter(context, this);
			initDataPresenter.requestInitData(className, initDataReqBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void navigateNext() {
		//版本号与上次保存的一致时跳过引导页，否则进入引导页并保存当前版本号；
		//已登录时根据验证状态和初始化结果决定去向，未登录则进入登录页
		
		NewsUserPrefs newsUserPrefs = new NewsUserPrefs(this);
		
		// Holds the version code recorded when the guide was last shown. For example, a stored 12
		// with a current 13 sends the user to the guide and stores 13, so the next launch at 13
		// skips it.
		savedVersionCode = newsUserPrefs.getIsNewsUser();
		
		if(StringUtil.getVersionCode(this) == savedVersionCode){
			
			Intent intent=new Intent();
			
			if (CachedSession.isLoggedIn(this)) {
				// Visitor sessions go straight home without checking init success.
				if(CachedSession.isVisitor(this)){
					startActivity(new Intent(this, HomeFragmentActivity.class));
					finish();
	            }else{
	            	
	            	UserPrefs userPrefs=new UserPrefs(this);
	            	
	            	if(shouldContinue){
                		
	                	// Init success is read from preferences, so an earlier run's success lets
	                	// a logged-in user through; otherwise handleInitFailure takes over.
	                	if (!userPrefs.isInitSuccess()){
	            			
	                		 handleInitFailure(this);
	            			
	            		}else{
							
	            			startActivity(new Intent(this, HomeFragmentActivity.class));
							finish();
	            		}
                	}
	            }
	        }else{
	        	intent.setClass(this, LoginActivity.class);
	        	startActivity(intent);
	        	finish();
	        }
		}else{
			Intent intent=new Intent();
			intent.setClass(this, GuideActivity.class);
    		startActivity(intent);
    		// Recorded after starting the guide, so a later launch with the same version code goes
    		// to the login or home branch.
    		newsUserPrefs.setIsNewsUser(StringUtil.getVersionCode(this));
			finish();
		}
		
	}
	
	
	/***
	 * 开始封面动画
	 * 
	 */
	private void startSplashAnimation() {
		welcomeAnimation = AnimationUtils.loadAnimation(context, R.anim.welcome_alpha);
		backImageView.startAnimation(welcomeAnimation);
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Cleared so that no pending timer or callback navigates after the user presses back
			// on the splash.
			shouldContinue = false;
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected int getHeaderLayoutId() {
		return 0;
	}

	@Override
	public void onAppVersionLoaded(
			GetAppVersionResBean getAppVersionResBeanTemp) {

		// The response and its result JSON must be non-null. Only a missing data object is
		// handled, by resetting the update preferences to no new version with update type 0.
		GetAppVersionResBean.ResultJson.Data data = getAppVersionResBeanTemp.getResultJson().getData();

		if (null != data) {
			CMLog.e(className, "reqPhoneInfo and null != data");
			new UserPrefs(context).setHasNewVersion(data.getHaveNewVersion());
			new UserPrefs(context).setNewAppUrl(data.getDownloadUrl());
			new UserPrefs(context).setNewAppSize(data.getFileSize());
			new UserPrefs(context).setNewAppVersionName(data
					.getAppVersionName());
			new UserPrefs(context).setUpdateType(data.getUpdateType());
		} else {
			CMLog.e(className, "reqPhoneInfo and null == data");
			new UserPrefs(context).setHasNewVersion(0);
			new UserPrefs(context).setNewAppUrl("");
			new UserPrefs(context).setNewAppSize("");
			new UserPrefs(context).setNewAppVersionName("");
			new UserPrefs(context).setUpdateType(0);
		}
		
		// Marks the version check done whether or not data came back.
		versionChecked = true;
		
		if(delayElapsed && versionChecked && shouldContinue && initDataLoaded){
			navigateNext();
		}
		
	}

	@Override
	public void onInitDataLoaded(InitDataBean initDataBean) {
		
		// Each cached list is written only when it is present and non-empty, so an empty or
		// missing list leaves whatever is already stored untouched.
		ReplyListDao replyDao = new ReplyListDao(context);
		CauseListDao causeDao = new CauseListDao(context);
		SelectedReactionDao reactionDao = new SelectedReactionDao(context);
		CourseProfileDao profileDao = new CourseProfileDao(context);
		LabelCacheDao labelDao = new LabelCacheDao(context);
		
		if(initDataBean.getDoctorReplys() != null && initDataBean.getDoctorReplys().size() > 0){
			replyDao.insertAll(initDataBean.getDoctorReplys());
		}
		
		if(initDataBean.getDoctorClinics() != null && initDataBean.getDoctorClinics().size() > 0){
			causeDao.insertAll(initDataBean.getDoctorClinics());
		}
		
		if(initDataBean.getReactionLabels() != null && initDataBean.getReactionLabels().size() > 0){
			reactionDao.saveAll(initDataBean.getReactionLabels());
		}
		
		if(initDataBean.getPhistoryLabels() != null && initDataBean.getPhistoryLabels().size() > 0){
			profileDao.saveAll(initDataBean.getPhistoryLabels());
		}
		
		if(initDataBean.getKfbLabels() != null && initDataBean.getKfbLabels().size() > 0){
			labelDao.replaceAll(initDataBean.getKfbLabels());
		}

		if(initDataBean.getSicknessKinds() != null && initDataBean.getSicknessKinds().size() > 0){
			new SicknessKindCache(context).saveSicknessKinds(initDataBean.getSicknessKinds());
		}

		if(initDataBean.getSickReactionRelList() != null && initDataBean.getSickReactionRelList().size() > 0){
			new SickReactionRequester(context).saveSickReactionData(initDataBean.getSickReactionRelList());
		}
	
		
		new UserPrefs(activityContext).setServiceNum(initDataBean.getServiceNum());
		
		initDataLoaded = true;
		
		// Persisted so that a later launch whose init request fails can still proceed through
		// onNetError and navigateNext.
		new UserPrefs(this).setInitSuccess(true);
		
		if(delayElapsed && versionChecked && shouldContinue && initDataLoaded){
			navigateNext();
		}
		
	}

	@Override
	public void onNetError() {
		
		// Falls back to whether an earlier launch stored init success. versionChecked is not set
		// here, so navigation still needs a version callback.
		initDataLoaded = new UserPrefs(context).isInitSuccess();
		
		if(delayElapsed && versionChecked && shouldContinue && initDataLoaded){
			navigateNext();
		}
		
		// The retry dialog appears only when no success was ever saved. Confirming sends the init
		// request again, and a success then arrives in onInitDataLoaded.
		if(!initDataLoaded){
			DialogUtils.showOneButtonDialog(context, new DialogTemplate(context) {
				
				@Override
				public String getTitle() {
					return "链接错误";
				}
				
				@Override
				public void onConfirm() {
					requestInitData();
				}
				
				@Override
				public String getConfirmText() {
					return "重试";
				}
				
				@Override
				public String getContent() {
					return "无法链接服务器，请稍后再试";
				}
			});
		}
	}

	@Override
	public void onComplete() {
		
		// Clears stored update info like the no-data branch of onAppVersionLoaded, but with update
		// type 1, then marks the version check done.
		new UserPrefs(context).setHasNewVersion(0);
		new UserPrefs(context).setNewAppUrl("");
		new UserPrefs(context).setNewAppSize("");
		new UserPrefs(context).setNewAppVersionName("");
		new UserPrefs(context).setUpdateType(1);
		
		versionChecked = true;
		
		if(delayElapsed && versionChecked && shouldContinue && initDataLoaded){
			navigateNext();
		}
	}
	@Override
	protected void onPause() {
		// The push service is told of each pause and resume alongside the activity lifecycle.
		JPushInterface.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		super.onResume();
	}
}
