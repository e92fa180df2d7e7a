package com.braberex.plugin;

import com.braberex.plugin.callback.RetryListener;

class AdClosedFlagResetter implements RetryListener {
    @Override
    public void onRetry() {
        // Clears exitDialogShown on retry, so later checks see the dialog as not shown.
        AdManager.exitDialogShown = false;
    }
}
