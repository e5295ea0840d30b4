/*
 * Lets the user pick two colors and a type index from 0 to 9, previews them live in a custom view,
 * and on OK saves them to the default shared preferences, then renders a bitmap on a background
 * thread and sets it as the wallpaper. Every change (swap, color pick, radio choice) runs in the
 * same order: captureBackground snapshots the current preview into animView, the settings are
 * changed, then fadeOut redraws the preview and fades the snapshot out, which gives a crossfade.
 * The preview's settings object is the state shared by the buttons, the radio group and the save
 * path.
 */
package com.velnelin.colorwallpaper_7;

import render.core.painting.WallpaperPainter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import ui.core.appearance.AppearanceSettings;
import ui.core.appearance.ColorPickerDialog;
import ui.core.appearance.FadeAnimationListener;

public class SetAppearance extends Activity
{
	public ViewMy preview;
	public ImageView animView;
	/**
	 * Image of the preview taken just before a change, replaced on each capture.
	 */
	public Bitmap snapshot;

	public void fadeOut()
	{
		preview.invalidate();

		if (animView != null)
		{
			// fading out
			Animation fade = new AlphaAnimation(1, 0);
			fade.setInterpolator(new LinearInterpolator());
			fade.setDuration(750); // time in milliseconds
			fade.setAnimationListener(new FadeAnimationListener(this));

			animView.startAnimation(fade);
		}
	}

	public void captureBackground()
	{
		// The old snapshot is recycled before the size check, so a preview with zero size leaves
		// snapshot null instead of stale.
		if (snapshot != null)
		{
			snapshot.recycle();
			snapshot = null;
		}

		// createBitmap rejects a zero width or height, so nothing is captured before layout, and
		// animView keeps whatever background it had.
		if (preview.getWidth() > 0 && preview.getHeight() > 0)
			snapshot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		else
			return;

		Canvas canvas = new Canvas(snapshot);
		preview.draw(canvas);

		// The snapshot sits over the preview as animView's background until fadeOut fades it away.
		animView.setBackgroundDrawable(new BitmapDrawable(getResources(), snapshot));
	}

	public void setButtonColor(int id, int color)
	{
		// find all Drawables
		for (Drawable drawable : ((Button) findViewById(id)).getCompoundDrawables())
			if (drawable != null)
				drawable.setColorFilter(new PorterDuffColorFilter(0xFF000000 | color, PorterDuff.Mode.SRC_IN));
	}

	//========================================================================

	public void refreshColors()
	{
		setButtonColor(R.id.color_1, preview.settings.color1);
		setButtonColor(R.id.color_2, preview.settings.color2);
	}

	public void updateButtons()
	{
		// Type 0 uses only the first color, so the second color button and swap are disabled.
		findViewById(R.id.color_2).setEnabled(preview.settings.type != 0);
		findViewById(R.id.swap).setEnabled(preview.settings.type != 0);
	}

	//========================================================================

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ok:
				// Disabling OK keeps a second tap from starting another save thread.
				v.setEnabled(false);

				// save preferences
				{
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putInt("color_1", preview.settings.color1);
					editor.putInt("color_2", preview.settings.color2);
					editor.putInt("type", preview.settings.type);
					// apply updates the in-memory preferences at once, so the thread's load below
					// sees these values even if the disk write is pending.
					editor.apply();
				}

				WallpaperPainter.reset();

				// render and set the wallpaper on a background thread
				final ProgressDialog progressDialog = new ProgressDialog(SetAppearance.this);
				progressDialog.setMessage(getString(R.string.setting));
				// Not cancelable, so the dialog stays until the thread dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();

				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
						Point size = new Point();
						display.getSize(size);

						AppearanceSettings settings = new AppearanceSettings();
						settings.load(PreferenceManager.getDefaultSharedPreferences(SetAppearance.this));

						// create new Bitmap
						Bitmap bitmap;

						if (settings.type == 0) // unicolor
						{
							// A uniform color needs only one pixel.
							bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
						}
						else
						{
							try
							{
								bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
							}
							catch (OutOfMemoryError e)
							{
								// Smaller fallback when a full-screen bitmap does not fit, e.g.
								// 1080x1920 at 4 bytes per pixel needs 8,294,400 bytes.
								bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
							}
						}

						try
						{
							WallpaperPainter.draw(new Canvas(bitmap), settings);

							WallpaperManager wm = WallpaperManager.getInstance(SetAppearance.this);

							// From API 24 the home and lock screens are set by separate calls with
							// their flags; older versions have one call.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							{
								wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
								wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
							}
							else
								wm.setBitmap(bitmap);

							bitmap.recycle();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									Toast.makeText(SetAppearance.this, R.string.not_set, Toast.LENGTH_LONG).show();
								}
							});
						}

						// Runs after success or failure, so the activity always closes once
						// rendering ends.
						progressDialog.dismiss();
						finish();
					}
				}).start();
				break;

			case R.id.swap:
			{
				// Captured before the swap so the snapshot still shows the old colors.
				captureBackground();

				int tmp = preview.settings.color2;
				preview.settings.color2 = preview.settings.color1;
				preview.settings.color1 = tmp;
				refreshColors();

				fadeOut();
			}
			break;

			case R.id.color_1:
			{
				// The picker opens on the current first color; the preview changes only when its
				// OK button is pressed.
				final ColorPickerDialog picker = new ColorPickerDialog(SetAppearance.this, preview.settings.color1, "1");
				picker.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						captureBackground();

						preview.settings.color1 = picker.getColor();
						refreshColors();

						fadeOut();
					}
				});
				picker.builder.show();
			}
			break;

			case R.id.color_2:
			{
				final ColorPickerDialog picker = new ColorPickerDialog(SetAppearance.this, preview.settings.color2, "2");
				picker.builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						captureBackground();

						preview.settings.color2 = picker.getColor();
						refreshColors();

						fadeOut();
					}
				});
				picker.builder.show();
			}
			break;
		}
	}

	//========================================================================

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_appearance);

		preview = findViewById(R.id.view_my);
		animView = findViewById(R.id.anim);

		refreshColors();

		RadioGroup rg = findViewById(R.id.rg);
		// Buttons are added in order, so child index i stands for type i while its label shows i +
		// 1.
		for (int i = 0; i < 10; ++i)
		{
			RadioButton rb = new RadioButton(this);
			rb.setText("" + (i + 1));
			rg.addView(rb);
		}

		// The stored type must lie in 0 to 9, since it indexes these ten children.
		RadioButton currentRadioButton = (RadioButton) rg.getChildAt(preview.settings.type);
		currentRadioButton.setChecked(true);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				captureBackground();

				View radioButton = group.findViewById(checkedId);
				// The position of the checked child, not its generated view id, becomes the type.
				preview.settings.type = group.indexOfChild(radioButton);

				fadeOut();

				updateButtons();
			}
		});

		// Sets the initial enabled state for the loaded type before any change.
		updateButtons();
	}
}
