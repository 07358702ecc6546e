/*
 * Shows a four-image guide, then sends the user to the home screen if logged in or to the login
 * screen otherwise. onCreate only looks up the ViewPager and posts a message. The handler then
 * builds the adapter, binds the page indicator, registers this activity as page listener and reads
 * the ViewPager's right-edge overscroll effect. The user leaves through the goto button, the skip
 * text, or a drag past the last page. Each path picks the destination the same way and finishes
 * this activity.
 */
package com.melnovik.cimd.ui.homepage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melnovik.cimd.R;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.BaseActivity;
import com.melnovik.cimd.ui.HomeFragmentActivity;
import com.melnovik.cimd.ui.accountmanage.activitys.LoginActivity;
import com.melnovik.cimd.ui.homepage.adapters.GuideViewPagerAdapter;
import com.melnovik.common.viewpagerindicator.CirclePageIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.lang.reflect.Field;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    
    private GuideViewPagerAdapter adapter;
    @ViewInject(R.id.guide_indicator)
    private CirclePageIndicator indicator;
    private ViewPager viewPager;
    
    @ViewInject(R.id.ibtn_goto)
    private ImageButton gotoButton;
    private Animation animation;
    
    /**
     * Right-edge glow of the ViewPager, read by reflection; it stays null if that lookup fails,
     * and then the drag-past-the-end exit never fires.
     */
    EdgeEffectCompat edgeEffect;
    
    private int[] guideImages = {
            R.drawable.start_doctor_1,
            R.drawable.start_doctor_2,
            R.drawable.start_doctor_3,
            R.drawable.start_doctor_4};
    
    /**
     * Set once the drag exit has fired, because onPageScrolled keeps being called during an
     * overscroll and would otherwise start the next screen again and again.
     */
    private boolean navigated = false;
    
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread,
     * where view work is allowed.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            
            adapter = new GuideViewPagerAdapter(GuideActivity.this, guideImages);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(GuideActivity.this);
            
            try {
                // getDeclaredField throws when the field is absent; the catch below then logs it
                // and leaves edgeEffect null.
                Field leftField = GuideActivity.this.viewPager.getClass().getDeclaredField("mLeftEdge");
                Field rightField = GuideActivity.this.viewPager.getClass().getDeclaredField("mRightEdge");
                if ((leftField != null) && (rightField != null)) {
                  leftField.setAccessible(true);
                  rightField.setAccessible(true);
                  // The right edge is the one that glows when the user pulls past the last page,
                  // which is what onPageScrolled watches for.
                  edgeEffect = (EdgeEffectCompat) rightField.get(viewPager);
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
        }
        
    };
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableBaseBehavior = false;
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        // Setup is handed to the handler, so it runs after onCreate has returned.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({ R.id.ibtn_goto, R.id.tv_skip })
    public void onSkip(View v) {
      
      Intent intent = null;
      if (new UserPrefs(GuideActivity.this).isLogin()) {
        intent = new Intent(GuideActivity.this, HomeFragmentActivity.class);
      } else {
        intent = new Intent(GuideActivity.this, LoginActivity.class);
      }
      // If the target already runs in this task, the activities above it are closed rather than
      // kept under the new screen.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

      finish();
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

    
    /**
     * Exits only while the last page is fully settled (offset 0.0F and 0 pixels) and the
     * right-edge glow is still animating, meaning the user is pulling past the end. With one page
     * per image that is position 3.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
        // 在最后一页继续向右拖动时进入下一界面
        if ((!this.navigated) && (position == this.adapter.getCount() - 1) && (positionOffset == 0.0F) && (positionOffsetPixels == 0) && (this.edgeEffect != null) && (!this.edgeEffect.isFinished())) {
          this.navigated = true;
          Intent intent = null;
          if (new UserPrefs(this).isLogin()) {
            intent = new Intent(this, HomeFragmentActivity.class);
          } else {
            intent = new Intent(this, LoginActivity.class);
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        }
    }

    private void startButtonAnimation() {
        
        // Loads a fresh Animation each time the last page is selected.
        animation = AnimationUtils.loadAnimation(context,
                R.anim.welcome_alpha);
        gotoButton.startAnimation(animation);
        
    }
    
    private void clearButtonAnimation() {
        gotoButton.clearAnimation();
    }
    
    @Override
    public void onPageSelected(int index) {
        NBSEventTraceEngine.onPageSelectedEnter(index, this);
        // Only the last image, index 3 of four, shows the goto button with the welcome_alpha
        // animation; any other page stops the animation before hiding the button.
        if (index == guideImages.length - 1) {
            //进入Main
            gotoButton.setVisibility(View.VISIBLE);
            startButtonAnimation();
        } else {
            clearButtonAnimation();
            gotoButton.setVisibility(View.GONE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }
    
    
    @Override
    protected int getLayoutId() {
        
        return R.layout.activity_home_guide;
    }


    @Override
    protected int getTitleResId() {
        
        return 0;
    }
}
