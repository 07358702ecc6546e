/*
 * Reuses LiuyeWebActivity's page and, after the parent has built its views, sets the title text
 * from the intent's title extra.
 */
package com.melnovik.cimd.ui;

import android.os.Bundle;

import com.melnovik.cimd.ui.homepage.activitys.LiuyeWebActivity;

/**
 * 通用网页：标题与地址由intent的title、url给出
 */
public class CommonWebActivity extends LiuyeWebActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleView.setText(getIntent().getStringExtra("title"));
    }
}
