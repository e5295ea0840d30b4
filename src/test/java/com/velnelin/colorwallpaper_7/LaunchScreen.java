/*
 * Starts the appearance activity on a 360 by 640 dp screen, draws its whole window into an ARGB
 * bitmap and saves it as target/screen.png. It asserts nothing and fails only if launching,
 * drawing or writing throws.
 */
package com.velnelin.colorwallpaper_7;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchScreen
{
	@Test
	public void launch() throws Exception
	{
		View window = Robolectric.buildActivity(SetAppearance.class).setup().get().getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		screen.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
	}
}
