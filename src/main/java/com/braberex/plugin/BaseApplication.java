/*
 * Chooses which ad network, splash promotion and push notification the app shows, driven by online
 * parameters fetched through MobclickAgent. Splash and push data live in paired synchronized
 * lists. AdEntry items carry weights and country or keyword rules, and the ConfigItem or
 * NotificationInfo at the same index carries what is shown, so removals have to keep the two lists
 * aligned. onCreate sets up the singleton and the preference and store helpers, then loads the
 * local data zip only when its recorded version still matches the server. Downloads and parsing
 * run as tasks on a five-thread pool through submit. Selection uses cumulative weighted random
 * picks, and the banner and game paths also build weight-sorted fallback lists in AppConfig.
 */
package com.braberex.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.braberex.plugin.ad.AdConfigParser;
import com.braberex.plugin.ads.util.DebugLogger;
import com.braberex.plugin.ads.util.StoreInfo;
import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.config.ConfigParser;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {

    /**
     * Resets the shared AppConfig flags each time an instance is built, which happens before
     * onCreate, so these three static values left by an earlier instance in the same process do
     * not carry over.
     */
    public BaseApplication() {
        AppConfig.splashLoaded = false;
        AppConfig.umengInitialized = false;
        AppConfig.bannerShown = false;
    }

    /**
     * Singleton set in onCreate; getInstance returns null until then.
     */
    private static BaseApplication app;
    /**
     * splashItems and splash are parallel lists. currentSplash draws an index from the AdEntry
     * weights in splashItems and reads the ConfigItem at that same index in splash, so both must
     * hold matching entries in the same order. The synchronized wrappers lock only single calls;
     * iteration needs a synchronized block on the list, as the filter methods use.
     */
    protected List splashItems = Collections.synchronizedList(new ArrayList());
    protected List splash = Collections.synchronizedList(new ArrayList());
    /**
     * pushItems and push pair AdEntry weights with NotificationInfo payloads by index, in the same
     * way as the splash lists.
     */
    protected List pushItems = Collections.synchronizedList(new ArrayList());
    protected List push = Collections.synchronizedList(new ArrayList());
    protected List gameItems = Collections.synchronizedList(new ArrayList());
    /**
     * Fixed pool of five worker threads shared by every submit call; tasks beyond five wait in the
     * pool's unbounded queue.
     */
    private ExecutorService executors = Executors.newFixedThreadPool(5);
    protected StoreInfo storeInfo;
    protected PrefsHelper configuration;
    /**
     * Gates deleteZip: while false, deleteZip leaves the listed data files in place.
     */
    boolean delete = false;

    // Removes entries whose target package is already installed (0 = splash, 1 = push).
    final void filterInstallPackages(int type) {
        // A getPackageInfo call that returns means the package is installed, so the entry is
        // dropped; a NameNotFoundException for a missing package lands in the empty catch and
        // keeps the entry.
        if (type == 0) {
            synchronized (splashItems) {
                Iterator it1 = splashItems.iterator();
                while (it1.hasNext()) {
                    AdEntry ae = (AdEntry) it1.next();
                    try {
                        getPackageManager().getPackageInfo(ae.packageName, 0);
                        it1.remove();
                    } catch (Exception e) {
                    }
                }
            }
            // The ConfigItem list is filtered on its own package names, separately from
            // splashItems.
            synchronized (splash) {
                Iterator it2 = splash.iterator();
                while (it2.hasNext()) {
                    ConfigItem ae2 = (ConfigItem) it2.next();
                    try {
                        getPackageManager().getPackageInfo(ae2.packageName, 0);
                        it2.remove();
                    } catch (Exception e) {
                    }
                }
            }
            // Both locks are taken in the order splashItems then splash, so the two iterators can
            // walk the lists side by side and remove the pair at the same position together.
            synchronized (splashItems) {
                synchronized (splash) {
                    Iterator it3 = splash.iterator();
                    Iterator it4 = splashItems.iterator();
                    // The walk stops at the end of the shorter list. getInstallerPackageName
                    // throws IllegalArgumentException for a package that is not installed, so
                    // reaching the removals means a non-empty filter names an installed package
                    // and the pair is dropped. The break ends the filter loop, so each pair is
                    // removed at most once.
                    while (it3.hasNext() && it4.hasNext()) {
                        ConfigItem ci = (ConfigItem) it3.next();
                        AdEntry ae3 = (AdEntry) it4.next();
                        if (ci.filters != null) {
                            for (int i = 0; i < ci.filters.length; i++) {
                                if (!TextUtils.isEmpty(ci.filters[i])) {
                                    try {
                                        getPackageManager().getInstallerPackageName(ci.filters[i]);
                                        it3.remove();
                                        it4.remove();
                                        break;
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (type == 1) {
            // The push branch checks only target package names; it has no filter-package pass like
            // the splash branch.
            synchronized (pushItems) {
                Iterator it5 = pushItems.iterator();
                while (it5.hasNext()) {
                    AdEntry ae4 = (AdEntry) it5.next();
                    try {
                        getPackageManager().getPackageInfo(ae4.packageName, 0);
                        it5.remove();
                    } catch (Exception e) {
                    }
                }
            }
            // push is filtered by NotificationInfo package name separately from pushItems.
            synchronized (push) {
                Iterator it6 = push.iterator();
                while (it6.hasNext()) {
                    NotificationInfo ni = (NotificationInfo) it6.next();
                    try {
                        getPackageManager().getPackageInfo(ni.packageName, 0);
                        it6.remove();
                    } catch (Exception e) {
                    }
                }
            }
            for (int i2 = 0; i2 < pushItems.size(); i2++) {
                AdEntry ae5 = (AdEntry) pushItems.get(i2);
            }
            for (int i3 = 0; i3 < push.size(); i3++) {
                NotificationInfo ni2 = (NotificationInfo) push.get(i3);
            }
        }
    }

    /**
     * Picks a notification by weight after leaving out entries whose package name is in excluded.
     * Both lists are copied while filtering, so the shared lists stay unchanged. The index drawn
     * from the filtered AdEntry copy is applied to the filtered NotificationInfo copy, so the
     * pairing holds only when both lists drop the same positions. Example: pushItems weights a=1
     * and b=3 with excluded holding a leaves only b; total is 3, any draw selects index 0, and the
     * result is the NotificationInfo left after a is removed from push.
     */
    private NotificationInfo pickNotificationExcluding(List excluded) {
        double percentStep = 0.0d;
        boolean matched = false;
        List pushItemsP = new ArrayList();
        Iterator it = pushItems.iterator();
        while (it.hasNext()) {
            AdEntry ae = (AdEntry) it.next();
            matched = false;
            // An entry with a null package name never matches, so it is always kept.
            Iterator it2 = excluded.iterator();
            while (true) {
                if (it2.hasNext()) {
                    String pkgName = (String) it2.next();
                    if (ae.packageName != null && ae.packageName.equals(pkgName)) {
                        matched = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!matched) {
                pushItemsP.add(ae);
            }
        }
        List pushP = new ArrayList();
        Iterator it3 = push.iterator();
        while (it3.hasNext()) {
            NotificationInfo ai = (NotificationInfo) it3.next();
            matched = false;
            Iterator it4 = excluded.iterator();
            while (true) {
                if (it4.hasNext()) {
                    String pkgName2 = (String) it4.next();
                    if (ai.packageName != null && ai.packageName.equals(pkgName2)) {
                        matched = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!matched) {
                pushP.add(ai);
            }
        }
        // With nothing left after exclusion, total is 0, the pick loop never runs, selectedIndex
        // stays -1 and the method returns null.
        double total = 0.0d;
        for (int i = 0; i < pushItemsP.size(); i++) {
            AdEntry ae2 = (AdEntry) pushItemsP.get(i);
            total += ae2.weight;
        }
        // Weighted random pick over the remaining entries
        Iterator it5 = pushItemsP.iterator();
        // random lies in [0, total), and the first entry whose running sum reaches it is chosen.
        // Weights 2, 3 and 5 with random 6.1 give sums 2, 5 and 10, so index 2 wins.
        double random = total * new Random().nextDouble();
        int selectedIndex = -1;
        while (true) {
            if (!it5.hasNext()) {
                break;
            }
            AdEntry item = (AdEntry) it5.next();
            selectedIndex++;
            percentStep += item.weight;
            if (percentStep >= random) {
                break;
            }
        }
        NotificationInfo result = null;
        if (selectedIndex >= 0) {
            if (selectedIndex < pushP.size()) {
                result = (NotificationInfo) pushP.get(selectedIndex);
            }
        }
        // An entry whose package name is "empty" is returned as null, the same as a failed pick.
        return result == null || "empty".equals(result.packageName) ? null : result;
    }

    public static BaseApplication getInstance() {
        return app;
    }

    /**
     * Returns the version string from the same server map that autoDownZip chooses. cn_server is
     * used only when the default locale equals Locale.CHINA and its use_gp value is "true", "on"
     * or "1"; otherwise en_server is used. The result is null when the chosen map has no version
     * key.
     */
    final String getNewZipVersion() {
        Map abConfig = null;
        String version = null;
        Map enConfigMap = ConfigParser.parse(MobclickAgent.getConfigParams(this, "en_server"));
        // Locale.equals needs an exact match, so a zh_TW locale or a bare zh locale takes the
        // en_server branch.
        if (Locale.CHINA.equals(Locale.getDefault())) {
            Map cnConfigMap = ConfigParser.parse(MobclickAgent.getConfigParams(this, "cn_server"));
            String useGp = (String) cnConfigMap.get("use_gp");
            // The comparison is case-sensitive, so "TRUE" or "yes" count as off.
            if (useGp != null && ("true".equals(useGp) || "on".equals(useGp) || "1".equals(useGp))) {
                abConfig = cnConfigMap;
            } else {
                abConfig = enConfigMap;
            }
        } else {
            abConfig = enConfigMap;
        }
        if (abConfig != null) {
            version = (String) abConfig.get("version");
        }
        return version;
    }

    /**
     * Counts every tag and keyword pair that matches after trimming, ignoring case, so duplicates
     * count more than once. Tags {"puzzle", "race"} with keywords {" Race ", "race"} give 2. Any
     * exception, such as a null array or element, resets the whole count to 0 rather than
     * returning a partial sum.
     */
    private int countTagMatches(String[] tags, String[] keywords) {
        int a;
        try {
            a = 0;
            for (int i = 0; i < tags.length; i++) {
                String s = tags[i].trim();
                for (int j = 0; j < keywords.length; j++) {
                    String keyword = keywords[j].trim();
                    if (s.equalsIgnoreCase(keyword)) {
                        a++;
                    }
                }
            }
        } catch (Exception e) {
            a = 0;
        }
        return a;
    }

    /**
     * Decides at startup whether the local data zip can be used. A stored name of "0.0" keeps
     * autoUpdate true, so nothing is loaded here. Otherwise local files are loaded only when the
     * server version is missing or equals the local one; a different server version also leaves
     * autoUpdate true, and this method does nothing more.
     */
    private void initItems() {
        boolean autoUpdate = true;
        String localVer = getConfiguration().getDatazipName();
        if (!"0.0".equals(localVer)) {
            String newVer = getNewZipVersion();
            if (newVer == null || localVer.equals(newVer)) {
                autoUpdate = false;
            }
        }
        if (!autoUpdate) {
            // initLocalFiles is called only when the application context is a GameApplication; any
            // other subclass skips local loading here.
            if (getApplicationContext() instanceof GameApplication) {
                ((GameApplication) getApplicationContext()).initLocalFiles();
            }
        }
    }

    /**
     * Copies online parameters into static AppConfig fields. Each key is applied only when present
     * and non-empty, so a missing key keeps the earlier value. cn_ad_ids is applied before ad_ids,
     * so when both set the same key the ad_ids value wins.
     */
    final void initUmeng(Application app2) {
        Map ctrl = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "ad_ctrl"));
        if (ctrl != null && ctrl.size() > 0) {
            if (ctrl.get("tag") != null) {
                // The whole tag value is trimmed and then split on commas; spaces around each
                // piece remain, and countTagMatches trims them later.
                AppConfig.tags = TextUtils.split(((String) ctrl.get("tag")).trim(), ",");
            }
            if (ctrl.get("ad_delay") != null) {
                String s = (String) ctrl.get("ad_delay");
                try {
                    // ad_delay is given in seconds and stored in milliseconds, so "5" becomes
                    // 5000. A non-numeric value prints a stack trace and keeps the previous delay.
                    AppConfig.adDelay = Integer.parseInt(s) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Map cag = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "cn_ad_ids"));
        if (cag != null && cag.size() > 0) {
            if (!TextUtils.isEmpty((CharSequence) cag.get("admob"))) {
                AppConfig.admobBannerId = (String) cag.get("admob");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("admob_full"))) {
                AppConfig.admobInterstitialId = (String) cag.get("admob_full");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("inmobi"))) {
                AppConfig.inmobiAppId = (String) cag.get("inmobi");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("inmobi_full"))) {
                AppConfig.inmobiInterstitialId = (String) cag.get("inmobi_full");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("appflood"))) {
                // appflood and chartboost values hold several comma-separated keys and are stored
                // as arrays.
                AppConfig.appfloodKeys = ((String) cag.get("appflood")).split(",");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("chartboost"))) {
                AppConfig.chartboostKeys = ((String) cag.get("chartboost")).split(",");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("mq_appid"))) {
                AppConfig.qqAppId = (String) cag.get("mq_appid");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("mq"))) {
                AppConfig.qqBannerPosId = (String) cag.get("mq");
            }
            if (!TextUtils.isEmpty((CharSequence) cag.get("mq_full"))) {
                AppConfig.qqInterstitialPosId = (String) cag.get("mq_full");
            }
        }
        Map ag = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "ad_ids"));
        if (ag != null && ag.size() > 0) {
            if (!TextUtils.isEmpty((CharSequence) ag.get("admob"))) {
                AppConfig.admobBannerId = (String) ag.get("admob");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("admob_full"))) {
                AppConfig.admobInterstitialId = (String) ag.get("admob_full");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("inmobi"))) {
                AppConfig.inmobiAppId = (String) ag.get("inmobi");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("inmobi_full"))) {
                AppConfig.inmobiInterstitialId = (String) ag.get("inmobi_full");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("appflood"))) {
                AppConfig.appfloodKeys = ((String) ag.get("appflood")).split(",");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("chartboost"))) {
                AppConfig.chartboostKeys = ((String) ag.get("chartboost")).split(",");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("mq_appid"))) {
                AppConfig.qqAppId = (String) ag.get("mq_appid");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("mq"))) {
                AppConfig.qqBannerPosId = (String) ag.get("mq");
            }
            if (!TextUtils.isEmpty((CharSequence) ag.get("mq_full"))) {
                AppConfig.qqInterstitialPosId = (String) ag.get("mq_full");
            }
        }
        // op_ctrl sets the self interstitial mode and the exit dialog mode as raw strings.
        Map oc = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "op_ctrl"));
        if (oc != null && oc.size() > 0) {
            if (!TextUtils.isEmpty((CharSequence) oc.get("mybanner"))) {
                AppConfig.selfInterstitialMode = (String) oc.get("mybanner");
            }
            if (!TextUtils.isEmpty((CharSequence) oc.get("exit"))) {
                AppConfig.exitDialogMode = (String) oc.get("exit");
            }
        }
        // The set values from cn_b_ctrl and cn_ngs_ctrl decide which config key currentBannerAd
        // and currentGameAd read.
        Map nbc = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "cn_b_ctrl"));
        if (nbc != null && nbc.size() > 0 && !TextUtils.isEmpty((CharSequence) nbc.get("set"))) {
            AppConfig.bannerCtrlSet = (String) nbc.get("set");
        }
        Map ngs = ConfigParser.parse(MobclickAgent.getConfigParams(app2, "cn_ngs_ctrl"));
        if (ngs != null && ngs.size() > 0 && !TextUtils.isEmpty((CharSequence) ngs.get("set"))) {
            AppConfig.gameAdCtrlSet = (String) ngs.get("set");
        }
    }

    /**
     * Picks the server map by the same locale and use_gp rule as getNewZipVersion. With no zip URL
     * there is nothing to download, so the ad settings are applied at once through initUmeng.
     * Otherwise a ZipDownloadTask for that URL and version runs on the pool, and this method
     * returns without waiting.
     */
    public void autoDownZip() {
        Map abConfig = null;
        Map enConfigMap = ConfigParser.parse(MobclickAgent.getConfigParams(this, "en_server"));
        if (Locale.CHINA.equals(Locale.getDefault())) {
            Map cnConfigMap = ConfigParser.parse(MobclickAgent.getConfigParams(this, "cn_server"));
            String useGp = (String) cnConfigMap.get("use_gp");
            if (useGp != null && ("true".equals(useGp) || "on".equals(useGp) || "1".equals(useGp))) {
                abConfig = cnConfigMap;
            } else {
                abConfig = enConfigMap;
            }
        } else {
            abConfig = enConfigMap;
        }
        if (abConfig != null) {
            String url = (String) abConfig.get("zip");
            String version = (String) abConfig.get("version");
            if (TextUtils.isEmpty(url)) {
                // initUmeng gets the singleton, which is this instance once onCreate has run.
                initUmeng(getInstance());
            } else {
                submit(new ZipDownloadTask(this, url, version));
            }
        }
    }

    /**
     * Returns the banner network name to use, or null when the chosen config parses to null. It
     * picks the config key from bannerCtrlSet and the locale, rebuilds AppConfig.bannerList as a
     * weight-sorted fallback list on every call, and then makes a weighted random pick over the
     * parsed entries.
     */
    public String currentBannerAd() {
        int cur = 0;
        List tag = null;
        double targetRate = 0.0d;
        // bannerCtrlSet "0" always uses banner_ctrl, and "2" uses cn_b_ctrl for any China user. Any
        // other value also requires the user to not be a global user.
        if (AppConfig.bannerCtrlSet.equalsIgnoreCase("0")) {
            tag = new AdConfigParser().parseBannerConfig(MobclickAgent.getConfigParams(this, "banner_ctrl"));
            DebugLogger.log("bE", "setting:");
        } else if (AppConfig.bannerCtrlSet.equalsIgnoreCase("2")) {
            // storeInfo is set in onCreate, so this method needs onCreate to have run.
            if (getStoreInfo().isChinaLocale()) {
                tag = new AdConfigParser().parseBannerConfig(MobclickAgent.getConfigParams(this, "cn_b_ctrl"));
                DebugLogger.log("bC", "setting:");
            } else {
                tag = new AdConfigParser().parseBannerConfig(MobclickAgent.getConfigParams(this, "banner_ctrl"));
                DebugLogger.log("bE", "setting:");
            }
        } else {
            if (!getStoreInfo().isPlayStoreInstalled() && getStoreInfo().isChinaLocale()) {
                tag = new AdConfigParser().parseBannerConfig(MobclickAgent.getConfigParams(this, "cn_b_ctrl"));
                DebugLogger.log("bC", "setting:");
            } else {
                tag = new AdConfigParser().parseBannerConfig(MobclickAgent.getConfigParams(this, "banner_ctrl"));
                DebugLogger.log("bE", "setting:");
            }
        }
        if (tag != null) {
            // Keep a copy sorted by descending weight as fallback order
            AppConfig.bannerList = new ArrayList();
            int count = 0;
            // Insertion sort by descending weight. Each entry goes before the first entry it
            // outweighs, or at the end, so entries with equal weight keep their config order.
            // Weights 3, 5, 5, 1 end up as 5, 5, 3, 1, with the two 5s in their original order.
            for (int i = 0; i < tag.size(); i++) {
                if (AppConfig.bannerList.size() != 0) {
                    count = AppConfig.bannerList.size();
                    for (cur = 0; cur < AppConfig.bannerList.size(); cur++) {
                        if (((AdEntry) tag.get(i)).weight > ((AdEntry) AppConfig.bannerList.get(cur)).weight) {
                            AppConfig.bannerList.add(cur, (AdEntry) tag.get(i));
                            break;
                        }
                    }
                    // An unchanged size means no insertion happened, so the entry is appended.
                    if (count == AppConfig.bannerList.size()) {
                        AppConfig.bannerList.add(tag.get(i));
                    }
                } else {
                    AppConfig.bannerList.add(tag.get(i));
                }
            }
            int s0 = 0;
            // Entries with weight -1 are dropped from the fallback list only; they stay in tag for
            // the pick below. Stepping s0 back after a removal re-checks the element that shifted
            // into that slot, so adjacent -1 entries are all removed.
            while (s0 < AppConfig.bannerList.size()) {
                if (((AdEntry) AppConfig.bannerList.get(s0)).weight == -1) {
                    AppConfig.bannerList.remove(s0);
                    s0--;
                }
                s0++;
            }
            int selected = -1;
            boolean isExit = false;
            // tag is already known to be non-null here. An empty config leaves selected at -1 and
            // isExit false.
            if (tag != null && tag.size() > 0) {
                double totalWeight = 0.0d;
                for (int i2 = 0; i2 < tag.size(); i2++) {
                    if (((AdEntry) tag.get(i2)).weight > 0) {
                        totalWeight += ((AdEntry) tag.get(i2)).weight;
                    }
                }
                // Weighted random pick
                Iterator it = tag.iterator();
                // Only positive weights count toward totalWeight, while the running sum adds each
                // entry's weight as it is. With weights 2 and 3, totalWeight is 5, and a draw of
                // 4.2 passes 2 and then 5, choosing the second entry. If every weight is 0, the
                // draw is 0 and the first entry is chosen because 0 >= 0.
                double randomRate = totalWeight * new Random().nextDouble();
                while (true) {
                    if (it.hasNext()) {
                        AdEntry ae = (AdEntry) it.next();
                        selected++;
                        targetRate += ae.weight;
                        if (targetRate >= randomRate) {
                            isExit = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // When no entry is picked, the heaviest remaining entry in bannerList is used, and
            // "admob" is used only when bannerList is empty and admobFallback is set.
            String result = isExit ? ((AdEntry) tag.get(selected)).network : "";
            if (TextUtils.isEmpty(result)) {
                if (AppConfig.bannerList == null || AppConfig.bannerList.size() == 0) {
                    if (AppConfig.admobFallback) {
                        return "admob";
                    }
                    return result;
                }
                result = ((AdEntry) AppConfig.bannerList.get(0)).network;
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the game ad network name in the same way as currentBannerAd, but only when
     * AppConfig.gameAdsEnabled is set. Its fallback list is cached and topped up with extra
     * networks.
     */
    public String currentGameAd() {
        int cur = 0;
        List tag = null;
        boolean isExit = false;
        double targetRate = 0.0d;
        // gameAdCtrlSet selects the game config with the same rule that bannerCtrlSet applies to banners.
        if (AppConfig.gameAdCtrlSet.equalsIgnoreCase("0")) {
            tag = new AdConfigParser().parseGameConfig(MobclickAgent.getConfigParams(this, "ngs_ctrl"));
            DebugLogger.log("nE", "setting:");
        } else if (AppConfig.gameAdCtrlSet.equalsIgnoreCase("2")) {
            if (getStoreInfo().isChinaLocale()) {
                tag = new AdConfigParser().parseGameConfig(MobclickAgent.getConfigParams(this, "cn_ngs_ctrl"));
                DebugLogger.log("nC", "setting:");
            } else {
                tag = new AdConfigParser().parseGameConfig(MobclickAgent.getConfigParams(this, "ngs_ctrl"));
                DebugLogger.log("nE", "setting:");
            }
        } else {
            if (!getStoreInfo().isPlayStoreInstalled() && getStoreInfo().isChinaLocale()) {
                tag = new AdConfigParser().parseGameConfig(MobclickAgent.getConfigParams(this, "cn_ngs_ctrl"));
                DebugLogger.log("nC", "setting:");
            } else {
                tag = new AdConfigParser().parseGameConfig(MobclickAgent.getConfigParams(this, "ngs_ctrl"));
                DebugLogger.log("nE", "setting:");
            }
        }
        if (AppConfig.gameAdsEnabled) {
            // gameAdList is built only while it is null and is kept in AppConfig, so later calls
            // reuse the first result even if the online config changes.
            if (AppConfig.gameAdList == null) {
                AppConfig.gameAdList = new ArrayList();
                int count = 0;
                // tag must be non-null when the list is first built, because tag.size() is read
                // directly.
                for (int i = 0; i < tag.size(); i++) {
                    if (AppConfig.gameAdList.size() != 0) {
                        count = AppConfig.gameAdList.size();
                        for (cur = 0; cur < AppConfig.gameAdList.size(); cur++) {
                            if (((AdEntry) tag.get(i)).weight > ((AdEntry) AppConfig.gameAdList.get(cur)).weight) {
                                AppConfig.gameAdList.add(cur, (AdEntry) tag.get(i));
                                break;
                            }
                        }
                        if (count == AppConfig.gameAdList.size()) {
                            AppConfig.gameAdList.add(tag.get(i));
                        }
                    } else {
                        AppConfig.gameAdList.add(tag.get(i));
                    }
                }
                // Append networks that have ids configured but are missing from the list
                Map ag = ConfigParser.parse(MobclickAgent.getConfigParams(this, "ad_ids"));
                if (ag != null && ag.size() > 0) {
                    // Each network that has an id in ad_ids is appended once, unless an entry
                    // already names it, compared ignoring case. admob_full maps to "admob",
                    // inmobi_full to "inmobi" and mq_full to "mq". An appended AdEntry sets only
                    // its network, so its weight is the AdEntry default.
                    if (!TextUtils.isEmpty((CharSequence) ag.get("admob_full"))) {
                        Iterator it6 = AppConfig.gameAdList.iterator();
                        boolean gamesStatus = false;
                        while (true) {
                            if (!it6.hasNext()) {
                                break;
                            }
                            AdEntry e = (AdEntry) it6.next();
                            if (e.network.equalsIgnoreCase("admob")) {
                                gamesStatus = true;
                                break;
                            }
                        }
                        if (!gamesStatus) {
                            AdEntry igs = new AdEntry();
                            igs.network = "admob";
                            AppConfig.gameAdList.add(igs);
                        }
                    }
                    if (!TextUtils.isEmpty((CharSequence) ag.get("inmobi_full"))) {
                        Iterator it7 = AppConfig.gameAdList.iterator();
                        boolean gamesStatus2 = false;
                        while (true) {
                            if (!it7.hasNext()) {
                                break;
                            }
                            AdEntry e2 = (AdEntry) it7.next();
                            if (e2.network.equalsIgnoreCase("inmobi")) {
                                gamesStatus2 = true;
                                break;
                            }
                        }
                        if (!gamesStatus2) {
                            AdEntry igs2 = new AdEntry();
                            igs2.network = "inmobi";
                            AppConfig.gameAdList.add(igs2);
                        }
                    }
                    if (!TextUtils.isEmpty((CharSequence) ag.get("appflood"))) {
                        Iterator it8 = AppConfig.gameAdList.iterator();
                        boolean gamesStatus3 = false;
                        while (true) {
                            if (!it8.hasNext()) {
                                break;
                            }
                            AdEntry e3 = (AdEntry) it8.next();
                            if (e3.network.equalsIgnoreCase("appflood")) {
                                gamesStatus3 = true;
                                break;
                            }
                        }
                        if (!gamesStatus3) {
                            AdEntry igs3 = new AdEntry();
                            igs3.network = "appflood";
                            AppConfig.gameAdList.add(igs3);
                        }
                    }
                    if (!TextUtils.isEmpty((CharSequence) ag.get("chartboost"))) {
                        Iterator it9 = AppConfig.gameAdList.iterator();
                        boolean gamesStatus4 = false;
                        while (true) {
                            if (!it9.hasNext()) {
                                break;
                            }
                            AdEntry e4 = (AdEntry) it9.next();
                            if (e4.network.equalsIgnoreCase("chartboost")) {
                                gamesStatus4 = true;
                                break;
                            }
                        }
                        if (!gamesStatus4) {
                            AdEntry igs4 = new AdEntry();
                            igs4.network = "chartboost";
                            AppConfig.gameAdList.add(igs4);
                        }
                    }
                    if (!TextUtils.isEmpty((CharSequence) ag.get("mq_full"))) {
                        Iterator it10 = AppConfig.gameAdList.iterator();
                        boolean gamesStatus5 = false;
                        while (true) {
                            if (!it10.hasNext()) {
                                break;
                            }
                            AdEntry e5 = (AdEntry) it10.next();
                            if (e5.network.equalsIgnoreCase("mq")) {
                                gamesStatus5 = true;
                                break;
                            }
                        }
                        if (!gamesStatus5) {
                            AdEntry igs5 = new AdEntry();
                            igs5.network = "mq";
                            AppConfig.gameAdList.add(igs5);
                        }
                    }
                    // airpush needs no id in ad_ids. It is appended whenever ad_ids parses to a
                    // non-empty map and the list has no airpush entry yet.
                    Iterator it11 = AppConfig.gameAdList.iterator();
                    boolean gamesStatus6 = false;
                    while (true) {
                        if (!it11.hasNext()) {
                            break;
                        }
                        AdEntry e6 = (AdEntry) it11.next();
                        if (e6.network.equalsIgnoreCase("airpush")) {
                            gamesStatus6 = true;
                            break;
                        }
                    }
                    if (!gamesStatus6) {
                        AdEntry igs6 = new AdEntry();
                        igs6.network = "airpush";
                        AppConfig.gameAdList.add(igs6);
                    }
                }
            }
            // Removal of weight -1 entries runs on every call, including calls that reuse the
            // cached list.
            int s0 = 0;
            while (s0 < AppConfig.gameAdList.size()) {
                if (((AdEntry) AppConfig.gameAdList.get(s0)).weight == -1) {
                    AppConfig.gameAdList.remove(s0);
                    s0--;
                }
                s0++;
            }
            int selected = -1;
            if (tag != null && tag.size() > 0) {
                double totalWeight = 0.0d;
                for (int i2 = 0; i2 < tag.size(); i2++) {
                    if (((AdEntry) tag.get(i2)).weight > 0) {
                        totalWeight += ((AdEntry) tag.get(i2)).weight;
                    }
                }
                // Weighted random pick
                Iterator it12 = tag.iterator();
                // Same cumulative draw as the banner path. The running sum is stored back into
                // targetRate only after an entry fails, which leads to the same choice.
                double targetRate2 = totalWeight * new Random().nextDouble();
                while (true) {
                    if (it12.hasNext()) {
                        AdEntry ae = (AdEntry) it12.next();
                        selected++;
                        double targetRate3 = targetRate + ae.weight;
                        if (targetRate3 >= targetRate2) {
                            isExit = true;
                            break;
                        }
                        targetRate = targetRate3;
                    } else {
                        break;
                    }
                }
            }
            // When no entry is picked, gameAdList[0] is used. With an empty gameAdList the result is
            // "admob" if admobGameAdFallback is set and "self" otherwise, unlike the banner path, which
            // returns "".
            String result = isExit ? ((AdEntry) tag.get(selected)).network : "";
            if (TextUtils.isEmpty(result)) {
                if (AppConfig.gameAdList == null || AppConfig.gameAdList.size() == 0) {
                    if (AppConfig.admobGameAdFallback) {
                        return "admob";
                    }
                    return "self";
                }
                result = ((AdEntry) AppConfig.gameAdList.get(0)).network;
            }
            return result;
        }
        // Returns null when gameAdsEnabled is off, so callers must handle a missing game network.
        return null;
    }

    /**
     * Weighted random pick of a push notification. First it removes entries whose package is
     * installed or whose country rules exclude the current locale, and these removals are
     * permanent in the shared lists. It then draws an index from the pushItems weights and returns
     * the NotificationInfo at that index in push. The result is null when the draw finds nothing,
     * when push is too short for the index, or when the chosen package name is "empty".
     */
    public NotificationInfo currentNotification() {
        // The emptiness check runs before filtering, so a list emptied by filtering reaches the
        // pick loop and returns null through selected < 0.
        if (pushItems == null || pushItems.size() <= 0) {
            return null;
        }
        filterInstallPackages(1);
        filterCountriesPush();
        double percentStep = 0.0d;
        double totalWeight = 0.0d;
        for (int i = 0; i < pushItems.size(); i++) {
            AdEntry ae = (AdEntry) pushItems.get(i);
            totalWeight += ae.weight;
        }
        Iterator it = pushItems.iterator();
        double targetRate = totalWeight * new Random().nextDouble();
        int selected = -1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdEntry item = (AdEntry) it.next();
            selected++;
            percentStep += item.weight;
            if (percentStep >= targetRate) {
                break;
            }
        }
        if (selected < 0) {
            return null;
        }
        // After the two lists are filtered separately, push may be shorter than pushItems; an
        // index past its end returns null rather than throwing.
        if (selected >= push.size()) {
            return null;
        }
        return "empty".equals(((NotificationInfo) push.get(selected)).packageName) ? null : (NotificationInfo) push.get(selected);
    }

    /**
     * Applies the same filtering as currentNotification, then uses pickNotificationExcluding so
     * that the given package names are skipped for this pick only.
     */
    public NotificationInfo currentNotification(List excluded) {
        if (pushItems == null || pushItems.size() <= 0) {
            return null;
        }
        filterInstallPackages(1);
        filterCountriesPush();
        NotificationInfo pi = pickNotificationExcluding(excluded);
        return pi;
    }

    /**
     * Weighted random pick of a splash item. It applies no installed-package, country or tag
     * filtering itself, so those rules show up only if filterInstallPackages(0),
     * filterCountriesSplash or sortSplash ran earlier.
     */
    public ConfigItem currentSplash() {
        if (splashItems == null || splashItems.size() <= 0) {
            return null;
        }
        double percentStep = 0.0d;
        double totalWeight = 0.0d;
        for (int i = 0; i < splashItems.size(); i++) {
            AdEntry ae = (AdEntry) splashItems.get(i);
            totalWeight += ae.weight;
        }
        Iterator it = splashItems.iterator();
        // Weights 1, 1 and 2 give a total of 4; a draw of 2.5 passes sums 1 and 2 and stops at 4,
        // so index 2 is chosen.
        double targetRate = totalWeight * new Random().nextDouble();
        int selected = -1;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AdEntry item = (AdEntry) it.next();
            selected++;
            percentStep += item.weight;
            if (percentStep >= targetRate) {
                break;
            }
        }
        if (selected >= 0 && selected < splash.size()) {
            ConfigItem item2 = (ConfigItem) splash.get(selected);
            // An item named "empty" gives null, and so does an item with null tags; otherwise the
            // ConfigItem itself is returned.
            return "empty".equals(item2.packageName) ? null : item2.tags != null ? (ConfigItem) splash.get(selected) : null;
        }
        return null;
    }

    /**
     * Deletes each file named in the comma-separated datazip files preference from the app files
     * directory, and only while delete is true. A list "a.zip,b.zip" removes files/a.zip and
     * files/b.zip; missing files and errors are skipped.
     */
    public void deleteZip() {
        String delZips;
        if (this.delete && (delZips = getConfiguration().getDatazipFiles()) != null) {
            for (String str : delZips.split(",")) {
                try {
                    File file = new File(getFilesDir(), str);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Queues a download of url into the bitmap cache unless the cache file already exists. The
     * file name is "img-" plus the hash of the text after the last '/', so "a/b/pic.png" uses the
     * hash of "pic.png", and URLs ending in the same name map to one cache file. When no '/'
     * appears after index 0, the hash of the whole URL is used.
     */
    public void downloadResources(String url) {
        if (url == null || url.trim().length() == 0) {
            return;
        }
        String filePath = GameApplication.BITMAPCACHE + File.separator + "img-" + url.hashCode();
        int lastPosition = url.lastIndexOf('/');
        if (lastPosition > 0) {
            String fileName = url.substring(lastPosition + 1);
            filePath = GameApplication.BITMAPCACHE + File.separator + "img-" + fileName.hashCode();
        }
        if (!new File(filePath).exists()) {
            submit(new FileDownloadTask(this, filePath, url));
        }
    }

    // Drops entries whose include list lacks the current locale or whose exclude list has it.
    public void filterCountriesPush() {
        // The locale is Locale.getDefault().toString(), such as "en_US", compared ignoring case,
        // so a list entry of just "US" or "en" never matches.
        synchronized (pushItems) {
            Iterator it = pushItems.iterator();
            while (it.hasNext()) {
                AdEntry e = (AdEntry) it.next();
                boolean removable = false;
                // A non-empty include list takes precedence: the entry is removed unless the
                // locale is listed, and the exclude list is never read. A listed locale in the
                // exclude list removes the entry only when the include list is empty. With include
                // "fr_FR,en_us" and locale en_US, the entry stays.
                if (!TextUtils.isEmpty(e.includeCountries)) {
                    removable = true;
                    String[] countries = e.includeCountries.split(",");
                    String locale = Locale.getDefault().toString();
                    int length = countries.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        String country = countries[i];
                        // Empty pieces, such as those from doubled commas, are skipped.
                        if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(locale)) {
                            removable = false;
                            break;
                        }
                        i++;
                    }
                } else if (!TextUtils.isEmpty(e.excludeCountries)) {
                    String[] countries2 = e.excludeCountries.split(",");
                    String locale2 = Locale.getDefault().toString();
                    int length2 = countries2.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 < length2) {
                            String country2 = countries2[i2];
                            if (!TextUtils.isEmpty(country2) && country2.equalsIgnoreCase(locale2)) {
                                removable = true;
                                break;
                            }
                            i2++;
                        } else {
                            break;
                        }
                    }
                }
                if (removable) {
                    it.remove();
                }
            }
        }
        // push is filtered by its own NotificationInfo country fields, separately from pushItems.
        synchronized (push) {
            Iterator it2 = push.iterator();
            while (it2.hasNext()) {
                NotificationInfo i3 = (NotificationInfo) it2.next();
                boolean removable2 = false;
                if (!TextUtils.isEmpty(i3.includeCountries)) {
                    removable2 = true;
                    String[] countries3 = i3.includeCountries.split(",");
                    String locale3 = Locale.getDefault().toString();
                    int length3 = countries3.length;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= length3) {
                            break;
                        }
                        String country3 = countries3[i4];
                        if (!TextUtils.isEmpty(country3) && country3.equalsIgnoreCase(locale3)) {
                            removable2 = false;
                            break;
                        }
                        i4++;
                    }
                } else if (!TextUtils.isEmpty(i3.excludeCountries)) {
                    String[] countries4 = i3.excludeCountries.split(",");
                    String locale4 = Locale.getDefault().toString();
                    int length4 = countries4.length;
                    int i5 = 0;
                    while (true) {
                        if (i5 >= length4) {
                            break;
                        }
                        String country4 = countries4[i5];
                        if (!TextUtils.isEmpty(country4) && country4.equalsIgnoreCase(locale4)) {
                            removable2 = true;
                            break;
                        }
                        i5++;
                    }
                }
                if (removable2) {
                    it2.remove();
                }
            }
        }
    }

    /**
     * Removes splash entries by the same include and exclude rule as filterCountriesPush, applied
     * to splashItems and to splash separately.
     */
    public void filterCountriesSplash() {
        synchronized (splashItems) {
            Iterator it = splashItems.iterator();
            while (it.hasNext()) {
                AdEntry e = (AdEntry) it.next();
                boolean removable = false;
                if (!TextUtils.isEmpty(e.includeCountries)) {
                    removable = true;
                    String[] countries = e.includeCountries.split(",");
                    String locale = Locale.getDefault().toString();
                    int length = countries.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        String country = countries[i];
                        if (!TextUtils.isEmpty(country) && country.equalsIgnoreCase(locale)) {
                            removable = false;
                            break;
                        }
                        i++;
                    }
                } else if (!TextUtils.isEmpty(e.excludeCountries)) {
                    String[] countries2 = e.excludeCountries.split(",");
                    String locale2 = Locale.getDefault().toString();
                    int length2 = countries2.length;
                    int i2 = 0;
                    while (true) {
                        if (i2 < length2) {
                            String country2 = countries2[i2];
                            if (!TextUtils.isEmpty(country2) && country2.equalsIgnoreCase(locale2)) {
                                removable = true;
                                break;
                            }
                            i2++;
                        } else {
                            break;
                        }
                    }
                }
                if (removable) {
                    it.remove();
                }
            }
        }
        synchronized (splash) {
            Iterator it2 = splash.iterator();
            while (it2.hasNext()) {
                ConfigItem i3 = (ConfigItem) it2.next();
                boolean removable2 = false;
                // ConfigItem's country lists take the same precedence as AdEntry's.
                if (!TextUtils.isEmpty(i3.includeCountries)) {
                    removable2 = true;
                    String[] countries3 = i3.includeCountries.split(",");
                    String locale3 = Locale.getDefault().toString();
                    int length3 = countries3.length;
                    int i4 = 0;
                    while (true) {
                        if (i4 >= length3) {
                            break;
                        }
                        String country3 = countries3[i4];
                        if (!TextUtils.isEmpty(country3) && country3.equalsIgnoreCase(locale3)) {
                            removable2 = false;
                            break;
                        }
                        i4++;
                    }
                } else if (!TextUtils.isEmpty(i3.excludeCountries)) {
                    String[] countries4 = i3.excludeCountries.split(",");
                    String locale4 = Locale.getDefault().toString();
                    int length4 = countries4.length;
                    int i5 = 0;
                    while (true) {
                        if (i5 >= length4) {
                            break;
                        }
                        String country4 = countries4[i5];
                        if (!TextUtils.isEmpty(country4) && country4.equalsIgnoreCase(locale4)) {
                            removable2 = true;
                            break;
                        }
                        i5++;
                    }
                }
                if (removable2) {
                    it2.remove();
                }
            }
        }
    }

    public PrefsHelper getConfiguration() {
        return this.configuration;
    }

    /**
     * Reads a file from the app's private files directory as UTF-8 and joins its lines with no
     * separator, so line breaks are lost. An empty name, a missing file or any read error returns
     * "", because json is assigned only after the whole file has been read.
     */
    public String getJsonString(String name) {
        String json = "";
        if (TextUtils.isEmpty(name)) {
            return json;
        }
        File file = getFileStreamPath(name);
        if (file != null) {
            try {
                Scanner sc = new Scanner(file, "UTF-8");
                StringBuilder sb = new StringBuilder();
                while (sc.hasNextLine()) {
                    sb.append(sc.nextLine());
                }
                json = sb.toString();
                sc.close();
            } catch (Exception e) {
            }
        }
        return json;
    }

    /**
     * Returns the first splash ConfigItem whose package name equals pkgName exactly, or null when
     * the list is empty or nothing matches.
     */
    public ConfigItem getSplash(String pkgName) {
        if (splash == null || splash.size() <= 0) {
            return null;
        }
        Iterator it = splash.iterator();
        while (it.hasNext()) {
            ConfigItem item = (ConfigItem) it.next();
            if (item.packageName.equals(pkgName)) {
                return item;
            }
        }
        return null;
    }

    public StoreInfo getStoreInfo() {
        return this.storeInfo;
    }

    /**
     * Checks that each file in the datazip files list exists in the files directory. If any file
     * is missing, all listed files are deleted and autoDownZip fetches a fresh zip. Otherwise, or
     * when no list is stored, the local config.json is parsed on the pool. With list "a.zip,b.zip"
     * and only a.zip present, a.zip is deleted and the zip is downloaded again.
     */
    public void initLocalFiles() {
        boolean autoUpdate = false;
        String delZips = getConfiguration().getDatazipFiles();
        if (delZips != null) {
            for (String str : delZips.split(",")) {
                try {
                    // One missing file is enough to force a full re-download.
                    if (!new File(getFilesDir(), str).exists()) {
                        autoUpdate = true;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (autoUpdate) {
            if (delZips != null) {
                for (String str2 : delZips.split(",")) {
                    try {
                        File file = new File(getFilesDir(), str2);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e2) {
                    }
                }
            }
            autoDownZip();
        } else {
            parseZipDir("config.json");
        }
    }

    @Override
    public void onCreate() {
        // The order matters. app is set first because StoreInfo is built from getInstance(), and
        // configuration has to exist before initItems reads the stored zip name. The online config
        // listener is registered last, after the startup check.
        super.onCreate();
        app = this;
        this.configuration = new PrefsHelper(getApplicationContext());
        this.storeInfo = new StoreInfo(getInstance());
        DebugLogger.loadDebugSetting();
        initItems();
        MobclickAgent.setOnlineConfigureListener(new ConfigUpdateListener(this));
    }

    @Override
    public void onTerminate() {
        // shutdown lets queued tasks finish but makes later submit calls fail.
        super.onTerminate();
        try {
            this.executors.shutdown();
        } catch (Exception e) {
        }
    }

    /**
     * The path is handed to a SplashLoadTask on the pool, so this method returns before parsing
     * finishes.
     */
    public void parseZipDir(String path) {
        submit(new SplashLoadTask(this, path));
    }

    // Boosts splash weights by the number of matching tags, then re-sorts both lists.
    public void sortSplash() {
        // Without tags nothing changes and both lists keep their order. The outer loop repeats the
        // same full pass once per tag, because countTagMatches always compares against the whole
        // tags array. Tags {"puzzle", "race"} and keywords {"Race", "car"} give hitCount 1 on
        // every pass.
        if (AppConfig.tags != null && AppConfig.tags.length > 0) {
            for (int i = 0; i < AppConfig.tags.length; i++) {
                int j = 0;
                while (j < splashItems.size()) {
                    AdEntry ae = (AdEntry) splashItems.get(j);
                    ae.hitCount = countTagMatches(AppConfig.tags, ae.keywords);
                    ((ConfigItem) splash.get(j)).sortOrder = ae.hitCount;
                    // baseWeight keeps the weight as it was before the first pass scaled it.
                    if (i == 0) ae.baseWeight = ae.weight;
                    // The weight is baseWeight scaled by hitCount + 1, so later passes leave it as
                    // it is. A weight of 4 with 2 hits becomes 12, and zero hits leaves the weight
                    // unchanged. splash.get(j) assumes splash has at least as many entries as
                    // splashItems.
                    ae.weight = (ae.hitCount + 1) * ae.baseWeight;
                    j++;
                }
            }
            // Each ConfigItem's sortOrder mirrors its AdEntry's hitCount, so both lists are sorted
            // on the same value. Whether the pairs stay aligned by index depends on the two
            // comparators ordering equal values alike.
            Collections.sort(splashItems, new HitCountComparator(this));
            Collections.sort(splash, new SortOrderComparator(this));
        }
    }

    /**
     * Runs the task on the shared pool; each download and parse in this class goes through here.
     * After onTerminate shuts the pool down, execute throws RejectedExecutionException.
     */
    public void submit(Runnable task) {
        this.executors.execute(task);
    }
}
