/*
 * Shows a short toast, but only when the given context's class matches the class of the
 * application's current foreground activity. One static Toast is kept and reused across calls.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimd.CttqApplication;

public final class ToastUtil {

    private static Toast toast;
    private static TextView toastText;
    private static ImageView toastImage;

    public static void showToast(Context context, final CharSequence msg, boolean isBoolean) {
    	// The check compares class names, so any instance of the same activity class passes.
    	if(CttqApplication.getInstance().getCurrentActivity().getClass().getName().equals(context.getClass().getName())){
    		// A new toast carrying msg is made only when a cached field is null; otherwise the
    		// existing toast is shown again.
    		if(null == toast || null == toastText || null == toastImage) {
    			toast = new Toast(context);
    			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    			LayoutInflater inflater = LayoutInflater.from(context);
    		}
    		toast.show();
    	}
        
    }
}
