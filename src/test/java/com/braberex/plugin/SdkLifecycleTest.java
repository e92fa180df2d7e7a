/*
 * Robolectric tests that run the SDK class's static lifecycle calls against a real Activity, then
 * check the static state those calls leave in AdManager, AppConfig, AdSizeHelper and
 * MobclickAgent.events, and the log lines under the GAME7_SDK tag. That state outlives each test,
 * so setUp resets the static fields the assertions depend on before every run. onCreate reads its
 * ad ids from the JSON file that TestSupport.onlineParams names.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.ads.util.DebugLogger;
import com.braberex.plugin.model.NativeAdData;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkLifecycleTest {
	private GameApplication app;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Online parameters for onCreate to read: the first test expects ad_ids.inmobi in
		// AppConfig.inmobiAppId and ad_ids.inmobi_more in AppConfig.inmobiNativeId.
		TestSupport.onlineParams("{\"ad_ids\":{\"inmobi\":\"im-app\",\"inmobi_more\":\"im-more\"}}");
		MobclickAgent.events.clear();
		AdManager.inmobiNative = null;
		// These placeholder ids are put back so that the first test's checks show onCreate copied
		// the ids during that run, not that an earlier test left them.
		AppConfig.inmobiAppId = "YOUR_APP_ID";
		AppConfig.inmobiNativeId = "";
		ShadowLog.clear();
	}

	// The package manager hands out copies; its own record of the application is changed here.
	private Bundle metaData() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	/**
	 * Returns only the messages logged under GAME7_SDK since setUp cleared ShadowLog, oldest
	 * first.
	 */
	private List<String> gameLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAME7_SDK")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/**
	 * A 640x360dp landscape screen, so isLandscape must be true and the stored height must match
	 * the activity's display metrics.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void onCreateStartsSessionReadsParamsMeasuresAndRequestsNativeAd() {
		List stale = new ArrayList();
		stale.add(new NativeAdData());
		AdManager.adList = stale;
		// Taken before onCreate, so the last-enter time written during the call can only be at or
		// after it.
		long before = System.currentTimeMillis();

		SDK.onCreate(activity);

		assertSame(activity, AdManager.currentActivity);
		// onCreate turns on error reporting, which the MobclickAgent used here records as an
		// onError entry.
		assertTrue(MobclickAgent.events.contains("onError"));
		assertEquals("im-app", AppConfig.inmobiAppId);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.heightPixels, AdSizeHelper.getScreenHeight());
		assertTrue(AdSizeHelper.isLandscape());
		assertTrue(app.getConfiguration().getLastEnter() >= before);
		assertEquals("im-more", AppConfig.inmobiNativeId);
		assertNotNull(AdManager.inmobiNative);
		// The stand-in's native ad has no content: the list was replaced and stays empty for the TOP tab.
		assertTrue(AdManager.getAdList().isEmpty());
	}

	@Test
	public void lifecycleCallsReachAnalyticsAndDestroyReleasesAds() {
		SDK.onStart(activity);
		SDK.onResume(activity);
		SDK.onPause(activity);
		SDK.onStop(activity);
		// The exact list shows that onStart and onStop add no entry; only onResume and onPause
		// reach analytics.
		assertEquals(List.of("onResume", "onPause"), new ArrayList<>(MobclickAgent.events));

		// A banner is built and shown first so that onDestroy has a Google banner and a filled
		// container to release; bannerShown is set by hand so that its reset can be seen.
		AdManager.createBannerLayout(activity, null, false);
		AdManager.showAdmobBanner(activity);
		AppConfig.bannerShown = true;
		SDK.onDestroy(activity);
		assertNull(AdManager.googleBanner);
		assertEquals(0, AdManager.bannerContainer.getChildCount());
		assertFalse(AppConfig.bannerShown);
	}

	@Test
	public void backKeyIsTheGamesWhenChartboostDoesNotTakeItAndApplicationIsTheGameApplication() {
		// true means the game keeps the back key, which happens here because Chartboost's
		// onBackPressed in this build returns false.
		assertTrue(SDK.onBackPressed());
		assertSame(app, SDK.getApplication());
	}

	@Test
	public void shareScoreSendsTheScoreUnderTheKey() {
		SDK.shareScoreInLevel(activity, "level_3", "1200", "5");
		// The call yields a single event of the level key and score joined by a colon; the last
		// argument does not show up in it.
		assertEquals(List.of("level_3:1200"), new ArrayList<>(MobclickAgent.events));
	}

	@Test
	public void sdkCallsLogUnderGame7SdkWhenTheManifestEnablesDebug() {
		SDK.onResume(activity);
		// Each SDK call logs its own name in brackets, with nothing added before setUp's clear or
		// after the call.
		assertEquals(List.of("[function called:onResume]"), gameLog());
	}

	@Test
	public void debugSwitchFollowsTheMetaData() {
		// The flag is written into the package manager's own record, and DebugLogger is made to
		// reread it after each change.
		metaData().putBoolean("DEBUG_SETTING", false);
		DebugLogger.loadDebugSetting();
		SDK.onResume(activity);
		// With the key removed, logging stays off as it did for false, so the onPause below adds
		// no line either.
		metaData().remove("DEBUG_SETTING");
		DebugLogger.loadDebugSetting();
		SDK.onPause(activity);
		assertTrue(gameLog().isEmpty());

		metaData().putBoolean("DEBUG_SETTING", true);
		DebugLogger.loadDebugSetting();
		// A call with an empty first argument adds no line under GAME7_SDK, as the single expected
		// entry shows.
		DebugLogger.log("", "empty:");
		SDK.onPause(activity);
		assertEquals(List.of("[function called:onPause]"), gameLog());
	}
}
