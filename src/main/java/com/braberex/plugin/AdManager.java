/*
 * Coordinates banner and full-screen ads for one Activity using only static state.
 * createBannerLayout builds a root layout holding bannerContainer and secondaryContainer. Banner
 * methods fill bannerContainer, and self interstitials fill secondaryContainer while the banner is
 * hidden. Networks come from BaseApplication (showBannerAd, loadNextGameAd) or from stepping
 * through AppConfig.bannerList and AppConfig.gameAdList (loadNextBanner, loadConfiguredAd). A
 * full-screen ad is loaded first and its network recorded in currentGameAd, and showGameAd later
 * acts on that field. AdMessageHandler runs several of these methods from message codes, so
 * initSdks and createBannerLayout must come before most other calls.
 */
package com.braberex.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appflood.AppFlood;
import com.braberex.plugin.ads.AdPosition;
import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.ads.AdSizeInit;
import com.braberex.plugin.splash.SplashDialog;
import com.braberex.plugin.splash.MoreGamesDialog;
import com.braberex.plugin.callback.ExitListener;
import com.braberex.plugin.callback.PrepareListener;
import com.braberex.plugin.ads.dialog.PushDialogController;
import com.braberex.plugin.banner.AdTimeoutListener;
import com.braberex.plugin.banner.LinearBannerView;
import com.braberex.plugin.banner.RelativeBannerView;
import com.braberex.plugin.util.ResourceUtil;
import com.braberex.plugin.util.anim.FadeAnimation;
import com.braberex.plugin.config.ConfigParser;
import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.score.ScoreSubmitter;
import com.braberex.plugin.score.ScoreType;
import com.chartboost.sdk.Chartboost;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;
import com.qq.e.ads.AdSize;
import com.rqmdp.qsvdl101760.AdCallbackListener;
import com.rqmdp.qsvdl101760.AdView;
import com.rqmdp.qsvdl101760.AirPlay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressLint({ "SimpleDateFormat", "UseValueOf" })
public class AdManager {
	// Set by initSdks. Methods without an Activity parameter and every AdMessageHandler case use
	// it, so initSdks must run before them.
	public static Activity currentActivity;
	// Created by createBannerLayout and emptied by the banner show methods before they load. Most
	// methods dereference it without a null check, so createBannerLayout must run first.
	public static RelativeLayout bannerContainer;
	// Holds self interstitials at the same anchor as bannerContainer; createBannerLayout creates
	// it.
	public static RelativeLayout secondaryContainer;
	// Parent of both containers; every createBannerLayout call replaces it along with both
	// containers.
	public static RelativeLayout rootLayout;
	public static IMBanner inmobiBanner;
	public static RelativeLayout qqBannerContainer; // tencent banner
	public static RelativeLayout inappBannerContainer; // airpush
	private static AdView inappAdView; // airpush banner
	static RelativeLayout welcomeLayout; // ui for splash
	static FadeAnimation welcomeAnimation;
	public static boolean splashShown = false;

	static PrepareListener adCallback = null;
	static RelativeBannerView selfBannerA = null;
	static LinearBannerView selfBannerB = null;
	static RelativeBannerView selfInterstitialA = null;
	static LinearBannerView selfInterstitialB = null;
	
	public static com.google.ads.AdView googleBanner = null;

	static boolean inappRequested = false;

	// Built during class initialization with the no-argument Handler constructor, which binds to
	// that thread's Looper. AdManager must therefore first be used on a thread that has one,
	// normally the main thread.
	static Handler handler = new AdMessageHandler();

	// Next position in AppConfig.bannerList for loadNextBanner. It resets to 0 once it passes the
	// end.
	static int configIndex = 0; // track the last banner ad
	// While true, loadNextBanner does nothing. Only the periodic airpush branch of showBannerAd
	// sets it. destroyAds, showBannerAd and the admob, qq, inmobi and self banner methods clear
	// it.
	static boolean bannerBusy = false;
	// True from showSelfInterstitial until closeSelfInterstitial. When bannerBusy is also true,
	// showInappBanner skips.
	private static boolean selfInterstitialShown = false;

	// Set once the first exit dialog is shown. Nothing in AdManager clears it, so later
	// showExitDialog calls do nothing.
	static boolean exitDialogShown = false; // control instance of exit

	// Each loadInmobiNative call assigns a fresh list, so a list returned earlier by getAdList is
	// no longer the current one.
	static List adList = new ArrayList();
	
	public static IMNative inmobiNative = null;
	
	private static IMNativeListener nativeListener = new NativeAdRequestListener();


	// nativeAd should be singleton
	
	

	static InterstitialAd admobInterstitial = null; // google full screen ad
	private static IMInterstitial inmobiInterstitial = null; // inmobi full
																// screen ad
	private static com.qq.e.ads.InterstitialAd qqInterstitial = null;
	
	private static AirPlay airpushAd = null; // airpush full screen ad

