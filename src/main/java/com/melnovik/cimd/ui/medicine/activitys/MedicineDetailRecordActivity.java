/*
 * Shows the current user's medicine sale records for one month, split into a purchased tab and a
 * not-purchased tab, with a month picker on the title bar's right button. initView reads the
 * identifiers and an optional sale month from the intent, styles the month button, and calls
 * loadMonths. The months callback fills monthList, settles the selected month and calls
 * loadRecords for the current saleStatus. Each records response is flattened into header and row
 * beans and shown in the pinned-section list. Tab taps and popup picks change saleStatus or
 * saleMonth and reload, with a progress dialog kept up until a callback dismisses it.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.medicine.adapter.ChooseMonthAdapter;
import com.melnovik.cimd.ui.medicine.adapter.PinnedRecordAdapter;
import com.melnovik.cimd.ui.medicine.activitys.request.DetailRecordListRequest;
import com.melnovik.cimd.ui.medicine.activitys.request.MedicineStatisticMonthsRequest;
import com.melnovik.cimd.ui.medicine.activitys.callback.DetailRecordListCallback;
import com.melnovik.cimd.ui.medicine.activitys.callback.MedicineStatisticMonthsCallback;
import com.melnovik.cimd.ui.medicine.beans.ChooseMonthBean;
import com.melnovik.cimd.ui.medicine.beans.MedicinedDetailRecordListBean;
import com.melnovik.cimd.ui.medicine.beans.request.MedicindDetailRecordListReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.MedicineStatisticReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicindDetailRecordListResBean;
import com.melnovik.cimd.ui.medicine.beans.response.MedicineStatisticMonthsRespBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.pinnedexpandableListview.PinnedSectionListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The instrumentation annotation pairs with the NBSEventTraceEngine enter and exit calls that wrap
 * the click handlers below.
 */
