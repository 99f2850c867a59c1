package com.seldanix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part of a device, for the tests and the start: the stand-in server (fresh data for each
 * host), the activity stack (started intents are launched, finished activities are destroyed and their
 * results handed back), and the running task that BaseActivity reads. No app code lives here.
 */
public class AppHost {
    public static final int PORT = 18086;
    private static final String SERVER_KEY = "seldanix.apphost.server";

    public final Application app = RuntimeEnvironment.getApplication();
    public StubServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Started intents that leave the app (no component of this app), in the order they were started. */
    public final List<Intent> outside = new ArrayList<>();
    /** The latest fake-clock time an earlier host reached (the fake clock starts again each test). */
    private static long clockEnd;

    public AppHost() {
        // A server from an earlier sandbox may still hold the port: it is stopped through reflection.
        Object old = System.getProperties().get(SERVER_KEY);
        try {
            if (old != null) {
                old.getClass().getMethod("stop").invoke(old);
            }
            server = StubServer.start(PORT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.getProperties().put(SERVER_KEY, server);
        // A device's clock never goes back, and statics such as a last-click time outlive a test here.
        long now = SystemClock.elapsedRealtime();
        if (clockEnd >= now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockEnd - now + 1000));
        }
        // A new process also starts with FileProvider's cache of roots empty (they name this test's folders).
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity a, Bundle b) { setTask(a); setOrientation(a); }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { setTask(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** A device always reports its running task; here its top is the activity being created or resumed. */
    private void setTask(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        task.baseActivity = stack.isEmpty() ? top.getComponentName() : stack.get(0).get().getComponentName();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** A device starts an activity in the orientation its manifest entry asks for. */
    private void setOrientation(Activity a) {
        try {
            int o = app.getPackageManager().getActivityInfo(a.getComponentName(), 0).screenOrientation;
            if (o != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                a.setRequestedOrientation(o);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server back after server.stop(), with the data it had. */
    public void restartServer() throws Exception {
        server = StubServer.start(PORT, server.store());
        System.getProperties().put(SERVER_KEY, server);
    }

    /** Starts the app the way the launcher does. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        pump();
        return top();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.size() - 1);
            }
        }
        for (int i = 0; i < stack.size(); i++) {
            // singleTask: an activity already in the stack comes to the top with onNewIntent.
            if (stack.get(i).get().getClass() == cls && isSingleTask(cls)) {
                while (stack.size() > i + 1) {
                    destroy(stack.size() - 1);
                }
                stack.get(i).newIntent(intent).resume();
                return;
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        c.setup();
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private boolean isSingleTask(Class<?> cls) {
        return cls.getName().endsWith(".MainActivity");
    }

    private void destroy(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        requestCodes.remove(index);
        c.pause().stop().destroy();
    }

    /** Runs what is due on the main thread, launches started activities and closes finished ones. */
    public void pump() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            clockEnd = Math.max(clockEnd, SystemClock.elapsedRealtime());
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (!a.isFinishing()) {
                    continue;
                }
                boolean wasTop = i == stack.size() - 1;
                int requestCode = requestCodes.get(i);
                ShadowActivity finished = shadowOf(a);
                destroy(i);
                changed = true;
                if (wasTop && !stack.isEmpty()) {
                    Activity below = top();
                    if (requestCode >= 0) {
                        shadowOf(below).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                    }
                    if (!below.isFinishing()) {
                        stack.get(stack.size() - 1).start().resume();
                    }
                }
            }
            List<Intent> started = new ArrayList<>();
            List<Integer> codes = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(app).peekNextStartedActivityForResult();
                int code = -1;
                if (forResult != null && forResult.intent == next) {
                    code = shadowOf(app).getNextStartedActivityForResult().requestCode;
                }
                started.add(0, next);
                codes.add(0, code);
            }
            for (int i = 0; i < started.size(); i++) {
                if (started.get(i).getComponent() != null
                        && started.get(i).getComponent().getPackageName().equals(app.getPackageName())) {
                    start(started.get(i), codes.get(i));
                    changed = true;
                } else {
                    outside.add(started.get(i));
                }
            }
        }
    }

    /** Lets the fake clock run on by ms, with everything that falls due. */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pump();
    }

    /** The home key: the top activity pauses and stops, so the app goes to the background. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        pump();
    }

    /** Back to the app from the launcher: the top activity restarts and resumes. */
    public void reopen() {
        stack.get(stack.size() - 1).restart().resume();
        pump();
    }

    /** Waits (in real time, for the server and the network threads) until the condition holds. */
    public void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            pump();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Waits until the top activity is of the given class, and returns it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForActivity(Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> top() != null && top().getClass() == cls);
        return (T) top();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            list.add(c.get());
        }
        return list;
    }

    /** Clicks the view with this id on the top activity. */
    public void click(int id) {
        View v = top().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + top());
        }
        v.performClick();
        pump();
    }

    /** Presses the back key on the top activity. */
    public void back() {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.get().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        pump();
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The text of the latest toast, from the platform's text or from the custom view's tv_title. */
    public String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            TextView tv = t.getView().findViewById(R.id.tv_title);
            if (tv != null) {
                return tv.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the top activity and any showing dialog into a PNG (needs native graphics). */
    public void snap(File png) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
