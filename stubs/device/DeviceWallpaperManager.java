// Stand-in for the device's wallpaper service: it keeps a copy of the picture, as a device does.
package device;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class DeviceWallpaperManager extends ShadowWallpaperManager
{
	@Implementation
	protected int setBitmap(Bitmap image, Rect visibleCropHint, boolean allowBackup, int which)
	{
		return super.setBitmap(image.copy(image.getConfig(), false), visibleCropHint, allowBackup, which);
	}
}
