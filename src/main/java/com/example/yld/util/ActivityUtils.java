package com.example.yld.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the account flows so that a result screen can close them all at once. The
 * main screen is kept apart and is never closed from here.
 */
public class ActivityUtils {
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity mainActivity;

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void zcActivity(Activity activity) {
        mainActivity = activity;
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (activity != mainActivity) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
