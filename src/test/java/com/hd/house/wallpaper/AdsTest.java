/*
 * Drives AdManager through WallpaperActivity, MainActivity and AdWaitActivity, and counts shown
 * interstitials by the log entries each network's show() writes under its tag. A delayed show goes
 * through waitScreen, which checks and takes the AdWaitActivity request (code 789, with the delay
 * in "ethernet"). The test then feeds back RESULT_OK, and that is when the ad is expected to show.
 * AdManager keeps static state, so tests reset its request count before they check readiness.
 * Gates come from the activity's preferences ("girl", "graduated", "harkrishna", "artwork") and
 * from the ad clicks stored for today.
 */
package com.hd.house.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.sql.Date;
import java.time.Duration;

/** Interstitial ads on three networks, and the wait screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Each interstitial show writes one log entry under its network's tag, so the number of
     * entries under a tag is the number of ads that network has shown so far in this test.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /**
     * Takes the next result-launched activity off the shadow's queue, so a second call sees only
     * later starts. It fails unless that activity is AdWaitActivity with request code 789 and the
     * given delay in "ethernet". Callers pass the returned intent back through receiveResult, as
     * the wait screen's answer.
     */
    static IntentForResult waitScreen(Activity activity, long ethernet) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AdWaitActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(789, started.requestCode);
        assertEquals(ethernet, started.intent.getLongExtra("ethernet", 0));
        return started;
    }

    /** Stores ad clicks for today under the key that AdManager.getOpenCount reads. */
    static void storeAdClicksToday(Context context, long clicks) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, so removing the hyphens leaves
        // eight digits after "incubus", giving one key per calendar day.
        String today = "incubus" + new Date(System.currentTimeMillis()).toString().replace("-", "");
        context.getSharedPreferences("variant", Context.MODE_PRIVATE).edit().putLong(today, clicks).apply();
    }

    @Test
    public void eachNetworkShowsAtOnceOrAfterTheWaitScreenAndClosesOnDestroyAsTheCodeSays() {
        // The four arrays run in parallel by index.
        String[] networks = {"AdMob", "facebook", "IRONSOURCE"};
        String[] tags = {"Ads", "FacebookAds", "IronSource"};
        // After destroy, only the Facebook ad is expected to be not ready, and only IronSource is
        // expected to show once more, ending at 3 shows against 2 for the other two networks.
        boolean[] readyAfterClose = {true, false, true};
        int[] shownAfterClose = {2, 2, 3};
        for (int i = 0; i < networks.length; i++) {
            ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
            WallpaperActivity activity = controller.get();
            // AdManager's state is static and outlives the previous iteration's activity, so the
            // count is reset before readiness is checked.
            AdManager.resetRequestCount();
            assertFalse(AdManager.isAdReady());
            AdManager.setAdType(networks[i]);
            AdManager.loadAd("unit-" + i, activity);
            assertTrue(networks[i], AdManager.isAdReady());

            // A zero delay shows the ad at once. Closing it is expected to load the next ad, so
            // the ad is ready again.
            AdManager.launchWithDelay(0);
            assertEquals(networks[i], 1, shown(tags[i]));
            assertTrue("a closed ad loads the next one", AdManager.isAdReady());

            // With 1500 ms the ad is not shown yet, and the count stays at 1. The wait screen
            // starts instead, and the show happens only when its RESULT_OK comes back, which
            // raises the count to 2.
            AdManager.launchWithDelay(1500);
            assertEquals(1, shown(tags[i]));
            IntentForResult wait = waitScreen(activity, 1500);
            shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
            assertEquals(2, shown(tags[i]));

            controller.pause().stop().destroy();
            assertEquals(networks[i], readyAfterClose[i], AdManager.isAdReady());
            assertEquals(networks[i], shownAfterClose[i], shown(tags[i]));
        }
    }

    @Test
    public void anUnknownNetworkOrAnEmptyIdLoadsAndShowsNothing() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        AdManager.setAdType("other");
        AdManager.loadAd("unit", activity);
        assertFalse(AdManager.isAdReady());
        AdManager.launchWithDelay(0);
        AdManager.closeAd();
        // Checked across every tag, so no network showed anything for the unknown type.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("interstitial shown")));

        // An empty id under "lingamoorthy" is expected to make the load fail. Both the Google and
        // Facebook interstitials report a load failure for an empty id in loadAd, so
        // MainActivity's start leaves no ad ready.
        activity.prefs.edit().putString("lingamoorthy", "").apply();
        AdManager.resetRequestCount();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(AdManager.isAdReady());
    }

    @Test
    public void galleryShowsAnAdEveryGirlViewsWhileFewerThanGraduatedWereShown() {
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
        WallpaperActivity activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.jingle);
        Adapter adapter = gallery.getAdapter();
        long girl = activity.prefs.getLong("girl", 0);
        long graduated = activity.prefs.getLong("graduated", 0);
        long wait = Long.parseLong(activity.getString(R.string.concordia).split(",")[0]);
        // Each round counts "girl" gallery views from zero. Views before the girl-th view start
        // nothing, and the girl-th view opens the wait screen with the first value of concordia,
        // until "harkrishna" (ads shown) reaches "graduated". For example, with girl 2 and
        // graduated 1: round 0 opens the wait screen on the second view and stores harkrishna 1;
        // in round 1 the second view opens nothing, and the loop ends.
        for (int round = 0; round <= graduated; round++) {
            activity.viewCounter = 0;
            for (int view = 1; view < girl; view++) {
                // view % 3 cycles through the adapter's three positions, and a view at any
                // position counts.
                adapter.getView(view % 3, null, gallery);
            }
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
            adapter.getView(0, null, gallery);
            if (round == graduated) {
                break;
            }
            shadowOf(activity).receiveResult(waitScreen(activity, wait).intent, Activity.RESULT_OK, new Intent());
            assertEquals(round + 1, shown("Ads"));
            assertEquals(round + 1, activity.prefs.getLong("harkrishna", 0));
            controller.pause().resume();
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // With no stored "artwork" wait and the shown count back at 0, the girl views show the ad
        // directly, with no wait screen. That makes one show more than the rounds produced.
        activity.prefs.edit().remove("artwork").putLong("harkrishna", 0).apply();
        for (int view = 0; view < girl; view++) {
            adapter.getView(0, null, gallery);
        }
        assertEquals("no stored wait shows the ad at once", graduated + 1, shown("Ads"));
    }

    @Test
    public void threeAdClicksTodayStopTheAds() {
        // Stored before the activity starts, so AdManager already sees three clicks when it would
        // load. As a result no ad is loaded, and no number of views opens the wait screen.
        storeAdClicksToday(RuntimeEnvironment.getApplication(), 3);
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(3, AdManager.getOpenCount(activity));
        assertFalse(AdManager.isAdReady());
        Gallery gallery = activity.findViewById(R.id.jingle);
        activity.viewCounter = 0;
        for (int view = 0; view < activity.prefs.getLong("girl", 0); view++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void waitScreenReturnsOkOnceTheWaitHasPassed() {
        // Puts 3000 ms in "ethernet", and the screen is expected to finish exactly then.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWaitActivity.class).putExtra("ethernet", 3000L);
        AdWaitActivity wait = Robolectric.buildActivity(AdWaitActivity.class, intent).setup().get();
        assertTrue((wait.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = wait.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Please wait, ad is loading...", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        TypedValue background = new TypedValue();
        wait.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertEquals(Color.BLACK, background.data);

        // 2900 ms is just short of the wait, and 100 ms more reaches it exactly, which pins the
        // finish to 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        assertEquals("", shadowOf(wait).getResultIntent().getStringExtra("result"));

        // Without extras, the screen finishes as soon as the looper idles, with no clock advanced.
        AdWaitActivity noExtras = Robolectric.buildActivity(AdWaitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noExtras.isFinishing());
    }
}
