/*
 * Drives a doctor's home page: a profile summary, a list whose header holds a rotating ad banner
 * and a grid of service shortcuts, and paged message rows under that header. Each data set is
 * shown first from a local store, then requested over the network; the request callbacks bind the
 * views and save fresh results on a background thread. Message paging state lives in
 * loadMoreView's current page: page 1 replaces the list and is cached, while later pages are
 * appended. onCreateView must run before onViewCreated, which needs rootView and context, and
 * onResume reloads the profile and service grid on every resume.
 */
package com.melnovik.cimd.ui.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.academiccircle.activitys.NewsDetailActivity;
import com.melnovik.cimd.ui.homepage.activitys.MuDuVideoWebActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientCheckListActivity;
import com.melnovik.cimd.ui.homepage.activitys.callback.AdListCallbackBase;
import com.melnovik.cimd.ui.homepage.activitys.callback.HomePagePartCallbackBase;
import com.melnovik.cimd.ui.homepage.activitys.callback.LaserMsgCallbackBase;
import com.melnovik.cimd.ui.homepage.activitys.request.AdRequest;
import com.melnovik.cimd.ui.homepage.activitys.request.HomePagePartRequest;
import com.melnovik.cimd.ui.homepage.activitys.request.LaserMsgRequest;
import com.melnovik.cimd.ui.homepage.adapters.MsgAdapter;
import com.melnovik.cimd.ui.homepage.adapters.ServiceAdapter;
import com.melnovik.cimd.ui.homepage.beans.ServiceItemDetail;
import com.melnovik.cimd.ui.homepage.beans.request.GetLocationReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.HomePageQueryAdvertisementsReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.LaserMsgReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.SetLaserMsgHasReadReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.GetLocationResBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomePageQueryAdvertisementsBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.homepage.beans.response.LaserMsgRespBean;
import com.melnovik.cimd.ui.homepage.dao.ConsultModel;
import com.melnovik.cimd.ui.homepage.dao.HomePagePartModel;
import com.melnovik.cimd.ui.homepage.dao.LaserMsgModel;
import com.melnovik.cimd.ui.message.helper.MessageHelper;
import com.melnovik.cimd.ui.message.helper.MessageItemListener;
import com.melnovik.cimd.ui.personalcenter.activitys.MyQrCodeActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.PersonInfoActivity;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoStore;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.view.imageloop.CBPageAdapter;
import com.melnovik.common.util.view.imageloop.ConvenientBanner;
import com.melnovik.common.util.view.imageloop.holder.CBViewHolderCreator;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.melnovik.common.util.view.pulltorefresh.PullToRefreshView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item-click, load-more, scroll and pull-to-refresh listener, so this one
 * instance is handed to each widget in onViewCreated and initServiceHeader.
 */
