/*
 * init ignores its context and appKey, which the Swarm client uses to authenticate the app;
 * setInactive clears activity whichever activity it is given.
 */
package com.swarmconnect;

import android.app.Activity;
import android.util.Log;

import com.swarmconnect.delegates.SwarmLoginListener;

/**
 * Stand-in for the Swarm service's client: no server and no screens. showLogin stands for the
 * login screen and logs a user in at once; the dashboard is only logged (tag "Swarm").
 */
public class Swarm {

    private static final String TAG = "Swarm";

    public static SwarmLoginListener listener;
    public static SwarmActiveUser user;
    /** True once a user has logged in in this process. */
    public static boolean enabled;
    public static Activity activity;

    public static void init(Activity context, int appId, String appKey, SwarmLoginListener loginListener) {
        Log.i(TAG, "init " + appId);
        listener = loginListener;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isLoggedIn() {
        return user != null;
    }

    public static void showLogin() {
        Log.i(TAG, "login screen");
        user = new SwarmActiveUser();
        enabled = true;
        listener.userLoggedIn(user);
    }

    public static void showDashboard() {
        Log.i(TAG, "dashboard");
    }

    public static void setActive(Activity context) {
        activity = context;
    }

    public static void setInactive(Activity context) {
        activity = null;
    }
}