	// Set by initAppFlood once two keys exist and cleared by message 104. While true, appflood
	// requests preload instead of initializing again.
	static boolean appfloodReady = false;
	// Set only after initChartboost finishes startSession. While true, a chartboost request caches
	// through InterstitialCacheTask instead of initializing again.
	static boolean chartboostReady = false; // third-party control flags
	// Cleared before each mq load. showGameAd shows the mq ad only while this is true.
	static boolean mqReady = false;
	// Cleared by showRichMediaAfterDelay on each rich-media request.
	static boolean airpushReady = false;
	// Cleared by preloadFullScreen before each preload.
	static boolean appfloodLoaded = false;
	// Network whose full-screen ad was last requested; showGameAd dispatches on it.
	// loadConfiguredAd sets "self" when it wraps past the end of gameAdList.
	static String currentGameAd = null;

	// Next position in AppConfig.gameAdList for loadConfiguredAd. The call after the last entry
	// resets it to 0.
	static int gameAdIndex = 0;

	// Reverses showSelfInterstitial: empties secondaryContainer and makes bannerContainer visible
	// again. Both containers must exist. showBanners calls it directly, and message 102 calls it
	// through the handler.
	static void closeSelfInterstitial() {
		selfInterstitialShown = false;
		secondaryContainer.removeAllViews();
		bannerContainer.setVisibility(View.VISIBLE);
	}

	// Replaces any earlier admobInterstitial with a new object and starts its load. The reload
	// paths call loadAd on an existing object instead.
	private static void loadAdmobInterstitial(Activity context) {
		admobInterstitial = new InterstitialAd(context, AppConfig.admobInterstitialId);
		AdScreenListener adlistener = new AdScreenListener(context);
		admobInterstitial.setAdListener(adlistener);
		admobInterstitial.loadAd(new AdRequest());
	}

	static void loadInmobiNative() {
		// Any exception, whether from config parsing or the SDK, is swallowed and leaves the
		// native ad unloaded.
		try {
			// Replaced before any early return, so the list is emptied even when no native ad gets
			// loaded.
			adList = new ArrayList();
			// The IMNative is built once. Later calls skip the config read and only reload it.
			if (inmobiNative == null) {
				// When the online "ad_ids" parameter parses to a non-empty map, its "inmobi_more"
				// entry becomes the id, and a blank entry clears the id to empty. A null or empty
				// map keeps the current id.
				Map inmobi_params = ConfigParser.parse(MobclickAgent.getConfigParams(currentActivity,
								"ad_ids"));
				if (inmobi_params != null && inmobi_params.size() > 0) {
					if (!TextUtils.isEmpty((CharSequence) inmobi_params
								.get("inmobi_more"))) {
						AppConfig.inmobiNativeId = (String) inmobi_params
								.get("inmobi_more");
					} else {
						AppConfig.inmobiNativeId = "";
					}
				}
				// With no id nothing is created, so inmobiNative stays null and the next call
				// reads the config again.
				if (TextUtils.isEmpty(AppConfig.inmobiNativeId)) {
					return;
				}

				inmobiNative = new IMNative(AppConfig.inmobiNativeId, nativeListener);
			}
			inmobiNative.loadAd();
		} catch (Exception e) {
		}
	}

	// airpushAd must be assigned before showRichMediaAfterDelay, which calls it. A 3000 ms timer
	// with LoadFailureCallback follows the request.
	private static void startAirpush(Activity context) {
		AdCallbackListener callback = new AdCallbackAdapter(context);
		airpushAd = new AirPlay(context, callback, true);
		showRichMediaAfterDelay(new LoadFailureCallback(), 3000);
	}

	// Replaces any earlier inmobiInterstitial and starts loading. The reload paths call
	// loadInterstitial on the existing object instead.
	private static void loadInmobiInterstitial(Activity context) {
		inmobiInterstitial = new IMInterstitial(context, AppConfig.inmobiInterstitialId);
		IMInterstitialListener adlistener = new InMobiInterstitialListener(
				context);
		inmobiInterstitial.setIMInterstitialListener(adlistener);
		inmobiInterstitial.loadInterstitial();
	}

	private static void initAppFlood(Activity context) {
		// Needs at least two keys, passed as the first two initialize arguments. With fewer,
		// appfloodReady stays false, so later requests return here.
		if (AppConfig.appfloodKeys == null || AppConfig.appfloodKeys.length < 2) {
			return;
		}
		// Set before initialize, so the flag is true even if initialization throws.
		appfloodReady = true;
		AppFlood.initialize(context, AppConfig.appfloodKeys[0],
				AppConfig.appfloodKeys[1], 4);
		AppFlood.setEventDelegate(new AppFloodEventListener(context));
		// Starts the first preload at once with a 2000 ms timer.
		preloadFullScreen(new LoadFailureCallback(), 2000);
	}

	// Shares the class lock with loadNextGameAd, so the two never run at the same time. With fewer
	// than two keys it returns and chartboostReady stays false.
	static synchronized void initChartboost(Activity context) {
		if (AppConfig.chartboostKeys == null || AppConfig.chartboostKeys.length < 2) {
			return; 
		}
		Chartboost cb = Chartboost.sharedChartboost();
		cb.onCreate(context, AppConfig.chartboostKeys[0], AppConfig.chartboostKeys[1], null);
		cb.setDelegate(new ChartboostListener(context));
		cb.startSession();
		// Set last, so a failing SDK call leaves it false and the next chartboost request
		// initializes again.
		chartboostReady = true;

	}