@SuppressLint("ClickableViewAccessibility")
public class D1231_MainFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LoadMoreLayout.OnLoadListener, LoadMoreLayout.OnScrollListener,
        PullToRefreshView.OnHeaderRefreshListener {


    /**
     * Injected by ViewUtils.inject in onCreateView; its spinner is stopped by the home-page
     * callback on success, on failure and on completion.
     */
    @ViewInject(R.id.pull_refresh_view)
    PullToRefreshView refreshView;

    /**
     * Inflated once and added to msgListView as a header; because rootView and its list are
     * reused, staying non-null keeps a second header from being added when the view is created
     * again.
     */
    View headerView;

    LayoutInflater inflater;

    ServiceAdapter serviceAdapter;

    /**
     * Backing list shared with serviceAdapter; refreshServiceItems rebuilds it in place and then
     * notifies the adapter, so the adapter keeps seeing the same list object.
     */
    List<ServiceItemDetail> serviceItems;

    UserInfoStore userInfoModel;

    BroadcastReceiver broadcastReceiver;

    /**
     * Listens for the refresh-message action; registered in onViewCreated and unregistered in
     * onDestroy.
     */
    HomeRefreshReceiver refreshReceiver;

    private ConsultModel consultModel;

    /**
     * Local store of message pages: read once in onViewCreated and written after each page-1
     * reply.
     */
    LaserMsgModel laserMsgModel;

    /**
     * Local store of home-page replies: read by loadHomePageData and onHomePagePartFailed, written
     * after each successful reply.
     */
    HomePagePartModel homePagePartModel;

    private View rootView;

    /**
     * The host activity, set in onCreateView; all requests, receivers and intents here go through
     * it, so nothing may use it before onCreateView has run.
     */
    private Context context;

    private HomePagePartRequest homePagePartRequest;

    private LaserMsgRequest laserMsgRequest;

    private DisplayImageOptions imageOptions;

    /**
     * 加载更多
     **/
    @ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreView;

    /**
     * 激光消息列表
     **/
    @ViewInject(R.id.msgListView)
    private ListView msgListView;
    /**
     * Built over laserMsgs itself, so the callbacks change that list and then call
     * notifyDataSetChanged instead of giving the adapter new data.
     */
    private MsgAdapter msgAdapter;
    private ImageView registerStateIv;
    private TextView userNameTv;
    private TextView doctorKindTv;
    private TextView fansCountTv;
    private TextView patientCountTv;
    private RelativeLayout reportLayout;
    private RelativeLayout todayPatientLayout;

    private ImageView qrcodeIv;
    private ImageView userPhotoIv;
    /**
     * Copied from the latest profile by bindPersonalInfo and passed to MyQrCodeActivity on click;
     * it stays null until profile data has been bound.
     */
    private String qrcode;
    private String webchatQrcode;

    /**
     * Loaded from UserInfoStore in onViewCreated and loaded again on each isUserRegistered call.
     */
    private UserInfo currentUser;
    private MyGridView serviceGrid;
    private ConvenientBanner<HomePageQueryAdvertisementsBean.ADBean> bannerView;
    private int headerScrollRange;
    /**
     * Rows shown under the header; list position p maps to index p - 1 because the header takes
     * position 0.
     */
    private List<LaserMsgRespBean.ResultJson.ResLaserMsgVo> laserMsgs = new ArrayList<>();
    /**
     * Used as the load-more page size and as the count given to both local stores when reading and
     * saving; requestLaserMsgs sends its own literal 10, which matches it.
     */
    private int pageSize = 10;

    /**
     * 激光消息点击处理监听
     **/
    private MessageItemListener msgActionListener = new MessageItemListener() {
        @Override
        public void onMarkedRead(boolean isSuccess, LaserMsgRespBean.ResultJson.ResLaserMsgVo laserMsg, View view) {// 标记已读
            // Sends the read flag to the server, then edits the row view in place: the unread icon
            // is hidden and the text is replaced by the third content field rendered as HTML, with
            // no adapter notify.
            String laserMsgCid = laserMsg.getCid();
            markLaserMsgRead(laserMsgCid);
            //置空未读图标
            view.findViewById(R.id.weidu_iv).setVisibility(View.GONE);
            //标记已读后改变激光消息内容
            TextView msgContent3Tv = (TextView) view.findViewById(R.id.msgcontent_tv);
            msgContent3Tv.setText(Html.fromHtml(laserMsg.getMsgContent3()));
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the view is created again, the receiver registered last time is unregistered before a
        // new one takes its place, so only one stays registered.
        if (refreshReceiver != null) context.unregisterReceiver(refreshReceiver);
        refreshReceiver = new HomeRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ActionConstants.ACTION_REFRESH_LASER_MSG);
        context.registerReceiver(refreshReceiver, filter);

        // These views are looked up from rootView rather than injected, and every clickable one is
        // routed to onClick.
        registerStateIv = (ImageView) rootView.findViewById(R.id.homepage_registerState_iv);
        reportLayout = (RelativeLayout) rootView.findViewById(R.id.homepage_report_layout);
        reportLayout.setOnClickListener(this);
        todayPatientLayout = (RelativeLayout) rootView.findViewById(R.id.homepage_today_patient_count_layout);
        todayPatientLayout.setOnClickListener(this);

        userPhotoIv = (ImageView) rootView.findViewById(R.id.hompage_userPhotoImg);
        userNameTv = (TextView) rootView.findViewById(R.id.homepage_userName);
        doctorKindTv = (TextView) rootView.findViewById(R.id.homepage_doctor_kindname);
        fansCountTv = (TextView) rootView.findViewById(R.id.homepage_fanscount_tv);
        patientCountTv = (TextView) rootView.findViewById(R.id.homepage_patient_count_tv);
        fansCountTv.setOnClickListener(this);
        patientCountTv.setOnClickListener(this);

        qrcodeIv = (ImageView) rootView.findViewById(R.id.homepage_header_qrcode);
        qrcodeIv.setOnClickListener(this);
        userPhotoIv.setOnClickListener(this);

        // Display options with the default avatar, used only for the user photo in
        // bindPersonalInfo.
        imageOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);

        consultModel = new ConsultModel(context);
        laserMsgModel = new LaserMsgModel(context);
        homePagePartModel = new HomePagePartModel(context);
        userInfoModel = new UserInfoStore(context);
        currentUser = userInfoModel.getUserInfo();

        // Each request object gets its own callback instance; those callbacks make all later
        // updates to the header, grid and list.
        homePagePartRequest = new HomePagePartRequest(context, new HomePagePartCallback());
        laserMsgRequest = new LaserMsgRequest(new LaserMsgCallback(), context);

        registerReceivers();
        // Guarded because rootView is reused across view recreation and already holds the header.
        if (headerView == null) initServiceHeader();
        loadMoreView.setOnLoadListener(this);
        // Setting the page size here lets LoadMoreLayout page in steps that match the request
        // size.
        loadMoreView.setPageSize(pageSize);
        msgAdapter = new MsgAdapter(context, laserMsgs);
        msgListView.setAdapter(msgAdapter);
        loadMoreView.setmOnScrollListener(this);
        msgListView.setOnItemClickListener(this);

        //首次进入检查本地数据库
        List<LaserMsgRespBean> list = laserMsgModel.queryLaserMsgs(pageSize, 0L);
        CMLog.e("MainFragment", "laserMsgResBeanlist size is : " + list.size());
        if (!list.isEmpty()) {
            laserMsgs.clear();
            laserMsgs.addAll(list.get(0).getResultJson().getData().getResLaserMsgVo());
            msgAdapter.notifyDataSetChanged();
        }
        //查询激光消息数据
        requestLaserMsgs(1);
        requestAdvertisements();
    }

    /**
     * Builds the header once: the default service items and their adapter, the banner turning
     * every 3000 ms, and the grid; adding it as a list header lets it scroll with the messages and
     * take position 0.
     */
    private void initServiceHeader() {
        serviceItems = new ArrayList<ServiceItemDetail>();
        refreshView.setOnHeaderRefreshListener(this);
        addDefaultServices();

        serviceAdapter = new ServiceAdapter(context, serviceItems);

        inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.homepage_doctor_header_layout3, null);

        bannerHolderIv = (ImageView) headerView.findViewById(R.id.banner_holder_iv);
        bannerView = (ConvenientBanner) headerView.findViewById(R.id.cb_index_picture_carousel);
        bannerView.startTurning(3000L);
        serviceGrid = (MyGridView) headerView.findViewById(R.id.homepage_servicelist_gridview);
        serviceGrid.setAdapter(serviceAdapter);

        msgListView.addHeaderView(headerView);
    }

    /**
     * Appends four fixed local shortcuts, each flagged as a local default, in a fixed order; every
     * rebuild calls it first so they always lead the grid.
     */
    private void addDefaultServices() {

        ServiceItemDetail serviceDetail1 = new ServiceItemDetail();
        serviceDetail1.setServiceIcon("drawable://2130838464");
        serviceDetail1.setServiceLocalIcon(R.drawable.v1231_btn_huanzheliuyan);
        serviceDetail1.setServiceName("患者留言");
        serviceDetail1.setLocalDefault(true);

        ServiceItemDetail serviceDetail2 = new ServiceItemDetail();
        serviceDetail2.setServiceIcon("drawable://2130838463");
        serviceDetail2.setServiceLocalIcon(R.drawable.v1231_btn_huanjiao);
        serviceDetail2.setServiceName("患教中心");
        serviceDetail2.setLocalDefault(true);

        ServiceItemDetail serviceDetail3 = new ServiceItemDetail();
        serviceDetail3.setServiceIcon("drawable://2130838461");
        serviceDetail3.setServiceLocalIcon(R.drawable.v1231_btn_diaocha);
        serviceDetail3.setServiceName("调查问卷");
        serviceDetail3.setLocalDefault(true);

        ServiceItemDetail serviceDetail5 = new ServiceItemDetail();
        serviceDetail5.setServiceIcon("drawable://2130838613");
        serviceDetail5.setServiceLocalIcon(R.drawable.v271_ico_dingsuifang);
        serviceDetail5.setServiceName("随访计划");
        serviceDetail5.setLocalDefault(true);


        serviceItems.add(serviceDetail1);
        serviceItems.add(serviceDetail2);
        serviceItems.add(serviceDetail3);
        serviceItems.add(serviceDetail5);
    }

    /**
     * Appends one more local shortcut; only refreshServiceItems calls it, after the server items
     * and only when the profile's medicine flag is nonzero.
     */
    private void addMedicineBoxService() {
        ServiceItemDetail serviceDetail4 = new ServiceItemDetail();
        serviceDetail4.setServiceIcon("drawable://2130838323");
        serviceDetail4.setServiceLocalIcon(R.drawable.s260_ico_yaoxiang);
        serviceDetail4.setServiceName("我的药箱");
        serviceDetail4.setLocalDefault(true);
        serviceItems.add(serviceDetail4);
    }

    /**
     * Reads the user from the local store on each call so a recent change in registration is seen;
     * returns true only for register state 1, and a missing store or user gives false.
     */
    private boolean isUserRegistered() {
        if (userInfoModel != null) {
            currentUser = userInfoModel.getUserInfo();

            if (currentUser != null) {
                //已注册
                if (1 == currentUser.getRegisterState()) {
                    return true;
                }
            }
        }

        return false;
    }

    class HomeRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets the load-more page to 1 before requesting row 1, so LaserMsgCallback takes
            // its page-1 branch and replaces the list instead of appending to it.
            if (AppConstants.ActionConstants.ACTION_REFRESH_LASER_MSG.equals(intent.getAction())) {
                if (loadMoreView != null) {
                    loadMoreView.setCurrentPage(1);
                }
                requestLaserMsgs(1);
            }
        }
    }

    /**
     * 请求激光消息
     *
     * @param rowIndex
     */
    private void requestLaserMsgs(int rowIndex) {
        // rowIndex is a page number: 1 on startup and refresh, or loadMoreView's current page from
        // onLoadMore; the reply arrives in LaserMsgCallback.
        LaserMsgReqBean laserMsgReqBean = new LaserMsgReqBean();
        LaserMsgReqBean.JsonData jsonData = new LaserMsgReqBean.JsonData();
        jsonData.setPageSize(10);
        jsonData.setQueryType(1);
        jsonData.setRowIndex(rowIndex);
        jsonData.setUserCid(CachedSession.getUserCid(context));
        jsonData.setUserType(AppConstants.USER_TYPE);
        laserMsgReqBean.setJsonData(jsonData);
        laserMsgRequest.requestLaserMsgs("MainFragment", laserMsgReqBean);
    }


    /**
     * 获取banner数据
     */
    private void requestAdvertisements() {
        // A new AdRequest with a new AdListCallback is built on each call; the reply fills the
        // banner in AdListCallback.
        HomePageQueryAdvertisementsReqBean reqBean = new HomePageQueryAdvertisementsReqBean(context);
        HomePageQueryAdvertisementsReqBean.JsonData jsonData = new HomePageQueryAdvertisementsReqBean.JsonData();
        jsonData.setAccountCid(CachedSession.getUserCid(context));
        jsonData.setAccountType(1);
        reqBean.setJsonData(jsonData);
        AdRequest request = new AdRequest(new AdListCallback(), context);
        request.requestAdvertisements("MainFragment", reqBean);
    }

    private void loadHomePageData() {
        // Works in two phases: the first cached bean is bound at once, then home-page and location
        // requests go out and their callbacks bind newer data over it.
        List<HomePagePartRespBean> beans = homePagePartModel.queryHomePageParts(pageSize, 0L);
        if (!beans.isEmpty()) {
            HomePagePartRespBean homePagePartRespBean = beans.get(0);
            // A reply without data or without personal info is skipped, so the views keep their
            // current content.
            if (null != homePagePartRespBean && null != homePagePartRespBean.getResultJson().getData()) {
                HomePagePartRespBean.ResultJson.PersonalInfo personalInfo = homePagePartRespBean
                        .getResultJson().getData().getPersonalInfo();
                if (null != personalInfo) {
                    bindPersonalInfo(personalInfo);
                    // A nonzero medicine flag adds the medicine-box shortcut to the grid.
                    refreshServiceItems(homePagePartRespBean.getResultJson().getData().getServiceList(), personalInfo.getHaveMedicine() != 0);
                }
            }
        }
        //请求本地后台服务数据
        HomePagePartReqBean reqBean = new HomePagePartReqBean();
        HomePagePartReqBean.JsonData jsonData = new HomePagePartReqBean.JsonData();
        // Takes the account id from AccountCidProvider, while the message and ad requests take the
        // user id from CachedSession.
        jsonData.setAccountCid(new AccountCidProvider(context).getAccountCid());
        jsonData.setAccountType(AppConstants.USER_TYPE);
        reqBean.setJsonData(jsonData);
        homePagePartRequest.requestHomePagePart(getActivity(), getClass().getSimpleName(), reqBean);

        //请求后台地区数据
        GetLocationReqBean getLocationReqBean = new GetLocationReqBean();
        // The reply is handled by onLocationSuccess, which stores the area.
        homePagePartRequest.requestLocation("MainFragment", getLocationReqBean);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //下拉刷新
        loadMoreView.setCurrentPage(1);
        refreshData();
    }

    /**
     * Rebuilds the grid in order: defaults, then server items, then the optional medicine box,
     * then blank cells to complete the last row of four; a null list takes the fallback branch.
     */
    void refreshServiceItems(List<ServiceItemDetail> serviceList, boolean
            updateMyMedicineBox) {
        if (null != serviceList) {
            serviceItems.clear();
            addDefaultServices();

            int serviceListSize = serviceList.size();
            CMLog.d("MainFragment", "refreashServiceItem listSize= " + serviceListSize);
            ServiceItemDetail serviceItem = null;
            for (int i = 0; i < serviceListSize; i++) {
                serviceItem = serviceList.get(i);
                // Items with code 3 are kept only with enable status 4; items with any other code
                // are always kept.
                if (serviceItem.getServiceItemCode() == 3) {
                    if (serviceItem.getEnableStatus() == 4) {
                        serviceItems.add(serviceItem);
                    }
                } else
                    serviceItems.add(serviceItem);
            }
            if (updateMyMedicineBox) {
                addMedicineBoxService();
            }

            // 补齐空白项，使服务列表每行4个
            int servicesRemainCount = serviceItems.size() % 4;
            ServiceItemDetail serviceDetail = null;
            switch (servicesRemainCount) {
                case 1:
                    for (int i = 0; i < 3; i++) {
                        serviceDetail = new ServiceItemDetail();
                        serviceItems.add(serviceDetail);
                    }
                    break;
                case 2:
                    for (int i = 0; i < 2; i++) {
                        serviceDetail = new ServiceItemDetail();
                        serviceItems.add(serviceDetail);
                    }
                    break;
                case 3:
                    serviceDetail = new ServiceItemDetail();
                    serviceItems.add(serviceDetail);
                    break;
                default:
                    break;
            }
        } else {
            // The null branch is reached from onHomePagePartFailed when nothing is cached. It
            // shows the defaults padded with blank cells to full rows and never the medicine box.
            serviceItems.clear();
            addDefaultServices();
            // With the four defaults, 4 % 4 = 0 and (4 - 0) % 4 = 0, so no blank is added; the
            // outer % 4 keeps a full row from gaining four blanks.
            int blankCount = (4 - serviceItems.size() % 4) % 4;
            for (int i = 0; i < blankCount; i++) {
                ServiceItemDetail serviceDetail = new ServiceItemDetail();
                serviceItems.add(serviceDetail);
            }
        }
        // Runs after both branches so the grid redraws from the rebuilt list.
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the banner on success; onFail and onSysFail do nothing, so the banner and placeholder
     * stay as they were.
     */
    class AdListCallback extends AdListCallbackBase {
        @Override
        public void onAdsSuccess(List<HomePageQueryAdvertisementsBean.ADBean> adBeanList) {
            super.onAdsSuccess(adBeanList);
            // A non-empty list hides the placeholder and gives the banner pages built by
            // BannerHolder plus two indicator drawables; an empty list shows the placeholder
            // instead.
            if (!adBeanList.isEmpty()) {
                bannerHolderIv.setVisibility(View.GONE);
                bannerView.setPages(new CBViewHolderCreator<BannerHolder>() {
                                        @Override
                                        public D1231_MainFragment.BannerHolder createHolder() {
                                            return new D1231_MainFragment.BannerHolder();
                                        }
                                    },
                        adBeanList).setPageIndicator(new int[]{R.drawable.v1231_ico_yema_2,
                        R.drawable.v1231_ico_yema_1});
            } else {
                bannerHolderIv.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFail(String resultMsg) {
        }

        @Override
        public void onSysFail(int httpCode, String sysMsg) {
        }
    }

    /**
     * Placeholder image in the header, found in initServiceHeader and toggled by AdListCallback.
     */
    private ImageView bannerHolderIv;

    /**
     * The banner asks for one holder per page: createView makes a center-cropped ImageView that
     * updateUI then fills through bindBanner.
     */
    class BannerHolder implements CBPageAdapter.Holder<HomePageQueryAdvertisementsBean.ADBean> {
        private ImageView bannerIv;

        @Override
        public void updateUI(Context context, int position, HomePageQueryAdvertisementsBean.ADBean data) {
            bindBanner(context, position, data);
        }

        @Override
        public View createView(Context context) {
            bannerIv = new ImageView(context);
            bannerIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return bannerIv;
        }

        /**
         * Loads the ad image with the banner default drawable; the click listener is set again on
         * every bind so a click always opens the ad now shown.
         */
        public void bindBanner(Context context, int position, final HomePageQueryAdvertisementsBean.ADBean ad) {
            ImageLoader.getInstance().displayImage(ad.getAdImage(), bannerIv, ImageUploadHelper.createDisplayOptions(R.drawable.v1231_banner_moren));
            bannerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Video type 0 opens the ad page URL in NewsDetailActivity flagged as
                    // isFromMore; type 1 opens MuDuVideoWebActivity with URL, title and cover
                    // image; any other value does nothing.
                    int videoType = ad.getVideoType();
                    if (videoType == 0) {
                        Intent intent = new Intent(D1231_MainFragment.this.context,
                                NewsDetailActivity.class);
                        intent.putExtra("isFromMore", true);
                        intent.putExtra("webUrl", ad.getAdPageUrl());
                        D1231_MainFragment.this.context.startActivity(intent);
                    } else if (1 == videoType) {
                        Intent intent = new Intent(D1231_MainFragment.this.context,
                                MuDuVideoWebActivity.class);
                        intent.putExtra("INTENT_MUDU_URL", ad.getAdPageUrl());
                        intent.putExtra("INTENT_MUDU_VIDEO_NAME", ad.getAdTitle());
                        intent.putExtra("INTENT_MUDU_VIDEO_COVER_IMAGE", ad.getAdImage());

                        D1231_MainFragment.this.context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Binds the profile header; state 1 shows the certified icon, while 2 and every other value
     * show the pending or uncertified icon and make it clickable, which onClick turns into opening
     * OfficeRegistActivity.
     */
    void bindPersonalInfo(HomePagePartRespBean.ResultJson.PersonalInfo personalInfo) {
        ImageLoader.getInstance().displayImage(personalInfo.getPhoto(), userPhotoIv, imageOptions);
        int registerState = personalInfo.getRegisterState();
        if (1 == registerState) {//已认证
            registerStateIv.setImageResource(R.drawable.v1231_ico_yirenzheng);
        } else if (2 == registerState) {//认证中
            registerStateIv.setImageResource(R.drawable.v1231_ico_renzhengzhong);
            registerStateIv.setOnClickListener(this);
        } else {//未认证
            registerStateIv.setImageResource(R.drawable.v1231_btn_weirenzheng);
            registerStateIv.setOnClickListener(this);
        }
        userNameTv.setText(personalInfo.getUserName());
        doctorKindTv.setText(personalInfo.getLevel());
        // The fans count gets a leading "+", and the patient count becomes text by string
        // concatenation.
        fansCountTv.setText("+" + personalInfo.getServicePatNum());
        patientCountTv.setText(personalInfo.getPatientNum() + "");

        // Kept for onClick, which passes both codes to MyQrCodeActivity.
        qrcode = personalInfo.getQrcode();
        webchatQrcode = personalInfo.getWebchatQrcode();
    }


    class HomePagePartCallback extends HomePagePartCallbackBase {

        @Override
        public void onHomePagePartSuccess(HomePagePartRespBean homePagePartRespBean) {
            // Stops the spinner, binds the reply, then saves it on a background thread so the
            // write does not block the main thread; loadHomePageData reads this copy next time.
            refreshView.onHeaderRefComplete();

            HomePagePartRespBean.ResultJson.JsonData jsonData = homePagePartRespBean.getResultJson().getData();
            if (null != jsonData) {
                HomePagePartRespBean.ResultJson.PersonalInfo personalInfo = jsonData.getPersonalInfo();
                if (null != personalInfo) {
                    bindPersonalInfo(personalInfo);
                    refreshServiceItems(jsonData.getServiceList(), personalInfo.getHaveMedicine() != 0);
                }
            }
            new AsyncTask<HomePagePartRespBean, Integer, Void>() {
                @Override
                protected Void doInBackground(HomePagePartRespBean... params) {
                    homePagePartModel.saveHomePagePart(params[0], pageSize);
                    return null;
                }
            }.execute(homePagePartRespBean);
            super.onHomePagePartSuccess(homePagePartRespBean);
        }

        @Override
        public void onFreeConsultListSuccess(HomepageFreeConsultListResBean homepageFreeConsultListResBean) {
            super.onFreeConsultListSuccess(homepageFreeConsultListResBean);
        }

        @Override
        public void onHomePagePartFailed(HomePagePartRespBean homePagePartRespBean) {
            // If a cached copy exists, the views keep what loadHomePageData bound from it; only
            // when nothing is cached does the grid fall back to the defaults through the null
            // branch.
            super.onHomePagePartFailed(homePagePartRespBean);
            List<HomePagePartRespBean> lists = homePagePartModel.queryHomePageParts(pageSize, 0L);
            if (null == lists || lists.isEmpty()) {
                refreshServiceItems(null, false);
            }
            refreshView.onHeaderRefComplete();
        }

        @Override
        public void onRequestComplete() {
            // Clears the load-more flag and stops the pull spinner.
            super.onRequestComplete();
            loadMoreView.setLoading(false);
            refreshView.onHeaderRefComplete();
        }

        @Override
        public void onFail(String resultMsg) {
            // Only the load-more flag is cleared here.
            loadMoreView.setLoading(false);

        }

        @Override
        public void onSysFail(int httpCode, String sysMsg) {
            loadMoreView.setLoading(false);
        }

        //获取地区
        @Override
        public void onLocationSuccess(GetLocationResBean getLocationResBean) {
            // Stores the returned area code and name through AccountCidProvider.
            new AccountCidProvider(context).saveArea(getLocationResBean.getResultJson().getData().getAreaCode(),
                    getLocationResBean.getResultJson().getData().getAreaName());
        }
    }


    class LaserMsgCallback extends LaserMsgCallbackBase {

        @Override
        public void onLaserMsgSuccess(LaserMsgRespBean laserMsgRespBean) {
            super.onLaserMsgSuccess(laserMsgRespBean);
            //刷新数据显示
            if (loadMoreView.getCurrentPage() == 1) {
                laserMsgs.clear();
                new AsyncTask<LaserMsgRespBean, Integer, Void>() {
                    @Override
                    protected Void doInBackground(LaserMsgRespBean... params) {
                        laserMsgModel.saveLaserMsgs(params[0], pageSize);
                        return null;
                    }
                }.execute(laserMsgRespBean);
            }
            // Gives LoadMoreLayout the number of rows that came back so it can update its paging
            // state.
            loadMoreView.loadMoreComplete(laserMsgRespBean.getResultJson().getData().getResLaserMsgVo().size());
            laserMsgs.addAll(laserMsgRespBean.getResultJson().getData().getResLaserMsgVo());
            msgAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String resultMsg) {
            //请求失败
            loadMoreView.setLoading(false);
        }

        @Override
        public void onSysFail(int httpCode, String sysMsg) {
            //系统原因失败
            loadMoreView.setLoading(false);
        }
    }

    private void registerReceivers() {
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the root once and reuses it on later calls; injection runs on every call so the
        // annotated fields point at the current views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.homepage_doctor_main_layout3, null);
        }
        ViewUtils.inject(this, rootView);
        context = getActivity();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Report layout and patient count switch the host's menu to the workbench, which needs the
        // host to be a HomeFragmentActivity; the fans count and today-patient layout open
        // PatientCheckListActivity.
        switch (v.getId()) {
            case R.id.hompage_userPhotoImg:
                startActivity(new Intent(context, PersonInfoActivity.class));
                break;
            case R.id.homepage_header_qrcode:
                // Registered users get their QR screen with both codes; anyone else is sent to
                // registration.
                if (isUserRegistered()) {
                    Intent intent = new Intent(context, MyQrCodeActivity.class);
                    intent.putExtra("qrcode", qrcode);
                    intent.putExtra("webchatQrcode", webchatQrcode);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, OfficeRegistActivity.class));
                }
                break;
            case R.id.homepage_registerState_iv:
                startActivity(new Intent(context, OfficeRegistActivity.class));
                break;
            case R.id.homepage_fanscount_tv:
                startActivity(new Intent(context, PatientCheckListActivity.class));
                break;
            case R.id.homepage_report_layout:
                ((HomeFragmentActivity) getActivity()).switchMenu(context.getResources().getString(R.string
                        .home_menu_workbench_string));
                break;
            case R.id.homepage_patient_count_tv:
                ((HomeFragmentActivity) getActivity()).switchMenu(context.getResources().getString(R.string
                        .home_menu_workbench_string));
                break;
            case R.id.homepage_today_patient_count_layout:
                startActivity(new Intent(context, PatientCheckListActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile and grid on every resume, so changes made on the profile or
        // registration screens show up on return.
        loadHomePageData();
    }

    @Override
    public void onDestroy() {
        // Unregisters both receivers registered in onViewCreated.
        if (broadcastReceiver != null)
            context.unregisterReceiver(broadcastReceiver);
        if (refreshReceiver != null) {
            context.unregisterReceiver(refreshReceiver);
        }

        super.onDestroy();
    }

    public void refreshData() {
        // Full reload: resets paging, then requests home data, message page 1 and the ads again.
        loadMoreView.setCurrentPage(1);
        loadHomePageData();
        requestLaserMsgs(1);
        //刷新广告栏
        requestAdvertisements();
    }

    @Override
    public void onLoadMore(int currentPage) {
        //上拉加载更多一般都进行网络请求拿到后台数据
        requestLaserMsgs(currentPage);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            View childFirst = msgListView.getChildAt(0);
            if (childFirst != null) {
                int offset = -childFirst.getTop();
                headerScrollRange = childFirst.getHeight() - serviceGrid.getMeasuredHeight();
                if (offset <= headerScrollRange && offset >= 0) {
                    float alpha = offset / (float) headerScrollRange;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 设置激光消息状态是否已读
     *
     * @param laserMsgCid
     */
    private void markLaserMsgRead(String laserMsgCid) {
        // Sends the read flag for one message with message type 2 and the current user's id and
        // type through laserMsgRequest.
        SetLaserMsgHasReadReqBean setLaserMsgHasReadReqBean = new SetLaserMsgHasReadReqBean();
        SetLaserMsgHasReadReqBean.JsonData jsonData = new SetLaserMsgHasReadReqBean.JsonData();
        jsonData.setCid(laserMsgCid);
        jsonData.setMsgType(2);
        jsonData.setUserCid(CachedSession.getUserCid(context));
        jsonData.setUserType(AppConstants.USER_TYPE);
        setLaserMsgHasReadReqBean.setJsonData(jsonData);
        laserMsgRequest.setLaserMsgHasRead("MainFragment", setLaserMsgHasReadReqBean);
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 位置0是列表头部
        if (position < 1) {
            return;
        }

        MessageHelper.handleLaserMsgClick(context, laserMsgs.get(position - 1),
                MessageHelper.MessageSource.FROM_HOME_PAGE_FRAGMENT, msgActionListener, view);
    }
}
