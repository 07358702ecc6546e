/*
 * Shows the doctor's drug box as a list. On start it fills the list from a locally cached JSON
 * copy, then requests the current list from the server; when the reply arrives it saves the new
 * JSON to the cache and redraws. Tapping a row opens its details screen, passing along the patient
 * id and recommend type from the launching intent. A long press asks for confirmation and then
 * sends a delete request for that row. Both requests report back through the inner callback, which
 * tells a load from a delete by its constructor arguments; a failure shows a warning and, for a
 * load with nothing listed, a tap-to-retry view.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.cache.DrugBoxCache;
import com.melnovik.cimd.ui.medicine.adapters.DrugBoxAdapter;
import com.melnovik.cimd.ui.medicine.activitys.requests.DrugBoxRequestSender;
import com.melnovik.cimd.ui.medicine.activitys.callbacks.MedicineResponseCallback;
import com.melnovik.cimd.ui.medicine.beans.request.DeleteDoctorDrugReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.DoctorDrugBoxReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.DeleteDoctorDrugResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DoctrDrugBoxResBean;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的药箱界面
 */

@NBSInstrumented
public class DoctorDrugBoxActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String logTag = DoctorDrugBoxActivity.class.getName();
    @ViewInject(R.id.drug_details_back_2)
    LinearLayout backButton;
    @ViewInject(R.id.tv_drug_title_2)
    TextView titleText;
    @ViewInject(R.id.drug_details_msg_btn_2)
    ImageView msgButton;

    @ViewInject(R.id.lv_drug_box)
    ListView drugListView;
    @ViewInject(R.id.commonFailView)
    LinearLayout failView;
    @ViewInject(R.id.postProgressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.no_data)
    LinearLayout noDataView;

    /**
     * Created lazily by loadCachedDrugBox; the load callback writes to it, so it must exist before
     * any server reply arrives.
     */
    DrugBoxCache drugBoxCache;

    /**
     * Read from the launching intent and only forwarded to the details screen; the recommend type
     * defaults to 0 when the extra is absent.
     */
    private String patientCid;
    private int recommendType;

    /**
     * Backing list shared with the adapter; it is always changed in place (cleared, refilled, rows
     * removed), so the adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    public List<DoctrDrugBoxResBean.ResultJsonBean.DataBean> drugList = new ArrayList<>();
    private DrugBoxAdapter drugAdapter;

    /**
     * Taken from the cached session and sent with both the list request and the delete request.
     */
    private String doctorCid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_drug_box;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The base header is hidden because this layout supplies its own back button, title and
        // message button.
        headLayout.setVisibility(View.GONE);
        patientCid = getIntent().getStringExtra("Patient_cid");
        recommendType = getIntent().getIntExtra("Recommend_type", 0);
        CMLog.d(logTag, "patientCid: " + patientCid + ",recommendType= " + recommendType);
        doctorCid = CachedSession.getDoctorCid(context);
        this.titleText.setText("我的药箱");
        failView.setVisibility(View.GONE);

        drugAdapter = new DrugBoxAdapter(context, drugList);
        drugListView.setAdapter(drugAdapter);
        bindListeners();
        // The cache is read first so a stored list appears at once; this call also creates
        // drugBoxCache, which the network callback needs when the reply arrives, so it must run
        // before loadDoctorDrugBox.
        loadCachedDrugBox();
        loadDoctorDrugBox();

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        failView.setOnClickListener(this);
        drugListView.setOnItemLongClickListener(this);
        drugListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.drug_details_back_2:
                finish();
                break;
            case R.id.drug_details_msg_btn_2:
                startActivity(new Intent(context, MedicineStatisticActivity.class));
                break;
            // The failure view doubles as a retry button: it shows the progress bar and requests
            // the list again.
            case R.id.commonFailView:
                progressBar.setVisibility(View.VISIBLE);
                loadDoctorDrugBox();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // A position outside the current list is ignored instead of opening the details screen.
        if (drugList != null && position < drugList.size()) {
            DoctrDrugBoxResBean.ResultJsonBean.DataBean drugBean = drugList.get(position);
            Intent intent = new Intent(context, DrugDetailsActivity.class);
            intent.putExtra("drug_detail_bean", drugBean);
            intent.putExtra("Patient_cid", patientCid);
            intent.putExtra("Recommend_type", recommendType);
            startActivity(intent);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog message and the delete both read drugList at the moment they run, using the
        // position that was pressed.
        DialogUtils.showConfirmDialog(context, new AlertDialogCallback(context) {
            @Override
            public String getMessage() {
                return String.format("您确认要删除助手%s发送给您的此药品吗？", drugList.get(position).getAssistantName());
            }

            @Override
            public void onConfirm() {
                deleteDrug(position);
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    /**
     * 获取医生药箱列表
     */
    private void loadDoctorDrugBox() {
        // false and -1 mark a list load: a failure may show the retry view, and onDrugDeleted does
        // nothing for this callback.
        DrugBoxRequestSender requestSender = new DrugBoxRequestSender(context, new DrugBoxCallback(false, -1));
        DoctorDrugBoxReqBean doctorDrugBoxReqBean = new DoctorDrugBoxReqBean();

        // JsonDataBean is an inner class, so it is created through the outer request bean
        // instance.
        DoctorDrugBoxReqBean.JsonDataBean jsonDataBean = doctorDrugBoxReqBean.new JsonDataBean();
        jsonDataBean.setDoctorCid(doctorCid);
        doctorDrugBoxReqBean.setJsonData(jsonDataBean);
        requestSender.send(logTag, doctorDrugBoxReqBean);
    }

    /**
     * 从医生药箱删除药品
     */
    private void deleteDrug(int drugIndex) {
        String medicineCid = drugList.get(drugIndex).getMedicineCid();
        // A delete is flagged true and carries its row, so a failure only warns and a success
        // knows which row to drop.
        DrugBoxCallback deleteCallback = new DrugBoxCallback(true, drugIndex);
        deleteCallback.deletedDrug = drugList.get(drugIndex);
        DrugBoxRequestSender requestSender = new DrugBoxRequestSender(context, deleteCallback);
        DeleteDoctorDrugReqBean deleteDoctorDrugReqBean = new DeleteDoctorDrugReqBean();

        DeleteDoctorDrugReqBean.JsonDataBean jsonDataBean = deleteDoctorDrugReqBean.new JsonDataBean();
        jsonDataBean.setDoctorCid(doctorCid);
        jsonDataBean.setAssistantCid(drugList.get(drugIndex).getAssistantCid());
        jsonDataBean.setMedicineCid(medicineCid);
        deleteDoctorDrugReqBean.setJsonData(jsonDataBean);
        requestSender.send(logTag, deleteDoctorDrugReqBean);

    }

    /**
     * 读取缓存的药箱列表
     */
    private void loadCachedDrugBox() {
        // The cache helper is created only on first use and reused afterwards.
        if (drugBoxCache == null) {
            drugBoxCache = new DrugBoxCache(context);
        }
        // Keyed by logTag, the same key onDrugBoxLoaded saves under.
        String drugBoxjson = drugBoxCache.getCache(logTag);
        // A missing or empty cache is skipped; a parse error is only logged, so the list simply
        // stays as it was until the server replies.
        if (!TextUtils.isEmpty(drugBoxjson)) {
            try {
                DoctrDrugBoxResBean doctrDrugBoxResBean = (DoctrDrugBoxResBean) GsonHelp.jsonStringToObject(drugBoxjson, DoctrDrugBoxResBean.class, context);
                showDrugList(doctrDrugBoxResBean);
            } catch (Exception e) {
                CMLog.e(logTag, e.getLocalizedMessage());
            }
        }
    }

    /**
     * Replaces the whole list with the response data. An empty result hides the list and shows the
     * no-data view; with rows, the list is shown and the adapter refreshed.
     */
    private void showDrugList(DoctrDrugBoxResBean doctrDrugBoxResBean) {
        failView.setVisibility(View.GONE);
        drugListView.setVisibility(View.VISIBLE);
        drugList.clear();
        drugList.addAll(doctrDrugBoxResBean.getResultJson().getData());
        if (drugList.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            drugListView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            drugListView.setVisibility(View.VISIBLE);
            drugAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The warning always appears. The retry view replaces the content only for a failed load
     * (networking false) while the adapter has no rows. For example, if three cached rows are
     * shown and the refresh fails, only the warning appears and the rows stay.
     */
    private void showNetworkError(boolean networking) {
        progressBar.setVisibility(View.GONE);
        Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        if (!networking && drugAdapter.getCount() == 0) {
            noDataView.setVisibility(View.GONE);
            drugListView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One instance per request. The first argument is true for a delete and false for a load, and
     * is passed on to showNetworkError on failure. The second argument is the row index for a
     * delete and -1 for a load; deletedDrug is set only for deletes.
     */
    public class DrugBoxCallback extends MedicineResponseCallback {
        boolean success;
        int position;
        DoctrDrugBoxResBean.ResultJsonBean.DataBean deletedDrug;

        public DrugBoxCallback(boolean success, int position){
            this.success=success;
            this.position=position;
        }
        @Override
        public void onDrugBoxLoaded(DoctrDrugBoxResBean doctrDrugBoxResBean) {
            progressBar.setVisibility(View.GONE);
            // The response is serialized back to JSON and saved under the key loadCachedDrugBox
            // reads, so the next launch starts with this list.
            drugBoxCache.saveCache(logTag, GsonHelp.objectToJsonString(doctrDrugBoxResBean));
            showDrugList(doctrDrugBoxResBean);
        }

        @Override
        public void onDrugDeleted(DeleteDoctorDrugResBean deleteDoctorDrugResBean) {
            // Load callbacks carry -1, so only delete callbacks change the list here.
            if(position != -1) {
                // The deleted row is found again by its medicine and assistant ids, as the list may
                // have changed since the long press; when no row is left, the no-data view replaces the list.
                for (int i = 0; i < drugList.size(); i++) {
                    if (TextUtils.equals(drugList.get(i).getMedicineCid(), deletedDrug.getMedicineCid())
                            && TextUtils.equals(drugList.get(i).getAssistantCid(), deletedDrug.getAssistantCid())) {
                        drugList.remove(i);
                        break;
                    }
                }
                if (drugList.size() == 0) {
                    drugListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                }
                // The adapter is refreshed whether or not the list became empty, so the removed
                // row disappears either way.
                drugAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String errstr) {
            // Both failure kinds go through the same handler, using the delete flag to decide
            // whether the retry view may appear.
            showNetworkError(success);

        }

        @Override
        public void onSysFail(int err_code, String errstr) {
            showNetworkError(success);
        }

    }
}
