/*
 * Shows friend notices in a list and lets the user act on them from each row's action text:
 * accepting a doctor's friend request, or switching a patient friend between public and private.
 * getView draws the row and tags the action view with its position and holder. The click listener
 * copies those tags into selectedPosition and selectedHolder, which the accept callbacks and the
 * network callbacks onComplete and onFail later use to update that row. Accepting goes through
 * AddFriendPresenter with an ApplyActionListener, while the public/private switch is posted by
 * changePubState with this adapter as the UICallBack.
 */
package com.melnovik.cimd.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsPatientPubprvReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsPatientPubprvResBean;
import com.melnovik.cimd.ui.workbench.activitys.contacts2.AddFriendPresenter;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 类说明 ：好友通知消息列表
 * 
 */
public class FriendsNoticeAdapter extends BaseAdapter implements UICallBack {

    Context context;
    private DisplayImageOptions imageOptions = null;
    List<ApplyNotice> notices;
    /**
     * The constructor's instance is used by onComplete to store the new pubState; the click
     * listener creates its own instance for the processed flag.
     */
    ApplyNoticeDao applyNoticeDao;
    /**
     * User record for the logged-in cid, read once in the constructor; when it is null, patient
     * rows show no action.
     */
    private UserInfo currentUser = null;

    /**
     * Position and holder of the last clicked row, shared between the click listener and the
     * asynchronous callbacks; each click overwrites both.
     */
    private int selectedPosition ;
    private FriendsNoticeHolder selectedHolder;