	// Loads the full-screen network named by BaseApplication.currentGameAd, reloading an existing
	// ad object or creating one. Names match exactly except admob and mq, which ignore case. Any
	// other value, including "self", loads nothing but is still kept in currentGameAd for
	// showGameAd.
	static synchronized void loadNextGameAd(Activity context) {
		BaseApplication instance = BaseApplication.getInstance();
		try {
			currentGameAd = instance.currentGameAd();	
		} catch (Exception e) {
			// A failed lookup leaves currentGameAd null, so nothing loads and showGameAd does
			// nothing.
			currentGameAd = null;
		}

		if (currentGameAd != null) {
			if ("airpush".equals(currentGameAd)) { // if airpush is enabled,
													// start airpush
				if (airpushAd != null) {
					showRichMediaAfterDelay(new LoadFailureCallback(), 3000);
				} else {
					startAirpush(context);
				}
			} 	
			else if ("admob".equalsIgnoreCase(currentGameAd)) {
				if (admobInterstitial != null) {
					admobInterstitial.loadAd(new AdRequest());
				} else {
					loadAdmobInterstitial(context);
				}
			}

			else if ("inmobi".equals(currentGameAd)) {
				if (inmobiInterstitial != null) {
					inmobiInterstitial.loadInterstitial();
				} else {
					loadInmobiInterstitial(context);
				}
			} 

			else if ("chartboost".equals(currentGameAd)) {
				if (chartboostReady) {
					// run is called directly, so the caching work happens on this thread rather
					// than a new one.
					new InterstitialCacheTask().run();
				} else {
					initChartboost(context);
				}

			} else if ("appflood".equals(currentGameAd)) {
				if (appfloodReady) {
					preloadFullScreen(new LoadFailureCallback(),
							2000);
				} else {
					initAppFlood(context);
				}

			} else if ("mq".equalsIgnoreCase(currentGameAd)) {
				// Cleared before loading, so showGameAd treats the ad as not ready until
				// mqReady is set again.
				mqReady = false;
				if (qqInterstitial != null) {
					qqInterstitial.loadAd();
				} else {
					loadQqInterstitial(context);
				}
			}
		}
	}

	// Steps through AppConfig.gameAdList one entry per call, storing the network in currentGameAd
	// before loading. After the last entry, the next call loads nothing, sets "self" and starts
	// over. With two entries, calls use 0, 1, self, 0. Each entry's network must be non-null.
	static void loadConfiguredAd(Activity context) {
		// An empty or missing list returns without touching currentGameAd, so showGameAd keeps
		// acting on the previous network.
		if (AppConfig.gameAdList == null || AppConfig.gameAdList.size() == 0) {
			return;
		}
		if (gameAdIndex >= AppConfig.gameAdList.size()) {
			gameAdIndex = 0;
			currentGameAd = "self";
		} else {
			AdEntry entry = (AdEntry) AppConfig.gameAdList.get(gameAdIndex);
			String name = entry.network;
			// Advanced before loading, so an unknown name that posts message 105 makes the
			// handler's call take the next entry. Example: with entries [x, admob] and x unknown,
			// the first call takes x, sets the index to 1 and posts 105, and the handler's call
			// loads admob. currentGameAd is unchanged for the unknown entry.
			gameAdIndex++;

			if (name.equalsIgnoreCase("admob")) {
				currentGameAd = "admob";
				if (admobInterstitial != null) {
					admobInterstitial.loadAd(new AdRequest());
				} else {
					loadAdmobInterstitial(context);
				}

			} else if (name.equalsIgnoreCase("airpush")) {
				currentGameAd = "airpush";
				if (airpushAd != null) {
					showRichMediaAfterDelay(new LoadFailureCallback(), 3000);
				} else {
					startAirpush(context);
				}

			} else if (name.equalsIgnoreCase("inmobi")) {
				currentGameAd = "inmobi";
				if (inmobiInterstitial != null) {
					inmobiInterstitial.loadInterstitial();
				} else {
					loadInmobiInterstitial(context);
				}
			} else if (name.equalsIgnoreCase("chartboost")) {
				currentGameAd = "chartboost";
				if (chartboostReady) {
					new InterstitialCacheTask().run();
				} else {
					initChartboost(context);
				}

			} else if (name.equalsIgnoreCase("appflood")) {
				currentGameAd = "appflood";
				if (appfloodReady) {
					preloadFullScreen(new LoadFailureCallback(),
							2000);
				} else {
					initAppFlood(context);
				}

			} else if (name.equalsIgnoreCase("mq")) {
				currentGameAd = "mq";
				if (qqInterstitial != null) {
					qqInterstitial.loadAd();
				} else {
					loadQqInterstitial(context);
				}
			}

			else {
				// unknown network: try the next configured one
				handler.sendEmptyMessage(105);
			}
		}
	}

