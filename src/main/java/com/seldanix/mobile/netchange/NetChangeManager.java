/*
 * Keeps one manager per application context: newInstance creates it on first use and rebuilds it
 * only when a different application context is passed. The constructor registers lifecycle
 * callbacks that add the receiver when an activity starts while the app counts as foreground and
 * remove it when an activity stops and the app no longer does. A separate list tracks which
 * activities are resumed. A network change reaches onNetChanged, which calls each registered
 * listener not found in that resumed list.
 */
package com.seldanix.mobile.netchange;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.seldanix.mobile.SoftApplication;
import com.seldanix.mobile.receiver.NetWorkStateReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of network-change listeners. While the app is in the foreground it keeps a
 * NetWorkStateReceiver registered whose listener is this registry, and hands each change on to the
 * registered listeners. A resumed activity is skipped: BaseActivity registers its own receiver
 * between onResume and onPause, which already tells it.
 */
public class NetChangeManager implements INetChangedListener {
    private static NetChangeManager instance;

    private final Context appContext;
    private final List<INetChangedListener> monitors = new CopyOnWriteArrayList<>();
    private final List<Activity> resumed = new ArrayList<>();
    private NetWorkStateReceiver receiver;

    /**
     * Synchronized so two threads cannot each build an instance; the context check compares by
     * identity.
     */
    public static synchronized NetChangeManager newInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new NetChangeManager(context.getApplicationContext());
        }
        return instance;
    }

    private NetChangeManager(Context appContext) {
        this.appContext = appContext;
        if (SoftApplication.isForeground) {
            // Covers creation while an activity has already started, when no start callback will
            // arrive for it.
            register();
        }
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override public void onActivityStarted(Activity activity) {
                // This reads isForeground after SoftApplication's own callbacks, registered
                // earlier in its onCreate, have already updated it for this start.
                if (SoftApplication.isForeground) {
                    register();
                }
            }
            @Override public void onActivityResumed(Activity activity) {
                // Only activities go in here; onNetChanged tests listeners against this list, so a
                // listener that is a resumed activity is skipped.
                resumed.add(activity);
            }
            @Override public void onActivityPaused(Activity activity) {
                resumed.remove(activity);
            }
            @Override public void onActivityStopped(Activity activity) {
                if (!SoftApplication.isForeground) {
                    unregister();
                }
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void register() {
        // The null check keeps at most one receiver, so later starts while the app is in the
        // foreground register nothing new.
        if (receiver == null) {
            receiver = new NetWorkStateReceiver();
            receiver.setiNetChangedListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            filter.addAction("android.net.wifi.STATE_CHANGE");
            appContext.registerReceiver(receiver, filter);
        }
    }

    private void unregister() {
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
            // Cleared so the next register builds and registers a fresh receiver.
            receiver = null;
        }
    }

    public void addMinitor(INetChangedListener listener) {
        // Null and duplicates are ignored, so each listener is called at most once per change; the
        // copy-on-write list lets adds and removes happen during a broadcast loop.
        if (listener != null && !monitors.contains(listener)) {
            monitors.add(listener);
        }
    }

    public void removeMinitor(INetChangedListener listener) {
        monitors.remove(listener);
    }

    @Override
    public void onNetChanged(boolean oldStatus, boolean newStatus) {
        // Listeners get the receiver's old and new states unchanged.
        for (INetChangedListener listener : monitors) {
            if (!resumed.contains(listener)) {
                listener.onNetChanged(oldStatus, newStatus);
            }
        }
    }
}
