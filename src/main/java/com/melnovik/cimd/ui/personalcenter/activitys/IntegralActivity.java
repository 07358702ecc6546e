/*
 * Shows the signed-in user's point total and a paged list of point records, with links to an
 * exchange screen and a rules page. initView wires the LoadMoreLayout to this activity and fires
 * the first request. IntegralRecordRequester then calls back showIntegral, which appends that
 * page's records to the list backing IntegralAdapter. Each load-more callback stores the page
 * number in currentPage and repeats the request, so pages pile up in records rather than replacing
 * it.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.IntegralAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.IntegralRecordRequester;
import com.melnovik.cimd.ui.personalcenter.activitys.view.IntegralView;
import com.melnovik.cimd.ui.personalcenter.beans.request.IntegrateRecordReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.IntegralBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.IntegralDataBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener, IntegralView, LoadMoreLayout.OnLoadListener {

    private Context context;

    @ViewInject(R.id.inteTotal)
    private TextView totalTextView;

    /**积分记录列表**/
    @ViewInject(R.id.integralListView)
    private ListView integralListView;

    @ViewInject(R.id.toExchangeTxt)
    private TextView exchangeTextView;

    @ViewInject(R.id.integralTv)
    TextView integralTextView;

    private String tag;

    /**
     * Accumulates records across every loaded page and is never cleared, so it holds page 1
     * followed by each later page in load order.
     */
    private List<IntegralDataBean> records;

    private IntegralAdapter adapter;

    @ViewInject(R.id.loadMoreLayout)
    LoadMoreLayout loadMoreLayout;

    /**
     * Page number sent with each request; it starts at 1 and is overwritten by onLoadMore before
     * each later fetch.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initView();
    }


    private void initView()
    {
        setPageTitle(getResources().getString(R.string.officeregister_integral_string));
        tag = IntegralActivity.class.getSimpleName();
        loadMoreLayout.setOnLoadListener(this);
        // Gives the load-more layout the starting page, so the page numbers it later passes to
        // onLoadMore continue from 1.
        loadMoreLayout.setCurrentPage(currentPage);
        requestIntegralRecords();
        records = new ArrayList<IntegralDataBean>();
        adapter = new IntegralAdapter(context, records);
        integralListView.setAdapter(adapter);
        exchangeTextView.setOnClickListener(this);
        integralTextView.setOnClickListener(this);
    }


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_integral;
    }


    /**
     * Builds a request for the cached user's records at currentPage and hands it to a new
     * IntegralRecordRequester, with this activity as the view to call back; tag labels the
     * request.
     */
    private void requestIntegralRecords()
    {
        IntegrateRecordReqBean requestBean = new IntegrateRecordReqBean(context);
        IntegrateRecordReqBean.JsonData jsonData = requestBean.new JsonData();

        jsonData.setAccountCid(CachedSession.getUserCid(context));
        jsonData.setCurrentPage(currentPage);
        requestBean.setJsonData(jsonData);
        IntegralRecordRequester integralRecordRequester = new IntegralRecordRequester(context, this);
        integralRecordRequester.requestIntegralRecords(tag, requestBean);
    }

    @Override
    public void showIntegral(IntegralBean bean)
    {
        // The total is rewritten on every page response, so the last response to arrive wins.
        totalTextView.setText(bean.getInteTotal() + "");
        if(bean.getInteRecordList() != null){
            records.addAll(bean.getInteRecordList());
            adapter.notifyDataSetChanged();
            // Passes the number of records in this page to the load-more layout; when the record
            // list is null, this call and the list update are both skipped.
            loadMoreLayout.loadMoreComplete(bean.getInteRecordList().size());
        }
    }

    @Override
    public void dismissIntegral()
    {

    }

    @Override
    public void onClick(View view)
    {
        // The trace enter and exit calls bracket the whole handler, including the base class
        // onClick.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()){
            case R.id.toExchangeTxt:

                startActivity(new Intent(context, MoreSurpriseActivity.class));
                break;
            case R.id.integralTv:
                Intent integralIntent = new Intent(activityContext,CommonWebActivity.class);
                integralIntent.putExtra("title", getString(R.string.integral_get_title_string));
                // The rules page is a bundled asset that CommonWebActivity opens from the "url"
                // extra, with the "title" extra as its heading.
                integralIntent.putExtra("url", "file:///android_asset/doctorintegralrules.html");
                startActivity(integralIntent);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onLoadMore(int currentPage)
    {
        // Example: the layout reports page 2, so currentPage becomes 2 and the request asks for
        // page 2, whose records are appended after page 1's.
        this.currentPage = currentPage;
        requestIntegralRecords();
    }
}
