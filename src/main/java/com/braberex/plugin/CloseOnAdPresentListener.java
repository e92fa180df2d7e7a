package com.braberex.plugin;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.ads.dialog.PushDialogController;

/**
 * Calls show() on the controller when an ad is dismissed. Presentation and clicks are ignored.
 */
class CloseOnAdPresentListener implements AdStateListener {
    private final PushDialogController closeHandler;

    CloseOnAdPresentListener(PushDialogController closeHandler) {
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
