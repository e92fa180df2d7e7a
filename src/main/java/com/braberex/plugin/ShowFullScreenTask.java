/*
 * Runnable that logs the call and has AdManager show its splash on the given activity. Any
 * exception is caught and dropped, so run never throws.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.ads.util.DebugLogger;

class ShowFullScreenTask implements Runnable
{
    private final Activity activity;

    ShowFullScreenTask(Activity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("showFullScreen", "function called:");
            AdManager.showSplash(activity);
        }
        catch (Exception localException)
        {
        }
    }
}
