/*
 * Presents a two-level disease picker: the left list shows disease kinds, with a synthetic "全部病种"
 * kind put first that merges every kind's sicknesses, and the right list shows the sicknesses of
 * the chosen kind. onCreate reads the preselected sickness cid from the intent. buildKindLists
 * then loads the cached kinds, builds the aggregate, marks the kind holding that cid (or the
 * aggregate when none was passed) and wires both adapters. Tapping a kind refills the shared
 * sickItems list in place, and tapping a sickness returns its cid and name to the caller and
 * finishes.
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
import com.melnovik.cimd.ui.academiccircle.adapters.SickKindAdapter;
import com.melnovik.cimd.ui.academiccircle.adapters.SickItemAdapter;
import com.melnovik.cimd.ui.course.beans.response.SickKindBean;
import com.melnovik.cimd.ui.homepage.dao.SicknessKindCache;
import com.melnovik.cimd.ui.homepage.beans.SickList;
import com.melnovik.cimd.ui.homepage.beans.SicknessKindListJson;
import com.melnovik.cimd.ui.homepage.beans.SicknessKinds;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病选择二级联动
 */
@NBSInstrumented
public class SickKindActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context currentContext;
    @ViewInject(R.id.sickLV)
    ListView kindListView;
    @ViewInject(R.id.sickSecondLV)
    private ListView itemListView;

    SickKindAdapter kindAdapter;
    SickItemAdapter itemAdapter;
    // 二级联动疾病集合
    List<SicknessKinds> sickKinds = new ArrayList<>();
    /**
     * Backing list of the right-hand adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter always sees the same instance.
     */
    List<SickList> sickItems = new ArrayList<>();
    /**
     * Cid of the kind currently marked on the left, set during the build and on each kind tap.
     */
    String selectedKindCid = "";
    /**
     * Starts as the intent extra, which may be null or empty, and is overwritten when a sickness
     * is tapped.
     */
    String selectedSicknessCid = "";
    private String className;
    // 加载疾病分类和疾病缓存
    SicknessKindCache kindLoader;
    // 上一个界面传入的标识
    private int action;

    // 选择结果
    private SickKindBean selectedKind = new SickKindBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentContext = this;
        className = SickKindActivity.class.getSimpleName();
        // 设置标题栏文本
        setTitleText(getResources().getString(R.string.workbench_disease_string));
        //接收上一个界面传过来的参数
        selectedSicknessCid = getIntent().getStringExtra("sickKindCid");
        action = getIntent().getIntExtra("action", 0);
        // Runs after the intent extras are read because the build depends on selectedSicknessCid.
        buildKindLists();
    }


    /**
     * Clears and rebuilds both lists from the cache; a null cache result leaves only the aggregate
     * kind, whose sickness list is then empty.
     */
    private void buildKindLists() {

        kindLoader = new SicknessKindCache(currentContext);
        sickKinds.clear();
        SicknessKindListJson listJson = kindLoader.getSicknessKindList();
        if (listJson != null) {
            sickKinds.addAll(listJson.getSicknessKinds());
        }
        // Called after the cached kinds are added so the aggregate can collect them, and it
        // guarantees that index 0 exists for the code below.
        addAllKindsItem();
        sickItems.clear();
        int position = 0;
        if (!StringUtil.isEmpty(selectedSicknessCid)) {

            // Starts at 1 to skip the aggregate entry at index 0, which holds every sickness and
            // would always match. The search stops at the first match, so if a cid appears under
            // several kinds, the first kind wins. If nothing matches, the right list stays empty
            // and no kind is marked.
            search:
            for (int i = 1; i < sickKinds.size(); i++) {
                for (int j = 0; j < sickKinds.get(i).getSickList().size(); j++) {
                    if (StringUtil.isEquals(selectedSicknessCid, sickKinds.get(i).getSickList().get(j).getSicknessCid())) {
                        sickItems.addAll(sickKinds.get(i).getSickList());
                        sickKinds.get(i).setClicked(true);
                        selectedKindCid = sickKinds.get(i).getSickNameCid();
                        // j is the match's index inside that kind's sickness list and is later
                        // used to scroll the right list to it. Example: with kinds [All, A{x,y},
                        // B{z}] and cid z, B is marked, the right list shows [z] and position is
                        // 0.
                        position = j;
                        break search;
                    }
                }

            }
            // The adapter is told to highlight the passed cid even when no kind contained it.
            itemAdapter = new SickItemAdapter(currentContext, sickItems);
            itemAdapter.setSelectedCid(selectedSicknessCid);
        } else {
            //如果没传值默认"全部病种"
            sickKinds.get(0).setClicked(true);
            selectedKindCid = sickKinds.get(0).getSickNameCid();
            sickItems.addAll(sickKinds.get(0).getSickList());
            itemAdapter = new SickItemAdapter(currentContext, sickItems);
            // Guards against an empty cache, where the aggregate has no sicknesses and there is no
            // first entry to highlight.
            if (!sickItems.isEmpty()) {
                itemAdapter.setSelectedCid(sickKinds.get(0).getSickList().get(0).getSicknessCid());
            }
        }

        kindAdapter = new SickKindAdapter(currentContext, sickKinds);
        kindListView.setAdapter(kindAdapter);
        // One listener serves both lists, and onItemClick tells them apart by the list's view id.
        kindListView.setOnItemClickListener(this);

        itemListView.setAdapter(itemAdapter);
        itemListView.setSelection(position);
        itemListView.setOnItemClickListener(this);
    }

    // 疾病分类加上"全部病种"这个分类
    private void addAllKindsItem() {
        SicknessKinds everythingKind = new SicknessKinds();
        everythingKind.setSickName("全部病种");
        everythingKind.setSickNameCid("sickNameCidAll");
        List<SickList> everythings = new ArrayList<>();
        // The count is taken before the aggregate is inserted, so it never merges itself; null
        // kinds and kinds with null sickness lists are skipped. Example: A{x,y} and B{z} give an
        // aggregate {x,y,z}, and the list becomes [All, A, B].
        int kindlistCount = sickKinds.size();

        for (int i = 0; i < kindlistCount; i++) {
            SicknessKinds tempKind = sickKinds.get(i);
            if (null == tempKind) {
                continue;
            }
            List<SickList> sickNessList = tempKind.getSickList();
            if (null == sickNessList) {
                continue;
            }
            everythings.addAll(sickNessList);
        }
        everythingKind.setSickList(everythings);
        sickKinds.add(0, everythingKind); // "全部病种"添加到第一个
        CMLog.d(className, " addAllSicknessKindsItem sickNessKindsListCount = " + sickKinds.size());
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sickkind;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        switch (parent.getId()) {
            case R.id.sickLV:
                if (null != sickKinds && sickKinds.size() > 0) {
                    // position maps straight onto sickKinds, the list the left adapter was built
                    // from.
                    selectedKindCid = sickKinds.get(position).getSickNameCid();// "病症分类"
                    // 1、左侧导航条目效果
                    for (int i = 0; i < sickKinds.size(); i++) {
                        if (i == position) {
                            sickKinds.get(i).setClicked(true);
                        } else {
                            sickKinds.get(i).setClicked(false);
                        }
                    }
                    kindAdapter.notifyDataSetChanged();

                    // 2、右侧联动
                    sickItems.clear();
                    // Refilling the list the right adapter holds lets notifyDataSetChanged show
                    // the new kind's sicknesses; the highlighted sickness cid is left unchanged.
                    sickItems.addAll(sickKinds.get(position).getSickList());
                    itemAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.sickSecondLV:
                if (null != sickItems && sickItems.size() > 0) {
                    // The chosen sickness is copied into selectedKind and sent back under the
                    // extras sickKind (name) and sickKindCid, then the picker closes with
                    // RESULT_OK.
                    selectedSicknessCid = sickItems.get(position).getSicknessCid();
                    String selectedSicknessName = sickItems.get(position).getSicknessName();
                    // 1、右侧列表条目效果
                    itemAdapter.setSelectedCid(selectedSicknessCid);
                    itemAdapter.notifyDataSetChanged();

                    // 2、选中数据
                    selectedKind.setSickKindCid(selectedSicknessCid);
                    selectedKind.setSickKindName(selectedSicknessName);
                    Intent intent = new Intent();
                    intent.putExtra("sickKind", selectedKind.getSickKindName());
                    intent.putExtra("sickKindCid", selectedKind.getSickKindCid());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
