/*
 * Runs a doctor's home screen with a profile header, a grid of services and a paged list of free
 * consultations. onViewCreated builds the cache DAOs, adapters and header. It shows the first
 * cached consult page at once, then requests page 1 after a short delay. onResume does the same
 * for the profile header: it draws the cached copy, then asks the server. ConsultCallback takes
 * each server reply, updates the shared services and consults lists, notifies their adapters, and
 * writes first-page and header replies back to the cache on a background task. Scrolling the
 * header fades the title bar in from transparent to opaque.
 */
package com.melnovik.cimd.ui.homepage;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.homepage.activitys.MyAnswerActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientCheckListActivity;
import com.melnovik.cimd.ui.homepage.activitys.PatientFreeConsultDetailsActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.HomePageCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.HomePageRequest;
import com.melnovik.cimd.ui.homepage.adapters.FreeConsultAdapter;
import com.melnovik.cimd.ui.homepage.adapters.ServiceListAdapter;
import com.melnovik.cimd.ui.homepage.beans.request.HomePagePartReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.HomepageFreeConsultListReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.homepage.storage.FreeConsultCacheDao;
import com.melnovik.cimd.ui.homepage.storage.HomePagePartCacheDao;
import com.melnovik.cimd.ui.message.activitys.MessageActivity;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.ui.message.icon.MessageIcons;
import com.melnovik.cimd.ui.personalcenter.activitys.MyQrCodeActivity;
import com.melnovik.cimd.ui.personalcenter.activitys.OfficeRegistActivity;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.viewutils.ExpandableLayout;
import com.melnovik.cimd.utils.viewutils.HomepageListView;
import com.melnovik.cimd.utils.viewutils.MyGridView;
import com.melnovik.common.util.view.loadmore.LoadMoreLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler and as the load-more, scroll and scroll-intercept listener for the
 * consult list.
 */
