/*
 * Requests a list for one card, named by the "cardCid" intent extra, and shows its entries in a
 * grid. onCreate reads that extra and builds the presenter before calling requestData. requestData
 * shows a progress dialog and sends the login user's cid and type together with the card cid. The
 * inner callback dismisses the dialog on every outcome, then switches between the grid with its
 * count title, the empty view and the fail view; a tap on the fail view repeats the request.
 * dataList is reused across requests and handed to a new adapter after each success.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.adapters.ComeOnGridAdapter;
import com.melnovik.cimd.ui.academiccircle.activitys.presenter.ComeOnListPresenter;
import com.melnovik.cimd.ui.academiccircle.activitys.callback.ComeOnListListener;
import com.melnovik.cimd.ui.academiccircle.beans.request.ComeOnListReqBean;
import com.melnovik.cimd.ui.academiccircle.beans.request.ComeOnListReqBean.JsonDataBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.ComeOnListResBean;
import com.melnovik.cimd.ui.academiccircle.beans.response.ComeOnListResBean.ResultJsonBean.DataBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ComeOnActivity extends BaseActivity implements 
        AdapterView.OnItemClickListener, View.OnClickListener {

    @ViewInject(R.id.back)
    private LinearLayout backButton;
    
    @ViewInject(R.id.mygrideview)
    private GridView gridView;

    private String className;

    private ComeOnGridAdapter adapter;
    
    private ComeOnListPresenter presenter;
    
    /**
     * Shared with the adapter: after a success it holds the returned entries followed by any blank
     * placeholders.
     */
    private List<DataBean> dataList = new ArrayList<DataBean>();
    
    /**
     * Read once from the "cardCid" intent extra and sent with every request, including retries;
     * null if the extra is absent.
     */
    private String cardCid;
    
    private DataBean placeholderBean;
    
    @ViewInject(R.id.empty)
    private RelativeLayout emptyView;
    
    @ViewInject(R.id.statisticFailView)
    private LinearLayout failView;
    
    @ViewInject(R.id.tv_comeonnumber)
    private TextView countText;
    
    @ViewInject(R.id.tit_counts)
    private RelativeLayout countTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("向我比心");
        className = ComeOnActivity.class.getSimpleName();
        initListener();
        requestData();
        ViewUtils.inject(this);
    }

    private void initListener() {
        // Must run before requestData, which onCreate calls next and which reads both cardCid and
        // presenter.
        cardCid = getIntent().getStringExtra("cardCid");
        presenter =  new ComeOnListPresenter(context, new ComeOnListCallback());
        failView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_come_on;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 返回或重新请求
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // A tap on the fail view repeats the request; this case falls through into default,
            // which only breaks.
            case R.id.statisticFailView:
                requestData();
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求网络
     */
    private void requestData() {
        // Each of the three callback methods dismisses this dialog.
        showProgressDialog();
        ComeOnListReqBean comeOnListReqBean = new ComeOnListReqBean();
        JsonDataBean jsodata = comeOnListReqBean.new JsonDataBean();
        jsodata.setLoginUserCid(CachedSession.getLoginUserCid(context));
        jsodata.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsodata.setCardCid(cardCid);
        comeOnListReqBean.setJsonData(jsodata);
        // The result arrives on ComeOnListCallback; the simple class name is passed along with the
        // request.
        presenter.getComeOnList(className, comeOnListReqBean);
    }

    private class ComeOnListCallback extends ComeOnListListener {

        @Override
        public void onSuccess(ComeOnListResBean comeOnListResBean) {
            super.onSuccess(comeOnListResBean);
            dismissProgressDialog();
            // Cleared first so a repeated request replaces, rather than appends to, the earlier
            // entries and placeholders.
            dataList.clear();
            failView.setVisibility(View.GONE);
            // Any non-empty list shows the grid and count title; an empty one shows the empty view
            // instead.
            if (comeOnListResBean.getResultJson().getData().size() > 0) {
                gridView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                countTitleView.setVisibility(View.VISIBLE);
                dataList.addAll(comeOnListResBean.getResultJson().getData());
                // The count is taken before padding, so it reflects only the real entries.
                countText.setText(dataList.size()+"位");
                // 补齐空白项，使每行填满4个
                int num = (4- dataList.size() % 4);
                if (dataList.size() % 4 != 0) {
                    for (int i = 0; i < num; i++) {
                        // Each blank is a new bean with an empty encourager name; the field keeps
                        // only the last one made.
                        placeholderBean = new DataBean();
                        placeholderBean.setEncouragerName("");
                        dataList.add(placeholderBean);
                    }
                }

                // A new adapter is built on every success, always over the same dataList.
                adapter = new ComeOnGridAdapter(context, dataList);
                gridView.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                countTitleView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String msg) {
            dismissProgressDialog();
            // Shows the fail view and hides the grid and count title; a click on the fail view
            // calls requestData again.
            failView.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            countTitleView.setVisibility(View.GONE);
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        @Override
        public void onSysFail(int errorCode, String errorMsg) {
            // Unlike onFail, leaves every view as it was and only reports the failure.
            dismissProgressDialog();
            Alert.getInstance(context).showFailure(getResources().getString(R.string.operate_failed_operate_later));
        }
    }
}
