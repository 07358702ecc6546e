/*
 * Lets the user pick the diseases they are good at from a grid and saves the choice. onCreate sets
 * up the confirm button and reads the isComplete extra, then loadData binds an empty list to the
 * adapter and asks SpecialtyRequester for the disease list, which DiseasesCallback copies into
 * that same list. Taps toggle each item's selected flag in place. Confirm either hands the picked
 * ids and names back to the caller in complete mode, or sends the ids to the server; when
 * DiseasesCallback.onTipsEmpty runs, it writes the names into the local user-info table and closes
 * the screen.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.SpecialtyRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.GoodAtCallback;
import com.melnovik.cimd.ui.personalcenter.adapter.GoodAtDiseasesAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.GoodAtDeieasesReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.GoodAtDeieasesBean;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：个人中心擅长病种界面
 */
public class GoodAtDiseasesActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.gv_good_at_deieases)
    GridView diseaseGridView;

    /**
     * Shared backing list. The adapter holds this same instance, so the callback refills it with
     * clear and addAll instead of replacing it, and both clicks and confirm read the selected
     * flags straight from it.
     */
    List<GoodAtDeieasesBean.GoodAtDeieases> diseases;

    GoodAtDiseasesAdapter diseaseAdapter;

    SpecialtyRequester diseasePresenter;

    /**
     * Rebuilt on every confirm. The names are kept so that onTipsEmpty can store them after the
     * server request.
     */
    List<String> selectedCids = new ArrayList<>();
    List<String> selectedNames  = new ArrayList<>();

    /**
     * Set to this activity in onCreate; the inner callback uses it for alerts and for the
     * user-info DAO.
     */
    Context context = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_at_diseases;
    }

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
        setPageTitle(getResources().getString(R.string.personalcenter_good_at_diseases));
        diseaseGridView.setOnItemClickListener(this);
        // Confirm starts disabled. It is enabled only once the loaded list or a tap leaves at
        // least one item selected.
        rightButton.setEnabled(false);
        // When the isComplete extra is missing, this defaults to false, so confirm saves to the
        // server instead of returning a result.
        completeMode = getIntent().getBooleanExtra("isComplete", false);
    }

    private void loadData() {
        diseases = new ArrayList<>();
        // The adapter is bound to the still-empty list before the request, so the grid shows the
        // items as soon as the callback fills that list and notifies it.
        diseaseAdapter = new GoodAtDiseasesAdapter(diseases,this);
        diseaseGridView.setAdapter(diseaseAdapter);

        diseasePresenter = new SpecialtyRequester(new DiseasesCallback(),this);
        showLoading();
        GoodAtDeieasesReqBean reqBean = new GoodAtDeieasesReqBean(this);
        GoodAtDeieasesReqBean.JsonData jsonData = reqBean.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(this));
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(jsonData);
        diseasePresenter.requestSpecialtyDiseases("GoodAtDiseasesActivity", reqBean);
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        // Both lists are cleared first so that repeated confirms don't pile up. Only items whose
        // flag equals 1 are collected, in list order, so ids and names stay index-aligned.
        selectedCids.clear();
        selectedNames .clear();
        for(GoodAtDeieasesBean.GoodAtDeieases d:diseases){
            if(d.getSelected() == 1){
                selectedCids.add(d.getSickKindCid());
                selectedNames.add(d.getSickKindName());
            }
        }

        if(completeMode){//完善信息
            Intent intent = new Intent();
            // The cast holds because selectedCids is created as an ArrayList.
            intent.putStringArrayListExtra("diseasesCid", (ArrayList<String>) selectedCids);
            // Names are joined with 、, so [A, B] gives "A、B" and no selection gives an empty
            // string. Result code 1 is used here, while the field screen uses 2.
            intent.putExtra("diseasesName", TextUtils.join("、",selectedNames.toArray(new String[]{})));
            setResult(1,intent);
            finish();
        }else{
            // Outside complete mode, only the ids go to the server, as a String array under
            // specializesSike. The names are written locally later, in onTipsEmpty.
            UserInfoReqBean reqBean = new UserInfoReqBean(this);
            UserInfoReqBean.JsonData jsonData = reqBean.new JsonData();
            jsonData.setAccountCid(CachedSession.getUserCid(this));
            jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);
            Map<String, Object> propertyMap = new HashMap<>();
            propertyMap.put("specializesSike", selectedCids.toArray(new String[]{}));
            jsonData.setPropertyMap(propertyMap);
            reqBean.setJsonData(jsonData);
            diseasePresenter.modifyUserInfo("GoodAtDiseasesActivity", reqBean);
        }

    }

    /**
     * 选中&反选
     * @param parent       The AbsListView where the click happened
     * @param view         The view within the AbsListView that was clicked
     * @param position     The position of the view in the list
     * @param id           The row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view,position,this);
        // Any flag other than 1 counts as unselected, so a tap turns it into 1 and a second tap
        // back into 0.
        if(diseases.get(position).getSelected() == 1){
            diseases.get(position).setSelected(0);
        }else{
            diseases.get(position).setSelected(1);
        }
        // Only the tapped row's tick icon is updated, directly on its view, instead of refreshing
        // the whole adapter.
        view.findViewById(R.id.iv_select).setVisibility(diseases.get(position).getSelected()==1?View.VISIBLE:View.INVISIBLE);
        // The list is scanned again so confirm is enabled exactly when one or more items are
        // selected. For example, deselecting the last ticked item disables it.
        boolean flag = false;
        for(GoodAtDeieasesBean.GoodAtDeieases g:diseases){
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
    class DiseasesCallback extends GoodAtCallback {

        @Override
        public void onDiseasesEmpty() {
            super.onDiseasesEmpty();
            Alert.getInstance(context).showFailure(GoodAtDiseasesActivity.this.getResources()
                    .getString(R.string.operate_failed_operate_later));
        }

        @Override
        public void showDiseases(List<GoodAtDeieasesBean.GoodAtDeieases> diseases) {
            // Replaces the shared list's contents with the server list and enables confirm if any
            // item arrives already selected. A null list skips the refresh and the confirm update.
            hideLoading();
            super.showDiseases(diseases);
            GoodAtDiseasesActivity.this.diseases.clear();
            if(diseases!=null){
                GoodAtDiseasesActivity.this.diseases.clear();
                GoodAtDiseasesActivity.this.diseases.addAll(diseases);
                diseaseAdapter.notifyDataSetChanged();

                boolean flag = false;
                for(GoodAtDeieasesBean.GoodAtDeieases d:GoodAtDiseasesActivity.this.diseases){
                    if(d.getSelected() ==1){
                        flag = true;
                        break;
                    }
                }
                rightButton.setEnabled(flag);
            }

        }

        @Override
        public void onTipsEmpty() {
            super.onTipsEmpty();
            // Uses selectedNames from the last confirm, so the local specializesSike column gets
            // the same joined text, for example "A、B", that complete mode would return.
            UserInfoDao dao = new UserInfoDao(context);
            String sickStr = TextUtils.join("、",selectedNames.toArray(new String[]{}));
            dao.updateColumn("specializesSike",sickStr,CachedSession.getUserCid(context));
            GoodAtDiseasesActivity.this.finish();
        }

        @Override
        public void onTipsLoading() {
            super.onTipsLoading();
            // Shows the same failure alert as onDiseasesEmpty.
            Alert.getInstance(context).showFailure(GoodAtDiseasesActivity.this.getResources()
                    .getString(R.string.operate_failed_operate_later));
        }

        @Override
        public void onFail(String msg) {//请求数据失败
            // Failures only hide the loading indicator. The list and selections stay as they were
            // and the screen stays open.
            hideLoading();
        }

        @Override
        public void onSysFail(int flag, String msg) {//服务器异常时
            hideLoading();
        }
    }

}
