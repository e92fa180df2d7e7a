/*
 * On finish, opens more games for the activity AdManager currently holds.
 */
package com.braberex.plugin;

import com.braberex.plugin.callback.FinishListener;

class MoreGamesCallback implements FinishListener {
    @Override
    public void onFinish() {
        SDK.showMoreGames(AdManager.currentActivity);
    }
}
