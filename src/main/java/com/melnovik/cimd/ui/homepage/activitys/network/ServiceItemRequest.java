/*
 * Loads a doctor's service item list and a single item's info, and updates an item's status or
 * sale price, delivering results to the same HomePageCallback type that HomePageRequest uses. Each
 * request builds HttpRequestParams from the token and bean. It then posts them through the
 * ConnectSersvice singleton with this as callback and the response class to parse into. Any
 * exception raised while doing so is printed and swallowed. onComplete routes each response by
 * runtime class to one listener method, while failures go only to the base class.
 */
package com.melnovik.cimd.ui.homepage.activitys.network;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemListReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemSalePriceUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.ServiceItemStatusUpdateReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.SingleServiceItemInfoReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemSalePriceUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemStatusUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServieItemListRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.SingleServiceItemInfoRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 功能呢：网络请求
 * */
public class ServiceItemRequest extends BaseUiCallBack {

    private Context context;
    private HomePageCallback listener;
    /**
     * Takes the listener first and the context second, like PatientCheckRequest.
     */
    public ServiceItemRequest(HomePageCallback listener,Context context)
    {
        this.context  = context;
        this.listener = listener;
    }

    /**
     * 发送服务设置列表
     * */
    public void loadServiceItems(String token, ServiceItemListReqBean reqBean){

        // If building or sending throws, the trace is printed and the method returns normally. No
        // callback of any kind follows for that request.
        try {
            HttpRequestParams requestParams= buildRequestParams(token, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, ServieItemListRespBean.class, context, "",
                    "/cim-user-gwy/serviceItem/list");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 单个服务项信息
     * */
    public void requestServiceItemInfo(String token, SingleServiceItemInfoReqBean reqBean)
    {
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, SingleServiceItemInfoRespBean.class, context, "",
                    "/cim-user-gwy/serviceItem/info");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 更改服务设置状态
     * */
    public void updateServiceItemStatus(String token,ServiceItemStatusUpdateReqBean reqBean)
    {
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, ServiceItemStatusUpdateRespBean.class, context, "",
                    "/cim-user-gwy/serviceItem/status/update");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 更改价格设置
     * */
    public void updateSalePrice(String token,ServiceItemSalePriceUpdateReqBean reqBean)
    {
        try {
            HttpRequestParams requestParams = buildRequestParams(token, context, reqBean);
            ConnectSersvice.instance().connectService(requestParams, this, ServiceItemSalePriceUpdateRespBean.class, context, "",
                    "/cim-user-gwy/serviceItem/salePrice/update");

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object)
    {
        // Each of the four response classes maps to one listener method, which receives the whole
        // bean. Any other object is ignored.
        if(object instanceof  ServieItemListRespBean)
        {
            ServieItemListRespBean respBean = (ServieItemListRespBean)object;
            listener.showServiceItemList(respBean);
        }else if(object instanceof ServiceItemStatusUpdateRespBean){
            ServiceItemStatusUpdateRespBean respBean = (ServiceItemStatusUpdateRespBean)object;
            listener.showStatusUpdate(respBean);
        }else if(object instanceof SingleServiceItemInfoRespBean){
            listener.showServiceItemInfo((SingleServiceItemInfoRespBean) object);
        }else if(object instanceof ServiceItemSalePriceUpdateRespBean)
        {
            ServiceItemSalePriceUpdateRespBean respBean = (ServiceItemSalePriceUpdateRespBean)object;
            listener.showSalePriceUpdate(respBean);
        }
    }

    @Override
    public Context getContext()
    {
        return context;
    }

    @Override
    public void onFail(String url)
    {
        // Only the base handling runs and the listener gets no failure call. A screen waiting on
        // one of these requests hears nothing through HomePageCallback when it fails.
        super.onFail(url);
    }

    @Override
    public void onSysFail(int errCode, String url)
    {
        // Same as onFail: errCode and url go only to the base class, never to the listener.
        super.onSysFail(errCode, url);
    }
}
