/*
 * Hosts the four bottom-menu pages in one content area, creating each page the first time it is
 * selected and reusing it after that. Menu taps, switchMenu by label text and the initial
 * selection all go through selectMenu, which marks the chosen tab and replaces the content
 * fragment. A broadcast receiver, registered in onCreate and released in onDestroy, and onResume
 * both push the unread-message icon to every page whose view exists. The menu bar can be hidden
 * while an input panel is shown.
 */
package com.melnovik.cimd.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.DoctorPatientFragment;
import com.melnovik.cimd.ui.homepage.MainFragment;
import com.melnovik.cimd.ui.personalcenter.PersonCenterFragment;
import com.melnovik.cimd.ui.workbench.WorkbenchFragment;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.ui.message.icon.MessageIcons;

/**
 * 首页：底部四个菜单（首页、学术圈、工作台、我的）切换各自的页面
 */
public class HomeFragmentActivity extends BaseActivity {

    /**
     * Bottom menu container; setInputPanelShown and setConsoleVisibility show or hide it.
     */
    @ViewInject(R.id.homeMenuLayout)
    private LinearLayout menuLayout;

    /** 菜单的点击区域与文字，顺序同菜单 */
    private final int[] menuIds = {R.id.homeMenuMainRelative, R.id.homeMenuAcademicRelative,
            R.id.homeMenuWorkbenchRelative, R.id.homeMenuMyRelative};

    /**
     * Parallel to menuIds: index i in both arrays and in fragments refers to the same menu.
     */
    private final int[] menuTextIds = {R.id.homeMenuMainText, R.id.homeMenuAcademicText,
            R.id.homeMenuWorkbenchText, R.id.homeMenuMyText};

    /**
     * One slot per menu, filled lazily; a slot stays null until its menu is first selected.
     */
    private final Fragment[] fragments = new Fragment[menuIds.length];

    /**
     * Starts at -1 so that the first selectMenu(0) is not skipped as a repeat selection.
     */
    private int currentMenu = -1;

    /** 收到推送消息后刷新各页面的未读消息图标 */
    private final BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread because the receiver is registered without a handler, so
            // touching views here is allowed.
            updateUnreadIcon();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity is the listener, so menu taps arrive in onClick below.
        for (int id : menuIds) {
            findViewById(id).setOnClickListener(this);
        }
        selectMenu(0);
        // Only this exact action string triggers the receiver; the registration must be matched by
        // the unregisterReceiver call in onDestroy.
        registerReceiver(unreadReceiver, new IntentFilter("com.melnovik.cimd.broadcast.messageunreadreceive"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also refreshes whenever the page comes back, so counts that changed while it was hidden
        // appear even without a new broadcast.
        updateUnreadIcon();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(unreadReceiver);
        super.onDestroy();
    }

    /**
     * 把未读消息图标交给已显示的各页面
     */
    private void updateUnreadIcon() {
        for (Fragment fragment : fragments) {
            // The view check skips pages that were never selected and pages whose view was
            // destroyed when another tab replaced them; pages that are not BaseFragment cannot
            // take an icon.
            if (fragment instanceof BaseFragment && fragment.getView() != null) {
                ((BaseFragment) fragment).setDrawable(MessageIcons.getUnreadIcon(this, new MessageDao(this)));
            }
        }
    }

    @Override
    protected int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the four menu areas are handled here; a tap on any other view falls through to
        // BaseActivity.onClick.
        for (int i = 0; i < menuIds.length; i++) {
            if (v.getId() == menuIds[i]) {
                selectMenu(i);
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * 切换到文字为title的菜单
     */
    public void switchMenu(String title) {
        // Matches on the label text currently displayed, so the caller must pass the exact menu
        // text; an unknown title changes nothing, and a null title throws NullPointerException.
        for (int i = 0; i < menuTextIds.length; i++) {
            if (title.equals(((TextView) findViewById(menuTextIds[i])).getText().toString())) {
                selectMenu(i);
                return;
            }
        }
    }

    /**
     * 输入面板显示时隐藏底部菜单
     */
    public void setInputPanelShown(boolean shown) {
        // GONE removes the bar from the layout entirely, so the content area can take its space.
        menuLayout.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * 控制台（底部菜单）显示或隐藏
     */
    public void setConsoleVisibility(int visibility) {
        menuLayout.setVisibility(visibility);
    }

    /**
     * 康复圈页面新建后为其设置消息图标
     */
    public void onRehabCircleCreated() {
        // Re-runs updateUnreadIcon so that a page whose view was created after the last refresh
        // receives the icon.
        updateUnreadIcon();
    }

    private void selectMenu(int index) {
        // Re-selecting the current tab returns early, so no fragment replace happens.
        if (index == currentMenu) {
            return;
        }
        for (int i = 0; i < menuIds.length; i++) {
            // Only the chosen index is marked selected, and the selected state is cleared on all
            // the other menus.
            findViewById(menuIds[i]).setSelected(i == index);
        }
        currentMenu = index;
        // A stored fragment is reused, so a page keeps the same object across tab switches,
        // although replace still destroys its view each time.
        if (fragments[index] == null) {
            fragments[index] = createMenuFragment(index);
        }
        if (fragments[index] != null) {
            // commit() schedules the transaction rather than running it at once, so the new page's
            // view may not exist yet when this method returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.homeContent, fragments[index]).commit();
        }
    }

    /** 各菜单的页面 */
    private Fragment createMenuFragment(int index) {
        // Case numbers must follow the menuIds order, because selectMenu passes the position of
        // the tapped menu.
        switch (index) {
            case 0:
                return new MainFragment();
            case 1:
                return new DoctorPatientFragment();
            case 2:
                return new WorkbenchFragment();
            case 3:
                return new PersonCenterFragment();
            default:
                return null;
        }
    }
}
