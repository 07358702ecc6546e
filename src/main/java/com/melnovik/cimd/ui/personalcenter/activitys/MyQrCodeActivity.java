/*
 * Shows the signed-in user's profile card and personal QR code, and shares a link to the user's
 * detail page. onCreate looks up the user in UserInfoDao by cached cid, falling back to an empty
 * UserInfo. It then builds the QR image URL and the share URL from the server base, starts both
 * image loads and fills the text fields. qrLoadingListener switches the loading and failure
 * overlays as the QR image loads; tapping the failure overlay runs reacquireQrImg, which repeats
 * the same load with the same listener.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.sharesdk.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class MyQrCodeActivity  extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.shareOtherLinear)
    private LinearLayout shareOtherLayout;
    /** 二维码图片加载配置 */
    private DisplayImageOptions qrOptions;

    /** 头像图片加载配置 */
    private DisplayImageOptions avatarOptions;
    /** 头像 */
    @ViewInject(R.id.my_photo_img)
    CircleImageView photoImage = null;

    /** 姓名 */
    @ViewInject(R.id.my_name_tv)
    TextView nameText = null;

    /** 职称 */
    @ViewInject(R.id.my_job_tv)
    TextView jobText = null;

    /** 医院 */
    @ViewInject(R.id.hospital_tv)
    TextView hospitalText = null;

    /** 科室 */
    @ViewInject(R.id.sections_tv)
    TextView sectionsText = null;

    /** 性别 */
    @ViewInject(R.id.my_sex_tv)
    TextView sexText = null;

    /** 二维码 */
    @ViewInject(R.id.my_qr_code_img)
    ImageView qrCodeImage = null;

    /** 等待加载布局 */
    @ViewInject(R.id.loading_layout)
    FrameLayout loadingLayout = null;

    /** 加载失败布局 */
    @ViewInject(R.id.loading_failure_layout)
    FrameLayout failureLayout = null;


    /** 日记log打印标识*/
    private String tag = "";

    /**
     * Never null after onCreate: a blank UserInfo stands in when the lookup finds nothing, so the
     * getters below run without null checks.
     */
    private UserInfo userInfo = null;

    private UserInfoDao userInfoDao = null;

    private String qrUrl = "";

    /** 分享URL */
    private String shareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personalcenter_my_qr_code_string);

        qrOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang, R.drawable.ico_jiazaishibai);

        avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);

        tag = MyQrCodeActivity.class.getSimpleName();

        userInfoDao = new UserInfoDao(this);
        userInfo = userInfoDao.findUserInfoByCid(CachedSession.getUserCid(activityContext));

        if (userInfo == null)
        {
            userInfo = new UserInfo();
        }


        // Example: with server base S and qrcode "/q/1.png", qrUrl is "S/q/1.png"; if the qrcode
        // is null, %s inserts the text "null".
        qrUrl = String.format("%s%s", CommonConstants.SERVER,userInfo.getQrcode());

        // The share link is the doctor detail page for the cached user cid, appended to the server
        // base.
        shareUrl = String.format("%s%s", CommonConstants.SERVER, "/cim-user-gwy/user/queryDoctorDetailedH5?doctorCid="+ CachedSession.getUserCid(activityContext));

        ImageLoader.getInstance().displayImage(qrUrl, qrCodeImage, qrOptions,qrLoadingListener);
        // The avatar load has no listener, so only the QR image drives the overlays.
        ImageLoader.getInstance().displayImage(userInfo.getPhoto(), photoImage, avatarOptions);
        showUserInfo();
    }


    private void showUserInfo()
    {
        shareOtherLayout.setOnClickListener(this);
        nameText.setText(userInfo.getUserName());
        jobText.setText(userInfo.getLevel());
        hospitalText.setText(userInfo.getHospital());
        sectionsText.setText(userInfo.getOffice());
        // Sex code 2 shows 女; every other value, including an unset one, shows 男.
        sexText.setText(userInfo.getSex() == 2 ? "女" : "男");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the share row is handled here; other ids fall through to the base class handler
        // below.
        switch (view.getId()){
            case R.id.shareOtherLinear: // 分享
                // Share content combines a fixed title, text with the cached nickname, the
                // detail-page link, the account identifiers and a fixed image; shareDataType is
                // set to 1.
                ShareUtil.ShareBean bean = new ShareUtil.ShareBean();
                bean.title = "我已入驻健康云";
                bean.text = "你好，我是"+ CachedSession.getNickname(this)+"医生，这是我的健康云二维码";
                bean.url = shareUrl;
                bean.DIGEST_ROLE = "DIGEST_KEY_PLACEHOLDER";
                bean.account = CachedSession.getAccount(this);
                bean.accountCid = CachedSession.getUserCid(this);
                bean.shareDataType = 1;

                bean.accountType = AppConstants.ACCOUNT_TYPE;
                bean.appCode = "cim";
                bean.imageUrl = "http://images.example/pic_erweima.png?t=1471336405324";
                // An exception thrown while starting the share is only printed, with no message
                // shown, whereas the listener's onError shows the error text to the user.
                try {
                    ShareUtil.getInstances(this,null).share(bean, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            CMLog.e(tag, "share complete .");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            showMessage(  "" + throwable.getMessage());
                            CMLog.e(tag, "share error : " + throwable.getMessage());
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            CMLog.e(tag, "share cancel .");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // The base onClick runs after the share handling, still inside the trace bracket.
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    /** 二维码加载监听 */
    ImageLoadingListener qrLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // The QR view is disabled while loading and after success, and enabled only after a
            // failure.
            view.setEnabled(false);
            loadingLayout.setVisibility(View.VISIBLE);
            failureLayout.setVisibility(View.GONE);

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            view.setEnabled(true);
            loadingLayout.setVisibility(View.GONE);
            // A failure reveals the failure overlay, whose click retries the load through
            // reacquireQrImg.
            failureLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            view.setEnabled(false);
            loadingLayout.setVisibility(View.GONE);
            failureLayout.setVisibility(View.GONE);
        }

        // A cancellation leaves the overlays as they were, so the loading overlay set at start
        // stays visible.
        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    };

    /** 重新加载二维码 */
    @OnClick(R.id.loading_failure_layout)
    public void reacquireQrImg(View view){
        ImageLoader.getInstance().displayImage(qrUrl, qrCodeImage, qrOptions,qrLoadingListener);
    }
}
