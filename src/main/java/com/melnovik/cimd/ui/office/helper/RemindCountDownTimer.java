/*
 * Countdown that locks a button while it runs: the constructor disables it and recolours it, each
 * tick writes the remaining seconds into its text as HTML, and finishing re-enables it with the
 * plain prompt.
 */
package com.melnovik.cimd.ui.office.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.Button;

import com.melnovik.cimd.R;

/**
 * 提示定时器
 */
public class RemindCountDownTimer extends CountDownTimer {

    Button        button;

    StringBuffer  message;

    Context       context;

    public RemindCountDownTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.button.setEnabled(false);
        this.context = context;
        this.button.setTextColor(this.context.getResources().getColor(R.color.offices_txt_color));
        message = new StringBuffer(context.getResources().getString(R.string.offices_remind_tip_string));
        // Passes "%d%s" inside a font tag as the resource argument, so message becomes a format
        // string that onTick later fills with the seconds and the unit "s".
        message.append(context.getResources().getString(R.string.offices_remind_tip_1_string,
                "<font color=\"#FC6E51\">%d%s</font>"));
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 4999 ms left shows as 4.
        int timeLeft = (int) (millisUntilFinished / 1000);
        button.setText(Html.fromHtml(String.format(message.toString(), timeLeft, "s")));

    }

    @Override
    public void onFinish() {

        // Restores the state the constructor changed: enabled, a different colour, and the prompt
        // text without the countdown.
        button.setEnabled(true);
        button.setTextColor(context.getResources().getColor(R.color.offices_infomation_color));

        button.setText(context.getResources().getString(R.string.offices_remind_tip_string));
    }

}
