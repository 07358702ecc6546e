/*
 * Shows wallet balance entries, one row per entry with its reason, time and signed amount. getView
 * fills a recycled or new user_balance_payment_item row through a ViewHolder kept as the view's
 * tag. clearList and addAllItems change the list given to the constructor and then notify the
 * view, so replacing the data takes a clear followed by an add.
 */
package com.melnovik.cimd.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.personalcenter.beans.response.UserWalletRespBean;
import com.melnovik.common.util.DateFormatUtils;

import java.util.List;

public class WalletBalanceAdapter extends BaseAdapter {

    private List<UserWalletRespBean.ResultJsonBean.DataBean.EntryMoneyListBean> balanceList;

    private LayoutInflater inflater;

    public WalletBalanceAdapter(Context context, List<UserWalletRespBean.ResultJsonBean.DataBean.EntryMoneyListBean> balanceList) {
        this.inflater = LayoutInflater.from(context);
        this.balanceList = balanceList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return balanceList == null ? 0 : balanceList.size();
    }

    @Override
    public Object getItem(int position) {
        return balanceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.user_balance_payment_item, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserWalletRespBean.ResultJsonBean.DataBean.EntryMoneyListBean bean = balanceList.get(position);
        // The reason is cleared when absent, so a recycled row with no reason does not keep the text
        // it had before.
        if (bean.getEntryReason() != null) {
            viewHolder.typeText.setText(bean.getEntryReason().toString());
        } else {
            viewHolder.typeText.setText("");
        }
        // The time is rewritten on every bind using the 24-hour yyyy-MM-dd HH:mm:ss pattern, so
        // recycled rows never keep an old time.
        viewHolder.datetimeText.setText(DateFormatUtils.dateToString(bean.getEntryTime(),"yyyy-MM-dd HH:mm:ss"));
        String amount;
        int colorId;
        // A negative amount already carries its minus sign from String.valueOf and gets the
        // expenditure colour. Zero and positive amounts get a "+" prefix and the income colour, so
        // -5 keeps its minus, 5 is shown with a plus in front, and zero counts as income.
        if (bean.getEntryMoney() < 0) {
            colorId = viewHolder.amountText.getResources().getColor(R.color.wallet_balance_expenditure_text_color);
            amount = String.valueOf(bean.getEntryMoney());
        } else {
            colorId = viewHolder.amountText.getResources().getColor(R.color.wallet_balance_income_text_color);
            amount = "+" + bean.getEntryMoney();
        }
        // Both colour and text are set on every bind, so a recycled row never keeps the previous
        // entry's sign colour.
        viewHolder.amountText.setTextColor(colorId);
        viewHolder.amountText.setText(amount);
        return convertView;
    }

    class ViewHolder {

        private TextView typeText;

        private TextView datetimeText;

        private TextView amountText;

        public ViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_balance_type);
            datetimeText = (TextView) view.findViewById(R.id.tv_balance_datetime);
            amountText = (TextView) view.findViewById(R.id.tv_balance_amount);
            view.setTag(this);
        }
    }

    public void clearList(){
        // Clears the constructor's list itself, so a caller holding that list sees it emptied too.
        balanceList.clear();
        notifyDataSetChanged();
    }

    public void addAllItems(List<UserWalletRespBean.ResultJsonBean.DataBean.EntryMoneyListBean> list){
        balanceList.addAll(list);
        notifyDataSetChanged();
    }

}
