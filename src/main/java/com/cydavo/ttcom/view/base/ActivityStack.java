package com.cydavo.ttcom.view.base;

import android.app.Activity;

import java.util.Stack;

/**
 * @Description activity stack manage
 */

public class ActivityStack {
    /**
     * Lazily created singleton, built on the first getInstance call.
     */
    private static ActivityStack instance = null;
    private Stack<Activity> activityStack;

    private ActivityStack() {
    }

    /**
     * static method,return singleton instance
     */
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

    /**
     * add new activity to stack collection
     */
    public void push(Activity activity) {
        if (activity != null) {
            if (activityStack == null) {
                activityStack = new Stack<Activity>();
            }
            activityStack.add(activity);
        }
    }

    /**
     * finish and remove the stack's first element until its class equals the target
     * or the stack is empty
     */
    public void finishOldestUntil(Class target) {
        Activity oldest = getOldestActivity();
        // Matching is by exact class, so subclasses of target do not stop the loop. If target is
        // absent or null, every tracked activity is finished and removed.
        while (oldest != null && !oldest.getClass().equals(target)) {
            removeActivity(oldest);
            oldest = getOldestActivity();
        }
    }

    /**
     * @return the firstElement of the stack, or null if the stack is null or
     * empty.
     */
    public Activity getOldestActivity() {
        // push appends at the end, so firstElement is the earliest pushed activity, not the most
        // recent one. Before the first push this returns null.
        return activityStack != null && !activityStack.empty() ? activityStack
                .firstElement() : null;
    }

    /**
     * @param activity remove the activity from stack and finish it.
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null
                && !activityStack.isEmpty()) {
            // The activity is finished first and then removed. Stack.remove drops only the first
            // matching entry.
            activity.finish();
            activityStack.remove(activity);
        }

    }
}
