// Stand-in for the InMobi SDK's IMInterstitial: loadInterstitial makes the state READY and runs
// onInterstitialLoaded; show counts the call in `shown` and runs onShowInterstitialScreen. No network.
package com.inmobi.monetization;

import android.app.Activity;

public class IMInterstitial {
	public enum State {
		INIT, READY, ACTIVE
	}

	public static int shown = 0;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String appId) {
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		state = State.READY;
		if (listener != null) listener.onInterstitialLoaded(this);
	}

	public State getState() {
		return state;
	}

	public void show() {
		state = State.ACTIVE;
		shown++;
		if (listener != null) listener.onShowInterstitialScreen(this);
	}
}
