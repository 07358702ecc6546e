/*
 * Shows one free consultation post with its replies and lets the user comment on it, reply to a
 * reply, encourage it, and delete or report it. The header is first filled from the row bean
 * passed in the intent. requestDetails then goes through ImgTextConsultRequest, and
 * DetailsCallback.showFreeConsultDetails stores detailsBean and calls fillCardData, which enables
 * the more and encourage buttons whose handlers read it. The comment target is shared state:
 * tapping the comment count sets replyType 1, tapping a reply row sets replyType 2 and replyCid,
 * and the send button posts with whichever was set last. A long press records deleteReplyCid and
 * opens a popup; DetailsCallback then updates replyList in place and refreshes replyAdapter.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.activitys.callbacks.ConsultCallback;
import com.melnovik.cimd.ui.homepage.activitys.network.ImgTextConsultRequest;
import com.melnovik.cimd.ui.homepage.adapters.PostImageAdapter;
import com.melnovik.cimd.ui.homepage.adapters.ReplyListAdapter;
import com.melnovik.cimd.ui.homepage.beans.CardPostBean;
import com.melnovik.cimd.ui.homepage.beans.FreeConsultDetailsDataBean;
import com.melnovik.cimd.ui.homepage.beans.Replylist;
import com.melnovik.cimd.ui.homepage.beans.request.CommentReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.DelectCardReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.DelectReplyReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.EncourageReqBean;
import com.melnovik.cimd.ui.homepage.beans.request.FreeConsultDetailsReqBean;
import com.melnovik.cimd.ui.homepage.beans.response.CommentResBean;
import com.melnovik.cimd.ui.homepage.beans.response.DelectReplyResBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.DialogTemplate;
import com.melnovik.cimd.utils.ImageUploadHelper;
import com.melnovik.cimd.utils.ReportPopupMenu;
import com.melnovik.cimd.utils.ViewPagerActivity;
import com.melnovik.cimd.utils.viewutils.DialogUtils;
import com.melnovik.cimd.utils.viewutils.MyListView;
import com.melnovik.common.circleimageview.CircleImageView;
import com.melnovik.common.util.DateFormatUtils;
import com.melnovik.common.util.DensityUtil;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题免费咨询详情
 */
public class PatientFreeConsultDetailsActivity extends BaseActivity implements OnClickListener , OnItemClickListener , OnItemLongClickListener{

	/*返回按钮*/
	@ViewInject(R.id.back)
	private LinearLayout backBtn;
	
	/*ICON-问题类型*/
	@ViewInject(R.id.postTypeLinear)
	private LinearLayout postTypeLinear;
	
	/*问题类型*/
	@ViewInject(R.id.postTypeTxt)
	private TextView postTypeTxt;
	
    /*举报-删除*/
	@ViewInject(R.id.moreBtn)
    private ImageView moreBtn;

	/*布局*/
	@ViewInject(R.id.detailsRelati)
    private RelativeLayout detailsRelati;
	
	/**
	 * Simple class name, passed as the tag of every request made through requester.
	 */
	private String tag;
	/**
	 * Id of the consultation, taken from the intent bean; it is the card id sent for loading
	 * details, deleting the card and encouraging, and it is the target of a top-level comment.
	 */
	private String consultCid;
	/**
	 * Single list instance shared with replyAdapter: code here adds or removes entries in place
	 * and then calls notifyDataSetChanged, so replacing the reference would leave the adapter
	 * showing the old list.
	 */
	private List<Replylist> replyList;
	private ReplyListAdapter replyAdapter;
	private FreeConsultDetailsDataBean detailsBean;
	private ReportPopupMenu popupMenu;
	/**
	 * Row data passed in under the "consultBean" extra; fillConsultData reads it without a null
	 * check, and fillCardData still takes the avatar URL from it.
	 */
	private HomepageFreeConsultListResBean.Consults consultBean;
	private UserInfo userInfo;
	private DisplayImageOptions defaultHeadOptions;
	private PostImageAdapter imageAdapter;
	/**
	 * Shown only by showEmpty, which hides the scroll view and the input bar in its place.
	 */
	@ViewInject(R.id.commonFailView)
	private LinearLayout failView;
	private TextView failTxt;
	/**
	 * Bottom sheet built anew in each showMoreDialog call; the field holds the latest one so its
	 * listeners can dismiss it.
	 */
	public Dialog dialog;
	UserInfoDao userInfoManager;
	ImgTextConsultRequest requester;
	//界面相关
	@ViewInject(R.id.commentPostContentEdt)
    private EditText commentEdt;
	
