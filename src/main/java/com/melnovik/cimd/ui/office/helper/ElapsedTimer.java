package com.melnovik.cimd.ui.office.helper;

import android.os.CountDownTimer;

import com.melnovik.common.util.DateFormatUtils;

import java.util.Calendar;

/**
 * 已用时长计时器：启动后每秒累加1000毫秒
 */
public final class ElapsedTimer {


    private static volatile ElapsedTimer instance = null;

    private ElapsedTimer() {

    }

    class TickCounter extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        TickCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adds a fixed 1000 per tick instead of reading millisUntilFinished. Late or skipped
            // ticks are never made up.
            elapsedTime += 1000;
        }

        @Override
        public void onFinish() {

        }
    }


    public static ElapsedTimer getInstance() {
        if (null == instance) {
            synchronized (ElapsedTimer.class) {
                if (null == instance) {
                    instance = new ElapsedTimer();
                }
            }
        }
        return instance;
    }


    private long elapsedTime;

    private TickCounter timer;

    public void start(long alreadyUsedTime) {
        // Starts only while elapsedTime is zero or negative, replacing any earlier counter. A call
        // once the total has grown past zero is ignored, including its alreadyUsedTime.
        if (elapsedTime <= 0) {
            if (timer != null) {
                timer.cancel();
            }
            elapsedTime = alreadyUsedTime;
            Calendar calendar = Calendar.getInstance();
            // An absolute timestamp ten years ahead is passed as the duration, so the countdown
            // outlasts any session and onFinish is effectively never reached.
            calendar.add(Calendar.YEAR, 10);
            long future = calendar.getTimeInMillis();
            timer = new TickCounter(future, 1000);
            timer.start();
        }
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public String formatElapsedTime(String formatType) {
        return DateFormatUtils.dateToString(elapsedTime, formatType);
    }

    /**
     * Zeroing the total is what allows start to run again. The old counter is cancelled so it
     * stops adding.
     */
    public void reset() {
        elapsedTime = 0;
        if (timer != null) {
            timer.cancel();
        }
    }


}
