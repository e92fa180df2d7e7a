/*
 * Runnable that logs the call and has AdManager show a game ad on the given activity. Any
 * exception is caught and dropped, so run never throws.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.ads.util.DebugLogger;

class ShowGameAdTask implements Runnable
{
    private final Activity activity;

    ShowGameAdTask(Activity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("showGameAd", "function called:");
            AdManager.showGameAd(activity);
        }
        catch (Exception localException)
        {
        }
    }
}
