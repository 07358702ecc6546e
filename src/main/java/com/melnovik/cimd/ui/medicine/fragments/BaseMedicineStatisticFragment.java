package com.melnovik.cimd.ui.medicine.fragments;

import com.melnovik.cimd.ui.BaseFragment;

/**
 * Description：销售统计各tab的Fragment基类，切换月份时由MedicineStatisticActivity调用refreshData
 */
public abstract class BaseMedicineStatisticFragment extends BaseFragment {

    /**
     * 按当前选中的月份重新加载数据
     */
    public abstract void refreshData();
}
