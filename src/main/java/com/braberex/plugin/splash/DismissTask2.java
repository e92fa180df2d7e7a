package com.braberex.plugin.splash;

import java.util.TimerTask;

class DismissTask2 extends TimerTask {
	final AdDialog controller;

	DismissTask2(AdDialog controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		// Runs on the Timer's thread; any exception from dismiss is swallowed.
		try {
			controller.dismiss();
		} catch (Exception e) {}
	}

}
