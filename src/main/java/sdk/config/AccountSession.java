/*
 * Tracks the open SDK login screens. Both login base activities push themselves onto activityStack
 * in onCreate and drop out in onDestroy; the calls below finish some or all of them, for example
 * when a login completes, is cancelled, or hands over to a third-party sign-in screen.
 */
package sdk.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

public final class AccountSession {

    public static Stack<Activity> activityStack = new Stack<>();

    private static final AccountSession INSTANCE = new AccountSession();

    public static AccountSession getSession() {
        return INSTANCE;
    }

    public static AccountSession getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every tracked screen of the given class and stops tracking it.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void removeActivity(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes every tracked login screen.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void clear() {
        finishAll();
    }

    public void dismiss() {
        finishAll();
    }

    public void onLoginCompleted() {
        finishAll();
    }

    public static void logout() {
        INSTANCE.finishAll();
    }

    public static void close() {
        INSTANCE.finishAll();
    }
}
