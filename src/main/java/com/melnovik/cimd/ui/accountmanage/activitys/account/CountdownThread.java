/*
 * Runs a countdown on a background thread and changes the TextView only through Runnables posted
 * to the Handler. While seconds is above zero it disables the view, shows the remaining count
 * followed by 秒 in countingColor, and sleeps one second. It then re-enables the view with the
 * label 重新获取 in idleColor.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.os.Handler;
import android.widget.TextView;

/**
 * 倒计时线程：计时期间禁用按钮并显示剩余秒数，结束后恢复可点击
 */
public class CountdownThread extends Thread {

    /**
     * Public and mutable. Starting at 60 gives 60 one-second loop passes before the reset is
     * posted.
     */
    public int seconds = 60;
    /**
     * A Handler built without a Looper binds to the Looper of the constructing thread, so the
     * thread must be created on the UI thread for these posts to reach the view.
     */
    Handler handler = new Handler();
    int idleColor;
    int countingColor;

    public CountdownThread(TextView textView, int idleColor, int countingColor) {
        this.textView = textView;
        this.idleColor = idleColor;
        this.countingColor = countingColor;
    }

    @Override
    public void run() {
        try {
            while (this.seconds > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        textView.setEnabled(false);
                        textView.setText(String.valueOf(Integer.toString(seconds)) + "秒");
                        textView.setTextColor(countingColor);

                    }
                });
                Thread.sleep(1000L);
                seconds--;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This is reached after a normal finish and after an interrupt, so an interrupted
        // countdown still makes the view clickable again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                textView.setEnabled(true);
                textView.setText("重新获取 ");
                textView.setTextColor(idleColor);
            }
        });
    }

    private TextView textView;
}
