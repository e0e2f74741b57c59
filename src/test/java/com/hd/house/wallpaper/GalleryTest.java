/*
 * Checks WallpaperActivity's gallery and its set and download buttons against the shipped
 * drawables. AsyncTask work is made to run inline before each test, so decoding, setting and
 * saving finish inside the selection or click that starts them. Images are compared by their
 * top-left pixel, decoded with native graphics. A set or a download is expected to store a message
 * under "swapnil", raise two counters and start MainActivity, the thank-you screen.
 */
package com.hd.house.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Browse the gallery, set the selected wallpaper, download it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private WallpaperActivity activity;
    private Gallery gallery;

    @Before
    public void startGallery() {
        // Runs each AsyncTask on the calling thread, so no test has to wait for background
        // decoding or file writes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        gallery = activity.findViewById(R.id.jingle);
    }

    private void select(int position) {
        gallery.setSelection(position);
        // Selection callbacks are posted to the main looper, and idling runs them before the test
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Decodes the resource afresh and reads pixel (0,0), which is the value the displayed views
     * are compared against.
     */
    private int firstPixel(int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    private int shownPixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void browsingShowsEachThumbnailAndDecodesItsWallpaperIntoThePreview() {
        ImageView preview = activity.findViewById(R.id.nazis);
        // Holds thumbnail and full-size image pairs for positions 0 and 2; 2 * i gives position 0,
        // then position 2.
        int[][] shipped = {{R.drawable.wallpaper_1_small, R.drawable.wallpaper_1}, {R.drawable.wallpaper_3_small, R.drawable.wallpaper_3}};
        for (int i = 0; i < 2; i++) {
            select(2 * i);
            assertEquals(firstPixel(shipped[i][0]), shownPixel((ImageView) gallery.getSelectedView()));
            assertEquals(firstPixel(shipped[i][1]), shownPixel(preview));
        }
        // The pixel comparison can tell the two images apart only if their top-left pixels differ,
        // and this line checks that for wallpaper_1 and wallpaper_3.
        assertNotEquals(firstPixel(R.drawable.wallpaper_1), firstPixel(R.drawable.wallpaper_3));
    }

    @Test
    public void setWallpaperSetsTheSelectedOneAndOpensTheThankYouScreen() {
        // Position 1 maps to wallpaper_2, which the shadow WallpaperManager should then hold as
        // the system wallpaper.
        select(1);
        activity.findViewById(R.id.tenerife).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(firstPixel(R.drawable.wallpaper_2), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SharedPreferences prefs = activity.prefs;
        assertEquals("Your wallpaper is set successfully.", prefs.getString("swapnil", null));
        assertEquals(1, prefs.getLong("cock", 0));
        assertEquals(1, prefs.getLong("colors", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadCopiesTheSelectedOneIntoDownloadsAndTheMediaStore() throws Exception {
        select(2);
        activity.findViewById(R.id.shrek).performClick();

        // The file is saved under Download/<buff>/ with the drawable's name and a .jpg extension.
        // Its bytes must equal the raw resource, so the file is copied and not re-encoded.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.buff) + "/wallpaper_3.jpg");
        try (InputStream shipped = activity.getResources().openRawResource(R.drawable.wallpaper_3)) {
            assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The first insert into the content resolver registers the file's absolute path in the
        // media store.
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), inserted.getAsString(MediaStore.MediaColumns.DATA));
        SharedPreferences prefs = activity.prefs;
        assertEquals("Your wallpaper is downloaded at Download/" + activity.getString(R.string.buff) + ".",
                prefs.getString("swapnil", null));
        assertEquals(1, prefs.getLong("hoods", 0));
        assertEquals(1, prefs.getLong("bypass", 0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDownloadThatCannotBeWrittenOpensNoThankYouScreen() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // A plain file with the download folder's name takes the folder's place, so the folder
        // cannot be created and the write fails.
        new File(downloads, activity.getString(R.string.buff)).createNewFile();
        activity.findViewById(R.id.shrek).performClick();

        // A failed download leaves "hoods" at 0 and starts no thank-you screen.
        assertEquals(0, activity.prefs.getLong("hoods", 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
