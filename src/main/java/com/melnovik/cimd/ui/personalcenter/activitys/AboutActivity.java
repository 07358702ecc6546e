/*
 * Static about screen that only sets its title in onCreate and returns its layout resource from
 * the getLayoutId override of BaseActivity.
 */
package com.melnovik.cimd.ui.personalcenter.activitys;

import android.os.Bundle;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_title_string);
    }

    /**
     * 获取xml layout
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

}
