/*
 * Lets the user pick patients for a review-check instruction from the patient list inherited from
 * BasePatientFragment, reporting the current picks to a ContactsFilteredCallBack each time they
 * change. Row taps, select-all and data refreshes all edit the isSelect flags on the shared
 * patients list, then rebuild WorkContacts from the selected entries and hand them to the
 * listener. Contacts passed in at construction are pre-selected after each refresh when the host
 * is ReviewCheckPatientSelectActivity. Adapter refreshes go through notifyAdapterChanged, which
 * expects workbenchAdapter to exist.
 */
package com.melnovik.cimd.ui.workbench.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.chat.activitys.group.ContactsFilteredCallBack;
import com.melnovik.cimd.ui.patient.BasePatientFragment;
import com.melnovik.cimd.ui.patient.beans.PatientInfo;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCheckPatientSelectActivity;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.common.util.CMLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送复查指示--选择患者
 */
public class ReviewCheckSendSelectFragment extends BasePatientFragment {

    private static final String TAG = ReviewCheckSendSelectFragment.class.getName();

    ContactsFilteredCallBack selectListener; //选中患者监听

    /**
     * Pre-selected contacts, matched to patients by cid in onDataRefreshed; the empty default
     * makes those loops do nothing when the no-argument constructor is used.
     */
    List<WorkContacts> contacts = new ArrayList<>();


    public ReviewCheckSendSelectFragment() {
    }

    /**
     * Stores the caller's list reference as given, so later changes by the caller are seen here.
     */
    public ReviewCheckSendSelectFragment(ContactsFilteredCallBack selectListener, List<WorkContacts> contacts) {
        this.selectListener = selectListener;
        this.contacts = contacts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is set before the base class builds the view.
        workbenchMode = true; //是否从复查指示选择患者列表过来
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Needs the fragment's view to exist, since getView() is dereferenced directly.
     */
    protected void initAddPatientTip() {
        getView().findViewById(R.id.addPatientTip).setVisibility(View.GONE);
    }

    @Override
    public void onListScrollState(AbsListView view, int scrollState) {

    }

    @Override
    public void onListMessage(String message) {

    }

    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Empty body: patients are not loaded by group cid here.
     */
    public void loadPatients(String groupCid) {

    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        CMLog.e(TAG, position + "");

        // Rows whose patient is not selectable keep their state and icon, but the listener below
        // is still called.
        if ((patients.get(position)).isCanSelect()) {
            if ((patients.get(position)).isSelect()) {//取消选中
                view.findViewById(R.id.selectIcon).setBackground(getResources().getDrawable(R.drawable.ico_xuanze));
                (patients.get(position)).setSelect(false);
            } else {//选中
                view.findViewById(R.id.selectIcon).setBackground(getResources().getDrawable(R.drawable.ico_xuanze_s));
                (patients.get(position)).setSelect(true);
            }
        }

        // Reports the full current selection, not just the tapped row, so the listener can replace
        // its list each time.
        selectListener.onContactsFiltered(getSelectedContacts(), false);

    }

    /**
     * 得到选中的contact列表
     */
    private List<WorkContacts> getSelectedContacts() {
        // Shadows the contacts field; each call builds a fresh list in patients order, so the
        // pre-selected list is never modified here.
        List<WorkContacts> contacts = new ArrayList<>();
        for (int i = 0; i < patients.size(); i++) {
            if ((patients.get(i)).isSelect()) {
                WorkContacts info = new WorkContacts();
                info.setCid((patients.get(i)).getPatientCid());
                info.setPhoto((patients.get(i)).getPhoto());
                info.setAge((patients.get(i)).getAge());
                // The patient name fills both eUserName and userName.
                info.seteUserName((patients.get(i)).getPatientName());
                info.setUserName((patients.get(i)).getPatientName());
                info.setPeriod((patients.get(i)).getPeriod());
                info.setStage((patients.get(i)).getStage());
                info.setStageCid((patients.get(i)).getStageCid());
                // Sickness cid and name map onto the sickKind fields of WorkContacts.
                info.setSickKindCid((patients.get(i)).getSicknessCid());
                info.setSickKindName((patients.get(i)).getSicknessName());
                contacts.add(info);
            }
        }

        return contacts;
    }


    /**
     * 首次进来选中指派人
     */
    @Override
    protected void onDataRefreshed() {

        // Pre-selection only happens inside ReviewCheckPatientSelectActivity; every patient whose
        // cid equals a contact's cid is selected, including duplicates.
        if (getActivity() instanceof ReviewCheckPatientSelectActivity) {
            for (int i = 0; i < contacts.size(); i++) {
                for (int j = 0; j < patients.size(); j++) {
                    if (contacts.get(i).getCid().equals(patients.get(j).getPatientCid())) {
                        patients.get(j).setSelect(true);
                    }
                }

            }
        }

        //预选数量与列表数量一致且列表非空时，回传选中结果
        if (contacts.size() == patients.size() && patients.size() != 0) {
            // Fires only on a size match, not a cid match: 3 contacts and 3 patients report
            // whatever matched, while 3 contacts and 5 patients report nothing.
            selectListener.onContactsFiltered(getSelectedContacts(), false);
        }

        // If the adapter does not exist yet, the selections stay only in patients.
        if (null != workbenchAdapter) {
            // Guarded because notifyAdapterChanged dereferences the adapter without a check.
            notifyAdapterChanged();
        }
    }

    /**
     * Unselectable patients keep their current flag in both directions.
     */
    public void selectAll(boolean isSelectAll) {
        for (int i = 0; i < patients.size(); i++) {
            if ((patients.get(i)).isCanSelect()) {
                if (isSelectAll) {//全选
                    (patients.get(i)).setSelect(true);
                } else {
                    (patients.get(i)).setSelect(false);
                }
            }
        }
        // The adapter is refreshed before the listener is told, with no null check on the adapter.
        notifyAdapterChanged();
        selectListener.onContactsFiltered(getSelectedContacts(), false);
    }

    /**
     * Returns the live list, so changes made by the caller affect this fragment's selection state.
     */
    public List<PatientInfo> getPatientList() {
        return patients;
    }

    /**
     * 刷新列表
     */
    public void notifyAdapterChanged() {
        // Callers must make sure workbenchAdapter is set; onDataRefreshed checks this, selectAll
        // does not.
        workbenchAdapter.notifyDataSetChanged();
    }

}
