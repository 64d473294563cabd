// Stand-in for the ID-card OCR SDK's AppManager (the vendor's SDK is served nowhere): keeps the
// SDK's own activities so that they can all be closed at once.
package com.kernal.passport.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Finishes every activity added and forgets them. */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
