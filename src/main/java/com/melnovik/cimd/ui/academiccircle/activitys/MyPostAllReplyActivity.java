/*
 * Shows the replies for the user's own posts in two tabs. Each tab is backed by a lazily created
 * fragment whose tag is the tab's title string. onCreate reads the reply type from the intent, and
 * initTabs maps each tab id to its title and fetches the fragment manager before tab 0 is shown.
 * Every tab change runs through switchTab, which opens one transaction, hides the other tab
 * fragments, shows, attaches or adds the chosen one, and commits. currentTabId remembers the
 * visible tab so onActivityResult can reload the matching fragment.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.academiccircle.fragment.IReplyFragment;
import com.melnovik.cimd.ui.academiccircle.fragment.ReceivedReplyFragment;
import com.melnovik.cimd.utils.viewutils.MedicineLabelItemLinearLayout;
import com.melnovik.common.util.StringUtil;

import java.util.HashMap;

/**
 * 功能描述：我发布的帖子，所有回复
 */
public class MyPostAllReplyActivity extends BaseActivity {
    private static final String TAG2 = MyPostAllReplyActivity.class
            .getSimpleName();
    /**
     * Defaults to 1 when the intent lacks INTENT_RECEIVED_REPLY_TYPE, and is handed to the
     * received-reply fragment as an argument when that fragment is built.
     */
    int receivedReplyType = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_post_all_reply_layout;
    }

    @ViewInject(R.id.tab0)
    private MedicineLabelItemLinearLayout tab0View;

    @ViewInject(R.id.tab1)
    private MedicineLabelItemLinearLayout tab1View;

    /**
     * Id of the tab last passed to switchTab; onActivityResult uses it to decide which fragment to
     * reload.
     */
    private int currentTabId;

    //导航标签使用的文本
    private String[] tabTitles;
    //TabTitle Map
    private HashMap<Integer, String> tabTitleById = new HashMap<Integer, String>();

    private FragmentManager fragmentManager;

    /**
     * Opened in switchTab and filled by hideOtherFragments and showFragment, so those two helpers
     * are only valid between beginTransaction and commit.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Set only when getOrCreateFragment builds a new fragment; a fragment found by tag leaves
     * these references as they were, and they stay null until their tab is first shown.
     */
    private ReceivedReplyFragment receivedReplyFragment;
    IReplyFragment replyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("全部回复");

        Intent intent = getIntent();
        if (intent != null) {
            receivedReplyType = intent.getIntExtra("INTENT_RECEIVED_REPLY_TYPE", 1);
        }

        initTabs();

        currentTabId = R.id.tab0;
        switchTab(currentTabId, false);
    }

    @OnClick({R.id.tab0, R.id.tab1})
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.tab0:
                // The selected look of both tab views is updated before switchTab swaps the
                // fragment, so the highlighted tab matches the content.
                tab0View.setIsSelected(true);
                tab1View.setIsSelected(false);
                break;
            case R.id.tab1:
                tab0View.setIsSelected(false);
                tab1View.setIsSelected(true);
                break;
            default:
                super.onClick(view);
                break;
        }
        switchTab(view.getId(), true);
    }

    private void initTabs() {
        tabTitles = new String[]{
                getResources().getString(R.string.all_reply_i_received),
                getResources().getString(R.string.all_reply_i_replyed)
        };

        // Titles serve both as map values and as fragment tags, so the two tabs need distinct
        // title strings or they would resolve to the same fragment.
        tabTitleById.put(R.id.tab0, tabTitles[0]);
        tabTitleById.put(R.id.tab1, tabTitles[1]);

        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 切换Fragment
     */
    private void switchTab(int id, boolean isReloadData) {

        // A fresh transaction on each switch; the hide and show steps are batched and applied
        // together by the commit below.
        fragmentTransaction = fragmentManager.beginTransaction();
        String title = tabTitleById.get(id);

        //隐藏掉先前的Fragment
        hideOtherFragments(title);

        //创建或者显示Fragment
        showFragment(title);


        currentTabId = id;

        fragmentTransaction.commit();

    }


    /**
     * 隐藏其他Fragment
     */
    private void hideOtherFragments(String newTag) {

        // Hides every existing, non-detached tab fragment whose tag differs from the new one; tabs
        // never created are skipped because findFragmentByTag returns null for them.
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[i]);
            if (null == fragment)
                continue;

            if (fragment.isDetached())
                continue;

            if (!TextUtils.equals(newTag, tabTitles[i])) {
                fragmentTransaction.hide(fragment);
            }

        }
    }

    /**
     * 显示碎片
     *
     * @param tag 碎片的唯一标志
     */
    private void showFragment(String tag) {

        Fragment fragment = getOrCreateFragment(tag);
        if (null == fragment)
            return;

        // Checks run in order: a hidden fragment is shown, a detached one is reattached, and one
        // not yet added goes into contentFrameLayout under its tag so later lookups by tag find
        // it; a fragment already visible needs no action.
        if (fragment.isHidden())
            fragmentTransaction.show(fragment);
        else if (fragment.isDetached())
            fragmentTransaction.attach(fragment);
        else if (!fragment.isAdded())
            fragmentTransaction.add(R.id.contentFrameLayout, fragment, tag);

    }

    private Fragment getOrCreateFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // Builds a fragment only when none exists under this tag; a tag matching neither title
        // returns null, and showFragment then does nothing.
        if (null == fragment) {
            if (StringUtil.isEquals(tag, tabTitles[0])) {

                receivedReplyFragment = new ReceivedReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_RECEIVED_REPLY_TYPE", receivedReplyType);
                receivedReplyFragment.setArguments(bundle);
                fragment = receivedReplyFragment;

            } else if (StringUtil.isEquals(tag, tabTitles[1])) {
                replyFragment = new IReplyFragment();
                fragment = replyFragment;
            }
        }

        return fragment;
    }

    /**
     * Forwards a reply-type change to the reply fragment; the call is ignored until that tab has
     * been created.
     */
    public void refreshReplyFragment(int replyType) {
        if (replyFragment != null) {
            replyFragment.refreshByReplyType(replyType);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 101 returned with result code 111. Tab 0 reloads the
        // received-reply fragment and any other current tab reloads the reply fragment, each
        // skipped if not yet created.
        if (resultCode == 111 && requestCode == 101) {
            if (currentTabId == R.id.tab0) {
                if (receivedReplyFragment != null) {
                    receivedReplyFragment.reload(true);
                }
            } else {
                if (replyFragment != null) {
                    replyFragment.reload(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
