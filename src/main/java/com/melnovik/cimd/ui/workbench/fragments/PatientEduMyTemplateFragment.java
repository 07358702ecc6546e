/*
 * Shows the signed-in doctor's saved patient-education items as a paged list and keeps that list
 * in step with collect broadcasts. onCreateView injects the views, registers a receiver and reads
 * flags from the host WorkBenchPatientEduActivity. It then calls initList, which requests page 1
 * through PatientEduPresenter. ResponseCallback copies each returned row into a PEduData and
 * appends it to dataList, the same list the adapter draws from. Taps either open the detail screen
 * with the host's ids or hand send, review and cancel to the host, which must be a
 * WorkBenchPatientEduActivity because every host access is a cast.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.workbench.adapters.PatientEduAdapter;
import com.melnovik.cimd.ui.workbench.activitys.PatientEduEssayDetail;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.contacts.PatientEduPresenter;
import com.melnovik.cimd.ui.workbench.activitys.callback.PatientEduCallbacks;
import com.melnovik.cimd.ui.workbench.beans.request.PatientEduMyTemplateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduMyTemplateResBean;
import com.melnovik.cimd.ui.workbench.beans.response.PatientEduSendRecordResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.cimd.utils.viewutils.LoadingDialogManager;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 患者教育我常用的
 */
public class PatientEduMyTemplateFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, PullToRefreshView.OnHeaderRefreshListener{

    /**
     * Used as the log tag and also passed as the first argument of each template query.
     */
    private static final String TAG = PatientEduMyTemplateFragment.class.getName();

    View rootView;

    Context context;

    /**
     * Shown only when page 1 is requested; every callback method dismisses it.
     */
    LoadingDialogManager loadingDialog3;

    @ViewInject(R.id.patientEduMyTemplateListView)
    ListView listView;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    public PatientEduAdapter adapter;

    CollectUpdateReceiver collectReceiver;

    /**
     * Both are assigned only when the screen is not opened from the workbench, so they stay null
     * in that mode.
     */
    public Button sendButton, cancelButton;

    @ViewInject(R.id.reviewPatientEduBtn)
    public Button reviewButton;

    /**
     * Copied once from the host's fromFlag. True hides the bottom bar, and the adapter receives
     * the negated value.
     */
    boolean isFromWorkBench;

    @ViewInject(R.id.commonNoDataView)
    public LinearLayout noDataView;

    LoadingDialogManager loadingDialog = null;

    /**
     * Shared with the adapter and with the detail intent: list positions are row positions. Pages
     * append to it and the receiver inserts or removes entries in place.
     */
    public List<PatientEduSendRecordResBean.ResJson.PEduData> dataList = new ArrayList<>();

