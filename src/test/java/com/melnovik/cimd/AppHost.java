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
 * runs -Dsteps (';'-separated: type:ID=TEXT, click:ID, tap:TEXT, item:ID=N, back, launch:CLASS?KEY=VALUE&...,
 * wait:SECONDS). After each
 * step it prints the front activity and the texts on the screen, and saves the screen as target/screen-N.png.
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
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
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
