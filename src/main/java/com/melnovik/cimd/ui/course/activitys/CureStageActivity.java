/*
 * Lets the user pick a treatment stage from a list loaded from the server and returns the choice
 * to the caller. onCreate reads the current stageCid and sickKindCid extras, and initList then
 * attaches an empty list to the adapter, shows a progress dialog and sends the request.
 * CureStageRequest reports back through onStagesLoaded and onRequestEnd, both of which close the
 * dialog. Tapping a row returns that stage's name and cid with RESULT_OK and finishes the
 * activity.
 */
package com.melnovik.cimd.ui.course.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.course.activitys.requests.CureStageRequest;
import com.melnovik.cimd.ui.course.activitys.callbacks.CureStageListener;
import com.melnovik.cimd.ui.course.adapters.CureStageAdapter;
import com.melnovik.cimd.ui.course.beans.request.SickCureReqBean;
import com.melnovik.cimd.ui.course.beans.response.CureStageBean;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：治疗阶段选择
 */
@NBSInstrumented
public class CureStageActivity extends BaseActivity implements AdapterView.OnItemClickListener,CureStageListener {


    private Context context;

    @ViewInject(R.id.stageListView)
    private ListView stageListView;

    private CureStageAdapter adapter;

    private List<CureStageBean> stageList;

    private String pageTag;

    /**
     * Cid of the stage already chosen; it is used only to mark the matching row when the list
     * arrives.
     */
    private String stageCid;

    private String sickKindCid; // 根据疾病品类Cid请求取得治疗阶段集合

    private CureStageBean selectedStage; // 选中的治疗阶段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this; // 当前上下文

        pageTag = CureStageActivity.class.getSimpleName();

        stageCid = getIntent().getStringExtra("stageCid"); // 标记当前治疗阶段

        sickKindCid = getIntent().getStringExtra("sickKindCid"); // 传入疾病品类Cid用于请求治疗阶段集合

        setTitleText("治疗阶段"); // 设置标题栏文字内容
        initList();
    }

    /**
     * 网络请求治疗阶段集合
     */
    private void requestStages(){
        // The request carries only sickKindCid, so the stages listed depend on the disease
        // category the caller passed in.
        SickCureReqBean bean = new SickCureReqBean(context);
        SickCureReqBean.JsonData jsonData = new SickCureReqBean.JsonData();
        jsonData.setSickKindCid(sickKindCid);
        bean.setJsonData(jsonData);
        CureStageRequest r = new CureStageRequest(context,this);
        r.loadCureStages(pageTag,bean);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        stageList = new ArrayList<CureStageBean>();
        adapter = new CureStageAdapter(context, stageList);
        stageListView.setAdapter(adapter);
        stageListView.setOnItemClickListener(this);
        showProgressDialog();
        requestStages();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_curestage;
    }

    @Override
    public void onRequestEnd() {
        dismissProgressDialog();
    }

    /**
     * 当前页面列表Item点击事件
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        selectedStage = stageList.get(i); // 选中某一个治疗阶段

        // 标记选中项，刷新列表
        for (int j = 0; j < stageList.size(); j++) {
            // Marking the rows here only updates the list's flags just before the activity
            // finishes; the chosen values travel back through the "treatmentStage" and
            // "treatmentStageCid" extras.
            if (j == i) { // 点击项标记为选中，其余的都标记为未选中
                stageList.get(j).setImgSelected(true);
            } else {
                stageList.get(j).setImgSelected(false);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("treatmentStage",selectedStage.getStage());
        intent.putExtra("treatmentStageCid",selectedStage.getStageCid());
        setResult(RESULT_OK,intent);
        finish();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 当前页面请求获得的结果取回调
     *
     * @param beanList
     */
    @Override
    public void onStagesLoaded(List<CureStageBean> beanList) {
        dismissProgressDialog();
        // The same list object handed to the adapter in initList is emptied and refilled rather
        // than replaced; the else branch only runs if stageList was never created.
        if (stageList != null) {
            stageList.clear();
        } else {
            stageList = new ArrayList<CureStageBean>();
        }
        stageList.addAll(beanList);
        // 标记已经选中的治疗阶段
        for (int i = 0; i < stageList.size(); i++) {
            // Rows whose cid matches stageCid are marked as selected; no row needs clearing here,
            // since the list was just refilled.
            if (StringUtil.isEquals(stageCid,stageList.get(i).getStageCid())) {
                stageList.get(i).setImgSelected(true);
            }
        }
        // 刷新列表
        adapter.notifyDataSetChanged();
    }
}
