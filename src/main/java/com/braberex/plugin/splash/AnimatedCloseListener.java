/*
 * Close-button handler for the frame and featured layouts: it fades the dialog's innerLayout, then
 * dismisses the dialog after the 700 ms delay.
 */
package com.braberex.plugin.splash;

import android.view.View;

import com.braberex.plugin.util.anim.FadeAnimation;

class AnimatedCloseListener implements View.OnClickListener {

	final AdDialog dialog;

	AnimatedCloseListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Depends on innerLayout being set, which holds only for those two layouts.
		dialog.innerLayout.startAnimation(new FadeAnimation());
		dialog.scheduleDelayedDismiss();
	}
}
