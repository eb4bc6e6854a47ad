// The host's gap, not the app's: Robolectric's WallpaperManager shadow names this SDK 36 class.
package android.app.wallpaper;

/**
 * Has no members; a class by this name only has to exist.
 */
public final class WallpaperDescription {
}
