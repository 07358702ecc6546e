/*
 * Shows the signed-in user's profile from the local UserInfoDao and lets the user edit it, either
 * by opening other screens or by sending a single-property update to the server. onResume reloads
 * the stored UserInfo each time, so changes saved by the child screens appear on return. The sex
 * picker, the birthday picker and a finished avatar upload each send an update and set
 * pendingUpdateType. When the server reports success, showLoading uses that value to apply the
 * same change to the views and the local store. Avatar editing runs through onActivityResult: a
 * gallery pick (10) or camera shot (11) leads to a crop (12), whose bitmap is saved, uploaded, and
 * then posted as the photo URL.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageSelectDialog;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.FileSystemManager;
import com.melnovik.common.util.FileUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.time.OptionsPickerView;
import com.melnovik.common.util.view.time.TimePickerView;
import com.melnovik.common.util.view.time.utils.Type;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 个人信息
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, ListPageView {

    @ViewInject(R.id.userNameTxt)
    private TextView userNameTxt;
    @ViewInject(R.id.hospitalNameTxt)
    private TextView hospitalNameTxt;
    @ViewInject(R.id.officeName)
    private TextView officeNameTxt;
    @ViewInject(R.id.officeTxt)
    private TextView officeTxt;
    @ViewInject(R.id.levelNameTxt)
    private TextView levelNameTxt;
    @ViewInject(R.id.descriptionTxt)
    private TextView descriptionTxt;
    @ViewInject(R.id.sexTxt)
    private TextView sexTxt;
    @ViewInject(R.id.birthdayTxt)
    private TextView birthdayTxt;
    @ViewInject(R.id.headPhotoLayout)
    private LinearLayout headPhotoLayout;
    @ViewInject(R.id.userImgPhoto)
    private ImageView userImgPhoto;
    @ViewInject(R.id.userNameLayout)
    private LinearLayout userNameLayout;
    @ViewInject(R.id.hospitalNameLayout)
    private LinearLayout hospitalNameLayout;
    @ViewInject(R.id.officeNameLayout)
    private LinearLayout officeNameLayout;
    @ViewInject(R.id.levelLayout)
    private LinearLayout levelLayout;

    @ViewInject(R.id.descriptionLayout)
    private LinearLayout descriptionLayout;
    @ViewInject(R.id.birthdayLayout)
    private LinearLayout birthdayLayout;
    @ViewInject(R.id.sexLayout)
    private LinearLayout sexLayout;
    @ViewInject(R.id.back)
    private LinearLayout backLayout;
    @ViewInject(R.id.beGoodAtSickLayout)
    private LinearLayout beGoodAtSickLayout;
    @ViewInject(R.id.beGoodAtAreaLayout)
    private LinearLayout beGoodAtAreaLayout;

    @ViewInject(R.id.beGoodAtSickTxt)
    private TextView beGoodAtSickTxt;
    UserInfoDao userInfoManager;

    /**
     * Picker label ("男" or "女") held until the server confirms, then shown in sexTxt and mapped to
     * 2 or 1.
     */
    protected String sexValue;

    /**
     * Chosen birthday as a yyyy-MM-dd string, shown and stored only after the server confirms.
     */
    protected String birthdayValue;

    private Context activityContext;

    /**
     * Tag passed with every update request sent from this screen.
     */
    private String activityTag;

    private UserInfo userInfo;

    /**
     * Which change the next success callback applies: 0 none, 1 sex, 2 birthday, 3 photo.
     */
    private int pendingUpdateType = 0;

    /**
     * URL of the last finished avatar upload, applied to UserInfo in case 3 of showLoading.
     */
    private String photoUrl = "";

    /**
     * Display options built around the default avatar drawable, used each time the avatar is
     * drawn.
     */
    private DisplayImageOptions defaultAvatarOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setTitle(R.string.personinfo_person_info_string);
        defaultAvatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        activityTag = PersonInfoActivity.class.getSimpleName();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        // Reloads before binding so edits saved by child screens show up; if no user is stored,
        // the views keep their current text.
        loadUserInfo();
        if (userInfo != null) {
            bindUserInfo();
        }
        super.onResume();
        // Page-start statistics event, paired with the page-end event in onPause under the same
        // title.
        StatService.onPageStart(PersonInfoActivity.this, PersonInfoActivity.this.getString(R.string.personinfo_person_info_string));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(PersonInfoActivity.this, PersonInfoActivity.this.getString(R.string.personinfo_person_info_string));
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo() {
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userImgPhoto, defaultAvatarOptions);
        userNameTxt.setText(userInfo.getUserName());
        hospitalNameTxt.setText(userInfo.getHospital());
        officeNameTxt.setText(userInfo.getOffice());
        levelNameTxt.setText(userInfo.getLevel());
        descriptionTxt.setText(userInfo.getDesc());
        birthdayTxt.setText(userInfo.getBirthday());
        // Sex code 2 shows female; any other value, including an unset one, shows male, matching
        // the 2 and 1 that the picker sends.
        if (userInfo.getSex() == 2) {
            sexTxt.setText(R.string.sex_female);
        } else {
            sexTxt.setText(R.string.sex_male);
        }
        // With no hospital the office row gets a special hint and a highlighted label color, which
        // matches onClick refusing to open the office chooser.
        if (StringUtil.isEmpty(userInfo.getHospitalCid())) {
            officeNameTxt.setHint(R.string.course_office_hint_not_fill);
            officeTxt.setTextColor(getResources().getColor(R.color.workbench_accept_apply_color));
        } else {
            officeNameTxt.setHint("未填写");
            officeTxt.setTextColor(getResources().getColor(R.color.workbench_friend_info_content_color));
        }
        // Joins the two specialty fields with "、", e.g. "A" and "B" give "A、B"; an empty result
        // shows the "未填写" placeholder.
        String goodAtSickText = StringUtil.join("、", userInfo.getSpecializesSike(), userInfo.getSpecializesField());
        beGoodAtSickTxt.setText(TextUtils.isEmpty(goodAtSickText) ? "未填写" : goodAtSickText);
    }


    private void loadUserInfo() {
        userInfoManager = new UserInfoDao(activityContext);
        userInfo = userInfoManager.getUserInfo();
    }

    private void bindClickListeners() {
        headPhotoLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        hospitalNameLayout.setOnClickListener(this);
        officeNameLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        descriptionLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        beGoodAtSickLayout.setOnClickListener(this);
        beGoodAtAreaLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

        protected void exitPage() {
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                exitPage();
                break;
            case R.id.userNameLayout:
                intent = new Intent(activityContext, UpdateNameActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            case R.id.hospitalNameLayout:
                if (userInfo == null) {
                    break;
                }
                // Register states 1 and 2 block changing the hospital, each with its own warning;
                // any other state opens the province chooser.
                if (userInfo.getRegisterState() == 1) {
                    Alert.getInstance(context).showWarning(getResources().getString(R.string.authentication_toast_1_string));
                    break;
                }
                if (userInfo.getRegisterState() == 2) {
                    Alert.getInstance(context).showWarning(getResources().getString(R.string.authentication_ing_toast_string));
                    break;
                }
                openHospitalChoose();
                break;
            case R.id.officeNameLayout:
                //没有医院不让进
                if (userInfo == null || StringUtil.isEmpty(userInfo.getHospitalCid())) {
                    // This early return skips the trace exit at the end of the method, so it is
                    // called here to keep the enter and exit calls paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //验证状态
                if (userInfo.getRegisterState() == 1) {
                    Alert.getInstance(context).showWarning(getResources().getString(R.string.authentication_toast_1_string));
                    break;
                }
                if (userInfo.getRegisterState() == 2) {
                    Alert.getInstance(context).showWarning(getResources().getString(R.string.authentication_ing_toast_string));
                    break;
                }
                //可以进之前的科室
                openOfficeChoose();
                break;
            case R.id.levelLayout:
                if (userInfo == null) {
                    break;
                }
                // Opens the level chooser in request mode, passing the current level cid.
                intent = new Intent(activityContext, LevelChooseActivity.class);
                intent.putExtra("levelCid", userInfo.getLevelCid());
                intent.putExtra("isReq", true);
                startActivity(intent);
                break;
            case R.id.headPhotoLayout:
                // The dialog is given the same fixed temp path that request code 11 later reads as
                // the camera picture.
                new ImageSelectDialog().showImageSelectDialog(activityContext, FileSystemManager.getUserHeadPathTemp(activityContext) + "userhead.png");
                break;
            case R.id.beGoodAtSickLayout:
                Intent intent1 = new Intent(this, GoodAtTipsActivity.class);
                startActivity(intent1);
                break;
            case R.id.descriptionLayout:
                intent = new Intent(activityContext, DescriptionActivity.class);
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
                break;
            case R.id.sexLayout:
                showGenderPicker();
                break;
            case R.id.birthdayLayout:
                showBirthdayPicker();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void openHospitalChoose() {
        Intent intent = new Intent(activityContext, ProvinceActivity.class);
        intent.putExtra("userInfo", userInfo);
        startActivity(intent);
    }

    /**
     * isReq is false, so the office chooser saves the change itself, and onResume shows it when
     * this screen returns.
     */
    private void openOfficeChoose() {
        Intent intent = new Intent(activityContext, OfficeChooseActivity.class);
        intent.putExtra("hospitalCid", userInfo.getHospitalCid());
        intent.putExtra("officeCid", userInfo.getOfficeCid());
        intent.putExtra("isReq", false);
        startActivity(intent);
    }


    /**
     * 弹出性别选择器
     */
    private void showGenderPicker() {
        // Two options, with index 0 ("男") preselected; the result is mapped to a numeric code
        // before sending.
        OptionsPickerView pickerView = new OptionsPickerView(activityContext);
        final ArrayList<String> options = new ArrayList<String>();
        options.add("男");
        options.add("女");
        pickerView.setPicker(options);
        pickerView.setTitle("请选择性别");
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                sexValue = options.get(options1);
                String tempSex = "";
                // "女" becomes "2" and anything else "1", the same coding bindUserInfo reads.
                if (StringUtil.isEquals(options.get(options1), "女")) {
                    tempSex = "2";
                } else {
                    tempSex = "1";
                }
                updateUserProperty("sex", tempSex);
                pendingUpdateType = 1;
            }
        });
        pickerView.show();
    }

    /**
     * 更新用户属性
     */
    private void updateUserProperty(String key, String value) {
        // Each request carries exactly one property for the session's account cid; "sex" is parsed
        // to an Integer so it goes out as a number, while every other value stays a string.
        UserInfoReqBean updateUserPropertyReqBean = new UserInfoReqBean(activityContext);
        UserInfoReqBean.JsonData jcData = updateUserPropertyReqBean.new JsonData();
        jcData.setAccountCid(CachedSession.getUserCid(activityContext));
        Map<String, Object> propertyMap = new HashMap<String, Object>();
        if (StringUtil.isEquals(key, "sex")) {
            // parseInt throws NumberFormatException on non-numeric text; the only caller passes
            // "1" or "2".
            propertyMap.put(key, Integer.parseInt(value));
        } else {
            propertyMap.put(key, value);
        }
        jcData.setPropertyMap(propertyMap);
        updateUserPropertyReqBean.setJsonData(jcData);
        UserInfoRequester updateUserPropertyRequester = new UserInfoRequester(activityContext, this);
        updateUserPropertyRequester.requestUserInfo(activityTag, updateUserPropertyReqBean);
    }

    /**
     * 弹出出生日期选择器
     */
    private void showBirthdayPicker() {
        TimePickerView birthdayPickerView = new TimePickerView(activityContext, Type.YEAR_MONTH_DAY);
        // Years are limited to 1940 through 2030, and the picker opens on the current date.
        birthdayPickerView.setRange(1940, 2030);
        birthdayPickerView.setTime(new Date(System.currentTimeMillis()));
        birthdayPickerView.setCyclic(false);
        birthdayPickerView.setCancelable(true);
        birthdayPickerView.setTitle("请选择出生日期");
        birthdayPickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The value kept for display and the value sent use the same pattern, so the
                // confirmed view matches what the server stored.
                birthdayValue = DateFormatUtils.dateToString(date,
                        "yyyy-MM-dd");
                updateUserProperty("birthday",
                        DateFormatUtils.dateToString(date, "yyyy-MM-dd"));
                pendingUpdateType = 2;
            }
        });
        birthdayPickerView.show();
    }

    /**
     * Upload callbacks for the avatar; only completion acts, while failure and progress are just
     * logged.
     */
    class PhotoUploadListener implements UploadListener {

        @Override
        public void onUploadCancelled(UploadTask task) {
        }

        @Override
        public void onUploadComplete(UploadTask task) {
            String url = task.getResult().url;
            CMLog.e("上传url成功", url);
            // The new URL is posted as the "photo" property and kept for case 3, which runs when
            // the server confirms.
            updateUserProperty("photo", url);
            photoUrl = url;
            pendingUpdateType = 3;
            // Removes the whole temp head directory, including the cropped file that was just
            // uploaded.
            FileUtil.deleteDirectory(FileSystemManager.getUserHeadPathTemp(activityContext));
            UserPrefs userinfo = new UserPrefs(activityContext);
            // The URL is written to UserPrefs as soon as the upload finishes, before the server
            // confirms the property update.
            userinfo.setUserImage(url);
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason reason) {
            CMLog.e("上传url失败", "上传url失败");
        }

        @Override
        public void onUploading(UploadTask task) {
            CMLog.e("上传中", "上传中");
        }
    }

    /**
     * 相册返回事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Gallery pick: only a null intent is treated as cancelled, and that return skips
        // super.onActivityResult.
        if (requestCode == 10) { // 从相册中选取
            if (intent == null) {
                return;
            } else {
                cropImage(intent.getData());
            }
        }

        // A camera shot is used only with RESULT_OK, read back from the fixed path given to the
        // dialog.
        if (requestCode == 11 && resultCode == RESULT_OK) { // 拍摄照片时直接进入裁剪页面
            File pictrue = new File(FileSystemManager.getUserHeadPathTemp(activityContext) + "userhead.png");
            cropImage(Uri.fromFile(pictrue));
        }

        if (requestCode == 12) { // 裁剪完成时保存裁剪结果
            // The current millisecond time is put in front of the name, so each crop is saved
            // under its own file name.
            String photoName = System.currentTimeMillis() + "userhead.png";
            if (intent == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Only the inline bitmap is used, which cropImage requests through return-data.
                if (extras.getParcelable("data") != null) {
                    Bitmap photoBmp = (Bitmap) extras.getParcelable("data");
                    saveBitmapToFile(FileSystemManager.getUserHeadPathTemp(activityContext) + photoName, photoBmp);
                    // saveBitmapToFile removes the file on a write error and reports nothing, so a
                    // missing file is how failure is detected here.
                    if (!new File(FileSystemManager.getUserHeadPathTemp(activityContext) + photoName).exists()) {
                        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
                    } else {
                        ImageUploadHelper.uploadImage(FileSystemManager.getUserHeadPathTemp(activityContext),
                                photoName, false, new PhotoUploadListener(), 0, 0, 0, context);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Overwrites any file at path; the caller checks whether the file exists afterwards to find
     * out whether the write worked.
     */
    public void saveBitmapToFile(String path, Bitmap bit) {
        try {
            File file = new File(path);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect. Write errors are printed
            // and the partial file is removed.
            bit.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            new File(path).delete();
        } catch (IOException e) {
            e.printStackTrace();
            new File(path).delete();
        }
    }

    /**
     * 图片裁剪
     */
    public void cropImage(Uri uri) {
        // Starts the system crop action at a 1:1 ratio and 180x180 output, with the bitmap
        // returned inline under request code 12.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true"); // 设置裁剪
        intent.putExtra("aspectX", 1); // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180); // outputX | outputY 是裁剪图片宽高
        intent.putExtra("outputY", 180);
        intent.putExtra("return-data", true);// 是否返回bitmap给你data
        this.startActivityForResult(intent, 12);
    }

    /**
     * 请求提交成功
     */
    @Override
    public void showLoading() {
        // Success callback for every update sent from this screen; pendingUpdateType chooses which
        // pending value is copied into the view and the local store.
        switch (pendingUpdateType) {
            case 1:
                sexTxt.setText(sexValue);
                if (StringUtil.isEquals("女", sexValue)) {
                    userInfo.setSex(2);
                } else {
                    userInfo.setSex(1);
                }
                userInfoManager.updateUserInfo(userInfo);
                break;
            case 2:
                birthdayTxt.setText(birthdayValue);
                userInfo.setBirthday(birthdayValue);
                userInfoManager.updateUserInfo(userInfo);
                break;
            case 3:
                // Only the photo case checks for a stored user before saving and redrawing the
                // avatar.
                if (userInfo != null) {
                    userInfo.setPhoto(photoUrl);
                    userInfoManager.updateUserInfo(userInfo);
                    ImageLoader.getInstance().displayImage(userInfo.getPhoto(), userImgPhoto, defaultAvatarOptions);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void hideLoading() {
        // Network failure: the pending value is not applied, so the view still shows the old data.
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * 请求失败
     */
    @Override
    public void onEmpty() {
        // The server rejected the update; a failure alert is shown and the views and local store
        // keep their old values.
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }
}
