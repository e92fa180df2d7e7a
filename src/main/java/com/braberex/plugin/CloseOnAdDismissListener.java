package com.braberex.plugin;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.ads.dialog.PushDialogController;

/**
 * Calls show() on the controller when an ad is dismissed. Clicks and presentations are ignored.
 */
class CloseOnAdDismissListener implements AdStateListener {
    private final PushDialogController closeHandler;

    CloseOnAdDismissListener(PushDialogController closeHandler) {
        this.closeHandler = closeHandler;
    }

    @Override
    public void onAdDismissed(AdEventSource source) {
        this.closeHandler.show();
    }

    @Override
    public void onAdClicked(AdEventSource source) {
    }

    @Override
    public void onAdPresented(AdEventSource source) {
    }
}
