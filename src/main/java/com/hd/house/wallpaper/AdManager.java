/*
 * Keeps a single static interstitial ad slot for the network chosen by setAdType: loadAd creates
 * and loads the ad, isAdReady asks that network whether it has loaded, and showAd displays it.
 * launchWithDelay shows it either at once or through AdWaitActivity, which returns via onAdResult.
 * All state is static, so the last activity passed to loadAd is the one later used to start the
 * wait screen. Facebook clicks and AdMob leave-application events add one to a per-day counter in
 * the "variant" preferences, which getOpenCount reads back. Closing an ad on any network starts
 * loading the next one.
 */
package com.hd.house.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

/**
 * Loads and shows interstitial ads from admob, ironsource or facebook.
 * set the ad type by setAdType before loading the ad with loadAd(id, activity),
 * check with isAdReady whether an ad is ready and show it through launchWithDelay(milliseconds).
 */
public class AdManager {
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static InterstitialAd adMobInterstitial;
    private static Activity activity;
    private static Context appContext;
    /**
     * Counts loadAd calls since the last resetRequestCount. Zero makes isAdReady answer false
     * without touching any ad object, and one marks the request that initialises ironSource.
     */
    private static int requestCount;
    /**
     * Lower-cased network name that every switch compares against "facebook", "admob" and
     * "ironsource".
     */
    private static String adType;
    private static AdRequest adRequest;

    /**
     * set the ad network i.e admob, ironsource or facebook
     */
    public static void setAdType(String type) {
        // Lower-casing lets a configured value such as "AdMob" match the "admob" case. A null type
        // throws NullPointerException here.
        adType = type.toLowerCase();
    }

    /**
     * After a reset, the next ironSource load runs IronSource.init and sets the listener again,
     * and isAdReady returns false until loadAd runs.
     */
    public static void resetRequestCount() {
        requestCount = 0;
    }

    // number of ad clicks stored for the current day
    public static long getOpenCount(Activity activity) {
        long count = 0;
        // The key is a fixed prefix plus java.sql.Date's year-month-day text with the dashes
        // removed, so each calendar day in the default time zone gets its own key. The count
        // therefore starts again at zero on a new day.
        String keyName = "incubus" + new Date(System.currentTimeMillis()).toString().replace("-", "");
        SharedPreferences sharedPreferences = activity.getSharedPreferences("variant",
                Context.MODE_PRIVATE);
        // A day with no recorded clicks has no key yet and reads as 0.
        count = sharedPreferences.getLong(keyName, 0);
        return count;
    }

