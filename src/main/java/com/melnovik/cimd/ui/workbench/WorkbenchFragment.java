/*
 * Shows the workbench home screen: a header with the doctor's office and hospital, shortcut
 * buttons and a friend-application notice row, placed above a swipe-to-delete list of chat
 * conversations. onCreateView inflates the root once and wires the list through initView and
 * initHeaderViews. onResume and a broadcast receiver then call refreshConversations and
 * refreshApplyNotice. refreshConversations reads the chat SDK's conversations newest first, turns
 * each into a ConversationBean, fills in names from work contacts, deleted-friend records and
 * joined groups, filters them, and copies the result into displayedConversations. The adapter, the
 * swipe delete and item clicks all share that list.
 */
package com.melnovik.cimd.ui.workbench;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimd.ui.chat.activitys.FriendsNoticeActivity;
import com.melnovik.cimd.ui.chat.activitys.GroupChatActivity;
import com.melnovik.cimd.ui.chat.activitys.SingleChatActivity;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.chat.dao.DeletedFriendOrGroupDao;
import com.melnovik.cimd.ui.office.helper.OfficeUtils;
import com.melnovik.cimd.ui.workbench.adapters.ConversationAdapter;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchPatientEduActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchQRCodeScanActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchSurveyActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkContactsActivity;
import com.melnovik.cimd.ui.workbench.dao.ApplyNoticeDao;
import com.melnovik.cimd.ui.workbench.dao.WorkContactsDao;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.ConversationBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenu;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuCreator;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuItem;
import com.melnovik.common.util.view.swipemenulistview.SwipeMenuListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 首页---工作台页面(主消息列表)
 * 
 */
