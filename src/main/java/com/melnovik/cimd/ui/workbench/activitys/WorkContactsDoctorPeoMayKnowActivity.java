/*
 * Shows a list of doctors the signed-in account may know, fetched through DoctorMayKnowPresenter
 * for the cached account cid. initView wires the list, starts the request and shows the loading
 * indicator. The presenter reports back through the DoctorMayKnowView callbacks onDoctorsLoaded,
 * onFail and onSysFail, each of which hides the indicator. The adapter and the activity share one
 * doctors list, so it is refilled in place and a tap reads the same positions the adapter
 * displays.
 */
package com.melnovik.cimd.ui.workbench.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.workbench.activitys.callback.DoctorMayKnowView;
import com.melnovik.cimd.ui.workbench.activitys.contacts.DoctorMayKnowPresenter;
import com.melnovik.cimd.ui.workbench.adapters.MayKnowAdapter;
import com.melnovik.cimd.ui.workbench.beans.request.DoctorMayKownPeoReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownData;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.DoctorMayKownPeoResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
* 类说明：可能认识的人
*/
public class WorkContactsDoctorPeoMayKnowActivity extends BaseActivity implements AdapterView.OnItemClickListener, DoctorMayKnowView {


    @ViewInject(R.id.workYouMayKnowListView)
    private ListView listView;


    private Context context;

    private MayKnowAdapter adapter;

    private ArrayList<DoctorMayKownData> doctors;

    /**
     * Simple class name of this activity, passed with the request as its tag.
     */
    private String requestTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_workcontacts_doctor_peomayknow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        requestTag = WorkContactsDoctorPeoMayKnowActivity.class.getSimpleName();
        this.setTitle(R.string.contacts_peomayknow_string);
        this.listView.setOnItemClickListener(this);
        // Must be assigned before requestDoctors runs, because that method reads this.context for
        // the cached account cid and for the presenter.
        this.context = WorkContactsDoctorPeoMayKnowActivity.this;
        this.doctors = new ArrayList<DoctorMayKownData>();
        this.requestDoctors();
        this.showLoading();
        // The adapter keeps this same list instance, which is why onDoctorsLoaded refills it with
        // clear and addAll instead of replacing the field.
        this.adapter = new MayKnowAdapter(this.context, this.doctors);
        this.listView.setAdapter(this.adapter);
    }

    private void requestDoctors() {
        DoctorMayKownPeoReqBean bean = new DoctorMayKownPeoReqBean();
        DoctorMayKownPeoReqBean.JsonData jsonData = bean.new JsonData();
        // The account cid from the cached session is the only request field that is set.
        jsonData.setAccountCid(CachedSession.getAccountCid(this.context));
        bean.setJsonData(jsonData);
        new DoctorMayKnowPresenter(this.context, this).loadMayKnowDoctors(requestTag, bean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(this.context, DoctorFriendActivity.class);
        // Position indexes doctors directly, and the cid goes out under the "userCid" extra for
        // DoctorFriendActivity.
        intent.putExtra("userCid", this.doctors.get(position).getCid());
        this.context.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onDoctorsLoaded(DoctorMayKownPeoResBean resultBean) {
        this.hideLoading();
        List<DoctorMayKownData> list = resultBean.getResultJson().getData();
        this.doctors.clear();
        this.doctors.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result still clears the list first, so stale entries disappear before the
        // no-recommendation warning appears.
        if (doctors == null || doctors.size() == 0) {

            Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.workbench_no_recommended_string));
        }
    }

    @Override
    public void onFail(String message) {
        CMLog.e("可能认识的人失败","可能认识的人失败");
        this.hideLoading();
        // Plain failures get the network-error message, while onSysFail below shows a failure
        // alert with the generic retry-later text; neither the sysCode nor the message reaches the
        // user.
        Alert.getInstance(activityContext).showWarning(activityContext.getResources().
                getString(R.string.network_error_operate_later));
    }

    @Override
    public void onSysFail(int sysCode, String message) {
        this.hideLoading();
        Alert.getInstance(activityContext).showFailure(getResources().
                getString(R.string.operate_failed_operate_later));
    }
}
