package com.braberex.plugin.splash;

import android.view.View;

import com.braberex.plugin.util.anim.FadeAnimation;

class AnimatedClickListener implements View.OnClickListener {
	final AdDialog controller;

	AnimatedClickListener(AdDialog controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(android.view.View view) {
		// The fade starts first, then the dismiss is scheduled, so the layout animates while the
		// dialog is still shown.
		controller.innerLayout.startAnimation(new FadeAnimation());
		controller.scheduleDelayedDismiss();
	}
}
