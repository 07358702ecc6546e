/*
 * Shows a questionnaire template in a WebView and offers actions on it that depend on how the
 * screen was opened. onCreate reads the template and flags from the Intent, sets up the header
 * buttons through initButtons according to fromType, builds the page URL and loads it. Page
 * scripts call pageChange through the "survey" JavaScript bridge to put the header into a sub-page
 * mode tracked by pageChanged, and the back button undoes that by reloading the original URL.
 * Button clicks share the page, toggle the collected state through AdviceCollectPresenter, open
 * another screen, or send the survey through TemplateEditPresenter, whose callbacks dismiss the
 * loading dialog and update the template.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.AdviceCollectPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts.TemplateEditPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyView;
import com.melnovik.cimd.ui.workbench.activitys.callback.SurveyEditView;
import com.melnovik.cimd.ui.workbench.beans.request.SurveyTemplateCollectReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.AdviceMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyGetHasSelectedSendPatientResBean;
import com.melnovik.cimd.ui.workbench.beans.response.SurveyTemplateEditSaveResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.alert.MToast;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/***
 * 开启问卷调查
 */
public class WorkBenchSurveyStartNewSurveyActivity extends BaseActivity
		implements View.OnClickListener, SurveyView, SurveyEditView {

	public static final String TAG = WorkBenchSurveyStartNewSurveyActivity.class.getName();

	@ViewInject(R.id.backBtn)
	private ImageView backBtn;

	@ViewInject(R.id.titleTV)
	private TextView titleTV;

	@ViewInject(R.id.collectBtn)
	private TextView collectBtn;

	@ViewInject(R.id.startSurveyBtn)
	private Button startSurveyBtn;

	@ViewInject(R.id.startSurveyWebView)
	private WebView surveyWebView;

	@ViewInject(R.id.webViewPB)
	private ProgressBar webViewProgress;

	LoadingDialogManager loadingDialog;

	/**
	 * When false, the collect/share button stays hidden, both on create and when leaving a
	 * sub-page.
	 */
	private boolean from;

	/***
	 * 模板实体
	 */
	private AdviceMyTemplateResBean.ResJson.MyTemplate template;

	/**
	 * Selects the button behaviour. The values 1, 2 and 3 each get their own labels and click
	 * actions in initButtons and onClick. The default 0, or any other value, keeps the layout
	 * labels and makes both header buttons do nothing on click.
	 */
	private int fromType;

	/**
	 * Built once in onCreate and reused for sharing (fromType 1) and for reloading when backing
	 * out of a sub-page.
	 */
	String surveyUrl = "";

	/**
	 * True while the page has reported a sub-page through pageChange. It decides whether back
	 * reloads the survey or leaves the screen.
	 */
	private boolean pageChanged = false;

	/**
	 * Created on the main thread together with the activity, so messages sent from the JavaScript
	 * bridge thread are handled where views may be touched. Message 500 carries the page index
	 * string: "1" and "2" each choose a title. Any other value keeps the current title but still
	 * hides both header buttons and sets pageChanged.
	 */
	private Handler pageChangeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 500:
				if ("1".equals(msg.obj)) {
					titleTV.setText(getString(R.string.advice_survey_patientlist));
				} else if ("2".equals(msg.obj)) {
					titleTV.setText(getString(R.string.advice_survey_more_answer));
				}
				startSurveyBtn.setVisibility(View.GONE);
				collectBtn.setVisibility(View.GONE);
				pageChanged = true;
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTV.setText(getResources().getString(R.string.baidu_analyze_survey));

		loadingDialog = new LoadingDialogManager(this);

		// All extras come from the starting Intent. templateObj is required, because the template
		// is dereferenced right after this and throughout the class without a null check.
		this.from = this.getIntent().getBooleanExtra("from", false);

		this.fromType = this.getIntent().getIntExtra("fromType", 0);

		this.template = (AdviceMyTemplateResBean.ResJson.MyTemplate) this.getIntent().getSerializableExtra("templateObj");

		boolean isOwnSend = this.getIntent().getBooleanExtra("isOwnSend", false);

		boolean isFromConversation = this.getIntent().getBooleanExtra("isFromConversation", false);

		CMLog.e(TAG, "collect:" + template.getIsCollected());

		// Exposes this activity to page scripts under the name survey. Only methods marked
		// @JavascriptInterface, here pageChange, can be called from the page.
		surveyWebView.addJavascriptInterface(this, "survey");
		initButtons();

		// Runs after initButtons, so these visibility rules apply on top of the per-fromType
		// setup. The start button is hidden when the screen is opened from a conversation by
		// someone who is not the sender.
		if (!from) {
			collectBtn.setVisibility(View.GONE);
		}

		if (isFromConversation && !isOwnSend) {
			startSurveyBtn.setVisibility(View.GONE);
		}

		// The query parameters depend on the template. An empty send-log cid gives viewSource=1;
		// otherwise sendStatus 1 gives viewSource=4 and any other status gives 3. Example: a cid
		// is present and sendStatus is 0, giving
		// ...?questionnaireSendLogCid=<cid>&patientCid=&doctorCid=<user>&viewSource=3.
		surveyUrl = CommonConstants.SERVER + "/" + template.getQuestionnaireUrl();

		if (StringUtil.isEmpty(template.getQuestionnaireSendLogCid())) {
			surveyUrl += "?questionnaireSendLogCid=" + template.getQuestionnaireSendLogCid() + "&patientCid=&doctorCid="
					+ CachedSession.getUserCid(this) + "&viewSource=1";
		} else {
			if (template.getSendStatus() == 1) {
				surveyUrl += "?questionnaireSendLogCid=" + template.getQuestionnaireSendLogCid() + "&patientCid=&doctorCid="
						+ CachedSession.getUserCid(this) + "&viewSource=" + "4";
			} else {
				surveyUrl += "?questionnaireSendLogCid=" + template.getQuestionnaireSendLogCid() + "&patientCid=&doctorCid="
						+ CachedSession.getUserCid(this) + "&viewSource=" + "3";
			}
		}

		CMLog.e(TAG, surveyUrl);
		loadSurveyPage(surveyUrl);
	}

	/**
	 * Sets labels and icons per fromType. In case 1 an expired template gets the stopped label and
	 * background whatever its send status, and the collect button shows a share icon. In case 2
	 * the icon reflects whether isCollected is 1.
	 */
	void initButtons() {
		switch (fromType) {
		case 1:
			if (!template.isExpired()) {
				if (template.getSendStatus() == 1) {
					startSurveyBtn.setText(getString(R.string.advice_survey_go_on_addsurveypatient));
				} else {
					startSurveyBtn.setText(getString(R.string.advice_survey_add_survey_paitent));
				}

			} else {
				startSurveyBtn.setBackgroundResource(R.drawable.btn_yijiezhi);
				startSurveyBtn.setText(getString(R.string.advice_survey_stoped));
			}
			collectBtn.setBackgroundResource(R.drawable.nav_s102_fenxiang);
			break;
		case 2:
			startSurveyBtn.setText(getString(R.string.advice_survey_sendsurvey_btn));
			if (template.getIsCollected() == 1) {
				collectBtn.setBackgroundResource(R.drawable.nav_s102_shoucang_s);
			} else {
				collectBtn.setBackgroundResource(R.drawable.nav_s102_shoucang);
			}
			break;
		case 3:
			if (!template.isExpired()) {
				startSurveyBtn.setText(getString(R.string.advice_survey_send_btn));
			} else {
				startSurveyBtn.setBackgroundResource(R.drawable.btn_yijiezhi);
				startSurveyBtn.setText(getString(R.string.advice_survey_stoped));
			}
			collectBtn.setVisibility(View.GONE);
			break;
		}

		backBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		startSurveyBtn.setOnClickListener(this);

		// Must run before loadSurveyPage. Without it the page scripts, including their calls to
		// pageChange, would not run.
		surveyWebView.getSettings().setJavaScriptEnabled(true); // 设置WebView属性，能够执行Javascript脚本
	}

	/**
	 * Installs new clients on every call, so a reload from the back button also gets fresh
	 * instances.
	 */
	void loadSurveyPage(String url) {
		surveyWebView.setWebViewClient(new PageWebViewClient()); // 设置Web视图
		surveyWebView.setWebChromeClient(new ProgressWebChromeClient());
		surveyWebView.loadUrl(url); // 加载需要显示的网页
	}

	class PageWebViewClient extends NBSWebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("app://") != -1) {
				// app:// links are consumed without loading
				return true;
			} else {
				view.loadUrl(url);
				return true;
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	public class ProgressWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is hidden only at 100. It appears again as soon as a new load reports lower
			// progress, for example when back reloads the survey.
			if (newProgress == 100) {
				webViewProgress.setVisibility(View.GONE); // 加载完网页进度条消失
			} else {
				if (webViewProgress.getVisibility() == View.GONE) {
					webViewProgress.setVisibility(View.VISIBLE); // 开始加载时进度条出现
				}
				webViewProgress.setProgress(newProgress); // 随着加载的进行更新进度条的数值
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the whole handler, and every branch falls through
		// to the exit call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
			// In sub-page mode, back restores the header using the same rules as onCreate and
			// reloads surveyUrl instead of closing the screen.
			if (pageChanged) {
				titleTV.setText(getResources().getString(R.string.baidu_analyze_survey));
				boolean hideStart = getIntent().getBooleanExtra("isFromConversation", false)
						&& !getIntent().getBooleanExtra("isOwnSend", false);
				startSurveyBtn.setVisibility(hideStart ? View.GONE : View.VISIBLE);
				collectBtn.setVisibility(from && fromType != 3 ? View.VISIBLE : View.GONE);
				pageChanged = false;
				loadSurveyPage(surveyUrl);
			} else {
				// The same intent serves as the activity result (code 1000) and as a broadcast,
				// carrying the possibly changed template back to listeners.
				Intent intent = new Intent("workbench_survey_collect_update");
				intent.putExtra("templateObj", this.template);
				setResult(1000, intent);
				this.sendBroadcast(intent);

				this.sendBroadcast(new Intent("update_surveyremember_page"));
				this.finish();
			}

			break;
		case R.id.collectBtn:
			switch (fromType) {
			case 1:
				// Shares the survey page address with the template title. Share errors are shown
				// to the user, while cancel and completion are only logged.
				ShareUtil.ShareBean bean = new ShareUtil.ShareBean();
				bean.title = "分享【调查问卷】";
				bean.text = this.template.getQuestionnaireTitle();
				bean.url = this.surveyUrl;
				bean.imageUrl = "http://images.example/share_icon.png?t=1470815327967";
				try {
					ShareUtil.getInstances(this, null).share(bean, new PlatformActionListener() {
						@Override
						public void onCancel(Platform platform, int action) {

							CMLog.e(TAG, "share cancel .");
						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

							CMLog.e(TAG, "share complete .");
						}

						@Override
						public void onError(Platform platform, int action, Throwable throwable) {
							showMessage("" + throwable.getMessage());

							CMLog.e(TAG, "share error : " + throwable.getMessage());

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// Sends operateType 2 when the template is collected (isCollected 1) and 1
				// otherwise. The UI changes only when the presenter answers.
				if (this.template.getIsCollected() == 1) {
					operateCollect(2);
				} else {
					operateCollect(1);
				}
				break;
			}
			break;
		case R.id.startSurveyBtn:
			switch (this.fromType) {
			case 1:
				// For an expired template the start button does nothing in fromType 1, and the
				// same holds in fromType 3.
				if (!template.isExpired()) {
					Intent intent = new Intent(this, WorkBenchSurveyChoosePatientSendActivity.class);
					intent.putExtra("templateObj", this.template);
					intent.putExtra("fromContinueAddPatient", true);
					startActivity(intent);
				}

				break;
			case 2:
				Intent intent = new Intent(this, WorkBenchSurveyStartNewSurveyEditActivity.class);
				intent.putExtra("from", from);
				intent.putExtra("templateObj", this.template);
				startActivity(intent);
				break;
			case 3:
				if (!template.isExpired()) {
					loadingDialog.show("");
					// Sends the template to the single patient from getPatientCid(), with mark 5.
					// The result arrives in onSaveSuccess or onSaveError.
					TemplateEditPresenter templateEditPresenter = new TemplateEditPresenter(this, this);
					List<String> list = new ArrayList<String>();
					list.add(this.template.getPatientCid());
					templateEditPresenter.saveTemplate(template, list, this, 5);
				}

				break;
			}

			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Shows the loading dialog, which the presenter callbacks dismiss. The request uses the
	 * questionnaire cid as the advice detail id, with a fixed source of 1 and a fixed type of 2.
	 */
	void operateCollect(int operateType) {
		loadingDialog.show("");
		AdviceCollectPresenter adviceCollectPresenter = new AdviceCollectPresenter(this, this);
		SurveyTemplateCollectReqBean bean = new SurveyTemplateCollectReqBean();
		SurveyTemplateCollectReqBean.JsonData jsonData = new SurveyTemplateCollectReqBean.JsonData();
		jsonData.setAdviceSource(1);
		jsonData.setDoctorAdviceDetailCid(this.template.getQuestionnaireCid());
		jsonData.setDoctorCid(CachedSession.getUserCid(this));
		jsonData.setDoctorAdviceType(2);
		jsonData.setOperateType(operateType);
		bean.setJsonData(jsonData);
		adviceCollectPresenter.requestAdviceCollect(getClass().getName(), bean);
	}

	/**
	 * Handled as the success of the collect request. isCollected flips from 1 to 2, or from any
	 * other value to 1, and the icon switches to match, so the next click sends the opposite
	 * operateType.
	 */
	@Override
	public void onSurveyEmpty() {
		loadingDialog.dismiss();
		if (this.template.getIsCollected() == 1) {

			collectBtn.setBackgroundResource(R.drawable.nav_s102_shoucang);
			this.template.setIsCollected(2);
			Alert.getInstance(context).showSuccess(context.getString(R.string.cancel_success));
		} else {
			collectBtn.setBackgroundResource(R.drawable.nav_s102_shoucang_s);
			this.template.setIsCollected(1);
			Alert.getInstance(context).showSuccess(context.getString(R.string.collect_success));
		}

	}

	@Override
	public void onSurveyError(int mark, String msg) {
		Alert.getInstance(context).showFailure(getResources().getString(R.string.operating_failure_string));
		loadingDialog.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back always leaves the screen, even in sub-page mode, and sends the same result
		// and broadcasts as the header back button. Repeats of a held key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			CMLog.e(TAG, "back btn.");
			Intent intent = new Intent("workbench_survey_collect_update");
			intent.putExtra("templateObj", this.template);
			setResult(1000, intent);

			this.sendBroadcast(intent);

			this.sendBroadcast(new Intent("update_surveyremember_page"));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSelectedPatientsLoaded(SurveyGetHasSelectedSendPatientResBean.ResJson resJson) {

	}

	@Override
	public void onSaveSuccess(final SurveyTemplateEditSaveResBean.ResJson resJson) {
		loadingDialog.dismiss();
		// The follow-up work runs only when the success toast finishes.
		Alert.getInstance(context).showSuccess(getResources().getString(R.string.send_success_string), new MToast.Callback() {
			@Override
			public void finished() {
				Stack<BaseActivity> stack = CttqApplication.getInstance().getActivityStack();
				// Closes every open WorkBenchSurveyActivity instance on the application's activity
				// stack before announcing the send.
				for (int i = 0; i < stack.size(); i++) {
					if (WorkBenchSurveyActivity.className.equals(stack.get(i).getClass().getName())) {
						stack.get(i).finish();
					}
				}

				Intent intent = new Intent("surveySend");
				intent.putExtra("surveyTitle", resJson.getData().getQuestionnaireTitle());
				intent.putExtra("surveyDate", resJson.getData().getEndDatetime());
				intent.putExtra("surveyUrl", resJson.getData().getQuestionnaireUrl());
				intent.putExtra("surveySendLogCid", resJson.getData().getQuestionnaireSendLogCid());
				// The template is updated from the response, so the surveySend broadcast carries
				// the new send-log cid, title, URL and status.
				template.setQuestionnaireSendLogCid(resJson.getData().getQuestionnaireSendLogCid());
				template.setQuestionnaireTitle(resJson.getData().getQuestionnaireTitle());
				template.setQuestionnaireUrl(resJson.getData().getQuestionnaireUrl());
				template.setSendStatus(resJson.getData().getSendStatus());
				intent.putExtra("surveyObj", template);
				sendBroadcast(intent);
				finish();
			}
		});
	}

	@Override
	public void onLoadError(int mark, String msg) {

	}

	@Override
	public void onSysFail(int mark, String msg) {
	}

	@Override
	public void onSaveError(int mark, String msg) {
		loadingDialog.dismiss();
	}

	@Override
	public void onFail(String mark) {
		loadingDialog.dismiss();
	}

	@JavascriptInterface
	public void pageChange(String index) {
		// Runs on a WebView background thread, so it only posts message 500 with the page index to
		// the main-thread handler.
		Message msg = pageChangeHandler.obtainMessage(500, index);
		msg.sendToTarget();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_workbench_survey_startsurvey;
	}

	@Override
	protected int getMenuLayoutId() {
		return 0;
	}

}
