/*
 * One shared instance keeps a stack of the activities that added themselves, in the order added;
 * each stays held until removeActivity takes its first occurrence out.
 */
package com.syderix.orange.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities that registered themselves.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
