/*
 * Shows one service item for the signed-in user and lets them open it, pause it or change its
 * price. onCreate reads the item code from the launching intent and asks ServiceItemRequest for
 * the item's details. The StatusCallback inner class receives every reply and passes the returned
 * ServiceItemDetail to updateView. updateView redraws the screen and refreshes the cached fields
 * (status codes, price, cid, advice prices) that the click handlers read. Clicks build request
 * beans from those fields and send them through the same request object, so each server reply
 * comes back into updateView. Leaving through back returns the current enable status to the caller
 * under the "QOS" extra.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.CommonWebActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ServiceItemRequest;
import com.melnovik.cimd.ui.homepage.beans.ServiceItemDetail;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemSalePriceUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemStatusUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.SingleServiceItemInfoReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemSalePriceUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemStatusUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.SingleServiceItemInfoRespBean;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.AlertDialogCallback;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.DialogControl;
import com.melnovik.cimd.utils.ServiceUpdatePriceDialog;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SingleServiceUpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag passed as the first argument to the info and status requests.
     */
    private static final String logTag = SingleServiceUpdateActivity.class.getSimpleName();
    @ViewInject(R.id.tv_content22)
    public ImageView tagImageView;
    @ViewInject(R.id.service_item_status_tv)
    public TextView statusTv;
    @ViewInject(R.id.service_item_status_iv)
    ImageView statusIv;
    @ViewInject(R.id.service_item_name_tv)
    TextView nameTv;
    @ViewInject(R.id.service_item_intro_tv)
    TextView introTv;
    @ViewInject(R.id.service_update_price_tv)
    TextView priceTv;
    @ViewInject(R.id.service_update_status_tv)
    TextView statusUpdateTv;
    @ViewInject(R.id.serviceupdate_agress_iv)
    ImageView agreeIv;
    @ViewInject(R.id.read_service_agreement_tv)
    TextView agreementTv;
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
    ImageView renminbiIv;
    /**
     * Starts true, matching a checked agreement box; the open-service click does nothing while it
     * is false.
     */
    boolean agreed = true;
    /**
     * Cached from the last ServiceItemDetail; both updateView and the click handlers treat 1 as
     * opened and 2 or 3 as not opened.
     */
    int enableStatus;
    /**
     * A value of 2 selects the limited-time free layout and lets the open and status buttons
     * reopen the item without asking for a price.
     */
    int freeLimitStatus;
    /**
     * Last price string from the server; when it is empty, the price dialogs start at "1".
     */
    String salePrice;
    UserInfoStore userInfoLoader;
    ServiceItemRequest requestManager;
    /**
     * Allowed prices from the server, refilled on each updateView; both price dialogs are skipped
     * while the list is empty, so nothing happens until details arrive.
     */
    List<Integer> advicePrices;
    /**
     * Set to -1 when the intent carries no "serviceItemCode" extra, then overwritten by the code
     * in each reply; it selects the agreement page.
     */
    private int serviceItemCode;
    /**
     * Service cid from the last reply, used as the target of every status and price request; it
     * stays null until the first reply.
     */
    private String serviceCid;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The detail request starts here; until its reply arrives, advicePrices is empty and
        // serviceCid is null, so the price dialogs stay closed.
        initData();
        setClickListeners();

    }

    private void setClickListeners() {
        agreeIv.setOnClickListener(this);
        openServiceTv.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        statusUpdateTv.setOnClickListener(this);
        agreementTv.setOnClickListener(this);

    }

    private void initData() {

        userInfoLoader = new UserInfoStore(context);
        userInfo = userInfoLoader.getUserInfo();

        advicePrices = new ArrayList<Integer>();
        // The request manager delivers every reply to this single StatusCallback, so info, status
        // and price replies all end up in updateView.
        requestManager = new ServiceItemRequest(new StatusCallback(), context);

        setTitle(R.string.homepage_service_change_str);

        Intent intent = getIntent();
        // A missing extra gives -1, which is still sent to the server as the item code.
        serviceItemCode = intent.getIntExtra("serviceItemCode", -1);
        requestServiceItemInfo(serviceItemCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, unlike onKeyDown and the back button click, which
        // both return enableStatus as "QOS".
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key event with repeat count 0 is consumed: the current enableStatus goes
        // back under "QOS" with RESULT_OK, while held-key repeats and other keys fall through to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("QOS",enableStatus);
            setResult(RESULT_OK,intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_service_update_layout;
    }

    /**
     * 更新于view
     */
    private void updateView(ServiceItemDetail data) {
        // This local shadows the field, and the fields are refreshed only further down, so every
        // branch here reads the reply's values rather than the old ones.
        int enableStatus = data.getEnableStatus();

        // A code other than 1, 2 or 3 leaves the status label's text and colour as they were.
        if (1 == enableStatus) {//已开通
            statusTv.setText("已开通");
            statusTv.setBackgroundColor(context.getResources().getColor(R.color.blue));
        } else if (2 == enableStatus || 3 == enableStatus) {
            statusTv.setText("未开通");
            statusTv.setBackgroundColor(context.getResources().getColor(R.color.serviceupdate_price_selected_textcolor));
        }
        ImageLoader.getInstance().displayImage(data.getTagImage(), tagImageView, ImageUploadHelper.createDisplayOptions(R.drawable.pic_s102_tuwenzixun));

        serviceItemCode = data.getServiceItemCode();
        salePrice = data.getSalePrice();

        serviceCid = data.getServiceCid();
        this.enableStatus = data.getEnableStatus();
        this.freeLimitStatus = data.getFreeLimitStatus();

        // Cleared before refilling so that repeated replies never duplicate prices.
        advicePrices.clear();
        advicePrices.addAll(data.getAdvicePrices());

        nameTv.setText(data.getServiceName());
        introTv.setText(Html.fromHtml(data.getServiceIntro()));
        salePriceTv.setText(salePrice);
        int freeLimitStatus = data.getFreeLimitStatus();
        // First pass by enable status: opened hides the open-service panel and shows the price
        // panel, and any other status does the reverse.
        if (1 == enableStatus) {
            protalLayout.setVisibility(View.GONE);
            statusIv.setImageResource(R.drawable.ico_s102_yikaitong);
            priceIntroLayout.setVisibility(View.VISIBLE);
        } else {
            statusIv.setImageResource(R.drawable.ico_s102_weikaitong);
            protalLayout.setVisibility(View.VISIBLE);
            priceIntroLayout.setVisibility(View.GONE);
        }

        // Free-limit status 2 overrides the first pass. Example: enableStatus 3 with
        // freeLimitStatus 2 shows the free label and hides the amount, and it ends with the
        // open-service panel visible and the price panel gone.
        if (2 == freeLimitStatus) {//限时免费
            salePriceTv.setVisibility(View.GONE);
            renminbiIv.setVisibility(View.GONE);
            limitFreeTv.setText("限时免费");
            limitFreeTv.setVisibility(View.VISIBLE);
            priceIntroLayout.setVisibility(View.VISIBLE);
            protalLayout.setVisibility(View.GONE);

            // When the item is already opened, the edit-price button is hidden and only the pause
            // button's text is set.
            if (1 == enableStatus) {
                priceTv.setVisibility(View.GONE);
                statusUpdateTv.setText("暂停此服务");
            } else {
                priceIntroLayout.setVisibility(View.GONE);
                protalLayout.setVisibility(View.VISIBLE);
            }
        } else {

            // A price of exactly "0" shows the free text instead of the amount, while "30" shows
            // 30 with the currency icon. In this branch the edit-price and pause buttons are shown
            // whatever the enable status.
            if (salePrice.equals("0")) {
                salePriceTv.setVisibility(View.GONE);
                renminbiIv.setVisibility(View.GONE);
                limitFreeTv.setVisibility(View.VISIBLE);
                limitFreeTv.setText("免费");
            } else {
                salePriceTv.setVisibility(View.VISIBLE);
                renminbiIv.setVisibility(View.VISIBLE);
                limitFreeTv.setVisibility(View.GONE);
            }
            priceTv.setVisibility(View.VISIBLE);
            statusUpdateTv.setText("暂停此服务");
            statusUpdateTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 请求更新服务状态
     *
     * @param operateType    用户操作类型,1开通(或者重开),2暂停(关闭)
     * @param serviceItemCid 服务项的cid
     */
    private void updateServiceStatus(int operateType, String serviceItemCid, String salePrice) {
        ServiceItemStatusUpdateReqBean reqBean = new ServiceItemStatusUpdateReqBean();
        ServiceItemStatusUpdateReqBean.JsonData jsonData = new ServiceItemStatusUpdateReqBean.JsonData();

        jsonData.setLoginUserCid(new AccountCidProvider(context).getLoginUserCid());
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setOperateType(operateType);

        // The price is sent only when it is non-empty, so the free reopen calls that pass "" send
        // no price field.
        if (!TextUtils.isEmpty(salePrice)) {
            jsonData.setSalePrice(salePrice);
        }

        jsonData.setServiceItemCid(serviceItemCid);
        reqBean.setJsonData(jsonData);
        requestManager.updateServiceItemStatus(logTag, reqBean);
    }

    /**
     * 请求修改服务项价格
     */
    private void makeFreePhoneCall(String serviceItemCid, String salePrice) {
        // Sends only the new price and the cid; the reply comes back to showSalePriceUpdate, which
        // redraws the screen and shows a success notice.
        ServiceItemSalePriceUpdateReqBean reqBean = new ServiceItemSalePriceUpdateReqBean();
        ServiceItemSalePriceUpdateReqBean.JsonData jsonData = new ServiceItemSalePriceUpdateReqBean.JsonData();

        jsonData.setLoginUserCid(new AccountCidProvider(context).getLoginUserCid());
        jsonData.setLoginUserType(AppConstants.LOGIN_USER_TYPE);
        jsonData.setSalePrice(salePrice);
        jsonData.setServiceItemCid(serviceItemCid);
        reqBean.setJsonData(jsonData);
        requestManager.updateSalePrice(salePrice, reqBean);
    }

    @Override
    public void onClick(View v) {
        // Every way out of onClick, including the early returns below, calls onClickEventExit to
        // pair with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                intent.putExtra("QOS",enableStatus);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.serviceupdate_agress_iv:
                // Toggles consent and swaps both the check image and the open button's background
                // to match.
                if (agreed) {
                    agreed = false;
                    agreeIv.setImageResource(R.drawable.btn_s102_gouxuan);
                    openServiceTv.setBackgroundResource(R.drawable.btn_s102_fasong);

                } else {
                    agreed = true;
                    agreeIv.setImageResource(R.drawable.btn_s102_gouxuan_s);
                    openServiceTv.setBackgroundResource(R.drawable.btn_s102_fasong_s);
                }
                break;
            case R.id.read_service_agreement_tv:
                Intent intent2 = new Intent(context, CommonWebActivity.class);
                intent2.putExtra("title", getString(R.string.service_protocol_string));
                // Item codes 1 and 2 select bundled asset pages; any other code opens the web
                // screen with an empty url.
                if (1 == serviceItemCode) {
                    intent2.putExtra("url", "file:///android_asset/advisoryserviceagreement.html");
                } else if (2 == serviceItemCode) {
                    intent2.putExtra("url", "file:///android_asset/officeserviceagreement.html");
                } else {
                    intent2.putExtra("url", "");
                }
                startActivity(intent2);
                break;
            case R.id.service_update_open_service_tv://protal操作
                // Without consent the click is dropped.
                if (!agreed) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Unregistered users are sent to registration instead.
                if (isRegistered()) {

                    // A closed free-limited item is reopened at once with no price; the break
                    // leaves the switch and skips the price dialog.
                    if (freeLimitStatus == 2) {//免费限时的

                        if (enableStatus == 2 || enableStatus == 3) {//关闭
                            updateServiceStatus(1, serviceCid, "");
                            break;
                        }
                    }

                    // With no advice prices loaded there is nothing to choose from, so the click
                    // is dropped.
                    if (advicePrices.isEmpty()) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }

                    // The chosen price is sent with the open request; the dialog starts at the
                    // current price, or at "1" when none is set.
                    ServiceUpdatePriceDialog.show(TextUtils.isEmpty(salePrice) ? "1" : salePrice, advicePrices, context, new DialogControl(context) {
                        @Override
                        public String getTitle() {
                            return "服务价格";
                        }

                        @Override
                        public void onConfirm(String result) {
                            super.onConfirm(result);
                            updateServiceStatus(1, serviceCid, result);
                        }

                        @Override
                        public String getMessage() {
                            return "提示：您的自定价不能超过 ¥2000";
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });


                } else {
                    startActivity(new Intent(context, OfficeRegistActivity.class));
                }
                break;
            case R.id.service_update_price_tv://修改价格
                // Same dialog as for opening, but confirming sends a price-only change through
                // makeFreePhoneCall instead of a status change.
                String price = TextUtils.isEmpty(salePrice) ? "1" : salePrice;
                if (advicePrices.isEmpty()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                ServiceUpdatePriceDialog.show(price, advicePrices, context, new DialogControl(context) {
                    @Override
                    public String getTitle() {
                        return "服务价格";
                    }

                    @Override
                    public void onConfirm(String result) {
                        super.onConfirm(result);
                        makeFreePhoneCall(serviceCid, result);
                    }

                    @Override
                    public String getMessage() {
                        return "提示：您的自定价不能超过 ¥2000";
                    }

                    @Override
                    public void onConfirm() {
                    }
                });



                break;
            case R.id.service_update_status_tv://暂停服务

                // For a closed free-limited item this button reopens it, or sends unregistered
                // users to registration; every other case asks for confirmation before pausing.
                if (freeLimitStatus == 2) {//免费限时的
                    if (enableStatus == 2 || enableStatus == 3) {
                        if (isRegistered()) {
                            updateServiceStatus(1, serviceCid, "");
                            break;
                        }
                        startActivity(new Intent(context, OfficeRegistActivity.class));
                        break;
                    }
                }

                showPauseDialog(context);

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showPauseDialog(Context context) {
        AlertDialogCallback callback = new AlertDialogCallback(SingleServiceUpdateActivity.this.context) {
            @Override
            public void onConfirm() {
                // Confirming sends operate type 2 with no price; the reply redraws the screen
                // through showStatusUpdate.
                updateServiceStatus(2, serviceCid, "");
            }

            @Override
            public String getMessage() {
                return SingleServiceUpdateActivity.this.context.getString(R.string.service_update_pause_serviceitem_str);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public String getConfirmText() {
                return SingleServiceUpdateActivity.this.context.getString(R.string.service_update_sure_str);
            }

            @Override
            public String getCancelText() {
                return SingleServiceUpdateActivity.this.context.getString(R.string.cancel);
            }
        };

        DialogUtils.showConfirmDialog(SingleServiceUpdateActivity.this.context, callback);
    }

    private boolean isRegistered() {
        // Reloads the stored user on each call so that a registration completed after onCreate is
        // seen; only register state 1 counts as registered.
        userInfo = userInfoLoader.getUserInfo();
        userInfo.getSpecializesSike();
        userInfo.getSpecializesField();
        return 1 == userInfo.getRegisterState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end pairs with the page start in onResume under the same page name.
        StatService.onPageEnd(this, "服务更改");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "服务更改");
    }

    /**
     * 请求服务项信息
     *
     * @param serviceItemCode 服务项编码
     */
    private void requestServiceItemInfo(int serviceItemCode) {
        SingleServiceItemInfoReqBean reqBean = new SingleServiceItemInfoReqBean();
        SingleServiceItemInfoReqBean.JsonData jsonData = new SingleServiceItemInfoReqBean.JsonData();

        // The request pairs the cached doc cid with the item code; the reply arrives in
        // showServiceItemInfo.
        jsonData.setDocCid(CachedSession.getDocCid(context));
        jsonData.setServiceItemCode(serviceItemCode);
        reqBean.setJsonData(jsonData);

        requestManager.requestServiceItemInfo(logTag, reqBean);
    }

    /**
     * Receives the request manager's replies; each success path calls updateView so the screen and
     * cached fields match the server, while onFail and onSysFail leave the screen unchanged.
     */
    class StatusCallback extends HomePageCallback {


        @Override
        public void showServiceItemInfo(SingleServiceItemInfoRespBean respBean) {
            super.showServiceItemInfo(respBean);
            updateView(respBean.getResultJson().getData());
        }

        @Override
        public void showStatusUpdate(ServiceItemStatusUpdateRespBean respBean) {
            super.showStatusUpdate(respBean);
            ServiceItemDetail data = respBean.getResultJson().getData();
            int enableStatus = data.getEnableStatus();
            String serviceCid = data.getServiceCid();
            // The opened notice appears only when the reply reports status 1; a pause reply
            // redraws without a notice.
            if (1 == enableStatus) {
                Alert.getInstance(SingleServiceUpdateActivity.this.context).showSuccess("服务开通成功");
            }
            updateView(data);
        }

        @Override
        public void showSalePriceUpdate(ServiceItemSalePriceUpdateRespBean respBean) {
            super.showSalePriceUpdate(respBean);
            ServiceItemDetail data = respBean.getResultJson().getData();
            String serviceCid = data.getServiceCid();
            // Redraws the screen before showing the price-changed notice.
            updateView(data);
            Alert.getInstance(SingleServiceUpdateActivity.this.context).showSuccess("价格修改成功");
        }

        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onSysFail(int resultCode, String resultMsg) {

        }
    }

}
