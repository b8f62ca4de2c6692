/*
 * onCreate keeps only the activity and delegate and ignores appId and appSignature, which the
 * Chartboost SDK uses to identify the app; onStop clears activity whichever activity it is given.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad SDK: no network and no ad drawn. It asks the delegate before it
 * caches or shows an interstitial, holds what it cached, shows and closes it, and tells the
 * delegate each step.
 */
public class Chartboost {

    private static final String DEFAULT_LOCATION = "Default";
    private static final Chartboost shared = new Chartboost();

    public ChartboostDelegate delegate;
    public Activity activity;
    public boolean sessionStarted;
    /** Locations that hold a cached interstitial. */
    public final Set<String> cached = new HashSet<String>();
    /** The location of the interstitial on screen, or null. */
    public String showing;

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onStop(Activity activity) {
        this.activity = null;
    }

    public void startSession() {
        sessionStarted = true;
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    public void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public void showInterstitial() {
        if (!cached.contains(DEFAULT_LOCATION)) {
            delegate.didFailToLoadInterstitial(DEFAULT_LOCATION);
        } else if (delegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
            cached.remove(DEFAULT_LOCATION);
            showing = DEFAULT_LOCATION;
            delegate.didShowInterstitial(DEFAULT_LOCATION);
        }
    }

    /** Closes the interstitial on screen and returns true, or returns false when none is. */
    public boolean onBackPressed() {
        if (showing == null)
            return false;
        String location = showing;
        showing = null;
        delegate.didDismissInterstitial(location);
        delegate.didCloseInterstitial(location);
        return true;
    }
}
