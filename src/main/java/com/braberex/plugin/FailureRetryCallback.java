package com.braberex.plugin;

import com.braberex.plugin.banner.AdReadyListener;

/**
 * Readiness is not acted on here; it is posted to AdManager.handler as message 106.
 */
class FailureRetryCallback implements AdReadyListener {
    @Override
    public void onReady() {

        AdManager.handler.sendEmptyMessage(106);
    }
}
