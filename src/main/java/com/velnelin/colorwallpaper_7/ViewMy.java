/*
 * A view that loads the saved colors and gradient type once, when it is built, and paints itself
 * through WallpaperPainter on every draw; changes to the public settings show after the next
 * redraw.
 */
package com.velnelin.colorwallpaper_7;

import render.core.painting.WallpaperPainter;

import android.content.Context;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import ui.core.appearance.AppearanceSettings;

public class ViewMy extends View
{
	public AppearanceSettings settings = new AppearanceSettings();

	public ViewMy(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		settings.load(PreferenceManager.getDefaultSharedPreferences(context));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		WallpaperPainter.draw(canvas, settings);
	}
}
