package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.callback.FinishListener;

/**
 * Opens more games for the activity captured at construction.
 */
class MoreGamesWithActivityCallback implements FinishListener {
    private final Activity activity;

    MoreGamesWithActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        SDK.showMoreGames(this.activity);
    }
}
