/*
 * Checks how WallpaperActivity's start exchanges an AdConfig with the Firebase Realtime Database
 * node named "VC" plus the hunters string. Each test empties that node first, may register the
 * Google Play services package, then starts the activity and idles the main looper so database
 * callbacks run. stored() reads the node back the same way. Without Play services the node stays
 * empty. With them, an empty node receives the local configuration, and a stored configuration is
 * copied field by field into the activity's preferences.
 */
package com.hd.house.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The ad configuration read from the remote database at start. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private DatabaseReference remote;

    @Before
    public void emptyRemoteDatabase() {
        remote = FirebaseDatabase.getInstance().getReference("VC" + RuntimeEnvironment.getApplication().getString(R.string.hunters));
        // Clearing the node keeps one test's upload or seeded configuration out of the next test.
        remote.setValue(null);
    }

    private static void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Makes the Play services package appear installed, which these tests treat as the
        // condition for using the remote database.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    private static WallpaperActivity start() {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // Database callbacks arrive on the main looper, so idling lets the read and any write
        // finish before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private AdConfig stored() {
        // A one-element array lets the anonymous listener hand back its value. The value stays
        // null when nothing is stored.
        final AdConfig[] value = new AdConfig[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(AdConfig.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @Test
    public void withoutPlayServicesNothingIsReadOrWrittenAndTheShippedConfigurationStands() {
        // The seeded values are expected to be replaced at start: "deploy" goes back to the
        // william string, and "harkrishna" and "sanity" go back to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.hunters), 0)
                .edit().putLong("harkrishna", 2).putLong("sanity", 1).putString("deploy", "facebook").apply();
        WallpaperActivity activity = start();
        assertNull(stored());
        assertEquals(activity.getString(R.string.william), activity.prefs.getString("deploy", null));
        assertEquals(0, activity.prefs.getLong("harkrishna", -1) + activity.prefs.getLong("sanity", -1));
    }

    @Test
    public void withNothingStoredTheLocalConfigurationIsUploaded() {
        installPlayServices();
        WallpaperActivity activity = start();
        AdConfig uploaded = stored();
        assertEquals(activity.getString(R.string.shambhu), uploaded.packageId);
        assertEquals(activity.getString(R.string.concordia), uploaded.extra);
        // Comparing the Gson JSON of both objects checks every field at once, without AdConfig
        // needing an equals().
        assertEquals(new Gson().toJson(activity.config), new Gson().toJson(uploaded));
    }

    @Test
    public void aStoredConfigurationReplacesTheLocalOneAndLoadsItsAd() {
        installPlayServices();
        AdConfig config = new AdConfig();
        config.deployUrl = "Facebook";
        config.packageId = "placement-7";
        config.rated = 4;
        config.installs = 2;
        config.sessionCount = 5;
        config.lastShown = 1;
        config.adType = "RATE";
        config.shareTarget = "publisher";
        config.developerId = "42";
        config.extra = "100,200";
        // Runs twice. With radius 100, rated and sessionCount are copied into "graduated" and
        // "briggs" as 4 and 5. With radius 0, both are stored as 0, and no Facebook ad shows on
        // launch.
        for (long radius : new long[] {100, 0}) {
            config.radius = radius;
            remote.setValue(config);
            // Cleared each round so that the FacebookAds count covers only this start's launch.
            ShadowLog.clear();
            SharedPreferences prefs = start().prefs;
            assertEquals("Facebook", prefs.getString("deploy", null));
            assertEquals("placement-7", prefs.getString("lingamoorthy", null));
            assertEquals(radius, prefs.getLong("radius", -1));
            assertEquals(radius == 0 ? 0 : 4, prefs.getLong("graduated", -1));
            assertEquals(2, prefs.getLong("girl", -1));
            assertEquals(radius == 0 ? 0 : 5, prefs.getLong("briggs", -1));
            assertEquals(1, prefs.getLong("browning", -1));
            assertEquals("RATE", prefs.getString("peru", null));
            assertEquals("publisher", prefs.getString("sims", null));
            assertEquals("42", prefs.getString("argues", null));
            assertEquals("100,200", prefs.getString("artwork", null));
            // Deploy "Facebook" selects the Facebook interstitial, whose show() logs under
            // "FacebookAds" once per ad shown.
            AdManager.launchWithDelay(0);
            assertEquals(radius == 0 ? 0 : 1, ShadowLog.getLogsForTag("FacebookAds").size());
        }
    }
}
