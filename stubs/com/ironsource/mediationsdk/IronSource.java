// Stand-in for the ironSource SDK's IronSource: ad services are not rebuilt here. An interstitial
// loads at once once init has an app key (a load failure without one), and showInterstitial()
// logs the ad, tells the listener it opened, showed and then closed, as a person closing it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String key) {
        appKey = key;
        ready = false;
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        if (appKey == null || appKey.isEmpty()) {
            if (listener != null) listener.onInterstitialAdLoadFailed(new IronSourceError(508, "init was not called with an app key"));
            return;
        }
        ready = true;
        listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            if (listener != null) listener.onInterstitialAdShowFailed(new IronSourceError(509, "no interstitial is loaded"));
            return;
        }
        ready = false;
        Log.i("IronSource", "interstitial shown: " + appKey);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }
}
