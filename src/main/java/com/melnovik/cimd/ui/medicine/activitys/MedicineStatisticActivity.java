/*
 * Drives a sales statistics screen that pairs a month picker with tab fragments. onCreate seeds a
 * one-entry month list with the current month, requests the months that have data, and shows the
 * first tab's fragment. handleMonthsResult merges the server months into the list the popup
 * adapter shares. Picking a month stores its millisecond value in selectedYearMonth and asks the
 * visible fragment to refresh. The right button passes that value on to the detail record screen.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.medicine.activitys.callback.MedicineStatisticMonthsCallback;
import com.melnovik.cimd.ui.medicine.activitys.request.MedicineStatisticMonthsRequest;
import com.melnovik.cimd.ui.medicine.adapter.ChooseMonthAdapter;
import com.melnovik.cimd.ui.medicine.beans.ChooseMonthBean;
import com.melnovik.cimd.ui.medicine.beans.request.MedicineStatisticReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicineStatisticMonthsRespBean;
import com.melnovik.cimd.ui.medicine.fragments.BaseMedicineStatisticFragment;
import com.melnovik.cimd.ui.medicine.fragments.MedicineStatisticByMedicineFragment;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 销售统计
 * </p>
 */
public class MedicineStatisticActivity extends BaseActivity {
    /**
     * Also passed as the tag of the months request in requestMonths.
     */
    private static final String TAG = MedicineStatisticActivity.class.getSimpleName();
    /**
     * Assigned in onCreate; requestMonths and the popup read it.
     */
    private Context context;
    @ViewInject(R.id.selectMonthTextView)
    private TextView selectMonthTextView;
    @ViewInject(R.id.currentMonthTipImg)
    private ImageView currentMonthTipImg;
    private FragmentManager fragmentManager;
    /**
     * Shared by switchTab, hideOtherFragments and showFragment, and valid only between
     * beginTransaction and commit in switchTab.
     */
    private FragmentTransaction fragmentTransaction;
    // 用以记录当前使用的fragment
    private BaseMedicineStatisticFragment currentFragment;
    private ChooseMonthAdapter monthAdapter;
    /**
     * Milliseconds of the chosen month: the current time after initCurrentMonth, then the
     * reqYearMonth of whichever list entry the user picks.
     */
    private long selectedYearMonth;

    /**
     * These titles also serve as the fragment tags used with findFragmentByTag.
     */
    private String[] tabTitles = { "按药品", "按医生", "按药店" };
    /**
     * Maps a tab index to its title; initFragmentManager puts only index 0, so any other index
     * yields a null title.
     */
    private HashMap<Integer, String> tabTitleMap = new HashMap<Integer, String>();
    private int currentTab = 0;

    private PopupWindow monthPopupWindow = null;
    /**
     * The popup adapter holds this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<ChooseMonthBean> monthList = new ArrayList<ChooseMonthBean>();
    /**
     * The entry for this month, compared by reference in the item click handler to decide whether
     * the tip image shows.
     */
    protected ChooseMonthBean currentMonth;
    /**
     * Becomes true once a response with a non-null result arrives; while false, initCurrentMonth
     * rebuilds the list and requests again.
     */
    private boolean monthsLoaded;
    /**
     * Only success is acted on; both failure callbacks do nothing, so monthsLoaded stays false and
     * the next popup open retries.
     */
    private MedicineStatisticMonthsRequest monthsPresenter = new MedicineStatisticMonthsRequest(context,
            new MedicineStatisticMonthsCallback() {
                @Override
                public void onSuccess(MedicineStatisticMonthsRespBean respBean) {
                    handleMonthsResult(respBean);
                }

                @Override
                public void onFail(String errorMsg) {
                }

                @Override
                public void onSysFail(int errCode, String sysMsg) {
                }
            });

    @Override
    protected int getContentLayoutId() {
        return R.layout.medicine_statistic_layout;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initCurrentMonth, because requestMonths reads the user cid through context.
        context = this;
        setTitleText("药品统计");
        setRightBtnText("查看明细");
        setRightBtnVisibility(View.VISIBLE);
        initCurrentMonth();
        // Must run before switchTab, which begins its transaction on fragmentManager.
        initFragmentManager();
        switchTab(currentTab, false);
    }