public class WorkbenchFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**获取到主fragment的根布局**/
	private View rootView;
	/**
	 * Reassigned from getActivity on every onCreateView and used for the DAOs, dialogs and
	 * starting activities; the receiver is registered and unregistered on this same context.
	 */
	private Context context;
	
	/*加载更多进度*/
	private View loadingView;
	private ProgressBar moreProgressBar;
	private TextView loadingText;
	
	/*布局控件*/
	private SwipeMenuListView conversationListView;				//消息列表
	/**
	 * Also acts as the once-only guard: while it is null, initView has not run and the list,
	 * adapter and conversation lists do not exist yet.
	 */
	private LinearLayout headerView;				//headerview
	
	private LinearLayout contactsBtn;				//工作联系人
	private LinearLayout addFriendBtn;				//加好友
	private LinearLayout followTempBtn;				//跟进模板
	private LinearLayout surveyBtn;					//问卷
	private LinearLayout massMsgBtn;				//群发消息
	private LinearLayout patientEduBtn;				//患者教育
	private LinearLayout agreementBtn;				//患教协议
	private LinearLayout dataAnalyzeBtn;			//数据分析
	
	/*适配器*/
	private ConversationAdapter conversationAdapter;
	
	/**保存所有的聊天会话记录*/
	private ArrayList<ConversationBean> allConversations;
	
	/**当前显示的聊天会话记录*/
	private ArrayList<ConversationBean> displayedConversations;
	
	/**用户信息*/
	@ViewInject(R.id.hospitalAndofficeName)
	private TextView officeHospitalText;	//科室医院
	@ViewInject(R.id.doctorRegisterImg)
	private ImageView registerIcon;			//认证标识图标
	
	/**好友申请会话*/
	private LinearLayout allLayout;			//布局
	/**
	 * These header-row views are looked up in initHeaderViews and filled only by
	 * refreshApplyNotice.
	 */
	TextView msgTimeView;					//时间
	TextView msgTextView;					//消息内容
	TextView unreadCountView;				//未读数量
	LinearLayout unreadLayout;				//未读LAYOUT
	/**
	 * Starts at 1 and goes up by one each time a scroll reaches the bottom while exactly 10 *
	 * pageIndex conversations are displayed.
	 */
	private int pageIndex = 1;				//页数设置
	
	/*好友通知*/
	ApplyNoticeDao noticeDao= null;
	
	String emptyText = "";
	
	/*对话列表最后显示Item的位置*/
	private  int lastVisibleItem;
	
	boolean loaded = false;
	
	/**
	 * Set only in onActivityCreated; onDestroy unregisters it only when it is non-null.
	 */
	WorkbenchFragment.NoticeReceiver receiver = null;
	
	/**当前会话对应的工作联系人*/
	ArrayList<WorkContacts> workContactsList = new ArrayList<WorkContacts>();
	
	/**
	 * Created in initView just before refreshUserHeader, which reads through it, so that order
	 * must hold.
	 */
	UserInfoDao userInfoDao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across view recreation. Injection runs again on every
		// onCreateView, while initView runs only once.
		if(rootView == null){
	        rootView = inflater.inflate(R.layout.fragment_workbench_main, null);
		}
		ViewUtils.inject(this, rootView);
		context = getActivity();
		noticeDao = new ApplyNoticeDao(context);
		// initView creates the conversation lists and the adapter, so onResume's
		// refreshConversations depends on this having run on the first creation.
		if(headerView == null){
			initView();
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver serves two actions: the friend-notice action refreshes the header row and
		// the chat-message action rebuilds the conversation list.
		receiver = new WorkbenchFragment.NoticeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.melnovik.cimd.broadcast.FRIENDMSGNOTICERECEIVER");
		intentFilter.addAction("com.melnovik.cimd.broadcast.HXMSGNOTICERECEIVER");
		context.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same page name, so the time spent on the
		// screen is counted per visible stretch.
		StatService.onPageEnd(getActivity(),"工作台");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(),"工作台");
		// Both refreshes run on every resume, so unread counts and notices changed on other
		// screens show up on return.
		refreshConversations();
		refreshApplyNotice();
	}
	
	@Override
	public void onDestroy() {
		// The check covers a destroy that happens before onActivityCreated has assigned the
		// receiver.
		if(receiver != null){
			context.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 初始化界面
	 */
	private void initView(){
		// Must come first: it assigns conversationListView, headerView and every button used in
		// the lines below.
		initHeaderViews();
		displayedConversations = new ArrayList<ConversationBean>();
		allConversations = new ArrayList<ConversationBean>();
		// The adapter gets displayedConversations. Later updates change that list in place and
		// then call notifyDataSetChanged, rather than swapping in a new list.
		conversationAdapter = new ConversationAdapter(context,displayedConversations);
		// The header is added before setAdapter and takes list position 0, which is why
		// onItemClick subtracts one from the position.
		conversationListView.addHeaderView(headerView);
		conversationListView.setAdapter(conversationAdapter);
		conversationListView.setOnScrollListener(this);
		conversationListView.setOnItemClickListener(this);
		contactsBtn.setOnClickListener(this);
		addFriendBtn.setOnClickListener(this);
		followTempBtn.setOnClickListener(this);
		surveyBtn.setOnClickListener(this);
		massMsgBtn.setOnClickListener(this);
		patientEduBtn.setOnClickListener(this);
		agreementBtn.setOnClickListener(this);
		dataAnalyzeBtn.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		userInfoDao = new UserInfoDao(context);
		// Needs userInfoDao, created on the previous line.
		refreshUserHeader();
	}
	
	/**
	 * 
	 * 获取对话列表
	 * 
	 * @return 按最后一条消息时间排序的会话列表
	 */
	private List<EMConversation> getConversationList() {
		// 获取所有会话
		Map<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		// Each conversation is paired with its last message time, read once, so the sort keys
		// cannot change while sorting.
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// 过滤掉messages size为0的conversation，并记录最后一条消息的时间用于排序
		synchronized (conversations) {
			// The map's own monitor is held while the entries are copied out, so other code that
			// synchronizes on the same map cannot change it mid-iteration.
			for (EMConversation conversation : conversations.values()) {
				// Conversations with no messages are skipped, because the pair needs the last
				// message's time.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A failure while sorting is only printed, and the list is then returned in whatever order
		// it had reached.
		try {
			sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unwraps the pairs, keeping the sorted order.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}
	
	
	
	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Equality uses longValue because == on two Long objects would compare references.
				// The greater-than branch unboxes. With con1 at time 1000 and con2 at 2000 the
				// result is 1, so con1 goes after con2 and the newest conversation comes first.
				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}
	
	/**
	 * 刷新对话列表
	 */
	public void refreshConversations(){
		
		// The list is rebuilt from scratch on each call, so name lookups and filtering always
		// start from the SDK's current conversations.
		allConversations.clear();
		ArrayList<EMConversation> EMconversations = new ArrayList<EMConversation>();
		EMconversations.addAll(getConversationList());

		for (int i = 0; i < EMconversations.size(); i++) {
			EMConversation conversation = EMconversations.get(i);

			// 判断是否有消息
			if (conversation.getAllMessages().isEmpty()) {
				continue;
			}
			ConversationBean conversationBean = new ConversationBean();
			// The last message becomes a readable summary through the EaseUI helper, for the list
			// row.
			conversationBean.setLastMessage(EaseCommonUtils.getMessageDigest(
							conversation.getLastMessage(), getActivity()));
			
			// At first the name holds the conversation's IM id, a user name or a group id. The
			// passes below use it as the key for contact, deleted-record and group lookups.
			conversationBean.setName(conversation.getUserName());
			// 用户名和未读数量
			conversationBean.setUnReadMsgCount(conversation
					.getUnreadMsgCount());
			// 最新会话时间
			conversationBean.setLastTime(DateFormatUtils
					.getHXMsgTime(conversation.getLastMessage()
							.getMsgTime()));
			// 是否为群组对话
			conversationBean.setGroup(conversation.isGroup());
			// At this point the bean has no display name, and the passes below try to supply one.
			allConversations.add(conversationBean);
		}
		
		// Holds only the matched contacts, in conversation order, so its indices do not line up
		// with allConversations.
		workContactsList.clear();
		WorkContactsDao contactDao = new WorkContactsDao(getActivity());
		for(int i=0; i<allConversations.size();i++ ){
			
			ConversationBean conversationBean = allConversations.get(i);
			WorkContacts workContacts = contactDao.findByImUserName(conversationBean.getName().toString());
			
			if(workContacts != null){
				workContactsList.add(workContacts);
				// A matched work contact supplies the display name, avatar, account type and cid,
				// and the name is reset to the contact's IM user name.
				conversationBean.setUserName(workContacts.getUserName());
				conversationBean.setHeadImageUrl(workContacts.getPhoto());
				conversationBean.setName(workContacts.getImuserName());
				conversationBean.setAccountType(workContacts.getAccountType());
				conversationBean.setUserCid(workContacts.getCid());
			}else{
				// Single chats with no work contact fall back to the locally stored deleted-friend
				// records, using the first match.
				if(!conversationBean.isGroup()){
					DeletedFriendOrGroupDao deletedDao = new DeletedFriendOrGroupDao(context);
					List<DeletedFriendOrGroup> deletedList = deletedDao.queryByHxId(conversationBean.getName().toString());
					if(deletedList != null && !deletedList.isEmpty()){
						conversationBean.setUserName(deletedList.get(0).getName());
						conversationBean.setHeadImageUrl(deletedList.get(0).getAvatarUrl());
						conversationBean.setName(deletedList.get(0).getHxID());
						conversationBean.setAccountType(deletedList.get(0).getAccountType());
					}
					// A single chat still lacking a display name is dropped. The i-- makes the
					// loop look again at index i, where the next element has just moved. For
					// example, after removing index 2 the old index 3 is checked next as index 2.
					if(StringUtil.isEmpty(conversationBean.getUserName())){
						allConversations.remove(i);
						i--;
					}
				}
			}
		}
		// Copies the groups the SDK reports as joined, used below to name group conversations.
		List<EMGroup> allEmGroups = new ArrayList<EMGroup>();
		allEmGroups.addAll(EMGroupManager.getInstance().getAllGroups());
		DeletedFriendOrGroupDao deletedGroupDao = new DeletedFriendOrGroupDao(getActivity());
		List<DeletedFriendOrGroup> deletedGroup = deletedGroupDao.queryAll();
		for(int i = 0;i<allConversations.size();i++){
			// A group conversation takes its display name first from a matching deleted-group
			// record. A live group whose id equals the conversation name then overrides it and
			// also sets groupId, and the first such match stops the search.
			if(allConversations.get(i).isGroup()){
				for(int j = 0;j<deletedGroup.size();j++){
					if(deletedGroup.get(j).getHxID().equals(allConversations.get(i).getGroupId())){
						allConversations.get(i).setUserName(deletedGroup.get(j).getName());
					}
				}
				
				for(int j =0;j<allEmGroups.size();j++){
					if(allConversations.get(i).getName().equals(allEmGroups.get(j).getGroupId())){
						allConversations.get(i).setUserName(allEmGroups.get(j).getGroupName());
						allConversations.get(i).setGroupId(allEmGroups.get(j).getGroupId());
						break;
					}
				}
			}
		}
		// Second pass over the deleted records, keyed on the conversation's IM name. It sets the
		// stored name and id, and removes the conversation when the record says the user left on
		// their own.
		for(int i=0;i<deletedGroup.size();i++){
			if(deletedGroup != null){
				for(int j = 0;j<allConversations.size();j++){
					if(allConversations.get(j).isGroup()){
						if(deletedGroup.get(i).getHxID().equals(allConversations.get(j).getName())){
							allConversations.get(j).setUserName(deletedGroup.get(i).getName());
							allConversations.get(j).setGroupId(deletedGroup.get(i).getHxID());
							if(deletedGroup.get(i).isOwnExit()){
								allConversations.remove(j);
							}
						}
					}
				}
			}
		}
		// Last filter: an entry is dropped when any of three OfficeUtils checks returns true. They
		// test the IM name, the display name, and the display name against the IM name. The i--
		// revisits the shifted index, as above.
		for(int i=0; i<allConversations.size(); i++){
			if(OfficeUtils.isClinicGroup(allConversations.get(i).getName().toString(), context) || 
					OfficeUtils.isEmptyOrMatchesUser(allConversations.get(i).getUserName(), context) || 
					OfficeUtils.isEqualString(allConversations.get(i).getUserName(), allConversations.get(i).getName().toString())){
				allConversations.remove(i);
				i--;
			}
		}
		
		// Copies in place so the adapter, which holds this list, sees the new contents after
		// notifyDataSetChanged.
		displayedConversations.clear();
		displayedConversations.addAll(allConversations);
		conversationAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 刷新好友申请信息通知
	 */
	public void refreshApplyNotice(){
		// A fresh DAO per call. All four queries below are keyed by the cached current user's cid.
		noticeDao = new ApplyNoticeDao(context);
		// 显示未读总数,未处理的第一条信息,最新的数据
		long unreadCount = noticeDao.countUnread(CachedSession.getUserCid(context));
		ApplyNotice firstUnprocessed = noticeDao.getFirstUnprocessed(CachedSession.getUserCid(context));
		ApplyNotice latestUnread = noticeDao.getLatestUnread(CachedSession.getUserCid(context));
		ApplyNotice latest = noticeDao.getLatest(CachedSession.getUserCid(context));
		// INVISIBLE rather than GONE keeps the badge's space in the row when there are no unread
		// notices.
		if (unreadCount > 0) {
			unreadLayout.setVisibility(View.VISIBLE);
		} else {
			unreadLayout.setVisibility(View.INVISIBLE);
		}
		// Counts above 9 use the alternate background: 12 gets bg_xiaoxitishi, while 5 gets
		// bg_xiaoxitishi_sing.
		if (unreadCount > 9) {
			unreadLayout.setBackgroundResource(R.drawable.bg_xiaoxitishi);
		} else {
			unreadLayout.setBackgroundResource(R.drawable.bg_xiaoxitishi_sing);
		}
		// Priority is the latest unread application, then the first unprocessed one, then the
		// latest notice of any kind. Only the first branch writes the count text.
		if (latestUnread != null) {
			// 有新的好友申请通知
			msgTimeView.setText(TextUtils.isEmpty(latestUnread.getTimestamp()) ? "" : DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(latestUnread.getTimestamp(),"yyyy-MM-dd HH:mm:ss"), "HH:mm"));
			msgTextView.setText(String.format("%s申请添加您为好友", latestUnread.getUserName()));
			// Counts are capped for display: 150 shows as 99+ and 42 shows as 42.
			unreadCountView.setText((unreadCount > 99) ? "99+": String.valueOf(unreadCount));
		} 
		else if (firstUnprocessed != null) {
			// 无新的好友申请通知，显示未处理的好友申请通知
			msgTimeView.setText(TextUtils.isEmpty(firstUnprocessed.getTimestamp()) ? "": DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(firstUnprocessed.getTimestamp(),"yyyy-MM-dd HH:mm:ss"), "HH:mm"));
			msgTextView.setText(String.format("%s申请添加您为好友", firstUnprocessed.getUserName()));
		} else if (latest != null) {
			// 无新的好友申请通知，显示最新的好友状态消息
			msgTimeView.setText(TextUtils.isEmpty(latest.getTimestamp()) ? "": DateFormatUtils.dateToString(DateFormatUtils.getMillisSec(latest.getTimestamp(),"yyyy-MM-dd HH:mm:ss"), "HH:mm"));
			msgTextView.setText(String.format("您与%s已成为好友", latest.getUserName()));
		} else {
			// 无任何好友状态通知
			msgTimeView.setText("");
			msgTextView.setText("");
		}
	}
	
	/**
	 * 初始化Headerview内控件及加载更多进度
	 * <p>说明:初始化Headerview内控件及加载更多进度,设置HeadView布局文件,初始化HeadView中控件</p>
	 */
	private void initHeaderViews(){
		/**初始化HeaderView中控件**/
		conversationListView=(SwipeMenuListView) rootView.findViewById(R.id.workbenchMsgListView);
		// Inflated without a parent. initView later adds it to the list as a header, so every
		// control below is looked up in headerView, not rootView.
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.workbench_main_head_view, null);
		
		/**分页加载资源初始化**/
		loadingView=LayoutInflater.from(context).inflate(R.layout.loading, null);
		// The loading footer and its two views are inflated once here and only shown or hidden
		// later by onScrollStateChanged.
		moreProgressBar=(ProgressBar)loadingView.findViewById(R.id.progressbar_moredata);
		loadingText=(TextView) loadingView.findViewById(R.id.textview_loading);
		
		contactsBtn=(LinearLayout) headerView.findViewById(R.id.workbenContactsBtn);        //工作联系人
        addFriendBtn=(LinearLayout) headerView.findViewById(R.id.workbenAddfriendBtn);      //加好友
        followTempBtn=(LinearLayout) headerView.findViewById(R.id.workbenchFollowTempBtn);  //跟进模板
        surveyBtn=(LinearLayout) headerView.findViewById(R.id.workbenchSurveytableBtn);     //问卷
        massMsgBtn=(LinearLayout) headerView.findViewById(R.id.workbenchMassmsgBtn);        //群发消息
        patientEduBtn=(LinearLayout) headerView.findViewById(R.id.workbenchPaticenterBtn);  //患者教育
        agreementBtn=(LinearLayout) headerView.findViewById(R.id.workbenchAgreementBtn);    //患教协议
        dataAnalyzeBtn=(LinearLayout) headerView.findViewById(R.id.workbenchDataanalyzeBtn);//数据分析
        allLayout=(LinearLayout) headerView.findViewById(R.id.all_layout);                  //好友申请
        msgTimeView=(TextView) headerView.findViewById(R.id.workbenchMsgTime);          //申请时间
        msgTextView=(TextView) headerView.findViewById(R.id.workbenchMsg);              //申请内容详情
        unreadCountView=(TextView) headerView.findViewById(R.id.workbenchMsgNoneRead);  //条数
        unreadLayout=(LinearLayout) headerView.findViewById(R.id.noReaderMsgCountLayout);
        
		/**设置滑动水平菜单控件*/
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row gets exactly one red item, 90dp wide and titled 删除, so the menu index
				// is always 0.
				SwipeMenuItem openItem = new SwipeMenuItem(
						context.getApplicationContext());

				// 设置背景
				openItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x00,
						0x00)));

				/** 设置宽度 */
				openItem.setWidth(DensityUtil.dip2px(context, 90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);

				menu.addMenuItem(openItem);
			}
		};
		/**给listview设置菜单*/
		conversationListView.setMenuCreator(creator);
        conversationListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
             @Override
             public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                     // Index 0 is the only item the creator adds, the delete action.
                     switch (index) {
                     case 0:
                    	 // Deleting a group chat waits for confirmation in a dialog, while a
                    	 // single chat is deleted at once.
                    	 if(displayedConversations.get(position).isGroup()){
                    		 DialogUtils.showTwoButtonDialog(context, new DialogTemplate(context){
 								@Override
 								public String getTitle() {
 									return "提示";
 								}
 								@Override
 								public void onConfirm() {
 									// Deletes the SDK conversation by its IM name and then drops
 									// the row. allConversations still holds the entry, but the
 									// next refresh rebuilds from the SDK.
 									EMChatManager.getInstance().deleteConversation(displayedConversations.get(position).getName().toString());
 									displayedConversations.remove(position);
 									conversationAdapter.notifyDataSetChanged();
 								}
 								@Override
								public String getContent() {
									return "通讯录中没有群聊，确定要删除该群聊记录？";
								}
 								@Override
								public String getConfirmText() {
									return "删除";
								}
    						     });
                    	 }else{
    						/**删除和某个user会话*/
 							EMChatManager.getInstance().deleteConversation(displayedConversations.get(position).getName().toString());
 							displayedConversations.remove(position);
 							conversationAdapter.notifyDataSetChanged();
                    	 }
                    	 break;
                     }
            		 return false;
             }
        });
	}
	
	/**
	 * 刷新用户头部信息
	 */
	private void refreshUserHeader(){
		// With no stored user info for the current cid, the header views keep whatever they showed
		// before.
		UserInfo userInfo = userInfoDao.findUserInfoByCid(CachedSession.getUserCid(context));
		if(userInfo != null){
			// A state of 1 shows the certified icon and office(hospital), for example
			// Cardiology(City). Otherwise the uncertified icon is shown, with the same text when a
			// hospital is set or the unregistered title when it is not.
			if(userInfo.getRegisterState() == 1){
				registerIcon.setImageResource(R.drawable.ico_renzheng);
				officeHospitalText.setText(userInfo.getOffice()+"("+userInfo.getHospital()+")");
			}else{
				registerIcon.setImageResource(R.drawable.ico_weirenzhengxiao);
				if(!StringUtil.isEmpty(userInfo.getHospital())){
					officeHospitalText.setText(userInfo.getOffice()+"("+userInfo.getHospital()+")");
				}else{
					officeHospitalText.setText(getResources().getString(R.string.workbench_title_unregister));
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The trace engine's enter and exit calls bracket the whole handler, so the exit call runs
		// for every id, including ids with no case.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// One Intent is built up front, and each case only sets its target class before starting
		// it.
		Intent intent=new Intent();
		switch (v.getId()) {
		/*进入好友通知列表*/
		case R.id.all_layout:
			intent.setClass(context, FriendsNoticeActivity.class);
			context.startActivity(intent);
			break;
		/*工作联系人*/
		case R.id.workbenContactsBtn:
			intent.setClass(context, WorkContactsActivity.class);
			context.startActivity(intent);
			break;
		/**添加好友*/
        case R.id.workbenAddfriendBtn:
        	intent.setClass(context,WorkBenchQRCodeScanActivity.class);
            context.startActivity(intent);
        	break;
        /**点击跟进模板*/
        case R.id.workbenchFollowTempBtn:
        	intent.setClass(context, ReviewCircleActivity.class);
			context.startActivity(intent);
        	break;
        /**点击问卷*/
        case R.id.workbenchSurveytableBtn:
        	intent.setClass(context,WorkBenchSurveyActivity.class);
        	context.startActivity(intent);
        	break;
        /**群发消息*/
        case R.id.workbenchMassmsgBtn:
        	intent.setClass(context,CreateGroupChatActivity.class);
            context.startActivity(intent);
        	break;
        /**患者教育*/
        case R.id.workbenchPaticenterBtn:
        	intent.setClass(context,WorkBenchPatientEduActivity.class);
            context.startActivity(intent);
        	break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only when scrolling stops with the last row visible. getCount includes the header
		// and any footers.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem + 1 == conversationListView.getCount()) {
			moreProgressBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
			// Example: with pageIndex 1 and exactly 10 conversations shown, pageIndex becomes 2
			// and the loading footer is added and shown. With 7 conversations, the footer views
			// stay hidden.
			if (displayedConversations.size() == 10 * pageIndex) {
				pageIndex += 1;
				conversationListView.addFooterView(loadingView);
				moreProgressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
			} else {
				moreProgressBar.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stores the last visible adapter position for onScrollStateChanged. For example, a first
		// visible item of 3 with 8 visible gives 10.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Position 0 is the header, so position 1 maps to displayedConversations index 0.
		if (position > 0) {
			Intent intent=null;
			ConversationBean conversation = displayedConversations.get(position-1);
			
			// Single chats pass the contact's login name, IM id, cid and account type. Group chats
			// pass the display name and group IM id. Both also pass the bean itself.
			if(!conversation.isGroup()){
				intent=new Intent(context,SingleChatActivity.class);
				intent.putExtra("appUserLoginName", conversation.getUserName());
				intent.putExtra("hxToChatSingleId", conversation.getName());
				intent.putExtra("appUserLoginCid", conversation.getUserCid());
				intent.putExtra("appAccountType", conversation.getAccountType());
                intent.putExtra("appUserInfo",conversation);
			} else {
				intent=new Intent(context,GroupChatActivity.class);
				intent.putExtra("appUserLoginName", conversation.getUserName());
				intent.putExtra("hxToChatGroupId", conversation.getName());
                intent.putExtra("appUserInfo",conversation);
			} 
		
			   startActivity(intent);
		}
		NBSEventTraceEngine.onItemClickExit();
	}
	
	/**
	 * An inner class, so it can call the fragment's refresh methods directly. Its action strings
	 * must match those added to the IntentFilter in onActivityCreated.
	 */
	class NoticeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("com.melnovik.cimd.broadcast.FRIENDMSGNOTICERECEIVER".equals(intent.getAction())){
				refreshApplyNotice();
			}else if("com.melnovik.cimd.broadcast.HXMSGNOTICERECEIVER".equals(intent.getAction())){
				refreshConversations();
			}
		}
	}
}
