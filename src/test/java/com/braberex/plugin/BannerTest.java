/*
 * Robolectric tests of banner requests made through SDK. Most tests feed online parameters through
 * TestSupport.onlineParams, call SDK.onCreate, app.initUmeng and SDK.adRequestBanner, then wait
 * with TestSupport.waitAndIdle so the delayed message runs. They then check which view AdManager's
 * containers hold and what the listeners wrote into heard. setUp resets the static fields of
 * AppConfig and AdManager, so a banner, flag or index left by an earlier test cannot leak into the
 * next one. The self-banner tests build LinearBannerView and RelativeBannerView directly, from an
 * app list made by apps and packages marked as installed by install.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.ads.AdPosition;
import com.braberex.plugin.banner.BannerLoadListener;
import com.braberex.plugin.banner.LinearBannerView;
import com.braberex.plugin.banner.RelativeBannerView;
import com.braberex.plugin.callback.PrepareListener;
import com.braberex.plugin.model.AdEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	// ShortDelayMessageTask posts message 107 after 1000 ms.
	private static final long WAIT = 1500;
	private GameApplication app;
	private Activity activity;
	/**
	 * Both listener kinds append here in the order their callbacks arrive, and tests compare its
	 * toString, for example "[loaded, loaded]".
	 */
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// These are static fields assigned through their classes, so without this reset the values
		// from the test before would carry over.
		AppConfig.bannerShown = false;
		AppConfig.bannerList = null;
		AppConfig.inappBannerPeriod = 0;
		AppConfig.bannerCtrlSet = "0";
		AppConfig.admobFallback = true;
		AppConfig.selfInterstitialMode = "0";
		AdManager.configIndex = 0;
		AdManager.bannerBusy = false;
		AdManager.googleBanner = null;
		AdManager.adCallback = null;
		// An empty JSON object leaves no promoted apps, so self banners have nothing to offer
		// unless a test calls initAppData again with a list.
		app.initAppData("{}");
		app.getConfiguration().saveFirstLaunchTime();
	}

	// Online parameters with this banner_ctrl (and extra entries), then the game's calls; waits for message 107.
	private void request(String bannerCtrl, String more) throws Exception {
		// more is inserted just before the closing brace, so it has to start with a comma, as in
		// ",\"op_ctrl\":{...}". An ad_delay of 0 lets the banner show without the wait that
		// adDelayHoldsBannerUntilItPassedSinceInstall checks.
		TestSupport.onlineParams("{\"banner_ctrl\":" + bannerCtrl + ",\"ad_ctrl\":{\"ad_delay\":\"0\"}" + more + "}");
		SDK.onCreate(activity);
		app.initUmeng(app);
		SDK.adRequestBanner(activity, AdPosition.CENTER_BOTTOM, true);
		TestSupport.waitAndIdle(WAIT);
	}

	private static String apps(String... names) {
		StringBuilder json = new StringBuilder("{\"Games\":[");
		for (String n : names) {
			// The prefix {"Games":[ is 10 characters long, so the length test is false only before
			// the first entry, and every later entry gets a leading comma.
			json.append(json.length() > 11 ? "," : "").append("{\"pname\":\"").append(n).append("\",\"title\":\"T").append(n)
					.append("\",\"subtitle\":\"S").append(n).append("\",\"icon\":\"icons/").append(n)
					.append(".png\",\"url\":\"market://details?id=").append(n).append("\"}");
		}
		return json.append("]}").toString();
	}

	/**
	 * Marks each name as installed in Robolectric's package manager; the self banners and the exit
	 * dialog leave installed apps out.
	 */
	private void install(String... names) {
		for (String n : names) {
			PackageInfo info = new PackageInfo();
			info.packageName = n;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
	}

	private BannerLoadListener listener() {
		return new BannerLoadListener() {
			public void onAdLoaded() {
				heard.add("loaded");
			}

			public void onAdFailed() {
				heard.add("failed");
			}
		};
	}

	private PrepareListener gameListener() {
		return new PrepareListener() {
			public void onAdLoaded() {
				heard.add("loaded");
			}

			public void onBannerShown() {
				heard.add("shown");
			}
		};
	}

	// The one view a container shows.
	private static View shown(ViewGroup container) {
		assertEquals(1, container.getChildCount());
		return container.getChildAt(0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A click on a self-banner item starts an activity from the application context; its data
	 * string is the link that was opened.
	 */
	private String clickTarget(View view) {
		view.performClick();
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void requestedBannerShowsPickedNetworkOverWindowAndTellsGame() throws Exception {
		SDK.setBannerListener(gameListener());
		TestSupport.onlineParams("{\"banner_ctrl\":{\"admob\":\"5\",\"self\":\"-1\"},\"ad_ctrl\":{\"ad_delay\":\"0\"}}");
		SDK.onCreate(activity);
		app.initUmeng(app);
		// With true, the call returns null and attaches rootLayout to the window's decor view at
		// once, before any banner exists.
		assertNull(SDK.adRequestBanner(activity, AdPosition.LEFT_TOP, true));
		assertSame(activity.getWindow().getDecorView(), AdManager.rootLayout.getParent());
		int[] rules = ((RelativeLayout.LayoutParams) AdManager.bannerContainer.getLayoutParams()).getRules();
		// LEFT_TOP becomes the top and left parent-alignment rules on the container's
		// RelativeLayout params.
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 && rules[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
		assertEquals(0, AdManager.bannerContainer.getChildCount());
		TestSupport.waitAndIdle(WAIT);
		// admob has weight 5 and self is -1, so the Google banner is placed, bannerShown is set
		// and the game's listener hears "loaded" once.
		assertSame(AdManager.googleBanner, shown(AdManager.bannerContainer));
		assertTrue(AppConfig.bannerShown);
		assertEquals("[loaded]", heard.toString());
		// With false, the call returns rootLayout itself with no parent, and after another wait no
		// banner is put into the container.
		assertSame(SDK.adRequestBanner(activity, AdPosition.CENTER_BOTTOM, false), AdManager.rootLayout);
		assertNull(AdManager.rootLayout.getParent());
		TestSupport.waitAndIdle(WAIT);
		assertEquals(0, AdManager.bannerContainer.getChildCount());
	}

	@Test
	public void airpushWithCounterIsLeftToRepeatingTask() throws Exception {
		AppConfig.inappBannerPeriod = 200;
		request("{\"airpush\":\"1\"}", "");
		TestSupport.waitAndIdle(300); // the task's next tick (it may post while 107 is still being handled)
		// bannerBusy stays true while the repeating task holds the container, and the container
		// shows inappBannerContainer rather than a network banner.
		assertTrue(AdManager.bannerBusy);
		assertSame(AdManager.inappBannerContainer, shown(AdManager.bannerContainer));
		SDK.onDestroy(activity);
		TestSupport.waitAndIdle(300);
	}

	@Test
	public void inmobiBannerScreenIsHeardByTheGame() throws Exception {
		SDK.setBannerListener(gameListener());
		request("{\"inmobi\":\"1\"}", "");
		assertSame(AdManager.inmobiBanner, ((ViewGroup) shown(AdManager.bannerContainer)).getChildAt(0));
		// configIndex is moved to 1 first, so the assertion below shows that the listener's
		// callback resets it to 0 as well as telling the game "shown".
		AdManager.configIndex = 1;
		new InMobiBannerListener().onShowBannerScreen(AdManager.inmobiBanner);
		assertEquals("[shown]", heard.toString());
		assertEquals(0, AdManager.configIndex);
	}

	@Test
	public void weightedPickFallsBackToHeaviestThenAdmob() throws Exception {
		// The running sum stays at or below zero, so no entry is reached.
		TestSupport.onlineParams("{\"banner_ctrl\":{\"self\":\"-1\",\"mq\":\"-2\",\"inmobi\":\"1\",\"admob\":\"2\"}}");
		// None of the weights is reached, so currentBannerAd falls back to admob.
		assertEquals("admob", app.currentBannerAd());
		List<String> order = new ArrayList<String>();
		for (Object e : AppConfig.bannerList) {
			order.add(((AdEntry) e).network);
		}
		// bannerList keeps every entry except self, heaviest first: admob 2, inmobi 1, mq -2.
		assertEquals("[admob, inmobi, mq]", order.toString());
		TestSupport.onlineParams("{\"banner_ctrl\":{\"self\":\"-1\"}}");
		// With only a negative self entry the answer is still admob, and once admobFallback is off
		// it becomes the empty string.
		assertEquals("admob", app.currentBannerAd());
		AppConfig.admobFallback = false;
		assertEquals("", app.currentBannerAd());
	}

	@Test
	public void adDelayHoldsBannerUntilItPassedSinceInstall() throws Exception {
		TestSupport.onlineParams("{\"banner_ctrl\":{\"admob\":\"1\"},\"ad_ctrl\":{\"ad_delay\":\"60\"}}");
		SDK.onCreate(activity);
		app.initUmeng(app);
		SDK.adRequestBanner(activity, AdPosition.CENTER_BOTTOM, true);
		TestSupport.waitAndIdle(WAIT);
		assertEquals(0, AdManager.bannerContainer.getChildCount());
		assertFalse(AppConfig.bannerShown);
		// Moving installTime back 61 s puts it past ad_delay 60, which is read as seconds, so the
		// next request shows the admob banner.
		app.getConfiguration().prefs.edit().putLong("installTime", System.currentTimeMillis() - 61000).commit();
		SDK.adRequestBanner(activity, AdPosition.CENTER_BOTTOM, true);
		TestSupport.waitAndIdle(WAIT);
		assertSame(AdManager.googleBanner, shown(AdManager.bannerContainer));
	}

	@Test
	public void failedBannersWalkGameListThenAdmobWhenEnabled() throws Exception {
		// No apps: every self banner fails; the -1 entry is not in the walk.
		AppConfig.admobFallback = false;
		request("{\"self\":\"3\",\"mq\":\"-1\"}", "");
		// Only self 3 is in the list; mq -1 is left out.
		assertEquals(1, AppConfig.bannerList.size());
		assertEquals(0, AdManager.bannerContainer.getChildCount());
		// Once the walk ends without a banner, configIndex returns to 0.
		assertEquals(0, AdManager.configIndex);
		// onDestroy clears the banner state, and the same request is then repeated with fallback
		// on; this time the walk ends on the admob banner.
		SDK.onDestroy(activity);
		AppConfig.admobFallback = true;
		request("{\"self\":\"3\",\"mq\":\"-1\"}", "");
		assertSame(AdManager.googleBanner, shown(AdManager.bannerContainer));
	}

	@Test
	public void selfBannerShowsThroughSdk() throws Exception {
		app.initAppData(apps("a", "b", "c", "d"));
		request("{\"self\":\"1\"}", "");
		View self = shown(AdManager.bannerContainer);
		// Either of the two self-banner views may be chosen, so both are accepted.
		assertTrue(self == AdManager.selfBannerA || self == AdManager.selfBannerB);
		assertEquals(0, AdManager.configIndex);
	}

	@Test
	public void selfBannersOfferOnlyAppsNotInstalled() throws Exception {
		app.initAppData(apps("a", "b", "c", "d", "e"));
		install("a");
		LinearBannerView linear = new LinearBannerView(activity);
		linear.setAdListener(listener());
		linear.loadAds(activity);
		Set<String> targets = new HashSet<String>();
		// Each child of the linear row opens the market link of one app that is not installed, so
		// a never appears among the targets.
		ViewGroup row = (ViewGroup) linear.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			targets.add(clickTarget(row.getChildAt(i)));
		}
		assertEquals(new HashSet<String>(Arrays.asList("market://details?id=b", "market://details?id=c",
				"market://details?id=d", "market://details?id=e")), targets);

		// With b, c and d now installed, e is the only app left for the relative banner.
		install("b", "c", "d");
		Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The file name is "img-" plus the hash of "e.png", the name AsyncImageView takes from the
		// text after the last '/' of icons/e.png.
		try (FileOutputStream out = new FileOutputStream(new File(GameApplication.BITMAPCACHE, "img-" + "e.png".hashCode()))) {
			icon.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		RelativeBannerView relative = new RelativeBannerView(activity);
		relative.setAdListener(listener());
		relative.loadAds(activity);
		// Idling runs the posted callbacks, so each banner has reported one "loaded".
		idle();
		assertEquals("[loaded, loaded]", heard.toString());
		ViewGroup bar = (ViewGroup) relative.getChildAt(0);
		// Child 0 of the bar is the icon, which is now the cached bitmap; child 2 is the column
		// holding title and subtitle.
		assertTrue(((ImageView) bar.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		LinearLayout texts = (LinearLayout) bar.getChildAt(2);
		assertEquals("Te", ((TextView) texts.getChildAt(0)).getText().toString());
		assertEquals("Se", ((TextView) texts.getChildAt(1)).getText().toString());
		assertEquals("market://details?id=e", clickTarget(bar));
	}

	@Test
	public void selfBannersWithTooFewAppsFail() throws Exception {
		app.initAppData(apps("a", "b", "c"));
		LinearBannerView linear = new LinearBannerView(activity);
		linear.setAdListener(listener());
		linear.loadAds(activity);
		install("a", "b", "c");
		RelativeBannerView relative = new RelativeBannerView(activity);
		relative.setAdListener(listener());
		relative.loadAds(activity);
		idle();
		assertEquals("[failed, failed]", heard.toString());
		assertEquals(0, ((ViewGroup) linear.getChildAt(0)).getChildCount());
	}

	@Test
	public void showHideAndMoveBanner() throws Exception {
		request("{\"admob\":\"1\"}", "");
		// hideBanner and showBanner change the visibility of both bannerContainer and
		// secondaryContainer.
		SDK.hideBanner(activity);
		assertEquals(View.GONE, AdManager.bannerContainer.getVisibility());
		assertEquals(View.GONE, AdManager.secondaryContainer.getVisibility());
		SDK.showBanner(activity);
		assertEquals(View.VISIBLE, AdManager.bannerContainer.getVisibility());
		assertEquals(View.VISIBLE, AdManager.secondaryContainer.getVisibility());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(10, 20);
		SDK.setBannerPosition(activity, params);
		// setBannerPosition puts the given params object on bannerContainer as it is and keeps the
		// container inside rootLayout.
		assertSame(params, AdManager.bannerContainer.getLayoutParams());
		assertSame(AdManager.rootLayout, AdManager.bannerContainer.getParent());
	}

	@Test
	public void gamePauseOverlaysSelfViewAndGameAgainBringsBannerBack() throws Exception {
		app.initAppData(apps("a", "b"));
		// With mybanner "0" in op_ctrl, gamePause adds nothing to secondaryContainer and the
		// banner stays visible.
		request("{\"admob\":\"1\"}", ",\"op_ctrl\":{\"mybanner\":\"0\"}");
		SDK.gamePause(activity);
		idle();
		assertEquals(0, AdManager.secondaryContainer.getChildCount());
		assertEquals(View.VISIBLE, AdManager.bannerContainer.getVisibility());
		// "2": either view at random; the linear one fails with two apps and the relative one is tried.
		TestSupport.onlineParams("{\"op_ctrl\":{\"mybanner\":\"2\"}}");
		app.initUmeng(app);
		// Eight rounds, because the choice is random; every round has to end with
		// selfInterstitialA shown and the banner hidden, then gameAgain removes the overlay and
		// shows the banner again.
		for (int i = 0; i < 8; i++) {
			SDK.gamePause(activity);
			idle();
			assertSame(AdManager.selfInterstitialA, shown(AdManager.secondaryContainer));
			assertEquals(View.GONE, AdManager.bannerContainer.getVisibility());
			SDK.gameAgain(activity);
			idle();
			assertEquals(0, AdManager.secondaryContainer.getChildCount());
			assertEquals(View.VISIBLE, AdManager.bannerContainer.getVisibility());
		}
	}

	@Test
	public void onDestroyReleasesBannersAndLetsNewOneShow() throws Exception {
		// onDestroy drops googleBanner and empties the container, and a request made afterwards
		// builds and shows a new banner.
		request("{\"admob\":\"1\"}", "");
		SDK.onDestroy(activity);
		assertNull(AdManager.googleBanner);
		assertEquals(0, AdManager.bannerContainer.getChildCount());
		SDK.adRequestBanner(activity, AdPosition.CENTER_BOTTOM, true);
		TestSupport.waitAndIdle(WAIT);
		assertSame(AdManager.googleBanner, shown(AdManager.bannerContainer));
	}
}
