/*
 * Shows three post lists (newest, recommended and the user's own) as child fragments inside
 * R.id.post_content and switches between them when a tab header is clicked. onCreateView injects
 * the views, and initViews then wires the clicks, loads the stored user info, builds tabTitles and
 * opens the newest tab. showTab reuses the child fragment registered under the tab string, or
 * creates the matching one, and switchTab records currentTab, hides the other children and shows,
 * attaches or adds the chosen one. The tab title strings also serve as fragment tags, so the
 * strings passed to showTab must match the entries in tabTitles. Page start and end are reported
 * to StatService under the same title string.
 */
package com.melnovik.cimd.ui.academiccircle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseFragment;
import com.melnovik.cimd.ui.workbench.dao.UserInfoDao;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述：社区主Fragment
 */
@NBSInstrumented
@SuppressLint("InflateParams")
public class RehabCircleFragment extends BaseFragment implements View.OnClickListener {
	
	private Context context;
	private View rootView;
	/**
	 * 当前选中的tab
	 */
	private String currentTab;
	/**
	 * 当前登录的用户信息
	 */
	private UserInfo userInfo;
	/**
	 * 用户本地存储信息
	 */
	UserInfoDao userInfoStore;
	/**
	 * LogCat日志使用
	 */
	private String logTag;
	/**
	 * Fragment管理器
	 */
	private FragmentManager fragmentManager;
	/**
	 * 各个Tab的字符串标识
	 */
	private String [] tabTitles;
	
	/**
	 * Filled by ViewUtils.inject in onCreateView; they stay null until then, which is why
	 * initViews runs only after injection.
	 */
	@ViewInject(R.id.newestPostsImg)
	private ImageView newestPostImg;
	@ViewInject(R.id.newestPostRelative)
	private RelativeLayout newestPostLayout;
	@ViewInject(R.id.newestPostsTxt)
	private TextView newestPostText;
	@ViewInject(R.id.recommendPostImg)
	private ImageView recommendPostImg;
	@ViewInject(R.id.recommendPostTxt)
	private TextView recommendPostText;
	@ViewInject(R.id.recommendPostsRelative)
	private RelativeLayout recommendPostLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against
		// container.
		rootView = inflater.inflate(R.layout.fragment_rehabcircle_main, null);
		// Must precede initViews, which dereferences the injected layouts straight away.
		ViewUtils.inject(this, rootView);
		context = getActivity();
		logTag = RehabCircleFragment.class.getSimpleName();
		
