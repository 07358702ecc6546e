/*
 * Lists job levels for the user to pick from, then either saves the choice to the server or hands
 * it back to the caller. onCreate reads the "levelCid" extra to pre-mark the current level and the
 * "isReq" extra to choose the mode. LevelChooseRequester fills the list through showLevels. A tap
 * marks one row; with isReq true, the new level is sent through UserInfoRequester and, on success,
 * copied into the local UserInfo record, while with isReq false the bean is returned as the
 * activity result and the screen closes.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.LevelChooseRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserInfoRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.LevelChooseView;
import com.melnovik.cimd.ui.personalcenter.activitys.view.ListPageView;
import com.melnovik.cimd.ui.personalcenter.adapter.LevelChooseAdapter;
import com.melnovik.cimd.ui.personalcenter.beans.request.AreaReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.LevelChooseBean;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.request.UserInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, LevelChooseView, ListPageView {

    private Context context;

    @ViewInject(R.id.officeListView)
    private ListView officeListView;

    private String tag;

    /**
     * Cid of the level the caller already holds; used only to pre-mark the matching row when the
     * list arrives.
     */
    private String levelCid;

    private List<LevelChooseBean> levels;

    private LevelChooseAdapter adapter;

    /**
     * Mode switch taken from the "isReq" extra, which defaults to true when the extra is absent.
     */
    private boolean needRequest = false;

    UserInfoDao userInfoDao;
    private UserInfo userInfo;

    /**
     * Set on every tap before any update request goes out, so onUpdateSuccess reads the level that
     * was tapped last.
     */
    private LevelChooseBean selectedLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        tag = LevelChooseActivity.class.getSimpleName();
        levelCid = getIntent().getStringExtra("levelCid");
        needRequest = getIntent().getBooleanExtra("isReq", true);
        initView();
    }

    private void requestLevels(){
        // The request body gets no fields here beyond what the AreaReqBean constructor fills in
        // from the context.
        AreaReqBean rb = new AreaReqBean(context);
        LevelChooseRequester levelChooseRequester = new LevelChooseRequester(context, this);
        levelChooseRequester.requestLevelChoose(tag, rb);
    }



    private void initView(){
        setPageTitle(getResources().getString(R.string.workbench_job_title_string));
        levels = new ArrayList<LevelChooseBean>();
        adapter = new LevelChooseAdapter(context, levels);
        officeListView.setAdapter(adapter);
        officeListView.setOnItemClickListener(this);
        // The loading indicator stays up until showLevels or dismissLevels calls hideLoading.
        showLoading();
        requestLevels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_level_choose;
    }

    @Override
    public void dismissLevels() {
        hideLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        selectedLevel = levels.get(position);
        // Exactly one row ends up marked: the tapped position is set true and every other row
        // false.
        for(int i = 0; i < levels.size(); i++)
        {
            if(i == position){
                levels.get(i).setImgSelected(true);
            }else{
                levels.get(i).setImgSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        if(needRequest){
            updateUserLevel(levels.get(position));
        }else{
            Intent intent = new Intent();
            intent.putExtra("levelTemp", levels.get(position));
            // Result code 20, with the chosen bean under "levelTemp"; the caller must read that
            // code and key.
            setResult(20, intent);
            finish();
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void updateUserLevel(LevelChooseBean level){
        UserInfoReqBean rb=new UserInfoReqBean(context);
        UserInfoReqBean.JsonData jsonData = rb.new JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(context));
        // Only levelCid and level go into the property map, so the update carries just these two
        // values for the account.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("levelCid", level.getLevelCid());
        map.put("level", level.getLevel());
        jsonData.setPropertyMap(map);
        rb.setJsonData(jsonData);
        // 修改结果：showLoading为成功，hideLoading为网络失败
        UserInfoRequester rq = new UserInfoRequester(context, new ListPageView() {
            public void showLoading() { onUpdateSuccess(); }
            public void hideLoading() { onNetworkError(); }
            public void onEmpty() { LevelChooseActivity.this.onEmpty(); }
        });
        rq.requestUserInfo(tag, rb);
    }


    @Override
    public void showLevels(List<LevelChooseBean> lvs) {
        hideLoading();
        // The list is cleared in place rather than replaced, because the adapter holds this same
        // list instance.
        if(levels != null){
            levels.clear();
        }else{
            levels = new ArrayList<LevelChooseBean>();
        }
        levels.addAll(lvs);
        for(int i = 0; i < levels.size(); i++)
        {
            // If no row's cid equals levelCid, including when levelCid is missing, no row is
            // pre-marked.
            if(StringUtil.isEquals(levelCid, levels.get(i).getLevelCid())){
                levels.get(i).setImgSelected(true);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Reads the locally stored user, writes the chosen level and its cid into it, and saves it;
     * when no local user exists, the screen just closes.
     */
    public void onUpdateSuccess() {
        userInfoDao = new UserInfoDao(context);
        userInfo = userInfoDao.getUserInfo();
        if(userInfo != null) {
            userInfo.setLevel(selectedLevel.getLevel());
            userInfo.setLevelCid(selectedLevel.getLevelCid());
            userInfoDao.updateUserInfo(userInfo);
        }
        finish();
    }

    public void onNetworkError() {
        Alert.getInstance(activityContext).showWarning(getResources().getString(R.string.network_error_operate_later));
    }

    @Override
    public void onEmpty()
    {
        // Shown when the update request reports an empty result.
        Alert.getInstance(activityContext).showFailure(getResources().getString(R.string.operate_failed_operate_later));
    }

}
