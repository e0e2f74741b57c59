// Stands in for the host's missing class: Robolectric 4.18.1 on sdk 35 names it in its
// WallpaperManager shadow, and android-all 15 does not have it.
package android.app.wallpaper;

public class WallpaperDescription {
}
