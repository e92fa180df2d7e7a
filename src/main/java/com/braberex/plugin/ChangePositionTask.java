/*
 * Runnable that logs the call and passes the given banner layout params to
 * AdManager.updateBannerLayout. Any exception from the update is caught and dropped, so run never
 * throws.
 */
package com.braberex.plugin;

import android.widget.RelativeLayout;

import com.braberex.plugin.ads.util.DebugLogger;

class ChangePositionTask implements Runnable
{
    private final RelativeLayout.LayoutParams params;

    ChangePositionTask(RelativeLayout.LayoutParams params)
    {
        this.params = params;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("changePosition", "function called:");
            AdManager.updateBannerLayout(this.params);
        }
        catch (Exception localException)
        {
        }
    }
}
