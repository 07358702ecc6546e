/*
 * Shows the logged-in user's service items in a horizontal gallery and lets the user open, pause
 * or reprice the selected one. onCreate builds the views and a ServiceItemRequest, then asks for
 * the list. ServiceItemCallback receives the list, status-update and price-update responses,
 * patches the matching entry in serviceItems and redraws it through showDetail. showDetail copies
 * the shown item's code, price, id, status flags and suggested prices into fields, and every click
 * handler acts on those fields, so actions always target the last item shown. Opening a service
 * first checks the stored user profile through canOpenService and sends the user to registration
 * when that check fails.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ServiceItemRequest;
import com.melnovik.cimd.ui.homepage.adapters.ServiceItemAdapter;
import com.melnovik.cimd.ui.homepage.beans.ServiceItemDetail;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemListReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemSalePriceUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemStatusUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemSalePriceUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemStatusUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServieItemListRespBean;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.DialogControl;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ServiceUpdatePriceDialog;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.twowaygallery.GalleryView;
import com.melnovik.cimd.utils.viewutils.twowaygallery.TwoWayAdapterView;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
* 描述: 服务更改界面
*/
public class ServiceUpdateActivity extends BaseActivity implements View.OnClickListener, TwoWayAdapterView.OnItemSelectedListener,
        TwoWayAdapterView.OnItemClickListener{

    /**
     * Passed as the request tag to loadServiceItems and updateServiceItemStatus.
     */
    private static final String TAG = ServiceUpdateActivity.class.getSimpleName();

    @ViewInject(R.id.read_service_agreement_tv)
    TextView readAgreementTv;
    @ViewInject(R.id.gallery_horizontal)
    GalleryView galleryView;
    /**
     * The adapter is built in initViews over this same serviceItems instance, and the callbacks
     * change the list in place and then call notifyDataSetChanged, so the list must never be
     * reassigned or the gallery would stop seeing updates.
     */
    ServiceItemAdapter adapter;
    List<ServiceItemDetail> serviceItems;
    private UserInfo userInfo;
    // 服务状态图标
    @ViewInject(R.id.service_item_status_iv)
    ImageView statusIv;
    // 服务名称
    @ViewInject(R.id.service_item_name_tv)
    TextView nameTv;
    // 服务简介
    @ViewInject(R.id.service_item_intro_tv)
    TextView introTv;
    // 服务价格
    @ViewInject(R.id.service_update_price_tv)
    TextView priceTv;
    // 服务状态
    @ViewInject(R.id.service_update_status_tv)
    TextView statusTv;

    @ViewInject(R.id.serviceupdate_agress_iv)
    ImageView agreeIv;

    @ViewInject(R.id.service_update_price_intro_layout)
    LinearLayout priceIntroLayout;

    @ViewInject(R.id.service_update_protal_layout)
    LinearLayout protalLayout;

    @ViewInject(R.id.service_update_open_service_tv)
    TextView openServiceTv;

    @ViewInject(R.id.service_update_limitfree_tv)
    TextView limitFreeTv;

    @ViewInject(R.id.service_update_sale_price_tv)
    TextView salePriceTv;
    @ViewInject(R.id.service_update_renmingb_iv)
    ImageView renminbIv;

    /**
     * Starts true and gates the open-service button: while false, that button's click does
     * nothing.
     */
    boolean agreed = true;
    UserInfoDao serviceManager;
    /**
     * salePrice, serviceCid, advicePrices, freeLimitStatus, enableStatus and serviceItemCode are a
     * snapshot of the item last passed to showDetail; the click handlers and dialog callbacks read
     * them at click or callback time.
     */
    String salePrice;
    private String serviceCid;
    /**
     * Reused list instance: showDetail clears and refills it, and it is what the price dialogs
     * receive as the suggested prices.
     */
    List<Integer> advicePrices;
    ServiceItemRequest requestHelper;
    /** 2:限时免费 */
    int freeLimitStatus;
    /** 1:已开通 */
    int enableStatus;
    /** 1:'当前服务是咨询',2:'当前服务是外诊',*/
    private int serviceItemCode;

    /**
     * initViews must run before loadServiceList, because it creates requestHelper and the
     * adapter's backing list that the list response fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
        this.bindListeners();
        this.loadServiceList();
    }

    private void bindListeners() {
        galleryView.setOnItemSelectedListener(this);
        galleryView.setOnItemClickListener(this);
        agreeIv.setOnClickListener(this);
        openServiceTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        statusTv.setOnClickListener(this);
        readAgreementTv.setOnClickListener(this);
    }

    /**
     * 初始化数据与列表适配器
     */
    private void initViews() {
        // This first read of userInfo is not relied on later: canOpenService reads the profile
        // again on every call, so profile changes made after this screen opened are still seen.
        serviceManager = new UserInfoDao(mContext);
        userInfo = serviceManager.getUserInfo();
        advicePrices = new ArrayList<>();
        requestHelper = new ServiceItemRequest(new ServiceItemCallback(), mContext);
        setTitle(R.string.homepage_service_change_str);

        serviceItems = new ArrayList<>();
        // The adapter and the gallery share serviceItems, so gallery positions index directly into
        // that list.
        adapter = new ServiceItemAdapter(mContext, true, serviceItems);
        galleryView.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, with no confirmation and no pending-request handling.
        this.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed; auto-repeated key events (repeat count above 0)
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_update_layout;
    }

    /**
     * Stores the item's values in the snapshot fields and then sets visibility in two passes: the
     * enable flag picks the base layout, and a free-limit flag of 2 overrides it. Example:
     * enableStatus 3 with freeLimitStatus 2 shows the not-enabled icon, hides the price and
     * currency icon, shows the limited-free label, hides the price intro and shows the agreement
     * row.
     */
    private void showDetail(ServiceItemDetail item){
        serviceItemCode = item.getServiceItemCode();
        salePrice = item.getSalePrice();
        serviceCid = item.getServiceCid();
        enableStatus = item.getEnableStatus();
        freeLimitStatus = item.getFreeLimitStatus();
        // Refilled in place rather than replaced, so the list reference held by advicePrices stays
        // the same one handed to the price dialogs.
        advicePrices.clear();
        advicePrices.addAll(item.getAdvicePrices());

        nameTv.setText(item.getServiceName());
        introTv.setText(item.getServiceIntro());
        salePriceTv.setText(salePrice);

        int tmpFreeLimitStatus = item.getFreeLimitStatus();
        int tmpEnableStatus = item.getEnableStatus();

        // Enable status 1 means opened, as the field comment notes: the agreement and open-button
        // row is hidden and the price intro is shown; every other value shows the row again.
        if(1 == tmpEnableStatus){
            protalLayout.setVisibility(View.GONE);
            statusIv.setImageResource(R.drawable.ico_s102_yikaitong);
            priceIntroLayout.setVisibility(View.VISIBLE);
        }else{
            statusIv.setImageResource(R.drawable.ico_s102_weikaitong);
            protalLayout.setVisibility(View.VISIBLE);
            priceIntroLayout.setVisibility(View.GONE);
        }

        if(2 == tmpFreeLimitStatus){
            salePriceTv.setVisibility(View.GONE);
            renminbIv.setVisibility(View.GONE);
            limitFreeTv.setText("限时免费");
            limitFreeTv.setVisibility(View.VISIBLE);
            priceIntroLayout.setVisibility(View.VISIBLE);
            protalLayout.setVisibility(View.GONE);

            // When the free-limit item is already enabled, the price button is hidden because its
            // price isn't editable, and the status button offers pausing.
            if(1 == tmpEnableStatus){
                priceTv.setVisibility(View.GONE);
                statusTv.setText("暂停此服务");
            }else{
                priceIntroLayout.setVisibility(View.GONE);
                protalLayout.setVisibility(View.VISIBLE);
            }

        }else{
            // Only the exact text "0" counts as free here; any other price text shows the number
            // with the currency icon.
            if(salePrice.equals("0")){
                salePriceTv.setVisibility(View.GONE);
                renminbIv.setVisibility(View.GONE);
                limitFreeTv.setVisibility(View.VISIBLE);
                limitFreeTv.setText("免费");
            }else{
                salePriceTv.setVisibility(View.VISIBLE);
                renminbIv.setVisibility(View.VISIBLE);
                limitFreeTv.setVisibility(View.GONE);
            }

            // Priced items always show both the price button and the pause button, whatever their
            // enable status.
            priceTv.setVisibility(View.VISIBLE);
            statusTv.setText("暂停此服务");
            statusTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 服务列表加载
     */
    private void loadServiceList(){
        // The user cid comes from UserPrefs and the user and list types come from AppConstants;
        // the result arrives asynchronously in ServiceItemCallback.showServiceItemList.
        ServiceItemListReqBean serviceItemListReqBean = new ServiceItemListReqBean();
        ServiceItemListReqBean.JsonData jsonData = new ServiceItemListReqBean.JsonData();

        UserPrefs prefs = new UserPrefs(mContext);
        String cid = prefs.getCid();

        jsonData.setLoginUserCid(cid);
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setServiceListType(AppConstants.SERVICE_LIST_TYPE);
        serviceItemListReqBean.setJsonData(jsonData);
        requestHelper.loadServiceItems(TAG, serviceItemListReqBean);
    }

    /**
     * 更新服务状态
     * @param status
     * @param serviceItemCid
     */
    private void updateStatus(int status, String serviceItemCid, String price){
        // Sends an open (1) or pause (2) request for one item; the server's updated item comes
        // back in showStatusUpdate.
        ServiceItemStatusUpdateReqBean serviceItemStatusUpdateReqBean = new ServiceItemStatusUpdateReqBean();
        ServiceItemStatusUpdateReqBean.JsonData jsonData = new ServiceItemStatusUpdateReqBean.JsonData();

        UserPrefs prefs = new UserPrefs(mContext);
        String cid = prefs.getCid();
        jsonData.setLoginUserCid(cid);
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        // 1 开通 2 暂停
        jsonData.setOperateType(status);
        // The price is attached only when the caller supplies one: the open-with-price dialog
        // does, while free-limit opens and pauses pass an empty value so no price is sent.
        if (!TextUtils.isEmpty(price)) {
            jsonData.setSalePrice(price);
        }
        jsonData.setServiceItemCid(serviceItemCid);
        serviceItemStatusUpdateReqBean.setJsonData(jsonData);
        requestHelper.updateServiceItemStatus(TAG, serviceItemStatusUpdateReqBean);
    }

    /**
     * 更新服务价格
     * @param price
     * @param serviceItemCid
     */
    private void updateSalePrice(String serviceItemCid, String price) {
        // Changes only the price of one item, leaving its status alone; the updated item comes
        // back in showSalePriceUpdate.
        ServiceItemSalePriceUpdateReqBean bean = new ServiceItemSalePriceUpdateReqBean();
        ServiceItemSalePriceUpdateReqBean.JsonData jd = new ServiceItemSalePriceUpdateReqBean.JsonData();
        UserPrefs prefs = new UserPrefs(mContext);
        String cid = prefs.getCid();
        jd.setLoginUserCid(cid);
        jd.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jd.setSalePrice(price);
        jd.setServiceItemCid(serviceItemCid);
        bean.setJsonData(jd);
        requestHelper.updateSalePrice(price, bean);
    }

    @Override
    public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // The position indexes serviceItems directly, which works because the adapter is backed by
        // that same list.
        this.showDetail(serviceItems.get(position));
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(TwoWayAdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // Every switch branch ends in break and none returns, so the tracing exit call at the end
        // always pairs with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.serviceupdate_agress_iv:
                // Flips the agreement flag and swaps both the checkbox image and the open button's
                // background, so the button's look follows the flag.
                if(this.agreed){
                    this.agreed = false;
                    this.agreeIv.setImageResource(R.drawable.btn_s102_gouxuan);
                    this.openServiceTv.setBackgroundResource(R.drawable.btn_s102_fasong);
                }else {
                    this.agreed = true;
                    this.agreeIv.setImageResource(R.drawable.btn_s102_gouxuan_s);
                    this.openServiceTv.setBackgroundResource(R.drawable.btn_s102_fasong_s);
                }
                break;
            case R.id.read_service_agreement_tv:
                //跳转服务说明界面
                Intent intent1 = new Intent(mContext, CommonWebActivity.class);
                intent1.putExtra("title", getString(R.string.service_protocol_string));
                // The service code picks which bundled agreement page to show: 1 gives the
                // advisory page and 2 the office page; other codes get no asset page.
                if (1 == serviceItemCode) {
                    intent1.putExtra("url", "file:///android_asset/advisoryserviceagreement.html");
                } else if (2 == serviceItemCode) {
                    intent1.putExtra("url", "file:///android_asset/officeserviceagreement.html");
                } else {
                    intent1.putExtra("url", "");
                }
                startActivity(intent1);
                break;
            case R.id.service_update_open_service_tv:
            {
                if (!this.agreed)
                    break;
                //打开服务
                if (this.canOpenService()) {
                    // A limited-free item with enable status 2 or 3 opens at once with no price
                    // prompt. Example: freeLimitStatus 2 and enableStatus 3 send updateStatus(1,
                    // serviceCid, "").
                    if (2 == freeLimitStatus && (2 == enableStatus || 3 == enableStatus )) {
                        this.updateStatus(1, this.serviceCid,"");
                        break;
                    }
                    // The price dialog needs suggested prices; with an empty list the click does
                    // nothing and no request is sent.
                    if (this.advicePrices.isEmpty())
                        break;
                    // A missing sale price defaults the dialog's starting value to "1".
                    String price = TextUtils.isEmpty(salePrice) ? "1" : salePrice;
                    ServiceUpdatePriceDialog.show(price, this.advicePrices, mContext, new DialogControl(mContext) {

                        @Override
                        public String getTitle() {
                            return "服务价格";
                        }

                        // Whatever string arrives through setTitle is sent as the sale price in an
                        // open request; serviceCid is read at that moment, so it targets the item
                        // shown at callback time.
                        @Override
                        public void setTitle(String title) {
                            super.setTitle(title);
                            updateStatus(1, serviceCid, title);
                        }

                        @Override
                        public String getContent() {
                            // The 2000 cap appears only in this hint text; nothing in this class
                            // checks the chosen price against it.
                            return "提示：您的自定价不能超过 ¥" + 2000;
                        }

                        // Left empty because the request is sent from setTitle, not on confirm.
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else {
                    //注册
                    Intent intent = new Intent(mContext, OfficeRegistActivity.class);
                    startActivity(intent);
                }
                break;
            }
            // Uses the same price dialog as opening, but the chosen value goes to updateSalePrice,
            // so only the price changes and the enable status is kept.
            case R.id.service_update_price_tv: {
                String price = TextUtils.isEmpty(salePrice) ? "1" : salePrice;
                if (this.advicePrices.isEmpty())
                    break;
                ServiceUpdatePriceDialog.show(price, this.advicePrices, mContext, new DialogControl(mContext) {

                    @Override
                    public String getTitle() {
                        return "服务价格";
                    }

                    @Override
                    public void setTitle(String title) {
                        super.setTitle(title);
                        updateSalePrice(serviceCid, title);
                    }

                    @Override
                    public String getContent() {
                        return "提示：您的自定价不能超过 ¥" + 2000;
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                break;
            }
            case R.id.service_update_status_tv:
                //更改服务状态
                if(2 == freeLimitStatus && (2 == enableStatus || 3 == enableStatus)){
                    if(this.canOpenService()){
                        this.updateStatus(1, this.serviceCid, "");
                    }else{
                        Intent intent = new Intent(mContext, OfficeRegistActivity.class);
                        startActivity(intent);
                    }
                    break ;
                }
                showPauseDialog(mContext);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示暂停服务信息提示框
     * @param context
     */
    private void showPauseDialog(Context context)
    {
        // Confirming sends a pause request (operate type 2) with no price for the item currently
        // shown; cancelling sends nothing.
        DialogUtils.showTwoButtonNoTitleDialog(mContext, new DialogTemplate(mContext) {
            @Override
            public void onConfirm() {
                updateStatus(2, serviceCid, "");
            }

            @Override
            public String getContent() {
                return mContext.getString(R.string.service_update_pause_serviceitem_str);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
            }

            @Override
            public String getConfirmText() {
                return mContext.getString(R.string.service_update_sure_str);
            }

            @Override
            public String getCancelText() {
                return mContext.getString(R.string.cancel);
            }
        });
    }

    private boolean canOpenService(){

        // Reads the profile from UserInfoDao again on each call, so a registration completed on
        // OfficeRegistActivity counts when the user returns.
        userInfo = serviceManager.getUserInfo();

        String sike = userInfo.getSpecializesSike();
        String field = userInfo.getSpecializesField();
        int registerState = userInfo.getRegisterState();
        // Opening is allowed only when both specialization fields are non-empty and the register
        // state is exactly 1. Example: register state 0 returns false, and the caller starts
        // registration.
        if(TextUtils.isEmpty(sike)
                || TextUtils.isEmpty(field)
                || 1 != registerState){
            return false;
        }

        return true;
    }

    /****************************************************接口请求信息回调处理**********************************************/

    /**
     * 描述：服务更改界面接口回调
     */
    class ServiceItemCallback extends HomePageCallback {

        @Override
        public void showServiceItemList(ServieItemListRespBean respBean) {
            super.showServiceItemList(respBean);
            // Replaces the list contents in place so the adapter keeps the same backing list.
            serviceItems.clear();
            serviceItems.addAll(respBean.getResultJson().getData().getServiceList());
            adapter.notifyDataSetChanged();
            galleryView.setSelection(0);
            // The detail panel is filled from the first item explicitly; with an empty list it
            // keeps whatever it showed before, and the snapshot fields keep their earlier values.
            if(!serviceItems.isEmpty())
            showDetail(serviceItems.get(0));
        }

        @Override
        public void showStatusUpdate(ServiceItemStatusUpdateRespBean statusUpdateRespBean) {
            super.showStatusUpdate(statusUpdateRespBean);
            // The success alert appears only when the returned item is enabled (1), so a
            // successful pause produces no message.
            ServiceItemDetail detail = statusUpdateRespBean.getResultJson().getData();
            int enableStatus = detail.getEnableStatus();
            String cid = detail.getServiceCid();
            if(1 == enableStatus){
                Alert.getInstance(mContext).showSuccess("服务开通成功");
            }
            ServiceItemDetail tmpBean ;
            // Copies the returned fields into each entry whose cid matches, so the gallery cell
            // matches the server's state after notifyDataSetChanged.
            for(int i = 0; i< serviceItems.size(); i++){
                tmpBean = serviceItems.get(i);
                if(tmpBean.getServiceCid().equals(cid)){
                    tmpBean.setAdvicePrices(detail.getAdvicePrices());
                    tmpBean.setAssociateContent(detail.getAssociateContent());
                    tmpBean.setAssociateType(detail.getAssociateType());
                    tmpBean.setEnableStatus(detail.getEnableStatus());
                    tmpBean.setFreeLimitStatus(detail.getFreeLimitStatus());
                    tmpBean.setSalePrice(detail.getSalePrice());
                    tmpBean.setServiceCid(detail.getServiceCid());
                    tmpBean.setServiceIcon(detail.getServiceIcon());
                    tmpBean.setServiceIntro(detail.getServiceIntro());
                    tmpBean.setServiceName(detail.getServiceName());
                    tmpBean.setTagImage(detail.getTagImage());
                }
            }
            // The panel is drawn from the response object itself, which also refreshes the
            // snapshot fields used by the next click.
            showDetail(detail);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void showSalePriceUpdate(ServiceItemSalePriceUpdateRespBean bean) {
            super.showSalePriceUpdate(bean);
            // Same in-place patch as a status update, but the price-change success alert is shown
            // on every response that reaches this method.
            ServiceItemDetail detail = bean.getResultJson().getData();
            String cid = detail.getServiceCid();
            ServiceItemDetail tmpBean ;
            for (int i = 0; i < serviceItems.size(); i++) {
                tmpBean = serviceItems.get(i);
                if (tmpBean.getServiceCid().equals(cid)) {
                    tmpBean.setAdvicePrices(detail.getAdvicePrices());
                    tmpBean.setAssociateContent(detail.getAssociateContent());
                    tmpBean.setAssociateType(detail.getAssociateType());
                    tmpBean.setEnableStatus(detail.getEnableStatus());
                    tmpBean.setFreeLimitStatus(detail.getFreeLimitStatus());
                    tmpBean.setSalePrice(detail.getSalePrice());
                    tmpBean.setServiceCid(detail.getServiceCid());
                    tmpBean.setServiceIcon(detail.getServiceIcon());
                    tmpBean.setServiceIntro(detail.getServiceIntro());
                    tmpBean.setServiceName(detail.getServiceName());
                    tmpBean.setTagImage(detail.getTagImage());
                }
            }
            showDetail(detail);
            adapter.notifyDataSetChanged();
            Alert.getInstance(mContext).showSuccess("价格修改成功");
        }

        /**
         * Both failure hooks are empty, so a failed request leaves the list, the panel and the
         * snapshot fields unchanged.
         */
        @Override
        public void onFail(String error) {

        }

        @Override
        public void onSysFail(int i, String error) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page analytics are paired with the screen lifecycle: the page ends on pause and starts
        // again on resume, under the same fixed page name.
        com.baidu.mobstat.StatService.onPageEnd(this, "服务更改");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onPageStart(this, "服务更改");
    }
}
