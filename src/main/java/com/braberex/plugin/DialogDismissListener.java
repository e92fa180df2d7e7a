/*
 * Starts loading an InMobi native ad each time the dialog it is attached to is dismissed.
 */
package com.braberex.plugin;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        AdManager.loadInmobiNative();
    }
}