	@ViewInject(R.id.postCommentSendMsg)
    private TextView sendMsgBtn;
	
	//头布局
	@ViewInject(R.id.freeConsultDetailsName)
	private TextView nameTxt;
	
	@ViewInject(R.id.freeConsultDetailsTime)
	private TextView timeTxt;
	
	@ViewInject(R.id.freeConsultDetailsContent)
	private TextView contentTxt;
	
	@ViewInject(R.id.freeConsultDetailsPhoto)
	private CircleImageView photoImg;
	
	@ViewInject(R.id.commentCount)
	private TextView commentCountTxt;
	
	@ViewInject(R.id.praiseCount)
	private TextView praiseCountTxt;
	
	@ViewInject(R.id.attentionNum)
	private TextView attentionNumTxt;
	
	@ViewInject(R.id.commentListView)
	private MyListView commentListView;
	
	@ViewInject(R.id.commentImgListView)
	private MyListView commentImgListView;
	
	@ViewInject(R.id.posterTitleName)
	private TextView titleTxt;
	
	@ViewInject(R.id.msg_container)
    private LinearLayout msgContainer;
	
	@ViewInject(R.id.scroll_view)
	private ScrollView scrollView;
	
	/**
	 * 1 means a comment on the consultation itself, sent with consultCid; 2 means a reply to a
	 * reply row, sent with replyCid. A tap on the comment count sets 1 and a row tap sets 2, and
	 * showComment reads the value again to build the echoed entry and pick its error text.
	 */
	private int replyType = 1;
	/**
	 * Nickname of the reply row last tapped, stored on the local echo of a new reply as the old
	 * creator's name; switching back to type 1 does not reset it.
	 */
	private String replyerNickname = "";
	/**
	 * Set by a tap (reply target) and used by requestComment.
	 */
	private String replyCid = "";
	/**
	 * Set by a long press (delete target) and used by requestDeleteReply and the removal in
	 * showDeleteReply.
	 */
	private String deleteReplyCid = "";
	
	/**
	 * initViews reads consultBean from the intent, wires listeners and starts the details request;
	 * fillConsultData dereferences consultBean, so the two calls cannot be swapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		fillConsultData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_patient_freeconsult_details;
	}

	@Override
	protected int getTitleLayoutId() {
		return 0;
	}

	/**
	 * Loads the cached user, which labels locally echoed replies, reads the consultation from the
	 * intent, wires the click handlers and starts the details request. moreBtn and praiseCountTxt
	 * are made unclickable here because their handlers read detailsBean, which stays null until
	 * fillCardData runs after a successful load.
	 */
	private void initViews() {
		userInfoManager = new UserInfoDao(context);
		userInfo = userInfoManager.getUserInfo();
		tag = PatientFreeConsultDetailsActivity.class.getSimpleName();
		consultBean = (HomepageFreeConsultListResBean.Consults) getIntent().getSerializableExtra("consultBean");

		if (consultBean != null) {
			consultCid = consultBean.getConsultCid();
		}
		defaultHeadOptions = ImageUploadHelper.createDisplayOptions(R.drawable.ico_morentouxiang);		
		commentListView.setOnItemClickListener(this);
		commentListView.setOnItemLongClickListener(this);
		commentCountTxt.setOnClickListener(this);
		praiseCountTxt.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		sendMsgBtn.setOnClickListener(this);
		moreBtn.setClickable(false);
		detailsRelati.setOnClickListener(this);
		praiseCountTxt.setClickable(false);
		
		replyList = new ArrayList<Replylist>();
		replyAdapter = new ReplyListAdapter(context, replyList);
		commentListView.setAdapter(replyAdapter);
		// The callback is created once and receives the results of every request made through this
		// requester.
		requester = new ImgTextConsultRequest(context, new DetailsCallback());
		requestDetails();
	}
	