    /**
     * Sent as the page size in every request and also given to loadMoreLayout.
     */
    private int pageSize = 6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's XML layout params are not applied; the returned view is
        // attached by the fragment framework.
        rootView=inflater.inflate(R.layout.fragment_patientedu_mytemplate,null);
        // Must run before any use of listView, loadMoreLayout, reviewButton or noDataView, since
        // those fields are filled here.
        ViewUtils.inject(this, rootView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("workbench_patientedu_collect_update");
        collectReceiver = new CollectUpdateReceiver();
        // Registered on the activity rather than the fragment; onDestroy unregisters this same
        // instance.
        getActivity().registerReceiver(collectReceiver, intentFilter);

        context = getActivity();
        loadingDialog3 = new LoadingDialogManager(context);
        loadingDialog = new LoadingDialogManager(context);

        // Read once here. Later changes to the host's flag are not seen by this fragment.
        isFromWorkBench = ((WorkBenchPatientEduActivity)getActivity()).fromFlag;

        if (isFromWorkBench){
            // From the workbench no send, cancel or review controls are shown, so their listeners
            // are never set.
            rootView.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
            cancelButton = (Button) rootView.findViewById(R.id.cancelBtn);
            cancelButton.setOnClickListener(this);
            sendButton = (Button)rootView.findViewById(R.id.sendPatientEduBtn);
            // The review button is shown only for review hosts, but its click listener below is
            // set in either case.
            if (((WorkBenchPatientEduActivity)getActivity()).isFromReview){
                reviewButton.setVisibility(View.VISIBLE);
            } else {
                reviewButton.setVisibility(View.GONE);
            }
            sendButton.setOnClickListener(this);
            rootView.findViewById(R.id.reviewPatientEduBtn).setOnClickListener(this);
            ((WorkBenchPatientEduActivity)getActivity()).backButton.setVisibility(View.GONE);
            ((WorkBenchPatientEduActivity)getActivity()).templateLibraryView.setVisibility(View.GONE);
        }

        // Sets up the list and starts the first request before the host refreshes its send button.
        initList();
        ((WorkBenchPatientEduActivity)getActivity()).updateSendButton();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initList(){

        loadMoreLayout.setOnLoadListener(this);
        loadMoreLayout.setPageSize(pageSize);

        listView.setOnItemClickListener(this);

        // Page numbering starts at 1; later pages come from LoadMoreLayout through onLoadMore.
        loadPage(1);

        // The adapter wraps the same dataList instance that ResponseCallback and the receiver
        // change, so notifyDataSetChanged is enough to show their changes.
        adapter = new PatientEduAdapter(context, dataList, !isFromWorkBench, ((WorkBenchPatientEduActivity)getActivity()).isFromReview);
        listView.setAdapter(adapter);
    }

    void loadPage(int currentPage){
        // Later pages rely on the load-more footer instead of the blocking dialog.
        if (currentPage==1){
            loadingDialog3.show("");
        }

        PatientEduMyTemplateReqBean patientEduMyTemplateReqBean = new PatientEduMyTemplateReqBean();

        PatientEduMyTemplateReqBean.JsonData jsondata = new PatientEduMyTemplateReqBean.JsonData();
        jsondata.setCurrentPage(currentPage);
        jsondata.setPageSize(pageSize);
        jsondata.setDoctorAdviceType(1);
        // The doctor id comes from the cached session, so results are scoped to the signed-in
        // user.
        jsondata.setDoctorCid(CachedSession.getUserCid(context));

        patientEduMyTemplateReqBean.setJsonData(jsondata);

        // A new presenter and callback are built for each page, and results arrive only through
        // ResponseCallback.
        new PatientEduPresenter(context, new ResponseCallback()).queryTemplates(TAG, patientEduMyTemplateReqBean);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the switch, so every case ends with break rather
        // than return to reach the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.cancelBtn:
                getActivity().finish();
                break;
            case R.id.sendPatientEduBtn:
                ((WorkBenchPatientEduActivity)getActivity()).sendPatientEdu();
                break;
            case R.id.reviewPatientEduBtn:
                ((WorkBenchPatientEduActivity)getActivity()).broadcastSelectedAndFinish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int currentPage) {
        // currentPage is supplied by LoadMoreLayout, which was given pageSize in initList.
        loadPage(currentPage);
        CMLog.e(TAG, "onLoad()");
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(getActivity(), PatientEduEssayDetail.class);
        // The position indexes dataList directly, relying on the adapter being backed by that
        // list. The remaining extras forward the host's ids and flags to the detail screen.
        intent.putExtra("patientEduData", dataList.get(position));
        intent.putExtra("isFromWorkBench", isFromWorkBench);
        intent.putExtra("groupId", ((WorkBenchPatientEduActivity)getActivity()).groupId);
        intent.putExtra("singleChatId", ((WorkBenchPatientEduActivity)getActivity()).singleChatId);
        intent.putExtra("isFromReView", ((WorkBenchPatientEduActivity)getActivity()).isFromReview);
        intent.putExtra("patientCid", ((WorkBenchPatientEduActivity)getActivity()).patientCid);
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView; without it the receiver would keep changing
        // dataList after the fragment is gone.
        getActivity().unregisterReceiver(collectReceiver);
        super.onDestroy();
    }

    private class CollectUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry a pEduData extra, and every list entry needs a non-null
            // patientEduCid because both are dereferenced in the loop.
            if (intent != null){
                CMLog.e(TAG, "UpateCollectBroadcast");
                PatientEduSendRecordResBean.ResJson.PEduData pEduData = (PatientEduSendRecordResBean.ResJson.PEduData)intent.getSerializableExtra("pEduData");

                boolean flag = false;
                // Example: list [A, B] and a broadcast for B with isCollected 2 removes B and sets
                // flag, so nothing is added. A broadcast for C with 1 finds no match and inserts C
                // at index 0.
                for (int i = 0; i < dataList.size(); i++){
                    if (dataList.get(i).getPatientEduCid().equals(pEduData.getPatientEduCid())){
                        flag = true;
                        if (pEduData.getIsCollected() == 2){
                            dataList.remove(i);
                        }
                    }
                }

                // Only a value of 1 adds a missing item; any other value for an absent cid leaves
                // the list unchanged.
                if (!flag && pEduData.getIsCollected() == 1){
                    dataList.add(0, pEduData);
                }
                // The adapter may still be null if a broadcast arrives before initList builds it.
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                ((WorkBenchPatientEduActivity)getActivity()).updateEmptyView(dataList, getResources().getString(R.string.patientedu_template_nodata_tip), noDataView);
            }
        }
    }

    private class ResponseCallback extends PatientEduCallbacks{

        /**
         * Failure paths only dismiss the dialog; dataList and the load-more state are left
         * unchanged.
         */
        @Override
        public void onFail(String msg) {
            loadingDialog3.dismiss();
        }

        @Override
        public void onSysFail(int code, String errMsg) {
            loadingDialog3.dismiss();
        }

        @Override
        public void onTemplateError(int resultCode, String errMsg) {
            loadingDialog3.dismiss();
        }

        @Override
        public void onMyTemplateLoaded(PatientEduMyTemplateResBean.ResJson json) {
            loadingDialog3.dismiss();
            // Reports how many rows this page returned so LoadMoreLayout can judge against the
            // page size it was given.
            loadMoreLayout.loadMoreComplete(json.getData().size());
            for (int i = 0; i < json.getData().size(); i++){
                // Template rows are copied field by field into PEduData so the list, the receiver
                // and the detail intent all use one bean type.
                PatientEduSendRecordResBean.ResJson.PEduData pEduData = new PatientEduSendRecordResBean.ResJson.PEduData();
                pEduData.setAdviceSource(json.getData().get(i).getAdviceSource());
                pEduData.setAuthor(json.getData().get(i).getAuthor());
                pEduData.setCid(json.getData().get(i).getCid());
                pEduData.setDoctorAdviceType(json.getData().get(i).getDoctorAdviceType());
                pEduData.setHospitalName(json.getData().get(i).getHospitalName());
                pEduData.setIsCollected(json.getData().get(i).getIsCollected());
                pEduData.setJobTitleName(json.getData().get(i).getJobTitleName());
                pEduData.setOfficeName(json.getData().get(i).getOfficeName());
                pEduData.setPatientEduCid(json.getData().get(i).getPatientEduCid());
                pEduData.setPatientEduTitle(json.getData().get(i).getPatientEduTitle());
                pEduData.setPatientEduUrl(json.getData().get(i).getPatientEduUrl());
                pEduData.setSelected(json.getData().get(i).isSelected());
                pEduData.setSendTime(json.getData().get(i).getSendTime());
                pEduData.setPatientEduForeword(json.getData().get(i).getPatientEduForeword());
                pEduData.setUpdateDatetime(json.getData().get(i).getUpdateDatetime());
                dataList.add(pEduData);
            }
            // Passes the same list back to the adapter, then redraws and lets the host show or
            // hide noDataView based on emptiness.
            adapter.setRecords(dataList);
            adapter.notifyDataSetChanged();
            ((WorkBenchPatientEduActivity)getActivity()).updateEmptyView(dataList, getResources().getString(R.string.patientedu_template_nodata_tip), noDataView);
        }

    }

}
