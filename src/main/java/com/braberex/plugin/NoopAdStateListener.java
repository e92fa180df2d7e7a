/*
 * Implements every ad state callback as an empty method, for callers that must supply a listener
 * but ignore ad events.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;

class NoopAdStateListener implements AdStateListener {
    @Override
    public void onAdDismissed(AdEventSource source) {
    }

    @Override
    public void onAdClicked(AdEventSource source) {
    }

    @Override
    public void onAdPresented(AdEventSource source) {
    }
}
