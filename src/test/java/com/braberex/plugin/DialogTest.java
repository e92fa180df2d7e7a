/*
 * Robolectric tests of the exit dialog and the more-games dialog. setUp loads empty online
 * parameters, builds an activity, clears AdManager's exit flag and ad list and the recorded
 * analytics events, and sets exitDialogMode to "2". It also clears SplashDialog's static
 * pendingApps by reflection. The helpers search a dialog by walking its decor view tree: shows
 * matches views by the drawable resource they were made from, texts joins the texts of views that
 * are not buttons with '|', and opened reads the data of the next started activity. cachedPromo,
 * cacheIcon and install set up what the dialog chooses from: a cached promotion, cached icons and
 * installed packages.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberex.plugin.ads.util.StoreInfo;
import com.braberex.plugin.model.AdEntry;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.splash.SplashDialog;
import com.braberex.plugin.splash.MoreGamesDialog;
import com.braberex.plugin.tabs.SwipePager;
import com.braberex.plugin.tabs.TabBar;
import com.braberex.plugin.util.ResourceUtil;
import com.inmobi.monetization.IMNative;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The exit dialog (SDK.exit) in its three states and the more-games dialog (SDK.showMoreGames). */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {
	/**
	 * Two categories in file order, Puzzle with com.a and com.b and Action with com.c. Only com.b
	 * links to the market; the others link to plain pages.
	 */
	static final String APPS = "{\"Puzzle\":[{\"pname\":\"com.a\",\"title\":\"A\",\"subtitle\":\"a sub\",\"icon\":\"http://h/a.png\",\"url\":\"http://h/a\"},"
			+ "{\"pname\":\"com.b\",\"title\":\"B\",\"subtitle\":\"b sub\",\"icon\":\"http://h/b.png\",\"url\":\"market://details?id=com.b\"}],"
			+ "\"Action\":[{\"pname\":\"com.c\",\"title\":\"C\",\"subtitle\":\"c sub\",\"icon\":\"http://h/c.png\",\"url\":\"http://h/c\"}]}";
	GameApplication app;
	Activity activity;
	/**
	 * Counts calls of the exit listener that exit() passes to SDK.exit.
	 */
	int exits;

	@Before
	public void setUp() throws Exception {
		TestSupport.onlineParams("{}");
		app = (GameApplication) RuntimeEnvironment.getApplication();
		TestSupport.settle(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SDK.onCreate(activity);
		AdManager.exitDialogShown = false;
		AdManager.adList = new ArrayList();
		MobclickAgent.events.clear();
		AppConfig.exitDialogMode = "2";
		AppConfig.inmobiNativeId = "native-id";
		// The exit dialog keeps the filtered apps for the whole process.
		Field pending = SplashDialog.class.getDeclaredField("pendingApps");
		pending.setAccessible(true);
		// Setting the static field to null makes each test's APPS and installed packages take
		// effect instead of a list kept from an earlier test.
		pending.set(null, null);
	}

	private Dialog exit() {
		// Idling runs the posted show. The latest dialog is returned even when SDK.exit showed
		// nothing new, which is how plainExitDialogShowsOnceUntilDismissed sees the same dialog
		// come back.
		SDK.exit(activity, () -> exits++);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Collects the view and all its descendants depth first, parent before children.
	 */
	private static List<View> views(View v, List<View> out) {
		out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			views(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}

	private static List<View> views(Dialog d) {
		return views(d.getWindow().getDecorView(), new ArrayList<>());
	}

	// The image buttons (or images) of the dialog that show the drawable braberex_<name>.
	private List<View> shows(Dialog d, String name) {
		List<View> out = new ArrayList<>();
		int id = ResourceUtil.getDrawableId(app, "braberex_" + name);
		for (View v : views(d)) {
			// A view counts whether the drawable is its image or its background.
			if (from(v instanceof ImageView ? ((ImageView) v).getDrawable() : null, id) || from(v.getBackground(), id)) {
				out.add(v);
			}
		}
		return out;
	}

	/**
	 * Robolectric records the resource id a drawable was loaded from; a drawable without a bitmap
	 * does not match.
	 */
	private static boolean from(Drawable d, int id) {
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
				&& shadowOf(d).getCreatedFromResId() == id;
	}

	private static String texts(Dialog d) {
		StringBuilder s = new StringBuilder();
		for (View v : views(d)) {
			// Buttons are TextViews too; leaving them out keeps only labels and titles, for
			// example "B|b sub|".
			if (v instanceof TextView && !(v instanceof Button)) {
				s.append(((TextView) v).getText()).append('|');
			}
		}
		return s.toString();
	}

	// The promotion image: the one plain image that takes clicks.
	private static View promoImage(Dialog d) {
		for (View v : views(d)) {
			if (v instanceof ImageView && !(v instanceof ImageButton) && v.hasOnClickListeners()) {
				return v;
			}
		}
		return null;
	}

	private String opened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	// Caches a 7 px icon under the name the downloader gives the file of that name.
	private static void cacheIcon(String file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(GameApplication.BITMAPCACHE, "img-" + file.hashCode()))) {
			// showsIcon finds this icon by its width of 7.
			Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static boolean showsIcon(Dialog d) {
		for (View v : views(d)) {
			Drawable shown = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
			if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap() != null
					&& ((BitmapDrawable) shown).getBitmap().getWidth() == 7) {
				return true;
			}
		}
		return false;
	}

	// A promotion whose image is in the cache, as the splash download leaves it.
	private File cachedPromo() throws Exception {
		ConfigItem item = new ConfigItem();
		item.imageUrl = "http://h/promo.png";
		item.packageName = "com.promo";
		item.action = "http://h/promo";
		item.tags = new String[0];
		AdEntry entry = new AdEntry();
		entry.weight = 1;
		// splashItems holds the weight 1 entry, and splash at the same position holds the item.
		app.splashItems.add(entry);
		app.splash.add(item);
		File file = new File(GameApplication.BITMAPCACHE, "img-" + "promo.png".hashCode());
		// An empty file is enough for the image state; stateFollowsPrimaryLaunch deletes it, and
		// the dialog then offers apps instead.
		file.createNewFile();
		return file;
	}

	// yes reaches the game's listener, more opens the more-games dialog, cancel dismisses and the
	// dialog may show again.
	private void yesMoreCancel(Dialog d) {
		shows(d, "btns_yes").get(0).performClick();
		assertEquals(1, exits);
		shows(d, "btns_more").get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more instanceof MoreGamesDialog && more.isShowing());
		more.dismiss();
		shows(d, "btns_cancel").get(0).performClick();
		assertFalse(d.isShowing());
		// After cancel, a new exit call shows a dialog again.
		assertTrue(exit().isShowing());
	}

	@Test
	public void plainExitDialogShowsOnceUntilDismissed() {
		AppConfig.exitDialogMode = "0";
		Dialog d = exit();
		assertTrue(d instanceof SplashDialog && d.isShowing());
		// A second exit while the first dialog is showing returns that same dialog.
		assertSame(d, exit());
		assertEquals(1, shows(d, "btns_yes").size());
		yesMoreCancel(d);

		Dialog again = ShadowDialog.getLatestDialog();
		for (View v : views(again)) {
			if (v instanceof Button) {
				v.performClick(); // the close target in the corner
			}
		}
		assertFalse(again.isShowing());
		Dialog third = exit();
		// Back dismisses the dialog as well, and a later exit shows one again.
		third.onBackPressed();
		assertFalse(third.isShowing());
		assertTrue(exit().isShowing());
	}

	@Test
	public void stateFollowsPrimaryLaunch() throws Exception {
		app.initAppData(APPS);
		File image = cachedPromo();
		AppConfig.exitDialogMode = "0";
		Dialog d = exit();
		assertFalse(texts(d).contains("A|"));
		assertTrue(shows(d, "dialog_frame").isEmpty());
		d.onBackPressed();

		AppConfig.exitDialogMode = "2";
		d = exit();
		assertEquals(1, shows(d, "dialog_frame").size());
		d.onBackPressed();

		AppConfig.exitDialogMode = "1"; // image or apps at random, never plain
		d = exit();
		assertEquals(1, shows(d, "btns_cancel").size());
		assertTrue(shows(d, "dialog_frame").size() + shows(d, "btns_free").size() > 0);
		d.onBackPressed();

		image.delete();
		AppConfig.exitDialogMode = "2";
		d = exit();
		assertEquals(2, shows(d, "btns_free").size());
	}

	@Test
	public void oneAppLayoutShowsTheAppNotInstalled() throws Exception {
		cacheIcon("b.png");
		// com.a and com.c are installed, so only com.b is left, and the one-app layout shows it
		// with the cached b.png icon.
		install("com.a");
		install("com.c");
		app.initAppData(APPS);
		Dialog d = exit();
		assertTrue(texts(d).contains("B|b sub|"));
		assertTrue(showsIcon(d));
		assertFalse(texts(d).contains("A|"));
		List<View> free = shows(d, "btns_free");
		assertEquals(1, free.size());
		free.get(0).performClick();
		assertEquals("market://details?id=com.b", opened());
		// A click on free opens com.b's market link and also records the op_exit0_click event.
		assertTrue(MobclickAgent.events.contains("op_exit0_click"));
		yesMoreCancel(d);
	}

	@Test
	public void twoAppLayoutOpensEachAppsLandingUrl() {
		// With com.b installed, com.a and com.c remain, and each free button opens its own app's
		// url.
		install("com.b");
		app.initAppData(APPS);
		Dialog d = exit();
		String texts = texts(d);
		assertTrue(texts.contains("A|a sub|") && texts.contains("C|c sub|"));
		List<String> urls = new ArrayList<>();
		for (View free : shows(d, "btns_free")) {
			free.performClick();
			urls.add(opened());
		}
		assertTrue(urls.contains("http://h/a") && urls.contains("http://h/c"));
		assertEquals(2, urls.size());
		yesMoreCancel(d);
	}

	@Test
	public void imageDialogOpensThePromotion() throws Exception {
		cachedPromo();
		Dialog d = exit();
		// In portrait the dialog shows the title_exit image.
		assertEquals(1, shows(d, "title_exit").size());
		promoImage(d).performClick();
		assertEquals("http://h/promo", opened());
		yesMoreCancel(d);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeImageDialogOpensThePromotionFromImageAndGet() throws Exception {
		cachedPromo();
		Dialog d = exit();
		// In landscape there is no title_exit image; btns_get opens the promotion, as the image
		// itself does.
		assertTrue(shows(d, "title_exit").isEmpty());
		shows(d, "btns_get").get(0).performClick();
		assertEquals("http://h/promo", opened());
		promoImage(d).performClick();
		assertEquals("http://h/promo", opened());
		yesMoreCancel(d);
	}

	private Dialog moreGames() {
		SDK.showMoreGames(activity);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static <T> T find(Dialog d, Class<T> type) {
		for (View v : views(d)) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	private static String tabs(TabBar bar) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < bar.getChildCount(); i++) {
			s.append(((TextView) bar.getChildAt(i)).getText()).append(bar.getChildAt(i).isSelected() ? "*" : "").append('|');
		}
		return s.toString();
	}

	@Test
	public void moreGamesShowsCategoriesInFileOrderWithoutInstalledApps() throws Exception {
		// com.a and com.d are installed, so Board, whose only app is com.d, gets no tab and Puzzle
		// keeps only B.
		install("com.a");
		install("com.d");
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(store);
		ComponentName storeMain = new ComponentName("com.android.vending", "com.android.vending.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(storeMain);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(storeMain, launcher);
		app.storeInfo = new StoreInfo(app); // built at start-up, when the store was there
		// plus a third category whose only app is installed
		app.initAppData(APPS.replace("}]}", "}],\"Board\":[{\"pname\":\"com.d\",\"title\":\"D\",\"url\":\"http://h/d\"}]}"));

		cacheIcon("b.png");
		Dialog d = moreGames();
		assertTrue(d instanceof MoreGamesDialog && d.isShowing());
		assertTrue(showsIcon(d));
		assertEquals("Puzzle*|Action|", tabs(find(d, TabBar.class)));
		ListView puzzle = find(d, ListView.class);
		assertEquals(1, puzzle.getCount());
		assertEquals("B", ((NativeAdData) puzzle.getItemAtPosition(0)).title);
		puzzle.performItemClick(null, 0, 0);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.b", market.getDataString());
		// Because the store was found when StoreInfo was built, the market link is aimed at the
		// store's launcher activity.
		assertEquals(storeMain, market.getComponent());
	}

	// Lets the pager's smooth scroll run to its end.
	private static void scrolled(SwipePager pager) {
		// Runs the main looper for one second of scroll time, then computeScroll applies the
		// position the scroller reached.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
	}

	@Test
	public void tabsAndPagesStayInStep() throws Exception {
		app.initAppData(APPS);
		Dialog d = moreGames();
		TabBar bar = find(d, TabBar.class);
		SwipePager pager = find(d, SwipePager.class);
		drag(pager, -300, 100); // a slow drag over half of the 320 px page
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Puzzle|Action*|", tabs(bar));

		bar.getChildAt(0).performClick();
		scrolled(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("Puzzle*|Action|", tabs(bar));

		drag(pager, -600, 100); // a slow drag over the whole page
		assertEquals(1, pager.getCurrentItem());
		drag(pager, 250, 0); // a quick fling back over less than half of the page
		assertEquals(0, pager.getCurrentItem());
		// flings past either end, from partway into a page
		pager.scrollTo(200, 0);
		drag(pager, -200, 0);
		assertEquals("Puzzle|Action*|", tabs(bar));
		pager.scrollTo(100, 0);
		drag(pager, 200, 0);
		assertEquals("Puzzle*|Action|", tabs(bar));
	}

	// The finger moves dx px in five steps, stepMs apart, and is lifted; then the snap runs.
	private static void drag(SwipePager pager, int dx, long stepMs) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		// Six events: down at x 300, four moves, then up at 300+dx. For dx -300 the points are
		// 300, 240, 180, 120, 60 and 0.
		for (int i = 0; i < 6; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + stepMs * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 300 + dx * i / 5, 100, 0));
			Thread.sleep(stepMs);
		}
		scrolled(pager);
	}

	@Test
	public void nativeAdAloneGivesTopTabAndClosingRequestsANewOne() {
		NativeAdData ad = new NativeAdData();
		ad.title = "Ad";
		ad.landingUrl = "http://h/ad";
		ad.setNativeAd(new IMNative("id", null));
		AdManager.adList.add(ad);
		AdManager.inmobiNative = null;

		Dialog d = moreGames();
		assertEquals("TOP*|", tabs(find(d, TabBar.class)));
		find(d, ListView.class).performItemClick(null, 0, 0);
		assertEquals("http://h/ad", opened());
		d.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(AdManager.inmobiNative);
		assertTrue(AdManager.getAdList().isEmpty());
	}
}
