// Stand-in for React Native's ReactApplicationContext: holds the current activity and hands
// activity results to the modules' listeners, as the React Native host does.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReactApplicationContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new ArrayList<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The host's side: the given activity comes to the front and becomes the current one. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    /** The host's side: an activity's result goes to every listener. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
