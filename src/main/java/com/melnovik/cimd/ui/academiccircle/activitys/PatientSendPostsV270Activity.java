/*
 * Posts a short text together with a shared link. initView reads the link URL, title, image and
 * post type from the launching Intent, shows the link title and creates a SendPostPresenter with
 * this activity as both context and callback. Tapping the right title button packs the typed text
 * and link fields into a SendPostReqBean, shows a loading dialog and sends the request. The
 * presenter then calls onPostSent or onPostSendFailed, and each of these dismisses the dialog.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.SendPostCallback;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.SendPostPresenter;
import com.melnovik.cimd.ui.academiccircle.beans.request.SendPostReqBean;

/**
 * 发帖到康复圈：输入一段文字，附上分享来的链接（显示链接标题），点右上角发送
 */
public class PatientSendPostsV270Activity extends BaseActivity implements SendPostCallback {

    /** 链接地址 */
    public static final String EXTRA_LINK_URL = "linkUrl";

    /** 链接标题 */
    public static final String EXTRA_LINK_TITLE = "linkTitle";

    /** 链接图片 */
    public static final String EXTRA_LINK_IMAGE = "linkImage";

    /** 帖子类型 */
    public static final String EXTRA_SEND_TYPE = "sendType";

    /** 帖子类型：带链接的帖子 */
    public static final int SEND_TYPE_LINK = 2;

    private EditText contentEdit;

    /**
     * The link fields come straight from the Intent extras and are sent unchanged; a missing extra
     * stays null.
     */
    private String linkUrl;
    private String linkTitle;
    private String linkImage;
    private int sendType;

    private SendPostPresenter presenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_patient_send_posts_v270;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("发帖");
        setRightBtnText("发送");
        setRightBtnVisibility(View.VISIBLE);

        linkUrl = getIntent().getStringExtra(EXTRA_LINK_URL);
        linkTitle = getIntent().getStringExtra(EXTRA_LINK_TITLE);
        linkImage = getIntent().getStringExtra(EXTRA_LINK_IMAGE);
        // Without this extra the type falls back to SEND_TYPE_LINK, 2.
        sendType = getIntent().getIntExtra(EXTRA_SEND_TYPE, SEND_TYPE_LINK);

        contentEdit = (EditText) findViewById(R.id.post_content_et);
        ((TextView) findViewById(R.id.link_title_tv)).setText(linkTitle);

        presenter = new SendPostPresenter(this, this);
    }

    @Override
    protected void onRightBtnClick() {
        SendPostReqBean reqBean = new SendPostReqBean(this);
        // JsonData is an inner class, so it is created through reqBean; its constructor already
        // fills in the poster's cid and nickname.
        SendPostReqBean.JsonData jsonData = reqBean.new JsonData(this);
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setSendType(sendType);
        jsonData.setCardContent(contentEdit.getText().toString());
        jsonData.setLinkUrl(linkUrl);
        jsonData.setLinkTitle(linkTitle);
        jsonData.setLinkImage(linkImage);
        reqBean.setJsonData(jsonData);
        // The dialog opened here is closed only by one of the two callbacks below.
        showLoadingDialog();
        presenter.sendPost(getClass().getSimpleName(), reqBean);
    }

    @Override
    public void onPostSent() {
        dismissLoadingDialog();
        showMessage("发送成功");
        finish();
    }

    @Override
    public void onPostSendFailed() {
        // On failure the screen stays open with the typed text kept, so the user can tap send
        // again.
        dismissLoadingDialog();
    }
}
