package com.braberex.plugin.util.anim;

import android.view.animation.AlphaAnimation;

/**
 * Fades a view out in 500 ms, within the 700 ms before a dialog closes, and keeps it hidden
 * afterwards (the welcome layout is never removed).
 */
public class FadeAnimation extends AlphaAnimation {

	public FadeAnimation() {
		super(1f, 0f);
		setDuration(500);
		setFillAfter(true);
	}

}
