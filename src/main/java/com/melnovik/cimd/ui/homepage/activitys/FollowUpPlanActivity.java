/*
 * Runs the follow-up plan screen. Three tabs swap a running, terminated or complete fragment into
 * frameLayout and recolor their labels, while other rows open the message-sending screen or the
 * template screen. A tip dialog appears on the first visit; once it is tapped, a flag saved in the
 * FollowUpPlan preferences keeps it from showing again. initViews registers a receiver that asks
 * the running or terminated fragment to reload, and onDestroy unregisters it. All clicks,
 * including the tip dialog's, go through the single onClick switch, which opens one fragment
 * transaction per click and commits it at the end.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.fragments.CompleteFragment;
import com.melnovik.cimd.ui.homepage.fragments.RunningFragment;
import com.melnovik.cimd.ui.homepage.fragments.TerminationFragment;
import com.melnovik.cimd.ui.workbench.activitys.ReviewCircleMutiSendNewsActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FollowUpPlanActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_running)
    private RelativeLayout rlRunning;
    @ViewInject(R.id.tv_running)
    private TextView tvRunning;
    @ViewInject(R.id.bg_running)
    private TextView bgRunning;
    @ViewInject(R.id.rl_termination)
    private RelativeLayout rlTermination;
    @ViewInject(R.id.tv_termination)
    private TextView tvTermination;
    @ViewInject(R.id.bg_termination)
    private TextView bgTermination;
    @ViewInject(R.id.rl_complete)
    private RelativeLayout rlComplete;
    @ViewInject(R.id.tv_complete)
    private TextView tvComplete;
    @ViewInject(R.id.bg_complete)
    private TextView bgComplete;
    @ViewInject(R.id.rl_fuchatixing)
    private RelativeLayout rlFollowUpReminder;
    @ViewInject(R.id.rl_qitatixing)
    private RelativeLayout rlOtherReminder;

    private FragmentManager fragmentManager;
    private RunningFragment runningFragment;
    private TerminationFragment terminationFragment;
    private CompleteFragment completeFragment;
    /**
     * Static, so it holds the value from the most recently created instance. It is set from the
     * doctorCid extra in onCreate and passed to both reminder screens.
     */
    public static String doctorCid = "";
    private Dialog planDialog;
    /**
     * Mirrors the stored FollowPlan flag; it is true after the dialog has been tapped away once.
     */
    private boolean planDialogShown = false;
    private FollowUpRefreshBroadcast refreshReceiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_follow_up_plan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("随访计划");

        SharedPreferences prefs = context.getSharedPreferences("FollowUpPlan",
                Context.MODE_PRIVATE);
        planDialogShown = prefs.getBoolean("FollowPlan", false);
        // The dialog is shown before the views are set up; its tap is handled in onClick under
        // rl_dialog.
        if (!planDialogShown) showPlanDialog();

        doctorCid = getIntent().getStringExtra("doctorCid");
        initViews();
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        // The running tab is shown first, so runningFragment is never null by the time the
        // receiver can fire.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        runningFragment = new RunningFragment();
        ft.replace(R.id.frameLayout, runningFragment);
        ft.commit();
        rightButton.setVisibility(View.VISIBLE);
        // The title bar's right button is reused as the template button and handled under
        // R.id.right_btn in onClick.
        rightButton.setText("我的模板");
        setRightBtnTextColor(getResources().getColor(R.color.color_00aff0));
        backLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rlRunning.setOnClickListener(this);
        rlTermination.setOnClickListener(this);
        rlComplete.setOnClickListener(this);
        rlFollowUpReminder.setOnClickListener(this);
        rlOtherReminder.setOnClickListener(this);

        // Only these two actions reach the receiver, which stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ActionConstants.REFRESH_RUNNING_PLAN);
        filter.addAction(AppConstants.ActionConstants.REFRESH_TERMINATED_PLAN);
        refreshReceiver = new FollowUpRefreshBroadcast();
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A transaction is begun for every click and committed at the end, so clicks that add no
        // fragment commit an empty one.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_running:
                // Each fragment is created on first use and reused on later taps; replace swaps it
                // in for whichever one is showing.
                if (runningFragment == null) {
                    runningFragment = new RunningFragment();
                }
                ft.replace(R.id.frameLayout, runningFragment);

                // The chosen tab's label and bar take the highlight colors, while the other two go
                // back to the plain text color and white. The three tab cases differ only in which
                // tab is chosen.
                tvRunning.setTextColor(getResources().getColor(
                        R.color.color_00AFF0));
                bgRunning.setBackgroundColor(getResources().getColor(
                        R.color.color_00aff0));
                tvTermination.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgTermination.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tvComplete.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgComplete.setBackgroundColor(getResources().getColor(
                        R.color.white));
                break;
            case R.id.rl_termination:
                if (terminationFragment == null) {
                    terminationFragment = new TerminationFragment();
                }
                ft.replace(R.id.frameLayout, terminationFragment);

                tvTermination.setTextColor(getResources().getColor(
                        R.color.color_00AFF0));
                bgTermination.setBackgroundColor(getResources().getColor(
                        R.color.color_00aff0));
                tvRunning.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgRunning.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tvComplete.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgComplete.setBackgroundColor(getResources().getColor(
                        R.color.white));
                break;
            case R.id.rl_complete:
                if (completeFragment == null) {
                    completeFragment = new CompleteFragment();
                }
                ft.replace(R.id.frameLayout, completeFragment);

                tvComplete.setTextColor(getResources().getColor(
                        R.color.color_00AFF0));
                bgComplete.setBackgroundColor(getResources().getColor(
                        R.color.color_00aff0));
                tvTermination.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgTermination.setBackgroundColor(getResources().getColor(
                        R.color.white));
                tvRunning.setTextColor(getResources().getColor(
                        R.color.color_434a54));
                bgRunning.setBackgroundColor(getResources().getColor(
                        R.color.white));
                break;
            case R.id.rl_fuchatixing:
                // Both reminder rows open the same screen with doctorCid; only INTENT_PLAN_TYPE
                // differs, 1 here and 2 for rl_qitatixing.
                Intent intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
                intent.putExtra("INTENT_DOCTOR_CID", doctorCid);
                intent.putExtra("INTENT_PLAN_TYPE", 1);
                startActivity(intent);
                break;
            case R.id.rl_qitatixing:
                // Reuses the intent variable declared in the previous case, since both cases share
                // the switch's scope.
                intent = new Intent(context, ReviewCircleMutiSendNewsActivity.class);
                intent.putExtra("INTENT_DOCTOR_CID", doctorCid);
                intent.putExtra("INTENT_PLAN_TYPE", 2);
                startActivity(intent);
                break;
            case R.id.right_btn:
                Intent intentTemplate = new Intent(this, MyTemplateActivity.class);
                startActivity(intentTemplate);
                break;
            // Tapping the tip dialog dismisses it and saves the flag, so onCreate skips the dialog
            // on later visits; commit writes synchronously.
            case R.id.rl_dialog:
                planDialog.dismiss();
                planDialogShown = true;
                SharedPreferences prefs = context.getSharedPreferences("FollowUpPlan",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("FollowPlan", planDialogShown);
                editor.commit();
                break;

        }
        ft.commit();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds a full-screen dialog anchored at the bottom with its padding removed, and shows it at
     * once. Its clickable area calls back into this activity's onClick.
     */
    private void showPlanDialog() {
        planDialog = new Dialog(context, R.style.dialog_style);
        View popupView = View.inflate(context, R.layout.dialog_onclick_delete,
                null);
        Window window = planDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL_PARENT is the older name for MATCH_PARENT; together with zero padding, the content
        // covers the whole window.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(lp);
        planDialog.setContentView(popupView);

        RelativeLayout rlDialog = (RelativeLayout) planDialog
                .findViewById(R.id.rl_dialog);
        ImageView ivtips = (ImageView) planDialog.findViewById(R.id.img_tshi);
        // The tip image is set here rather than taken from the layout.
        ivtips.setImageResource(R.drawable.v271_ico_stop);
        rlDialog.setOnClickListener(this);

        planDialog.show();
    }

    /**
     * Routes the two refresh actions to their fragments. runningFragment exists from initViews on,
     * while terminationFragment exists only after its tab was first opened, so a terminated-plan
     * refresh before that is dropped.
     */
    public class FollowUpRefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(AppConstants.ActionConstants.REFRESH_RUNNING_PLAN.equals(intent.getAction())){
                runningFragment.refreshList();
            }else if(AppConstants.ActionConstants.REFRESH_TERMINATED_PLAN.equals(intent.getAction())){
                if(terminationFragment != null) terminationFragment.reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(refreshReceiver);
    }
}
