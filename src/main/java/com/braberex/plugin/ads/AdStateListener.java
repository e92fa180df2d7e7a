/*
 * Callbacks for an ad being dismissed, clicked or presented, each naming its source.
 */
package com.braberex.plugin.ads;

public interface AdStateListener {

	void onAdDismissed(AdEventSource source);

	void onAdClicked(AdEventSource source);

	void onAdPresented(AdEventSource source);
}
