/*
 * Shows a page titled "TA的主页" using the activity_anonymous layout that getContentLayoutId hands to
 * the base activity. Its only action is the back button, which closes the screen, while item
 * clicks are only wrapped in the tracing engine's enter and exit calls.
 */
package com.melnovik.cimd.ui.academiccircle.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AnonymousActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private String className;

    @ViewInject(R.id.back)
    private LinearLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("TA的主页");
        // Holds the simple class name, "AnonymousActivity".
        className = AnonymousActivity.class.getSimpleName();
        initListener();
        ViewUtils.inject(this);
    }

    private void initListener() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_anonymous;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 返回
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only the back button finishes the screen; any other view id does nothing between the two
        // trace calls.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
