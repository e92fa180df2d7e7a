/*
 * Shows the held push dialog controller when an ad is dismissed, ignoring click and presentation
 * events, so the dialog appears only after an ad has closed.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.ads.dialog.PushDialogController;

class ShowOnAdDismissListener implements AdStateListener {
    private final PushDialogController controller;

    ShowOnAdDismissListener(PushDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissed(AdEventSource source) {
        this.controller.show();
    }

    @Override
    public void onAdClicked(AdEventSource source) {
    }

    @Override
    public void onAdPresented(AdEventSource source) {
    }
}