@SuppressLint("ClickableViewAccessibility")
public class MainFragment extends BaseFragment implements View.OnClickListener, HomepageListView.ScrollInterceptListener,
		LoadMoreLayout.OnLoadListener, LoadMoreLayout.OnScrollListener {

	// 跳转医生注册申请
	private TextView gotoRegisterTv;
	private TextView myAnswerTv;
	// 动态注册消息
	BroadcastReceiver receiver;
	// 标题栏
	@ViewInject(R.id.back)
    LinearLayout backLayout;
	@ViewInject(R.id.title)
    TextView titleTv;
	// 头部视图
	View headerView;
	// 头部加载
	LayoutInflater headerInflater;
	// 消息图标
	@ViewInject(R.id.msg_iv)
    ImageView msgIv;
	@ViewInject(R.id.root_layout)
    RelativeLayout rootLayout;

	// 滑动高度
	private int scrollHeight;
	// 服务信息
	ServiceListAdapter serviceListAdapter;
	// 默认显示的服务
	List<HomePagePartRespBean.ResultJson.ServiceList> services;

	// 个人信息
	private UserInfo userInfo;
	/**
	 * Used by isCertified to reread the stored user on every check.
	 */
	UserInfoDao userInfoDao;
	/**
	 * Last scholarship text shown in the header; set in showPersonalInfo.
	 */
	String scholarship;
	// 动态加载
	private View rootView;

	/**
	 * Host activity, set in onCreateView; every DAO, request and intent here needs it, so it is
	 * null until that runs.
	 */
	private Context context;
	// 网络请求
	private HomePageRequest homePageRequest;

	private DisplayImageOptions avatarOptions;

	// 加载更多
	@ViewInject(R.id.loadMoreLayout)
    private LoadMoreLayout loadMoreLayout;
	// 自定义listview
	@ViewInject(R.id.patientConsultListView)
    private HomepageListView consultListView;
	// 请求结果数据
	private List<HomepageFreeConsultListResBean.Consults> consults = new ArrayList<HomepageFreeConsultListResBean.Consults>();
	/**
	 * One value drives the request page size, the load-more page size and the cache query limit.
	 */
	private int pageSize = 10;
	// 自定义adapter
	private FreeConsultAdapter consultAdapter;
	// 可展开的布局
	private ExpandableLayout expandableLayout;

	private RelativeLayout reportLayout;

	// 显示成就
	private ImageView showScholarshipIv;

	private ImageView registerStateIv;
	// 成就内容
	private TextView scholarshipContentTv;

	private ImageView noScholarshipIv;
	// 用户头像
	private ImageView userPhotoImg;
	// 用户名
	private TextView userNameTv;
	// 医生等级
	private TextView doctorKindNameTv;
	// 用户二维码
	private ImageView qrCodeIv;

	private TextView fansCountTv;

	private TextView reportCountTv;
	/**
	 * Service grid inside the header; its measured height also sets where the title-bar fade ends
	 * in onScroll.
	 */
	private MyGridView serviceGridView;
	// 缓存到本地数据库
	FreeConsultCacheDao freeConsultCacheDao;
	/**
	 * Holds server header replies; loadHomePage and showHomePartUpdate read only the first cached
	 * entry.
	 */
	HomePagePartCacheDao homePagePartCacheDao;

	/**
	 * 首页请求回调
	 */
	class ConsultCallback extends HomePageCallback {

		/**
		 * Draws the header only when the reply has data and personal info, and the service grid
		 * changes only together with the personal info. The whole reply is cached whether or not
		 * it was drawn.
		 */
		@Override
		public void showHomePart(HomePagePartRespBean respBean) {
			HomePagePartRespBean.ResultJson.JsonData jsonData = respBean.getResultJson().getData();

			if (jsonData != null) {

				HomePagePartRespBean.ResultJson.PersonalInfo personalInfo = jsonData.getPersonalInfo();
				if (personalInfo != null) {
					showPersonalInfo(personalInfo);
					showServiceList(jsonData.getServiceList());
				}
			}
			
			// 缓存
			 new AsyncTask<HomePagePartRespBean, Void, Void>() {
                @Override
                protected Void doInBackground(HomePagePartRespBean... params) {
                    // Runs off the main thread so the database write does not block the UI; the
                    // reply is passed in as params[0].
                    homePagePartCacheDao.insert(params[0]);
                    return null;
                }
            }.execute(respBean);
			super.showHomePart(respBean);

		}

		@Override
		public void showFreeConsultList(final HomepageFreeConsultListResBean consultListResBean) {
			super.showFreeConsultList(consultListResBean);
			
            // Page 1 replaces the list and refreshes the cache, while later pages append. For
            // example, page 1 with 10 items leaves 10 rows, then page 2 with 4 items leaves 14.
            if (loadMoreLayout.getCurrentPage() == 1) {
                consults.clear();
                new AsyncTask<HomepageFreeConsultListResBean, Void, Void>() {
                    @Override
                    protected Void doInBackground(HomepageFreeConsultListResBean... params) {
                        freeConsultCacheDao.insert(consultListResBean);
                        return null;
                    }
                }.execute(consultListResBean);
            }
            // Receives the size of this page only, not the running total, and is called before the
            // items are appended.
            loadMoreLayout.loadMoreComplete(consultListResBean.getResultJson().getData().getConsultList().size());
            consults.addAll(consultListResBean.getResultJson().getData().getConsultList());
			
			
			consultAdapter.notifyDataSetChanged();
		}

		@Override
		public void showHomePartUpdate(HomePagePartRespBean respBean) {
			super.showHomePartUpdate(respBean);
			 // Falls back to the four default services plus two blanks when nothing has been
			 // cached yet.
			 List<HomePagePartRespBean> list = homePagePartCacheDao.queryPage(pageSize, 0);
			 if (list == null || list.isEmpty()) {
                 showServiceList(null);
             }
		}

		@Override
		public void showEmpty() {
			super.showEmpty();
			// Resets the load-more loading state so the list does not stay in the loading state
			// after an empty reply.
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void showFreeConsultDetail(HomepageFreeConsultListResBean.Consults consult) {
			super.showFreeConsultDetail(consult);
			// Opens the consult only for a certified doctor; anyone else is sent to the
			// registration screen instead.
			if (isCertified()) {
				Intent intent = new Intent(context, PatientFreeConsultDetailsActivity.class);
				intent.putExtra("consultBean", consult);
				context.startActivity(intent);

			} else {
				Intent intent = new Intent(context, OfficeRegistActivity.class);
				startActivity(intent);
			}
		}

		@Override
		public void onFail(String errorStr) {
			// On failure only the loading state is reset; rows already shown stay as they were.
			loadMoreLayout.setLoading(false);
		}

		@Override
		public void onSysFail(int exCode, String errorMsg) {
			loadMoreLayout.setLoading(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       	// The root view is kept in a field and inflated only once, so a recreated view reuses it,
       	// but injection runs again each time to rebind the fields.
       	if (rootView == null) {
			rootView = inflater.inflate(R.layout.homepage_doctor_main_layout2, null);
		}
		ViewUtils.inject(this, rootView);

		// Must be set here because onViewCreated and everything after it use context.
		context = getActivity();
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Placeholder avatar used while the photo loads or if it fails.
		avatarOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);
		// 图文缓存摸块
		freeConsultCacheDao = new FreeConsultCacheDao(context);
		homePagePartCacheDao = new HomePagePartCacheDao(context);

		userInfoDao = new UserInfoDao(context);
		userInfo = userInfoDao.getUserInfo();

		homePageRequest = new HomePageRequest(context, new ConsultCallback());
		// The order matters: services and its defaults must exist before the adapter is built, and
		// the adapter before initHeaderView attaches it to the grid.
		services = new ArrayList<HomePagePartRespBean.ResultJson.ServiceList>();
		addDefaultServices();
		serviceListAdapter = new ServiceListAdapter(context, services);
		registerMessageReceiver();
		init();
		msgIv.setImageDrawable(MessageIcons.getUnreadIcon(context, new MessageDao(context)));
		rootLayout.setBackgroundResource(R.color.transparent);// 把顶部的颜色设为透明
		titleTv.setTextColor(context.getResources().getColor(R.color.transparent));
        titleTv.setText("首页");
		backLayout.setVisibility(View.GONE);
		msgIv.setVisibility(View.VISIBLE);
		msgIv.setOnClickListener(this);
		// initHeaderView needs this inflater, so it must be set first.
		headerInflater = LayoutInflater.from(context);
		// headerView is a field that outlives the view, so any earlier header is removed before a
		// new one is added.
		if (headerView != null) {
			consultListView.removeHeaderView(headerView);
		}
		initHeaderView();
		consultListView.addHeaderView(headerView);
		loadMoreLayout.setOnLoadListener(this);
		loadMoreLayout.setPageSize(pageSize);
		// A second callback instance is given to the adapter so that row clicks reach
		// showFreeConsultDetail.
		consultAdapter = new FreeConsultAdapter(context, consults, new ConsultCallback());
		consultListView.setAdapter(consultAdapter);
		loadMoreLayout.setmOnScrollListener(this);
		consultListView.setmOnScrollListener(this);
		 // Shows the first cached page right away; only entry 0 of the query is used.
		 List<HomepageFreeConsultListResBean> list = freeConsultCacheDao.queryPage(pageSize, 0);
        if (!list.isEmpty()) {
            consults.clear();
            consults.addAll(list.get(0).getResultJson().getData().getConsultList());
            consultAdapter.notifyDataSetChanged();
        }
		// Then asks the server for page 1, whose reply replaces the cached rows.
		loadFreeConsultList(1);

	}

	// 初始化头部视图
	private void initHeaderView() {
		headerView = headerInflater.inflate(R.layout.homepage_doctor_header_layout, null);
		registerStateIv = (ImageView) headerView.findViewById(R.id.homepage_registerState_iv);
		reportLayout = (RelativeLayout) headerView.findViewById(R.id.homepage_report_layout);
		expandableLayout = (ExpandableLayout) headerView.findViewById(R.id.expandableLayout);
		showScholarshipIv = (ImageView) headerView.findViewById(R.id.homepage_showscholarship_iv);
		scholarshipContentTv = (TextView) headerView.findViewById(R.id.homepage_scholarship_content_tv);
		noScholarshipIv = (ImageView) headerView.findViewById(R.id.homepage_no_scholarshi_iv);
		userPhotoImg = (ImageView) headerView.findViewById(R.id.hompage_userPhotoImg);
		userNameTv = (TextView) headerView.findViewById(R.id.homepage_userName);
		doctorKindNameTv = (TextView) headerView.findViewById(R.id.homepage_doctor_kindname);
		fansCountTv = (TextView) headerView.findViewById(R.id.homepage_fanscount_tv);
		reportCountTv = (TextView) headerView.findViewById(R.id.homepage_report_count_tv);
		qrCodeIv = (ImageView) headerView.findViewById(R.id.homepage_header_qrcode);
		serviceGridView = (MyGridView) headerView.findViewById(R.id.homepage_servicelist_gridview);
		gotoRegisterTv = (TextView) headerView.findViewById(R.id.homepage_goto_register_tv);
		myAnswerTv = (TextView) headerView.findViewById(R.id.homepage_my_answer_tv);

		gotoRegisterTv.setOnClickListener(this);
		serviceGridView.setAdapter(serviceListAdapter);
		showScholarshipIv.setOnClickListener(this);
		qrCodeIv.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		myAnswerTv.setOnClickListener(this);

	}

	/**
	 * 加载免费咨询列表
	 */
	void loadFreeConsultList(int pageNum) {
		// Copied into a final local so the delayed Runnable can read it.
		final int pageNum_a = pageNum;
		// The Handler is bound to the calling thread's looper, which is the main thread for
		// lifecycle and load-more calls; the request goes out 200 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				HomepageFreeConsultListReqBean reqBean = new HomepageFreeConsultListReqBean();

				HomepageFreeConsultListReqBean.JsonData jsonData = new HomepageFreeConsultListReqBean.JsonData();
				jsonData.setLoginUserCid(CachedSession.getUserCid(context));
				jsonData.setLoginUserType(AppConstants.USER_TYPE);
				jsonData.setPageNum(pageNum_a);
				jsonData.setPageSize(pageSize);
				jsonData.setConsultListType(1);
				reqBean.setJsonData(jsonData);
				homePageRequest.loadFreeConsultList("MainFragment", reqBean);
			}
		}, 200);

	}

	/**
	 * 加载缓存数据
	 */
	private void loadHomePage() {

		// Draws the cached header first so the screen is filled before the network reply arrives.
		List<HomePagePartRespBean> list = homePagePartCacheDao.queryPage(pageSize, 0);
		if (!list.isEmpty()) {
			HomePagePartRespBean consultListResBean = list.get(0);
			if (consultListResBean != null && consultListResBean.getResultJson().getData() != null) {
				HomePagePartRespBean.ResultJson.PersonalInfo personalInfo = consultListResBean.getResultJson().getData().getPersonalInfo();
				if (personalInfo != null) {
					showPersonalInfo(personalInfo);
					showServiceList(consultListResBean.getResultJson().getData().getServiceList());
				}
			}
		}
		
		
		HomePagePartReqBean homePageReqBean = new HomePagePartReqBean();
		HomePagePartReqBean.JsonData jsonData = new HomePagePartReqBean.JsonData();
		// The account id comes from UserPrefs here, while the consult list request reads it from
		// CachedSession.
		jsonData.setAccountCid(new UserPrefs(context).getCid());
		jsonData.setAccountType(AppConstants.USER_TYPE);
		homePageReqBean.setJsonData(jsonData);
		homePageRequest.loadHomePage(getActivity(), getClass().getSimpleName(), homePageReqBean);

	}

	/**
	 * 服务项目
	 */
	void showServiceList(List<HomePagePartRespBean.ResultJson.ServiceList> list) {

		// Server services go after the first three defaults, and the list is padded with blank
		// entries to a multiple of three so the grid rows fill. Example: 4 from the server give 8,
		// and 8 % 3 = 2 adds one blank for 9. A null list gives 4 defaults plus 2 blanks, which is
		// 6.
		if (list != null) {
			services.clear();
			addDefaultServices();
			// The index 3 insert needs at least three entries, which addDefaultServices supplies,
			// and it pushes the fourth default to the end.
			services.addAll(3, list);
			switch (services.size() % 3) {
			case 1:
				for (int i = 0; i < 2; i++) {
					HomePagePartRespBean.ResultJson.ServiceList serviceList = new HomePagePartRespBean.ResultJson.ServiceList();
					services.add(serviceList);
				}
				break;
			case 2:
				HomePagePartRespBean.ResultJson.ServiceList serviceList1 = new HomePagePartRespBean.ResultJson.ServiceList();
				services.add(serviceList1);
				break;

			}
		} else {
			services.clear();
			addDefaultServices();
			for (int i = 0; i < 2; i++) {
				HomePagePartRespBean.ResultJson.ServiceList serviceList = new HomePagePartRespBean.ResultJson.ServiceList();
				services.add(serviceList);
			}
		}
		serviceListAdapter.notifyDataSetChanged();
	}

	/**
	 * 填充个人信息
	 */
	void showPersonalInfo(HomePagePartRespBean.ResultJson.PersonalInfo personalInfo) {

        // Loads the avatar asynchronously with the options built in onViewCreated.
        ImageLoader.getInstance().displayImage(personalInfo.getPhoto(), userPhotoImg, avatarOptions);
		// 是否认证
		int registerState = personalInfo.getRegisterState();
		// States 1 and 2 hide the register link, each with its own badge; any other value shows
		// the link and a third badge.
		if (1 == registerState) {
			registerStateIv.setImageResource(R.drawable.ico_s102_yirenzheng);
			gotoRegisterTv.setVisibility(View.GONE);
		} else if (2 == registerState) {
			registerStateIv.setImageResource(R.drawable.ico_s102_renzhengzhong);
			gotoRegisterTv.setVisibility(View.GONE);
		} else {
			registerStateIv.setImageResource(R.drawable.ico_s102_weirenzheng);
			gotoRegisterTv.setVisibility(View.VISIBLE);
		}

		// 用户获得荣誉成就
		scholarship = personalInfo.getScholarship();
		// Null or empty text hides the scholarship text and shows the placeholder image instead.
		if (!TextUtils.isEmpty(scholarship)) {
			scholarshipContentTv.setText(scholarship);
			scholarshipContentTv.setVisibility(View.VISIBLE);
			noScholarshipIv.setVisibility(View.INVISIBLE);
		} else {
			scholarshipContentTv.setText("");
			scholarshipContentTv.setVisibility(View.GONE);
			noScholarshipIv.setVisibility(View.VISIBLE);
		}

		// 姓名
		userNameTv.setText(personalInfo.getUserName());
		// 级别
		doctorKindNameTv.setText(personalInfo.getLevel());
		// 粉丝数量
		fansCountTv.setText(personalInfo.getServicePatNum() + "");
		// 报道量
		reportCountTv.setText(personalInfo.getCheckInPatNum() + "");

	}

	/**
	 * 动态注册消息
	 */
	private void registerMessageReceiver() {
		// The receiver is created once and reused on later calls.
		if (receiver == null) {
			receiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {

				}
			};
		}
		IntentFilter filter = new IntentFilter();

		context.registerReceiver(receiver, filter);
	}

	private void init() {

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// This enter call is paired with the exit call after the switch, so any new case should
		// stay between the two.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		Intent intent;
		switch (v.getId()) {
		case R.id.msg_iv:
			intent = new Intent(context, MessageActivity.class);
			context.startActivity(intent);
			break;
		case R.id.homepage_showscholarship_iv:
			// The icon is chosen from the state after the toggle.
			expandableLayout.toggle();
			if (expandableLayout.opened) {
				showScholarshipIv.setImageResource(R.drawable.btn_s102_chakanchengjiu);
			} else {
				showScholarshipIv.setImageResource(R.drawable.btn_s102_shouqichengjiu);
			}
			break;
		case R.id.homepage_report_layout:
			intent = new Intent(context, PatientCheckListActivity.class);
			context.startActivity(intent);
			break;
		case R.id.homepage_header_qrcode:
			// The QR code screen needs the same certification as opening a consult.
			if (isCertified()) {
				intent = new Intent(context, MyQrCodeActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(context, OfficeRegistActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.homepage_goto_register_tv:
			intent = new Intent(context, OfficeRegistActivity.class);
			startActivity(intent);
			break;
		case R.id.homepage_my_answer_tv:
			intent = new Intent(context, MyAnswerActivity.class);
			startActivity(intent);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the header from cache and server every time the fragment resumes.
		loadHomePage();
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			// Undoes the registration made in onViewCreated.
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore(int page) {
		// LoadMoreLayout supplies the next page number, and the reply is appended because the page
		// is not 1.
		loadFreeConsultList(page);

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The fade is worked out only while the header, which is list position 0, is the first
		// visible row.
		if (firstVisibleItem == 0) {
			// 滑动距离
			View firstVisibleItemView = consultListView.getChildAt(0);
			if (firstVisibleItemView != null) {
				// Number of pixels of the header that have scrolled above the top of the list.
				int top = -firstVisibleItemView.getTop();
				// The fade finishes once everything above the service grid has scrolled away.
				// Example: a 900 px header with a 300 px grid gives 600, so top 300 gives
				// proportion 0.5 and alpha 127.
				scrollHeight = firstVisibleItemView.getHeight() - serviceGridView.getMeasuredHeight();
				if ((top <= scrollHeight) && (top >= 0)) {
					float proportion = (float) top / scrollHeight;
					rootLayout.setBackgroundColor(Color.argb((int) (proportion * 255), 255, 255, 255));
					titleTv.setTextColor(Color.argb((int) (proportion * 255), 0, 0, 0));
				} else {
					rootLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
					titleTv.setTextColor(Color.argb(255, 0, 0, 0));
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * 默认自带
	 */
	private void addDefaultServices() {
		HomePagePartRespBean.ResultJson.ServiceList service = new HomePagePartRespBean.ResultJson.ServiceList();
		service.setServiceIcon("drawable://2130837622");
		service.setServiceName(getString(R.string.homepage_patient_education_center));
		service.setLocalDefault(true);
		HomePagePartRespBean.ResultJson.ServiceList service1 = new HomePagePartRespBean.ResultJson.ServiceList();
		service1.setServiceIcon("drawable://2130837943");
		service1.setServiceName(getString(R.string.homepage_questionnaire_str));
		service1.setLocalDefault(true);
		HomePagePartRespBean.ResultJson.ServiceList service2 = new HomePagePartRespBean.ResultJson.ServiceList();
		service2.setServiceIcon("drawable://2130837944");
		service2.setServiceName(getString(R.string.homepage_review_tracking));
		service2.setLocalDefault(true);
		HomePagePartRespBean.ResultJson.ServiceList service3 = new HomePagePartRespBean.ResultJson.ServiceList();
		service3.setServiceIcon("drawable://2130837616");
		service3.setServiceName(getString(R.string.homepage_service_change_str));
		service3.setLocalDefault(true);
		services.add(service);
		services.add(service1);
		services.add(service2);
		services.add(service3);

	}

	/**
	 * 是否认证和执业信息
	 * 
	 * @return
	 */
	private boolean isCertified() {

		// Reloads the stored user on each call so that recent changes count. The result is true
		// only when both specialty fields are non-empty and the register state is 1; for example,
		// state 2 with both fields filled gives false.
		if (userInfoDao != null) {
			userInfo = userInfoDao.getUserInfo();
			if (userInfo != null) {
				String specializesSike = userInfo.getSpecializesSike();// 擅长
				String specializesField = userInfo.getSpecializesField();// 从业领域
				int registerState = userInfo.getRegisterState();
				boolean isAutenaw = false;
				if (!TextUtils.isEmpty(specializesSike) && !TextUtils.isEmpty(specializesField) && 1 == registerState) {
					isAutenaw = true;
				}
				return isAutenaw;
			}
		}
		return false;
	}

	@Override
	public void onTouchIntercept() {
		// Passes to the list view whether the expandable layout is closed.
		consultListView.setXX(!expandableLayout.opened);
	}

	@Override
	public void onVerticalScroll(boolean flag) {
			// The flag is ignored, so every call toggles the layout and then picks the icon from
			// the new state.
			expandableLayout.toggle();
			if (expandableLayout.opened) {
				showScholarshipIv.setImageResource(R.drawable.btn_s102_chakanchengjiu);
			} else {
				showScholarshipIv.setImageResource(R.drawable.btn_s102_shouqichengjiu);
			}
	}

	public void refresh() {
		// Resetting the page to 1 makes the next reply clear the list and refresh the cache.
		loadMoreLayout.setCurrentPage(1);
		loadFreeConsultList(1);
		loadHomePage();
	}

	@Override
	public void setDrawable(Drawable unreadIcon) {
		// Receives the unread-message icon from the base class and shows it on the title bar.
		msgIv.setImageDrawable(unreadIcon);
	}
}
