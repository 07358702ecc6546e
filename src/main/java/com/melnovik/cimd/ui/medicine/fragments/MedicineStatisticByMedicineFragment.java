/*
 * Shows, for the month chosen in the host activity, how many purchased records there are for each
 * medicines string. refreshData builds a record-list request with the logged-in doctor's cid, the
 * selected month and sale status 1. On success, showStatistics counts the records into an
 * insertion-ordered map, copies its entries into the statistics list and tells the adapter to
 * redraw. The list and a no-data text swap visibility depending on whether any entry was counted.
 * Both failure callbacks are empty, so the previous results stay on screen.
 */
package com.melnovik.cimd.ui.medicine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.medicine.activitys.MedicineStatisticActivity;
import com.melnovik.cimd.ui.medicine.activitys.callback.DetailRecordListCallback;
import com.melnovik.cimd.ui.medicine.activitys.request.DetailRecordListRequest;
import com.melnovik.cimd.ui.medicine.beans.request.MedicindDetailRecordListReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicindDetailRecordListResBean;
import com.melnovik.cimd.utils.CachedSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：销售统计-按药品：所选月份已购药记录按药品汇总的单数
 */
public class MedicineStatisticByMedicineFragment extends BaseMedicineStatisticFragment {

    private static final String TAG = MedicineStatisticByMedicineFragment.class.getSimpleName();

    private ListView statisticListView;

    private TextView noDataText;

    /** 药品名与单数，按首次出现的顺序 */
    private List<Map.Entry<String, Integer>> statistics = new ArrayList<Map.Entry<String, Integer>>();

    /**
     * Created with the fragment and attached to the ListView. It reads statistics directly, so
     * notifyDataSetChanged must follow any change to that list.
     */
    private StatisticAdapter adapter = new StatisticAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medicine_statistic_by_medicine, container, false);
        statisticListView = (ListView) view.findViewById(R.id.lv_statistic_by_medicine);
        noDataText = (TextView) view.findViewById(R.id.tv_statistic_no_data);
        statisticListView.setAdapter(adapter);
        // Loads data as soon as the views exist, so the first display does not wait for a month
        // change.
        refreshData();
        return view;
    }

    @Override
    public void refreshData() {
        // Returns while detached, since getActivity() supplies the session cid, the selected month
        // and the request context.
        if (getActivity() == null) {
            return;
        }
        MedicindDetailRecordListReqBean bean = new MedicindDetailRecordListReqBean();
        MedicindDetailRecordListReqBean.JsonDataBean jsonDataBean = new MedicindDetailRecordListReqBean.JsonDataBean();
        jsonDataBean.setDoctorCid(CachedSession.getUserCid(getActivity()));
        // This cast assumes the host is MedicineStatisticActivity; any other host throws
        // ClassCastException.
        jsonDataBean.setSaleMonth(((MedicineStatisticActivity) getActivity()).getSelectedMonth());
        // Status 1 is sent as is; the counting below reads only the purchased list from the reply.
        jsonDataBean.setSaleStatus(1);
        bean.setJsonData(jsonDataBean);
        new DetailRecordListRequest(getActivity(), new DetailRecordListCallback() {
            @Override
            public void onSuccess(MedicindDetailRecordListResBean responseBean) {
                showStatistics(responseBean);
            }

            // Neither failure path changes state, so the earlier counts and visibility remain.
            @Override
            public void onFail(String errorMsg) {
            }

            @Override
            public void onSysFail(int errorCode, String errorMsg) {
            }
        }).requestRecordList(TAG, bean);
    }

    /**
     * Counts records per medicines string across every day of the purchased list. For example, day
     * A with records X and Y plus day B with X gives X→2, Y→1, listed in order of first appearance
     * because the map is a LinkedHashMap.
     */
    private void showStatistics(MedicindDetailRecordListResBean responseBean) {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        List<MedicindDetailRecordListResBean.ResultJsonBean.DataBean.PurchasedListBean> days = responseBean.getResultJson().getData().getPurchasedList();
        if (days != null) {
            for (MedicindDetailRecordListResBean.ResultJsonBean.DataBean.PurchasedListBean day : days) {
                for (MedicindDetailRecordListResBean.ResultJsonBean.DataBean.PurchasedListBean.SaleDataBean sale : day.getSaleData()) {
                    Integer count = counts.get(sale.getMedicines());
                    counts.put(sale.getMedicines(), count == null ? 1 : count + 1);
                }
            }
        }
        // Clears first so counts from an earlier month do not mix in. The list then holds the
        // map's own entry objects.
        statistics.clear();
        statistics.addAll(counts.entrySet());
        adapter.notifyDataSetChanged();
        // An empty result, including a null purchased list, shows the no-data text instead of the
        // list.
        noDataText.setVisibility(statistics.isEmpty() ? View.VISIBLE : View.GONE);
        statisticListView.setVisibility(statistics.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Reads the fragment's statistics list directly and shows one row per medicine entry.
     */
    private class StatisticAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return statistics.size();
        }

        @Override
        public Object getItem(int position) {
            return statistics.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        /**
         * Fills a row with the medicine string and its count followed by 单; for example, a count
         * of 3 shows as 3单.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates a new one only when none
            // exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistic_by_medicine, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_statistic_medicine)).setText(statistics.get(position).getKey());
            ((TextView) convertView.findViewById(R.id.tv_statistic_count)).setText(statistics.get(position).getValue() + "单");
            return convertView;
        }
    }
}
