/*
 * Shows a screen with a rate button and a continue button, and uses counters kept in
 * SharedPreferences to choose between a rate prompt, a rate-only layout with a close button, and
 * interstitial ads run through AdManager. onCreate loads AdConfig and the counters, sets up the
 * layout and may start an ad loading. The click listeners then open a Play Store page, start
 * WallpaperActivity or launch the ad after a delay, writing each counter change to preferences and
 * mirroring it in the fields.
 */
package com.hd.house.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    /**
     * Counts onResume calls since onCreate; onResume compares it with 1 or 2 depending on
     * waitTime.
     */
    long resumeCount;
    long galleryAdCount;
    long continueAdCount;
    long glucoseCount;
    long continueAdTotal;
    long setCount;
    long downloadCount;
    long setTotal;
    long downloadTotal;
    long adjacentCount;
    long rateLinkCount;
    long expandCount;
    /**
     * Stays 0 unless the continue listener launches an ad with a parsed delay; a nonzero value
     * lets onResume allow one more resume before finishing.
     */
    long waitTime;

    String confirmation;
    Button continueButton;
    Button rateButton;
    public Activity activity;
    AdConfig config;
    /**
     * Each write path reassigns editor and ends with apply, so the new value is visible in memory
     * at once and saved to disk asynchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    String pendingLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resumeCount = 0;

        config = new AdConfig();

        // The file name comes from a string resource, so every read and write in this class uses
        // that one preferences file.
        prefs = this.getSharedPreferences(this.getString(R.string.hunters), MODE_PRIVATE);

        // Missing string keys give null here, and the conditions below call equals on packageId
        // and adType, so those keys need values before this screen opens.
        config.setDeployUrl(prefs.getString("deploy", null));
        config.setPackageId(prefs.getString("lingamoorthy", null));
        config.setRadius(prefs.getLong("radius", 0));
        config.setRated(prefs.getLong("graduated", 0));
        config.setInstalls(prefs.getLong("girl", 0));
        config.setSessionCount(prefs.getLong("briggs", 0));
        config.setLastShown(prefs.getLong("browning", 0));
        config.setAdType(prefs.getString("peru", null));
        config.setShareTarget(prefs.getString("sims", null));
        config.setDeveloperId(prefs.getString("argues", null));

        // Any nonzero sum of these two counters turns off the rate prompt, both here and in
        // RateClickListener.
        galleryAdCount = prefs.getLong("harkrishna", 0);
        continueAdCount = prefs.getLong("sanity", 0);

        glucoseCount = prefs.getLong("glucose", 0);
        continueAdTotal = prefs.getLong("specifying", 0);
        setCount = prefs.getLong("cock", 0);
        downloadCount = prefs.getLong("hoods", 0);
        setTotal = prefs.getLong("colors", 0);
        downloadTotal = prefs.getLong("bypass", 0);
        adjacentCount = prefs.getLong("adjacent", 0);
        rateLinkCount = prefs.getLong("gilmore", 0);

        expandCount = prefs.getLong("expands", 0);

        setContentView(R.layout.ekanpreet);

        rateButton = findViewById(R.id.rishabh);
        continueButton = findViewById(R.id.ingredient);

        rateButton.setOnClickListener(new RateClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));

        ImageView rateImage = findViewById(R.id.rate_5star_img);

        Button closeButton = findViewById(R.id.presley);

        // Hidden by default; only the rate-only layout below makes it visible.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        // The rate prompt applies only while no ad was shown this session, the rate link was
        // never opened, and the expanded layout has been shown fewer than three times.
        if (galleryAdCount + continueAdCount == 0 && rateLinkCount < 1 && expandCount < 3) {
            rateImage.setImageResource(R.drawable.laserjet);

            // Only the rate button stays, centered, with a close button
            if (((config.getRated() == 0 || config.getPackageId().equals("")) && setCount > config.getLastShown() && config.getAdType().equals("RATE"))
                    || (setTotal + downloadTotal > 10 && setCount + downloadCount > 1)) {

                // Usage totals alone can pick this layout. For example, setTotal 8 + downloadTotal
                // 4 = 12 > 10 and setCount 1 + downloadCount 1 = 2 > 1 qualify whatever the config
                // says.
                continueButton = findViewById(R.id.ingredient);
                continueButton.setVisibility(View.GONE);

                rateButton = findViewById(R.id.rishabh);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)rateButton.getLayoutParams();

                // Passing 0 drops the right alignment so it cannot conflict with centering.
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                rateButton.setLayoutParams(rlp);

                closeButton.setVisibility(View.VISIBLE);

                // The stored value and the field both grow by one. After the third such screen,
                // expandCount 3 fails the outer check, while any nonzero value satisfies the ad
                // conditions below and in ContinueClickListener.
                editor = prefs.edit();
                editor.putLong("expands", prefs.getLong("expands", 0) + 1);
                editor.apply();
                expandCount++;
            }
        }
        else
            rateImage.setImageResource(R.drawable.libby);

        TextView headerTextView = findViewById(R.id.prose);

        headerTextView.setText(prefs.getString("swapnil", null));

        // Loading needs a non-empty packageId and a nonzero sessionCount, plus one of these: rated
        // 0 with adType "AD" and setCount above lastShown, any positive rated, or the expanded
        // layout shown at least once.
        if (!config.getPackageId().equals("") && config.getSessionCount() != 0
                && ((config.getRated() == 0 && setCount > config.getLastShown() && config.getAdType().equals("AD"))
                || config.getRated() > 0 || expandCount > 0)) {

            AdManager.setAdType(config.getDeployUrl());
            AdManager.loadAd(config.getPackageId(), this);
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.closeAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate. With waitTime 0, the second resume (count 2) finishes
        // the screen; after a delayed ad launch it takes the third (count 3).
        resumeCount++;

        if (waitTime == 0) {
            if (resumeCount > 1)
                finish();
        }
        else {
            if (resumeCount > 2)
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is passed to AdManager, and super is not called.
        AdManager.onAdResult(requestCode, resultCode, data);
    }

    class CloseClickListener implements View.OnClickListener {

        final MainActivity activity;

        CloseClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            activity.finish();

        }
    }

    class RateClickListener implements View.OnClickListener {

        final MainActivity activity;

        RateClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Same gate as onCreate's rate prompt, re-checked against fields that may have changed
            // since.
            if (galleryAdCount + continueAdCount == 0 && rateLinkCount < 1 && expandCount < 3) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    activity.startActivity(intent);

                    // The count is written only after startActivity succeeds, so a missing store
                    // app keeps the prompt eligible; once rateLinkCount is 1, the prompt never
                    // returns.
                    editor = prefs.edit();
                    editor.putLong("gilmore", prefs.getLong("gilmore", 0) + 1);
                    editor.apply();
                    rateLinkCount++;

                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            }
            else if (((setCount + downloadCount) % 2 == 0 && config.getShareTarget().toLowerCase().equals("both")) || config.getShareTarget().toLowerCase().equals("publisher")) {
                // shareTarget "publisher" always opens the developer page. With "both" it opens
                // only when setCount + downloadCount is even, e.g. 3 + 1 = 4. Otherwise WallpaperActivity
                // starts.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("argues", null)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    activity.startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    activity.finish();
                }
            } else
                activity.startActivity(new Intent(activity, WallpaperActivity.class));

            // This runs after all three branches, so every click on this button closes the screen.
            activity.finish();
        }
    }


    class ContinueClickListener implements View.OnClickListener {

        final MainActivity activity;

        ContinueClickListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {

            // Session, continue-ad, rated and rate-link counts are read straight from preferences,
            // while rated-free conditions use the config loaded in onCreate.
            SharedPreferences prefs = activity.prefs;

            // An ad is tried only while sessionCount ("briggs") exceeds the continue-ad count
            // ("sanity"), AdManager reports fewer than three opens and the rate link was never
            // opened. For example, briggs 3 with sanity 3 just finishes the screen.
            if (prefs.getLong("briggs", 0) > prefs.getLong("sanity", 0)
                    && ((config.getRated() == 0 && setCount > config.getLastShown() && config.getAdType().equals("AD"))
                    || prefs.getLong("graduated", 0) > 0 || expandCount > 0)
                    && AdManager.getOpenCount(activity) < 3 && prefs.getLong("gilmore", 0) < 1) {
                // If no ad is ready, the screen closes without counting anything.
                if (AdManager.isAdReady() && AdManager.getOpenCount(activity) < 3) {
                    editor = prefs.edit();
                    // Both counters rise before the launch, so each accepted click uses up one of
                    // the sessionCount allowances checked above.
                    editor.putLong("sanity", prefs.getLong("sanity", 0) + 1);
                    editor.putLong("specifying", prefs.getLong("specifying", 0) + 1);
                    editor.apply();

                    continueAdCount++;
                    continueAdTotal++;

                    // The second comma-separated value is the wait time; with none the ad shows at
                    // once. A non-numeric second part throws NumberFormatException. For example,
                    // "a,5000" gives 5000.
                    String[] splitString = prefs.getString("artwork", "").split(",");
                    waitTime = splitString.length > 1 ? Long.parseLong(splitString[1]) : 0;

                    AdManager.launchWithDelay(waitTime);
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }
}
