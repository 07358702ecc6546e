/*
 * Shows the wallet balance as a list header and the income and expense entries below it. onCreate
 * sets the title and the right button, then requests the detail through the presenter. showDetail
 * builds the header and fills or creates the adapter. The right button opens the wallet account
 * screen.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.WalletBalanceAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserWalletDetailPresenter;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletDetailView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletRespBean;
import com.melnovik.cimd.utils.CachedSession;

/**
 * <p>
 * Description:收支明细Activity
 * </p>
 */

public class UserWalletActivity extends BaseActivity implements UserWalletDetailView {

    /**
     * 收支明细列表
     */
    @ViewInject(R.id.lv_balance_of_payment)
    private ListView balanceListView;

    /**
     * 收支明细列表头
     */
    private View headerView;

    private WalletBalanceAdapter adapter;

    private UserWalletDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserWalletDetailPresenter(this, this);
        setTitle(getString(R.string.title_activity_user_wallet));
        setTitleColor(getResources().getColor(R.color.wallet_balance_income_text_color));
        setRightText(R.string.user_wallet_account);
        setRightVisibility(View.VISIBLE);

        loadWallet();
    }

    /**
     * 添加列表头
     */
    private void addHeader(UserWalletRespBean resp) {
        // Inflates a new header and adds it as non-selectable (the false argument). Concatenating
        // with "" turns the total into text whatever its numeric type.
        headerView = getLayoutInflater().inflate(R.layout.user_balance_payment_header, null);
        TextView balanceTextView = (TextView)headerView.findViewById(R.id.tv_user_wallet_total);
        balanceTextView.setText(resp.getResultJson().getData().getMoneyTotal() + "");

        // showDetail calls this before setAdapter; older Android versions reject header views
        // added after an adapter is set.
        balanceListView.addHeaderView(headerView, null, false);
    }

    /**
     * 查询我的钱包
     */
    private void loadWallet() {
        UserWalletReqBean reqBean = new UserWalletReqBean();
        UserWalletReqBean.JsonData jsonData = new UserWalletReqBean.JsonData();

        // 请求公共部分
        jsonData.setAccountCid(CachedSession.getUserCid(this));
        // The account type is set both in the JSON payload and on the bean.
        jsonData.setAccountType(AppConstants.ACCOUNT_TYPE);

        reqBean.setAccountType(AppConstants.ACCOUNT_TYPE);
        reqBean.setJsonData(jsonData);

        presenter.loadWalletDetail(this, getClass().getSimpleName(), reqBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void showDetail(final UserWalletRespBean resp) {
        addHeader(resp);
        // An existing adapter is cleared and refilled with the new entry list. Otherwise one is
        // created from that list. In both cases it is then set on the list.
        if (adapter != null) {
            adapter.clearList();
            adapter.addAllItems(resp.getResultJson().getData().getEntryMoneyList());
        } else {
            adapter = new WalletBalanceAdapter(this, resp.getResultJson().getData().getEntryMoneyList());
        }
        balanceListView.setAdapter(adapter);
    }

    /**
     * Errors are ignored, so nothing is shown on failure.
     */
    @Override
    public void showError(int errorCode, String msg) {
    }

    @Override
    protected void onRightBtnClick() {
        startActivity(new Intent(activityContext, UserWalletAccountActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