    /**
     * load the interstitial ad of the specified type. ensure that the type is set using
     * {@link #setAdType(String) setAdType(type)} before calling this method.
     */
    public static void loadAd(String id, Activity context) {
        // Any exception, including the NullPointerException from switching on a null adType, is
        // caught and only printed, so a failed call leaves the earlier ad objects in place.
        try {
            // The activity is kept for launchWithDelay, and the same object serves as the context
            // the listeners use for the toast and the preference writes.
            activity = context;
            appContext = context;
            // The count is incremented before the switch, so the first call after a reset sees 1
            // in the ironSource branch.
            requestCount++;
            switch (adType) {
                case "facebook":
                    // Each call replaces the previous Facebook ad object. The listener reads the
                    // static field, so it always reloads whichever object is current.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(context, id);
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        }

                        // Reloading on dismissal means the next isAdReady check can find a fresh
                        // ad.
                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            // we can load a new one here
                            facebookInterstitial.loadAd();
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {
                            // Load and show errors from Facebook are shown to the user as a long
                            // toast.
                            Toast.makeText(appContext, "decimal: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                            // Ad clicked callback
                            long count = 0;
                            // Same day key and "variant" file as getOpenCount. For example, a
                            // stored 2 becomes 3, and apply() writes it in the background.
                            String keyName = "incubus" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("variant",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            count = sharedPreferences.getLong(keyName, 0);
                            editor.putLong(keyName, count + 1);
                            editor.apply();
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                    facebookInterstitial.loadAd();

                    break;
                case "admob":
                    // load admob ad
                    adMobInterstitial = new InterstitialAd(context);
                    // Each call builds a new AdMob object with this unit id, replacing the
                    // previous one.
                    adMobInterstitial.setAdUnitId(id);
                    // The request is kept in a static field and reused for the first load below.
                    adRequest = new AdRequest.Builder()
                            .build();
                    adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {

                        }

                        // Leaving the app through an AdMob ad counts as a click toward the daily
                        // total, using the same key as the Facebook path.
                        @Override
                        public void onAdLeftApplication() {
                            String keyName = "incubus" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("variant",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong(keyName, sharedPreferences.getLong(keyName, 0) + 1);
                            editor.apply();
                        }

                        // Closing builds a fresh request and reloads, so an ad is ready for the
                        // next show.
                        @Override
                        public void onAdClosed() {
                            //on ad being closed load a new ad
                            adRequest = new AdRequest.Builder()
                                    .build();
                            adMobInterstitial.loadAd(adRequest);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    adMobInterstitial.loadAd(adRequest);

                    break;
                case "ironsource":
                    // Only the first request after a reset initialises ironSource and sets its
                    // listener. Later calls skip straight to loadInterstitial.
                    if (requestCount == 1) {
                        //init ironsource in the first request only
                        IronSource.init(context, id);
                        //ironsource listener
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            // Closing an ironSource ad requests the next one.
                            @Override
                            public void onInterstitialAdClosed() {
                                //on closing ironsource ad load new ironsource ad
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });
                    }
                    // Runs on every ironSource request, including the first one right after init.
                    IronSource.loadInterstitial();
                    break;
                default:
                    // Reached when adType holds something other than the three network names.
                    System.out.println("Unknown ad type. Check that setAdType set it");
            }
        } catch (Exception e) {

            System.out.println("Exception occurred");
        }
    }

    /**
     * Returns false until loadAd has run since the last reset, then asks the current network. A
     * null ad object or null adType throws, and the catch reports not ready.
     */
    public static boolean isAdReady() {
        boolean ready = false;
        try {
            if (requestCount == 0) {
                return ready;
            }
            switch (adType) {
                case "facebook":
                    ready = facebookInterstitial.isAdLoaded();
                    break;
                case "admob":
                    ready = adMobInterstitial.isLoaded();
                    break;
                case "ironsource":
                    ready = IronSource.isInterstitialReady();
                    break;
                default:
                    System.out.println("Unknown ad type. Check that setAdType set it");
            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
            ready = false;
        }
        return ready;
    }

    /**
     * A non-zero amount, even a negative one, starts AdWaitActivity with the delay in the
     * "ethernet" extra and request code 789. The host's onActivityResult then forwards to
     * onAdResult, which shows the ad. Zero shows the ad immediately. The stored activity and
     * context come from the last loadAd; if they are null, the exception is caught and nothing is
     * shown.
     */
    public static void launchWithDelay(long amount) {
        try {
            if (amount != 0) {
                Intent intent = new Intent(appContext, AdWaitActivity.class);
                intent.putExtra("ethernet", amount);
                activity.startActivityForResult(intent, 789);
            } else {
                showAd();
            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
        }
    }

    /**
     * For Facebook this destroys the ad object, and for AdMob it does nothing. For ironSource it
     * calls showInterstitial. A null adType is skipped rather than thrown.
     */
    public static void closeAd() {
        if (adType != null) {
            switch (adType) {
                case "facebook":
                    if (null != facebookInterstitial)
                        facebookInterstitial.destroy();
                    break;
                case "admob":
                    break;
                case "ironsource":
                    IronSource.showInterstitial();
                    break;
                default:
                    System.out.println("Unknown ad type. Check that setAdType set it");
            }
        }
    }

    /**
     * Only a return from the wait screen (code 789) with RESULT_OK shows the ad. A cancelled or
     * different result does nothing.
     */
    static void onAdResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 789 && resultCode == Activity.RESULT_OK) {
            showAd();
        }
    }

    /**
     * Null ad objects are skipped. A null adType throws here, because this method has no catch of
     * its own.
     */
    static void showAd() {
        switch (adType) {
            case "facebook":
                if (null != facebookInterstitial)
                    facebookInterstitial.show();
                break;
            case "admob":
                if (null != adMobInterstitial)
                    adMobInterstitial.show();
                break;
            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("Unknown ad type. Check that setAdType set it");
        }
    }
}
