package com.braberex.plugin;

import com.braberex.plugin.callback.CancelListener;

class AdClosedFlagResetter implements CancelListener {
    @Override
    public void onCancel() {
        // Clears exitDialogShown on cancel, so later checks see the dialog as not shown.
        AdManager.exitDialogShown = false;
    }
}
