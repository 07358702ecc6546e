/*
 * On a background thread, adds a shielding record that pairs the current user's cid with an IM
 * user name, then reports on the main thread whether the DAO's add returned a positive count. The
 * context comes from the static DeleteContactPresenter.context, so that field must be set before
 * execute().
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts2;

import android.os.AsyncTask;

import com.melnovik.cimd.ui.workbench.beans.ShieldingFriendBean;
import com.melnovik.cimd.ui.workbench.dao.ShieldingFriendDao;
import com.melnovik.cimd.utils.CachedSession;

/**
 * 屏蔽消息：记下本人对该环信账号的屏蔽，完成后回调 ConfirmDeleteCallback
 */
public class RequestDeleteAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private final DeleteContactPresenter presenter;
    private final String imUserName;
    private final DeleteContactPresenter.ConfirmDeleteCallback callback;

    public RequestDeleteAsyncTask(DeleteContactPresenter presenter, String imUserName,
            DeleteContactPresenter.ConfirmDeleteCallback callback) {
        this.presenter = presenter;
        this.imUserName = imUserName;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ShieldingFriendBean bean = new ShieldingFriendBean();
        bean.setCid(CachedSession.getUserCid(DeleteContactPresenter.context));
        bean.setImUserName(imUserName);
        return new ShieldingFriendDao(DeleteContactPresenter.context).add(bean) > 0;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        // With a null callback the result is dropped, but the record has already been written.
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
