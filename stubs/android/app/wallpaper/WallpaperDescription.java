// Stand-in for a class of the host that Robolectric's wallpaper shadow names and the SDK 35 jar lacks.
package android.app.wallpaper;

public final class WallpaperDescription
{
}
