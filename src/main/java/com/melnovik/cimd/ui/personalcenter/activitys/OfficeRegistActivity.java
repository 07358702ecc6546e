/*
 * Collects a doctor's hospital, office, name, level, specialty and a registration photo, then
 * submits them for review. Each field row opens a child screen with startActivityForResult;
 * onActivityResult writes the returned value into userInfo, and refreshUserInfo reloads from
 * UserInfoDao and redraws. Photos from the gallery, camera or crop results are decoded and written
 * as a bitmap to the temp register directory under photoFileName, then passed to handler on the UI
 * thread. Submitting first uploads that file through ImageUploadHelper; PhotoUploadListener then
 * sends the returned URL through DoctorRegisterRequester, which reports back through the
 * ListActionView callbacks. Register state 0 or 3 allows editing, while 1 and 2 lock the form and
 * show the server photo.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.DoctorRegisterRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListActionView;
import com.melnovik.cimd.ui.personalcenter.beans.request.OfficeRegistReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.LevelChooseBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.OfficeChooseBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ImageSelectDialog;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class OfficeRegistActivity extends BaseActivity implements
		View.OnClickListener, ListActionView {

	/**
	 * Visible only when isComplete is false; nextBtn takes its place otherwise, and both run the
	 * same submit branch in onClick.
	 */
	@ViewInject(R.id.officeRegistConfirmBtn)
	private Button confirmBtn;
	@ViewInject(R.id.nextBtn)
	private Button nextBtn;
	@ViewInject(R.id.backLinear)
	private LinearLayout backLinear;
	@ViewInject(R.id.backBtn)
	private LinearLayout backBtnLayout;
	@ViewInject(R.id.back)
	private LinearLayout backLayout;

	@ViewInject(R.id.root_layout)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.comeInByOfficeLinear)
	private LinearLayout comeInByOfficeLayout;
	@ViewInject(R.id.comeInByCompleteLinear)
	private LinearLayout comeInByCompleteLayout;
	@ViewInject(R.id.remindRealay)
	private RelativeLayout remindLayout;

	/**
	 * Built in initView with the pic_moren placeholder; used only when showing the server photo in
	 * states 1 and 2.
	 */
	private DisplayImageOptions photoOptions;

	/**
	 * Assigned at the end of initView; used as the log tag and passed to DoctorRegisterRequester
	 * with each request.
	 */
	private String logTag;
	@ViewInject(R.id.goodAtKindLayout)
	private LinearLayout goodAtKindLayout;
	@ViewInject(R.id.goodAtKindTxt)
	private TextView goodAtKindTxt;

	@ViewInject(R.id.goodAtAreaLayout)
	private LinearLayout goodAtAreaLayout;
	/**
	 * Filled from the "fieldCid" list returned under request code 2.
	 */
	private ArrayList<String> specializesFieldCids;

	/**
	 * Source of truth for the form: refreshUserInfo replaces userInfo with a fresh read from it
	 * each time.
	 */
	UserInfoDao userInfoManager;
	/**
	 * May be null if the DAO has no user; every click branch and refreshRegisterState check for
	 * that first.
	 */
	private UserInfo userInfo;
	@ViewInject(R.id.hospitalNameTxt)
	private TextView hospitalNameTxt;
	@ViewInject(R.id.officeTxt)
	private TextView officeTxt;
	@ViewInject(R.id.officeName)
	private TextView officeNameTxt;
	@ViewInject(R.id.userNameTxt)
	private TextView userNameTxt;
	@ViewInject(R.id.levelTxt)
	private TextView levelTxt;

	@ViewInject(R.id.sampleModelTextView)
	private TextView sampleModelTxt;

	@ViewInject(R.id.userNameLayout)
	private LinearLayout userNameLayout;
	@ViewInject(R.id.levelLayout)
	private LinearLayout levelLayout;
	@ViewInject(R.id.hospitalNameLayout)
	private LinearLayout hospitalNameLayout;
	@ViewInject(R.id.officeNameLayout)
	private LinearLayout officeNameLayout;

	@ViewInject(R.id.officePhotoImg)
	private ImageView officePhotoImg;
	@ViewInject(R.id.officePhotoNoImg)
	private ImageView officePhotoNoImg;

	@ViewInject(R.id.registStatusImg)
	private ImageView registStatusImg;
	@ViewInject(R.id.registStatusImg1)
	private ImageView registStatusImg1;

	@ViewInject(R.id.officePhotoLayout)
	private LinearLayout officePhotoLayout;

	/**
	 * Built once per activity in initView; every photo path is the temp register directory plus
	 * this name, so the picker, camera result, upload and submit checks all refer to the same
	 * file.
	 */
	private String photoFileName = "";
	/**
	 * Set when the upload finishes and copied into userInfo by showLoading.
	 */
	private String uploadedPhotoUrl = "";
	/**
	 * Read from the launching intent; chooses which layouts and which submit button are shown.
	 */
	private boolean isComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onPause() {

		StatService.onPageEnd(this,
				getString(R.string.office_identify_string));
		super.onPause();
	}

	@Override
	protected void onResume() {

		StatService.onPageStart(this,
				getString(R.string.office_identify_string));
		super.onResume();
		// Redraws after any child screen closes, including the photo delete screen, which is
		// started without a result; this lets updateSubmitButtons re-check whether the photo file
		// still exists.
		if (userInfo != null) {
			refreshUserInfo();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for the form fields only arrive with data; resultCode is not checked, so any
		// returned intent carrying the expected extras is applied.
		if (data != null) {
			if (requestCode == 20) {

				// A null bean, for example when the chooser returns without a choice, leaves the
				// current hospital untouched.
				HospitalBean hosBean = (HospitalBean) data
						.getSerializableExtra("hosBean");

				if (hosBean == null) {
					return;
				} else {
					userInfo.setHospital(hosBean.getHospital());
					userInfo.setHospitalCid(hosBean.getHospitalCid());
					// The office is cleared because an office chosen under the previous hospital
					// no longer applies.
					userInfo.setOffice("");
					userInfo.setOfficeCid("");
					refreshUserInfo();
				}
			}
			if (requestCode == 21) {
				OfficeChooseBean officeBean = (OfficeChooseBean) data
						.getSerializableExtra("officeTemp");
				userInfo.setOffice(officeBean.getOffice());
				userInfo.setOfficeCid(officeBean.getOfficeCid());
				refreshUserInfo();
			}
			if (requestCode == 22) {
				String userName = data.getStringExtra("userName");
				userInfo.setUserName(userName);
				refreshUserInfo();
			}
			if (requestCode == 23) {
				LevelChooseBean levelBean = (LevelChooseBean) data
						.getSerializableExtra("levelTemp");
				userInfo.setLevel(levelBean.getLevel());
				userInfo.setLevelCid(levelBean.getLevelCid());

				refreshUserInfo();
			}
			// Code 1 carries nothing to copy, so the screen only reloads from the DAO.
			if (requestCode == 1) {
				refreshUserInfo();
			}
			// Code 2 returns the field cids as a list and the display name as one string.
			if (requestCode == 2) {
				Bundle listIds = data.getExtras();
				specializesFieldCids = listIds.getStringArrayList("fieldCid");
				userInfo.setSpecializesField(listIds.getString("fieldName"));
				refreshUserInfo();
			}

			// Reached only when data is non-null; photo results without data skip it.
			super.onActivityResult(requestCode, resultCode, data);

		}

		// Gallery result: the image is decoded from its content URI on a worker thread, so the
		// progress dialog is shown first and handler closes it with what 2 or 3.
		if (requestCode == 10) { // 如果是直接从相册获取
			if (data == null) {
				return;
			}

			showProgressDialog("正在加载...");
			new Thread(new Runnable() {

				public void run() {
					try {
						Bitmap bitmap = null;
						CMLog.e(logTag, "data.getData() value is: "
								+ data.getData());
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), data.getData());

						// The temp directory is cleared before the new file is written, so it
						// holds only the latest photo.
						FileUtil.deleteDirectory(FileSystemManager
								.getRegisterPathTemp(context));

						saveBitmap(FileSystemManager
								.getRegisterPathTemp(context) + photoFileName,
								bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();

		}
		// Camera result: the camera wrote to the same temp path that showPhotoOptions gave
		// ImageSelectDialog, so the file is read back from there.
		if (requestCode == 11 && resultCode == RESULT_OK) {// 如果是调用相机拍照时

			showProgressDialog("正在加载...");

			new Thread(new Runnable() {
				public void run() {
					try {
						File temp = new File(
								FileSystemManager
										.getRegisterPathTemp(context) + photoFileName);
						// The bitmap is loaded into memory before the directory is deleted, so its
						// content survives the delete and is written back under the same name.
						Bitmap bitmap = null;
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), Uri.fromFile(temp));

						FileUtil.deleteDirectory(FileSystemManager
								.getRegisterPathTemp(context));

						saveBitmap(FileSystemManager
								.getRegisterPathTemp(context) + photoFileName,
								bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(3);
					}
				}
			}).start();
		}
		// Crop result: the bitmap arrives in the "data" extra and is saved on the calling thread,
		// with no progress dialog.
		if (requestCode == 12 && data != null) {

			Bundle extras = data.getExtras();

			if (extras != null
					&& extras.getParcelable("data") != null) {
				Bitmap bitmap = (Bitmap) extras
						.getParcelable("data");

				FileUtil.deleteDirectory(FileSystemManager
						.getRegisterPathTemp(context));

				saveBitmap(FileSystemManager
						.getRegisterPathTemp(context) + photoFileName,
						bitmap);

			}

		}
	}

	// 保存图片到本地，并通知界面刷新
	public void saveBitmap(String filePath, Bitmap bitmap) {
		// May run on a worker thread, so no view is touched here. The message with what 2 must
		// match the case in handler. If an exception occurs, a message with what 3 is sent instead.
		try {
			File file = new File(filePath);
			FileOutputStream fos = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			// The bitmap travels to handler, which shows it and re-checks the submit buttons.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = bitmap;

			handler.sendMessage(msg);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(3);
		}
	}

	// refresh值
	private void refreshUserInfo() {
		// Reloads rather than trusting the in-memory copy, so edits saved by child screens show
		// up.
		this.userInfo = userInfoManager.getUserInfo();
		// Without a hospital the office row cannot be picked, so its hint asks for a hospital
		// first and officeTxt changes colour.
		if (StringUtil.isEmpty(userInfo.getHospitalCid())) {
			officeNameTxt.setHint("请先选择医院");
			officeTxt.setTextColor(getResources().getColor(
					R.color.workbench_accept_apply_color));
		} else {
			officeNameTxt.setHint("未填写");
			officeTxt.setTextColor(getResources().getColor(
					R.color.workbench_friend_info_content_color));
			// Hospital text is set only when a hospital cid exists; otherwise the previous text
			// stays.
			this.hospitalNameTxt.setText(userInfo.getHospital());
		}

		// An empty office cid clears the text; the hint is not part of getText, so
		// updateSubmitButtons still sees the office as empty.
		if (!StringUtil.isEmpty(userInfo.getOfficeCid())) {
			officeNameTxt.setText(this.userInfo.getOffice());
		} else {
			officeNameTxt.setText("");
		}

		// Specialty and field names are joined with "、"; if the result is empty, the placeholder
		// text is shown instead.
		String goodAtKindStr = StringUtil.join("、",
				userInfo.getSpecializesSike(), userInfo.getSpecializesField());

		if (!TextUtils.isEmpty(goodAtKindStr)) {
			goodAtKindTxt.setText(goodAtKindStr);
		} else {
			goodAtKindTxt.setText("未填写");
		}

		this.userNameTxt.setText(userInfo.getUserName());
		this.levelTxt.setText(userInfo.getLevel());
		// Runs last, so the button checks read the texts just set above.
		refreshRegisterState();
	}

	private void initView() {

		// Placeholder image for the server photo shown in states 1 and 2.
		photoOptions = ImageUploadHelper
				.createDisplayOptions(R.drawable.pic_moren);

		CachedSession session = new CachedSession();

		// Appending "" turns a null user cid into the text "null" instead of throwing.
		String name = session.getUserCid(context) + "";
		photoFileName = name + System.currentTimeMillis() + "registimg.png";

		// 等级选择
		levelLayout.setOnClickListener(this);

		// 姓名选择
		userNameLayout.setOnClickListener(this);

		// 医院选择
		hospitalNameLayout.setOnClickListener(this);

		// 科室选择
		officeNameLayout.setOnClickListener(this);

		// 获取执业证书照片
		officePhotoLayout.setOnClickListener(this);

		// 提交认证信息
		confirmBtn.setOnClickListener(this);

		// 提交认证返回按钮
		backLayout.setOnClickListener(this);

		// 提交认证的其他方式返回按钮
		backBtnLayout.setOnClickListener(this);

		nextBtn.setOnClickListener(this);

		// 示例
		sampleModelTxt.setOnClickListener(this);

		// 擅长的病种领域
		goodAtKindLayout.setOnClickListener(this);

		// 擅长的领域
		goodAtAreaLayout.setOnClickListener(this);

		// Defaults to false when the launching intent lacks the extra, giving the plain
		// registration layout.
		isComplete = getIntent().getBooleanExtra("isComplete", false);

		userInfoManager = new UserInfoDao(context);
		userInfo = userInfoManager.getUserInfo();

		// The completion flow hides rootLayout and the confirm button and shows nextBtn with its
		// own back row; the plain flow is the reverse.
		if (isComplete) {
			this.comeInByCompleteLayout.setVisibility(View.VISIBLE);
			this.comeInByOfficeLayout.setVisibility(View.GONE);
			this.confirmBtn.setVisibility(View.GONE);
			this.nextBtn.setVisibility(View.VISIBLE);
			this.backLinear.setVisibility(View.VISIBLE);
			this.rootLayout.setVisibility(View.GONE);
		} else {
			this.comeInByCompleteLayout.setVisibility(View.GONE);
			this.comeInByOfficeLayout.setVisibility(View.VISIBLE);
			this.confirmBtn.setVisibility(View.VISIBLE);
			this.nextBtn.setVisibility(View.GONE);
			this.backLinear.setVisibility(View.GONE);
			this.rootLayout.setVisibility(View.VISIBLE);
		}

		// In editable states, leftover files in the temp directory are removed so they are never
		// mistaken for the current photo.
		if (null != userInfo) {
			switch (userInfo.getRegisterState()) {

			case 0:
			case 3:

				FileUtil.deleteDirectory(FileSystemManager
						.getRegisterPathTemp(context));
				break;
			}

		}

		logTag = OfficeRegistActivity.class.getSimpleName();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_office_register;
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Every branch below ends with break rather than return, so onClickEventExit at the end
		// always runs after onClickEventEnter.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.backBtn:
		case R.id.back:
			goBack();
			break;
		// Each edit branch acts only in states 0 and 3; refreshRegisterState never makes the two
		// specialty rows unclickable, so for them this check is the only lock.
		case R.id.goodAtKindLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				startActivityForResult(new Intent(context,
						GoodAtTipsActivity.class), 1);
				break;

			}

			break;
		case R.id.goodAtAreaLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				startActivityForResult(new Intent(context,
						GoodAtFieldActivity.class), 2);
				break;

			}

			break;
		case R.id.userNameLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				Intent updateNameIntent = new Intent(context,
						UpdateNameActivity.class);
				updateNameIntent.putExtra("userInfo", userInfo);
				startActivityForResult(updateNameIntent, 22);
				break;

			}
			break;
		case R.id.hospitalNameLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				Intent intent = new Intent(context, ProvinceActivity.class);
				intent.putExtra("hosCid", userInfo.getHospitalCid());
				startActivityForResult(intent, 20);
				break;

			}
			break;
		case R.id.officeNameLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				// Without a hospital cid the tap is ignored; the office list is scoped to the
				// chosen hospital.
				if (StringUtil.isEmpty(userInfo.getHospitalCid())) {
					break;
				}

				Intent chooseOfficeIntent = new Intent(context,
						OfficeChooseActivity.class);
				chooseOfficeIntent.putExtra("hospitalCid",
						userInfo.getHospitalCid());
				chooseOfficeIntent.putExtra("officeCid",
						userInfo.getOfficeCid());
				startActivityForResult(chooseOfficeIntent, 21);
				break;

			}
			break;
		case R.id.levelLayout:
			if (userInfo == null) {
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				Intent intent2 = new Intent(context, LevelChooseActivity.class);
				intent2.putExtra("levelCid", userInfo.getLevelCid());
				startActivityForResult(intent2, 23);
				break;

			}
			break;
		case R.id.officePhotoLayout:

			showPhotoOptions();
			break;

		case R.id.sampleModelTextView:

			Intent simple = new Intent(context, SampleModelActivity.class);
			startActivityForResult(simple, 23);
			break;
		case R.id.officeRegistConfirmBtn:
		case R.id.nextBtn:
			// With no stored user there is nothing to submit, so the user is sent straight on to
			// GuideCompleteMyGoodAtActivity.
			if (userInfo == null) {
				startActivity(new Intent(context,
						GuideCompleteMyGoodAtActivity.class));
				break;
			}
			switch (userInfo.getRegisterState()) {
			case 3:
			case 0:
				// Submitting takes two steps: this upload, then
				// PhotoUploadListener.onUploadComplete sends the form with the uploaded URL.
				showProgressDialog("正在提交，请稍后...");

				ImageUploadHelper.uploadImage(FileSystemManager
						.getRegisterPathTemp(context), photoFileName, true,
						new PhotoUploadListener(), 0, 0, 80, context);

				break;
			// States 1 and 2 are already submitted, so both buttons just move on to
			// GuideCompleteMyGoodAtActivity.
			default:
				Intent goodAtIntent = new Intent(context,
						GuideCompleteMyGoodAtActivity.class);
				startActivity(goodAtIntent);
				break;

			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void showPhotoOptions() {
		if (userInfo == null) {
			return;
		}
		// Only states 0 and 3 react. If a photo already exists, the delete screen opens; otherwise, the
		// picker opens with the target path.
		switch (userInfo.getRegisterState()) {
		case 0:
		case 3:
			// The same path ImageSelectDialog receives below, so a later camera result lands where
			// this check looks.
			File photoFile = new File(FileSystemManager
					.getRegisterPathTemp(context) + photoFileName);
			if (photoFile != null && photoFile.exists()) {

				Intent intent = new Intent(context,
						OfficeRegistPhotoDelActivity.class);
				intent.putExtra("registerPhoto", FileSystemManager
						.getRegisterPathTemp(context) + photoFileName);
				startActivity(intent);

			} else {
				new ImageSelectDialog()
						.showImageSelectDialog(
								context,
								FileSystemManager
										.getRegisterPathTemp(context)
										+ photoFileName);
			}
			break;

		}

	}

	/**
	 * Sets the form's look and clickability from the register state; any state other than 0 to 3
	 * leaves the views as they are.
	 */
	private void refreshRegisterState() {
		if (null != userInfo) {
			switch (userInfo.getRegisterState()) {

			case 0:
			case 3:
				remindLayout.setVisibility(View.VISIBLE);
				if (isComplete) {
					confirmBtn.setVisibility(View.GONE);
				} else {
					confirmBtn.setVisibility(View.VISIBLE);
				}

				hospitalNameLayout.setClickable(true);
				officeNameLayout.setClickable(true);
				userNameLayout.setClickable(true);
				levelLayout.setClickable(true);

				// setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
				// its minimum size first.
				Drawable drawable = getResources().getDrawable(
						R.drawable.btn_youjiantou);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				userNameTxt.setCompoundDrawables(null, null, drawable, null);
				hospitalNameTxt
						.setCompoundDrawables(null, null, drawable, null);
				officeNameTxt.setCompoundDrawables(null, null, drawable, null);
				levelTxt.setCompoundDrawables(null, null, drawable, null);

				// In editable states the buttons and the local photo preview depend on the filled
				// fields and the temp file.
				updateSubmitButtons();
				break;

			case 1:
				officePhotoNoImg.setVisibility(View.GONE);
				officePhotoImg.setVisibility(View.VISIBLE);
				registStatusImg
						.setImageResource(R.drawable.ico_yirenzheng);
				registStatusImg1
						.setImageResource(R.drawable.ico_yirenzheng);

				remindLayout.setVisibility(View.GONE);
				confirmBtn.setVisibility(View.GONE);

				// State 1 loads the server photo with a "@40w" suffix added to its URL.
				ImageLoader.getInstance().displayImage(
						userInfo.getRegisterPhoto() + "@" + 40 + "w",
						officePhotoImg, photoOptions);

				hospitalNameLayout.setClickable(false);
				officeNameLayout.setClickable(false);
				userNameLayout.setClickable(false);
				levelLayout.setClickable(false);

				userNameTxt.setCompoundDrawables(null, null, null, null);
				hospitalNameTxt.setCompoundDrawables(null, null, null, null);
				officeNameTxt.setCompoundDrawables(null, null, null, null);
				levelTxt.setCompoundDrawables(null, null, null, null);

				break;

			case 2:
				officePhotoNoImg.setVisibility(View.GONE);
				officePhotoImg.setVisibility(View.VISIBLE);

				registStatusImg
						.setImageResource(R.drawable.ico_renzhengzhong);
				registStatusImg1
						.setImageResource(R.drawable.ico_renzhengzhong);

				remindLayout.setVisibility(View.GONE);
				confirmBtn.setVisibility(View.GONE);

				// State 2 adds the current time as a query value, so the URL differs on every call
				// and the image loader cannot reuse a cached copy.
				ImageLoader.getInstance().displayImage(
						userInfo.getRegisterPhoto() + "?time="
								+ System.currentTimeMillis(), officePhotoImg,
						photoOptions);

				hospitalNameLayout.setClickable(false);
				officeNameLayout.setClickable(false);
				userNameLayout.setClickable(false);
				levelLayout.setClickable(false);
				userNameTxt.setCompoundDrawables(null, null, null, null);
				hospitalNameTxt.setCompoundDrawables(null, null, null, null);
				officeNameTxt.setCompoundDrawables(null, null, null, null);
				levelTxt.setCompoundDrawables(null, null, null, null);

				break;

			}
		}
	}

	/**
	 * Builds the register request from the stored user fields plus the uploaded photo URL;
	 * JsonData is an inner class, so it is created through the request instance.
	 */
	void submitRegister(String url) {
		OfficeRegistReqBean officeRegistReqBean = new OfficeRegistReqBean(context);

		OfficeRegistReqBean.JsonData inner = officeRegistReqBean.new JsonData();

		inner.setAccountCid(CachedSession.getUserCid(context));
		inner.setHospital(userInfo.getHospital());
		inner.setHospitalCid(userInfo.getHospitalCid());
		inner.setOffice(userInfo.getOffice());
		inner.setOfficeCid(userInfo.getOfficeCid());

		inner.setLevelCid(userInfo.getLevelCid());
		inner.setLevel(userInfo.getLevel());

		inner.setUserName(userInfo.getUserName());
		inner.setRegisterPhoto(url);

		officeRegistReqBean.setJsonData(inner);

		DoctorRegisterRequester requester = new DoctorRegisterRequester(context,
				this);
		requester.requestDoctorRegister(logTag, officeRegistReqBean);

	}

	/**
	 * One-button dialog whose confirm closes this screen.
	 */
	private void showRegisterRemind() {

		DialogUtils.showOneButtonDialog(context, new DialogTemplate(context) {

			@Override
			public void onConfirm() {

				OfficeRegistActivity.this.finish();

			}

			@Override
			public String getContent() {
				return OfficeRegistActivity.this
						.getString(R.string.officeregister_registerremind_string);
			}

		});

	}

	/**
	 * Moves on as the entry flow requires, then stores the uploaded URL and state 2 locally and
	 * saves it, so the next refresh shows the locked form with the server photo.
	 */
	@Override
	public void showLoading() {
		if (isComplete) {
			Intent intent = new Intent(context, GuideCompleteMyGoodAtActivity.class);
			startActivity(intent);
		} else {
			showRegisterRemind();
		}

		userInfo.setRegisterPhoto(uploadedPhotoUrl);
		userInfo.setRegisterState(2);
		userInfoManager.updateUserInfo(userInfo);

		dismissProgressDialog();

	}

	/**
	 * Shows the network-error warning and closes the dialog opened at submit time.
	 */
	@Override
	public void hideLoading() {
		Alert.getInstance(context).showWarning(
				this.getResources().getString(
						R.string.network_error_operate_later));

		dismissProgressDialog();
	}

	/**
	 * Both submit buttons turn on only when hospital, office, name, level and specialty texts are
	 * all non-empty and the temp photo file exists. For example, with every field filled but no
	 * photo, the else branch keeps them off and shows the empty photo view.
	 */
	void updateSubmitButtons() {
		if (!StringUtil.isEmpty(hospitalNameTxt.getText().toString())
				&& !StringUtil.isEmpty(officeNameTxt.getText().toString())
				&& !StringUtil.isEmpty(userNameTxt.getText().toString())
				&& !StringUtil.isEmpty(levelTxt.getText().toString())
				&& !StringUtil.isEmpty(goodAtKindTxt.getText().toString())) {
			File file = new File(FileSystemManager
					.getRegisterPathTemp(context) + photoFileName);
			if (file != null && file.exists()) {
				this.confirmBtn
						.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
				this.confirmBtn.setClickable(true);
				this.nextBtn
						.setBackgroundResource(R.drawable.feedback_button_pressed_drawable);
				this.nextBtn.setClickable(true);
				officePhotoImg.setVisibility(View.VISIBLE);
				officePhotoNoImg.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(
						Uri.fromFile(file).toString(), officePhotoImg);
			} else {
				this.confirmBtn
						.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
				this.confirmBtn.setClickable(false);
				this.nextBtn
						.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
				this.nextBtn.setClickable(false);
				officePhotoImg.setVisibility(View.GONE);
				officePhotoNoImg.setVisibility(View.VISIBLE);
			}
		} else {
			this.confirmBtn
					.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
			this.confirmBtn.setClickable(false);
			this.nextBtn
					.setBackgroundResource(R.drawable.feedback_button_unpressed_drawable);
			this.nextBtn.setClickable(false);
		}

		// Runs whether or not the fields are complete, so a chosen photo is previewed even on a
		// half-filled form; a missing file also resets both status icons.
		File file = new File(FileSystemManager
				.getRegisterPathTemp(context) + photoFileName);
		if (file != null && file.exists()) {
			officePhotoImg.setVisibility(View.VISIBLE);
			officePhotoNoImg.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					Uri.fromFile(file).toString(), officePhotoImg);
		} else {
			officePhotoNoImg.setVisibility(View.VISIBLE);
			officePhotoImg.setVisibility(View.GONE);

			registStatusImg
					.setImageResource(R.drawable.ico_weirenzheng);
			registStatusImg1
					.setImageResource(R.drawable.ico_weirenzheng);
		}
	}

	/**
	 * Shows the generic failure message and closes the submit progress dialog.
	 */
	@Override
	public void onEmpty() {
		Alert.getInstance(context).showFailure(
				this.getResources().getString(
						R.string.operate_failed_operate_later));

		dismissProgressDialog();

	}

	/**
	 * Inner class so its callbacks can reach the activity's dialog, alerts and upload URL field.
	 */
	class PhotoUploadListener implements UploadListener {

		/**
		 * The progress dialog opened at submit is closed before the failure message appears.
		 */
		@Override
		public void onUploadFailed(UploadTask task, FailReason reason) {
			dismissProgressDialog();
			CMLog.e("上传url失败", "上传url失败");
			Alert.getInstance(context).showFailure(
					OfficeRegistActivity.this.getResources().getString(
							R.string.authentication_failure_operate_later));

		}

		@Override
		public void onUploadCancelled(UploadTask task) {

			dismissProgressDialog();
			Alert.getInstance(context).showFailure(
					OfficeRegistActivity.this.getResources().getString(
							R.string.authentication_failure_operate_later));

		}

		@Override
		public void onUploadComplete(UploadTask task) {

			// The server address of the uploaded file becomes the form's registerPhoto.
			String url = task.getResult().url;

			CMLog.e("上传url成功", url);
			uploadedPhotoUrl = "";
			uploadedPhotoUrl = url;

			// 请求后台，向后台发送url
			submitRegister(url);

			// 清除本地的图片
			FileUtil.deleteDirectory(FileSystemManager
					.getRegisterPathTemp(context));

		}

		@Override
		public void onUploading(UploadTask task) {

		}

	}

	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so
	 * handleMessage runs there, on the UI thread; worker threads post what 2 with a saved bitmap
	 * or what 3 on failure.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = null;
			switch (msg.what) {

			// Shows the new bitmap at once, then lets updateSubmitButtons re-check the fields and
			// the saved file.
			case 2:
				bitmap = (Bitmap) msg.obj;
				officePhotoImg.setVisibility(View.VISIBLE);
				officePhotoNoImg.setVisibility(View.GONE);

				officePhotoImg.setImageBitmap(bitmap);

				updateSubmitButtons();

				dismissProgressDialog();
				break;
			case 3:
				dismissProgressDialog();
				Alert.getInstance(context).showFailure(
						getResources().getString(
								R.string.operate_failed_operate_later));
				break;

			}
		}

	};

}
