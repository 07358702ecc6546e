/*
 * Lists free image-and-text consultations in pages of six, with pull-to-refresh and load-more.
 * initView wires up the list, the LoadMoreLayout and the PullToRefreshView, then requests page 1.
 * Later pages come through onLoadMore, and a refresh restarts at page 1. ListCallback replaces
 * consultList when the LoadMoreLayout is on page 1 and appends otherwise, and every result or
 * failure ends the loading indicator and the refresh header. Tapping a row opens
 * PatientImgTextConsultDetailsActivity for that consult.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.ConsultListAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.PatientImgTextConsultListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.PatientImgTextConsultListResBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 功能：免费咨询列表界面
 */
public class PatientImgTextConsultListActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = PatientImgTextConsultListActivity.class.getName();

    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;

    @ViewInject(R.id.patientConsultListView)
    private ListView listView;

    @ViewInject(R.id.pull_refresh_view)
    private PullToRefreshView refreshView;

    private ConsultListAdapter adapter;

    /**
     * Backing list shared with the adapter; ListCallback changes it in place and then notifies the
     * adapter.
     */
    private List<PatientImgTextConsultListResBean.ResultJson.Data.Consults> consultList = new ArrayList<PatientImgTextConsultListResBean.ResultJson.Data.Consults>();

    /**
     * Page size sent with each request and also given to LoadMoreLayout.
     */
    private int pageSize = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patient_imgtext_consultlist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getString(R.string.homepage_patient_consult));
        setBackVisibility(View.VISIBLE);
        // 8 is the value of View.GONE, so the right header button is hidden.
        setRightButtonVisibility(8);
        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        adapter = new ConsultListAdapter(this, consultList);
        listView.setAdapter(adapter);

        // Only this first load shows the full loading indicator; load-more and refresh do not.
        loadConsults(1, true);
    }

    /**
     * Builds a list request for the given page with the cached user id, the login type constant,
     * list type 2, the sickness kind id from the stored user info, and pageSize.
     */
    void loadConsults(int pagrNum, boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        PatientImgTextConsultListReqBean reqBean = new PatientImgTextConsultListReqBean();
        PatientImgTextConsultListReqBean.JsonData jsonData = new PatientImgTextConsultListReqBean.JsonData();
        jsonData.setLoginUserCid(CachedSession.getUserCid(this));
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setConsultListType(2);
        jsonData.setSicknessTagCid(new UserInfoDao(activityContext).getUserInfo().getSickKindCid());
        jsonData.setPageNum(pagrNum);
        jsonData.setPageSize(pageSize);
        reqBean.setJsonData(jsonData);
        new ImgTextConsultRequest(this, new ListCallback()).
                loadConsultList(TAG, reqBean);
    }

    @Override
    public void onLoadMore(int page) {
        loadConsults(page, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this, PatientImgTextConsultDetailsActivity.class);
        // position indexes consultList directly, which works because the adapter shows that same
        // list.
        intent.putExtra("consultCid", consultList.get(position).getConsultCid());
        // Opens the details without raising the keyboard.
        intent.putExtra("isShowKeyboard", false);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting LoadMoreLayout to page 1 makes ListCallback clear the old rows when this
        // response arrives.
        loadMoreLayout.setCurrentPage(1);
        loadConsults(1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.homepage_patient_consult));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.homepage_patient_consult));
    }

    public class ListCallback extends ConsultCallback {

        @Override
        public void showImgTextConsultList(PatientImgTextConsultListResBean bean) {
            // Page 1 results replace the list and later pages are appended. For example, a refresh
            // that returns 6 items followed by a load-more that returns 4 leaves 10 rows.
            if (loadMoreLayout.getCurrentPage() == 1) {
                consultList.clear();
            }
            // LoadMoreLayout gets the item count of this page, along with the pageSize set in
            // initView.
            loadMoreLayout.loadMoreComplete(bean.getResultJson().getData().getConsultList().size());
            consultList.addAll(bean.getResultJson().getData().getConsultList());
            adapter.notifyDataSetChanged();
            hideLoading();
            refreshView.onHeaderRefComplete();
        }

        /**
         * A failure leaves consultList unchanged but still ends the loading indicator and the
         * refresh header.
         */
        @Override
        public void onFail(String serviceName) {
            hideLoading();
            refreshView.onHeaderRefComplete();
        }

        @Override
        public void onSysFail(int sysCode, String serviceName) {
            hideLoading();
            refreshView.onHeaderRefComplete();
        }
    }

}
