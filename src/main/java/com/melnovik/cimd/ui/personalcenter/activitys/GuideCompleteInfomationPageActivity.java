/*
 * Prompt that offers to complete the user's profile. One text opens OfficeRegistActivity with
 * isComplete set to true, and the other simply closes this screen. Baidu page tracking starts in
 * onResume and ends in onPause under the same page name, so the two calls pair up each time the
 * page is shown.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class GuideCompleteInfomationPageActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.completeInfoTxt)
    private TextView completeInfoText;

    @ViewInject(R.id.uncompleteInfoTxt)
    private TextView uncompleteInfoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        completeInfoText.setOnClickListener(this);
        uncompleteInfoText.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guidecompleteinfomationpage;
    }

        protected int getBrightnessMode() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, getString(R.string.guideinfomationpage_completeinfo_string));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, getString(R.string.guideinfomationpage_completeinfo_string));
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view,this);
        switch (view.getId()) {
            case R.id.completeInfoTxt:
                // isComplete is the same extra name that the selection screens here read to return
                // their choice as a result instead of saving it.
                Intent intent = new Intent(mContext, OfficeRegistActivity.class);
                intent.putExtra("isComplete", true);
                startActivity(intent);
                break;

            case R.id.uncompleteInfoTxt:
                finish();
                break;
        }
        // BaseActivity's onClick still runs after the local handling, for both ids and for any
        // other view.
        super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
