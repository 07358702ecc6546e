/*
 * Shows one drug's details and the pharmacies that sell it, with a filter by city, and lets the
 * doctor recommend the drug to a patient. On start the screen fills its header from the drug bean
 * passed in the intent, then requests full details; DrugDetailCallback fills the views and filters
 * pharmacies by selectedCity. The city popup filters the same list again without a new request.
 * The recommend button requests a QR link through RecommendCallback, which either shows a QR/SMS
 * dialog or, when a patient id was passed, returns to the patient's consultation screen. Scroll
 * events show or hide a second, pinned copy of the title and filter rows.
 */
package com.melnovik.cimd.ui.medicine.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientImgTextConsultDetailsActivity;
import com.melnovik.cimd.ui.medicine.adapter.CityListAdapter;
import com.melnovik.cimd.ui.medicine.adapter.PharmacyListAdapter;
import com.melnovik.cimd.ui.medicine.activitys.request.DrugRequestHelper;
import com.melnovik.cimd.ui.medicine.activitys.callback.DrugRequestCallback;
import com.melnovik.cimd.ui.medicine.beans.request.DrugDetailReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.DrugQRReqBean;
import com.melnovik.cimd.ui.medicine.beans.request.SendSmsPatientReqBean;
import com.melnovik.cimd.ui.medicine.beans.response.DoctrDrugBoxResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DrugDetailResBean;
import com.melnovik.cimd.ui.medicine.beans.response.DrugQRResBean;
import com.melnovik.cimd.ui.medicine.beans.response.SendSmsPatientResBean;
import com.melnovik.cimd.ui.office.activitys.InquiryingPatientActivity;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ViewHeightHelper;
import com.melnovik.cimd.utils.viewutils.ObservableScrollView;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class DrugDetailsActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener  {
    /**
     * Passed as the tag of every request made through DrugRequestHelper.
     */
    private static final String TAG = DrugDetailsActivity.class.getName();

    @ViewInject(R.id.rl_drug_title)
    RelativeLayout titleRow;
    @ViewInject(R.id.drug_details_back)
    LinearLayout backButton;
    @ViewInject(R.id.drug_details_msg_btn)
    ImageView msgButton;

    /**
     * Second copies of the title and filter rows, shown pinned while the page is scrolled past the
     * first filter row (see onScrollChanged); each copy shows the same text as its first twin.
     */
    @ViewInject(R.id.rl_drug_title_2)
    RelativeLayout titleRow2;
    @ViewInject(R.id.drug_details_back_2)
    LinearLayout backButton2;
    @ViewInject(R.id.tv_drug_title_2)
    TextView titleText2;
    @ViewInject(R.id.drug_details_msg_btn_2)
    ImageView msgButton2;

    @ViewInject(R.id.iv_drug_icon)
    ImageView drugIcon;
    @ViewInject(R.id.tv_drug_name)
    TextView drugName;
    @ViewInject(R.id.tv_drug_explain_book)
    TextView explainBookText;
    @ViewInject(R.id.tv_drug_specifications)
    TextView specificationText;
    @ViewInject(R.id.tv_drug_manufactor)
    TextView manufacturerText;

    @ViewInject(R.id.rl_drug_select)
    RelativeLayout selectRow;
    @ViewInject(R.id.tv_drug_stor)
    TextView drugstoreCountText;
    @ViewInject(R.id.rl_drug_choice_city)
    RelativeLayout cityChoiceRow;
    @ViewInject(R.id.tv_drug_city)
    TextView cityText;
    @ViewInject(R.id.iv_drug_city)
    ImageView cityArrow;

    @ViewInject(R.id.rl_drug_select_2)
    RelativeLayout selectRow2;
    @ViewInject(R.id.tv_drug_stor_2)
    TextView drugstoreCountText2;
    @ViewInject(R.id.rl_drug_choice_city_2)
    RelativeLayout cityChoiceRow2;
    @ViewInject(R.id.tv_drug_city_2)
    TextView cityText2;
    @ViewInject(R.id.iv_drug_city_2)
    ImageView cityArrow2;

    @ViewInject(R.id.ll_drug_details_manage_drugstore)
    LinearLayout manageDrugstoreLayout;
    /**
     * Reports scroll positions back to this activity through setScrollViewListener in initView.
     */
    @ViewInject(R.id.sv_drug_details)
    ObservableScrollView detailScrollView;
    @ViewInject(R.id.ll_network_fail)
    LinearLayout networkFailLayout;
    /**
     * Shown in place of the pharmacy list when the filter for the chosen city finds no pharmacy;
     * networkFailLayout takes that place when the detail request fails.
     */
    @ViewInject(R.id.ll_sell_drug_fail)
    LinearLayout sellDrugFailLayout;
    @ViewInject(R.id.lv_drug_stor)
    ListView drugstoreListView;


    /**
     * 图片加载配置对象
     */
    private DisplayImageOptions imageOptions;
    /**
     * 视图工具类
     */
    private ViewHeightHelper viewHeightHelper;

    /**
     * The adapter is built with filteredPharmacies, so both filters refill that same list object
     * in place and then call notifyDataSetChanged instead of assigning a new list.
     */
    private PharmacyListAdapter pharmacyAdapter;
    /**
     * Every pharmacy from the last detail response; reassigned on each success and only read when
     * filtering.
     */
    private List<DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean> allPharmacies = new ArrayList<>();
    private List<DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean> filteredPharmacies = new ArrayList<>();

    private PopupWindow cityPopup;
    private ListView cityListView;
    /**
     * Replaced by each detail response; showCityPopup inserts a synthetic nationwide entry at
     * index 0 when it builds a new popup.
     */
    private List<DrugDetailResBean.ResultJsonBean.DataBean.CityListBean> cityList = new ArrayList<>();
    private CityListAdapter cityAdapter;
    /**
     * Name of the chosen city; empty or "全国" means no filter. It keeps its value across a retried
     * detail request, so the new list is filtered the same way.
     */
    private String selectedCity = "";

    /**
     * Top of the first filter row, read once the window has focus; 0 means not yet known, and
     * onScrollChanged then leaves the pinned rows alone.
     */
    private int titleScrollTop;
    private int scrollX, scrollY;
    private int screenHeight;
    /**
     * Height given to the pharmacy list and to both empty layouts; computed once in initView.
     */
    public int listMaxHeight;

    /**
     * The QR/SMS dialog; set to null when it is closed, so its presence shows whether it is open.
     */
    private Dialog smsDialog;
    private EditText phoneEditText;
    /**
     * QR link returned by the recommend request; it is shown as an image and sent again in the SMS
     * request.
     */
    private String twoCodeUrl;

    /**
     * Set by a tap on a city row so that the next scroll callback leaves the pinned rows as they
     * are; onScrollChanged clears it.
     */
    private boolean cityJustClicked = false;
    private String medicineCid, assistantCid, patientCid;
    private String instructions = "";
    /**
     * 1 and 2 pick which screen onQrSuccess returns to; any other value only shows the alert.
     */
    private int recommendType;

    private DoctrDrugBoxResBean.ResultJsonBean.DataBean drugBean;

    /**
     * Blocks repeat taps on the recommend button while a QR request is in flight; each
     * RecommendCallback outcome except the SMS success resets it.
     */
    private boolean requesting;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_drug_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The shared base header is hidden because this layout draws its own two title rows.
        headLayout.setVisibility(View.GONE);

        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.s260_yaopin_morentupian);

        viewHeightHelper = new ViewHeightHelper();
        screenHeight = viewHeightHelper.getScreenHeight(this);

        patientCid = getIntent().getStringExtra("Patient_cid");
        // A missing extra reads as 0, which is mapped to type 3.
        recommendType = getIntent().getIntExtra("Recommend_type", 0);
        if (recommendType == 0) {   //未传推荐类型时默认为3
            recommendType = 3;
        }

        // fillDrugInfo also sets medicineCid and assistantCid, which requestDrugDetail sends;
        // without this extra both ids stay null in the request.
        drugBean = (DoctrDrugBoxResBean.ResultJsonBean.DataBean) getIntent().getSerializableExtra("drug_detail_bean");
        if(drugBean != null){
            fillDrugInfo();
        }

        // listMaxHeight must be set before adjustEmptyLayoutHeights and before any list height is
        // applied.
        computeListMaxHeight();
        bindClickListeners();

        //请求详情信息
        showProgressDialog();
        requestDrugDetail();
        adjustEmptyLayoutHeights();

        // Starts the scroll view 20 pixels down from the top.
        detailScrollView.smoothScrollTo(0, 20);
        detailScrollView.setScrollViewListener(this);
    }

    /**
     * 绑定点击上监听
     */
    private void bindClickListeners() {
        // Keeps the list inside the scroll view from taking focus.
        drugstoreListView.setFocusable(false);
        backButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        msgButton2.setOnClickListener(this);
        cityChoiceRow.setOnClickListener(this);
        cityChoiceRow2.setOnClickListener(this);
        manageDrugstoreLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        explainBookText.setOnClickListener(this);

    }

    /**
     * 有进来传值就填充
     */
    private void fillDrugInfo() {
        // Ids used by the detail, record and recommend requests.
        medicineCid = drugBean.getMedicineCid();
        assistantCid = drugBean.getAssistantCid();
        // Name rules: with no trade name both views show the generic name; with both names the big
        // label reads "Trade | Generic", e.g. "A | B", and the title shows only the trade name.
        if(StringUtil.isEmpty(drugBean.getTradeName())){
            titleText2.setText(drugBean.getGeneralName());
            drugName.setText(drugBean.getGeneralName());

        } else {
            titleText2.setText(drugBean.getTradeName());
            if(StringUtil.isEmpty(drugBean.getGeneralName())){
                drugName.setText(drugBean.getTradeName());
            } else {
                drugName.setText(drugBean.getTradeName() + " | " + drugBean.getGeneralName());
            }
        }
        specificationText.setText("规格:  " + drugBean.getPreparationSpecifications());
        manufacturerText.setText("厂家:  " + drugBean.getManufacturer());


        String medImg1 = drugBean.getMedImg1();
        if (!StringUtil.isEmpty(medImg1)) {
            String[] oldUrl = medImg1.split("\\?");
            if (oldUrl != null)
                medImg1 = String.format("%s%s", oldUrl[0], "@210w_210h_1e_1c");
        }

        ImageLoader.getInstance().displayImage(medImg1, drugIcon, imageOptions);
    }

    @Override
    public void onClick(View v) {
        // Trace engine calls bracket the whole handler; the exit call runs after every case,
        // including the early break.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()){
            case R.id.drug_details_back:    //返回键
            case R.id.drug_details_back_2:
                finish();
                break;

            case R.id.drug_details_msg_btn: //咨询记录按钮
            case R.id.drug_details_msg_btn_2:
                // Opens the consultation record for this drug, keyed by the two ids.
                Intent intent = new Intent(context, MedicineDetailRecordActivity.class);
                intent.putExtra("INTENT_ASSISTANT_CID", assistantCid);
                intent.putExtra("INTENT_MEDICINE_CID", medicineCid);
                startActivity(intent);
                break;

            case R.id.tv_drug_explain_book: //药品说明书
                Intent intent3 = new Intent(context, DrugExplainBookActivity.class);
                // instructions stays empty until the detail request succeeds.
                intent3.putExtra(DrugExplainBookActivity.EXPLAIN_EXTRA_KEY, instructions);
                startActivity(intent3);
                break;

            case R.id.rl_drug_choice_city:  //城市选择：点击事件
            case R.id.rl_drug_choice_city_2:
                // The flag is set even when the popup does not open because there is only one
                // city.
                cityJustClicked = true;
                if(cityList.size() > 1) {
                    showCityPopup();
                }
                break;

            case R.id.ll_network_fail:  //网络失败的刷新数据
                // Retry after a failed detail request; the callback decides again which of the
                // list and the empty layouts to show.
                showProgressDialog();
                requestDrugDetail();
                break;

            case R.id.ll_drug_details_manage_drugstore: //推荐药品
                // The flag is set before the request so that a second tap during the request does
                // nothing.
                if (!requesting) {
                    requesting = true;
                    showProgressDialog();
                    requestDrugQr();
                }
                break;
            case R.id.bt_send:  //二维码弹框中的发送按钮
                // The send and close buttons live in the QR dialog but use this activity as their
                // click listener (see showQrDialog).
                String input = phoneEditText.getText().toString();
                // Empty input is ignored; fewer than 11 characters shows a warning; 11 or more is
                // sent, e.g. "1380013" (7 characters) warns.
                if (input.length() == 0) {
                    break;
                } else  if (input.length() < 11) {
                    Alert.getInstance(context).showWarning("请输入11位手机号");
                } else {
                    showProgressDialog();
                    sendSmsToPatient(input);
                }
                break;
            case R.id.iv_cancel:    //二维码弹框中的关闭键
                // Setting the field to null lets a later showQrDialog build a new dialog.
                if (smsDialog != null) {
                    smsDialog.dismiss();
                    smsDialog = null;
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求药品详情数据
     */
    private void requestDrugDetail() {
        // Each request gets a new helper and callback; the result arrives in DrugDetailCallback.
        DrugRequestHelper helper = new DrugRequestHelper(context, new DrugDetailCallback());
        DrugDetailReqBean reqBean = new DrugDetailReqBean();
        DrugDetailReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        jsonDataBean.setAssistantCid(assistantCid);
        jsonDataBean.setMedicineCid(medicineCid);
        reqBean.setJsonData(jsonDataBean);
        helper.fetchDrugDetail(TAG, reqBean);
    }

    /**
     * Handles the detail response: fills the text views, rebuilds the city state and applies
     * selectedCity to the pharmacy list.
     */
    public class DrugDetailCallback extends DrugRequestCallback {

        /**
         * 请求药品详情数据成功
         * @param resBean
         */
        @Override
        public void onDetailSuccess(DrugDetailResBean resBean) {
            dismissProgressDialog();

            // The server's name fields overwrite what fillDrugInfo set from the intent; here the
            // title shows the server's medicine name.
            DrugDetailResBean.ResultJsonBean.DataBean detailData = resBean.getResultJson().getData();
            instructions = detailData.getInstructions();
            titleText2.setText(detailData.getMedicineName());
            if(StringUtil.isEmpty(detailData.getTradeName())){
                drugName.setText(detailData.getGeneralName());
            } else if (StringUtil.isEmpty(detailData.getGeneralName())){
                drugName.setText(detailData.getTradeName());
            } else {
                drugName.setText(detailData.getTradeName() + " | " + detailData.getGeneralName());
            }
            specificationText.setText("规格:  " + detailData.getPreparationSpecifications());
            manufacturerText.setText("厂家:  " + detailData.getManufacturer());
            // The count shown here is the server's pharmacy total, while a city pick shows the
            // size of the filtered list.
            drugstoreCountText.setText("售药药店(" + detailData.getPharmacyNum() + ")");
            drugstoreCountText2.setText("售药药店(" + detailData.getPharmacyNum() + ")");
            allPharmacies = detailData.getPharmacyList();
            cityList = detailData.getCityList();
            // Dropping the popup and its adapter makes the next showCityPopup rebuild both around
            // the new cityList and add the nationwide entry again.
            cityPopup = null;
            cityAdapter = null;
            // More than one city shows "全国" with arrows; exactly one shows that city with no
            // arrow, and a tap then does not open the popup; none hides both rows.
            if(cityList.size() > 1) {
                cityText.setText("全国");
                cityText2.setText("全国");
                cityArrow.setVisibility(View.VISIBLE);
                cityArrow2.setVisibility(View.VISIBLE);
                cityChoiceRow.setVisibility(View.VISIBLE);
                cityChoiceRow2.setVisibility(View.VISIBLE);
            } else if(cityList.size() == 0){
                cityChoiceRow.setVisibility(View.GONE);
                cityChoiceRow2.setVisibility(View.GONE);
            } else {
                cityText.setText(cityList.get(0).getLocationCityName());
                cityText2.setText(cityList.get(0).getLocationCityName());
                cityArrow.setVisibility(View.GONE);
                cityArrow2.setVisibility(View.GONE);
                cityChoiceRow.setVisibility(View.VISIBLE);
                cityChoiceRow2.setVisibility(View.VISIBLE);
            }

            //根据选择的城市筛选药店
            filteredPharmacies.clear();
            // Filtering matches city names exactly, so a pharmacy whose city name differs in
            // spelling is left out.
            if(selectedCity.equals("") || selectedCity.equals("全国")) {
                filteredPharmacies.addAll(allPharmacies);   //全国
            } else {    //选中某个城市
                for (int i = 0; i < allPharmacies.size(); i++) {
                    DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean pharmacyBean = allPharmacies.get(i);
                    if(pharmacyBean.getLocationCityName().equals(selectedCity)) {
                        filteredPharmacies.add(pharmacyBean);
                    }
                }
            }

            // At most one of the list, the no-seller layout and the network-fail layout is shown.
            if(filteredPharmacies.size() == 0) {    //没有售卖该药的
                drugstoreListView.setVisibility(View.GONE);
                networkFailLayout.setVisibility(View.GONE);
                sellDrugFailLayout.setVisibility(View.VISIBLE);
            } else {
                drugstoreListView.setVisibility(View.VISIBLE);
                networkFailLayout.setVisibility(View.GONE);
                sellDrugFailLayout.setVisibility(View.GONE);
                // The adapter is built on the first non-empty result; later results reuse it on
                // the refilled list.
                if(pharmacyAdapter == null){
                    pharmacyAdapter = new PharmacyListAdapter(drugstoreListView, context, DrugDetailsActivity.this, filteredPharmacies);
                    drugstoreListView.setAdapter(pharmacyAdapter);
                } else {
                    pharmacyAdapter.notifyDataSetChanged();
                }
                // Applies listMaxHeight to the list height.
                viewHeightHelper.setListViewHeight(drugstoreListView, listMaxHeight);
            }

        }

        /**
         * 请求药品详情数据失败
         * @param message
         */
        @Override
        public void onFail(String message) {
            // Failure hides the list and the city rows and shows the retry layout; onSysFail does
            // the same.
            dismissProgressDialog();
            drugstoreListView.setVisibility(View.GONE);
            sellDrugFailLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            cityChoiceRow.setVisibility(View.GONE);
            cityChoiceRow2.setVisibility(View.GONE);
        }

        /**
         * 请求药品详情数据异常
         * @param errCode
         * @param message
         */
        @Override
        public void onSysFail(int errCode, String message) {
            dismissProgressDialog();
            drugstoreListView.setVisibility(View.GONE);
            sellDrugFailLayout.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            cityChoiceRow.setVisibility(View.GONE);
            cityChoiceRow2.setVisibility(View.GONE);
        }
    }

    /**
     * 显示城市列表
     */
    private void showCityPopup() {
        // The popup is built once per detail response; later opens reuse it and only refresh the
        // list.
        if (null == cityPopup) {
            //添加全国城市
            DrugDetailResBean.ResultJsonBean.DataBean.CityListBean cityAcountry = new DrugDetailResBean.ResultJsonBean.DataBean.CityListBean();
            cityAcountry.setLocationCityName("全国");
            cityAcountry.setLocationCityCode("全国");
            cityAcountry.isClick = true;
            // The nationwide entry goes first and starts selected, so position 0 in the popup
            // always means no filter.
            cityList.add(0, cityAcountry);

            // More than 6 entries use a fixed dp300 height; fewer use one dp44 row each plus dp12,
            // e.g. 3 cities plus nationwide give 4 × dp44 + dp12.
            int height = 0;
            if (cityList.size() > 6) {
                height = (int) getResources().getDimension(R.dimen.dp300);
            } else {
                height = cityList.size() * (int) getResources().getDimension(R.dimen.dp44) +
                        (int) getResources().getDimension(R.dimen.dp12);
            }
            View view = View.inflate(context, R.layout.popup_drug_details_city, null);
            cityListView = (ListView) view.findViewById(R.id.lv_drug_details_city);
            cityPopup = new PopupWindow(view, (int) getResources().getDimension(R.dimen.dp110), height);
            cityPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.s260_tanchukuang));
            cityPopup.setFocusable(true);
            cityPopup.setOutsideTouchable(true);
            cityPopup.update();
        }

        // The listener is set again on every open; it reads cityList and selectedCity when an item
        // is tapped.
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                cityPopup.dismiss();
                cityText.setText(cityList.get(position).getLocationCityName());
                cityText2.setText(cityList.get(position).getLocationCityName());
                // Stores the name, not the index, so the detail callback can apply the same filter
                // after a retry.
                selectedCity = cityList.get(position).getLocationCityName();

                // Marks only the tapped entry as clicked, for the city adapter to show.
                for (int i = 0; i < cityList.size(); i++) {
                    if (i == position) {
                        cityList.get(i).isClick = true;
                    } else {
                        cityList.get(i).isClick = false;
                    }
                }

                //根据选择的城市重新调整药店列表
                filteredPharmacies.clear();
                // Nationwide is recognised by its name, the one set on the synthetic entry.
                if (selectedCity.equals("全国")) {
                    filteredPharmacies.addAll(allPharmacies);
                } else {
                    for (int i = 0; i < allPharmacies.size(); i++) {
                        DrugDetailResBean.ResultJsonBean.DataBean.PharmacyListBean pharmacyBean = allPharmacies.get(i);
                        if(pharmacyBean.getLocationCityName().equals(selectedCity)) {
                            filteredPharmacies.add(pharmacyBean);
                        }
                    }
                }
                // The list is shown only when the filter finds pharmacies; otherwise the no-seller
                // layout takes its place.
                if (filteredPharmacies.size() > 0) {
                    drugstoreListView.setVisibility(View.VISIBLE);
                    sellDrugFailLayout.setVisibility(View.GONE);
                    pharmacyAdapter.notifyDataSetChanged();
                } else {
                    drugstoreListView.setVisibility(View.GONE);
                    sellDrugFailLayout.setVisibility(View.VISIBLE);
                }
                viewHeightHelper.setListViewHeight(drugstoreListView, listMaxHeight);

                // Both counts show the filtered size, e.g. 2 of 5 pharmacies in the chosen city
                // shows "(2)".
                drugstoreCountText.setText("售药药店(" + filteredPharmacies.size() + ")");
                drugstoreCountText2.setText("售药药店(" + filteredPharmacies.size() + ")");
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // The adapter is built once per popup; later opens refresh it so that isClick changes
        // show.
        if (cityAdapter == null) {
            cityAdapter = new CityListAdapter(context, cityList);
            cityListView.setAdapter(cityAdapter);
        } else {
            cityAdapter.notifyDataSetChanged();
        }
        // Anchors to the pinned row when it is visible, so the popup appears under the row the
        // user sees.
        if(selectRow2.getVisibility() == View.VISIBLE){
            cityPopup.showAsDropDown(cityChoiceRow2, -40, -30);
        }else{
            cityPopup.showAsDropDown(cityChoiceRow, -40, -30);
        }
    }

    /**
     * 请求推荐药品的二维码
     */
    private void requestDrugQr() {
        // The result arrives in RecommendCallback, which also handles the SMS request.
        DrugRequestHelper helper = new DrugRequestHelper(context, new RecommendCallback());
        DrugQRReqBean reqBean = new DrugQRReqBean();
        DrugQRReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        jsonDataBean.setRecommType(recommendType);
        // The doctor id is read from the cached session; patientCid may be null when the screen
        // was opened without a patient.
        jsonDataBean.setDoctorCid(CachedSession.getDoctorCid(context));
        jsonDataBean.setAssistantCid(assistantCid);
        jsonDataBean.setMedicineCid(medicineCid);
        jsonDataBean.setPatientCid(patientCid);
        reqBean.setJsonData(jsonDataBean);
        helper.fetchDrugQrCode(TAG, reqBean);
    }


    /**
     * Handles both the QR request and the SMS request; failure of either shows the same network
     * warning.
     */
    public class RecommendCallback extends DrugRequestCallback {

        /**
         * 推荐药品请求成功
         * @param resBean
         */
        @Override
        public void onQrSuccess(DrugQRResBean resBean) {
            // Clears the double-tap guard before the dialog or navigation.
            requesting = false;
            dismissProgressDialog();
            // Without a patient id the doctor gets a QR dialog to share; with one, the server has
            // already texted the patient, so only a notice is shown.
            if (StringUtil.isEmpty(patientCid)) {
                showQrDialog(resBean.getResultJson().getData());
            } else {
                Alert.getInstance(context).showWarning("推荐成功:已向患者发送药品的短信链接。");

                // Waits one second so the notice can be read before leaving; types 1 and 2 go back
                // to their consultation screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (1 == recommendType) {
                            Intent intent1 = new Intent(context, PatientImgTextConsultDetailsActivity.class);  // 图文咨询
                            // SINGLE_TOP with CLEAR_TOP brings back an existing instance of that
                            // screen and removes the activities above it in the task, this one
                            // included.
                            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent1);

                        } else if (2 == recommendType) {
                            Intent intent2 = new Intent(context, InquiryingPatientActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent2);
                        }
                    }
                }, 1000);
            }
        }

        /**
         * 发送推荐短信给患者成功
         * @param resBean
         */
        @Override
        public void onSmsSuccess(SendSmsPatientResBean resBean) {
            // Closes and clears the QR dialog once the SMS is sent.
            dismissProgressDialog();
            Alert.getInstance(context).showWarning("发送成功");
            smsDialog.dismiss();
            smsDialog = null;
        }

        /**
         * 请求失败
         * @param message
         */
        @Override
        public void onFail(String message) {
            // Also resets the guard when the SMS request fails, which does not affect it.
            requesting = false;
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }

        /**
         * 请求异常
         * @param errCode
         * @param message
         */
        @Override
        public void onSysFail(int errCode, String message) {
            requesting = false;
            dismissProgressDialog();
            Alert.getInstance(context).showWarning(getResources().getString(R.string.network_error_operate_later));
        }
    }

    /**
     * 发送短信给患者
     * @param phone
     */
    private void sendSmsToPatient(String phone) {
        // Shares RecommendCallback with the QR request, so its success comes back as onSmsSuccess.
        DrugRequestHelper helper = new DrugRequestHelper(context, new RecommendCallback());
        SendSmsPatientReqBean reqBean = new SendSmsPatientReqBean();
        SendSmsPatientReqBean.JsonDataBean jsonDataBean = reqBean.new JsonDataBean();
        // The SMS request always uses type 3, whatever recommendType holds.
        jsonDataBean.setRecommType(3);
        jsonDataBean.setTelePhoneNum(phone);
        jsonDataBean.setTwoCodeUrl(twoCodeUrl);
        reqBean.setJsonData(jsonDataBean);
        helper.sendSmsToPatient(TAG, reqBean);
    }

    /**
     * 显示推荐链接的二维码
     * @param data
     */
    private void showQrDialog(DrugQRResBean.ResultJsonBean.DataBean data) {
        // Creates a new dialog on each call; phoneEditText and twoCodeUrl are read later by the
        // send button in onClick.
        smsDialog = new Dialog(context, R.style.share_select_dialog);
        View dialogView = View.inflate(context, R.layout.dialog_recommend_drugs_to_patients, null);
        ImageView cancelBtn = (ImageView) dialogView.findViewById(R.id.iv_cancel);
        ImageView qrImage = (ImageView) dialogView.findViewById(R.id.iv_qr);
        Button sendBtn = (Button) dialogView.findViewById(R.id.bt_send);
        phoneEditText = (EditText) dialogView.findViewById(R.id.et_number);

        // Kept in a field because sendSmsToPatient sends it after the user enters a phone number.
        twoCodeUrl = data.getTwoCodeUrl();
        ImageLoader.getInstance().displayImage(twoCodeUrl, qrImage, imageOptions);   //显示二维码图片

        // Routes both dialog buttons to this activity's onClick through their ids.
        cancelBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        // The watcher only restyles the button; the phone check happens in onClick.
        phoneEditText.addTextChangedListener(new ButtonTextWatcher(sendBtn));

        smsDialog.setContentView(dialogView);
        smsDialog.show();
    }

    /**
     * 获取筛选栏纵向位置
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            // The row's position is only valid after layout, so it is read once the window gains
            // focus.
            titleScrollTop = selectRow.getTop();
        }
    }

    /**
     * 根据scrollview滚动位置变换头部样式
     * @param scrollView
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example with titleScrollTop 600: y 601 shows the pinned rows, y 599 hides them, and y
        // 600 leaves them unchanged.
        if(!cityJustClicked) {
            if(y > titleScrollTop && titleScrollTop != 0) {
                titleRow2.setVisibility(View.VISIBLE);
                selectRow2.setVisibility(View.VISIBLE);
            } else if(y < titleScrollTop && titleScrollTop != 0) {
                titleRow2.setVisibility(View.GONE);
                selectRow2.setVisibility(View.GONE);
            }
        }
        // Cleared on every call, so a city tap skips exactly one scroll event.
        cityJustClicked = false;
        scrollX = x;
        scrollY = y;
    }

    /**
     * 更新空视图显示高度
     */
    private void adjustEmptyLayoutHeights() {
        // Both empty layouts get the list's height so the page keeps the same length whichever
        // view is shown.
        ViewGroup.LayoutParams sellFailLayoutParams = sellDrugFailLayout.getLayoutParams();
        sellFailLayoutParams.height = listMaxHeight;
        sellDrugFailLayout.setLayoutParams(sellFailLayoutParams);

        ViewGroup.LayoutParams networkFailLayoutParams = networkFailLayout.getLayoutParams();
        networkFailLayoutParams.height = listMaxHeight;
        networkFailLayout.setLayoutParams(networkFailLayoutParams);
    }

     /**
      * <p>标题：computeListMaxHeight方法</p>
      * <p>功能描述：计算药店列表可用的最大高度</p>
     */
    public void computeListMaxHeight() {
        // Screen height minus the title row, twice the filter row, the recommend bar and 20, e.g.
        // 1920 − 150 − 2 × 120 − 140 − 20 = 1370.
        listMaxHeight = screenHeight - ViewHeightHelper.getViewHeight(titleRow, true) - ViewHeightHelper.getViewHeight(selectRow, true) * 2 -
                ViewHeightHelper.getViewHeight(manageDrugstoreLayout, true) - 20;
    }



