/*
 * Keeps one process-wide list of weak references to open activities, so screens can be closed
 * together without the list keeping them in memory. add appends to the list, and remove drops the
 * first entry that matches. finishAll finishes every live activity and empties the list.
 * finishAllExceptMain finishes and drops each live activity that is not a MainActivity. The list
 * is created on the first non-null add, so every method treats a null list as empty.
 */
package com.torrono.mobile.health.common;

import android.app.Activity;

import com.torrono.mobile.health.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity管理类.
 * 
 * activity堆栈管理
 */
public class ActivityStack {

	/**
	 * Entries whose activity has been collected stay here, because remove and finishAllExceptMain
	 * skip them; only finishAll clears them.
	 */
	private List<WeakReference<Activity>> activities;

	private ActivityStack() {
	}

	private static ActivityStack instance;

	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
				}
			}
		}
		return instance;
	}

	public void add(Activity activity) {
		if (activity == null) {
			return;
		}
		if (activities == null) {
			activities = new ArrayList<WeakReference<Activity>>();
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	public void finishAll() {
		if (activities == null) {
			return;
		}
		for (WeakReference<Activity> w : activities) {
			if (w.get() != null) {
				w.get().finish();
			}
		}
		activities.clear();
	}

	//关闭除MainActivity之外的所有Activity
	public void finishAllExceptMain() {
		if (activities == null) {
			return;
		}
		Iterator<WeakReference<Activity>> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next().get();
			if (activity != null) {
				if (!(activity instanceof MainActivity)) {
					activity.finish();
					iterator.remove();
				}
			}
		}
	}

	public int size() {
		return activities == null ? 0 : activities.size();
	}

	public Activity get(int index) {
		// Returns null when the entry's activity was collected. Once the list exists, an index
		// outside its range throws IndexOutOfBoundsException.
		return activities == null ? null : activities.get(index).get();
	}

	public void remove(Activity activity) {
		if (activities == null) {
			return;
		}
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).get() == null) {
				continue;
			}
			if (activities.get(i).get() == activity) {
				activities.remove(i);
				break;
			}
		}
	}
}
