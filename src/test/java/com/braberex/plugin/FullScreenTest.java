/*
 * Drives SDK.init, SDK.showGameAd and SDK.showFullScreen on Robolectric activities and checks the
 * static AdManager and AppConfig state, the dialogs and the started intents they leave behind.
 * setUp clears that static state before every test so that a network chosen or loaded in one test
 * cannot leak into the next. Time moves only when a test drives the main looper: idle runs the
 * tasks already due, while TestSupport.waitAndIdle and idleFor reach delayed ones.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdPosition;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.splash.AdDialog;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SDK.init, SDK.showGameAd and SDK.showFullScreen as a game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
	/**
	 * Click target; tests compare the data string of the next started activity with it.
	 */
	private static final String ACTION = "market://details?id=x.y";
	private GameApplication app;

	@Before
	public void setUp() {
		// Every static that the SDK methods read or write returns to a known start, and the
		// analytics events are cleared so event checks see only this test.
		app = (GameApplication) RuntimeEnvironment.getApplication();
		AppConfig.gameAdList = null;
		AppConfig.selfAdFallback = false;
		AppConfig.launch = "0";
		AppConfig.splashLoaded = true;
		AdManager.gameAdIndex = 0;
		AdManager.currentGameAd = null;
		AdManager.admobInterstitial = null;
		AdManager.chartboostReady = false;
		MobclickAgent.events.clear();
	}

	private static Activity start(Intent intent) {
		// setup() takes the activity through its create-to-resume lifecycle before SDK.onCreate
		// sees it; a null intent is a plain launch with no push extras.
		Activity a = Robolectric.buildActivity(Activity.class, intent).setup().get();
		SDK.onCreate(a);
		return a;
	}

	private static void idle() {
		// Runs the main-looper tasks that are already due without advancing the clock, so posts
		// with a delay stay pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A cached image as BaseApplication.downloadResources names it.
	private static String cachedImage(String url) throws Exception {
		String name = url.substring(url.lastIndexOf('/') + 1);
		try (FileOutputStream out = new FileOutputStream(new File(GameApplication.BITMAPCACHE, "img-" + name.hashCode()))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return url;
	}

	/**
	 * Depth-first, parent before children, so get(0) is the first match in tree order.
	 */
	private static <T extends View> List<T> views(View v, Class<T> type, List<T> out) {
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			views(((ViewGroup) v).getChildAt(i), type, out);
		}
		return out;
	}

	private static <T extends View> List<T> views(Dialog d, Class<T> type) {
		return views(d.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	@Test
	public void initStartsChartboostAndPreloadsPickedNetworkAfterDelay() throws Exception {
		// With only admob weighted, nothing is chosen at 400 ms, but by 1400 ms chartboostReady is
		// set and admob is picked and loaded, so the preload waits somewhere between the two.
		TestSupport.onlineParams("{\"ngs_ctrl\":{\"admob\":\"3\"}}");
		Activity a = start(null);
		SDK.init(a);
		TestSupport.waitAndIdle(400);
		assertNull(AdManager.currentGameAd);
		TestSupport.waitAndIdle(1000);
		assertTrue(AdManager.chartboostReady);
		assertEquals("admob", AdManager.currentGameAd);
		assertTrue(AdManager.admobInterstitial.isReady());
	}

	@Test
	public void failedLoadsWalkPushListByWeightThenIdsThenSelf() throws Exception {
		// Expected order: chartboost (weight 4) before admob (2), inmobi dropped for its -1
		// weight, then mq, then airpush.
		TestSupport.onlineParams("{\"ngs_ctrl\":{\"admob\":\"2\",\"chartboost\":\"4\",\"inmobi\":\"-1\"},"
				+ "\"ad_ids\":{\"mq_full\":\"m\",\"admob_full\":\"a\"}}");
		Activity a = start(null);
		SDK.init(a);
		TestSupport.waitAndIdle(1200);
		List<String> order = new ArrayList<String>();
		for (Object e : AppConfig.gameAdList) {
			order.add(((AdEntry) e).network);
		}
		assertEquals(List.of("chartboost", "admob", "mq", "airpush"), order);
		List<String> walked = new ArrayList<String>();
		// currentGameAd is read after each failure; the five reads walk the list from its head and
		// end on self once it is used up.
		for (int i = 0; i < 5; i++) {
			new QqInterstitialListener(a).onFail();
			idle();
			walked.add(AdManager.currentGameAd);
		}
		assertEquals(List.of("chartboost", "admob", "mq", "airpush", "self"), walked);
		// The self turn shows no network ad and loads the next picked one.
		SDK.showGameAd(a);
		idle();
		assertTrue(List.of("chartboost", "admob").contains(AdManager.currentGameAd));
	}

	@Test
	public void showGameAdShowsLoadedInterstitialOverHiddenBannersAndDismissReloads() throws Exception {
		TestSupport.onlineParams("{\"ngs_ctrl\":{\"admob\":\"1\"}}");
		Activity a = start(null);
		SDK.adRequestBanner(a, AdPosition.CENTER_BOTTOM, true);
		SDK.init(a);
		TestSupport.waitAndIdle(1200);
		int shown = com.google.ads.InterstitialAd.shown;
		SDK.showGameAd(a);
		idle();
		assertEquals(shown + 1, com.google.ads.InterstitialAd.shown);
		assertEquals(View.GONE, AdManager.bannerContainer.getVisibility());
		assertFalse(AdManager.admobInterstitial.isReady());
		// The listener sits in a private field; reading it by reflection lets the test fire
		// onDismissScreen as a closed ad would, after which the interstitial is ready again and
		// the banners are visible.
		Field listener = com.google.ads.InterstitialAd.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((com.google.ads.AdListener) listener.get(AdManager.admobInterstitial)).onDismissScreen(null);
		assertTrue(AdManager.admobInterstitial.isReady());
		assertEquals(View.VISIBLE, AdManager.bannerContainer.getVisibility());
	}

	@Test
	public void notReadyInterstitialShowsNothingAndLoadsNextNetwork() throws Exception {
		TestSupport.onlineParams("{\"ngs_ctrl\":{\"admob\":\"1\"}}");
		Activity a = start(null);
		// mq is current but not ready and the self fallback is on; no ad and no dialog appear, and
		// the rotation moves on to admob, which gets loaded.
		AppConfig.selfAdFallback = true;
		AdManager.currentGameAd = "mq";
		AdManager.mqReady = false;
		int shown = com.qq.e.ads.InterstitialAd.shown;
		SDK.showGameAd(a);
		idle();
		assertEquals(shown, com.qq.e.ads.InterstitialAd.shown);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("admob", AdManager.currentGameAd);
		assertTrue(AdManager.admobInterstitial.isReady());
	}

	@Test
	public void showFullScreenFromPushShowsCachedImageAfterWelcomeStrip() throws Exception {
		Intent intent = new Intent().putExtra("img", cachedImage("http://127.0.0.1/p/promo.png")).putExtra("action", ACTION);
		Activity a = start(intent);
		SDK.showFullScreen(a);
		idle();
		assertSame(a.getWindow().getDecorView(), AdManager.welcomeLayout.getParent());
		assertNull(ShadowDialog.getLatestDialog());
		// Only after 2300 ms plus 600 ms more does the image dialog appear; before that only the
		// welcome strip hangs on the decor view.
		TestSupport.waitAndIdle(2300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Portrait: the framed image with its close button, no title column.
		assertTrue(views(d, TextView.class).isEmpty());
		views(d, ImageView.class).get(0).performClick();
		assertEquals(ACTION, shadowOf(a).getNextStartedActivity().getDataString());
		// The close button does not dismiss at once: the dialog still shows after idle and is gone
		// only after a further 1000 ms.
		views(d, ImageButton.class).get(0).performClick();
		idle();
		assertTrue(d.isShowing());
		TestSupport.waitAndIdle(1000);
		assertFalse(d.isShowing());
	}

	private static class Reports implements AdStateListener {
		/**
		 * shown counts onAdDismissed calls and refused counts onAdClicked calls; the AdDialog
		 * tests read them to see which report was made.
		 */
		int shown, refused;

		public void onAdDismissed(AdEventSource source) {
			shown++;
		}

		public void onAdClicked(AdEventSource source) {
			refused++;
		}

		public void onAdPresented(AdEventSource source) {
		}
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapePushImageGetsFeaturedLayoutAndBackFadesThenDismisses() throws Exception {
		Activity a = start(null);
		Reports reports = new Reports();
		// The constructor alone, before show, already reports once through onAdDismissed when the
		// image is cached.
		AdDialog d = new AdDialog(a, "2", null, reports, cachedImage("http://127.0.0.1/p/land.png"), ACTION);
		assertEquals(1, reports.shown);
		d.show();
		assertEquals("Featured Game", views(d, TextView.class).get(0).getText().toString());
		List<ImageButton> buttons = views(d, ImageButton.class);
		assertEquals(3, buttons.size());
		buttons.get(0).performClick();
		assertEquals(ACTION, shadowOf(a).getNextStartedActivity().getDataString());
		d.onBackPressed();
		idle();
		assertTrue(d.isShowing());
		TestSupport.waitAndIdle(1000);
		assertFalse(d.isShowing());
	}

	@Test
	public void missingCachedImageIsReportedAndNothingShows() throws Exception {
		Activity a = start(null);
		for (String type : new String[] {"1", "2"}) {
			Reports reports = new Reports();
			// The URL has no cached file, so each dialog type reports once through onAdClicked and
			// never through onAdDismissed.
			new AdDialog(a, type, null, reports, "http://127.0.0.1/p/absent.png", ACTION);
			assertEquals(1, reports.refused);
			assertEquals(0, reports.shown);
		}
	}

	@Test
	public void configSplashIsTriedAndRefusedBehindPushCodeExpiry() throws Exception {
		// One config splash item with weight 1 and a cached image; launches 1 and 2 each call
		// showFullScreen, and neither shows a dialog or records op_launch0 or op_launch1.
		AdEntry entry = new AdEntry();
		entry.weight = 1;
		ConfigItem item = new ConfigItem();
		item.packageName = "x.y";
		item.imageUrl = cachedImage("http://127.0.0.1/p/splash.png");
		item.action = ACTION;
		item.tags = new String[0];
		app.splashItems.add(entry);
		app.splash.add(item);
		Activity a = start(null);
		for (String launch : new String[] {"1", "2"}) {
			AppConfig.launch = launch;
			SDK.showFullScreen(a);
			idle();
		}
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(MobclickAgent.events.contains("op_launch0"));
		assertFalse(MobclickAgent.events.contains("op_launch1"));
	}
}
