/*
 * Logs the call and posts message 102 to close the self interstitial, ignoring any exception.
 */
package com.braberex.plugin;

import com.braberex.plugin.ads.util.DebugLogger;

 class GameAgainRunnable implements Runnable
{
	
	@Override
	public void run()
	{
		try
		{
			DebugLogger.log("gameAgain", "function called:");
			AdManager.requestCloseSelfInterstitial();
		}
		catch (Exception e)
		{
		}
	}
}
