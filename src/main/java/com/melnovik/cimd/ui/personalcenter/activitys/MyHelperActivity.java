/*
 * Shows the doctor's assistants in a pull-to-refresh list. initView binds an adapter to helperList
 * and requests the list with a progress dialog, and a pull on the header requests it again without
 * one. Each successful response refills helperList in place, notifies the adapter and switches the
 * empty-state view. Failures only end the dialog and the refresh, keeping the rows already shown.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.HelperAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.HelperAdapterPresenter;
import com.melnovik.cimd.ui.personalcenter.activitys.listener.HelperListListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.MyHelperListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.MyHelperListResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHelperActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Passed to the presenter as the request tag.
     */
    public static String className = MyHelperActivity.class.getName();

    HelperAdapter helperAdapter;

    @ViewInject(R.id.helperListView)
    private ListView helperListView;

    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView pullRefreshView;

    @ViewInject(R.id.commonNoDataView)
    LinearLayout noDataLayout;

    /**
     * Built when the activity object is constructed, before initView runs; its results arrive in
     * HelperListCallback.
     */
    HelperAdapterPresenter presenter = new HelperAdapterPresenter(this, new HelperListCallback());
    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled, never
     * replaced, for notifyDataSetChanged to show new rows.
     */
    List<Map<String, Object>> helperList = new ArrayList<Map<String, Object>>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personalcenter_myhelper_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText("我的助手");
        pullRefreshView.setOnHeaderRefreshListener(this);
        helperAdapter = new HelperAdapter(this, helperList);

        helperListView.setAdapter(helperAdapter);

        // The empty-state image and its "no assistants" text are set once here; onSuccess only
        // toggles the view's visibility.
        noDataLayout.findViewById(R.id.commonNoDataImage).setBackgroundResource(R.drawable.s104_ico_null);
        TextView noDataTxt = (TextView) noDataLayout.findViewById(R.id.commonNoDataTxt);
        noDataTxt.setText("暂无助手");

        requestHelperList(true);
    }

    /**
     * Builds a request carrying the cached doctor cid. The dialog flag is true only for the first
     * load from initView.
     */
    private void requestHelperList(boolean isShowProgressDialog) {
        if (isShowProgressDialog) {
            showProgressDialog();
        }

        MyHelperListReqBean myHelperListReqBean = new MyHelperListReqBean();
        MyHelperListReqBean.JsonData jsonData = new MyHelperListReqBean.JsonData();
        jsonData.setDoctorCid(CachedSession.getDoctorCid(this));
        myHelperListReqBean.setJsonData(jsonData);

        presenter.getHelperList(className, myHelperListReqBean);

    }

    private class HelperListCallback extends HelperListListener {
        @Override
        public void onFail(String message) {
            dismissProgressDialog();
            pullRefreshView.onHeaderRefComplete();
        }

        @Override
        public void onSysFail(int exceptionCode, String message) {
            dismissProgressDialog();
            pullRefreshView.onHeaderRefComplete();
        }

        @Override
        public void onSuccess(MyHelperListResBean myHelperListResBean) {
            // Clearing first makes each response replace the rows rather than append to them; an
            // empty data list leaves helperList empty.
            helperList.clear();
            List<MyHelperListResBean.ResultJson.Data> data = myHelperListResBean.getResultJson().getData();

            for (int i = 0; i < data.size(); i++) {
                // Each row becomes a map keyed cid, name, phone, company, workPoint (from
                // department), status (from isAgree), head (from photo) and isCommission; these
                // keys are what the adapter receives.
                Map<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("cid", data.get(i).getCid());
                hashMap.put("name", data.get(i).getUserName());
                hashMap.put("phone", data.get(i).getPhone());
                hashMap.put("company", data.get(i).getCompany());
                hashMap.put("workPoint", data.get(i).getDepartment());
                hashMap.put("status", data.get(i).getIsAgree());
                hashMap.put("head", data.get(i).getPhoto());
                hashMap.put("isCommission", data.get(i).getIsCommission());
                helperList.add(hashMap);
            }

            helperAdapter.notifyDataSetChanged();

            // Zero rows show the no-data view over the list; any rows hide it again, for example
            // after a later refresh returns data.
            if (helperList.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }

            // The dialog and refresh indicator are ended only after the rows and the empty view
            // are updated; on the pull path no dialog was shown.
            dismissProgressDialog();
            pullRefreshView.onHeaderRefComplete();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull reloads without the progress dialog; each callback path ends the pull with
        // onHeaderRefComplete.
        requestHelperList(false);

    }
}
