/*
 * Backs a list of the user's wallet accounts, drawing each row from user_wallet_account_item with
 * the account text and a background chosen by wallet type. The adapter works on the list reference
 * it was given, so removeItem and addItem change the caller's list too and then refresh the view.
 * Rows reuse recycled views through a ViewHolder stored as the view's tag.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletAccountRespBean;

import java.util.ArrayList;
import java.util.List;

public class WalletAccountAdapter extends BaseAdapter {

    private List<UserWalletAccountRespBean.ResultJsonBean.DataBean> accountList;

    private LayoutInflater inflater;

    private Context context;

    public WalletAccountAdapter(Context context, List<UserWalletAccountRespBean.ResultJsonBean.DataBean> accountList) {
        this.context = context;
        this.accountList = accountList;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return accountList == null ? 0 : accountList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem, which returns null; getAccountList gives access to
        // the data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_wallet_account_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserWalletAccountRespBean.ResultJsonBean.DataBean bean = accountList.get(position);
        if (bean != null) {
            viewHolder.accountText.setText(bean.getUserWallet());
            // Wallet type 1 selects the first background, and any other value, including 0,
            // selects the second.
            int resId = bean.getWalletType() == 1 ? R.drawable.bg_zhifubaozhanghu : R.drawable.bg_weixinzhanghao;
            viewHolder.typeLayout.setBackgroundResource(resId);
        }
        return convertView;
    }

    class ViewHolder {

        private LinearLayout typeLayout;

        private TextView accountText;

        public ViewHolder(View view) {
            typeLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_account_type);
            accountText = (TextView) view.findViewById(R.id.tv_wallet_account_tel);
            // Storing the holder as the tag is what lets getView recover it from a recycled
            // convertView.
            view.setTag(this);
        }
    }

    public void removeItem(int position){
        // This guards only against an empty list, so position must still be within range.
        if (accountList.size() >= 1){
            accountList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addItem(UserWalletAccountRespBean.ResultJsonBean.DataBean bean) {
        if (bean != null) {
            accountList.add(bean);
            notifyDataSetChanged();
        }
    }

    public List<UserWalletAccountRespBean.ResultJsonBean.DataBean> getAccountList(){
        // A null list yields a fresh empty list that is not attached to the adapter, so adding to
        // it shows nothing.
        return accountList == null ? new ArrayList<UserWalletAccountRespBean.ResultJsonBean.DataBean>() : accountList;
    }

}
