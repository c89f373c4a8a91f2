/*
 * Keeps one process-wide stack of activities so they can be finished together. Callers push with
 * addActivity and take out with removeActivity. destroy finishes each non-null entry and empties
 * the stack, while init only empties it without finishing anything.
 */
package com.chinaums.smk.library.manager;

import android.app.Activity;

import java.util.Stack;
import java.util.concurrent.Future;

public class ActivityManager implements IManager {
    private static ActivityManager instance;
    private Stack<Activity> activities = new Stack<>();

    private Future pendingTask;

    private ActivityManager() {
    }

    public synchronized static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity act) {
        activities.add(act);
    }

    @Override
    public void destroy() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * Returns the internal stack itself, not a copy, so changes made by the caller alter what
     * destroy will finish.
     */
    public Stack<Activity> getActivitys() {
        return activities;
    }

    @Override
    public void init() {
        activities.clear();
    }

    public boolean isEmpty() {
        return activities.isEmpty();
    }

    public void removeActivity(Activity act) {
        activities.remove(act);
    }
}
