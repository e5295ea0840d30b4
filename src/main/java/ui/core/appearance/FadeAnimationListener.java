/*
 * Acts only when an animation ends, removing the background snapshot on the given activity's
 * animView; the activity must have set animView before then, and the start and repeat events do
 * nothing.
 */
package ui.core.appearance;

import android.view.animation.Animation;

import com.velnelin.colorwallpaper_7.SetAppearance;

public class FadeAnimationListener implements Animation.AnimationListener
{
	private final SetAppearance activity;

	public FadeAnimationListener(SetAppearance activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// The fade has no fill, so the snapshot would show again.
		activity.animView.setBackgroundDrawable(null);
	}
}
