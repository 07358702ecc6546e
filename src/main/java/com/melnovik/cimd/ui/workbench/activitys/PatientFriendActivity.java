/*
 * Shows a patient contact's profile and lets the doctor message, befriend, shield, delete, or open
 * the patient's course records. initData picks a lookup key from the intent and asks
 * UserInfoPresenter for the profile. showUserInfo stores the result in userInfo and enables the
 * actions that fit the relationship. All click handlers except back then read userInfo, and the
 * shield toggle keeps its current state only in shieldView's tag, which setShieldIcon writes.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimd.ui.course.activitys.PatientCourseImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.AddFriendPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.DeleteContactPresenter;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.UserInfoPresenter;
import com.melnovik.cimd.ui.workbench.dao.ShieldingFriendDao;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 描述：病友（联系人）信息界面
 */
public class PatientFriendActivity extends BaseActivity {

    @ViewInject(R.id.tv_send_message)
    TextView sendMessageView;

    @ViewInject(R.id.tv_add_friend)
    TextView addFriendView;

    @ViewInject(R.id.tv_shield_message)
    TextView shieldView;

    @ViewInject(R.id.right_btn)
    Button rightButton;

    @ViewInject(R.id.btn_diseases)
    Button diseasesButton;

    @ViewInject(R.id.tv_diseases)
    TextView diseasesView;

    @ViewInject(R.id.tv_staging)
    TextView stagingView;

    @ViewInject(R.id.tv_stage)
    TextView stageView;

    @ViewInject(R.id.civ_patient_photo)
    CircleImageView photoView;

    @ViewInject(R.id.tv_patient_name)
    TextView nameView;

    @ViewInject(R.id.tv_patient_age)
    TextView ageView;

    @ViewInject(R.id.iv_patient_sex)
    ImageView sexView;

    @ViewInject(R.id.btn_receive)
    Button receiveButton;

    @ViewInject(R.id.linear_container)
    View containerView;

    /**
     * Patient cid from the "userCid" extra; when it is empty, the profile is looked up by IM name
     * instead.
     */
    private String userCid = null;

    /**
     * IM user name, used for the lookup only when userCid is empty.
     */
    private String chatSingleId = null;

    /**
     * From the "back" extra. When true, tapping send message just closes this screen instead of
     * opening a new chat.
     */
    private boolean finishOnSend = false;

    /**
     * Apply-notice id. When present and the patient is not yet a friend, showUserInfo shows the
     * pending-request layout.
     */
    private String replyCid = null;

    /**
     * Created in showUserInfo, so it stays null until the profile has loaded.
     */
    ShieldingFriendDao shieldManager = null;

    UserInfo userInfo = null;

    int processState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_friend;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();

        userCid = intent.getStringExtra("userCid");
        chatSingleId = intent.getStringExtra("hxToChatSingleId");
        finishOnSend = intent.getBooleanExtra("back", false);
        replyCid = intent.getStringExtra("replyCid");
        processState = intent.getIntExtra("isProcess", 0);

