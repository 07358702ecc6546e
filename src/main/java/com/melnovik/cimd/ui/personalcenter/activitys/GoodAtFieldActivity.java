/*
 * Same selection flow as the disease screen, but for fields of expertise shown in a list. loadData
 * binds an empty list and requests the fields, FieldCallback fills that list in place, and taps
 * toggle each item's selected flag. Confirm either returns the ids and joined names with result
 * code 2 when the isComplete extra is set, or sends the ids to the server as specializesField.
 * When FieldCallback.onTipsEmpty runs, it stores the joined names in the local user-info table and
 * closes the screen.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.SpecialtyRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.GoodAtCallback;
import com.melnovik.cimd.ui.personalcenter.adapter.GoodAtFieldAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtFieldReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtFieldBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodAtFieldActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.lv_goodatfield)
    ListView fieldListView;

    /**
     * The same instance is held by the adapter. The callback refills it in place, and clicks and
     * confirm read the selected flags from it.
     */
    List<GoodAtFieldBean.GoodAtField> fields;

    SpecialtyRequester fieldPresenter;

    GoodAtFieldAdapter fieldAdapter;

    /**
     * Rebuilt on each confirm. The names are read again by onTipsEmpty after the server request.
     */
    List<String> selectedCids = new ArrayList<>();
    List<String> selectedNames  = new ArrayList<>();

    Context context = null;

    private boolean completeMode = false;//是否是完善信息进来

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        initViews();
        loadData();
    }

    private void initViews() {
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText(R.string.confirm);
        setPageTitle(getResources().getString(R.string.personalcenter_good_at_field));
        fieldListView.setOnItemClickListener(this);
        // Disabled until the loaded list or a tap leaves at least one field selected.
        rightButton.setEnabled(false);
        // Defaults to false when the extra is missing, which means confirm saves to the server.
        completeMode = getIntent().getBooleanExtra("isComplete", false);
    }

    private void loadData() {
        fields = new ArrayList<>();
        fieldAdapter = new GoodAtFieldAdapter(fields, this);
        fieldListView.setAdapter(fieldAdapter);

        fieldPresenter = new SpecialtyRequester(new FieldCallback(), this);
        showLoading();
        GoodAtFieldReqBean fieldReqBean = new GoodAtFieldReqBean(this);
        GoodAtFieldReqBean.JsonData jsonData = fieldReqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(this));
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        fieldReqBean.setJsonData(jsonData);
        fieldPresenter.requestSpecialtyFields("GoodAtDiseasesActivity", fieldReqBean);
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // Clearing first keeps repeated confirms from adding duplicates. Only flag value 1 counts,
        // and ids and names are added in the same order.
        selectedCids.clear();
        selectedNames .clear();
        for(GoodAtFieldBean.GoodAtField f:fields){
            if(f.getSelected() == 1){
                selectedCids.add(f.getFieldCid());
                selectedNames.add(f.getFieldName());
            }
        }

        if(completeMode){//完善信息
            Intent intent = new Intent();
            // The cast works because selectedCids is created as an ArrayList.
            intent.putStringArrayListExtra("fieldCid",(ArrayList<String>) selectedCids);
            intent.putExtra("fieldName",TextUtils.join("、",selectedNames.toArray(new String[]{})));
            // Result code 2 here, while the disease screen uses 1. The names are joined with 、, so
            // [A, B] becomes "A、B".
            setResult(2,intent);
            finish();
        }else{
            UserInfoReqBean field_reqBean = new UserInfoReqBean(this);
            UserInfoReqBean.JsonData field_jsonData = field_reqBean.new JsonData();
            field_jsonData.setAccountCid(CachedSession.getUserCid(this));
            field_jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
            Map<String, Object> field_propertyMap = new HashMap<>();
            // Only ids are sent, as a String array. The matching names are kept in selectedNames
            // for onTipsEmpty.
            field_propertyMap.put("specializesField", selectedCids.toArray(new String[]{}));
            field_jsonData.setPropertyMap(field_propertyMap);
            field_reqBean.setJsonData(field_jsonData);
            fieldPresenter.modifyUserInfo("GoodAtDiseasesActivity", field_reqBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_at_field;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // A flag of 1 becomes 0; any other value becomes 1.
        if(fields.get(position).getSelected() == 1){
            fields.get(position).setSelected(0);
        }else{
            fields.get(position).setSelected(1);
        }
        // Only the tapped row's tick is updated, directly on its view, without a full adapter
        // refresh.
        view.findViewById(R.id.iv_select).setVisibility(fields.get(position).getSelected()==1?View.VISIBLE:View.INVISIBLE);
        // Confirm is enabled exactly when at least one field is selected, so it can't be pressed
        // with an empty choice.
        boolean flag = false;
        for(GoodAtFieldBean.GoodAtField g:fields){
            if(g.getSelected() == 1){
                flag = true;
                break;
            }
        }
        rightButton.setEnabled(flag);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 多数接口请求成功回掉的监听内部类，各个接口重写即可
     */
    class FieldCallback extends GoodAtCallback {

        @Override
        public void showFields(List<GoodAtFieldBean.GoodAtField> fields) {
            // Copies a non-null server list into the shared list, refreshes the adapter and
            // enables confirm if any field arrives selected. A null list leaves the previous
            // contents untouched.
            hideLoading();
            super.showFields(fields);
            if(fields!=null){
                GoodAtFieldActivity.this.fields.clear();
                GoodAtFieldActivity.this.fields.addAll(fields);
                fieldAdapter.notifyDataSetChanged();

                boolean flag = false;
                for(GoodAtFieldBean.GoodAtField f:GoodAtFieldActivity.this.fields){
                    if(f.getSelected() ==1){
                        flag = true;
                        break;
                    }
                }
                rightButton.setEnabled(flag);
            }

        }

        @Override
        public void onTipsEmpty() {
            // Stores the names gathered at the last confirm in the local specializesField column,
            // for example "A、B", and then closes the screen.
            hideLoading();
            super.onTipsEmpty();
            UserInfoDao dao = new UserInfoDao(context);
            String sickStr = TextUtils.join("、",selectedNames.toArray(new String[]{}));
            dao.updateColumn("specializesField",sickStr, CachedSession.getUserCid(context));
            GoodAtFieldActivity.this.finish();
        }

        @Override
        public void onFail(String msg) {
            // Failures only hide the loading indicator, and the screen stays open.
            hideLoading();
        }

        @Override
        public void onSysFail(int flag, String msg) {
            hideLoading();
        }
    }
}
