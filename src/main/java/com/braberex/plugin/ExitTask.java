/*
 * Runnable that logs the call and has AdManager show its exit dialog on the given activity,
 * passing the listener through for the result. Exceptions are caught and dropped, so run never
 * throws.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.callback.ExitListener;
import com.braberex.plugin.ads.util.DebugLogger;

class ExitTask implements Runnable
{
    private final ExitListener callback;
    private final Activity activity;

    ExitTask(Activity activity, ExitListener callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("exit", "function called:");
            AdManager.showExitDialog(this.activity, this.callback);
        }
        catch (Exception localException)
        {
        }
    }
}
