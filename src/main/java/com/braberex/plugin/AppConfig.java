/*
 * Holds process-wide ad, splash and push settings as mutable public static fields that other
 * classes read and overwrite at run time. SplashLoadTask replaces launch from the remote op_ctrl
 * parameters, and SplashApplyTask reads moreGamesPath and sets splashLoaded and umengInitialized
 * after its first pass.
 */
package com.braberex.plugin;

import java.util.List;

public class AppConfig {
    public static String admobBannerId = "YOUR_PRIMARY_APP_KEY";
    public static String admobInterstitialId = "YOUR_SECONDARY_APP_KEY";
    public static String inmobiAppId = "YOUR_APP_ID";
    public static String inmobiInterstitialId = "YOUR_APP_ID";
    public static String inmobiNativeId = "YOUR_EXTRA_APP_ID";
    public static String[] appfloodKeys = {"YOUR_PRIMARY_KEY_ID", "YOUR_PRIMARY_KEY_SECRET"};
    public static String[] chartboostKeys = {"YOUR_SECONDARY_KEY_ID", "YOUR_SECONDARY_KEY_SECRET"};    
    public static String qqBannerPosId = "";
    public static String qqInterstitialPosId = "";
    public static String qqAppId = "";
    /**
     * Evaluates to 3 * 60 * 60 * 1000 = 10,800,000.
     */
    public static int adDelay = 3 * 60 * 60 * 1000;
    public static String splashCode = "000000";
    /**
     * Evaluates to 2 * 60 * 60 * 1000 = 7,200,000, two thirds of adDelay.
     */
    public static int pushRefreshInterval = 2 * 60 * 60 * 1000;
    public static String pushCode = "000000";
    public static String splashAction = "action://splash";
    /**
     * SplashApplyTask takes the text after the last slash as the config name, so "x/games.json"
     * loads "games.json"; an empty value skips the more-games load.
     */
    public static String moreGamesPath = "";
    public static String[] tags = {};
    /**
     * Set to true by SplashApplyTask once its splash pass ends, even if every entry failed.
     */
    public static boolean splashLoaded = false;
    /**
     * Guards SplashApplyTask's initUmeng call so that path runs it at most once per process.
     */
    public static boolean umengInitialized = false;
    public static String exitDialogMode = "0";
    public static String selfInterstitialMode = "0";
    public static String launch = "0";
    public static String bannerCtrlSet = "0";
    public static String gameAdCtrlSet = "0";
    public static boolean admobGameAdFallback = false;
    public static boolean bannerShown = false;
    public static boolean selfAdFallback = false;
    public static int inappBannerPeriod = 0;
    public static int qqRefreshSeconds = 30;
    public static boolean smartBanner = false;
    public static boolean gameAdsEnabled = true;
    public static boolean admobFallback = true;
    public static List bannerList = null;
    public static List gameAdList = null;
}
