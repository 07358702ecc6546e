/*
 * Runs the settings screen. It shows the account's phone number, the app version and the size of
 * the user head-image folder, and its rows open other screens, clear that folder, check for
 * updates or switch account. Measuring and clearing the folder run on background threads and
 * report back to the main thread through handler with codes 4097 (size), 4098 (clearing started)
 * and 4099 (clearing done). A version request runs silently on create, and again when the version
 * row is tapped. checkingUpdate decides whether the version result only sets the label or also
 * shows a dialog or alert.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.ForgetPwdActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.account.AppVersionTask;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AppVersionListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetAppVersionReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;
import com.melnovik.cimd.utils.BaseEntry;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.text.DecimalFormat;

/**
 * <p>
 * 设置页面
 * </p>
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class SettingActivity extends BaseActivity implements
		View.OnClickListener,AppVersionListener{
	private Context context;
	private String className;
	@ViewInject(R.id.phoneNumTxt)
	private TextView phoneNumTxt;
	@ViewInject(R.id.versionTxt)
	private TextView versionTxt;
	@ViewInject(R.id.clearcacheTxt)
	private TextView clearCacheTxt;
	@ViewInject(R.id.phoneNumLayout)
	private LinearLayout phoneNumLayout;
	@ViewInject(R.id.updatePwdLayout)
	private LinearLayout updatePwdLayout;
	@ViewInject(R.id.versionLayout)
	private LinearLayout versionLayout;
	@ViewInject(R.id.aboutLayout)
	private LinearLayout aboutLayout;
	@ViewInject(R.id.useragreeLayout)
	private LinearLayout useragreeLayout;
	@ViewInject(R.id.feedbackLayout)
	private LinearLayout feedbackLayout;
	@ViewInject(R.id.clearcacheLayout)
	private LinearLayout clearCacheLayout;
	@ViewInject(R.id.back)
	private LinearLayout backLayout;
	@ViewInject(R.id.editLogin)
	private Button editLoginBtn;
	
	// 检查更新的标识
	private boolean checkingUpdate = false; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		className = SettingActivity.class.getSimpleName();
		setTitle(R.string.personalcenter_set_string);
		checkingUpdate = false;
		requestVersion();
		loadCacheSize();
		bindClickListeners();
	}

	private void bindClickListeners() {
		phoneNumLayout.setOnClickListener(this);
		updatePwdLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		useragreeLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		editLoginBtn.setOnClickListener(this);
	}

	/**
	 * The folder size is measured off the main thread and posted as message 4097, with the byte
	 * count boxed as a Long in obj. The handler formats it and sets the label on the main thread.
	 * The outer try only covers creating and starting the thread, not the work done inside it.
	 */
	private void loadCacheSize(){
		try {
			new Thread(){
				public void run() {
					try {
						long size = FileUtil.getFolderSize(new File(FileSystemManager.getUserHeadPath(context))); 
						Message msg = handler.obtainMessage(4097);
						msg.obj = size;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			}.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void onResume() {
		// Set on every resume rather than once, so a number changed in UpdatePhoneActivity shows
		// when the user comes back.
		phoneNumTxt.setText(CachedSession.getAccount(context));
		super.onResume();
		StatService.onPageStart(this, getString(R.string.personalcenter_set_string));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, getString(R.string.personalcenter_set_string));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.phoneNumLayout: // 更改手机号
			startActivity(new Intent(context,UpdatePhoneActivity.class));
			break;
		case R.id.updatePwdLayout: // 修改密码
			startActivity(new Intent(context,ForgetPwdActivity.class));
			break;
		case R.id.versionLayout: //版本信息
			checkingUpdate = true;
			requestVersion();
			break;
		case R.id.aboutLayout: //关于
			startActivity(new Intent(context,AboutActivity.class));
			break;
		case R.id.useragreeLayout: //用户协议
			Intent intent = new Intent(activityContext,CommonWebActivity.class);
			intent.putExtra("title", getString(R.string.setting_useragree_string));
			intent.putExtra("url", "file:///android_asset/doctorprovisiont.html");
			startActivity(intent);
			break;
		case R.id.feedbackLayout: //问题反馈
			startActivity(new Intent(context,FeedBackActivity.class));
			break;
		case R.id.clearcacheLayout: //清除缓存
			clearCache();
			break;
		// This case has no break, so it continues into default, which only breaks. LoginActivity
		// is started before logout is called.
		case R.id.editLogin: //切换账号
			editLoginBtn.setVisibility(View.GONE);
			startActivity(new Intent(this, LoginActivity.class));
			CttqApplication.getInstance().logout(context);
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void clearCache(){
		new Thread(){
			public void run() {
				// 4098 is posted before the delete, so the loading dialog shows while it runs.
				// 4099 comes after, and its handler dismisses the dialog, shows success and calls
				// loadCacheSize, which measures the folder again and updates the label.
				handler.sendEmptyMessage(4098);
				FileUtil.deleteDirectory(FileSystemManager.getUserHeadPath(context)); 
				handler.sendEmptyMessage(4099);
			};
		}.start();
	}
	/**
	 * Created as a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity. handleMessage therefore runs there, and it can touch views even though the
	 * messages are sent from worker threads.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 4098: // 开始清除缓存
				showLoadingDialog(getResources().getString(R.string.cache_clear_loading));
				break;
			case 4099: // 清除缓存完成
				dismissLoadingDialog();
				Alert.getInstance(activityContext).showSuccess(context.getString(R.string.cache_clear_success));
				loadCacheSize();
				break;
			case 4097: // 缓存大小
				// obj is the long from loadCacheSize, auto-boxed, so the cast to Long cannot fail
				// for messages sent by this class.
				long size = (Long)msg.obj;
				DecimalFormat df = new DecimalFormat("#.## M");
				// Bytes are turned into megabytes, with at most two decimals and a literal " M"
				// suffix. For example, 1572864 bytes / 1048576 = 1.5 gives "1.5 M", and 0 bytes
				// gives "0 M".
				String strSize = df.format(size/(1024d * 1024d));
				clearCacheTxt.setText(strSize);
				break;
			default:
				break;
			}

		}

	};
	
	/**
	 * Sends the installed version code and the business type constant. AppVersionTask answers
	 * through onAppVersionResult or onAppVersionError on this activity.
	 */
	private void requestVersion() {
		GetAppVersionReqBean appVersionReqBean = new GetAppVersionReqBean();
		GetAppVersionReqBean.JsonData jsonData = new GetAppVersionReqBean.JsonData();
		jsonData.setAppVersionCode(StringUtil.getVersionCode(context));
		jsonData.setAppBusiType(CommonConstants.DOCOTR_APPBUSITYPE);
		appVersionReqBean.setJsonData(jsonData);
		new AppVersionTask(context, this).requestAppVersion(className,appVersionReqBean);
	}

	@Override
	public void onAppVersionError() {
	}

	@Override
	public void onAppVersionResult(GetAppVersionResBean getAppVersionResBean) {
		GetAppVersionResBean.ResultJson.Data data = getAppVersionResBean.getResultJson().getData();
		// Non-null data sets the label to the installed version name. Null data is taken to mean
		// already up to date. On a manual check it also resets the stored update prefs: flag 0,
		// empty url, size and name, and updateType 1.
		if(data != null) {
			versionTxt.setText(StringUtil.getVersion(context)+"");
			if(checkingUpdate) {
				showUpdateDialog(data);
			}
		} else {
			versionTxt.setText(getString(R.string.has_been_new_version));
			if(checkingUpdate) {
				Alert.getInstance(activityContext).showSuccess(context.getString(R.string.has_been_new_version));
				new UserPrefs(context).setHasNewVersion(0);
				new UserPrefs(context).setNewAppUrl("");
				new UserPrefs(context).setNewAppSize("");
				new UserPrefs(context).setNewAppVersionName("");
				new UserPrefs(context).setUpdateType(1);
			}
		}
	}
	
	/**
	 * @Description: 显示升级对话框
	 * @param data
	 */
	private void showUpdateDialog(GetAppVersionResBean.ResultJson.Data data) {
		final int haveNewVersion = data.getHaveNewVersion();
		final String downloadUrl = data.getDownloadUrl();
		// The dialog needs both a non-zero haveNewVersion and a non-empty download URL. For
		// example, haveNewVersion 1 with an empty URL falls to the "already latest" alert.
		if(haveNewVersion != 0 && !TextUtils.isEmpty(downloadUrl)) {
			final String appSizes = data.getFileSize();
			final String appVersionName = data.getAppVersionName();
			final int updateType = data.getUpdateType();
			BaseEntry baseEntry = new BaseEntry(context) {
				
				@Override
				public String getTitle() {
					return "新版本:" + appVersionName;
				}
				
				@Override
				public void startDownload() {
					// The download URL is opened with ACTION_VIEW, so an outside app that handles
					// the URL does the download.
					Intent intent = new Intent(Intent.ACTION_VIEW); 
					intent.setData(Uri.parse(downloadUrl));  
					SettingActivity.this.startActivity(intent);
				}
				
				@Override
				public String getSubtitle() {
					return appSizes;
				}
			};
			// The update is forced (not cancelable) only when updateType is 2.
			baseEntry.setCancelable(2 != updateType);
			DialogUtils.showAppUpdateDialog(context, baseEntry);
		} else {
			Alert.getInstance(activityContext).showSuccess(context.getString(R.string.has_been_new_version));
		}
	}
}
