/*
 * Keeps one process-wide list of open activities so a flow can test whether a page class is open
 * and finish pages by class, all but one, or all at once. getInstance creates the single instance
 * lazily under the class lock. Pages are added when they start and removed when they go. Each
 * finish method drops pages from the list before or while finishing them. The list has no locking
 * of its own.
 */
package com.torrono.mobile.lib.video.edit.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑流程的页面栈：只记录本模块 BaseActivity 加入的页面，与应用的 ActivityStack 分开。
 */
public class ActivityStack {
    private static ActivityStack instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Null and duplicates are skipped, so a page added twice appears once and one
        // removeActivity drops it.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getSize() {
        return activities.size();
    }

    public boolean hasActivity(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // The match is on the exact class: an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes and drops every listed page of the given class.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass() == cls) {
                // Removing through the iterator is what lets entries go mid-loop without a
                // ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every listed page but the given one, which stays listed.
     */
    public void finishAllExcept(Activity keep) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != keep) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public void finishAll() {
        // The copy is finished only after the list is cleared, so a removeActivity made while
        // finishing finds an empty list and cannot disturb this loop.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    /**
     * Forgets every page without finishing any.
     */
    public void clear() {
        activities.clear();
    }
}
