/*
 * Static entry points that a host game calls from its activity lifecycle and UI, each forwarding
 * to AdManager or to a task class. Lifecycle and query methods call AdManager on the calling
 * thread, inside try blocks that swallow exceptions, so a failure falls back to false or null.
 * Methods that touch views post a Runnable with runOnUiThread and return without waiting for it.
 */
package com.braberex.plugin;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.braberex.plugin.ads.AdPosition;
import com.braberex.plugin.callback.ExitListener;
import com.braberex.plugin.callback.PrepareListener;
import com.braberex.plugin.ads.util.DebugLogger;

public class SDK {

	/**
	 * Holds the banner container made by the latest adRequestBanner call; each call replaces it.
	 */
	static RelativeLayout layout = null;
	public static void init(final Activity activity) {
		try{
			AdManager.preloadAds(activity);
			DebugLogger.log("init", "function called:");
		}catch(Exception e){
		}
	}

    public static void onCreate(final Activity activity) {
        try{
			AdManager.initSdks(activity);
			DebugLogger.log("onCreate", "function called:");
		}catch(Exception e){
		}
    }

    public static void onStart(final Activity activity) {
        try{
			AdManager.startChartboost(activity);
			DebugLogger.log("onStart", "function called:");
		}catch(Exception e){
		}
    }

    public static void gameAgain(final Activity activity) {
        activity.runOnUiThread(new GameAgainRunnable());
    }

    public static void gamePause(final Activity activity) {
        activity.runOnUiThread(new GamePauseTask());
    }

    public static void hideBanner(final Activity activity) {
        activity.runOnUiThread(new HideBannerTask());
    }

    public static void onPause(final Activity activity) {
        try{
			AdManager.onAdPause(activity);
			DebugLogger.log("onPause", "function called:");
		}catch(Exception e){
		}
    }

    public static void onResume(final Activity activity) {
        try{
			AdManager.onAdResume(activity);
			DebugLogger.log("onResume", "function called:");
		}catch(Exception e){
		}
    }

    public static void onStop(final Activity activity) {
        try{
			AdManager.stopChartboost(activity);
			DebugLogger.log("onStop", "function called:");
		}catch(Exception e){
		}
    }

    public static void onDestroy(final Activity activity) {
        try{
			AdManager.destroyAds(activity);
			DebugLogger.log("onDestroy", "function called:");
		}catch(Exception e){
		}
    }

    public static void exit(final Activity activity, final ExitListener listener) {
        activity.runOnUiThread(new ExitTask(activity, listener));
    }

    /**
     * Returns false both when AdManager reports false and when it throws.
     */
    public static boolean onBackPressed() {
		boolean result = false;
        try{
			DebugLogger.log("onBackPressed", "function called:");
			result = AdManager.allowBackPress();
		}catch(Exception e){
		}
		return result;
    }

	/**
	 * Null when AdManager.getGameApplication throws.
	 */
	public static GameApplication getApplication() {
		GameApplication result = null;
        try{
			DebugLogger.log("getApplication", "function called:");
			result = AdManager.getGameApplication();
		}catch(Exception e){
		}

		return result;
    }

    /**
     * The container is built and returned on the calling thread. RequestBannerTask goes through
     * runOnUiThread, which runs it at once on the UI thread and queues it otherwise.
     */
    public static RelativeLayout adRequestBanner(final Activity activity, final AdPosition pos, final boolean shouldHide){

        layout = new RelativeLayout(activity);
        activity.runOnUiThread(new RequestBannerTask(activity,pos,shouldHide));
        return layout;
	}

    /**
     * Runs submitScore on the calling thread, unlike the show methods, and swallows its errors.
     */
    public static void shareScoreInLevel(Activity activity,final String UMKey,final String score, 
			final String rank){
		
		try{
			DebugLogger.log("shareScoreInLevel", "function called:");
			AdManager.submitScore(activity, UMKey, score, rank);
		}catch (Exception e) {
		}
		

		
	}


	public static void showBanner(final Activity activity) {
        activity.runOnUiThread(new ShowBannerTask());
    }

    public static void showFullScreen(final Activity activity) {
		activity.runOnUiThread(new ShowFullScreenTask(activity));
    }

	public static void showGameAd(final Activity activity) {
		activity.runOnUiThread(new ShowGameAdTask(activity));
	}

    /**
     * Stored through AdManager on the calling thread, not posted to the UI thread.
     */
    public static void setBannerListener(PrepareListener listener) {
        AdManager.setAdCallback(listener);
    }

    /**
     * ChangePositionTask applies the params on the UI thread.
     */
    public static void setBannerPosition(final Activity activity, RelativeLayout.LayoutParams params){
        activity.runOnUiThread(new ChangePositionTask(params));
    }

    public static void showMoreGames(final Activity activity){
		activity.runOnUiThread(new ShowMoreGamesTask(activity));
    }


}
