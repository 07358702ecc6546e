/*
 * Deletes a friend after a confirmation dialog, sending the request through FriendDeletePresenter.
 * Its results return to onFail and onDone here and are forwarded to the DeleteCallback stored by
 * confirmDelete. One shared instance is kept, but getInstance rebinds the static context and
 * activity and builds a fresh FriendDeletePresenter on each call. getInstance must therefore be
 * called before confirmDelete, from the activity that should show the dialogs.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.content.Context;
import android.view.View;

import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.ActionView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.FriendDeletePresenter;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsDeleteReqBean;
import com.melnovik.cimd.utils.ClearDialogHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DeleteContactPresenter implements ActionView {

    public interface DeleteCallback {
        void onDone();

        void onFailure();
    }

    public interface ConfirmDeleteCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Static and shared by all callers: whichever context last called getInstance shows the
     * loading dialog for any later result, including one already in flight.
     */
    static DeleteContactPresenter instance = null;
    static Context context = null;
    static BaseActivity activity = null;
    static FriendDeletePresenter deletePresenter = null;

    /**
     * Not cleared after a result, so each later result still reaches the last confirmDelete
     * caller.
     */
    private DeleteCallback callback = null;

    /**
     * The cast requires a BaseActivity context, or ClassCastException is thrown.
     */
    public static DeleteContactPresenter getInstance(Context ctx) {
        if (instance == null) {
            instance = new DeleteContactPresenter();
        }
        DeleteContactPresenter.context = ctx;
        deletePresenter = new FriendDeletePresenter(ctx, instance);
        DeleteContactPresenter.activity = (BaseActivity) ctx;
        return instance;
    }

    public void confirmDelete(final String userCid, final Integer userType, final String otherCid, final Integer otherType, DeleteCallback callback) {
        this.callback = callback;

        ClearDialogHelper.getInstance().showClearDialog(context, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ClearDialogHelper.getInstance().dismiss();
                // Loading is shown only once the user confirms; onFail and onDone dismiss it.
                activity.showLoadingDialog();

                ContactsDeleteReqBean contactsDelete = new ContactsDeleteReqBean(context);
                contactsDelete.setJsonData(contactsDelete.new JsonData());
                contactsDelete.getJsonData().setOtherUserCid(otherCid);
                contactsDelete.getJsonData().setOtherUserType(otherType);
                contactsDelete.getJsonData().setUserCid(userCid);
                contactsDelete.getJsonData().setUserType(userType);

                deletePresenter.deleteFriend(context.getClass().getSimpleName(), contactsDelete);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void requestDelete(String cid, ConfirmDeleteCallback confirmCallback) {
        new RequestDeleteTask(this, cid, confirmCallback).execute();
    }

    public void requestDeleteAsync(String cid, ConfirmDeleteCallback confirmCallback) {
        new RequestDeleteAsyncTask(this, cid, confirmCallback).execute();
    }

    @Override
    public void onFail(String msg) {
        activity.dismissLoadingDialog();
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSysFail(int code, String msg) {

    }

    @Override
    public void onDone() {
        activity.dismissLoadingDialog();
        if (callback != null) {
            callback.onDone();
        }
    }
}
