/*
 * Keeps one shared stack of open activities; callers add and remove activities themselves, and
 * isNullStack reports whether any remain.
 */
package com.dalnoren.norvodor.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first match; removing an activity that is not there does nothing.
        activityStack.remove(activity);
    }

    public boolean isNullStack() {
        return activityStack.isEmpty();
    }
}
