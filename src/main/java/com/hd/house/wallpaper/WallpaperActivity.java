/*
 * Shows a horizontal gallery of bundled wallpaper thumbnails and decodes the selected full image
 * in the background for a large preview. The user can set the image as the system wallpaper or
 * copy it into a Downloads subfolder. onCreate writes ad settings from string resources into
 * SharedPreferences. It then reads a Firebase Realtime Database node and either overwrites those
 * settings with the remote values or uploads the local ones when the node is empty. The stored
 * settings decide when AdManager loads an interstitial, and, counted through the adapter's getView
 * calls, when maybeShowAd launches one.
 */
package com.hd.house.wallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private static final String TAG = "ilug System";
    private Gallery gallery;
    private ImageView previewView;
    private Bitmap previewBitmap;
    private WallpaperLoader loader;
    /**
     * Filled by initLists from two string arrays of drawable names. Names that resolve to no
     * drawable are skipped, so the lists can be shorter than the arrays.
     */
    private ArrayList<Integer> thumbnailIds;
    private ArrayList<Integer> wallpaperIds;
    /**
     * Counts getView calls and is reset to zero whenever it reaches the stored "girl" value.
     */
    int viewCounter = 0;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    AdConfig config;
    FirebaseDatabase database;
    boolean active;
    /**
     * True from the moment an ad launch starts until the next onResume. While it is set,
     * maybeShowAd launches nothing and onItemSelected starts no preview decode.
     */
    boolean pendingResult;
    /**
     * A number from 1 to 100, drawn once per onCreate and compared with the local and then the
     * remote radius.
     */
    long randomRoll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id lists must exist before the adapter below asks for its count.
        initLists();
        setContentView(R.layout.infinite);

        int versionCode = 1;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        gallery = findViewById(R.id.jingle);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With false, selection callbacks, and so preview decodes, fire only once a fling settles
        // rather than for each item passing by.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.tenerife).setOnClickListener(this);
        findViewById(R.id.shrek).setOnClickListener(this);


        previewView = findViewById(R.id.nazis);

        viewCounter = 0;
        // The preferences file name from this resource also forms the Firebase path below.
        prefs = getSharedPreferences(getString(R.string.hunters), Context.MODE_PRIVATE);
        // Local defaults from resources. Long.parseLong throws NumberFormatException, uncaught
        // here, if a numeric resource isn't a number.
        config = new AdConfig();
        config.deployUrl = getString(R.string.william);
        config.packageId = getString(R.string.shambhu);
        config.radius = Long.parseLong(getString(R.string.organized));
        config.rated = Long.parseLong(getString(R.string.teachings));
        config.installs = Long.parseLong(getString(R.string.barid));
        config.sessionCount = Long.parseLong(getString(R.string.romantic));
        config.lastShown = Long.parseLong(getString(R.string.righteous));
        config.adType = getString(R.string.lexicon);
        config.shareTarget = getString(R.string.dennis);
        config.developerId = getString(R.string.sacchidananda);
        config.extra = getString(R.string.concordia);
        editor = prefs.edit();


        editor.putLong("infectious", prefs.getLong("adjacent", 0) + 1);
        // These counters start from zero on every creation, so the launch limit in maybeShowAd
        // applies per onCreate.
        editor.putLong("harkrishna", 0);
        editor.putLong("sanity", 0);
        editor.putLong("cock", 0);
        editor.putLong("hoods", 0);
        editor.putLong("expands", 0);
        editor.putString("deploy", config.deployUrl);
        editor.putString("lingamoorthy", config.packageId);
        editor.putLong("radius", config.radius);
        editor.putLong("graduated", config.rated);
        editor.putLong("girl", config.installs);
        editor.putLong("briggs", config.sessionCount);
        editor.putLong("browning", config.lastShown);
        editor.putString("peru", config.adType);
        editor.putString("sims", config.shareTarget);
        editor.putString("argues", config.developerId);
        editor.putString("artwork", config.extra);
        AdManager.resetRequestCount();
        // nextInt(100) + 1 gives 1 to 100. With a radius of 30, rolls 31 to 100 (70 in 100) zero
        // "graduated", which turns off ad loading and launching unless "sanity" is non-zero.
        randomRoll = new Random().nextInt(100) + 1;
        if (randomRoll > config.radius) {
            editor.putLong("graduated", 0);
        }
        editor.apply();

        // Loads an ad only when there are fewer than 3 ad clicks today, the stored id is
        // non-empty, and either "graduated" or "sanity" is non-zero. apply() has already updated
        // the in-memory values read here. The "deploy" value becomes the network type and
        // "lingamoorthy" the ad id.
        if (AdManager.getOpenCount(this) < 3 && !prefs.getString("lingamoorthy", null).equals("") && (prefs.getLong("graduated", 0) != 0 || prefs.getLong("sanity", 0) != 0)) {
            AdManager.setAdType(prefs.getString("deploy", null));

            AdManager.loadAd(prefs.getString("lingamoorthy", null), this);
        }

        try {
            // Firebase is used only when Google Play services reports SUCCESS. Any exception while
            // setting up the read is logged and the local settings stay in effect.
            if (isPlayServicesAvailable(this)) {
                database = FirebaseDatabase.getInstance();
                DatabaseReference myRef = database.getReference("VC" + getString(R.string.hunters));


                ValueEventListener postListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Apply the remote configuration, or upload the local one if none exists
                        Log.e("ContentValues", "configuration is fetched");
                        // getValue maps the node onto AdConfig and gives null when the node has no
                        // data.
                        AdConfig post = dataSnapshot.getValue(AdConfig.class);
                        if (null != post) {
                            editor = prefs.edit();
                            editor.putLong("adjacent", prefs.getLong("openCount", 0) + 1);
                            editor.putLong("harkrishna", 0);
                            editor.putLong("sanity", 0);
                            editor.putString("deploy", post.deployUrl);
                            editor.putString("lingamoorthy", post.packageId);
                            editor.putLong("radius", post.radius);
                            editor.putLong("graduated", post.rated);
                            editor.putLong("girl", post.installs);
                            editor.putLong("briggs", post.sessionCount);
                            editor.putLong("browning", post.lastShown);
                            editor.putString("peru", post.adType);
                            editor.putString("sims", post.shareTarget);
                            editor.putString("argues", post.developerId);
                            editor.putString("artwork", post.extra);
                            // The same roll from onCreate is tested against the remote radius. If
                            // it fails, both "graduated" and "briggs" are zeroed.
                            if (randomRoll > post.radius) {
                                editor.putLong("graduated", 0);
                                editor.putLong("briggs", 0);

                            }
                            editor.apply();
                            // "sanity" was just set to zero above, so only "graduated" can allow
                            // this load.
                            if (AdManager.getOpenCount(WallpaperActivity.this) < 3 && !prefs.getString("lingamoorthy", null).equals("") && prefs.getLong("graduated", 0) != 0) {
                                AdManager.setAdType(prefs.getString("deploy", null));
                                AdManager.loadAd(prefs.getString("lingamoorthy", null), WallpaperActivity.this);
                            }
                        } else {
                            // With no remote configuration, the local resource values are uploaded
                            // to the same path.
                            database.getReference("VC" + getString(R.string.hunters)).setValue(config);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Getting the configuration failed, log a message
                        Log.e("ContentValues", "Failed to read the ad configuration.", databaseError.toException());
                    }
                };
                // A single read: later changes to the node are not delivered to this activity.
                myRef.addListenerForSingleValueEvent(postListener);

            }

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred", e);
        }

    }

    /**
     * Used by WallpaperLoader to record the bitmap now on screen, so the next successful decode
     * can recycle it.
     */
    static void setCurrentBitmap(WallpaperActivity activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
    }

    static void setCurrentLoader(WallpaperActivity activity, WallpaperLoader loader) {
        activity.loader = loader;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancelling the unfinished decode means only the latest selection's bitmap is displayed,
        // because onPostExecute drops results from cancelled tasks.
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            loader.cancel();
        }
        if (!pendingResult) {
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, for example from the wait screen or an ad, clears pendingResult so previews
        // and ad launches can resume. The load conditions from onCreate are then checked again.
        active = false;
        pendingResult = false;
        if (AdManager.getOpenCount(this) < 3 && !prefs.getString("lingamoorthy", null).equals("") && (prefs.getLong("graduated", 0) != 0 || prefs.getLong("sanity", 0) != 0)) {
            AdManager.setAdType(prefs.getString("deploy", null));
            AdManager.loadAd(prefs.getString("lingamoorthy", null), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AdManager's request code 789 with RESULT_OK leads to showing an ad.
        AdManager.onAdResult(requestCode, resultCode, data);
    }

    private void setWallpaperAt(int position) {
        // The wallpaperIds entry at the gallery position is streamed to setWallpaper, and the
        // resource stream is closed by try-with-resources.
        try (InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(wallpaper);

            setResult(RESULT_OK);
            onWallpaperSet();
        } catch (IOException e) {
            Log.e(TAG, "Failed to set wallpaper: " + e);
        }
    }

    private void maybeShowAd() {

        // Launches only while the per-creation launch count "harkrishna" is below "graduated" (or
        // "sanity" is non-zero), "ratingCount" is below 1, an ad is loaded, there are fewer than 3
        // clicks today, and no launch is pending. For example, with "graduated" at 2, at most two
        // launches happen between onCreate calls.
        if ((prefs.getLong("harkrishna", 0) < prefs.getLong("graduated", 0) || prefs.getLong("sanity", 0) != 0) && prefs.getLong("ratingCount", 0) < 1
                && AdManager.isAdReady() && AdManager.getOpenCount(this) < 3
                && !pendingResult) {
            // The delay is the first comma-separated field of "artwork"; the default "0" shows the
            // ad at once. A non-numeric field throws NumberFormatException.
            AdManager.launchWithDelay(Long.parseLong(prefs.getString("artwork", "0").split(",")[0]));
            editor = prefs.edit();
            editor.putLong("harkrishna", prefs.getLong("harkrishna", 0) + 1);
            editor.putLong("shell", prefs.getLong("glucose", 0) + 1);
            editor.apply();
            // Blocks further launches and preview loads until onResume clears it.
            pendingResult = true;
        }

    }

    /**
     * Supplies one ImageView per thumbnail id. Each getView call also advances the ad counter.
     */
    private class ImageAdapter extends BaseAdapter {
        WallpaperActivity activity;
        private LayoutInflater inflater;

        ImageAdapter(WallpaperActivity context) {
            activity = context;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.thumbnailIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The increment reaches the activity's field because this activity is the one passed
            // in as the adapter's activity. With "girl" at 5, every fifth view request tries an
            // ad; with 0 the counter never matches, so no ad is tried.
            viewCounter++;
            if (activity.viewCounter == prefs.getLong("girl", 0)) {
                activity.maybeShowAd();
                activity.viewCounter = 0;
            }
            ImageView image;
            // Reuses a recycled view when the gallery supplies one and inflates a new one
            // otherwise.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.municipal, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            int thumbRes = activity.thumbnailIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            // A null drawable means the thumbnail resource did not decode; it is logged and the
            // empty view is still returned.
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e(TAG, String.format(
                        "Error decoding thumbnail resId=%d for wallpaper #%d",
                        thumbRes, position));
            }

            return image;
        }
    }

    /**
     * Decodes the full wallpaper for a gallery position off the main thread and puts the result in
     * the preview view.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperActivity activity;

        WallpaperLoader(WallpaperActivity a) {
            activity = a;
            options = new BitmapFactory.Options();
            // Decodes at full ARGB_8888 colour with no dithering during the decode.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode stops a decode already running inside BitmapFactory, and
         * cancel(true) also marks the task cancelled and interrupts it.
         */
        void cancel() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]),options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // options.mCancel is set by requestCancelDecode. On either kind of cancellation the
            // new bitmap is recycled instead of shown.
            if (!isCancelled() && !options.mCancel) {
                // The previous preview bitmap is recycled before it is replaced, which frees its
                // memory.
                if (previewBitmap != null) {
                    previewBitmap.recycle();
                }

                previewView.setImageBitmap(b);

                setCurrentBitmap(activity, b);

                Drawable drawable = previewView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                previewView.postInvalidate();

                // A null loader tells onItemSelected and onDestroy that no decode is in flight.
                setCurrentLoader(activity, null);
            } else {
                b.recycle();
            }
        }
    }

    private void loadResourceIds(Resources res, String pkg, int array,
                                 int thumbArray) {
        String[] entries = res.getStringArray(array);
        for (String entry : entries) {
            // getIdentifier returns 0 for a name with no drawable in this package, and such names
            // are left out of the list.
            int resId = res.getIdentifier(entry, "drawable", pkg);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        entries = res.getStringArray(thumbArray);
        for (String entry : entries) {
            int resId = res.getIdentifier(entry, "drawable", pkg);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }
    }

    private void initLists() {
        // 24 is only the initial capacity; the lists grow with the arrays.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        loadResourceIds(getResources(), getApplication().getPackageName(),
                R.array.smoked, R.array.storing
        );
    }

    /**
     * Stores a message for MainActivity under "swapnil", increments two counters, then opens
     * MainActivity.
     */
    public void onWallpaperSet() {
        editor = prefs.edit();
        editor.putString("swapnil", "Your wallpaper is set successfully.");
        editor.putLong("cock", prefs.getLong("cock", 0) + 1);
        editor.putLong("colors", prefs.getLong("colors", 0) + 1);

        editor.apply();
        Intent intent = new Intent(WallpaperActivity.this, MainActivity.class);
        startActivity(intent);

    }

    public void onWallpaperDownloaded() {
        editor = prefs.edit();
        // The message names the same Downloads subfolder that downloadWallpaper writes into.
        editor.putString("swapnil", "Your wallpaper is downloaded at Download/" + getString(R.string.buff) +".");
        editor.putLong("hoods", prefs.getLong("hoods", 0) + 1);
        editor.putLong("bypass", prefs.getLong("bypass", 0) + 1);
        editor.apply();
        Intent intent = new Intent(WallpaperActivity.this, MainActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tenerife:
                // Both buttons act on whichever item the gallery currently has selected.
                setWallpaperAt(gallery.getSelectedItemPosition());
                break;
            case R.id.shrek:
                if (downloadWallpaper(gallery.getSelectedItemPosition()))
                    onWallpaperDownloaded();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is closed before super.onDestroy, and any unfinished preview decode is cancelled
        // afterwards.
        AdManager.closeAd();
        super.onDestroy();
        if (loader != null && loader.getStatus() != WallpaperLoader.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    /**
     * Copies the wallpaper whose name is at this position in the same name array to
     * Downloads/<folder>/<name>.jpg. It returns true after a successful copy and false on
     * IOException.
     */
    private boolean downloadWallpaper(int position) {
        final Resources resources = getResources();
        String[] entries = resources.getStringArray(R.array.smoked);
        String wallpaperName = entries[position];
        String pathForFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getString(R.string.buff);
        ensureDirectory(pathForFolder);
        String pathForFile = pathForFolder + "/" + wallpaperName + ".jpg";
        File destImageFile = new File(pathForFile);
        // A name with no drawable gives 0, and openRawResource then throws
        // Resources.NotFoundException, which is not caught here.
        int resourceId = resources.getIdentifier(wallpaperName, "drawable", getPackageName());
        InputStream source = resources.openRawResource(resourceId);
        // Try-with-resources on the existing variable closes the stream even if the copy fails.
        try (source) {
            copyStream(source, destImageFile);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * Creates any missing parent folders and overwrites the file in 1 KB chunks. The loop ends
     * when read returns -1 at end of stream. The file is then registered with MediaStore so
     * gallery apps can list it.
     */
    public void copyStream(InputStream sfis, File destImageFile) throws IOException {
        destImageFile.getParentFile().mkdirs();
        destImageFile.createNewFile();
        try (FileOutputStream sfos = new FileOutputStream(destImageFile, false)) {
            int len1 = 0;
            byte[] buffer = new byte[1024];
            while ((len1 = sfis.read(buffer)) > 0) {
                sfos.write(buffer, 0, len1);
            }
        }
        sfis.close();
        addToMediaStore(destImageFile);


    }

    private void addToMediaStore(File file) {
        ContentValues values = new ContentValues();
        // The row records the file path, a generic image MIME type and the current time as the
        // date taken.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Returns true when the folder already exists or was created, and false, after logging, when
     * mkdirs fails.
     */
    public static boolean ensureDirectory(String path) {
        boolean status = true;

        File file = new File(path);
        if (!file.exists()) {
            status = file.mkdirs();
            if (!status) {
                Log.e(TAG, "Error creating Image folder");
            }
        }

        return status;
    }

    public boolean isPlayServicesAvailable(Context context) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        final int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Only SUCCESS counts as available; any other status, such as one needing an update,
        // returns false.
        return result == ConnectionResult.SUCCESS;
    }
}
