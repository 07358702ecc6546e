/*
 * Abstract callback that brings home-page results to a screen. These are the home part data,
 * free-consult lists and single consults, the service item list, and the results of sale-price,
 * status and single-item requests. All methods default to empty bodies, so a subclass overrides
 * only what it needs.
 */
package com.melnovik.cimd.ui.homepage.activitys.callbacks;

import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemSalePriceUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServiceItemStatusUpdateRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.ServieItemListRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.SingleServiceItemInfoRespBean;
import com.melnovik.common.network.BaseUICallBack;

/**
 * 首页回调
 */
public abstract class HomePageCallback implements BaseUICallBack{
    
    public void showHomePart(HomePagePartRespBean bean){};

    /**
     * Takes the same bean type as showHomePart but is a separate hook, so a subclass can treat the
     * two deliveries differently.
     */
    public void showHomePartUpdate(HomePagePartRespBean bean){};

    public void showFreeConsultList(HomepageFreeConsultListResBean bean){};
    
    public void showEmpty(){};
    
    /**
     * FreeConsultAdapter calls this with the tapped row's consult when a list row is clicked.
     */
    public void showFreeConsultDetail(HomepageFreeConsultListResBean.Consults consult){};
    
    public void showServiceItemList(ServieItemListRespBean bean){};
    
    public void showSalePriceUpdate(ServiceItemSalePriceUpdateRespBean bean){};
    
    public void showStatusUpdate(ServiceItemStatusUpdateRespBean bean){};

    /** 单个服务项信息 */
    public void showServiceItemInfo(SingleServiceItemInfoRespBean bean){};
}
