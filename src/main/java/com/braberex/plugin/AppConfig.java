package com.braberex.plugin;

import java.util.List;

public class AppConfig {
    public static String primaryAppKey = "YOUR_PRIMARY_APP_KEY";
    public static String secondaryAppKey = "YOUR_SECONDARY_APP_KEY";
    public static String primaryAppId = "YOUR_APP_ID";
    public static String secondaryAppId = "YOUR_APP_ID";
    public static String extraAppId = "YOUR_EXTRA_APP_ID";
    public static String[] primaryKeyPair = {"YOUR_PRIMARY_KEY_ID", "YOUR_PRIMARY_KEY_SECRET"};
    public static String[] secondaryKeyPair = {"YOUR_SECONDARY_KEY_ID", "YOUR_SECONDARY_KEY_SECRET"};    
    public static String primaryChannel = "";
    public static String secondaryChannel = "";
    public static String extraChannel = "";
    public static int splashRefreshInterval = 3 * 60 * 60 * 1000;
    public static String splashCode = "000000";
    public static int pushRefreshInterval = 2 * 60 * 60 * 1000;
    public static String pushCode = "000000";
    public static String splashAction = "action://splash";
    public static String configPath = "";
    public static String[] urlList = {};
    public static boolean splashLoaded = false;
    public static boolean umengInitialized = false;
    public static String primaryLaunch = "0";
    public static String secondaryLaunch = "0";
    public static String launch = "0";
    public static String primaryStatus = "0";
    public static String secondaryStatus = "0";
    public static boolean primaryFlag = false;
    public static boolean secondaryFlag = false;
    public static boolean extraFlag = false;
    public static int counter = 0;
    public static int timeoutSeconds = 30;
    public static boolean spareFlag = false;
    public static boolean primaryEnabled = true;
    public static boolean secondaryEnabled = true;
    public static List gameList = null;
    public static List pushList = null;
}
