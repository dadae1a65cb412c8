// ShadowWallpaperManager (Robolectric 4.18.1) names this SDK 36 class in its method signatures, and
// the SDK 35 android-all jar lacks it, so WallpaperManager cannot load without this empty stand-in.
package android.app.wallpaper;

public final class WallpaperDescription {
}
