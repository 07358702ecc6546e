/*
 * Handles both sides of a friendship for the signed-in doctor: sending a friend request
 * (addFriend) and accepting an incoming one (acceptFriendRequest and its two wrappers). Both paths
 * make the same choice. Non-doctor targets are sent at once with an empty group. Doctors whose
 * register state is not 1 first get a confirmation dialog. Verified doctors matched by
 * ContactMatcher skip group selection, and everyone else picks a group. Requests go out through
 * FriendRequestPresenter. Its results come back to the ContactActionView methods here, which
 * dismiss the loading dialog and notify whichever of callback or friendCallback was stored before
 * the call.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.chat.adapter.FriendsNoticeAdapter;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.chat.beans.request.AskAddFriendReqBean;
import com.melnovik.cimd.ui.chat.beans.response.AddFriendResBean;
import com.melnovik.cimd.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimd.ui.workbench.activitys.callback.ContactActionView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.FriendRequestPresenter;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.ContantsReplyReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsGroupDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ListDialogHelper;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Presenter for sending and accepting friend requests, created per call. It receives network
 * results as a ContactActionView and routes each result to whichever callback is pending.
 */
public class AddFriendPresenter implements ContactActionView {

    /**
     * The stored callback is notified at most once: onSuccess from onFriendAdded, and onFailure
     * from onActionEmpty, onFail or onSysFail. The field is nulled after either, so later results
     * reach nobody.
     */
    public interface AddFriendCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Each getInstance call binds its own caller's context and activity, which show the dialogs
     * and loading indicators of the requests it starts.
     */
    private FriendRequestPresenter workPresenter = null;
    private Context context = null;
    private BaseActivity activity = null;
    private UserInfoDao registerHelper = null;
    private WorkContactsGroupDao contactsDao = null;

    /**
     * Set only by the two accept wrappers. When it is non-null, onFail and onSysFail clear it and
     * leave callback untouched.
     */
    private FriendsNoticeAdapter.ApplyActionListener friendCallback = null;
    private AddFriendCallback callback = null;
    /**
     * Cid of the application being accepted. sendContactsReply stores it, and onContactUpdated
     * reads it to update the matching notice, then resets it to null.
     */
    private String applyCid = null;

    /**
     * Builds a new presenter, with its own FriendRequestPresenter, on every call. The context must
     * be a BaseActivity, or the cast below throws ClassCastException.
     */
    public static AddFriendPresenter getInstance(Context context) {
        AddFriendPresenter presenter = new AddFriendPresenter();
        presenter.workPresenter = new FriendRequestPresenter(context, presenter);
        presenter.context = context;
        presenter.activity = (BaseActivity) context;
        return presenter;
    }

    /**
     * The callback is stored before any branch, so a request sent later from a dialog still
     * reports to it. Only a dialog's onConfirm continues the flow, so without confirmation nothing
     * is sent and callback stays set.
     */
    public void addFriend(final UserInfo info, AddFriendCallback callback) {
        this.callback = callback;

        if (AppConstants.DOCTOR_USER_TYPE.equals(info.getAccountType())) {
            // intValue() unboxes the state, so a null register state throws NullPointerException.
            // Any value other than 1 needs confirmation before selectGroup.
            if (info.getRegisterState().intValue() != 1) {
                DialogUtils.showTwoButtonDialog(context, new DialogTemplate(context) {
                    @Override
                    public String getTitle() {
                        return "温馨提示";
                    }

                    @Override
                    public void onConfirm() {
                        selectGroup(info);
                    }

                    @Override
                    public String getContent() {
                        return Html.fromHtml("此医生尚未通过平台认证 <br/> 添加好友后可能存在风险<br/> 请确认是否添加").toString();
                    }
                });
            } else {
                registerHelper = new UserInfoDao(context);
                // Looks up the signed-in user's own profile in the local UserInfoDao by the cached
                // cid. If it is absent, isSameDoctor returns false and the group path is taken.
                UserInfo me = registerHelper.findUserInfoByCid(CachedSession.getUserCid(context));
                // 同医院同科室的已认证医生不选分组，直接发送申请
                if (ContactMatcher.isSameDoctor(me, info)) {
                    sendAddFriendRequest(context, "", info);
                } else {
                    selectGroup(info);
                }
            }
        } else {
            sendAddFriendRequest(context, "", info);
        }
    }

