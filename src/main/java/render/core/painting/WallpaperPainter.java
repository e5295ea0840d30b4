/*
 * Fills a whole canvas with one opaque color or with a gradient between two opaque colors.
 * Gradient shaders are cached in one shared Paint under a key made of type, colors and clip
 * bounds, so repeated draws with the same settings and size reuse the shader. Calling reset forces
 * the next draw to rebuild it. Both methods are synchronized because the cache is static.
 */
package render.core.painting;

import static android.graphics.Shader.TileMode.CLAMP;
import static android.graphics.Shader.TileMode.MIRROR;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import ui.core.appearance.AppearanceSettings;

public class WallpaperPainter
{
	private static String shaderKey;
	private static final Paint paint = new Paint();

	public static synchronized void reset()
	{
		shaderKey = null;
	}

	public static synchronized void draw(Canvas canvas, AppearanceSettings settings)
	{
		// Forces full alpha, so colors stored as 24-bit RGB such as 0x3F51B5 are drawn as opaque
		// 0xFF3F51B5.
		int c1 = 0xFF000000 | settings.color1;
		int c2 = 0xFF000000 | settings.color2;

		if (settings.type == 0) // unicolor
		{
			canvas.drawColor(c1);
			return;
		}

		// A window's canvas is larger than the view; its clip is the view's area.
		Rect area = canvas.getClipBounds();
		float w = area.width(), h = area.height(), r = (float) Math.hypot(w, h);
		// The area is part of the key because the gradients are laid out in pixels and must be
		// rebuilt when the size changes.
		String key = settings.type + " " + c1 + " " + c2 + " " + area;
		if (!key.equals(shaderKey))
		{
			Shader shader;
			switch (settings.type)
			{
				case 1: shader = new LinearGradient(0, 0, 0, h, c1, c2, CLAMP); break;
				case 2: shader = new LinearGradient(0, 0, w, 0, c1, c2, CLAMP); break;
				case 3: shader = new LinearGradient(0, 0, w, h, c1, c2, CLAMP); break;
				case 4: shader = new LinearGradient(w, 0, 0, h, c1, c2, CLAMP); break;
				// Mirror tiling over half the height gives c1 at the top and bottom and c2 across
				// the middle.
				case 5: shader = new LinearGradient(0, 0, 0, h / 2, c1, c2, MIRROR); break;
				case 6: shader = new LinearGradient(0, 0, w / 2, 0, c1, c2, MIRROR); break;
				case 7: shader = new RadialGradient(w / 2, h / 2, r / 2, c1, c2, CLAMP); break;
				case 8: shader = new RadialGradient(0, 0, r, c1, c2, CLAMP); break;
				// Any type outside 0 to 8 gets a sweep around the center; ending on c1 again
				// closes the circle without a seam.
				default: shader = new SweepGradient(w / 2, h / 2, new int[] { c1, c2, c1 }, null);
			}
			shaderKey = key;
			paint.setShader(shader);
		}

		canvas.drawPaint(paint);
	}
}
