/*
 * Shows the introduction screen for an internet clinic and lets the signed-in doctor register
 * interest in it. onCreateView inflates the layout and creates the presenter, then onViewCreated
 * looks up the widgets, sends the doctor-detail request under a loading dialog, and attaches the
 * click listener. The presenter answers through the NoInviteDoctorCallback methods. Among these,
 * showLoading and hideLoading act as outcome states, not as spinner toggles. The circular and
 * rectangle layouts make up the interest state: clicks send an interest request only while the
 * circular layout is visible.
 */
package com.melnovik.cimd.ui.office;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.office.activitys.presenter.NoInviteDoctorPresenter;
import com.melnovik.cimd.ui.office.activitys.callback.NoInviteDoctorCallback;
import com.melnovik.cimd.ui.office.beans.request.InterestRecordReqBean;
import com.melnovik.cimd.ui.office.beans.request.NoInviteDoctorReqBean;
import com.melnovik.cimd.ui.office.beans.response.NoInviteDoctorBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * <p>
 * 描述：互联网门诊介绍界面
 * </p>
 */
public class OfficesIntroductionFragment extends BaseFragment implements View.OnClickListener, NoInviteDoctorCallback {

    /**
     * Kept so that onViewCreated can look up children. It is the same view that onCreateView
     * returns.
     */
    private View rootView = null;

    private Context context;

    private TextView supportText = null;

    private TextView doctorNumberText = null;

    private TextView numberText = null;

    private TextView patientNumberText = null;

    private TextView interestText = null;

    private LinearLayout circularLayout = null;

    private LinearLayout rectangleLayout = null;

    /**
     * Created in onCreateView before any request is sent. Its results come back through this
     * fragment's callback methods.
     */
    NoInviteDoctorPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied against any
        // container.
        rootView = inflater.inflate(R.layout.fragment_offices_introduction, null);
        context = getActivity();
        // Must exist before onViewCreated, because loadData uses it straight away.
        presenter = new NoInviteDoctorPresenter(context, this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        supportText = (TextView) rootView.findViewById(R.id.tv_support_infomation);
        interestText = (TextView) rootView.findViewById(R.id.tv_interest);
        doctorNumberText = (TextView) rootView.findViewById(R.id.tv_number_doctor);
        numberText = (TextView) rootView.findViewById(R.id.tv_number);
        patientNumberText = (TextView) rootView.findViewById(R.id.tv_number_patient);
        circularLayout = (LinearLayout) rootView.findViewById(R.id.linear_circular);
        rectangleLayout = (LinearLayout) rootView.findViewById(R.id.linear_rectangle);

        // Runs after all findViewById calls, because loadData writes into those views.
        loadData();
        bindListeners();
    }

    private void bindListeners() {
        interestText.setOnClickListener(this);
    }

    private void loadData() {

        interestText.setText(context.getString(R.string.offices_interest_string));
        supportText.setText(StringUtil.toDBC(context.getString(R.string.offices_support_infomation_string)));

        // Whichever callback answers (onNoInviteDoctors, onFail, onSysFail, showLoading,
        // hideLoading, showEmpty) dismisses this dialog.
        showLoadingDialog(getActivity().getResources().getString(R.string.loading_string));
        NoInviteDoctorReqBean noInviteDoctorReqBean = new NoInviteDoctorReqBean(context);
        NoInviteDoctorReqBean.JsonData jsonData = noInviteDoctorReqBean.new JsonData();
        // The cached user cid is sent as the doctor id.
        jsonData.setDocCid(CachedSession.getUserCid(context));
        noInviteDoctorReqBean.setJsonData(jsonData);
        // The app's package name goes in as the first argument, next to the request bean.
        presenter.requestNoInviteDoctor(context.getPackageName(), noInviteDoctorReqBean);
    }

    @Override
    public void onClick(View v) {
        // The enter call and the exit call at the end bracket the whole handler, including the
        // break.
        NBSEventTraceEngine.onClickEventEnter(v, this);

        switch (v.getId()) {

            case R.id.tv_interest:
                // After hideLoading, the circular layout is GONE, so a doctor who is already
                // interested sends nothing on a later click.
                if (circularLayout.getVisibility() == View.VISIBLE) {
                    showLoadingDialog();
                    InterestRecordReqBean interestRecordReqBean = new InterestRecordReqBean(context);
                    InterestRecordReqBean.JsonData jsonData = interestRecordReqBean.new JsonData();
                    jsonData.setDocCid(CachedSession.getUserCid(context));
                    jsonData.setDocName(CachedSession.getNickname(context));
                    interestRecordReqBean.setJsonData(jsonData);
                    presenter.requestInterestRecord(context.getPackageName(), interestRecordReqBean);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onFail(String url) {

        dismissLoadingDialog();
        // A failed detail request shows no alert and only closes the dialog. A failure with any
        // other url, such as the interest request, shows a network warning.
        if (!TextUtils.equals(url, "/cim-clinic-gwy/clinic/online/noinvite/doc/detail")) {

            Alert.getInstance(context).showWarning(context.getResources().getString(R.string.network_error_operate_later));
        }
    }

    @Override
    public void onSysFail(int sysCode, String url) {
        dismissLoadingDialog();
        // Same url rule as onFail, but it shows a failure alert instead of a warning.
        if (!TextUtils.equals(url, "/cim-clinic-gwy/clinic/online/noinvite/doc/detail")) {

            Alert.getInstance(context).showFailure(context.getResources().getString(R.string.operate_failed_operate_later));
        }
    }

    @Override
    public void onNoInviteDoctors(NoInviteDoctorBean.Data data) {

        dismissLoadingDialog();
        // Re-enables the interest text in case an earlier showLoading disabled it.
        interestText.setEnabled(true);
        // "Y" switches to the interested layout through hideLoading. The counters below are still
        // filled in either way.
        if (TextUtils.equals(data.getIsInterest(), "Y")) {

            hideLoading();
        }
        doctorNumberText.setText(String.valueOf(data.getClinicDocCount()));
        numberText.setText(String.valueOf(data.getClinicDocTime()));
        patientNumberText.setText(String.valueOf(data.getPatedServerCount()));
    }


    /**
     * Despite its name, this is the error state. It zeroes the three counters, disables the
     * interest text and shows a load-error alert.
     */
    @Override
    public void showLoading() {
        dismissLoadingDialog();
        doctorNumberText.setText(String.valueOf("0"));
        numberText.setText(String.valueOf("0"));
        patientNumberText.setText(String.valueOf("0"));
        interestText.setEnabled(false);
        Alert.getInstance(context).showFailure(context.getResources().getString(R.string.data_loading_error_string));
    }

    /**
     * The interested state: interest is disabled and the circular layout is swapped for the
     * rectangle one, which also stops onClick from sending again.
     */
    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        interestText.setEnabled(false);
        circularLayout.setVisibility(View.GONE);
        rectangleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Only closes the dialog and alerts. The layouts and counters stay as they were.
        dismissLoadingDialog();
        Alert.getInstance(context).showFailure(context.getResources().getString(R.string.office_apply_failure_retry_string));
    }
}
