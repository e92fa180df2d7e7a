/*
 * Runnable that logs the call and shows banners through AdManager, swallowing any exception.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.util.DebugLogger;

class ShowBannerTask implements Runnable
{
    public void run()
    {
        try
        {
            DebugLogger.log("showBanner", "function called:");
            AdManager.showBanners();
        }
        catch (Exception localException)
        {
        }
    }
}
