/*
 * Holds two RGB colors and a gradient type; load keeps the defaults for any key not yet saved.
 */
package ui.core.appearance;

import android.content.SharedPreferences;

public class AppearanceSettings
{
	public int color1 = 0x3F51B5;
	public int color2 = 0xFFC107;
	public int type = 1;

	public void load(SharedPreferences prefs)
	{
		color1 = prefs.getInt("color_1", color1);
		color2 = prefs.getInt("color_2", color2);
		type = prefs.getInt("type", type);
	}
}