	// Builds rootLayout with bannerContainer and then secondaryContainer, both aligned by
	// position; a null or unlisted position means bottom center. With listener true the layout is
	// added over the whole window and null is returned. Otherwise the caller must attach the
	// returned layout itself. Each call replaces all three fields.
	public static RelativeLayout createBannerLayout(Activity context,
			AdPosition position, boolean listener) {
		rootLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (position == AdPosition.CENTER_BOTTOM) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (position == AdPosition.CENTER_TOP) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (position == AdPosition.LEFT_BOTTOM) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (position == AdPosition.LEFT_TOP) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (position == AdPosition.RIGHT_BOTTOM) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (position == AdPosition.RIGHT_TOP) {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		bannerContainer = new RelativeLayout(context);
		rootLayout.addView(bannerContainer, rootParams);

		// Same rules as for bannerContainer, so self interstitials appear at the banner's anchor.
		RelativeLayout.LayoutParams rootParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (position == AdPosition.CENTER_BOTTOM) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (position == AdPosition.CENTER_TOP) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (position == AdPosition.LEFT_BOTTOM) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (position == AdPosition.LEFT_TOP) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (position == AdPosition.RIGHT_BOTTOM) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (position == AdPosition.RIGHT_TOP) {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			rootParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rootParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		secondaryContainer = new RelativeLayout(context);

		// Added after bannerContainer, so it is drawn on top of it.
		rootLayout.addView(secondaryContainer, rootParams2);
		new Thread(new ShortDelayMessageTask()).start();

		if (listener) {
			RelativeLayout.LayoutParams winParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			((ViewGroup) context.getWindow().getDecorView()).addView(
					rootLayout, winParam);

			return null;
		} else {
			return rootLayout;
		}

	}

	// Must run before the other calls because it sets currentActivity, which loadInmobiNative
	// reads for its config params. InMobi is initialized before loadInmobiNative creates its
	// IMNative.
	public static void initSdks(Activity context) {
		currentActivity = context;
		
		MobclickAgent.setSessionContinueMillis(1000 * 60);
		MobclickAgent.updateOnlineConfig(context);
		MobclickAgent.onError(context);
		AdSizeInit.init(context);
		BaseApplication.getInstance().getConfiguration().saveLastEnter();
		InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
		InMobi.initialize(context, AppConfig.inmobiAppId);
		AdManager.loadInmobiNative();
		
	}

	// Only the first call shows a dialog, because exitDialogShown is set after show. The caller's
	// callback reaches the dialog wrapped in ExitEventForwarder.
	public static void showExitDialog(Activity context, ExitListener callback) {
		if (!exitDialogShown) {
			SplashDialog dialog = new SplashDialog(context,
					AppConfig.exitDialogMode, new ExitEventForwarder(callback),
					new ShowAdActivityCallback(context),
					new AdClosedFlagResetter());
			dialog.show();
			exitDialogShown = true;
		}
	}

	// Always submits with ScoreType.ScoreMode.
	public static void submitScore(Activity context, String user_sign,
			String score, String name) {
		ScoreSubmitter.submit(context, user_sign, score, ScoreType.ScoreMode,
				name);
	}

	// Moves bannerContainer to new params by removing it from rootLayout and adding it back. The
	// lock on bannerContainer is taken outside the try, so bannerContainer must be non-null.
	// Errors inside the try, such as a null rootLayout, are ignored.
	public static void updateBannerLayout(RelativeLayout.LayoutParams params) {
		synchronized (AdManager.bannerContainer) {
			try {
				AdManager.rootLayout.removeView(AdManager.bannerContainer);
				AdManager.rootLayout.addView(AdManager.bannerContainer, params);
			} catch (Exception e) {
			}

		}

	}

	public static void setAdCallback(PrepareListener adCallback) {
		AdManager.adCallback = adCallback;
	}

	// Starts a new thread for every call, passing the timeout and callback to
	// DelayedOnceCallbackTask.
	private static void runAdTimer(AdTimeoutListener callback, int timeout) {
		new Thread(new DelayedOnceCallbackTask(timeout, callback)).start();
	}

	// Returns false when Chartboost handled the back press, so the caller should not act on it
	// further.
	public static boolean allowBackPress() {
		return !Chartboost.sharedChartboost().onBackPressed();
	}

	// Ends with closeSelfInterstitial, which also empties secondaryContainer and clears selfInterstitialShown.
	public static void showBanners() {
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.VISIBLE);
		}
		if (secondaryContainer != null) {
			secondaryContainer.setVisibility(View.VISIBLE);
		}
		closeSelfInterstitial();
	}

	public static void preloadAds(Activity context) {
		// Returns at once; the work runs in DelayedMessageTask on a new thread.
		new Thread(new DelayedMessageTask()).start();
	}

	// Clears airpushReady, requests the rich-media interstitial, then starts a timer thread with
	// the callback. airpushAd must already exist, as startAirpush and the reload paths ensure.
	private static void showRichMediaAfterDelay(AdTimeoutListener callback,
			int timeout) {
		airpushReady = false;

		airpushAd.showRichMediaInterstitialAd();
		new Thread(new DelayedCallbackTask(timeout, callback)).start();
	}

	// GONE removes the containers from layout entirely. showBanners restores them.
	public static void hideBanners() {
		if (bannerContainer != null) {
			bannerContainer.setVisibility(View.GONE);
		}
		if (secondaryContainer != null) {
			secondaryContainer.setVisibility(View.GONE);
		}
		return;
	}

	// Busy-waits on the calling thread until AppConfig.splashLoaded is true or timeout ms pass.
	// From showSplash with 1000, the caller can be held for about one second.
	private static void waitUntilReady(int timeout) {
		long startTime = System.currentTimeMillis();

		while (!AppConfig.splashLoaded
				&& ((System.currentTimeMillis() - startTime) <= timeout)) {
		}
	}

