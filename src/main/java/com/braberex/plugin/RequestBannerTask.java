/*
 * Runnable that builds a banner layout through AdManager for the given activity, ad position and
 * full-width choice, and stores it in the static SDK.layout. Exceptions are caught and dropped.
 */
package com.braberex.plugin;

import android.app.Activity;

import com.braberex.plugin.ads.AdPosition;
import com.braberex.plugin.ads.util.DebugLogger;

class RequestBannerTask implements Runnable
{
    private final Activity activity;
    private final AdPosition config;
    private final boolean fullWidth;

    RequestBannerTask(Activity activity, AdPosition config, boolean fullWidth)
    {
        this.activity = activity;
        this.config = config;
        this.fullWidth = fullWidth;
    }

    public void run()
    {
        try
        {
            DebugLogger.log("adRequestBanner", "function called:");
            // If creation throws, SDK.layout keeps its previous value.
            SDK.layout = AdManager.createBannerLayout(activity, config, fullWidth);
        }
        catch (Exception localException)
        {
        }
    }
}
