/*
 * Shows the signed-in doctor's consultation patients in a paged list, ten rows per page, with
 * pull-to-refresh and load-more. onCreate wires the listeners and requests page 1. Every load goes
 * through loadPatients, which asks PatientOfficeListPresenter for a page, and the presenter
 * answers through this activity's callback methods. pageIndex is shared state: refresh and
 * load-more set it before requesting, and onPatientOfficeList reads it to decide whether to
 * replace or append rows. Each callback closes the loading dialog, the refresh header and the
 * load-more footer so none of them keeps spinning.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.PatientCourseImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.office.adapter.PatientOfficeAdapter;
import com.melnovik.cimd.ui.office.activitys.callback.PatientOfficeListCallback;
import com.melnovik.cimd.ui.office.activitys.presenter.PatientOfficeListPresenter;
import com.melnovik.cimd.ui.office.beans.request.PatientOfficeListReqBean;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.beans.response.PatientOfficeListBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 【功能】：会诊患者列表
 */
public class OfficePatientActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PatientOfficeListCallback, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.refresh_office_patient)
    PullToRefreshView refreshView;

    @ViewInject(R.id.lv_office_patient)
    ListView listView;

    PatientOfficeAdapter adapter;
    /**
     * Backing list owned by the activity and handed to the adapter in initData. Rows are changed
     * in place and then notifyDataSetChanged is called, so the adapter keeps seeing this same
     * instance.
     */
    List<PatientOfficeListBean.Datum> patients;
    PatientOfficeListPresenter presenter;

    @ViewInject(R.id.layout_load_more)
    LoadMoreLayout loadMoreLayout;

    /**
     * Page most recently requested, starting at 1. onPatientOfficeList treats 1 as a fresh list
     * and any higher page as an append.
     */
    int pageIndex = 1;

    /**
     * Last scheduled load-more job, kept so that onHeaderRefresh can cancel it before it runs.
     */
    private Runnable loadMoreTask;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_patient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.offices_patient_string);
        initListeners();
        initData();
    }

    private void initListeners() {
        refreshView.setOnHeaderRefreshListener(this);
        loadMoreLayout.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        patients = new ArrayList<>();
        adapter = new PatientOfficeAdapter(this, patients);
        listView.setAdapter(adapter);
        // The presenter needs both a Context and a callback, and this activity serves as both.
        presenter = new PatientOfficeListPresenter(this, this);
        // Whichever callback answers first closes this dialog.
        showLoadingDialog();
        loadPatients(pageIndex);
    }

    private void loadPatients(int page) {
        PatientOfficeListReqBean reqBean = new PatientOfficeListReqBean(this);
        PatientOfficeListReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setCurrentPage(page);
        // Asks for ten rows of the requested page for the doctor whose cid CachedSession holds.
        jsonData.setDocCid(CachedSession.getUserCid(this));
        jsonData.setPageSize(10);
        reqBean.setJsonData(jsonData);
        presenter.requestPatientOfficeList(getPackageName(), reqBean);
    }


    @Override
    public void onFail(String message) {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onSysFail(int e, String message) {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onPatientOfficeList(List<PatientOfficeListBean.Datum> data) {
        dismissLoadingDialog();
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
        // A null result leaves the rows as they were. On page 1 the old rows are always dropped,
        // so an empty first page empties the list.
        if (data != null) {
            if (pageIndex == 1) {
                patients.clear();
            }
            patients.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed() {
        dismissLoadingDialog();
        loadMoreLayout.setLoading(false);
        refreshView.onHeaderRefComplete();
        loadMoreLayout.setLoading(false);
    }

    @Override
    public void onLoadMore(final int page) {
        // The page number is copied into pageIndex only when the delayed task runs, one second
        // later. A refresh in between cancels the task, so pageIndex stays at 1.
        loadMoreTask = new Runnable() {
            @Override
            public void run() {
                pageIndex = page;
                loadPatients(pageIndex);
            }
        };
        loadMoreLayout.postDelayed(loadMoreTask, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Cancels a pending load-more before resetting to page 1. Without this, the delayed task
        // could fire afterwards, set pageIndex to a later page and append onto the refreshed list.
        loadMoreLayout.removeCallbacks(loadMoreTask);
        pageIndex = 1;
        loadPatients(pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Copies the tapped row's five fields into an OfficeListBean.PatList, because that is the
        // type passed under the "patList" extra and the row type differs from it. Position i
        // indexes patients directly.
        Intent it = new Intent(this, PatientCourseImgTextConsultDetailsActivity.class);
        Bundle bundle = new Bundle();
        OfficeListBean.PatList patList = new OfficeListBean.PatList();
        patList.setAge(patients.get(i).getAge());
        patList.setHeadUrl(patients.get(i).getHeadUrl());
        patList.setPatCid(patients.get(i).getPatCid());
        patList.setPatName(patients.get(i).getPatName());
        patList.setSex(patients.get(i).getSex());
        bundle.putSerializable("patList", patList);
        it.putExtras(bundle);
        startActivity(it);
    }
}
