package com.melnovik.cimd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;


import com.melnovik.cimd.utils.viewutils.DialogUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Acts as Android for the app in Robolectric: starts activities, runs the looper and the clock, follows
 * each activity the app starts or finishes, and performs a user's steps (type:ID=TEXT, click:ID, tap:TEXT,
 * item:ID=N, back, wait:SECONDS). Used by the start command (AppHost) and by the tests.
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
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private int shot;

    public void start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(cls, intent).setup());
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
                start(next);
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    gone.pause().stop().destroy();
                    if (i == stack.size() && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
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
        } else if (kind.equals("tap")) {
            View view = byText(root(), arg);
            if (view == null) {
                throw new IllegalStateException("no view shows " + arg);
            }
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AbsListView && !view.hasOnClickListeners()) {
                AbsListView list = (AbsListView) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (kind.equals("item")) {
            AbsListView list = (AbsListView) byId(arg.substring(0, arg.indexOf('=')));
            int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
            list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        } else if (kind.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                front().onBackPressed();
            }
        } else if (kind.equals("launch")) {
            // launch:CLASS?KEY=VALUE&... starts a declared activity over the current state, as am start would
            String[] parts = arg.split("[?&]");
            Intent intent = new Intent().setComponent(new ComponentName(front(), parts[0]));
            for (int i = 1; i < parts.length; i++) {
                intent.putExtra(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
            }
            start(intent);
        } else if (kind.equals("wait")) {
            settle(Double.parseDouble(arg));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The front dialog's window when one shows, else the front activity's. */
    public View root() {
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
        if (!view.isShown()) {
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
                texts(group.getChildAt(i), out);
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
