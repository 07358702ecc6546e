/*
 * Shows a list screen titled from a string resource, whose CashGiftAdapter starts on an empty list
 * that nothing in this class fills. Tapping any row opens CityActivity.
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
import com.melnovik.cimd.ui.personalcenter.adapter.CashGiftAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class CashGiftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Context context;
    @ViewInject(R.id.cashGiftListView)
    private ListView listView;
    private CashGiftAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitleText(getResources().getString(R.string.personalcenter_cashgift_title_string));
        initAdapter();
    }

    /**
     * Binds a new, empty list and registers this activity as the click listener, so onItemClick
     * handles every row tap.
     */
    private void initAdapter() {
        adapter = new CashGiftAdapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashgift;
    }

    /**
     * The tapped position is not used: every row starts CityActivity the same way, with an empty
     * "provinceId" extra. The NBS enter and exit calls bracket the handler for event tracing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("provinceId", "");
        startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
