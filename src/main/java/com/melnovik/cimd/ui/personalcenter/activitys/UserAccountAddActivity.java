/*
 * Adds or edits the user's WeChat or Alipay wallet account. A "userWallet" extra puts the screen
 * in edit mode: the title changes, walletType 1 checks Alipay and any other value checks WeChat,
 * and the number is prefilled. Without the extra the screen is in add mode with WeChat checked.
 * The save button is enabled only while the field has text. A submit sends operateType 1 (add) or
 * 2 (change) with the chosen type and trimmed text. On success a message shows, and after 3
 * seconds this screen and the account list close.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.presenter.UserWalletAddAccountPresenter;
import com.melnovik.cimd.ui.personalcenter.activitys.view.UserWalletAddAccountView;
import com.melnovik.cimd.ui.personalcenter.beans.request.UserWalletAddAccountReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAccountRespBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAddAccountRespBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.alert.Alert;

/**
 * <p>
 * Description:添加或修改微信、支付宝账号
 * </p>
 */
public class UserAccountAddActivity extends BaseActivity implements TextWatcher, UserWalletAddAccountView {

    /**
     * 微信
     */
    @ViewInject(R.id.rdo_account_type_weixin)
    private RadioButton weixinRadio;

    /**
     * 支付宝
     */
    @ViewInject(R.id.rdo_account_type_alipay)
    private RadioButton alipayRadio;

    /**
     * 账号
     */
    @ViewInject(R.id.et_wallet_account_tel)
    private EditText accountEdit;

    /**
     * Enabled only while accountEdit is non-empty, kept in step by afterTextChanged.
     */
    @ViewInject(R.id.btn_patient_info_save)
    private Button saveButton;

    /**
     * 账号对象
     */
    private UserWalletAccountRespBean.ResultJsonBean.DataBean userAccount;

    private UserWalletAddAccountPresenter presenter;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = new UserWalletAddAccountPresenter(this, this);
        // Null when launched without the extra, which selects add mode both in fillData and in
        // submitAccount.
        userAccount = (UserWalletAccountRespBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("userWallet");
        accountEdit.addTextChangedListener(this);

        // Each radio click unchecks the other, so only one type stays selected.
        weixinRadio.setOnClickListener(this);
        alipayRadio.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Sets the initial state. The watcher is added before fillData, so fillData's setText
        // triggers afterTextChanged and enables the button again.
        saveButton.setEnabled(accountEdit.length() > 0);
        fillData(userAccount);
    }

    /**
     * 填充数据
     * 
     * @param accountDTO
     */
    private void fillData(UserWalletAccountRespBean.ResultJsonBean.DataBean accountDTO) {
        // A null account means add mode. Otherwise walletType 1 maps to Alipay and any other value
        // to WeChat.
        if (accountDTO == null) {
            setTitle(getString(R.string.title_activity_user_account_add));
            weixinRadio.setChecked(true);
        } else {
            setTitle(getString(R.string.title_activity_user_account_change));
            if (accountDTO.getWalletType() == 1) {
                alipayRadio.setChecked(true);
            } else {
                weixinRadio.setChecked(true);
            }

            accountEdit.setText(accountDTO.getUserWallet());
            // Places the cursor after the prefilled text.
            accountEdit.setSelection(accountEdit.length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_account_add;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rdo_account_type_weixin:
                alipayRadio.setChecked(false);
                break;
            case R.id.rdo_account_type_alipay:
                weixinRadio.setChecked(false);
                break;
            case R.id.btn_patient_info_save:
                submitAccount();
                break;
        }
    }

    private void submitAccount() {
        // The progress dialog shown here is dismissed in showError or showAddResult.
        showProgressDialog();
        UserWalletAddAccountReqBean reqBean = new UserWalletAddAccountReqBean();
        UserWalletAddAccountReqBean.JsonData jsonData = new UserWalletAddAccountReqBean.JsonData();

        // 请求公共部分
        jsonData.setAccountCid(CachedSession.getUserCid(this));
        jsonData.setAccountType(1);

        // 请求业务部分
        jsonData.setOperateType(userAccount == null ? 1 : 2);
        // Alipay is sent as 1 and WeChat as 2. For an existing account the operate type is 2,
        // otherwise 1.
        jsonData.setNewWalletType(alipayRadio.isChecked() ? 1 : 2);
        jsonData.setWalletNew(accountEdit.getText().toString().trim());

        reqBean.setJsonData(jsonData);

        presenter.submitWalletAccount(this, getClass().getSimpleName(), reqBean);

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the raw length, so text made only of spaces still enables the button.
        saveButton.setEnabled(accountEdit.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showError(int errorCode, String msg) {
        // Only dismisses the dialog; no message is shown here.
        dismissProgressDialog();
    }

    @Override
    public void showAddResult(UserWalletAddAccountRespBean resp) {
        dismissProgressDialog();
        // The 3000 ms delay leaves time to read the success alert. After it, the activity reported
        // as current is finished. If the next current one is UserWalletAccountActivity, that is
        // finished too. Then, unless UserWalletActivity is on top, a new UserWalletActivity is
        // started.
        Alert.getInstance(context).showSuccess(resp.getResultJson().getMessage(), true);
        // 获取Handler对象
        Handler handler = new Handler();
        // 调用Handler的postDelayed方法，传入Runnable对象及延时发送的时间（ms）
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
                if (CttqApplication.getInstance().currentActivity() instanceof UserWalletAccountActivity) {
                    CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().currentActivity());
                    if (!(CttqApplication.getInstance().currentActivity() instanceof UserWalletActivity)) {
                        Intent intent = new Intent(UserAccountAddActivity.this.context, UserWalletActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
