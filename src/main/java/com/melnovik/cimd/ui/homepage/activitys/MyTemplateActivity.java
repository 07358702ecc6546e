package com.melnovik.cimd.ui.homepage.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.homepage.fragments.OtherRemindersFragment;
import com.melnovik.cimd.ui.homepage.fragments.ReviewReminderFragment;

/**
 * 我的模板：复查提醒与其他提醒两类计划模板，点模板用它新建计划，长按删除
 */
public class MyTemplateActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_review_reminder)
    private RelativeLayout rlReviewReminder;
    @ViewInject(R.id.tv_review_reminder)
    private TextView tvReviewReminder;
    @ViewInject(R.id.rl_other_reminder)
    private RelativeLayout rlOtherReminder;
    @ViewInject(R.id.tv_other_reminder)
    private TextView tvOtherReminder;

    private ReviewReminderFragment reviewReminderFragment;
    private OtherRemindersFragment otherRemindersFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_template;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的模板");
        reviewReminderFragment = new ReviewReminderFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, reviewReminderFragment).commit();
        rlReviewReminder.setOnClickListener(this);
        rlOtherReminder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.rl_review_reminder:
                if (reviewReminderFragment == null) {
                    reviewReminderFragment = new ReviewReminderFragment();
                }
                ft.replace(R.id.frameLayout, reviewReminderFragment);
                tvReviewReminder.setTextColor(getResources().getColor(R.color.color_00AFF0));
                tvOtherReminder.setTextColor(getResources().getColor(R.color.color_434a54));
                break;
            case R.id.rl_other_reminder:
                if (otherRemindersFragment == null) {
                    otherRemindersFragment = new OtherRemindersFragment();
                }
                ft.replace(R.id.frameLayout, otherRemindersFragment);
                tvOtherReminder.setTextColor(getResources().getColor(R.color.color_00AFF0));
                tvReviewReminder.setTextColor(getResources().getColor(R.color.color_434a54));
                break;
            default:
                super.onClick(v);
                break;
        }
        ft.commit();
    }
}
