/*
 * Opens MainActivity, the thank-you screen, the way the gallery does. A started WallpaperActivity
 * gets preferences written, its set button (tenerife) or download button (shrek) is clicked, and
 * the intent it starts is used to build MainActivity. The tests then press the rate button
 * (rishabh), the close button (presley) and continue (ingredient). They check what each button
 * opens, the counters kept in preferences and when the screen finishes. Continue's ad wait is
 * checked with AdsTest.waitScreen.
 */
package com.hd.house.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.Consumer;

/** The thank-you / rate screen that a set or a download in the gallery opens. */
@RunWith(RobolectricTestRunner.class)
public class ThankYouTest {

    /**
     * Each call starts a fresh gallery, but preferences written by earlier calls in the same test
     * stay stored.
     */
    private static ActivityController<MainActivity> thankYou(int button, Consumer<SharedPreferences.Editor> stored) {
        return thankYou(Robolectric.buildActivity(WallpaperActivity.class).setup().get(), button, stored);
    }

    /** Stores the given preferences in a started gallery, sets (or downloads) a wallpaper and opens the screen. */
    private static ActivityController<MainActivity> thankYou(WallpaperActivity gallery, int button,
                                                             Consumer<SharedPreferences.Editor> stored) {
        SharedPreferences.Editor editor = gallery.prefs.edit();
        stored.accept(editor);
        editor.apply();
        gallery.findViewById(button).performClick();
        // The thank-you intent carries what the gallery passes on. Clearing the queue makes the
        // next call on the same gallery see only its own start.
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        shadowOf(gallery).clearNextStartedActivities();
        return Robolectric.buildActivity(MainActivity.class, opened).setup();
    }

