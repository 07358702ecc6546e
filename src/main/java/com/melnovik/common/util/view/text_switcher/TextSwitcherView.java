/*
 * Cycles a list of strings in a TextSwitcher, moving to the next one about every 3 seconds with
 * vertical slide animations. A Timer thread sends UPDATE_TEXTSWITCHER messages to handler, which
 * calls updateTextSwitcher on the looper of the thread that built the view. Detaching cancels the
 * timer and drops pending messages, and re-attaching starts a new timer. An optional "tag"
 * attribute supplies a colour resource for the text.
 */
package com.melnovik.common.util.view.text_switcher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.melnovik.cimd.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 上下text切换
 */
public class TextSwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private String tag = TextSwitcherView.class.getName();

    private int resourceColorID;

    private ArrayList<String> reArrayList = new ArrayList<String>();

    private int resIndex = 0;

    private final int UPDATE_TEXTSWITCHER = 1;

    private Context mContext;

    private Timer timer;

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Scans the raw attributes for one named "tag" and keeps its resource id as the text
        // colour; attrs must not be null here.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("tag".equals(attrs.getAttributeName(i))) {
                resourceColorID = attrs.getAttributeResourceValue(i, 0);
            }
        }

        init();
    }

    public TextSwitcherView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    /**
     * 初始化TextSwitcher
     */
    private void init() {

        this.setFactory(this);
        // 设置进出动画
        this.setInAnimation(getContext(), R.anim.vertical_in);
        this.setOutAnimation(getContext(), R.anim.vertical_out);
        timer = new Timer();
        // Runs with no delay and a 3000 ms period, starting in the constructor, so
        // onAttachedToWindow starts a timer only after a detach has cleared this one.
        timer.schedule(timerTask, 0, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(UPDATE_TEXTSWITCHER);
                }
            }, 0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(UPDATE_TEXTSWITCHER);
        super.onDetachedFromWindow();
    }

    /**
     * Stores the list as given; resIndex is not reset, and updateTextSwitcher clamps it on the
     * next tick.
     */
    public void setTexts(ArrayList<String> reArrayList) {
        this.reArrayList = reArrayList;
    }

    /**
     * 更新TextSwitcher
     */
    public void updateTextSwitcher() {

        if (reArrayList != null && reArrayList.size() > 0) {

            // Handles a list that shrank through setTexts. Example with three strings: resIndex 2
            // shows index 2, the increment makes it 3, and the second check sets it back to 0.
            if (resIndex > reArrayList.size() - 1) {
                resIndex = 0;
            }
            setText(reArrayList.get(resIndex++));
            if (resIndex > reArrayList.size() - 1) {
                resIndex = 0;
            }
        }
    }

    int timerStartAgainCount = 0;
    /**
     * 计数器回调线程
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {

            Message message = new Message();
            message.what = UPDATE_TEXTSWITCHER;
            handler.sendMessage(message);
        }
    };

    /**
     * 刷新UI
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_TEXTSWITCHER:
                    updateTextSwitcher();//更新TextSwitcher

                    break;
            }
        }
    };

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        // The size is in scaled pixels; single line keeps each string on one row during the slide.
        textView.setTextSize(12);
        textView.setSingleLine(true);
        // A zero id means no "tag" attribute was found, so the default text colour stays.
        if (resourceColorID != 0) {
            textView.setTextColor(getContext().getResources().getColor(resourceColorID));
        }

        return textView;
    }
}
