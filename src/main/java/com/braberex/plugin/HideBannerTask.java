/*
 * Runnable that logs the call and hides banners through AdManager, swallowing any exception.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.util.DebugLogger;

class HideBannerTask implements Runnable
{
    public void run()
    {
        try
        {
            DebugLogger.log("hideBanner", "function called:");
            AdManager.hideBanners();
        }
        catch (Exception localException)
        {
        }
    }
}
