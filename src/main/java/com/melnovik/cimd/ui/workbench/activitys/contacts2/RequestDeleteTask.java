/*
 * On a background thread, removes the shielding record for the current user's cid and the given IM
 * user name, then tells the callback on the main thread whether removal succeeded. It reads
 * DeleteContactPresenter.context, which must be set before execute().
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.os.AsyncTask;

import com.melnovik.cimd.ui.workbench.dao.ShieldingFriendDao;
import com.melnovik.cimd.utils.CachedSession;

/**
 * 取消屏蔽：删除本人对该环信账号的屏蔽记录，完成后回调 ConfirmDeleteCallback
 */
public class RequestDeleteTask extends AsyncTask<Void, Void, Boolean> {

    private final DeleteContactPresenter presenter;
    private final String imUserName;
    private final DeleteContactPresenter.ConfirmDeleteCallback callback;

    public RequestDeleteTask(DeleteContactPresenter presenter, String imUserName,
            DeleteContactPresenter.ConfirmDeleteCallback callback) {
        this.presenter = presenter;
        this.imUserName = imUserName;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Any result of zero or more counts as success, so removing a record that does not exist
        // still reports onSuccess; only a negative result reaches onFailure.
        return new ShieldingFriendDao(DeleteContactPresenter.context)
                .removeShielding(CachedSession.getUserCid(DeleteContactPresenter.context), imUserName) >= 0;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        if (callback == null) {
            return;
        }
        if (done) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