        // A non-empty userCid takes priority; otherwise the IM name is used even if it is also
        // null. Both paths handle results the same way: loaded info goes to showUserInfo, and an
        // empty result shows a failure alert.
        if (!TextUtils.isEmpty(userCid)) {
            UserInfoPresenter.getInstance(this).requestUserInfoByCid(CachedSession.getUserCid(this), AppConstants.ACCOUNT_TYPE,
                    userCid, AppConstants.PATIENT_ACCOUNT_TYPE, new UserInfoPresenter.UserInfoCallback() {
                        @Override
                        public void onUserInfoLoaded(UserInfo userInfo) {
                            showUserInfo(userInfo);
                        }

                        @Override
                        public void onUserInfoEmpty() {
                            Alert.getInstance(context).showFailure(
                                    context.getResources().getString(R.string.workbench_getdata_failure_string), true);
                        }
                    });
        } else {
            UserInfoPresenter.getInstance(this).requestUserInfoByImName(CachedSession.getUserCid(this), AppConstants.ACCOUNT_TYPE,
                    chatSingleId, new UserInfoPresenter.UserInfoCallback() {
                        @Override
                        public void onUserInfoLoaded(UserInfo userInfo) {
                            showUserInfo(userInfo);
                        }

                        @Override
                        public void onUserInfoEmpty() {
                            Alert.getInstance(context).showFailure(
                                    context.getResources().getString(R.string.workbench_getdata_failure_string), true);
                        }
                    });
        }

    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    private void showUserInfo(UserInfo userInfo) {
        // Keeps the profile for the click handlers, which read this field rather than the callback
        // argument.
        this.userInfo = userInfo;

        shieldManager = new ShieldingFriendDao(this);

        DisplayImageOptions options = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        ImageLoader.getInstance().displayImage(this.userInfo.getPhoto(), photoView, options);

        nameView.setText(this.userInfo.getUserName());
        // Sex 1 shows the boy icon; every other value shows the girl icon.
        if (this.userInfo.getSex() == 1) {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.ico_boy));
        } else {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.ico_girl));
        }
        ageView.setText(String.valueOf(this.userInfo.getAge()) + "岁");
        diseasesView.setText(this.userInfo.getSickKindName());
        stagingView.setText(this.userInfo.getPeriod());
        stageView.setText(this.userInfo.getStage());
        diseasesButton.setEnabled(false);
        // Chooses one of three layouts. A pending request (replyCid set and isFriend not 1) marks
        // the notice processed with state 1 and allows only add-friend. A contact enables the
        // course button, shows delete only for friends, and sets the shield icon from the local
        // shield table. Anyone else gets add-friend only, with a grey shield.
        if (!TextUtils.isEmpty(replyCid) && this.userInfo.getIsFriend() != 1) {
            new ApplyNoticeDao(this).updateProcessedByApplyCid(1, replyCid);
            containerView.setVisibility(View.VISIBLE);
            sendMessageView.setEnabled(false);
            shieldView.setEnabled(false);
            addFriendView.setEnabled(true);
            rightButton.setVisibility(View.INVISIBLE);
            receiveButton.setVisibility(View.GONE);
        } else if (this.userInfo.getIsContact() == 1) {
            diseasesButton.setEnabled(true);

            if (this.userInfo.getIsFriend() == 1) {
                rightButton.setVisibility(View.VISIBLE);
                addFriendView.setEnabled(false);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
                addFriendView.setEnabled(true);
            }

            // A null lookup means no shield record for this doctor and IM name, so the unshielded
            // icon and the "no_shield" tag are set.
            if (null == shieldManager.findShielding(CachedSession.getUserCid(this), this.userInfo.getImUserName())) {
                setShieldIcon(R.drawable.ico_pinbita);
            } else {
                setShieldIcon(R.drawable.ico_yipinbi);
            }
        } else {
            rightButton.setVisibility(View.INVISIBLE);
            containerView.setVisibility(View.VISIBLE);
            addFriendView.setEnabled(true);
            shieldView.setEnabled(false);
            setShieldIcon(R.drawable.ico_pingbita_huise);
            sendMessageView.setEnabled(false);
            receiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * 设置屏蔽图标
     *
     * @param source
     */
    private void setShieldIcon(int source) {
        Drawable drawable = getResources().getDrawable(source);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        shieldView.setCompoundDrawables(drawable, null, null, null);

        // The tag holds the toggle state for onClick: ico_pinbita gives "no_shield", ico_yipinbi
        // gives "shield", and any other icon, such as the grey one, gives an empty tag, so a
        // shield tap does nothing.
        shieldView.setTag(source == R.drawable.ico_pinbita ? "no_shield" : source == R.drawable.ico_yipinbi ? "shield" : "");
    }

    @Override
    @OnClick({R.id.tv_send_message, R.id.tv_add_friend, R.id.tv_shield_message, R.id.right_btn, R.id.btn_diseases, R.id.back})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Called through the OnClick annotation for the listed ids. super.onClick runs before the
        // switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_diseases:
                Intent intent = new Intent(this, PatientCourseImgTextConsultDetailsActivity.class);

                OfficeListBean.PatList patlist = new OfficeListBean.PatList();

                // A null age is passed as 0; the other fields are copied straight from the loaded
                // profile.
                patlist.setAge(userInfo.getAge() == null ? 0 : userInfo.getAge());
                patlist.setHeadUrl(userInfo.getPhoto());
                patlist.setPatCid(userInfo.getCid());
                patlist.setPatName(userInfo.getUserName());
                patlist.setSex(userInfo.getSex());

                intent.putExtra("patList", patlist);
                startActivity(intent);
                break;
            case R.id.right_btn:
                // After deletion is confirmed, this removes the local contact and apply-notice
                // rows and the IM conversation, then finishes the top activity. If the new top is
                // a SingleChatActivity it is finished too, and then likewise a
                // PatientFriendActivity. Each check re-reads currentActivity, so the order of
                // these steps decides what closes.
                DeleteContactPresenter.getInstance(this).confirmDelete(CachedSession.getUserCid(this), AppConstants.ACCOUNT_TYPE,
                        userInfo.getCid(), AppConstants.PATIENT_ACCOUNT_TYPE, new DeleteContactPresenter.DeleteCallback() {
                            @Override
                            public void onDone() {
                                new WorkContactsDao(PatientFriendActivity.this).deleteByCid(userInfo.getCid());
                                new ApplyNoticeDao(PatientFriendActivity.this).deleteByCid(userInfo.getCid());
                                EMChatManager.getInstance().deleteConversation(userInfo.getImUserName());

                                Alert.getInstance(context).showSuccess(context.getString(R.string.workbench_delete_frient_message_string), true);

                                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());

                                if (CttqApplication.getInstance().currentActivity() instanceof SingleChatActivity) {
                                    CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
                                }

                                if (CttqApplication.getInstance().currentActivity() instanceof PatientFriendActivity) {
                                    CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                break;
            case R.id.tv_send_message:
                // With the "back" extra set, the screen only closes and no chat is started.
                if (finishOnSend) {
                    finish();
                    break;
                }

                // The chat screen gets the patient's account type, name, IM name and cid under
                // these bundle keys.
                Intent messageIntent = new Intent(this, SingleChatActivity.class);
                Bundle data = new Bundle();
                data.putInt("appAccountType", userInfo.getAccountType());
                data.putString("appUserLoginName", userInfo.getUserName());
                data.putString("hxToChatSingleId", userInfo.getImUserName());
                data.putString("appUserLoginCid", userInfo.getCid());
                messageIntent.putExtras(data);
                startActivity(messageIntent);
                break;
            case R.id.tv_add_friend:
                AddFriendPresenter.getInstance(this).addFriend(userInfo, new AddFriendPresenter.AddFriendCallback() {
                    @Override
                    public void onSuccess() {
                        Alert.getInstance(context).showSuccess(getApplyText(), true);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case R.id.tv_shield_message:
                // getTag() + "" turns a null tag into "null", so only the two tags written by
                // setShieldIcon trigger a request. From "no_shield", a successful async call
                // switches to the shielded icon; from "shield", the other call switches back. On
                // failure the icon and tag stay as they were.
                if (TextUtils.equals(shieldView.getTag() + "", "no_shield")) {
                    DeleteContactPresenter.getInstance(this).requestDeleteAsync(userInfo.getImUserName(), new DeleteContactPresenter.ConfirmDeleteCallback() {
                        @Override
                        public void onSuccess() {
                            setShieldIcon(R.drawable.ico_yipinbi);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else if (TextUtils.equals(shieldView.getTag() + "", "shield")) {
                    DeleteContactPresenter.getInstance(this).requestDelete(userInfo.getImUserName(), new DeleteContactPresenter.ConfirmDeleteCallback() {
                        @Override
                        public void onSuccess() {
                            setShieldIcon(R.drawable.ico_pinbita);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Picks the friend-request message from the doctor's own cached profile: registerState 1
     * selects the patient variant, and any other state or a missing record selects the default
     * text.
     */
    private String getApplyText() {
        UserInfo myInfo = new UserInfoDao(this).findUserInfoByCid(CachedSession.getUserCid(this));
        String text = myInfo != null && myInfo.getRegisterState() == 1 ?
                getResources().getString(R.string.workbench_frient_apply_patient_string)
                : getResources().getString(R.string.workbench_frient_apply_string);
        return text;
    }

}