    /**
     * 构造方法
     *
     * @param context
     * @param notices
     */
    public FriendsNoticeAdapter(Context context, List<ApplyNotice> notices) {
        this.context = context;
        this.notices = notices;
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
        applyNoticeDao = new ApplyNoticeDao(context);

        UserInfoDao userInfoDao = new UserInfoDao(this.context);
        // Looked up with the cid cached in the session; the result decides whether patient rows
        // offer the public/private switch.
        currentUser = userInfoDao.findUserInfoByCid(CachedSession.getUserCid(context));
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FriendsNoticeHolder friendsNoticeHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friendsnotice_contacts_item, null);
            friendsNoticeHolder = new FriendsNoticeHolder(convertView);
        } else {
            friendsNoticeHolder = (FriendsNoticeHolder) convertView.getTag();
        }

        friendsNoticeHolder.nameText.setText(notices.get(position).getUserName());
        ImageLoader.getInstance().displayImage(notices.get(position).getPhoto(), friendsNoticeHolder.avatar, imageOptions);
        // The divider is hidden when the pair of detail lines shown for the account type is empty:
        // hospital and office for doctors, sick kind and period for every other account type.
        if (AppConstants.ACCOUNT_TYPE_DOCTOR == notices.get(position).getAccountType() && (TextUtils.isEmpty(notices.get(position).getHospital())) && TextUtils.isEmpty(notices.get(position).getOffice())) {
            friendsNoticeHolder.dividerView.setVisibility(View.INVISIBLE);
        } else if (AppConstants.ACCOUNT_TYPE_DOCTOR != notices.get(position).getAccountType() && (TextUtils.isEmpty(notices.get(position).getSickKindName())) && TextUtils.isEmpty(notices.get(position).getPeriod())) {
            friendsNoticeHolder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            friendsNoticeHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Doctors fill the two detail lines with hospital and office; every other account type
        // reuses the same views for sick kind name and period.
        if (AppConstants.ACCOUNT_TYPE_DOCTOR == notices.get(position).getAccountType()) {
            friendsNoticeHolder.accountTypeText.setBackgroundResource(R.drawable.bg_yishengkuang);
            friendsNoticeHolder.accountTypeText.setText(R.string.doctor_string);
            friendsNoticeHolder.hospitalText.setText(notices.get(position).getHospital());
            friendsNoticeHolder.officeText.setText(notices.get(position).getOffice());
        } else {
            friendsNoticeHolder.accountTypeText.setBackgroundResource(R.drawable.bg_huanzhekuang);
            friendsNoticeHolder.accountTypeText.setText(R.string.patient_string);
            friendsNoticeHolder.hospitalText.setText(notices.get(position).getSickKindName());
            friendsNoticeHolder.officeText.setText(notices.get(position).getPeriod());
        }

        // Doctor rows offer an accept action unless the notice is already processed (isProcess 1),
        // in which case the accepted look is shown and the click listener removed.
        if (notices.get(position).getAccountType() == AppConstants.ACCOUNT_TYPE_DOCTOR) {

            friendsNoticeHolder.applyMsgText.setText(R.string.apply_to_make_friends);

            friendsNoticeHolder.acceptText.setVisibility(View.VISIBLE);
            if (notices.get(position).getIsProcess() == 1) {
                friendsNoticeHolder.acceptText.setText(R.string.have_been_accepted);
                friendsNoticeHolder.acceptText.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
                friendsNoticeHolder.acceptText.setBackgroundResource(R.drawable.btn_yijieshou);
                friendsNoticeHolder.acceptText.setOnClickListener(null);
            } else {
                friendsNoticeHolder.acceptText.setTextColor(context.getResources().getColor(R.color.blue));
                friendsNoticeHolder.acceptText.setOnClickListener(new FriendsNoticeClickListener());
                friendsNoticeHolder.acceptText.setText(R.string.accepte);
                friendsNoticeHolder.acceptText.setBackgroundResource(R.drawable.btn_sheweisiyou);
            }
        } else if (notices.get(position).getAccountType() == AppConstants.ACCOUNT_TYPE_PATIENT) {
            friendsNoticeHolder.applyMsgText.setText(R.string.have_been_your_friends);
            friendsNoticeHolder.acceptText.setVisibility(View.INVISIBLE);

            // Patient rows show the switch only when the logged-in user exists and has
            // registerState 1; the label names the target state, so pubState 1 offers the private
            // setting and pubState 2 the public one.
            if (currentUser != null) {
                if (currentUser.getRegisterState().intValue() == 1) {
                    friendsNoticeHolder.acceptText.setTextColor(context.getResources().getColor(R.color.blue));
                    friendsNoticeHolder.acceptText.setVisibility(View.VISIBLE);
                    if (notices.get(position).getPubState() == 1) {
                        friendsNoticeHolder.acceptText.setText(context.getResources().getString(R.string.set_contactspatient_private));
                        friendsNoticeHolder.acceptText.setBackgroundResource(R.drawable.btn_sheweisiyou);
                        friendsNoticeHolder.acceptText.setOnClickListener(new FriendsNoticeClickListener());
                    } else if (notices.get(position).getPubState() == 2) {
                        friendsNoticeHolder.acceptText.setText(context.getResources().getString(R.string.set_contactspatient_public));
                        friendsNoticeHolder.acceptText.setBackgroundResource(R.drawable.btn_sheweisiyou);
                        friendsNoticeHolder.acceptText.setOnClickListener(new FriendsNoticeClickListener());
                    }
                } else {
                    friendsNoticeHolder.acceptText.setVisibility(View.INVISIBLE);
                }
            } else {
                friendsNoticeHolder.acceptText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any other account type gets an empty message and a dash in the action view with no
            // click listener.
            friendsNoticeHolder.applyMsgText.setText("");
            friendsNoticeHolder.acceptText.setText("-");
            friendsNoticeHolder.acceptText.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
            friendsNoticeHolder.acceptText.setBackgroundResource(R.drawable.btn_yijieshou);
            friendsNoticeHolder.acceptText.setOnClickListener(null);
        }

        // Only the part before the first space of the timestamp is shown, e.g. a value of the form
        // "day time" shows "day"; the code relies on that space being present.
        if (TextUtils.isEmpty(notices.get(position).getTimestamp())) {
            friendsNoticeHolder.dateText.setText("");
        } else {
            friendsNoticeHolder.dateText.setText(notices.get(position).getTimestamp().substring(0, notices.get(position).getTimestamp().indexOf(" ")));
        }

        // Both tags are read back by FriendsNoticeClickListener; they are set again on every bind
        // so a recycled row points at its current position and holder.
        friendsNoticeHolder.acceptText.setTag(position);
        friendsNoticeHolder.acceptText.setTag(R.id.contacts_holder,friendsNoticeHolder);

        return convertView;
    }

    /**
     * Handles taps on the action view. The processed flag is stored as 1 in the DAO before any
     * request goes out, and for doctor notices onCancelled sets it back to 0.
     */
    class FriendsNoticeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            selectedPosition = (Integer) v.getTag();
            selectedHolder = (FriendsNoticeHolder) v.getTag(R.id.contacts_holder);
            ApplyNoticeDao applyNoticeDao = new ApplyNoticeDao(context);
            applyNoticeDao.updateProcessedByApplyCid(1, notices.get(selectedPosition).getApplyCid());
            // Doctor notice: accept through the presenter, which reports back through onAccepted
            // (update the row and model) or onCancelled (revert the stored flag, the model and the
            // button).
            if (notices.get(selectedPosition).getAccountType() == AppConstants.ACCOUNT_TYPE_DOCTOR) {
                AddFriendPresenter.getInstance(context).acceptApplyNotice(
                        notices.get(selectedPosition), notices.get(selectedPosition).getApplyCid(), new ApplyActionListener() {
                            @Override
                            public void onAccepted() {
                                selectedHolder.acceptText.setText(R.string.have_been_accepted);
                                selectedHolder.acceptText.setTextColor(context.getResources().getColor(R.color.workbench_accept_apply_color));
                                selectedHolder.acceptText.setBackgroundResource(R.drawable.btn_yijieshou);
                                selectedHolder.acceptText.setOnClickListener(null);
                                notices.get(selectedPosition).setIsProcess(1);
                            }

                            @Override
                            public void onCancelled() {
                                applyNoticeDao.updateProcessedByApplyCid(0, notices.get(selectedPosition).getApplyCid());
                                notices.get(selectedPosition).setIsProcess(0);
                                selectedHolder.acceptText.setText(R.string.accepte);
                                selectedHolder.acceptText.setBackgroundResource(R.drawable.btn_sheweisiyou);
                            }
                        });
            } else if (notices.get(selectedPosition).getAccountType() == AppConstants.ACCOUNT_TYPE_PATIENT) {
                ((BaseActivity) context).showLoadingDialog();
                // Patient notice: the loading dialog is shown first, so the context has to be a
                // BaseActivity; onComplete or onFail dismisses it.
                changePubState((ApplyNotice) getItem(selectedPosition));
            }
        }
    }

    /**
     * 改变状态，私转公，或者公转私
     */
    void changePubState(ApplyNotice applyNotice) {
        // Builds a signed request asking the server for the opposite pubState: 1 becomes 2 and any
        // other value becomes 1. The digest is the MD5 of the signature string built from the
        // filled bean, so jsonData is set before it is computed. The reply arrives in onComplete,
        // onFail or onSysFail; exceptions while building are only printed.
        try {
            HttpRequestParams httpRequestParams = new HttpRequestParams();
            ContactsPatientPubprvReqBean reqBean = new ContactsPatientPubprvReqBean();
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            ContactsPatientPubprvReqBean.JsonData jsonData = reqBean.new JsonData();
            if (applyNotice.getPubState() == 1)
                    jsonData.setPubState(2);
            else
                jsonData.setPubState(1);
            UserPrefs userPrefs = new UserPrefs(context);
            // The doctor side of the pair is the logged-in user's cid from UserPrefs; the patient
            // side is the notice's own cid.
            jsonData.setDocUserCid(userPrefs.getCid());
            jsonData.setPatUserCid(applyNotice.getCid());
            reqBean.setJsonData(jsonData);
            MD5Util md5 = new MD5Util();
            String tempStr = SignatureUtil.buildSignature(reqBean);
            reqBean.setDigest(md5.getMD5ofStr(tempStr));
            RequestJsonObject requestJsonObject = new RequestJsonObject(context, reqBean);
            httpRequestParams.setJsonObj(requestJsonObject);
            ConnectSersvice.instance().connectService(httpRequestParams, this,
                    ContactsPatientPubprvResBean.class, context, "",
                    "/cim-user-gwy/user/friend/doctor/changePatPubprv");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭进度框
     */
    private void dismissProgress() {
        ((BaseActivity) context).dismissLoadingDialog();
    }

    @Override
    public void onComplete(Object response) {
        // Only replies of the public/private switch type are handled. On the one message code
        // checked here, the model's pubState flips, the button changes to offer the reverse, and
        // the new value is stored by contact cid. For example, pubState 1 becomes 2 and the button
        // then offers the public setting. Any other code goes to onFail.
        if (response instanceof ContactsPatientPubprvResBean) {
            dismissProgress();
            if (StringUtil.isEquals((((ContactsPatientPubprvResBean) response).getResultJson().getMsgCode()), "BS152")) {
                if (notices.get(selectedPosition).getPubState() == 1) {
                    notices.get(selectedPosition).setPubState(2);
                    selectedHolder.acceptText.setText(context.getResources().getString(R.string.set_contactspatient_public));
                } else {
                    notices.get(selectedPosition).setPubState(1);
                    selectedHolder.acceptText.setText(context.getResources().getString(R.string.set_contactspatient_private));
                }
                applyNoticeDao.updatePubState(notices.get(selectedPosition).getPubState(), notices.get(selectedPosition).getCid());
            } else {
                onFail("");
            }
        }
    }

    /**
     * Closes the loading dialog and shows a generic network warning; the message argument is not
     * displayed.
     */
    @Override
    public void onFail(String msg) {
        dismissProgress();
        Alert.getInstance(context).showWarning(context.getResources().getString(R.string.network_error_operate_later));
    }

    /**
     * System failures are reported exactly like ordinary failures.
     */
    @Override
    public void onSysFail(int failCode, String msg) {
        onFail("");
    }


    /**
     * Caches a row's views and attaches itself as the row's tag.
     */
    class FriendsNoticeHolder {
        CircleImageView avatar;
        TextView nameText;
        TextView hospitalText;
        TextView officeText;
        TextView acceptText;
        TextView dateText;
        TextView accountTypeText;
        TextView applyMsgText;
        View dividerView;

        FriendsNoticeHolder(View convertView) {
            avatar = (CircleImageView) convertView.findViewById(R.id.contactsHeaderImg);
            nameText = (TextView) convertView.findViewById(R.id.friendsnotice_name_tv);
            hospitalText = (TextView) convertView.findViewById(R.id.friendsnotice_hospital_tv);
            officeText = (TextView) convertView.findViewById(R.id.friendsnotice_hospital2_tv);
            acceptText = (TextView) convertView.findViewById(R.id.friendsnotice_accept_tv);
            dateText = (TextView) convertView.findViewById(R.id.friendsnotice_date_tv);
            accountTypeText = (TextView) convertView.findViewById(R.id.account_type_tv);
            applyMsgText = (TextView) convertView.findViewById(R.id.apply_msg_tv);
            dividerView = convertView.findViewById(R.id.view_vertical);
            convertView.setTag(this);
        }
    }

    /**
     * Outcome callbacks passed to AddFriendPresenter.acceptApplyNotice; the click listener's
     * implementation updates the row on accept and reverts the stored flag on cancel.
     */
    public interface ApplyActionListener{
        void onAccepted();
        void onCancelled();
    }
}