		initViews();
		// Paired with ButterKnife.unbind in onDestroyView.
		ButterKnife.bind(this, rootView);
		return rootView;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StringUtil.hideSoftInput(context);
		// Uses the same title string as onPageStart so that the statistics service can pair the
		// start and end events.
		StatService.onPageEnd(getActivity(),context.getResources().getString(R.string.rehab_post_title_string));
	}
	
	@Override
	public void onResume() {
		StatService.onPageStart(getActivity(),context.getResources().getString(R.string.rehab_post_title_string));
		super.onResume();
	}

	/**
	 * 初始化各项监听器和数据
	 */
	private void initViews() {
		newestPostLayout.setOnClickListener(this);
		recommendPostLayout.setOnClickListener(this);
		rootView.findViewById(R.id.myPostsRelative).setOnClickListener(this);
		//初始化当前的用户信息对象
		userInfoStore = new UserInfoDao(context);
		userInfo = userInfoStore.getUserInfo();
		
		//实例化Fragment管理器
		fragmentManager = this.getChildFragmentManager();
		
		// These three strings are the tags under which child fragments are added, and
		// hideOtherTabs walks this array to find them.
		tabTitles = new String[] {
				getString(R.string.posts_post_newest),
				getString(R.string.posts_post_recomment),
				getString(R.string.posts_post_my)
		};
		
		//初始化界面并显示
		showTab(getString(R.string.posts_post_newest));
		currentTab = getString(R.string.posts_post_newest);
	}
	
	/**
	 * 切换Tab时调用该方法
	 * @param tab
	 */
	public void showTab(String tab) {
		// tab is expected to be one of the three tab strings, since only those map to a fragment
		// class. An instance that is already registered is reused so that its state survives tab
		// switches.
		Fragment fragment = fragmentManager.findFragmentByTag(tab);
		
		if(TextUtils.equals(tab, getString(R.string.posts_post_newest))) {
			if(fragment == null) {
				fragment = new AllPostsFragment();
			}
		}
		if(TextUtils.equals(tab, getString(R.string.posts_post_recomment))) {
			if(fragment == null) {
				fragment = new HotPostsFragment();
			}
		}
		if(TextUtils.equals(tab, getString(R.string.posts_post_my))) {
			if(fragment == null) {
				fragment = new MyPostsFragment();
			}
		}
		
		switchTab(fragment, tab);
	}
	
	/**
	 * 切换Tab
	 * @param fragment
	 * @param tabTag
	 */
	private void switchTab(Fragment fragment, String tabTag) {
		// Set before hideOtherTabs because that loop skips the entry equal to currentTab; setting
		// it later would hide the tab about to be shown.
		currentTab = tabTag;
		hideOtherTabs();
		commitTabFragment(fragment, tabTag);
	}
	
	/**
	 * 隐藏其他未展示的PostTab
	 */
	private void hideOtherTabs() {
		for(int i = 0; i < tabTitles.length; i++) {
			Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
			// Example: switching to the recommended tab after only the newest tab was added hides
			// the newest tab, skips the recommended tab as current and skips the own-posts tab
			// because it is not found.
			if(fragment == null || fragment.isDetached() || TextUtils.equals(currentTab, tabTitles[i])) {
				continue;
			}
			// Each hide is committed in its own transaction, separate from the show in
			// commitTabFragment.
			FragmentTransaction trasation = fragmentManager.beginTransaction();
			trasation.hide(fragment);
			trasation.commit();
		}
	}
	
	/**
	 * 将PostTab的fragment提交到FragmentTransaction
	 * 
	 * @param fragment
	 * @param tag
	 */
	private void commitTabFragment(Fragment fragment, String tag) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// The checks run in order: hidden means show, detached means attach, and never added means
		// add under the tag so a later findFragmentByTag finds it. A fragment that is already
		// visible gets an empty commit.
		if (fragment.isHidden()) {
			transaction.show(fragment);
		} else if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(R.id.post_content, fragment, tag);
		}
		transaction.commit();
	}
	
	/**
	 * 重置几个Tab的图片和字体选中状态
	 */
	private void resetTabStyles() {
		// Only the newest and recommended headers have text and indicator fields, so only those
		// two are reset.
		newestPostText.setTextColor(getResources().getColor(R.color.color_434A54));
		newestPostImg.setVisibility(View.GONE);
		recommendPostText.setTextColor(getResources().getColor(R.color.color_434A54));
		recommendPostImg.setVisibility(View.GONE);
	}

	@Override
    public void onClick(View view) {
        // Every path through the switch reaches onClickEventExit, so the trace enter and exit stay
        // balanced.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Each case resets the header styles, highlights one header, hides the soft keyboard and
        // then switches the child fragment.
        switch ((view.getId())) {
        case R.id.newestPostRelative:
        	resetTabStyles();
        	newestPostText.setTextColor(getResources().getColor(R.color.blue));
        	newestPostImg.setVisibility(View.VISIBLE);
    		StringUtil.hideSoftInput(context);
        	showTab(getString(R.string.posts_post_newest));
        	break;
        case R.id.recommendPostsRelative:
        	resetTabStyles();
        	recommendPostText.setTextColor(getResources().getColor(R.color.blue));
        	recommendPostImg.setVisibility(View.VISIBLE);
    		StringUtil.hideSoftInput(context);
        	showTab(getString(R.string.posts_post_recomment));
        	break;
        case R.id.myPostsRelative:
        	resetTabStyles();
    		StringUtil.hideSoftInput(context);
        	recommendPostText.setTextColor(getResources().getColor(R.color.blue));
        	recommendPostImg.setVisibility(View.VISIBLE);
        	showTab(getString(R.string.posts_post_my));
        	break;
        default:
        	break;
		}
        NBSEventTraceEngine.onClickEventExit();
    }

	@Override
	public void setDrawable(Drawable drawable) {
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