//    -------------------拨打电话的-----------------

    public String[] phoneNumbers;
    /**
     * Adds one menu item per entry of phoneNumbers, using its index as the item id so
     * onContextItemSelected can map it back.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        for (int i = 0; i < phoneNumbers.length; i++) {
            menu.add(0, i, 0, phoneNumbers[i]);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent phoneIntent = new Intent();
        phoneIntent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL dials the chosen number directly rather than opening the dialer.
        phoneIntent.setData(Uri.parse("tel:" + phoneNumbers[item.getItemId()]));
        startActivity(phoneIntent);
        return super.onContextItemSelected(item);
    }



    /**
     * 手机号输入框实时监听，控制“发送”按钮状态的改变
     *
     */
    class ButtonTextWatcher implements TextWatcher {
        /**
         * The send button whose look follows the phone input.
         */
        Button button;

        public ButtonTextWatcher(Button btn) {
            button = btn;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any input turns the button green with white text; an empty field turns it grey.
            if(s.length() > 0){
                button.setBackgroundResource(R.drawable.s260_btn_lvsebtn);
                button.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            }else{
                button.setBackgroundResource(R.drawable.s260_btn_huisebtn);
                button.setTextColor(getResources().getColor(R.color.color_aab2bd));
            }
        }
    }
}
