/*
 * On finish, shows the promo dialog on the activity captured when this callback was built.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.callback.FinishListener;

class ShowAdActivityCallback implements FinishListener {
    private final Activity activity;

    ShowAdActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        AdManager.showPromoDialog(this.activity);
    }
}
