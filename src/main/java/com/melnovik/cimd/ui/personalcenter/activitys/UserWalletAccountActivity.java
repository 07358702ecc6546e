/*
 * Shows the user's wallet account in a list, with an empty view when there is none. onCreate wires
 * the adapter to the accounts list, sets up the empty view and a right title button labelled
 * "add", then loads through the presenter. showAccount relabels the button "change" when data is
 * present and adds the entry. The right button or the empty hint opens UserAccountAddActivity with
 * the first entry, or null, under request code 1000. On RESULT_OK the returned account replaces
 * the first entry.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.adapter.WalletAccountAdapter;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserWalletAccountPresenter;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletAccountView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletAccountReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAccountRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description:钱包账户Activity
 * </p>
 */
public class UserWalletAccountActivity extends BaseActivity implements UserWalletAccountView {

    /**
     * 账户列表
     */
    @ViewInject(R.id.lv_user_wallet_account)
    private ListView accountListView;

    /**
     * Backed by the accounts list that onCreate creates.
     */
    private WalletAccountAdapter adapter;

    private UserWalletAccountPresenter presenter;

    // 空布局，没有账户就显示
    private View emptyView;

    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserWalletAccountPresenter(this, this);
        setTitle(getString(R.string.title_activity_user_wallet_account));
        accounts = new ArrayList<UserWalletAccountRespBean.ResultJsonBean.DataBean>();
        adapter = new WalletAccountAdapter(this, accounts);
        accountListView.setAdapter(adapter);

        initEmptyView();
        updateTitle(false);
        loadAccounts();
    }

    /**
     * Declared after onCreate but assigned there before the adapter is built, so the adapter and
     * this field start out sharing the same list.
     */
    List<UserWalletAccountRespBean.ResultJsonBean.DataBean> accounts = null;

    /**
     * 加载账户列表
     */
    private void loadAccounts() {
        UserWalletAccountReqBean reqBean = new UserWalletAccountReqBean();
        UserWalletAccountReqBean.JsonData jsonData = new UserWalletAccountReqBean.JsonData();

        // 请求公共部分
        jsonData.setAccountCid(new UserPrefs(this).getCid());
        jsonData.setAccountType(1);
        
        reqBean.setJsonData(jsonData);

        presenter.loadWalletAccount(this, getClass().getSimpleName(), reqBean);
    }
    
    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.emptyView);
        hintView = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        // Renders the layout's hint text as HTML. Its click goes through onClick to the same
        // action as the right button.
        hintView.setText(Html.fromHtml(hintView.getText().toString()));
        hintView.setOnClickListener(this);

        // The ListView shows emptyView in place of the list whenever the adapter has no items.
        accountListView.setEmptyView(emptyView);
    }

    /**
     * 更新标题
     * 
     * @param hasAccount
     *            是否有账户
     */
    private void updateTitle(boolean hasAccount) {
        // The label offers "change" when an account exists and "add" otherwise, and is always made
        // visible.
        int rightTextId = hasAccount ? R.string.title_activity_user_account_change : R.string.title_activity_user_account_add;
        setRightText(rightTextId);
        setRightVisibility(View.VISIBLE);
        setTitleColor(getResources().getColor(R.color.wallet_balance_income_text_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with RESULT_OK and non-null data is handled. The returned account
        // replaces the first entry, and the label switches to "change".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null) {
                        UserWalletAccountRespBean.ResultJsonBean.DataBean accountDTO = (UserWalletAccountRespBean.ResultJsonBean.DataBean) data.getSerializableExtra("userWallet");
                        adapter.removeItem(0);
                        adapter.addItem(accountDTO);
                        setRightText(R.string.title_activity_user_account_change);
                    }
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet_account;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_empty_hint:
                onRightBtnClick();
                break;
        }
    }

    @Override
    protected void onRightBtnClick() {
        List<UserWalletAccountRespBean.ResultJsonBean.DataBean> listItems = adapter.getAccountList();

        UserWalletAccountRespBean.ResultJsonBean.DataBean userWallet = null;
        // Only the first account is passed on. An empty list passes null, which opens the add
        // screen in add mode.
        if (listItems.size() > 0) {
            userWallet = listItems.get(0);
        }
        Intent intent = new Intent(activityContext, UserAccountAddActivity.class);
        intent.putExtra("userWallet", userWallet);
        startActivityForResult(intent, 1000);
    }

    /**
     * Errors are ignored, so the list stays as it was.
     */
    @Override
    public void showError(int errorCode, String msg) {
    }

    @Override
    public void showAccount(UserWalletAccountRespBean resp) {
        // Reads the single data object from the response; the title reflects whether it is
        // non-null before it is added.
        UserWalletAccountRespBean.ResultJsonBean.DataBean accountDTO = resp.getResultJson().getData();
        updateTitle(accountDTO != null);
        adapter.addItem(accountDTO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
