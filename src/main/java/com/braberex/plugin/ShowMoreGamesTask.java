/*
 * Runnable that logs the call and has AdManager show its promo dialog on the given activity. Any
 * exception is caught and dropped, so run never throws.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.ads.util.DebugLogger;

class ShowMoreGamesTask implements Runnable
{
    private final Activity activity;

    ShowMoreGamesTask(Activity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("showMoreGames", "function called:");
            AdManager.showPromoDialog(this.activity);
        }
        catch (Exception localException)
        {
        }
    }
}