    private static int rateImage(Activity screen) {
        // Identifies the image by the resource id its drawable was created from: laserjet before a
        // rating, libby after one.
        return shadowOf(((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ratePromptShowsTheMessageAndOpensThisAppsStorePage() {
        MainActivity screen = thankYou(R.id.tenerife, editor -> { }).get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.prose)).getText().toString());
        assertEquals(R.drawable.laserjet, rateImage(screen));

        screen.findViewById(R.id.rishabh).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=com.hd.house.wallpaper"), store.getData());
        // Only these three flag bits are compared, so other flags may be set as well.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        assertEquals(flags, store.getFlags() & flags);
        // Following the store link records "gilmore" as 1, the value the later tests use for a
        // user who has already rated.
        assertEquals(1, screen.prefs.getLong("gilmore", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onceRatedTheRateButtonOpensTheDeveloperPageOrTheGallery() {
        String developerPage = "https://play.google.com/store/apps/developer?id=42";
        String[][] cases = {
                // shareTarget, downloads before (sets + downloads even or odd), what opens
                {"Publisher", "0", developerPage},
                {"both", "1", developerPage},
                {"both", "0", WallpaperActivity.class.getName()},
                {"nobody", "1", WallpaperActivity.class.getName()},
        };
        // With "both", the set made by this click counts too. Hoods 1 plus that set gives 2, which
        // is even, and the developer page opens. Hoods 0 gives 1, which is odd, and the gallery
        // opens. "Publisher" and "nobody" do not depend on the count.
        for (final String[] c : cases) {
            MainActivity screen = thankYou(R.id.tenerife, editor -> editor.putLong("gilmore", 1).putString("sims", c[0])
                    .putString("argues", "42").putLong("hoods", Long.parseLong(c[1]))).get();
            assertEquals(R.drawable.libby, rateImage(screen));
            screen.findViewById(R.id.rishabh).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // A component means the gallery was started; otherwise the test compares the page URL
            // in the intent's data.
            assertEquals(c[0], c[2], opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getDataString());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void expandedLayoutCentresRateWithACloseButtonThreeTimes() {
        Consumer<SharedPreferences.Editor> rateMode = editor -> editor.putString("peru", "RATE").putLong("graduated", 0);
        Consumer<SharedPreferences.Editor> manyMade = editor -> editor.putLong("colors", 10).putLong("hoods", 1);
        // Each way into the expanded layout gets its own gallery, whose four screens share one
        // "expands" count.
        for (Consumer<SharedPreferences.Editor> stored : List.of(rateMode, manyMade)) {
            WallpaperActivity gallery = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            // The first three screens show the expanded layout and count it in "expands". The
            // fourth hides close and shows the rated image, libby.
            for (int shown = 1; shown <= 4; shown++) {
                MainActivity screen = thankYou(gallery, R.id.tenerife, stored).get();
                View close = screen.findViewById(R.id.presley);
                if (shown == 4) {
                    assertEquals(View.GONE, close.getVisibility());
                    assertEquals(R.drawable.libby, rateImage(screen));
                    break;
                }
                assertEquals(View.GONE, screen.findViewById(R.id.ingredient).getVisibility());
                int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.rishabh).getLayoutParams()).getRules();
                // In the expanded layout, rate is centred in its parent instead of aligned right,
                // and continue is hidden.
                assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
                assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
                assertEquals(View.VISIBLE, close.getVisibility());
                assertEquals(shown, screen.prefs.getLong("expands", 0));
                close.performClick();
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void continueShowsAnAdThroughTheWaitScreenWhileTheGatesHold() {
        ShadowLog.clear();
        MainActivity screen = thankYou(R.id.shrek, editor -> { }).get();
        screen.findViewById(R.id.ingredient).performClick();
        // The wait for continue is the second comma-separated value of concordia, while the
        // gallery uses the first.
        IntentForResult wait = AdsTest.waitScreen(screen, Long.parseLong(screen.getString(R.string.concordia).split(",")[1]));
        // Both counters are 1 once continue has opened the wait screen, and the screen stays open
        // until the wait answers.
        assertEquals(1, screen.prefs.getLong("sanity", 0));
        assertEquals(1, screen.prefs.getLong("specifying", 0));
        assertFalse(screen.isFinishing());
        // Returning RESULT_OK from the wait screen shows the Google ad, which is the first "Ads"
        // log entry since the clear.
        shadowOf(screen).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());

        // With a stored "artwork" that holds a single value, there is no second wait, so continue
        // shows the ad at once and starts no wait screen.
        screen = thankYou(R.id.shrek, editor -> editor.putString("artwork", "4000")).get();
        screen.findViewById(R.id.ingredient).performClick();
        assertNull("no second wait shows the ad at once", shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());

        // Each of these settings alone closes a gate: "briggs" at 0, an earlier rating,
        // "graduated" 0 with "browning" 5, and an unknown network. In each case continue only
        // finishes the screen.
        List<Consumer<SharedPreferences.Editor>> failing = List.of(
                editor -> editor.putLong("briggs", 0),
                editor -> editor.putLong("gilmore", 1),
                editor -> editor.putLong("graduated", 0).putLong("browning", 5),
                editor -> editor.putString("deploy", "other"));
        for (Consumer<SharedPreferences.Editor> stored : failing) {
            screen = thankYou(R.id.tenerife, stored).get();
            screen.findViewById(R.id.ingredient).performClick();
            assertNull(shadowOf(screen).getNextStartedActivityForResult());
            assertTrue(screen.isFinishing());
        }
        // Three ad clicks stored for today close the gate too, and this is checked by the screen
        // finishing.
        AdsTest.storeAdClicksToday(screen, 3);
        screen = thankYou(R.id.tenerife, editor -> { }).get();
        screen.findViewById(R.id.ingredient).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resumingAgainFinishesTheScreenOneResumeLaterAfterContinue() {
        // Without continue, the first return to the screen finishes it.
        ActivityController<MainActivity> plain = thankYou(R.id.tenerife, editor -> { });
        plain.pause().resume();
        assertTrue(plain.get().isFinishing());

        ActivityController<MainActivity> waited = thankYou(R.id.tenerife, editor -> { });
        waited.get().findViewById(R.id.ingredient).performClick();
        // After continue, the first resume is the return from the wait screen and keeps the screen
        // open; the next resume finishes it.
        waited.pause().resume();
        assertFalse(waited.get().isFinishing());
        waited.pause().resume();
        assertTrue(waited.get().isFinishing());
    }
}