    /**
     * The dialog is skipped when exactly one non-default group exists. For example, groups [A]
     * sends with A's id, while a null, empty or two-item list opens the group picker.
     */
    private void selectGroup(final UserInfo info) {
        contactsDao = new WorkContactsGroupDao(context);
        List<WorkContactsData> groups = contactsDao.listNonDefaultGroups();
        if (groups != null && groups.size() == 1) {
            WorkContactsData group = groups.get(0);
            sendAddFriendRequest(context, group.getGroupId(), info);
        } else {
            ListDialogHelper.getInstance().showGroupDialog(context, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSEventTraceEngine.onItemClickEnter(view, i, this);
                    // The group id is carried as the tag of the row's group_name_tv. A row without
                    // a tag sends nothing, yet the picker is still dismissed, leaving callback set
                    // with no request in flight.
                    String groupCid = (String) view.findViewById(R.id.group_name_tv).getTag();
                    if (groupCid != null) {
                        sendAddFriendRequest(context, groupCid, info);
                    }
                    ListDialogHelper.getInstance().dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }
    }

    /**
     * Mirrors addFriend for an incoming application: the chosen group goes into a reply identified
     * by applyCid instead of a new request. This method does not set friendCallback itself.
     */
    public void acceptFriendRequest(final UserInfo info, final String applyCid) {

        if (info.getAccountType() == AppConstants.DOCTOR_USER_TYPE) {
            if (info.getRegisterState().intValue() != 1) {
                DialogUtils.showTwoButtonDialog(context, new DialogTemplate(context) {
                    @Override
                    public String getTitle() {
                        return "温馨提示";
                    }

                    @Override
                    public void onConfirm() {
                        selectGroupForAccept(applyCid);
                    }

                    @Override
                    public String getContent() {
                        return Html.fromHtml("此医生尚未通过平台认证 <br/> 接受好友后可能存在风险<br/> 请确认是否接受").toString();
                    }
                });
            } else {
                registerHelper = new UserInfoDao(context);
                UserInfo me = registerHelper.findUserInfoByCid(CachedSession.getUserCid(context));
                if (ContactMatcher.isSameDoctor(me, info)) {
                    sendContactsReply(context, "", applyCid);
                } else {
                    selectGroupForAccept(applyCid);
                }
            }
        } else {
            sendContactsReply(context, "", applyCid);
        }
    }

    public void acceptFriendWithCallback(UserInfo applyInfo, String applyCid, FriendsNoticeAdapter.ApplyActionListener callback) {
        this.friendCallback = callback;
        acceptFriendRequest(applyInfo, applyCid);
    }

    /**
     * Same single-group shortcut as selectGroup, but the chosen id is sent as a reply to the
     * application.
     */
    private void selectGroupForAccept(final String applyCid) {
        contactsDao = new WorkContactsGroupDao(context);
        List<WorkContactsData> groups = contactsDao.listNonDefaultGroups();
        if (groups != null && groups.size() == 1) {
            WorkContactsData group = groups.get(0);
            sendContactsReply(context, group.getGroupId(), applyCid);
        } else {
            ListDialogHelper.getInstance().showGroupDialog(context, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    NBSEventTraceEngine.onItemClickEnter(view, i, this);
                    String groupCid = (String) view.findViewById(R.id.group_name_tv).getTag();
                    if (groupCid != null) {
                        sendContactsReply(context, groupCid, applyCid);
                    }
                    ListDialogHelper.getInstance().dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }
    }

    /**
     * Records applyCid for onContactUpdated before the request goes out. The reply always names
     * the cached session cid as the user and declares the doctor user type.
     */
    private void sendContactsReply(Context context, String groupCid, String applyCid) {
        this.applyCid = applyCid;
        activity.showLoadingDialog();

        ContantsReplyReqBean bean = new ContantsReplyReqBean(context);
        bean.setJsonData(bean.new JsonData());
        bean.getJsonData().setApplyDataCid(applyCid);
        bean.getJsonData().setGroupCid(groupCid);
        bean.getJsonData().setComfirmType(1);
        bean.getJsonData().setUserCid(CachedSession.getUserCid(context));
        bean.getJsonData().setUserType(AppConstants.DOCTOR_USER_TYPE);

        workPresenter.replyFriend(context.getClass().getSimpleName(), bean);
    }

    /**
     * Names the signed-in account and cid as the sender and the target's cid and account type as
     * the receiver. groupCid is empty when no group was chosen.
     */
    private void sendAddFriendRequest(Context ctx, String groupCid, UserInfo user) {
        activity.showLoadingDialog();

        AskAddFriendReqBean askBean = new AskAddFriendReqBean();
        askBean.setAccount(CachedSession.getAccount(ctx));
        AskAddFriendReqBean.JsonData json = askBean.new JsonData();
        json.setGroupCid(groupCid);
        json.setOtherUserCid(user.getCid());
        json.setOtherUserType(user.getAccountType());
        json.setUserCid(CachedSession.getUserCid(ctx));
        json.setUserType(AppConstants.DOCTOR_USER_TYPE);
        askBean.setJsonData(json);

        workPresenter.applyFriend(ctx.getClass().getSimpleName(), askBean);
    }

    public void acceptApplyNotice(ApplyNotice notice, String applyCid, FriendsNoticeAdapter.ApplyActionListener callback) {
        this.friendCallback = callback;
        Gson gson = new Gson();
        // The Gson round-trip copies each ApplyNotice field whose JSON name matches a UserInfo
        // field, so acceptFriendRequest sees an account type and register state only if
        // ApplyNotice carries fields with those names.
        UserInfo info = gson.fromJson(gson.toJson(notice), UserInfo.class);
        acceptFriendRequest(info, applyCid);
    }

    /**
     * Shows a toast with the friend's name, then upserts the contact by cid. The stored row id is
     * copied onto the incoming object so that update targets the existing record instead of adding
     * a duplicate.
     */
    @Override
    public void onContactUpdated(WorkContacts contacts) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        Alert.getInstance(context).showSuccess(String.format(context.getResources().getString(R.string.friend_user_toast_string), contacts.getUserName()));

        WorkContactsDao cDao = new WorkContactsDao(context);
        WorkContacts queryContact = cDao.getByCid(contacts.getCid());
        if (queryContact != null) {
            contacts.setId(queryContact.getId());
            cDao.update(contacts);
        } else {
            cDao.insert(contacts);
        }

        // 刷新该好友在删除缓存中的记录
        DeletedFriendOrGroupDao deletedDao = new DeletedFriendOrGroupDao(context);
        // Deleting by IM id before inserting keeps one record per IM user here, holding the latest
        // name and photo.
        deletedDao.deleteByHxId(contacts.getImuserName());
        DeletedFriendOrGroup deleteUser = new DeletedFriendOrGroup();
        deleteUser.setHxID(contacts.getImuserName());
        deleteUser.setName(contacts.getUserName());
        deleteUser.setAvatarUrl(contacts.getPhoto());
        deletedDao.insert(deleteUser);

        ApplyNoticeDao noticeDao = new ApplyNoticeDao(context);
        // Passes the contact cid and the stored applyCid to updateProcessed. The field is cleared
        // right after, so a later result cannot reuse it.
        noticeDao.updateProcessed(1, contacts.getCid(), applyCid);
        applyCid = null;

        // Fired once, then cleared; only accept flows set it.
        if (friendCallback != null) {
            friendCallback.onAccepted();
            friendCallback = null;
        }
    }

    /**
     * The response bean is not read. This only dismisses loading and fires callback.onSuccess
     * once.
     */
    @Override
    public void onFriendAdded(AddFriendResBean bean) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }

