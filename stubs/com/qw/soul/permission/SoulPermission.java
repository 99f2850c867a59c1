// Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves: checks runtime
// permissions with the platform and asks for the missing ones from the top activity through a
// headless fragment (tag FRAGMENT_TAG), answering on the main thread. The top activity is followed
// with ActivityLifecycleCallbacks, registered on first use (the activity resumed at that moment
// is taken from the platform's ActivityThread).
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoulPermission {
    public static final String FRAGMENT_TAG = "SoulPermissionRequest";
    private static SoulPermission instance;
    private Application application;
    private WeakReference<Activity> top = new WeakReference<>(null);

    private interface Result {
        void done(Permission[] all, Permission[] refused);
    }

    public static synchronized SoulPermission getInstance() {
        // One instance for each application (a test host makes a new one for every test).
        if (instance == null || instance.application != currentApplication()) {
            instance = new SoulPermission();
            instance.attach();
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The library sets itself up from a ContentProvider when the app starts. This stub sets up on
     * the first getInstance call and finds an activity that is already open only if it is still
     * resumed at that moment.
     */
    private void attach() {
        application = currentApplication();
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Field activities = at.getDeclaredField("mActivities");
            activities.setAccessible(true);
            Field resumed = Activity.class.getDeclaredField("mResumed");
            resumed.setAccessible(true);
            Object thread = at.getMethod("currentActivityThread").invoke(null);
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field f = record.getClass().getDeclaredField("activity");
                f.setAccessible(true);
                Activity a = (Activity) f.get(record);
                if (a != null && resumed.getBoolean(a)) top = new WeakReference<>(a);
            }
        } catch (Exception ignored) {
        }
        if (application == null) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { top = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                if (top.get() == a) top = new WeakReference<>(null);
            }
        });
    }

    /** The last resumed activity that is not destroyed, or null. */
    public Activity getTopActivity() {
        return top.get();
    }

    public void checkAndRequestPermission(String permission, final CheckRequestPermissionListener listener) {
        request(new String[]{permission}, new Result() {
            @Override
            public void done(Permission[] all, Permission[] refused) {
                if (refused.length == 0) listener.onPermissionOk(all[0]);
                else listener.onPermissionDenied(refused[0]);
            }
        });
    }

    public void checkAndRequestPermissions(Permissions permissions, final CheckRequestPermissionsListener listener) {
        request(permissions.getPermissionsString(), new Result() {
            @Override
            public void done(Permission[] all, Permission[] refused) {
                if (refused.length == 0) listener.onAllPermissionOk(all);
                else listener.onPermissionDenied(refused);
            }
        });
    }

    /** Opens the system page of this app's settings (its permissions). */
    public void goPermissionSettings() {
        Activity a = getTopActivity();
        Context c = a != null ? a : application;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", c.getPackageName(), null));
        if (a == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    private void request(final String[] names, final Result result) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                List<String> missing = new ArrayList<>();
                for (String name : names) {
                    if (ContextCompat.checkSelfPermission(application, name) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(name);
                    }
                }
                Activity a = getTopActivity();
                if (missing.isEmpty() || a == null || a.isFinishing() || Build.VERSION.SDK_INT < 23) {
                    report(a, names, null, null, result);
                    return;
                }
                RequestFragment f = new RequestFragment();
                f.names = names;
                f.result = result;
                FragmentManager fm = a.getFragmentManager();
                fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
                fm.executePendingTransactions();
                f.requestPermissions(missing.toArray(new String[0]), 1);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /** Asked permissions take the platform's answer, the others their current state. */
    private void report(Activity a, String[] names, String[] asked, int[] answers, Result result) {
        Permission[] all = new Permission[names.length];
        List<Permission> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            int grant = ContextCompat.checkSelfPermission(application, names[i]);
            for (int j = 0; asked != null && j < asked.length && j < answers.length; j++) {
                if (asked[j].equals(names[i])) grant = answers[j];
            }
            boolean rationale = a != null && Build.VERSION.SDK_INT >= 23 && a.shouldShowRequestPermissionRationale(names[i]);
            all[i] = new Permission(names[i], grant, rationale);
            if (!all[i].isGranted()) refused.add(all[i]);
        }
        result.done(all, refused.toArray(new Permission[0]));
    }

    /** Asks the platform for the permissions and reports when the answer comes back. */
    public static class RequestFragment extends Fragment {
        String[] names;
        Result result;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity a = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (result != null) instance.report(a, names, permissions, grantResults, result);
            result = null;
        }
    }
}