	public static void onAdResume(Activity context) {
		MobclickAgent.onResume(context);
	}

	// Clears appfloodLoaded, starts a preload and then a timer thread that gets the timeout and
	// callback.
	private static void preloadFullScreen(AdTimeoutListener callback, int timeout) {
		appfloodLoaded = false;
		AppFlood.preload(4,
				new AppFloodRequestListener());
		new Thread(new DelayedFlagCallbackTask(timeout,
				callback)).start();

	}

	public static GameApplication getGameApplication() {
		return GameApplication.getGameInstance();
	}

	public static void onAdPause(Activity context) {
		MobclickAgent.onPause(context);

	}

	// Posts message 101, so showSelfInterstitial runs on the handler's thread with
	// currentActivity.
	public static void requestSelfInterstitial() {
		handler.sendEmptyMessage(101);
	}

	public static void startChartboost(Activity context) {
		Chartboost.sharedChartboost().onStart(context);
	}

	// Posts message 102, so closeSelfInterstitial runs on the handler's thread.
	public static void requestCloseSelfInterstitial() {
		handler.sendEmptyMessage(102);
	}

	public static void stopChartboost(Activity context) {
		Chartboost.sharedChartboost().onStop(context);

	}

	// Uses currentActivity rather than a parameter, so initSdks must have run. The listener
	// receives the controller before createDialog.
	public static void loadSelfAd() {

		PushDialogController pd = new PushDialogController(currentActivity, "2", new MoreGamesCallback(),
				null, null);
		pd.setListener(new ShowOnAdDismissListener(pd));
		pd.createDialog();

	}

	// Releases banner references and empties both containers, with each step in its own try so one
	// failure does not skip the rest. Resetting bannerShown and bannerBusy lets showBannerAd and
	// loadNextBanner run again. Full-screen ad objects and their ready flags are kept.
	public static void destroyAds(Activity context) {
		bannerBusy = false;
		try {
			if (googleBanner != null) {

				googleBanner.destroy();
				googleBanner = null;
			}
		} catch (Exception e) {
		}
		try {
			if (inappAdView != null) {
				inappAdView = null;
			}
		} catch (Exception e) {
		}
		try {
			// AppFlood is destroyed only if initAppFlood got as far as initializing it.
			if (appfloodReady) {
				AppFlood.destroy();
			}

		} catch (Exception e) {

		}
		try {
			if (inmobiBanner != null) {
				inmobiBanner = null;
			}
		} catch (Exception e) {
		}
		try {
			if (selfBannerA != null) {
				selfBannerA = null;
			}
		} catch (Exception e) {
		}
		try {
			if (selfBannerB != null) {
				selfBannerB = null;
			}
		} catch (Exception e) {
		}
		try {
			if (selfInterstitialA != null) {
				selfInterstitialA = null;
			}
		} catch (Exception e) {
		}
		try {
			if (selfInterstitialB != null) {
				selfInterstitialB = null;
			}
		} catch (Exception e) {
		}

		try {
			if (qqBannerContainer != null) {
				qqBannerContainer = null;
			}
		} catch (Exception e) {
		}

		try {
			bannerContainer.removeAllViews();
		} catch (Exception e) {
		}
		try {
			secondaryContainer.removeAllViews();
		} catch (Exception e) {
		}

		AppConfig.bannerShown = false;
	}

	public static List getAdList() {
		return adList;
	}
	
	// Replaces whatever bannerContainer holds. The request refreshes every
	// AppConfig.qqRefreshSeconds.
	public static void showQqBanner(Activity context ) {
		bannerContainer.removeAllViews();
		// Cleared so loadNextBanner is not held off after this banner.
		bannerBusy = false;
		qqBannerContainer = new RelativeLayout(context);
		com.qq.e.ads.AdView adv = new com.qq.e.ads.AdView(context,
				AdSize.BANNER, AppConfig.qqAppId, AppConfig.qqBannerPosId);
		TencentAdListener l = new TencentAdListener();
		adv.setAdListener(l);
		LayoutParams rootParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		qqBannerContainer.addView(adv, rootParams);

		bannerContainer.addView(qqBannerContainer, rootParams);

		com.qq.e.ads.AdRequest request = new com.qq.e.ads.AdRequest();
		// Requests live ads, not test ads.
		request.setTestAd(false);
		request.setRefresh(AppConfig.qqRefreshSeconds);
		adv.fetchAd(request);

	}
	

	// Replaces bannerContainer's content with a new Google AdView, SMART_BANNER when
	// AppConfig.smartBanner is set and BANNER otherwise, and starts its load. googleBanner keeps
	// the view so destroyAds can destroy it.
	public static void showAdmobBanner(Activity context) {
		bannerContainer.removeAllViews();
		bannerBusy = false;
		if (AppConfig.smartBanner) {
			googleBanner = new com.google.ads.AdView(
					context, com.google.ads.AdSize.SMART_BANNER,
					AppConfig.admobBannerId);
			System.out.println("-------------------smart");

		} else {
			googleBanner = new com.google.ads.AdView(
					context, com.google.ads.AdSize.BANNER,
					AppConfig.admobBannerId);

		}

		AdListener adListener = new GoogleAdListener();
		googleBanner.setAdListener(adListener);
		googleBanner.loadAd(new AdRequest());
		bannerContainer.addView(googleBanner);

	}

