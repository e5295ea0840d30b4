/*
 * Drives the appearance activity through Robolectric. Each test saves a type and two colors,
 * launches the activity, and checks the radio choice, the button tints, swap, OK and the resulting
 * wallpaper. Helpers find views by id and read the color filter on a button's left drawable.
 */
package com.velnelin.colorwallpaper_7;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SetAppearanceTest
{
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private SetAppearance activity;

	private void launch(int type, int color1, int color2)
	{
		// commit writes synchronously, so the activity created next reads these values.
		prefs.edit().putInt("type", type).putInt("color_1", color1).putInt("color_2", color2).commit();
		activity = Robolectric.buildActivity(SetAppearance.class).setup().get();
	}

	private View view(int id)
	{
		return activity.findViewById(id);
	}

	private int tint(int id)
	{
		return ((PorterDuffColorFilter) ((Button) view(id)).getCompoundDrawables()[0].getColorFilter()).getColor();
	}

	@Test
	public void opensOnTheSavedChoiceThenChoosingATypeFades()
	{
		launch(0, 0x102030, 0x405060);
		RadioGroup group = (RadioGroup) view(R.id.rg);
		assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
		assertEquals(0xFF102030, tint(R.id.color_1));
		assertEquals(0xFF405060, tint(R.id.color_2));
		assertFalse(view(R.id.color_2).isEnabled());
		assertFalse(view(R.id.swap).isEnabled());

		group.getChildAt(1).performClick();
		assertEquals(1, activity.preview.settings.type);
		assertTrue(view(R.id.swap).isEnabled());
		assertNotNull(activity.animView.getBackground());

		Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		activity.preview.draw(new Canvas(shown));
		// Type 1 is a vertical gradient, so the top and bottom pixels must differ.
		assertNotEquals(shown.getPixel(0, 0), shown.getPixel(0, 99));

		// Running delayed tasks lets the fade end, which must clear the snapshot.
		ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
		assertNull(activity.animView.getBackground());
	}

	@Test
	public void pickedColorsReachTheSettingsAndTheButtons()
	{
		launch(1, 0, 0);
		int[] buttons = { R.id.color_1, R.id.color_2 };
		for (int i = 0; i < 2; ++i)
		{
			view(buttons[i]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ViewGroup picker = (ViewGroup) shadowOf(dialog).getView();
			for (int bar = 1; bar <= 3; ++bar)
				((SeekBar) picker.getChildAt(bar)).setProgress(0x10 * (bar + i));
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0xFF102030, tint(R.id.color_1));
		assertEquals(0xFF203040, tint(R.id.color_2));
	}

	@Test
	public void swapExchangesTheColorsAndTheTints()
	{
		launch(1, 0x111111, 0x222222);
		view(R.id.swap).performClick();
		assertEquals(0xFF222222, tint(R.id.color_1));
		assertEquals(0xFF111111, tint(R.id.color_2));
	}

	private Bitmap setWallpaper(int type, int color1, int color2) throws InterruptedException
	{
		launch(type, color1, color2);
		// With the preferences cleared, the later check proves that OK itself saves the choice.
		prefs.edit().clear().commit();
		view(R.id.ok).performClick();
		// Polls up to 500 times at 10 ms for OK to finish the activity, then idles the main
		// looper.
		for (int i = 0; i < 500 && !activity.isFinishing(); ++i)
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(type + " " + color1 + " " + color2, prefs.getInt("type", -1) + " " + prefs.getInt("color_1", -1) + " " + prefs.getInt("color_2", -1));
		ShadowWallpaperManager manager = shadowOf(WallpaperManager.getInstance(activity));
		Bitmap home = manager.getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertTrue(home.sameAs(manager.getBitmap(WallpaperManager.FLAG_LOCK)));
		return home;
	}

	@Test
	public void okSavesTheChoiceAndSetsTheWallpaper() throws InterruptedException
	{
		Bitmap unicolor = setWallpaper(0, 0x123456, 0x654321);
		assertEquals(0xFF123456, unicolor.getPixel(0, 0));

		Bitmap gradient = setWallpaper(2, 0xFF0000, 0x0000FF);
		// Masking each channel to its high nibble allows for small rounding. Type 2 runs left to
		// right, so the left edge must be nearly pure red and the right edge nearly pure blue.
		assertEquals(0xF00000, gradient.getPixel(0, 0) & 0xF0F0F0);
		assertEquals(0x0000F0, gradient.getPixel(gradient.getWidth() - 1, 0) & 0xF0F0F0);
	}
}