	/**
	 * Fills the header from the intent's row data; the title and content views are hidden when
	 * their text is empty rather than shown blank.
	 */
	private void fillConsultData()
	{
		if(StringUtil.isEmpty(consultBean.getConsultTitle()))
		{
			titleTxt.setVisibility(View.GONE);
		}else{
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(consultBean.getConsultTitle());
		}
		
		if(StringUtil.isEmpty(consultBean.getConsultContent()))
		{
			contentTxt.setVisibility(View.GONE);
		}else{
			contentTxt.setVisibility(View.VISIBLE);
			contentTxt.setText(consultBean.getConsultContent());
		}
		
		nameTxt.setText(consultBean.getNickname());
		timeTxt.setText(DateFormatUtils.getHXMsgTime(consultBean.getConsultTime()));
		attentionNumTxt.setText(consultBean.getAttentionNum() + "");
		if(!StringUtil.isEmpty(consultBean.getConsultLabelName()))
		{
			postTypeLinear.setVisibility(View.VISIBLE);
			// A label longer than one character is split into its first character and the rest on
			// a second line, e.g. "ABC" becomes "A\nBC"; a single character is shown as is.
			if (consultBean.getConsultLabelName().length() > 1) {
				postTypeTxt.setText(consultBean.getConsultLabelName().substring(0, 1)+"\n"+consultBean.getConsultLabelName().substring(1));
			} else {
				postTypeTxt.setText(consultBean.getConsultLabelName());
			}
		}else{
			postTypeLinear.setVisibility(View.GONE);
		}
		//头像
		ImageLoader.getInstance().displayImage(consultBean.getHeadImg(), photoImg,defaultHeadOptions);
	}
	
