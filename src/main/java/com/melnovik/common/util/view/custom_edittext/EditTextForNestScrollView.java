/*
 * An EditText subclass with no behaviour of its own: each of its three constructors passes its
 * arguments straight to the matching EditText constructor, so it inflates and acts like a plain
 * EditText.
 */
package com.melnovik.common.util.view.custom_edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextForNestScrollView extends EditText {

    private String TAG = EditTextForNestScrollView.class.getName();

    public EditTextForNestScrollView(Context context) {
        super(context);
    }

    public EditTextForNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextForNestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
