package com.melnovik.cimd;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.melnovik.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: starts the backend stand-in, launches the manifest's launcher activity (or
 * -Dactivity=CLASS with -Dextras=KEY=VALUE,...) in Robolectric, follows each activity the app starts, and
 * runs -Dsteps (';'-separated: type:ID=TEXT, click:ID, tap:TEXT, hold:TEXT (a long press), item:ID=N, back,
 * launch:CLASS?KEY=VALUE&..., wait:SECONDS). An extra is a string; KEY:int=VALUE, KEY:long=VALUE and
 * KEY:boolean=VALUE pass a number or a flag, as am start's --ei, --el and --ez do. After each step it prints
 * the front activity, the texts on the screen (a shown pop-up's or dialog's) and the toasts shown since the
 * last step, and saves the screen as target/screen-N.png.
 * Run: mvn -q test -Dtest=AppHost -Dsteps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        BackendStandIn.shared();
        Intent intent = new Intent();
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
        }
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                AppDriver.extra(intent, extra);
            }
        }
        AppDriver driver = new AppDriver();
        driver.start(intent);
        shadowOf(Looper.getMainLooper()).idle();
        driver.show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                driver.perform(step);
                driver.settle(1);
                driver.show(step);
            }
        }
    }
}