	/**
	 * Runs on a successful details load. It overwrites the header with server values, enables the
	 * more button, appends the returned replies, picks the encourage icon from the user's
	 * encourage state and shows the image list only when there are URLs.
	 */
	private void fillCardData() {
		
		moreBtn.setVisibility(View.VISIBLE);
		moreBtn.setClickable(true);
		titleTxt.setText(detailsBean.getCardTitle());
		nameTxt.setText(detailsBean.getDispatcherNickname());
		contentTxt.setText(detailsBean.getCardContent());
		timeTxt.setText(DateFormatUtils.getHXMsgTime(detailsBean.getCardDatetime()));
		attentionNumTxt.setText(detailsBean.getAttentionNum()+"");
		praiseCountTxt.setText(detailsBean.getEncourageNum()+"");
		commentCountTxt.setText(detailsBean.getReplyNum()+"");
		// Returned replies are appended to whatever replyList already holds; the list is not
		// cleared first.
		if (detailsBean.getReplyList() != null && detailsBean.getReplyList().size() > 0) {
			replyList.addAll(detailsBean.getReplyList());
			replyAdapter.notifyDataSetChanged();
		}
		
		// State 2 shows the selected icon and disables the button, while any other value leaves it
		// clickable with the plain icon. setBounds is needed because setCompoundDrawables draws a
		// drawable at its existing bounds, which are empty until set.
		if (detailsBean.getUserEncourageState() != 2) {
			praiseCountTxt.setClickable(true);
			Drawable drawable = getResources().getDrawable(R.drawable.btn_guli);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			praiseCountTxt.setCompoundDrawables(drawable, null, null, null);	 
		}else{
			praiseCountTxt.setClickable(false);
			Drawable drawable = getResources().getDrawable(R.drawable.btn_guli_s);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			praiseCountTxt.setCompoundDrawables(drawable, null, null, null);	
		}
		
		if(!StringUtil.isEmpty(detailsBean.getCardLabelName()))
		{
			postTypeLinear.setVisibility(View.VISIBLE);
			if (detailsBean.getCardLabelName().length() > 1) {
				postTypeTxt.setText(detailsBean.getCardLabelName().substring(0, 1)+"\n"+detailsBean.getCardLabelName().substring(1));
			} else {
				postTypeTxt.setText(detailsBean.getCardLabelName());
			}
		}else{
			postTypeLinear.setVisibility(View.GONE);
		}
		//头像
		ImageLoader.getInstance().displayImage(consultBean.getHeadImg(), photoImg,defaultHeadOptions);
		
		if(detailsBean.getCardImgAccessUrls() != null && detailsBean.getCardImgAccessUrls().size() > 0)
		{
			commentImgListView.setVisibility(View.VISIBLE);
			// A new adapter is built from the URL list; PhotoItemClickListener later reads the
			// same list from detailsBean to open the pager.
			imageAdapter = new PostImageAdapter(context, detailsBean.getCardImgAccessUrls());
			commentImgListView.setAdapter(imageAdapter);
			commentImgListView.setOnItemClickListener(new PhotoItemClickListener());
		}else{
			commentImgListView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 加载问题详情
	 */
	void requestDetails() {
		// The request body carries the card id and the logged-in user's id; the result is
		// delivered to the DetailsCallback given to requester.
		FreeConsultDetailsReqBean reqBean = new FreeConsultDetailsReqBean(context);
		FreeConsultDetailsReqBean.JsonData data = reqBean.new JsonData();
		data.setCardCid(consultCid);
		data.setLoginUserCid(CachedSession.getUserCid(context));
		reqBean.setJsonData(data);
		requester.loadCardDetails(tag, reqBean);
	}
	
	/**
	 * 删除问题
	 */
	void requestDeleteCard() {
		DelectCardReqBean reqBean = new DelectCardReqBean(context);
		DelectCardReqBean.JsonData data = reqBean.new JsonData(context);
		data.setCardCid(consultCid);
		reqBean.setJsonData(data);
		requester.deleteCard(tag, reqBean);
	}
	
	/**
	 * 删除回复中评论
	 */
	void requestDeleteReply() {
		DelectReplyReqBean reqBean = new DelectReplyReqBean(context);
		DelectReplyReqBean.JsonData data = reqBean.new JsonData(context);
		// Uses the id captured on the last long press, not a position, so it depends on
		// onItemLongClick having run first.
		data.setReplyCid(deleteReplyCid);
		reqBean.setJsonData(data);
		requester.deleteReply(tag, reqBean);
	}

	/**
	 * 鼓励
	 */
	void requestEncourage() {
		EncourageReqBean reqBean = new EncourageReqBean(context);
		EncourageReqBean.JsonData data = reqBean.new JsonData(context);
		data.setCardCid(consultCid);
		reqBean.setJsonData(data);
		requester.encourage(tag, reqBean);
	}
	
	/**
	 * 发表评论
	 */
	void requestComment() {
		CommentReqBean reqBean = new CommentReqBean(context);
		CommentReqBean.JsonData data = reqBean.new JsonData(context);
		// The text is read here, and showComment reads the box again to build the local echo, so
		// the box must keep its text until the response is handled.
		data.setReplyContent(commentEdt.getText().toString());
		// Type 1 targets the consultation; any other value targets the reply chosen in
		// onItemClick.
		if (replyType == 1) {
			data.setDataCid(consultCid);
		} else {
			data.setDataCid(replyCid);
		}
		data.setDataType(replyType);
		reqBean.setJsonData(data);
		requester.appendComment(tag, reqBean);
	}
	
	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the whole switch, so every branch, including
		// unmatched ids, reaches the exit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.back:
			hideKeyboard();
			finish();
			break;
		case R.id.postCommentSendMsg:
		    // Empty input sends nothing and shows no loading; StringUtil.isEmpty decides what
		    // counts as empty.
		    if(!StringUtil.isEmpty(commentEdt.getText().toString())) {
		    	showLoading();
		    	requestComment();
		    }
			break;
		// Reached only after fillCardData made the button clickable, so detailsBean is set here.
		// The poster, whose dispatcher id equals the session user id, gets delete, and everyone
		// else gets report.
		case R.id.moreBtn:
			hideKeyboard();
			//按钮权限控制
			if(StringUtil.isEquals(detailsBean.getDispatcherCid(),CachedSession.getUserCid(context)))
			{
				showMoreDialog(true);
			}else {
				showMoreDialog(false);
			}
			break;
		case R.id.detailsRelati:
			hideKeyboard();
			break;
		// Switches to a top-level comment: it clears the box and restores the default hint.
		case R.id.commentCount:
			replyType = 1;
			commentEdt.setText("");
			commentEdt.setHint(getResources().getString(R.string.postsdetails_comments_hide_string));
			showKeyboard();
			break;
		// Updates the UI at once without waiting for a response: it disables the button, shows the
		// selected icon and the loaded count plus one, then sends the request. With a numeric
		// count, the addition is evaluated before the string concatenation, so 5 shows as "6".
		case R.id.praiseCount:
			praiseCountTxt.setClickable(false);
			Drawable drawable = getResources().getDrawable(R.drawable.btn_guli_s);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			praiseCountTxt.setCompoundDrawables(drawable, null, null, null);
			praiseCountTxt.setText(detailsBean.getEncourageNum() + 1+"");
			requestEncourage();
			break;
	}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same page name, so the statistics service can pair them into
		// one visit.
		StatService.onPageStart(this,getString(R.string.problemfreedetails_title_string));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this,getString(R.string.problemfreedetails_title_string));
	}
	
	/**
	 * 显示更多对话框
	 * 
	 * @param isDelete true--代表是发帖人  false-代表非发帖人
	 */
	public void showMoreDialog(boolean isDelete) {
		// The dialog is full width, wraps its height and sits at the bottom of the window; its
		// attributes are set before show.
		dialog = new Dialog(context, R.style.image_select_dialog);
		dialog.setContentView(R.layout.report_share_dialog);
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity =Gravity.BOTTOM;// 底部显示
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);
		final TextView reportOrDelTxt = (TextView) dialog.findViewById(R.id.reportOrDelTxt);// 举报或者删除
		TextView cancelTxt = (TextView) dialog.findViewById(R.id.cancel);// 取消
		if(isDelete)
		{
			reportOrDelTxt.setText(getResources().getString(R.string.postsdetails_delect_string));
		}else{
			reportOrDelTxt.setText(getResources().getString(R.string.postsdetails_report_string));
		}
		
		dialog.show();
		reportOrDelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Delete goes through a second confirmation dialog whose confirm shows loading and
				// sends the card delete. Report opens ReportActivity with reportType 1 and a
				// CardPostBean copy of the post. The sheet is dismissed in both cases.
				if(isDelete)
				{
					DialogUtils.showTwoButtonDialog(context, new DialogTemplate(context){
						@Override
						public String getTitle(){return getResources().getString(R.string.postsdetails_confirm_delect_remind_title);}
						@Override
						public String getContent(){return getResources().getString(R.string.postsdetails_confirm_confirm_delect_content);}
						@Override
						public void onConfirm() {
							showLoading();
							requestDeleteCard();
						}
					});
				}else{
				   Intent intent = new Intent(context,ReportActivity.class);
				   intent.putExtra("reportType", 1);
				   CardPostBean cardBean = new CardPostBean();
				   cardBean.setDispatcherNickname(detailsBean.getDispatcherNickname());
				   cardBean.setCardTitle(detailsBean.getCardTitle());
				   cardBean.setCardContent(detailsBean.getCardContent());
				   cardBean.setCardImgAccessUrls(detailsBean.getCardImgAccessUrls());
				   cardBean.setCardCid(detailsBean.getCardCid());
				   intent.putExtra("reportDataBean", cardBean);
				   startActivity(intent);
				}
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		cancelTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		showKeyboard();
		commentEdt.setText("");
		replyType = 2;
		replyerNickname = replyList.get(position).getReplyerNickname();
		replyCid = replyList.get(position).getReplyCid();
		commentEdt.setHint("回复@"+replyList.get(position).getReplyerNickname());
		NBSEventTraceEngine.onItemClickExit();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		popupMenu = new ReportPopupMenu(this, R.layout.report_popwindow);
		// The horizontal offset is half the screen width left after 60dp; e.g. a 1080px screen
		// with dip2px(60) = 180 gives (1080 - 180) / 2 = 450. The vertical offset is negated,
		// lifting the popup by 43dp plus half the row height, e.g. 129 + 60 = 189px for a 120px
		// row at that density.
		int startPadding = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 60)) / 2;
		int endtPadding = DensityUtil.dip2px(context, 43) + view.getHeight()/ 2;
		popupMenu.showAsDropDown(view, startPadding, -endtPadding);
		TextView reportBtn = (TextView) popupMenu.getContentView().findViewById(R.id.reportBtn);
		// Recorded before the owner check, so deleteReplyCid changes on every long press, even
		// when report is offered.
		deleteReplyCid = replyList.get(position).getReplyCid();
		//按钮权限控制
		if(StringUtil.isEquals(replyList.get(position).getReplyerCid(),CachedSession.getUserCid(context)))
		{
			// Own replies get delete, which uses deleteReplyCid. Other replies get report, which carries
			// a copy of the row.
			reportBtn.setOnClickListener(new ReplyOptionClickListener(true,null));
			reportBtn.setText(getResources().getString(R.string.postsdetails_delect_string));
		}else{
			reportBtn.setOnClickListener(new ReplyOptionClickListener(false,replyList.get(position)));
			reportBtn.setText(getResources().getString(R.string.postsdetails_report_string));
		}
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	/**
	 * Action for the single button of the reply popup. replyBean is null in delete mode and is
	 * read only in report mode, which opens ReportActivity with reportType 2 and the reply's
	 * nickname, content and id. The popup is dismissed whatever the view id.
	 */
	private class ReplyOptionClickListener implements OnClickListener {
		private boolean isDelete = false;
		private Replylist replyBean; 
		ReplyOptionClickListener(boolean isDelete,Replylist replyBean) {
			this.isDelete = isDelete;
			this.replyBean = replyBean;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
			case R.id.reportBtn:
				 if(this.isDelete)
				 {
					 showLoading();
					 requestDeleteReply();
				 }else{
					   Intent intent = new Intent(context,ReportActivity.class);
					   intent.putExtra("reportType", 2);
					   CardPostBean cardBean = new CardPostBean();
					   cardBean.setDispatcherNickname(replyBean.getReplyerNickname());
					   cardBean.setCardContent(replyBean.getReplyContent());
					   cardBean.setCardCid(replyBean.getReplyCid());
					   intent.putExtra("reportDataBean", cardBean);
					   startActivity(intent);
				 }
				break;
			}
			
			if(popupMenu != null)
				popupMenu.dismiss();
			NBSEventTraceEngine.onClickEventExit();
		}
	}
	
	private void hideKeyboard() {
		// Without a focused view that has a window token there is no window to hide the keyboard
		// from, so the call is skipped.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	private void showKeyboard() {
		// Shows the keyboard for commentEdt only when some view has focus with a window token;
		// SHOW_FORCED keeps it up until it is hidden explicitly.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentEdt, InputMethodManager.SHOW_FORCED);
		}
	}
	
	/**
	 * Opens the image pager at the tapped index; the cast needs getCardImgAccessUrls to return an
	 * ArrayList at runtime.
	 */
	class PhotoItemClickListener implements OnItemClickListener
    {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			NBSEventTraceEngine.onItemClickEnter(view, position, this);
			hideKeyboard();
		    Intent intent = new Intent(context,ViewPagerActivity.class);
		    intent.putStringArrayListExtra("photoUrls", (ArrayList<String>)detailsBean.getCardImgAccessUrls());
		    intent.putExtra("currentItem", position);
		    startActivity(intent);
		    NBSEventTraceEngine.onItemClickExit();
		}
    }
	
	/**
	 * Receives results for the requests sent through requester. The comment, delete-reply and
	 * failure handlers hide the loading indicator that the send and delete actions show.
	 */
	public class DetailsCallback extends ConsultCallback {

		@Override
		public void showFreeConsultDetails(FreeConsultDetailsDataBean detailsResBean) {
			
			scrollView.setVisibility(View.VISIBLE);
			msgContainer.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
					
			detailsBean = detailsResBean;
			fillCardData();
		}

		@Override
		public void showEmpty() {
			scrollView.setVisibility(View.GONE);
			msgContainer.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			failTxt = (TextView) failView.findViewById(R.id.commonFailTxt);
			failTxt.setText(getResources().getString(R.string.postsdetails_delected_string));
		}
		
		@Override
		public void showComment(CommentResBean resBean) {
			
			// Code BS233 prepends a local entry built from the cached user and the current input,
			// with the reply id from the response, so the new reply shows without a reload; a
			// missing user name falls back to a fixed default nickname. Codes BE132 and BE151 show
			// a failure whose text depends on replyType, and any other code shows a generic
			// warning.
			if(resBean.getResultJson().getMsgCode().equals("BS233"))
			{
				hideLoading();
				Replylist replylist = new Replylist(context);
				if(userInfo != null)
				{
				   replylist.setReplyerNickname(StringUtil.isEmpty(userInfo.getUserName()) ? "松果大夫" : userInfo.getUserName());
				   replylist.setReplyHeadUrl(userInfo.getPhoto());
				}
				   replylist.setReplyContent(commentEdt.getText().toString());
				   replylist.setOldDataCreaterNickname(replyerNickname);
				   replylist.setOldDataType(replyType);
				   replylist.setReplyCid(resBean.getResultJson().getData().getReplyCid());
				   replylist.setReplyerType(AppConstants.CURRENT_USER_TYPE);
				
				   // Inserted at index 0 so the newest reply appears first; the input is cleared
				   // only after its text was copied into the entry.
				   replyList.add(0,replylist);
				   replyAdapter.setReplies(replyList);
				   replyAdapter.notifyDataSetChanged();
				   commentEdt.setText("");
			}else if(resBean.getResultJson().getMsgCode().equals("BE132") ||  resBean.getResultJson().getMsgCode().equals("BE151"))
			{
				hideLoading();
				String msg = "";
				if(replyType == 1)
					msg = getResources().getString(R.string.postsdetails_delected_string);
				else{
					msg = getResources().getString(R.string.postsdetails_reply_delected_string);	
				}
				
				Alert.getInstance(context).showFailure(msg);
			}else{
				hideLoading();
				Alert.getInstance(context).showWarning(getString(R.string.operate_failed_operate_later));
			}
		}

		@Override
		public void showDeleteReply(DelectReplyResBean resBean) {
			hideLoading();
			// On BS234 the entry matching deleteReplyCid is removed from the shared list and the
			// adapter is refreshed; otherwise a warning is shown and the list is left as is.
			if(StringUtil.isEquals(resBean.getResultJson().getMsgCode(),"BS234"))
			{
				// Drops the entry whose id equals deleteReplyCid as it stands when the response arrives.
				for(int i = 0;i < replyList.size();i++)
				{
					if(StringUtil.isEquals(deleteReplyCid, replyList.get(i).getReplyCid()))
						replyList.remove(i);
				}
				replyAdapter.setReplies(replyList);
				replyAdapter.notifyDataSetChanged();
			}else{
				Alert.getInstance(context).showWarning(getString(R.string.operate_failed_operate_later));
			}
		}
		
		@Override
		public void onFail(String url) {
			hideLoading();
			// Only failures of the card delete, reply delete and reply append paths show a network
			// warning; failures of other requests only hide the loading.
			if(StringUtil.isEquals(url, "/cim-kfb-gwy/card/deleteCard")
				|| StringUtil.isEquals(url, "/cim-kfb-gwy/reply/deleteReply")
				|| StringUtil.isEquals(url, "/cim-kfb-gwy/reply/appendReply"))
			{
				Alert.getInstance(context).showWarning(getString(R.string.network_error_operate_later));
			}
		}
		
		@Override
		public void onSysFail(int code, String url) {
			hideLoading();
			// Same three paths as onFail, with the generic operate-later warning instead of the
			// network one.
			if(StringUtil.isEquals(url, "/cim-kfb-gwy/card/deleteCard")
				|| StringUtil.isEquals(url, "/cim-kfb-gwy/reply/deleteReply")
				|| StringUtil.isEquals(url, "/cim-kfb-gwy/reply/appendReply"))
			{
				Alert.getInstance(context).showWarning(getString(R.string.operate_failed_operate_later));
			}
		}
    }
}