@NBSInstrumented
public class MedicineDetailRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the tag passed to each request.
     */
    public static final String TAG = MedicineDetailRecordActivity.class.getName();

    /**
     * Read from the intent in initView and copied into every records request.
     */
    private String assistantCid;

    private String medicineCid;

    private String doctorCid;

    private String pharmacyCid;

    /**
     * Selected month as epoch milliseconds, sent as the month filter of each records request; -1
     * means the intent carried none, and the months callback then takes the first returned month.
     */
    private long saleMonth;

    /**
     * switchTab expects each tab container to hold a title TextView at child 0 and an indicator
     * ImageView at child 2, and it uses the indicator's visibility as the tab's selected state.
     */
    @Bind(R.id.alreadyBuyMedicineLLayout)
    LinearLayout alreadyBuyMedicineLLayout;

    @Bind(R.id.noBuyMedicineLayout)
    LinearLayout noBuyMedicineLayout;

    @Bind(R.id.commonNoDataView)
    LinearLayout commonNoDataView;

    @Bind(R.id.commonNoDataTxt)
    TextView noDataText;

    @Bind(R.id.pinnedListView)
    PinnedSectionListView pinnedListView;

    /**
     * Attached to the list as its empty view only when the loaded list has no entries.
     */
    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    /**
     * Replaced by a new adapter on each successful records response.
     */
    PinnedRecordAdapter recordAdapter;

    /**
     * The base activity's right title-bar button, reused as the month selector; its text shows the
     * selected month.
     */
    Button monthButton;

    /**
     * Flattened display list for the purchased tab: header beans (item type 1) interleaved with
     * their sale rows (item type 2), cleared and rebuilt on each response for that tab.
     */
    List<MedicinedDetailRecordListBean> purchasedList = new ArrayList<MedicinedDetailRecordListBean>();

    /**
     * Same layout as purchasedList, for the not-purchased tab.
     */
    List<MedicinedDetailRecordListBean> noPurchaseList = new ArrayList<MedicinedDetailRecordListBean>();

    private Context context;

    /**
     * Built on the first right-button click and reused afterwards.
     */
    private PopupWindow monthPopupWindow = null;

    private ChooseMonthAdapter monthAdapter;

    /**
     * Months from the months request; the popup's adapter is built over this same list.
     */
    private List<ChooseMonthBean> monthList = new ArrayList<ChooseMonthBean>();

    /**
     * The entry currently flagged as selected, kept so the popup can clear its flag before
     * flagging another; stays null if no month matched and none was defaulted.
     */
    ChooseMonthBean selectedMonth;

    /**
     * 1 for the purchased tab, 2 for the not-purchased tab; loadRecords writes it before each
     * request so the records callback can compare against it.
     */
    int saleStatus = 1;

    /**
     * Months callback: turns each returned timestamp into a ChooseMonthBean, then settles
     * saleMonth and selectedMonth before loading records.
     */
    private MedicineStatisticMonthsRequest monthStatisticsRequest = new MedicineStatisticMonthsRequest(context, new MedicineStatisticMonthsCallback() {
        @Override
        public void onSuccess(MedicineStatisticMonthsRespBean responseBean) {
            // Formatting to a year-month pattern makes two timestamps in the same calendar month
            // compare equal.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            for (int i = 0; i < responseBean.getResultJson().getData().size(); i++) {
                ChooseMonthBean bean = new ChooseMonthBean();

                // Example: a saleMonth in the middle of a month and a returned value at that
                // month's start format alike, so this entry is selected and keeps the intent's
                // saleMonth as its request value rather than the server's. A saleMonth of -1 skips
                // the match.
                if (saleMonth != -1 && sdf.format(new Date(saleMonth)).equals(sdf.format(responseBean.getResultJson().getData().get(i)))) {
                    selectedMonth = bean;
                    bean.setSelected(true);
                    Date d = new Date();
                    d.setTime(saleMonth);
                    bean.setShowYearMonth(sdf.format(d));
                    bean.setReqYearMonth(saleMonth);
                    monthList.add(bean);
                } else {
                    Date d = new Date();
                    d.setTime(responseBean.getResultJson().getData().get(i));
                    bean.setShowYearMonth(sdf.format(d));
                    bean.setReqYearMonth(responseBean.getResultJson().getData().get(i));
                    monthList.add(bean);
                }
            }

            // A month from the intent is shown even if no returned month matched it; otherwise the
            // first returned month becomes the default, and with no months at all the button is
            // hidden. Records load in all three cases.
            if (saleMonth != -1) {
                monthButton.setText(sdf.format(new Date(saleMonth)));
                setRightBtnVisibility(View.VISIBLE);
            } else if (monthList.size() > 0) {
                monthButton.setText(monthList.get(0).getShowYearMonth());
                saleMonth = monthList.get(0).getReqYearMonth();
                monthList.get(0).setSelected(true);
                selectedMonth = monthList.get(0);
                setRightBtnVisibility(View.VISIBLE);
            } else {
                setRightBtnVisibility(View.GONE);
            }
            // The progress dialog opened in loadMonths stays up until the record callback
            // dismisses it.
            loadRecords(saleStatus);
        }

        // On either failure only the dialog is closed; no records are requested and the month
        // button keeps its text.
        @Override
        public void onFail(String msg) {
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int errorCode, String msg) {
            dismissProgressDialog();
        }
    });

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_medicine_detail_record_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any annotated field is used, and the month button is
        // styled before loadMonths so the months callback can set its text.
        super.initView(savedInstanceState);
        ButterKnife.bind(this);
        context = this;
        setTitleText("明细记录");
        noDataText.setText("本月无数据");
        commonNoDataView.setVisibility(View.VISIBLE);
        alreadyBuyMedicineLLayout.setOnClickListener(this);
        noBuyMedicineLayout.setOnClickListener(this);

        Intent intent = getIntent();
        assistantCid = intent.getStringExtra("INTENT_ASSISTANT_CID");
        medicineCid = intent.getStringExtra("INTENT_MEDICINE_CID");
        doctorCid = intent.getStringExtra("INTENT_DOCTOR_CID");
        pharmacyCid = intent.getStringExtra("INTENT_PHARMACY_CID");
        // -1 marks that no month was passed in.
        saleMonth = intent.getLongExtra("INTENT_SALE_MONTH", -1);

        monthButton = getRightButton();
        monthButton.getPaint().setFakeBoldText(true);
        monthButton.setTextColor(getResources().getColor(R.color.color_434A54));
        Drawable drawable = getResources().getDrawable(R.drawable.s260_img_yuefen);
        // setCompoundDrawables needs explicit bounds; these are 5 pixels larger on each axis than
        // the minimum size, so a 20x20 icon is drawn at 25x25.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() + 5, drawable.getMinimumHeight() + 5);
        monthButton.setCompoundDrawables(null, null, drawable, null);

        // A reflection failure is only logged, and the list keeps its default edge effect.
        try {
            setEdgeGlowColor(pinnedListView);
        } catch (Exception e) {
            CMLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        loadMonths();
    }


    /**
     * 请求可选择的月份列表
     */
    private void loadMonths() {
        // The dialog opened here is closed by a months failure or, on success, by the records
        // callback.
        showProgressDialog();
        MedicineStatisticReqBean bean = new MedicineStatisticReqBean();
        MedicineStatisticReqBean.JsonDataBean jsonDataBean = new MedicineStatisticReqBean.JsonDataBean();
        // Months are queried by the logged-in user's CID with sale status 0, while the records
        // request sends 1 or 2.
        jsonDataBean.setDoctorCid(CachedSession.getUserCid(context));
        jsonDataBean.setSaleStatus(0);
        bean.setJsonData(jsonDataBean);
        monthStatisticsRequest.requestMonths(TAG, bean);
    }

    /**
     * 请求药品明细记录
     *
     * @param saleStatus 1 已购药，2 未购药
     */
    private void loadRecords(int saleStatus) {
        // Storing the status before the callback is constructed lets DetailRecordCallback capture
        // it; each later call overwrites the field, so replies to earlier calls are dropped.
        this.saleStatus = saleStatus;
        MedicindDetailRecordListReqBean bean = new MedicindDetailRecordListReqBean();
        MedicindDetailRecordListReqBean.JsonDataBean jsonDataBean = new MedicindDetailRecordListReqBean.JsonDataBean();
        jsonDataBean.setAssistantCid(assistantCid);
        jsonDataBean.setDoctorCid(CachedSession.getUserCid(this));
        jsonDataBean.setMedicineCid(medicineCid);
        jsonDataBean.setPharmacyCid(pharmacyCid);
        jsonDataBean.setSaleMonth(saleMonth);
        jsonDataBean.setSaleStatus(saleStatus);
        bean.setJsonData(jsonDataBean);

        // Each call gets a new request and a new callback, so every callback remembers the status
        // it was made for.
        DetailRecordListRequest detailRecordListRequest = new DetailRecordListRequest(this, new DetailRecordCallback());
        detailRecordListRequest.requestRecordList(TAG, bean);
    }

    @Override
    protected void onRightBtnClick() {
        showMonthPopup();
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the base-class handling and the tab switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switchTab(v.getId());
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 处理tab切换
     */
    private void switchTab(int id) {
        // Records load only when the tapped tab's indicator was invisible, so tapping the tab that
        // is already selected restyles it without reloading.
        switch (id) {
            case R.id.alreadyBuyMedicineLLayout:
                LinearLayout tabLinearLayout = alreadyBuyMedicineLLayout;
                TextView tabTitle = (TextView) tabLinearLayout.getChildAt(0);
                ImageView tabIconView = (ImageView) tabLinearLayout.getChildAt(2);

                if (tabIconView.getVisibility() == View.INVISIBLE) {
                    showProgressDialog();
                    // loadRecords runs before the restyle and updates saleStatus, which also makes
                    // any pending reply for the other tab be ignored.
                    loadRecords(1);
                }
                tabTitle.getPaint().setFakeBoldText(true);
                tabTitle.setTextColor(getResources().getColor(R.color.color_00AFF0));
                tabIconView.setVisibility(View.VISIBLE);

                LinearLayout noTabLinearLayout = noBuyMedicineLayout;
                TextView noTabTitle = (TextView) noTabLinearLayout.getChildAt(0);
                ImageView noTabIconView = (ImageView) noTabLinearLayout.getChildAt(2);

                noTabTitle.getPaint().setFakeBoldText(false);
                noTabTitle.setTextColor(getResources().getColor(R.color.color_434A54));
                noTabIconView.setVisibility(View.INVISIBLE);
                break;
            // Mirror of the case above: the purchased tab is reset to plain styling first, then
            // the not-purchased tab is loaded if needed and highlighted.
            case R.id.noBuyMedicineLayout:
                LinearLayout alreadyLinearLayout = alreadyBuyMedicineLLayout;
                TextView alreadyTitle = (TextView) alreadyLinearLayout.getChildAt(0);
                ImageView alreadyIconView = (ImageView) alreadyLinearLayout.getChildAt(2);

                alreadyTitle.getPaint().setFakeBoldText(false);
                alreadyTitle.setTextColor(getResources().getColor(R.color.color_434A54));
                alreadyIconView.setVisibility(View.INVISIBLE);

                LinearLayout LinearLayout = noBuyMedicineLayout;
                TextView title = (TextView) LinearLayout.getChildAt(0);
                ImageView iconView = (ImageView) LinearLayout.getChildAt(2);
                if (iconView.getVisibility() == View.INVISIBLE) {
                    showProgressDialog();
                    loadRecords(2);
                }
                title.getPaint().setFakeBoldText(true);
                title.setTextColor(getResources().getColor(R.color.color_00AFF0));
                iconView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showMonthPopup() {

        // Built once; later clicks reuse the window, its adapter and its listener, which all read
        // the shared monthList and selectedMonth.
        if (null == monthPopupWindow) {
            monthPopupWindow = new PopupWindow(context);
            View popupWindow = LayoutInflater.from(context).inflate(R.layout.choose_month_list_layout, null);
            monthPopupWindow.setContentView(popupWindow);
            monthPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            monthPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            // The popup gets a background drawable along with outside-touchable so a touch outside
            // it can close it.
            monthPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            monthPopupWindow.setOutsideTouchable(true);

            ListView monthListView = (ListView) popupWindow.findViewById(R.id.chooseMonthLv);

            try {
                setEdgeGlowColor(monthListView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            monthAdapter = new ChooseMonthAdapter(context, monthList);
            monthListView.setAdapter(monthAdapter);

            monthListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    // Clears the old flag first so only one entry stays marked.
                    if (null != selectedMonth) {
                        selectedMonth.setSelected(false);
                    }

                    selectedMonth = monthList.get(position);
                    monthButton.setText(selectedMonth.getShowYearMonth());
                    saleMonth = selectedMonth.getReqYearMonth();
                    selectedMonth.setSelected(true);
                    monthPopupWindow.dismiss();
                    showProgressDialog();
                    // Reloads the current tab's status for the newly chosen month.
                    loadRecords(saleStatus);
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

        }

        // The negative vertical offset lifts the popup by the dp6 dimension so it overlaps the
        // bottom edge of the button.
        monthPopupWindow.showAsDropDown(getRightButton(), 0, -getResources().getDimensionPixelOffset(R.dimen.dp6));

    }

    /**
     * Turns a records response into the flat list for the tab it was requested for, then closes
     * the progress dialog.
     */
    public class DetailRecordCallback extends DetailRecordListCallback {

        /**
         * Captured from saleStatus when the callback is created, which loadRecords sets just
         * before.
         */
        private final int requestStatus = saleStatus;

        @Override
        public void onSuccess(MedicindDetailRecordListResBean responseBean) {
            // A reply for a tab that is no longer current is discarded, and the dialog is left for
            // the newer request's callback. Example: tapping not-purchased while purchased is
            // loading sets saleStatus to 2, so the pending status-1 reply returns here.
            if (requestStatus != saleStatus) {
                return;
            }
            // Each day group becomes a header bean (type 1, with date and total) followed by one
            // type-2 bean per sale; days with 3 sales and 1 sale give header, three rows, header,
            // one row: six entries.
            switch (requestStatus) {
                case 1:
                    purchasedList.clear();
                    List<MedicindDetailRecordListResBean.ResultJsonBean.DataBean.PurchasedListBean> purchasedLists = responseBean.getResultJson().getData().getPurchasedList();
                    for (int i = 0; i < purchasedLists.size(); i++) {
                        MedicinedDetailRecordListBean bean = new MedicinedDetailRecordListBean();
                        bean.setSaleDate(purchasedLists.get(i).getSaleDate());
                        bean.setSaleTotal(purchasedLists.get(i).getSaleTotal());
                        bean.setItemType(1);
                        purchasedList.add(bean);
                        List<MedicindDetailRecordListResBean.ResultJsonBean.DataBean.PurchasedListBean.SaleDataBean> lists = purchasedLists.get(i).getSaleData();
                        for (int j = 0; j < lists.size(); j++) {
                            MedicinedDetailRecordListBean bean2 = new MedicinedDetailRecordListBean();
                            bean2.setCid(lists.get(j).getCid());
                            bean2.setOrderNo(lists.get(j).getQrcodeNumber());
                            bean2.setDoctorName(lists.get(j).getDoctorName());
                            bean2.setPatientName(lists.get(j).getPatientName());
                            bean2.setPatientPhone(lists.get(j).getPatientPhone());
                            bean2.setMedicines(lists.get(j).getMedicines());
                            bean2.setPharmacy(lists.get(j).getPharmacy());
                            bean2.setItemType(2);
                            // Only purchased rows carry refunds and order status.
                            bean2.setRefunds(lists.get(j).getRefunds());
                            bean2.setOrderStatus(lists.get(j).getOrderStatus());
                            purchasedList.add(bean2);
                        }
                    }
                    // A fresh adapter is built for each response instead of updating the old one.
                    recordAdapter = new PinnedRecordAdapter(MedicineDetailRecordActivity.this, purchasedList);
                    pinnedListView.setAdapter(recordAdapter);

                    // The empty view is attached only for an empty result and detached otherwise.
                    if (purchasedList.size() == 0) {
                        pinnedListView.setEmptyView(emptyView);
                    } else {
                        pinnedListView.setEmptyView(null);
                    }
                    break;
                case 2:
                    // Same flattening as the purchased case, read from the not-purchased part of
                    // the response.
                    noPurchaseList.clear();
                    List<MedicindDetailRecordListResBean.ResultJsonBean.DataBean.NopurchaseListBean> nopurchaseListBeans = responseBean.getResultJson().getData().getNopurchaseList();
                    for (int i = 0; i < nopurchaseListBeans.size(); i++) {
                        MedicinedDetailRecordListBean bean = new MedicinedDetailRecordListBean();
                        bean.setSaleDate(nopurchaseListBeans.get(i).getSaleDate());
                        bean.setSaleTotal(nopurchaseListBeans.get(i).getSaleTotal());
                        bean.setItemType(1);
                        noPurchaseList.add(bean);
                        List<MedicindDetailRecordListResBean.ResultJsonBean.DataBean.NopurchaseListBean.SaleDataBeanX> lists = nopurchaseListBeans.get(i).getSaleData();
                        for (int j = 0; j < lists.size(); j++) {
                            MedicinedDetailRecordListBean bean2 = new MedicinedDetailRecordListBean();
                            bean2.setCid(lists.get(j).getCid());
                            bean2.setOrderNo(lists.get(j).getQrcodeNumber());
                            bean2.setDoctorName(lists.get(j).getDoctorName());
                            bean2.setPatientName(lists.get(j).getPatientName());
                            bean2.setPatientPhone(lists.get(j).getPatientPhone());
                            bean2.setMedicines(lists.get(j).getMedicines());
                            bean2.setPharmacy(lists.get(j).getPharmacy());
                            bean2.setItemType(2);
                            noPurchaseList.add(bean2);
                        }
                    }
                    recordAdapter = new PinnedRecordAdapter(MedicineDetailRecordActivity.this, noPurchaseList);
                    pinnedListView.setAdapter(recordAdapter);

                    if (noPurchaseList.size() == 0) {
                        pinnedListView.setEmptyView(emptyView);
                    } else {
                        pinnedListView.setEmptyView(null);
                    }
                    break;
            }
            // Reached for both statuses once the list is shown.
            dismissProgressDialog();
        }

        @Override
        public void onFail(String errorMsg) {
            // Failures keep the previous list and only close the dialog.
            dismissProgressDialog();
        }

        @Override
        public void onSysFail(int errorCode, String errorMsg) {
            dismissProgressDialog();
        }
    }

    /**
     * 通过反射替换列表上下边缘的回弹效果图片
     */
    public void setEdgeGlowColor(ListView mListView) throws Exception, IllegalAccessException {
        // Reads AbsListView's private top and bottom edge-effect objects from the given list, then
        // replaces their mGlow and mEdge drawables with solid red ColorDrawables. A field missing
        // on the running platform makes getDeclaredField throw, and both callers catch it.
        Class<?> listview = Class.forName(AbsListView.class.getName());
        Field fyt = listview.getDeclaredField("mEdgeGlowTop");
        Field fyb = listview.getDeclaredField("mEdgeGlowBottom");
        fyt.setAccessible(true);
        fyb.setAccessible(true);
        Object glowTop = fyt.get(mListView);
        Object glowBottom = fyb.get(mListView);
        CMLog.e(TAG, glowTop + ":" + glowBottom);
        // The field lookups use the runtime class of the top object and are applied to both
        // objects, so both must be of that class.
        Class<?> c = Class.forName(glowTop.getClass().getName());
        CMLog.e(TAG, "cc:" + c);
        Field mEdgeNew = c.getDeclaredField("mGlow");
        mEdgeNew.setAccessible(true);
        mEdgeNew.set(glowBottom, new ColorDrawable(Color.RED));
        mEdgeNew.set(glowTop, new ColorDrawable(Color.RED));
        Field mEdge = c.getDeclaredField("mEdge");
        mEdge.setAccessible(true);
        mEdge.set(glowTop, new ColorDrawable(Color.RED));
        mEdge.set(glowBottom, new ColorDrawable(Color.RED));
    }
}
