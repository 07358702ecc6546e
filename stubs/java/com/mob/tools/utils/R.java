/* Stand-in for MobTools, the helper library shipped with ShareSDK (not served): getCachePath gives (and creates) a folder of that name in the app's cache folder. */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {

    private R() {
    }

    public static String getCachePath(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
