/*
 * Shows fields and diseases as two grids on one screen and saves both choices in a single request.
 * loadData creates the selection lists, binds empty item lists to the two adapters and requests
 * both catalogues, which showTipsDetail fills in place. Taps in either grid go to one onItemClick,
 * which tells the grids apart by parent id, flips the item's flag and restyles its button, while
 * hasSelection decides whether confirm is enabled. Confirm sends the selected ids as
 * specializesSike and specializesField, and onTipsEmpty writes both joined name strings to the
 * local user-info table before closing.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.SpecialtyRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.GoodAtCallback;
import com.melnovik.cimd.ui.personalcenter.adapter.GoodAtFieldTipsAdapter;
import com.melnovik.cimd.ui.personalcenter.adapter.SickKindAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtTipsReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtTipsResBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodAtTipsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Used as the request tag for both SpecialtyRequester calls.
     */
    private static final String TAG = GoodAtTipsActivity.class.getSimpleName();
    @ViewInject(R.id.gv_good_at_filed)
    MyGridView fieldGrid;

    @ViewInject(R.id.gv_good_at_deieases)
    MyGridView diseaseGrid;

    /**
     * These two lists are the adapters' own instances, so they are always refilled with clear and
     * addAll, never reassigned.
     */
    List<GoodAtTipsResBean.FiledList> fields;

    List<GoodAtTipsResBean.SickList> diseases;

    GoodAtFieldTipsAdapter fieldAdapter;

    SickKindAdapter diseaseAdapter;

    SpecialtyRequester presenter;

    /**
     * The id lists are filled from the flags by both hasSelection and confirm. The name lists are
     * filled only by confirm, which is where onTipsEmpty reads them.
     */
    List<String> selectedDiseaseCids;
    List<String> selectedFieldCids;
    List<String> selectedDiseaseNames;
    List<String> selectedFieldNames;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mContext is used for the request bean, the alerts and the DAOs in the callback.
        mContext = this;
        initViews();
        loadData();
    }

    private void initViews() {
        setRightButtonVisibility(View.VISIBLE);
        setRightBtnText("确认");
        setPageTitle("擅长");
        fieldGrid.setOnItemClickListener(this);
        diseaseGrid.setOnItemClickListener(this);
        // Stays disabled until hasSelection finds at least one selected item in either grid.
        rightButton.setEnabled(false);
    }

    private void loadData() {
        // The selection lists are created here, before any click or callback can reach
        // hasSelection or confirm.
        selectedDiseaseCids = new ArrayList<>();
        selectedFieldCids = new ArrayList<>();
        selectedDiseaseNames = new ArrayList<>();
        selectedFieldNames = new ArrayList<>();

        fields = new ArrayList<>();
        diseases = new ArrayList<>();

        fieldAdapter = new GoodAtFieldTipsAdapter(this,fields);
        diseaseAdapter = new SickKindAdapter(this,diseases);

        fieldGrid.setAdapter(fieldAdapter);
        diseaseGrid.setAdapter(diseaseAdapter);

        presenter = new SpecialtyRequester(new TipsCallback(),this);
        showLoading();
        // A single request returns both the field list and the disease list.
        GoodAtTipsReqBean reqBean = new GoodAtTipsReqBean(mContext);
        GoodAtTipsReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(this));
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(jsonData);
        presenter.requestSpecialtyTips(TAG,reqBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_at_tips;
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // All four lists are rebuilt from the flags, so the names match the ids sent in this
        // request.
        selectedDiseaseCids.clear();
        selectedFieldCids.clear();
        selectedDiseaseNames.clear();
        selectedFieldNames.clear();
        for(GoodAtTipsResBean.FiledList f:fields){
            if(f.getSelected() == 1){
                selectedFieldCids.add(f.getFieldCid());
                selectedFieldNames.add(f.getFieldName());
            }
        }
        for(GoodAtTipsResBean.SickList d:diseases){
            if(d.getSelected() == 1){
                selectedDiseaseCids.add(d.getSickKindCid());
                selectedDiseaseNames.add(d.getSickKindName());
            }
        }
        // The request goes out only when either category has an id. Both properties are always
        // sent, so two fields and no diseases send specializesSike as an empty array.
        if(!selectedDiseaseCids.isEmpty() || !selectedFieldCids.isEmpty()){
            showLoading();
            UserInfoReqBean reqBean = new UserInfoReqBean(this);
            UserInfoReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setAccountCid(CachedSession.getUserCid(this));
            jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("specializesSike",selectedDiseaseCids.toArray(new String[]{}));
            propertyMap.put("specializesField", selectedFieldCids.toArray(new String[]{}));
            jsonData.setPropertyMap(propertyMap);
            reqBean.setJsonData(jsonData);
            presenter.modifyUserInfo(TAG, reqBean);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // Both grids share this listener, so the parent's id decides which list the position
        // indexes into.
        switch (parent.getId()){
            case R.id.gv_good_at_deieases:
                // Deselecting switches the row button to the unselected background and text color.
                // Selecting switches it to the selected style. Any flag other than 1 is treated as
                // unselected.
                if(diseases.get(position).getSelected() == 1){
                    diseases.get(position).setSelected(0);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_weidingyue);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(
                            getResources().getColor(R.color.actionbar_right_btn_color));
                }else{
                    diseases.get(position).setSelected(1);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_dingyue_s);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(
                            getResources().getColor(R.color.role_color));
                }
                // Recomputed over both grids, so deselecting the last disease still leaves confirm
                // enabled while a field remains selected.
                rightButton.setEnabled(hasSelection());
                break;
            case R.id.gv_good_at_filed:
                if(fields.get(position).getSelected() == 1){
                    fields.get(position).setSelected(0);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_weidingyue);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(
                            getResources().getColor(R.color.actionbar_right_btn_color));
                }else{
                    fields.get(position).setSelected(1);
                    view.findViewById(R.id.subBtn).setBackgroundResource(R.drawable.btn_dingyue_s);
                    ((TextView)view.findViewById(R.id.subBtn)).setTextColor(
                            getResources().getColor(R.color.role_color));
                }
                rightButton.setEnabled(hasSelection());
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Rebuilds both id lists from the flags as a side effect and returns whether either list is
     * non-empty. For example, one field and zero diseases gives sizes 1 and 0, so the result is
     * true. The name lists are not touched here.
     */
    private boolean hasSelection(){
        selectedDiseaseCids.clear();
        selectedFieldCids.clear();
        for(GoodAtTipsResBean.FiledList f:fields){
            if(f.getSelected() == 1){
                selectedFieldCids.add(f.getFieldCid());
            }
        }
        for(GoodAtTipsResBean.SickList d:diseases){
            if(d.getSelected() == 1){
                selectedDiseaseCids.add(d.getSickKindCid());
            }
        }
        return selectedFieldCids.size() != 0 || selectedDiseaseCids.size() != 0;
    }

    /**
     * 多数接口请求成功回掉的监听内部类，各个接口重写即可
     */
    class TipsCallback extends GoodAtCallback {

        @Override
        public void showTips(GoodAtTipsResBean data) {
            super.onDiseasesEmpty();
            hideLoading();
            Alert.getInstance(mContext).showFailure(GoodAtTipsActivity.this.getResources()
                    .getString(R.string.operate_failed_operate_later));
        }

        @Override
        public void showTipsDetail(GoodAtTipsResBean data) {
            // When resultJson is present, both lists are replaced with the server's field and
            // disease lists, both adapters are refreshed, and confirm is enabled if any item
            // arrives already selected.
            super.showTipsDetail(data);
            hideLoading();
            if(data.getResultJson()!=null){
                fields.clear();
                diseases.clear();
                fields.addAll(data.getResultJson().getData().getFiledList());
                diseases.addAll(data.getResultJson().getData().getSickList());
                fieldAdapter.notifyDataSetChanged();
                diseaseAdapter.notifyDataSetChanged();
                rightButton.setEnabled(hasSelection());
            }

        }

        @Override
        public void onTipsEmpty() {
            hideLoading();
            super.onTipsEmpty();
            // Writes both columns from the names gathered at the last confirm. Diseases [A, B]
            // become "A、B", and a category with nothing picked is written as an empty string.
            UserInfoDao dao = new UserInfoDao(mContext);
            String sickStr = TextUtils.join("、",selectedDiseaseNames.toArray(new String[]{}));
            dao.updateColumn("specializesSike",sickStr, CachedSession.getUserCid(mContext));
            dao = new UserInfoDao(mContext);
            String fieldStr = TextUtils.join("、",selectedFieldNames.toArray(new String[]{}));
            dao.updateColumn("specializesField",fieldStr, CachedSession.getUserCid(mContext));
            GoodAtTipsActivity.this.finish();
        }

        @Override
        public void onTipsLoading() {
            // Hides the loading indicator and shows the operate-later failure alert, without
            // closing the screen.
            hideLoading();
            super.onTipsLoading();
            Alert.getInstance(mContext).showFailure(GoodAtTipsActivity.this.getResources()
                    .getString(R.string.operate_failed_operate_later));
        }

        @Override
        public void onFail(String msg) {
            // Failures only hide the loading indicator; the selections stay as they are.
            hideLoading();
        }

        @Override
        public void onSysFail(int flag, String msg) {
            hideLoading();
        }
    }
}
