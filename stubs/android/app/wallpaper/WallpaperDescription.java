// Empty stand-in for an Android 16 (SDK 36) class: Robolectric 4.18.1's wallpaper shadow names it, and
// on SDK 35 WallpaperManager.getInstance fails to load without a class of this name.
package android.app.wallpaper;

public final class WallpaperDescription {
}
