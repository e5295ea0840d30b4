/*
 * Builds a dialog body with a color swatch above three 0 to 255 seek bars for red, green and blue,
 * starting from the given color. Every bar change repaints the swatch from getColor. The caller
 * finishes and shows builder, then reads getColor.
 */
package ui.core.appearance;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.velnelin.colorwallpaper_7.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener
{
	public AlertDialog.Builder builder;
	private final SeekBar[] bars = new SeekBar[3];
	private final View swatch;

	public ColorPickerDialog(Context context, int color, String name)
	{
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);

		for (int i = 0; i < 3; ++i)
		{
			bars[i] = new SeekBar(context);
			bars[i].setMax(255);
			// Shifts of 16, 8 and 0 pick red, green and blue, so 0x3F51B5 starts the bars at 0x3F,
			// 0x51 and 0xB5.
			bars[i].setProgress((color >> (16 - 8 * i)) & 0xFF);
			bars[i].setOnSeekBarChangeListener(this);
			layout.addView(bars[i]);
		}
		// Paints the swatch for the initial color, because setProgress ran before the listener was
		// attached.
		onProgressChanged(null, 0, false);

		builder = new AlertDialog.Builder(context).setTitle(context.getString(R.string.color, name)).setView(layout);
	}

	public int getColor()
	{
		return bars[0].getProgress() << 16 | bars[1].getProgress() << 8 | bars[2].getProgress();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		swatch.setBackgroundColor(0xFF000000 | getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
