/*
 * When its finish event fires, opens the more-games screen for the activity captured at
 * construction.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.callback.FinishListener;

class MoreGamesActivityCallback implements FinishListener {
    private final Activity activity;

    MoreGamesActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        SDK.showMoreGames(this.activity);
    }
}
