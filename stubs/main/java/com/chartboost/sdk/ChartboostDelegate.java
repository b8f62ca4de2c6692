/*
 * The Chartboost class here never calls didClickInterstitial, any MoreApps callback or
 * shouldRequestInterstitialsInFirstSession.
 */
package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost ad SDK's delegate: the callbacks NinjaGame overrides. Chartboost
 * asks the should* ones before it acts and reports each step through the did* ones.
 */
public interface ChartboostDelegate {
    boolean shouldRequestInterstitial(String location);
    boolean shouldDisplayInterstitial(String location);
    void didCacheInterstitial(String location);
    void didFailToLoadInterstitial(String location);
    void didDismissInterstitial(String location);
    void didCloseInterstitial(String location);
    void didClickInterstitial(String location);
    void didShowInterstitial(String location);
    boolean shouldDisplayLoadingViewForMoreApps();
    boolean shouldRequestMoreApps();
    boolean shouldDisplayMoreApps();
    void didFailToLoadMoreApps();
    void didCacheMoreApps();
    void didDismissMoreApps();
    void didCloseMoreApps();
    void didClickMoreApps();
    void didShowMoreApps();
    boolean shouldRequestInterstitialsInFirstSession();
}
