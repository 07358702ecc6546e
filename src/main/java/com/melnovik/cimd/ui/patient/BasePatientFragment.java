/*
 * A base patient-list screen: it loads the current doctor's patients through a presenter, fills an
 * indexed list and keeps a sidebar letter index in step with it. One shared patients list backs
 * both the indexed adapter and, in workbench mode, a selectable adapter, so reloads refill that
 * list in place rather than replacing it. The result callback switches between three views:
 * content, empty and failure. Scroll, item-click and letter events are forwarded to the listener
 * field, which is this fragment, so subclasses supply those handlers and may add headers through
 * addHeaderViews.
 */
package com.melnovik.cimd.ui.patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.patient.activitys.listeners.PatientListCallback;
import com.melnovik.cimd.ui.patient.activitys.listeners.PatientListListener;
import com.melnovik.cimd.ui.patient.activitys.presenter.PatientListPresenter;
import com.melnovik.cimd.ui.patient.adapter.IndexablePatientAdapter;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.patient.beans.request.PatientListReqBean;
import com.melnovik.cimd.ui.workbench.adapters.SelectablePatientAdapter;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.view.sort.Sidebar;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePatientFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        PatientListListener,
        Sidebar.OnTouchingLetterChangedListener {

    private final static String TAG = BasePatientFragment.class.getSimpleName();

    /** 患者列表需要刷新的广播（如病例合并后） */
    public final static String REFRESH_ACTION = "com.melnovik.cimd.patient.refresh";

    protected Context context;

    protected ListView patientListView;

    protected IndexablePatientAdapter adapter;

    protected SelectablePatientAdapter workbenchAdapter;

    protected List<PatientInfo> patients;

    protected LinearLayout headLayout;

    protected Sidebar sidebar;

    protected PatientListPresenter presenter;

    protected LinearLayout noDataView;

    protected LinearLayout failView;

    protected FrameLayout contentContainer;

    /**
     * Set to this in onViewCreated, so every list event lands in the subclass's
     * PatientListListener methods.
     */
    PatientListListener listener = null;

    /**
     * 是否工作台模式
     */
    protected boolean workbenchMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The same list instance is handed to both adapters; onPatientsLoaded clears and refills
        // it rather than reassigning, so the adapters keep seeing current data.
        patients = new ArrayList<>();
        adapter = new IndexablePatientAdapter(context, patients);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_main, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to exist before requestPatients runs on the next line, since that
        // method calls it.
        presenter = new PatientListPresenter(context, new PatientListResultCallback());
        requestPatients();
        this.listener = this;
        patientListView = (ListView) view.findViewById(R.id.patientsLv);
        sidebar = (Sidebar) view.findViewById(R.id.sidebar);
        sidebar.setOnTouchingLetterChangedListener(this);
        headLayout = (LinearLayout) view.findViewById(R.id.linearHead);
        patientListView.setOnScrollListener(this);
        patientListView.setOnItemClickListener(this);
        if (workbenchMode) {
            workbenchAdapter = new SelectablePatientAdapter(context, patients);
            patientListView.setAdapter(workbenchAdapter);
        } else {
            patientListView.setAdapter(adapter);
        }
        contentContainer = (FrameLayout) view.findViewById(R.id.fragmentcontainer);
        failView = (LinearLayout) view.findViewById(R.id.commonFailView);
        failView.setOnClickListener(this);

        noDataView = (LinearLayout) view.findViewById(R.id.commonNoDataView);
        TextView noDataTxt = (TextView) noDataView.findViewById(R.id.commonNoDataTxt);
        noDataTxt.setText(getString(R.string.patient_no_data_string));
        // Subclass hook run last, after headLayout and the other views are bound, so overrides can
        // add into headLayout.
        addHeaderViews();
    }

    /**
     * Builds a request carrying the cached user cid as the doctor id and hands it to the presenter
     * under this class's tag. The failure view's click handler calls it again as a retry.
     */
    public void requestPatients() {
        PatientListReqBean bean = new PatientListReqBean(context);
        PatientListReqBean.JsonData data = bean.new JsonData();
        data.setDoctorCid(CachedSession.getUserCid(context));
        bean.setJsonData(data);
        // The loading dialog is shown only when the current activity is not HomeFragmentActivity,
        // so the list loads without a dialog while the home screen is in front.
        if (!(CttqApplication.getInstance().getCurrentActivity() instanceof HomeFragmentActivity)) {
            showLoadingDialog();
        }
        presenter.requestPatientList(TAG, bean);
    }

    protected void addHeaderViews() {
    }

    /**
     * Each outcome dismisses the loading dialog. A load with at least one patient shows the
     * content; an empty load shows the no-data view; onFail, onSysFail and onLoadFinished all show
     * the failure view and hide the others.
     */
    class PatientListResultCallback extends PatientListCallback {

        @Override
        public void onPatientsLoaded(List<PatientInfo> reallist) {
            super.onPatientsLoaded(reallist);
            dismissLoadingDialog();
            sidebar.setVisibility(View.VISIBLE);
            // Refills the shared list in place, so both adapters only need a notify call.
            patients.clear();
            patients.addAll(reallist);
            adapter.notifyDataSetChanged();
            if (workbenchAdapter != null) {
                workbenchAdapter.notifyDataSetChanged();
            }
            // Subclass hook runs after the adapters are notified and before the visibility
            // switching below.
            onDataRefreshed();
            if (failView.getVisibility() == View.VISIBLE) {
                failView.setVisibility(View.GONE);
            }
            // A list of size 0 counts as no data: noDataView is shown and the content container is
            // hidden.
            if (reallist.size() > 0) {
                if (noDataView.getVisibility() == View.VISIBLE) {
                    noDataView.setVisibility(View.GONE);
                }
                if (contentContainer.getVisibility() != View.VISIBLE) {
                    contentContainer.setVisibility(View.VISIBLE);
                }
            } else {
                if (noDataView.getVisibility() != View.VISIBLE) {
                    noDataView.setVisibility(View.VISIBLE);
                }
                if (contentContainer.getVisibility() == View.VISIBLE) {
                    contentContainer.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onFail(String failString) {
            dismissLoadingDialog();
            if (contentContainer.getVisibility() == View.VISIBLE) {
                contentContainer.setVisibility(View.GONE);
            }
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (failView.getVisibility() != View.VISIBLE) {
                failView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onSysFail(int errCode, String errMsg) {
            dismissLoadingDialog();
            if (contentContainer.getVisibility() == View.VISIBLE) {
                contentContainer.setVisibility(View.GONE);
            }
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (failView.getVisibility() != View.VISIBLE) {
                failView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadFinished() {
            super.onLoadFinished();
            dismissLoadingDialog();
            if (contentContainer.getVisibility() == View.VISIBLE) {
                contentContainer.setVisibility(View.GONE);
            }
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
            if (failView.getVisibility() != View.VISIBLE) {
                failView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        listener.onListItemClick(parent, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        listener.onListScrollState(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listener.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    protected void onDataRefreshed() {

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is looked up. A result of -1 means no
        // section starts with it, and the list is left where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            patientListView.setSelection(position);
        }
        // The letter is forwarded even when no section matched.
        listener.onListMessage(s);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.commonFailView:
                // Tapping the failure view retries the whole request.
                requestPatients();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
