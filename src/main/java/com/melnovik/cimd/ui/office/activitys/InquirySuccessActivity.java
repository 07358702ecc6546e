/*
 * Shows a success page that closes itself after three seconds and then also closes the
 * InquiryingPatientActivity if that becomes the current page.
 */
package com.melnovik.cimd.ui.office.activitys;

import android.os.Bundle;
import android.os.Handler;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.BaseActivity;

public class InquirySuccessActivity extends BaseActivity
{


    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_success;
    }

    @Override
    protected int getHeaderMode() {
        return 0;
    }

    Handler delayHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Close this page, and the inquiry page below it, after a short delay
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If another page is in front by then, nothing is closed.
                if (CttqApplication.getInstance().getCurrentActivity() != InquirySuccessActivity.this) {
                    return;
                }
                CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
                // The current activity is read again after this page finishes, and it is closed
                // too only if it is the inquiry page.
                if (CttqApplication.getInstance().getCurrentActivity() instanceof InquiryingPatientActivity) {
                    CttqApplication.getInstance().finishActivity(CttqApplication.getInstance().getCurrentActivity());
                }
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy()
    {
        // Drops the pending close so it cannot run after this page is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
