package android.app.wallpaper;

/**
 * Host stand-in: Robolectric's WallpaperManager shadow names this SDK 36 class, which the SDK 35
 * jar lacks, so WallpaperManager fails to initialise without it. MainActivity sets the wallpaper
 * in onCreate.
 */
public class WallpaperDescription {
}
