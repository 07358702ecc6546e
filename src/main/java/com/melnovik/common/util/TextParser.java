/*
 * Builds one styled text from segments, each carrying its own pixel size span and color span, and
 * shows the accumulated result when parse is called. Segments pile up in a single builder for the
 * object's lifetime, so a later parse after more appends shows every segment added so far.
 */
package com.melnovik.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接不同字号、颜色的文字，最后一次性设置到 TextView 上。
 */
public class TextParser {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 追加一段文字。
     *
     * @param text      文字，null 或空时忽略
     * @param textSize  字号，单位 px
     * @param textColor 颜色值
     * @param newLine   为 true 且前面已有文字时，先换行再追加
     */
    public void append(String text, int textSize, int textColor, boolean newLine) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (newLine && builder.length() > 0) {
            builder.append("\n");
        }
        // start and end bracket only this segment, so the "\n" added before it stays unstyled.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from inheriting the style.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 把拼好的文字设置给 textView。
     */
    public void parse(TextView textView) {
        if (textView != null) {
            // The builder itself is passed, so the TextView shows the text and spans as they stand
            // at this call.
            textView.setText(builder);
        }
    }
}
