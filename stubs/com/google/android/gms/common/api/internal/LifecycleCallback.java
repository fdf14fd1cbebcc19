// Stand-in for play-services-basement's LifecycleCallback: play-services-tasks drops an Activity's task listeners when it stops.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LifecycleCallback {

    private static final Map<Activity, Holder> HOLDERS = new WeakHashMap<>();

    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        mLifecycleFragment = fragment;
    }

    /** One holder per activity; it hands the activity's onStop on to the callbacks it keeps. */
    public static synchronized LifecycleFragment getFragment(Activity activity) {
        Holder holder = HOLDERS.get(activity);
        if (holder == null) {
            holder = new Holder(activity);
            HOLDERS.put(activity, holder);
            activity.getApplication().registerActivityLifecycleCallbacks(holder);
        }
        return holder;
    }

    public void onStop() {
    }

    private static class Holder implements LifecycleFragment, Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final Map<String, LifecycleCallback> callbacks = new HashMap<>();

        Holder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type) {
            return type.cast(callbacks.get(tag));
        }

        @Override
        public void addCallback(String tag, LifecycleCallback callback) {
            callbacks.put(tag, callback);
        }

        @Override
        public Activity getLifecycleActivity() {
            return activity;
        }

        @Override
        public void onActivityStopped(Activity a) {
            if (a == activity) {
                for (LifecycleCallback callback : callbacks.values()) {
                    callback.onStop();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }
    }
}
