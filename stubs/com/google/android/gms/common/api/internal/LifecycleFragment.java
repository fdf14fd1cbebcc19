// Stand-in for play-services-basement's LifecycleFragment, which play-services-tasks uses for listeners tied to an Activity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public interface LifecycleFragment {

    <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type);

    void addCallback(String tag, LifecycleCallback callback);

    Activity getLifecycleActivity();
}
