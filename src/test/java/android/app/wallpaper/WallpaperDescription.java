// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method signature, and
// the SDK 35 jar lacks it, so WallpaperManager fails to load without this empty class on the test class path.
package android.app.wallpaper;

/**
 * It has no members. Only its presence matters, so nothing needs to construct it.
 */
public final class WallpaperDescription {
}