	// Waits up to 1000 ms for AppConfig.splashLoaded, then reads the "img" and "action" extras
	// from currentActivity's intent, not from context. Without an image it shows a dialog in
	// AppConfig.launch mode at once. With an image it overlays a welcome strip and ties the dialog
	// to the strip's fade through ShowOnAnimationEndListener.
	public static void showSplash(final Activity context) {
		waitUntilReady(1000);
		String url = currentActivity.getIntent()
				.getStringExtra("img");
		String callbackUrl = currentActivity.getIntent()
				.getStringExtra("action");
		if (TextUtils.isEmpty(currentActivity.getIntent()
				.getStringExtra("img"))) {
			PushDialogController pd = new PushDialogController(context,
					AppConfig.launch, new MoreGamesActivityCallback(
							context), url, callbackUrl);
			pd.setListener(new ShowOnAdDismissListener(pd));
			pd.createDialog();

		} else {
			float density = AdSizeHelper.getDensity();
			// Full width and 50 dp tall: at density 2.0 the strip is 100 px.
			LayoutParams base = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (50 * density));
			welcomeLayout = new RelativeLayout(context);

			// ARGB value: a mostly opaque white behind the centered image.
			welcomeLayout.setBackgroundColor(0xD5FFFFFF);
			ImageView promotionImage = new ImageView(context);
			promotionImage
					.setBackgroundResource(ResourceUtil.getDrawableId(
							context, "braberex_title_welcome"));

			RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			childParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			welcomeLayout.addView(promotionImage, childParams);

			((ViewGroup) context.getWindow().getDecorView()).addView(
					welcomeLayout, base);

			// Gets only a NoopAdStateListener; the fade animation's listener receives this
			// controller instead.
			PushDialogController pd = new PushDialogController(context,
					"2", new MoreGamesActivityCallback(context),
					url, callbackUrl);
			pd.setListener(new NoopAdStateListener());
			pd.createDialog();

			// Message 109 starts this animation on welcomeLayout, so both fields must be set
			// before that message arrives.
			welcomeAnimation = new FadeAnimation();
			welcomeAnimation
					.setAnimationListener(new ShowOnAnimationEndListener(pd));
			new Thread(new WelcomeAnimationTask()).start();
		}

	}

	public static void showPromoDialog(Activity context) {
		MoreGamesDialog dialog2 = new MoreGamesDialog(context);
		dialog2.setOnDismissListener(new DialogDismissListener());
		dialog2.show();

	}

	// Acts on the network last stored in currentGameAd, so a load must come first and that
	// network's ad object must exist. Names appflood, self and airpush must match exactly; the
	// rest ignore case. When not ready, admob and inmobi only fall back to loadSelfAd, while
	// chartboost and mq also request the next ad.
	public static void showGameAd(Activity context) {
		if (currentGameAd != null) {
			if ("appflood".equals(currentGameAd)) {
				AppFlood.showFullScreen(context);
			} else if ("self".equals(currentGameAd)) {
				// "self" shows the optional self ad and always requests the next network.
				if (AppConfig.selfAdFallback) {
					loadSelfAd();
				}
				loadNextGameAd(context);
			} else if ("airpush".equals(currentGameAd)) {

				airpushAd.showCachedAd(context, AdCallbackListener.AdType.interstitial);
			}

			else if ("admob".equalsIgnoreCase(currentGameAd)) {
				if (admobInterstitial.isReady()) { // full screen ready
													// for admob ?
					hideBanners();
					admobInterstitial.show();
				} else if (AppConfig.selfAdFallback) {
					loadSelfAd();
				}
			} else if ("inmobi".equalsIgnoreCase(currentGameAd)) {
				// Readiness is taken from the state's string form compared with "READY".
				if (inmobiInterstitial.getState().toString()
						.equalsIgnoreCase("READY")) {
					hideBanners();
					inmobiInterstitial.show();
				} else if (AppConfig.selfAdFallback) {
					loadSelfAd();
				}
			} else if ("chartboost".equalsIgnoreCase(currentGameAd)) {
				if (Chartboost.sharedChartboost().hasCachedInterstitial()) {
					hideBanners();
					Chartboost.sharedChartboost().showInterstitial();
				} else {
					if (AppConfig.selfAdFallback) {
						loadSelfAd();
					}
					loadNextGameAd(context);
				}
			} else if ("mq".equalsIgnoreCase(currentGameAd)) {
				if (mqReady) {
					qqInterstitial.show();
				} else {
					if (AppConfig.selfAdFallback) {
						loadSelfAd();
					}
					loadNextGameAd(context);
				}
			}
		}

	}

	// Runs at most once until bannerShown is cleared. It also needs a recorded install time and a
	// gap above AppConfig.adDelay: with 30000, a gap of 40000 passes, and a lastTime
	// of 0 never does. bannerShown is set even when the name matches no branch.
	static void showBannerAd(Activity context) {
		if (!AppConfig.bannerShown) { // check master
								// allow or not
			BaseApplication inst = BaseApplication.getInstance();
			// A failed lookup leaves bannerAd null, so nothing is shown and bannerShown stays
			// false for a later call.
			String bannerAd = null;
			try {
				bannerAd = inst.currentBannerAd();
			} catch (Exception e) {
			}
			if (bannerAd != null) {
				long lastTime = GameApplication.getGameInstance()
						.getConfiguration().getInstallTime();
				long currentTime = System.currentTimeMillis();
				if (lastTime > 0
						&& ((currentTime - lastTime) > AppConfig.adDelay)) {
					// Cleared before dispatch; the periodic airpush branch sets it again.
					bannerBusy = false;
					if (bannerAd != null && "admob".equalsIgnoreCase(bannerAd)) {
						AdManager.showAdmobBanner(context);
					} else if (bannerAd != null
							&& "airpush".equalsIgnoreCase(bannerAd)) {
						// With a nonzero inappBannerPeriod, the banner is left to a repeating task of that
						// period, and bannerBusy holds off loadNextBanner meanwhile.
						if (AppConfig.inappBannerPeriod == 0) {
							AdManager.showInappBanner(currentActivity);
						} else {
							bannerBusy = true;
							int period = AppConfig.inappBannerPeriod;
							new Thread(new RepeatingMessageTask(period)).start();
						}

					} else if (bannerAd != null
							&& "inmobi".equalsIgnoreCase(bannerAd)) {
						AdManager.showInmobiBanner(context);

					} else if (bannerAd != null
							&& "self".equalsIgnoreCase(bannerAd)) {
						// show self banner
						int which = new Random().nextInt();
						if (which % 2 == 0) {
							AdManager.showSelfBannerA(context);
						} else {
							AdManager.showSelfBannerB(context);
						}
					}
					else if (bannerAd != null
							&&"mq".equalsIgnoreCase(bannerAd))
					{
						AdManager.showQqBanner(context);
					}
					AppConfig.bannerShown = true;
				}
			}
		}
	}

	// Skipped only when selfInterstitialShown and bannerBusy are both true. The timer callback fires
	// after 5000 ms.
	static void showInappBanner(Activity context) {
		if ((!selfInterstitialShown || !bannerBusy)) {
			bannerContainer.removeAllViews();
			inappRequested = false;
			inappBannerContainer = new RelativeLayout(currentActivity);
			inappAdView = new AdView(context, "inappad", "interstitial", false, false, "fade");
			MraidAdListener listener = new MraidAdListener();
			inappAdView.setAdListener(listener);
			inappBannerContainer.addView(inappAdView);
			bannerContainer.addView(inappBannerContainer);
			runAdTimer(new FailureRetryCallback(), 5000);

		}
	}

	// Does nothing on small screens and leaves the current banner in place. Otherwise it picks the
	// largest unit whose width in dp fits: under 468 dp gives 320x50, 468 to 727 gives 468x60, and
	// 728 or more gives 728x90. Example: 1080 px at density 2.0 is 540 dp, so the unit is 468x60
	// at 936x120 px.
	@SuppressWarnings("deprecation")
	private static void showInmobiBanner(Activity context) {

		if (!AdSizeHelper.isSmallScreen()) {
			bannerContainer.removeAllViews();
			bannerBusy = false;
			final FrameLayout frameLayout = new FrameLayout(context);
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			float density = context.getResources().getDisplayMetrics().density;
			int bannerType = IMBanner.INMOBI_AD_UNIT_320X50;
			int exceptedWidth;
			FrameLayout.LayoutParams params;
			// Truncated to whole dp. A screen under 320 dp still takes the final 320x50 branch.
			int widthInDp = (int) ((displayMetrics.widthPixels) / density);
			// Adding 0.5f before the int cast rounds to the nearest pixel: at density 0.75, 50 dp
			// is 37.5 and becomes 38.
			if (widthInDp >= 320 && widthInDp < 468) {
				exceptedWidth = 320;
				params = new FrameLayout.LayoutParams(
						(int) (exceptedWidth * density + 0.5f),
						(int) ((50 * density) + 0.5f));

			} else if (widthInDp >= 468 && widthInDp < 728) {
				exceptedWidth = 468;
				bannerType = IMBanner.INMOBI_AD_UNIT_468X60;
				params = new FrameLayout.LayoutParams(
						(int) (exceptedWidth * density + 0.5f),
						(int) ((60 * density) + 0.5f));
			} else if (widthInDp >= 728) {
				exceptedWidth = 728;
				bannerType = IMBanner.INMOBI_AD_UNIT_728X90;
				params = new FrameLayout.LayoutParams(
						(int) (exceptedWidth * density + 0.5f),
						(int) ((90 * density) + 0.5f));

			} else {
				exceptedWidth = 320;
				params = new FrameLayout.LayoutParams(
						(int) (exceptedWidth * density + 0.5f),
						(int) ((50 * density) + 0.5f));
			}

			// Initialize the banner with the width and the height of the banner
			// view
			inmobiBanner = new IMBanner(context, AppConfig.inmobiAppId,
					bannerType);

			InMobiBannerListener listener = new InMobiBannerListener();
			inmobiBanner.setIMBannerListener(listener);
			inmobiBanner.setRefreshInterval(30);
			// The same params size both the banner and its FrameLayout, so the frame wraps exactly
			// one unit.
			inmobiBanner.setLayoutParams(params);
			frameLayout.setLayoutParams(params);
			frameLayout.addView(inmobiBanner);
			bannerContainer.addView(frameLayout);
			inmobiBanner.loadBanner();
		}

	}

	// Clears the banner and starts loading a RelativeBannerView. This method adds no view to
	// bannerContainer, and selfBannerA keeps the view so destroyAds can drop it.
	static void showSelfBannerA(Activity context) {
		bannerContainer.removeAllViews();
		bannerBusy = false;
		selfBannerA = new RelativeBannerView(context);
		SelfBannerACallback listener = new SelfBannerACallback();
		selfBannerA.setAdListener(listener);
		selfBannerA.loadAds(context);

	}

	// Like showSelfBannerA but with a LinearBannerView, and its listener also receives the
	// context.
	private static void showSelfBannerB(Activity context) {
		bannerContainer.removeAllViews();
		bannerBusy = false;
		selfBannerB = new LinearBannerView(context);
		SelfBannerBCallback listener = new SelfBannerBCallback(context);
		selfBannerB.setAdListener(listener);
		selfBannerB.loadAds(context);

	}

	// Mode "0" disables this, "3" always uses the relative view, and any other value picks one at
	// random. The banner stays hidden and selfInterstitialShown set until closeSelfInterstitial reverses both.
	// selfInterstitialMode must be non-null.
	static void showSelfInterstitial(Activity context) {
		if (!AppConfig.selfInterstitialMode.equalsIgnoreCase("0")) {
			// Errors here are ignored, so the banner is still hidden and the flag still set.
			try {
				secondaryContainer.removeAllViews();
			} catch (Exception e) {
			}
			bannerContainer.setVisibility(View.GONE);
			selfInterstitialShown = true;

			if (AppConfig.selfInterstitialMode.equalsIgnoreCase("3")) {
				selfInterstitialA = new RelativeBannerView(context);
				SelfInterstitialACallback listener0 = new SelfInterstitialACallback();
				selfInterstitialA.setAdListener(listener0);
				selfInterstitialA.loadAds(context);
			} else {
				// Same sign rule as in showBannerAd: even values, negative or not, choose the
				// relative view.
				int which = new Random().nextInt();
				if (which % 2 == 0) {
					selfInterstitialA = new RelativeBannerView(context);
					SelfInterstitialACallback listener1 = new SelfInterstitialACallback();
					selfInterstitialA.setAdListener(listener1);
					selfInterstitialA.loadAds(context);
				} else {
					selfInterstitialB = new LinearBannerView(context);
					SelfInterstitialBCallback listener2 = new SelfInterstitialBCallback(
							context);
					selfInterstitialB.setAdListener(listener2);
					selfInterstitialB.loadAds(context);
				}
			}

		}

	}

	// Shows the next banner from AppConfig.bannerList. It does nothing without a list, without
	// network, or while bannerBusy. Past the last entry it resets to 0 and shows admob only if
	// AppConfig.admobFallback is set, so with two entries the calls use 0, 1, fallback, 0. An
	// unknown name uses up its entry and shows nothing. Because bannerBusy is false beyond the
	// guard, the airpush branch never meets showInappBanner's skip case.
	static void loadNextBanner() {
		
		if (AppConfig.bannerList == null || AppConfig.bannerList.size() == 0 || !ResourceUtil.isNetworkAvailable(currentActivity)
				|| bannerBusy) {
			return;
		}
		if (configIndex >= AppConfig.bannerList.size()) {
			configIndex = 0;
			if (AppConfig.admobFallback) {
				AdManager.showAdmobBanner(currentActivity);
			}
		} else {
			// Each entry's network must be non-null, since it is compared with equalsIgnoreCase.
			AdEntry entry = (AdEntry) AppConfig.bannerList.get(configIndex);
			String name = entry.network;
			configIndex++;

			if (name.equalsIgnoreCase("admob")) {
				AdManager.showAdmobBanner(currentActivity);
			} else if (name.equalsIgnoreCase("airpush")) {
				AdManager.showInappBanner(currentActivity);
			} else if (name.equalsIgnoreCase("inmobi")) {
				AdManager.showInmobiBanner(currentActivity);
			} else if (name.equalsIgnoreCase("self")) {
				int which = new Random().nextInt();
				if (which % 2 == 0) {
					AdManager.showSelfBannerA(currentActivity);
				} else {
					AdManager.showSelfBannerB(currentActivity);
				}

			}
			else if (name.equalsIgnoreCase("mq"))
			{
				
				AdManager.showQqBanner(currentActivity);
			}

		}
	}

	// Always builds a new InterstitialAd and clears mqReady, so showGameAd waits until the flag is
	// set again.
	private static void loadQqInterstitial(Activity context) {
		mqReady = false;
		qqInterstitial = new com.qq.e.ads.InterstitialAd(context,
				AppConfig.qqAppId, AppConfig.qqInterstitialPosId);
		QqInterstitialListener adlistener = new QqInterstitialListener(context);
		qqInterstitial.setAdListener(adlistener);
		qqInterstitial.loadAd();

	}

}
