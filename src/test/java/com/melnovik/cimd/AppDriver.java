package com.melnovik.cimd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;


import com.melnovik.cimd.utils.viewutils.DialogUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Acts as Android for the app in Robolectric: starts activities, runs the looper and the clock, follows
 * each activity the app starts or finishes (a covered one is paused and stopped, and restarted and resumed
 * on return; one started for a result hands it back when it finishes), runs the services the app starts,
 * and performs a user's steps (type:ID=TEXT, click:ID, tap:TEXT, hold:TEXT, item:ID=N, back, wait:SECONDS).
 * Used by the start command (AppHost) and by the tests.
 */
public class AppDriver {

    /** The texts on the front screen (the front dialog's when one shows). */
    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        texts(root(), out);
        return out;
    }

    public AppDriver() {
        // Each test starts the app afresh: an AsyncTask of an earlier test, still waiting on a database that
        // Robolectric has reset since, must not hold up this test's tasks on the shared serial executor.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
        // Nor is a dialog an earlier test left behind re-shown in this one's place.
        DialogUtils.currentDialog = null;
        // The services run as long as the app's process (this test's application), whichever driver started them.
        if (process != RuntimeEnvironment.getApplication()) {
            process = RuntimeEnvironment.getApplication();
            // An earlier test's services end with its process (they would still hear the shared chat stand-in).
            for (ServiceController<? extends Service> running : services.values()) {
                running.destroy();
            }
            services.clear();
            ran.clear();
        }
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    /** The request code each activity of the stack was started with (-1: no result asked). */
    private final List<Integer> requests = new ArrayList<Integer>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    private static Application process;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();
    /** The startService intents already run (the app's record of them stays for the tests to read). */
    private static final Set<Intent> ran = Collections.newSetFromMap(new IdentityHashMap<Intent, Boolean>());
    private int shot;
    private int toasts;
    private static int startId;

    public void start(Intent intent) throws Exception {
        start(intent, -1);
    }

    private void start(Intent intent, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // As Android does: the covered activity is paused, the new one comes up, then the covered one stops.
        ActivityController<? extends Activity> covered = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (covered != null) {
            covered.pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        requests.add(request);
        if (covered != null) {
            covered.stop();
            stopped.add(covered);
        }
    }

    public Activity front() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the looper and the clock for the given seconds, following started and finished activities. */
    public void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next;
            while (!stack.isEmpty() && (next = shadowOf(front()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult asked = shadowOf(front()).getNextStartedActivityForResult();
                start(next, asked != null && asked.intent == next ? asked.requestCode : -1);
            }
            List<Intent> started;
            try {
                started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
            } catch (ConcurrentModificationException startingNow) {
                // A worker thread is starting a service; the next round picks it up.
                started = Collections.emptyList();
            }
            for (Intent service : started) {
                if (ran.add(service)) {
                    run(service);
                }
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
                ServiceController<? extends Service> running = service.getComponent() == null ? null
                        : services.remove(service.getComponent().getClassName());
                if (running != null) {
                    running.destroy();
                }
            }
            // A service that stopped itself ends; a later start creates it again.
            for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> running = it.next();
                if (shadowOf(running.get()).isStoppedBySelf()) {
                    it.remove();
                    running.destroy();
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    int request = requests.remove(i);
                    boolean covered = stopped.remove(gone);
                    if (!covered) {
                        gone.pause();
                    }
                    ActivityController<? extends Activity> caller = i > 0 ? stack.get(i - 1) : null;
                    boolean back = i == stack.size() && caller != null;
                    if (back) {
                        stopped.remove(caller);
                        caller.restart();
                    }
                    // A caller that is finishing too never comes back to receive it.
                    if (request >= 0 && caller != null && !caller.get().isFinishing()) {
                        shadowOf(caller.get()).internalCallDispatchActivityResult(null, request,
                                shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                    if (back) {
                        caller.resume();
                    }
                    if (!covered) {
                        gone.stop();
                    }
                    gone.destroy();
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Runs a service the app started, as Android does: created once, then onStartCommand for each start. */
    private void run(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            return;
        }
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> running = services.get(name);
        if (running == null) {
            running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, running);
        }
        running.withIntent(intent).startCommand(0, ++startId);
    }

    /** Puts KEY=VALUE as an extra: KEY:int=VALUE, KEY:long=VALUE and KEY:boolean=VALUE give the number or
     * flag, as am start's --ei, --el and --ez do; a plain KEY=VALUE gives a string. */
    public static void extra(Intent intent, String pair) {
        String key = pair.substring(0, pair.indexOf('='));
        String value = pair.substring(pair.indexOf('=') + 1);
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":boolean")) {
            intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    public void perform(String step) throws Exception {
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (kind.equals("type")) {
            View view = byId(arg.substring(0, arg.indexOf('=')));
            // A finger taps the field before typing: it takes the focus, which the activity then reports.
            view.requestFocus();
            shadowOf(front()).setCurrentFocus(view);
            ((EditText) view).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (kind.equals("click")) {
            byId(arg).performClick();
        } else if (kind.equals("tap") || kind.equals("hold")) {
            boolean hold = kind.equals("hold");
            View view = byText(root(), arg);
            if (view == null) {
                throw new IllegalStateException("no view shows " + arg);
            }
            while (!(hold ? view.isLongClickable() : view.isClickable()) && view.getParent() instanceof View
                    && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView && !(hold ? view.isLongClickable() : view.hasOnClickListeners())) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                if (!hold) {
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
                }
            } else if (hold) {
                view.performLongClick();
            } else {
                view.performClick();
            }
        } else if (kind.equals("item")) {
            AdapterView<?> list = (AdapterView<?>) byId(arg.substring(0, arg.indexOf('=')));
            int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        } else if (kind.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (popup() != null) {
                popup().dismiss();
            } else if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                front().onBackPressed();
            }
        } else if (kind.equals("launch")) {
            // launch:CLASS?KEY=VALUE&... starts a declared activity over the current state, as am start would
            String[] parts = arg.split("[?&]");
            Intent intent = new Intent().setComponent(new ComponentName(front(), parts[0]));
            for (int i = 1; i < parts.length; i++) {
                extra(intent, parts[i]);
            }
            start(intent);
        } else if (kind.equals("wait")) {
            settle(Double.parseDouble(arg));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The pop-up window the front activity shows, or null. */
    private PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || popup.getContentView() == null) {
            return null;
        }
        Context context = popup.getContentView().getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == front() ? popup : null;
    }

    /** The front activity's shown pop-up window, else the front dialog's window when one shows, else the front activity's. */
    public View root() {
        if (popup() != null) {
            return popup().getContentView().getRootView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return front().getWindow().getDecorView();
    }

    private View byId(String name) {
        int id = front().getResources().getIdentifier(name, "id", front().getPackageName());
        View view = root().findViewById(id);
        if (view == null) {
            view = front().findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("no view with id " + name);
        }
        return view;
    }

    /** The first shown TextView under view that shows exactly this text, or null. */
    public static View byText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void texts(View view, List<String> out) {
        texts(view, out, true);
    }

    /** shown: only what shows in a window; else every visible view (a toast's view is in no window here). */
    private static void texts(View view, List<String> out, boolean shown) {
        if (shown ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out, shown);
            }
        }
    }

    public void show(String step) throws Exception {
        System.out.println("== " + step + " -> " + (stack.isEmpty() ? "(no activity)" : front().getClass().getName()));
        if (stack.isEmpty()) {
            return;
        }
        View root = root();
        List<String> out = new ArrayList<String>();
        texts(root, out);
        for (String text : out) {
            System.out.println("   " + text);
        }
        // The toasts shown since the last step: plain ones by their text, Alert/MToast by their own view.
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (toasts = Math.min(toasts, shown.size()); toasts < shown.size(); toasts++) {
            Toast toast = shown.get(toasts);
            List<String> said = new ArrayList<String>();
            if (toast.getView() != null) {
                texts(toast.getView(), said, false);
            } else {
                said.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(toast), "text")));
            }
            System.out.println("   (toast) " + String.join(" ", said));
        }
        View screen = front().getWindow().getDecorView();
        int width = screen.getWidth() > 0 ? screen.getWidth() : 480;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        if (root != screen) {
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        new File("target").mkdirs();
        File file = new File("target", "screen-" + (shot++) + ".png");
        FileOutputStream out2 = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out2);
        out2.close();
        System.out.println("   (saved " + file + ")");
    }
}
