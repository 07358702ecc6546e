/*
 * Shows the doctor's list of online offices, lets the doctor create or cancel one, and opens an
 * office's patient page once its start time has passed. onCreate builds the adapter around the
 * clinicDates list and requests the list. The list response refills that same list and seeds
 * ElapsedTimer with the server time, which later serves as "now" for the open-time check and for
 * the create page's day flags. Cancelling goes through a reason popup and CancelOfficePresenter,
 * and a successful result removes the office by clinic cid. A broadcast receiver patches offices
 * and patients in place for six app actions, and each change to clinicDates is followed by
 * notifyDataSetChanged.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.office.adapter.OfficeListAdapter;
import com.melnovik.cimd.ui.office.activitys.callback.CancelOfficeCallback;
import com.melnovik.cimd.ui.office.activitys.callback.OfficeListCallback;
import com.melnovik.cimd.ui.office.activitys.presenter.CancelOfficePresenter;
import com.melnovik.cimd.ui.office.activitys.presenter.OfficeListPresenter;
import com.melnovik.cimd.ui.office.beans.CauseList;
import com.melnovik.cimd.ui.office.beans.request.CancelOfficeReqBean;
import com.melnovik.cimd.ui.office.beans.request.OfficeListReqBean;
import com.melnovik.cimd.ui.office.beans.response.CancelOfficeBean;
import com.melnovik.cimd.ui.office.beans.response.CreateOfficeBean;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.ui.office.helper.CancelReasonPopup;
import com.melnovik.cimd.ui.office.helper.ElapsedTimer;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.alert.Alert;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoctorOfficesActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CancelOfficeCallback, OfficeListCallback, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Tag passed with each presenter request.
     */
    private static final String logTag = DoctorOfficesActivity.class.getSimpleName();

    /**
     * Implemented by CancelPopupCallback and given to the adapter, which reports the row position
     * whose cancel control was pressed.
     */
    public interface CancelCallback {
        void onCancelClick(int position);
    }

    @ViewInject(R.id.mlvOffices)
    MyListView officesListView;
    @ViewInject(R.id.refreshReview)
    PullToRefreshView refreshView;
    @ViewInject(R.id.commonNoDataView)
    LinearLayout noDataView;

    /**
     * Backing list shared with the adapter; after initList it is only cleared, refilled or edited,
     * never reassigned, so the adapter keeps seeing every change.
     */
    List<OfficeListBean.ClinicDateList> clinicDates;
    /**
     * Last list response; it stays null until the first response arrives, and while null, creating
     * an office is refused.
     */
    OfficeListBean.Data officeData;
    /**
     * Current cancel-reason popup; its dismiss listener sets this back to null.
     */
    PopupWindow popupWindow;
    /**
     * Cancel reasons from the list response, shared with the popup and passed to the patient page;
     * their checked flags hold the doctor's picks while the popup is open.
     */
    List<CauseList> causeList;

    OfficeBroadcastReceiver receiver;

    OfficeListAdapter adapter = null;
    OfficeListPresenter officeListPresenter = null;
    CancelOfficePresenter cancelPresenter = null;

    /**
     * Set from the "QOS" extra in onCreate, where a missing extra gives 1; only the values 2 and 3
     * hide the create button.
     */
    private int qosType = 0;

    /**
     * Handles the create page's result: request code 256 matches onRightBtnClick, and result code
     * 512 carries a CreateOfficeBean.Data under "result". The new office is appended locally
     * instead of reloading the list, and the no-data view is hidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (256 == requestCode && resultCode == 512) {
            CreateOfficeBean.Data result = (CreateOfficeBean.Data) data.getSerializableExtra("result");
            if (result != null) {
                OfficeListBean.ClinicDateList clinicDateList = new OfficeListBean.ClinicDateList();
                clinicDateList.setClinicCid(result.getClinicCid());
                clinicDateList.setClinicStatus(result.getClinicStatus());
                clinicDateList.setStartClinicTime(result.getStartClinicTime());
                // The new office starts with an empty patient list, so booking broadcasts can
                // append to it.
                List<OfficeListBean.PatList> patients = new ArrayList<OfficeListBean.PatList>();
                clinicDateList.setPatList(patients);
                clinicDates.add(clinicDateList);
                adapter.notifyDataSetChanged();
                if (noDataView.getVisibility() == View.VISIBLE) {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getResources().getString(R.string.offices_title_online_string));
        qosType = getIntent().getIntExtra("QOS", 1);
        setRightButtonText(R.string.offices_btn_create_string);
        switch (qosType) {
        case 2:
        case 3:
            this.setRightButtonVisibility(View.GONE);
            break;
        default:
            this.setRightButtonVisibility(View.VISIBLE);
            break;
        }
        officesListView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // Both presenters must exist before initList, because initList calls requestOfficeList at
        // once and that uses officeListPresenter.
        officeListPresenter = new OfficeListPresenter(context, this);
        cancelPresenter = new CancelOfficePresenter(context, this);
        initList();
        // Registered after initList, so clinicDates already exists when a broadcast arrives;
        // onDestroy unregisters it.
        receiver = new OfficeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melnovik.cimd.PATIENTORDERSUCCESSRESERVATION");
        intentFilter.addAction("com.melnovik.cimd.ENDORCANCELOFFICERESERVATION");
        intentFilter.addAction("com.melnovik.cimd.PATIENTCANCELORDERRESERVATION");
        intentFilter.addAction("com.melnovik.cimd.SYNCOFFICEDATARESERVATION");
        intentFilter.addAction("com.melnovik.cimd.broadcast.CANCELPATIENTSRECEIVER");
        intentFilter.addAction("com.melnovik.cimd.OPENOFFICESUCCESS");
        registerAppReceiver(receiver, intentFilter);
    }

    /**
     * Builds the list request from the cached user cid and the app's user type. It is used for the
     * first load and for pull-to-refresh, and the list data is consumed by the onCancelOffice
     * overload that takes OfficeListBean.Data.
     */
    void requestOfficeList() {
        OfficeListReqBean officeListReqBean = new OfficeListReqBean(context);
        OfficeListReqBean.JsonData data = officeListReqBean.new JsonData();
        data.setUserCid(CachedSession.getUserCid(context));
        data.setUserType(AppConstants.USER_TYPE);
        officeListReqBean.setJsonData(data);
        officeListPresenter.requestOfficeList(logTag, officeListReqBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics under the online-office page name; onPause ends the same page.
        StatService.onPageStart(context, getString(R.string.baidu_online_office_string));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, getString(R.string.baidu_online_office_string));
    }

    /**
     * Creates the adapter over the empty clinicDates list and hooks its cancel callback to the
     * reason popup before the first load starts.
     */
    private void initList() {

        clinicDates = new ArrayList<OfficeListBean.ClinicDateList>();
        adapter = new OfficeListAdapter(context, clinicDates);
        adapter.setCallback(new CancelPopupCallback());
        officesListView.setAdapter(adapter);
        requestOfficeList();

    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        dismissPopup();
        if (this.officeData == null) {
            Alert.getInstance(context).showWarning(
                    getString(R.string.office_getdata_failure_no_can_create_refresh_string));
            return;
        }

        Intent it = new Intent(context, CreateOfficeActivity.class);
        Bundle saveBundle = new Bundle();
        saveBundle.putLong("today", officeData.getCurrentTime());
        saveBundle.putString("serviceCid", getIntent().getStringExtra("serviceCid"));
        // With no offices, both days are marked free. With offices, the keys are only ever written
        // as false, so a day that is still free leaves its key unset.
        if (clinicDates.size() <= 0) {
            saveBundle.putBoolean("tomorrow", true);
            saveBundle.putBoolean("acquired", true);
        } else {
            // Mark tomorrow / the day after as taken when an office already exists on that day
            for (OfficeListBean.ClinicDateList status : clinicDates) {
                // today is rebuilt on each pass, so the two add calls below don't pile up across
                // offices. Example: if the ElapsedTimer time falls on day D, an office starting on
                // D+1 sets "tomorrow" false and skips the second check, and one starting on D+2
                // sets "acquired" false.
                Calendar today = Calendar.getInstance();
                today.setTimeInMillis(ElapsedTimer.getInstance().getElapsedTime());
                Calendar clinicDate = Calendar.getInstance();
                clinicDate.setTimeInMillis(status.getStartClinicTime());
                today.add(Calendar.DAY_OF_MONTH, 1);
                // Dates are compared as yyyy-MM-dd strings, so only the calendar day counts and
                // the hour is ignored.
                String tomorrow = DateFormatUtils.dateToString(today.getTime(), "yyyy-MM-dd");
                String date = DateFormatUtils.dateToString(clinicDate.getTime(), "yyyy-MM-dd");
                if (TextUtils.equals(tomorrow, date)) {
                    saveBundle.putBoolean("tomorrow", false);
                    continue;
                }
                today.add(Calendar.DAY_OF_MONTH, 1);
                String acquired = DateFormatUtils.dateToString(today.getTime(), "yyyy-MM-dd");
                if (TextUtils.equals(acquired, date)) {
                    saveBundle.putBoolean("acquired", false);
                }
            }
        }

        it.putExtras(saveBundle);
        // Request code 256 is the one onActivityResult checks for.
        startActivityForResult(it, 256);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_offices;
    }

    @Override
    public void onFail(String failString) {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int errCode, String errString) {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onCancelOffice(OfficeListBean.Data data) {
        refreshView.onHeaderRefComplete();
        this.officeData = data;
        if (data.getCurrentTime() > 0) {
            ElapsedTimer.getInstance().start(data.getCurrentTime());
        }
        if (data.getCauseList() == null) {
            data.setCauseList(new ArrayList<CauseList>());
        }
        this.causeList = data.getCauseList();
        // Cleared and refilled rather than replaced, because the adapter holds this same list
        // instance.
        this.clinicDates.clear();
        if (data.getClinicDateList() != null && data.getClinicDateList().size() > 0) {
            this.noDataView.setVisibility(View.GONE);
        } else {
            this.noDataView.setVisibility(View.VISIBLE);
        }

        if (data.getClinicDateList() == null) {
            data.setClinicDateList(new ArrayList<OfficeListBean.ClinicDateList>());
        }
        this.clinicDates.addAll(data.getClinicDateList());
        adapter.notifyDataSetChanged();
        // The adapter's countdown starts from the device clock, while the open-time check in
        // onItemClick uses the ElapsedTimer time.
        adapter.startCountdown(Calendar.getInstance().getTimeInMillis());
    }

    @Override
    public void showEmpty() {
        refreshView.onHeaderRefComplete();
        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onCancelOffice(CancelOfficeBean.Data data) {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();
        LiveServiceController.getInstance().dismissDialog();
        OfficeListBean.ClinicDateList currentOffice = OfficeUtils.loadClinicDateList(context);
        if (currentOffice != null && data != null) {
            boolean flag = TextUtils.equals(currentOffice.getClinicCid(), data.getClinicCid());
            if (flag) {
                OfficeUtils.resetOfficeCache();
            }
        }
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (data != null) {
            // The loop breaks right after remove, so the cached len is never used on the shortened
            // list.
            for (int i = 0, len = clinicDates.size(); i < len; i++) {
                if (TextUtils.equals(clinicDates.get(i).getClinicCid(), data.getClinicCid())) {
                    clinicDates.remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // Shows the no-data view once the last office is gone.
            if (clinicDates.size() <= 0 && noDataView.getVisibility() == View.GONE) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onCancelFailed() {
        dismissLoadingDialog();
        refreshView.onHeaderRefComplete();

        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestOfficeList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // An office whose start time is still after the ElapsedTimer time only gets a dialog
        // showing that time as yyyy-MM-dd HH:mm; the dialog's onConfirm is empty.
        if (clinicDates.get(position - officesListView.getHeaderViewsCount()).getStartClinicTime() > ElapsedTimer.getInstance()
                .getElapsedTime()) {
            DialogUtils.showOneButtonDialog(context, new DialogTemplate(context) {

                @Override
                public void onConfirm() {

                }

                @Override
                public String getConfirmText() {
                    return DoctorOfficesActivity.this.getResources().getString(R.string.office_dialog_know_string);
                }

                @Override
                public String getContent() {
                    return String.format(DoctorOfficesActivity.this.getString(R.string.office_dialog_un_time_string), DateFormatUtils
                            .dateToString(
                                    clinicDates.get(position - officesListView.getHeaderViewsCount())
                                            .getStartClinicTime(), "yyyy-MM-dd HH:mm"));
                }

            });

        } else {

            // Otherwise opens the patient page with the office row and the cause list, which is
            // cast to Serializable to fit in the bundle.
            Intent it = new Intent(context, InquiryingPatientActivity.class);
            Bundle saveBundle = new Bundle();
            saveBundle.putSerializable("officeinfo",
                    clinicDates.get(position - officesListView.getHeaderViewsCount()));
            saveBundle.putSerializable("causeList", (Serializable) causeList);
            it.putExtras(saveBundle);
            startActivity(it);
        }
    }

    /**
     * Builds the reason popup for the row the adapter reports; here the position is used directly
     * as a clinicDates index.
     */
    class CancelPopupCallback implements CancelCallback {
        @Override
        public void onCancelClick(final int position) {
            popupWindow = CancelReasonPopup.getInstance().createPopup(context, causeList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local list of cause contents shadows the field, which is reached as
                    // DoctorOfficesActivity.this.causeList. Example: with three causes and the
                    // first and third checked, two content strings are sent.
                    List<String> causeList = new ArrayList<String>();
                    for (CauseList cause : DoctorOfficesActivity.this.causeList) {
                        if (cause.isChecked()) {
                            causeList.add(cause.getCauseContent());
                        }
                    }
                    showLoadingDialog(getString(R.string.cancel_office_ing_string));
                    CancelOfficeReqBean cancelOfficeReqBean = new CancelOfficeReqBean(DoctorOfficesActivity.this.context);
                    CancelOfficeReqBean.JsonData data = cancelOfficeReqBean.new JsonData();
                    // The request carries the office cid, its patients' cids and full patient
                    // info, the user identity and the start time as yyyy-MM-dd HH:mm:ss; a null
                    // patient list gives an empty cid list.
                    data.setBussiType(1L);
                    data.setCauseCidList(causeList);
                    data.setClinicCid(clinicDates.get(position).getClinicCid());
                    List<String> patCids = new ArrayList<String>();
                    if (clinicDates.get(position).getPatList() != null) {
                        for (OfficeListBean.PatList pat : clinicDates.get(position).getPatList()) {
                            patCids.add(pat.getPatCid());
                        }
                    }
                    data.setPatCidList(patCids);
                    data.setPatInfoList(clinicDates.get(position).getPatList());
                    data.setUserCid(CachedSession.getUserCid(context));
                    data.setUserType(AppConstants.USER_TYPE);
                    data.setClinicDate(DateFormatUtils.dateToString(clinicDates.get(position).getStartClinicTime(),
                            "yyyy-MM-dd HH:mm:ss"));
                    cancelOfficeReqBean.setJsonData(data);
                    cancelPresenter.requestCancel(logTag, cancelOfficeReqBean);
                }
            });
            // On any dismiss, including the one after a cancel result, every cause in the field
            // list is unchecked so the next popup starts clean, and popupWindow is set back to
            // null.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    for (CauseList cause : causeList) {
                        cause.setChecked(false);
                    }
                    popupWindow = null;
                }
            });
            if (!popupWindow.isShowing()) {
                // A y offset of minus the title bar height puts the popup's top at the title bar's
                // top, so it covers the title bar.
                popupWindow.showAsDropDown(titleBar, 0, -titleBar.getHeight());
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);
        dismissPopup();
        ElapsedTimer.getInstance().reset();
        super.onDestroy();
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing())
                popupWindow.dismiss();
        }
    }

    /**
     * Keeps clinicDates in step with app broadcasts; each branch finds offices by the "clinicCid"
     * extra using TextUtils.equals.
     */
    class OfficeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (clinicDates == null) {
                return;
            }
            String action = intent.getAction();
            // A patient cancelled a booking: the first patient with that cid is removed from the
            // matching office and the office's patient count is updated. Each removal inside a
            // for-each is followed at once by break, so iteration never continues over the changed
            // list.
            if ("com.melnovik.cimd.PATIENTCANCELORDERRESERVATION".equals(action)) {
                String patientCid = intent.getStringExtra("patientCid");
                String clinicCid = intent.getStringExtra("clinicCid");
                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if (TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        if (clinic.getPatList() != null) {
                            for (OfficeListBean.PatList pat : clinic.getPatList()) {
                                if (TextUtils.equals(pat.getPatCid(), patientCid)) {
                                    clinic.getPatList().remove(pat);
                                    clinic.setClinicPatCount(clinic.getPatList().size());
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if ("com.melnovik.cimd.PATIENTORDERSUCCESSRESERVATION".equals(action)) {
                String clinicCid = intent.getStringExtra("clinicCid");
                OfficeListBean.PatList patient = (OfficeListBean.PatList) intent.getSerializableExtra("patientInfo");
                if (patient == null) {
                    return;
                }
                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if (TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        if (clinic.getPatList() == null) {
                            clinic.setPatList(new ArrayList<OfficeListBean.PatList>());
                        }
                        // An office holds at most three patients
                        if (clinic.getPatList().size() >= 3) {
                            return;
                        }
                        clinic.getPatList().add(patient);
                        clinic.setClinicPatCount(clinic.getPatList().size());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if ("com.melnovik.cimd.ENDORCANCELOFFICERESERVATION".equals(action)) {
                LiveServiceController.getInstance().dismissDialog();
                String clinicCid = intent.getStringExtra("clinicCid");
                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if (TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        clinicDates.remove(clinic);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                if (clinicDates != null && clinicDates.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if ("com.melnovik.cimd.SYNCOFFICEDATARESERVATION".equals(action)) {
                String patientCid = intent.getStringExtra("patientCid");
                String clinicCid = intent.getStringExtra("clinicCid");
                String startClinicCid = intent.getStringExtra("startClincCid");
                String groupId = intent.getStringExtra("groupId");
                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if (TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        if (clinic.getPatList() != null) {
                            for (int i = 0, len = clinic.getPatList().size(); i < len; i++) {
                                if (TextUtils.equals(patientCid, clinic.getPatList().get(i).getPatCid())) {
                                    if (i > 0) {
                                        clinic.getPatList().get(i - 1)
                                                .setPatServerStatus(3);
                                    }
                                    clinic.getPatList().get(i)
                                            .setPatServerStatus(2);

                                    clinic.getPatList().get(i).setStartClinicCid(startClinicCid);
                                    clinic.getPatList().get(i).setGroupId(groupId);
                                }
                            }
                        }

                    }
                }
                adapter.notifyDataSetChanged();
            } else if ("com.melnovik.cimd.OPENOFFICESUCCESS".equals(action)) {
                String clinicCid = intent.getStringExtra("clinicCid");
                String startClinicCid = intent.getStringExtra("startClincCid");
                String currentPatCid = intent.getStringExtra("patientCid");
                String groupId = intent.getStringExtra("groupId");

                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if (TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        clinic.setClinicStatus(2);
                        if (clinic.getPatList() != null && clinic.getPatList().size() > 0) {
                            for (OfficeListBean.PatList patient : clinic.getPatList()) {
                                if (TextUtils.equals(patient.getPatCid(), currentPatCid)) {
                                    patient.setPatServerStatus(2);
                                    patient.setStartClinicCid(startClinicCid);
                                    patient.setGroupId(groupId);
                                } else if (patient.getPatServerStatus().intValue() == 2) {
                                    patient.setPatServerStatus(3);
                                } else {
                                    patient.setPatServerStatus(1);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if ("com.melnovik.cimd.broadcast.CANCELPATIENTSRECEIVER".equals(action)) {
                String clinicCid = intent.getStringExtra("clinicCid");
                List<String> patientCids = intent.getStringArrayListExtra("patientCids");
                if (patientCids == null || patientCids.size() == 0) {
                    return;
                }
                for (OfficeListBean.ClinicDateList clinic : clinicDates) {
                    if ((clinic.getPatList() == null || clinic.getPatList().size() <= 0)
                            || !TextUtils.equals(clinic.getClinicCid(), clinicCid)) {
                        continue;
                    }
                    for (String patientCid : patientCids) {
                        for (int i = 0; i < clinic.getPatList().size(); i++) {
                            if (TextUtils.equals(clinic.getPatList().get(i).getPatCid(), patientCid)) {
                                clinic.getPatList().remove(i);
                                // Stepping i back re-checks the element that slid into the removed
                                // slot. Example: removing a from [a, a, b] removes both entries
                                // instead of skipping the second.
                                i--;
                            }
                        }
                    }
                    clinic.setClinicPatCount(clinic.getPatList().size());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }
}