        if (callback != null) {
            callback.onSuccess();
            callback = null;
        }
    }

    /**
     * Reports to friendCallback.onCancelled rather than to callback, so an add flow's callback
     * stays pending when this fires.
     */
    @Override
    public void onSuccess() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (friendCallback != null) {
            friendCallback.onCancelled();
            friendCallback = null;
        }
    }

    /**
     * Treated as failure of an add flow; friendCallback is not touched.
     */
    @Override
    public void onActionEmpty() {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (callback != null) {
            callback.onFailure();
            callback = null;
        }
    }

    /**
     * Ignores status and delegates to onContactUpdated, which also dismisses loading.
     */
    @Override
    public void onContactStatusChanged(WorkContacts contacts, int status) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        onContactUpdated(contacts);
    }

    /**
     * A pending accept flow is dropped without notification, and errorMsg is unused. Only when no
     * friendCallback is pending does callback receive onFailure.
     */
    @Override
    public void onFail(String errorMsg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (friendCallback != null) {
            friendCallback = null;
        } else if (callback != null) {
            callback.onFailure();
            callback = null;
        }
    }

    /**
     * Same routing as onFail; code and msg are not read.
     */
    @Override
    public void onSysFail(int code, String msg) {
        if (activity != null) {
            activity.dismissLoadingDialog();
        }
        if (friendCallback != null) {
            friendCallback = null;
        } else if (callback != null) {
            callback.onFailure();
            callback = null;
        }
    }
}