    /**
     * 选择月份
     *
     * @param view
     */
    @OnClick(R.id.selectMonthTextView)
    public void onClickSelectMonthTextView(View view) {
        showMonthPopup();
    }

    private void initFragmentManager() {
        // Only tab 0 gets a title, so only that tab can show a fragment.
        tabTitleMap.put(0, tabTitles[0]);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 切换到某个tab，只是加载当前的tab对应的Fragment
     *
     * @param tab
     */
    private void switchTab(int tab, boolean forceRefresh) {
        // The transaction is opened before hiding and showing because both steps add operations to
        // this field, and it is committed once.
        fragmentTransaction = fragmentManager.beginTransaction();
        String title = tabTitleMap.get(tab);
        hideOtherFragments(title);
        showFragment(title);
        currentTab = tab;
        fragmentTransaction.commit();
        // Runs after the commit so the refresh reaches the fragment just shown.
        if (forceRefresh) {
            refreshFragmentData();
        }
    }

    /**
     * 隐藏其他fragment
     *
     * @param hideShowFragmentTitle
     */
    private void hideOtherFragments(String hideShowFragmentTitle) {
        for (int i = 0; i < tabTitles.length; ++i) {
            Fragment f = fragmentManager.findFragmentByTag(tabTitles[i]);
            // Fragments are matched by tag, so the target tab's fragment is never hidden here.
            if (f != null && !f.isDetached() && !TextUtils.equals(hideShowFragmentTitle, tabTitles[i])) {
                fragmentTransaction.hide(f);
            }
        }
    }

    /**
     * 展示fragment
     *
     * @param title fragment的标题
     */
    private void showFragment(String title) {
        // Yields null for any title other than the first, leaving currentFragment null;
        // refreshFragmentData checks for that.
        Fragment fragment = findOrCreateFragment(title);
        // 设置tab对应的Fragment
        currentFragment = (BaseMedicineStatisticFragment) fragment;
        if (fragment != null) {
            // A hidden fragment is shown, a detached one reattached, and a new one added under its
            // title as tag so later lookups find it.
            if (fragment.isHidden()) {
                fragmentTransaction.show(fragment);
            } else if (fragment.isDetached()) {
                fragmentTransaction.attach(fragment);
            } else if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.contentFrameLayout, fragment, title);
            }
            // 其他情况：fragment已经处于显示状态并且已经被添加到Activity里了
        }
    }

    private Fragment findOrCreateFragment(String title) {
        Fragment f = fragmentManager.findFragmentByTag(title);
        // A fragment is created only for the first title; a lookup for any other title that finds
        // nothing returns null.
        if (f == null) {
            if (StringUtil.isEquals(title, tabTitles[0])) {
                f = new MedicineStatisticByMedicineFragment();
            }
        }
        return f;
    }

    private void requestMonths() {
        MedicineStatisticReqBean request = new MedicineStatisticReqBean();
        MedicineStatisticReqBean.JsonDataBean jsdata = new MedicineStatisticReqBean.JsonDataBean();
        jsdata.setDoctorCid(CachedSession.getUserCid(context));
        jsdata.setSaleStatus(3);
        request.setJsonData(jsdata);
        // The request carries only the session doctor cid and sale status 3; saleMonth stays 0 and
        // assistantCid stays null.
        monthsPresenter.requestMonths(TAG, request);
    }

    private void handleMonthsResult(MedicineStatisticMonthsRespBean respBean) {
        // A response that arrives after the months are loaded is ignored. Any other ignored
        // response leaves monthsLoaded false, so the next popup open requests again.
        if (monthsLoaded || respBean == null || monthList == null) {
            return;
        }
        final MedicineStatisticMonthsRespBean.ResultJsonBean resultJson = respBean.getResultJson();
        if (resultJson == null) {
            return;
        }
        // Set before the data check, so an empty or null month list still ends further requests.
        monthsLoaded = true;
        List<Long> monthsLong = resultJson.getData();
        if (monthsLong == null || monthsLong.isEmpty()) {
            return;
        }
        for (int i = 0; i < monthsLong.size(); ++i) {
            long month = monthsLong.get(i);
            // Zero entries are skipped.
            if (month == 0) {
                continue;
            }
            String yearMonth = DateFormatUtils.getYearMonthString(month);
            // 将已经有了的排除掉，为了使用服务给的数据，上座已经有了的日期
            if (StringUtil.isEquals(yearMonth, currentMonth.getShowYearMonth())) {
                // selectedYearMonth keeps the earlier value until the user picks this entry again.
                currentMonth.setReqYearMonth(month);
            } else {
                ChooseMonthBean bean = new ChooseMonthBean();
                bean.setShowYearMonth(yearMonth);
                bean.setReqYearMonth(month);
                monthList.add(bean);
            }
        }
        // The adapter is null until the popup is first opened; the list still holds the data for
        // when the adapter is built.
        if (monthAdapter != null) {
            monthAdapter.notifyDataSetChanged();
        }
    }

    private void showMonthPopup() {
        // The popup, adapter and click listener are built once and reused on later opens.
        if (monthPopupWindow == null) {
            monthPopupWindow = new PopupWindow(context);
            View contentView = LayoutInflater.from(context).inflate(R.layout.choose_month_list_layout, null);
            monthPopupWindow.setContentView(contentView);
            monthPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            monthPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            // A background is set together with outside touch so that touches outside the popup
            // can dismiss it.
            monthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            monthPopupWindow.setOutsideTouchable(true);
            // 将popupwindow显示在目标view下方
            ListView chooseMonthLv = (ListView) contentView.findViewById(R.id.chooseMonthLv);
            monthAdapter = new ChooseMonthAdapter(context, monthList);
            chooseMonthLv.setAdapter(monthAdapter);
            chooseMonthLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    ChooseMonthBean bean = monthList.get(position);
                    // Reference comparison: only the seeded current month entry shows the tip
                    // image.
                    if (bean == currentMonth) {
                        currentMonthTipImg.setVisibility(View.VISIBLE);
                    } else {
                        currentMonthTipImg.setVisibility(View.INVISIBLE);
                    }
                    selectedYearMonth = bean.getReqYearMonth();
                    selectMonthTextView.setText(bean.getShowYearMonth());

                    // Refreshes after selectedYearMonth is updated, so anything reading
                    // getSelectedMonth during the refresh sees the new month.
                    refreshFragmentData();
                    monthPopupWindow.dismiss();
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }
        // Until months are loaded, each open resets the list, the label and selectedYearMonth to
        // the current month and sends a new request.
        initCurrentMonth();
        // The negative vertical offset pulls the popup up by the dp11 dimension so it overlaps the
        // bottom of the text view.
        monthPopupWindow.showAsDropDown(selectMonthTextView, 0, -getResources().getDimensionPixelOffset(R.dimen.dp11));
    }

    private void refreshFragmentData() {
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    public long getSelectedMonth() {
        return selectedYearMonth;
    }

    /**
     * 初始化最近的当前月份
     */
    public void initCurrentMonth() {
        if (!monthsLoaded) {
            monthList.clear();
            Date date = new Date();
            // This is the exact current time in milliseconds, not the first instant of the month.
            long currentMonth = date.getTime();
            // Produces the year followed by 年 and the month without a leading zero followed by 月.
            SimpleDateFormat simpDate = new SimpleDateFormat("yyyy年M月");
            String showMonthStr = simpDate.format(date);
            this.currentMonth = new ChooseMonthBean();
            this.currentMonth.setReqYearMonth(currentMonth);
            this.currentMonth.setShowYearMonth(showMonthStr);
            monthList.add(this.currentMonth);
            selectedYearMonth = currentMonth;
            selectMonthTextView.setText(showMonthStr);
            // Sent on every call while monthsLoaded is false, so several requests can be in
            // flight; handleMonthsResult drops any that arrive after loading.
            requestMonths();
        }
    }

    @Override
    protected void onRightBtnClick() {
        Intent intent = new Intent();
        intent.setClass(context, MedicineDetailRecordActivity.class);
        // Carries the millisecond value from getSelectedMonth.
        intent.putExtra("INTENT_SALE_MONTH", getSelectedMonth());
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
