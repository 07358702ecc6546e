/*
 * Counts down to a deadline, writes the remaining time into an EditText hint on each tick, and
 * hides a given view when time runs out. getInstance fixes the duration once, and the setters
 * attach the text field, view, format and context. startCountdown starts ticking only if the
 * duration is positive. reset cancels the timer so that the next getInstance computes a new
 * duration.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import com.melnovik.common.util.DateFormatUtils;

public class CodeCountdownTimer extends CountDownTimer {
	
	private static long durationMillis = 0;
	
	private static volatile CodeCountdownTimer instance;
	
	private EditText editText;
	
	private Context context;
	
	private int formatResId;
	
	private View view;
	
	public static CodeCountdownTimer getInstance(long endTime, long nowTime,int minutes,long countDownInterval){
		if(instance == null){
			synchronized (CodeCountdownTimer.class) {
				if (instance == null) {
					// Example: endTime 10,000, nowTime 5,000 and minutes 1 give 10,000 + 3,600,000
					// - 5,000 = 3,605,000 ms; arguments to later calls are ignored until reset().
					durationMillis = endTime + minutes * 60 * 60 * 1000 - nowTime;
					instance = new CodeCountdownTimer(durationMillis, countDownInterval);
				}
			}
		}
		return instance;
	}

	/**
	 * @param millisInFuture
	 *            总时长
	 * @param countDownInterval
	 *            时间间隔
	 */
	public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		formatResId = 0;
	}

	@Override
	public void onFinish() {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Zero means no format resource was set; any other value needs setContext called before
		// the first tick.
		if (formatResId == 0) {
			editText.setHint(DateFormatUtils.Countdown(millisUntilFinished));
		} else {
			editText.setHint(String.format(context.getString(formatResId), DateFormatUtils.CountdownBy48(millisUntilFinished)));
		}
	}

	public CodeCountdownTimer setFormatResId(int formatResId) {
		this.formatResId = formatResId;
		return this;
	}
	
	public CodeCountdownTimer setView(View view){
		this.view = view;
		if (durationMillis > 0) {
			this.view.setVisibility(View.VISIBLE);
		}else{
			this.view.setVisibility(View.GONE);
		}
		return this;
	}
	
	public CodeCountdownTimer setContext(Context context) {
		this.context = context;
		return this;
	}

	public CodeCountdownTimer setEditText(EditText editText) {
		this.editText = editText;
		return this;
	}
	
	public void startCountdown(){
		if (durationMillis > 0) {
			this.start();
		}
	}

	public void reset(){
		this.cancel();
		instance = null;
	}
	
}
