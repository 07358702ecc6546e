/* Stand-in for the EaseMob easeui kit (chat server not available): emoji helper. There are no emoji images here,
 * so the text comes back as plain spannable text. */
package com.easemob.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
