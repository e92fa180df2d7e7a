/*
 * Sends real connectivity and user-present broadcasts to the application and checks what
 * MonitorReceiver posts to the NotificationManager, which files it writes and what it logs. A
 * local HttpServer serves the icon, the big image and the data zip from the files map, and
 * TestSupport.onlineParams sets the online parameters that switch the promotion push and the zip
 * push. The history the receiver reads is set by hand: installTime in the default preferences and
 * the slen and cfg record files in CONFIG. AppConfig.adDelay is static, so it is reset before and
 * after each test.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.braberex.plugin.util.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/** The push notifications as Android delivers MonitorReceiver's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MonitorReceiverTest {
	/**
	 * Milliseconds per hour; hour counts may be fractional, so 47.9 h is 172,440,000 ms.
	 */
	private static final long HOUR = 3600 * 1000L;
	private static final String ITEM = "{\"id\":7,\"pname\":\"com.zip.game\",\"title\":\"Zip game\",\"text\":\"Play\","
			+ "\"urls\":[\"market://details?id=com.zip.game\"],\"action_type\":1,\"mode\":1}";
	private GameApplication app;
	private NotificationManager nm;
	private HttpServer server;
	/**
	 * Paths mapped to response bodies for the local server; loadZip adds /data.zip after the
	 * server has started and expects it to be served.
	 */
	private final Map<String, byte[]> files = new HashMap<>();

	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		nm = app.getSystemService(NotificationManager.class);
		// Three hours in ms, the baseline the no-network test expects to survive; an ad_delay of
		// "30" in the parameters becomes 30000.
		AppConfig.adDelay = 3 * 60 * 60 * 1000;
		files.put("/icon.png", new byte[] {1});
		files.put("/big.png", new byte[] {2});
		server = TestSupport.serve(files);
		// A game's manifest names its launcher activity; the push opens it.
		ComponentName game = new ComponentName(app, "com.braberex.plugin.GameActivity");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(game);
		// A MAIN/LAUNCHER filter makes GameActivity the launcher activity that the push content
		// intent is expected to open.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(game, launcher);
	}

	@After
	public void tearDown() {
		AppConfig.adDelay = 3 * 60 * 60 * 1000;
		server.stop(0);
	}

	private String opPush(String pname, String silence) {
		// Promotion id 5 for pname, with icon and image on the local server and a market action;
		// silence is inserted as raw JSON, and ad_delay is always 30.
		return "{\"op_push\":{\"id\":\"5\",\"type\":\"op\",\"pname\":\"" + pname + "\",\"icon\":\"" + TestSupport.url(server, "/icon.png")
				+ "\",\"img\":\"" + TestSupport.url(server, "/big.png") + "\",\"title\":\"T\",\"message\":\"M\",\"action\":\"market://details?id="
				+ pname + "\"},\"silence_done\":" + silence + ",\"ad_ctrl\":{\"ad_delay\":\"30\"}}";
	}

	private void broadcast(String action) throws Exception {
		// Clearing notifications and logs first means posted() and logged() describe only this
		// broadcast; idle delivers it on the main looper before TestSupport.settle is called.
		nm.cancelAll();
		ShadowLog.clear();
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		TestSupport.settle(app);
	}

	private List<Notification> posted() {
		return shadowOf(nm).getAllNotifications();
	}

	private boolean logged(String what) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAME7_SDK")) {
			if (item.msg.contains(what)) return true;
		}
		return false;
	}

	private void installedHoursAgo(double hours) {
		// commit writes synchronously, so the receiver reads the new time; 48.1 hours stores now
		// minus 173,160,000 ms.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("installTime", System.currentTimeMillis() - (long) (hours * HOUR)).commit();
	}

	// Writes a record file of CONFIG (slen: sent promotion ids, cfg: pushed packages): send time -> value.
	private void record(String name, String value, double... hoursAgo) throws Exception {
		Properties p = new Properties();
		// The file is replaced on each call, not appended, so each record call sets a fresh
		// history; passing no hours gives an empty record.
		for (double h : hoursAgo) p.setProperty(String.valueOf(System.currentTimeMillis() - (long) (h * HOUR)), value);
		try (FileOutputStream out = new FileOutputStream(new File(GameApplication.CONFIG, name))) {
			p.store(out, "");
		}
	}

	// The zip of the online parameters' en_server, fetched by a first broadcast, with one push item.
	private void loadZip() throws Exception {
		// One push entry, p1.json with weight 1, holding ITEM; the version "1" is what
		// getDatazipName must report after the fetch.
		files.put("/data.zip", TestSupport.zip(Map.of("config.json", "{\"push\":[{\"config\":\"p1.json\",\"weight\":1}]}", "p1.json", ITEM)));
		TestSupport.onlineParams("{\"en_server\":{\"zip\":\"" + TestSupport.url(server, "/data.zip") + "\",\"version\":\"1\"}}");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals("1", app.getConfiguration().getDatazipName());
	}

	@Test
	public void promotionPushIsPostedWithItsImageAndAction() throws Exception {
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"2\",\"push\":\"1\"}"));
		// 49 hours is past the two silence days (48 h) and the switch is 1, so the push is sent:
		// both images cached by name hash, the braberex_notification layout, GameActivity with img
		// and action extras, and id 5 in slen.
		installedHoursAgo(49);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);

		assertEquals(30000, AppConfig.adDelay);
		assertTrue(new File(GameApplication.BITMAPCACHE, "img-" + "icon.png".hashCode()).exists());
		assertTrue(new File(GameApplication.BITMAPCACHE, "img-" + "big.png".hashCode()).exists());
		Notification n = posted().get(0);
		assertEquals(ResourceUtil.getLayoutId(app, "braberex_notification"), n.contentView.getLayoutId());
		Intent launch = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("com.braberex.plugin.GameActivity", launch.getComponent().getClassName());
		assertEquals(TestSupport.url(server, "/big.png"), launch.getStringExtra("img"));
		assertEquals("market://details?id=com.other.game", launch.getStringExtra("action"));
		Properties sent = new Properties();
		try (FileInputStream in = new FileInputStream(new File(GameApplication.CONFIG, "slen"))) {
			sent.load(in);
		}
		assertTrue(sent.containsValue("5"));
	}

	@Test
	public void promotionPushWaitsForTheSilenceDaysAndItsSwitch() throws Exception {
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"2\",\"push\":\"1\"}"));
		// Without installTime the first broadcast only stores one; 47.9 h is too early, 48.1 h
		// with push 0 is still refused, and push 1 then sends.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("installTime").commit();
		broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals(0, posted().size());
		assertNotEquals(-1L, app.getConfiguration().getInstallTime());

		installedHoursAgo(47.9);
		broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals(0, posted().size());

		installedHoursAgo(48.1);
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"2\",\"push\":\"0\"}"));
		broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals(0, posted().size());

		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"2\",\"push\":\"1\"}"));
		broadcast(Intent.ACTION_USER_PRESENT);
		assertEquals(1, posted().size());
	}

	@Test
	public void promotionPushSpacesTheSendsOfOneId() throws Exception {
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"0\",\"push\":\"1\"}"));
		installedHoursAgo(24);
		// Each row is a slen history in hours ago, judged by its most recent send: one send blocks
		// until between 71.9 and 72.1 h, two until between 119.9 and 120.1 h, and with three 200 h
		// is too soon while 240.1 h passes.
		double[][] sends = {{}, {71.9}, {72.1}, {119.9, 150}, {120.1, 150}, {200, 210, 220}, {240.1, 250, 260}};
		int[] expected = {1, 0, 1, 0, 1, 0, 1};
		for (int i = 0; i < sends.length; i++) {
			record("slen", "5", sends[i]);
			broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
			assertEquals("sent " + sends[i].length + " times", expected[i], posted().size());
		}
	}

	@Test
	public void installedTargetIsReplacedByTheZipPushAfterHalfADay() throws Exception {
		loadZip();
		// com.other.game is installed; once 12.1 h have passed since its last send, but not at
		// 11.9 h, the zip item takes its place in the notification.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.other.game";
		shadowOf(app.getPackageManager()).installPackage(installed);
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"0\",\"push\":\"1\"}"));
		installedHoursAgo(24);

		record("slen", "5", 11.9);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertEquals(0, posted().size());

		record("slen", "5", 12.1);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		Notification n = posted().get(0);
		assertEquals("Zip game", n.tickerText.toString());
		assertEquals("market://details?id=com.zip.game", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("action"));
	}

	@Test
	public void zipPushIsDispatchedAndRefusedPastTheExpiryDate() throws Exception {
		loadZip();
		// do_push is "on", not "1"; the broadcast sets pendingDownloads, cleared just before, but
		// logs no DP_ gate, posts nothing, keeps the notify time at -1 and writes no cfg record.
		TestSupport.onlineParams("{\"ad_ctrl\":{\"do_push\":\"on\",\"ad_delay\":\"0\"}}");
		app.getConfiguration().saveLastEnter();
		Thread.sleep(5);
		PushNotifier.pendingDownloads = null;
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);

		assertNotNull(PushNotifier.pendingDownloads);
		assertFalse(logged("DP_"));
		assertEquals(0, posted().size());
		assertEquals(-1L, app.getConfiguration().getNotifyLastTime());
		assertFalse(new File(GameApplication.CONFIG, "cfg").exists());
	}

	@Test
	public void zipPushNeedsDoPushTheIntervalAndAnUnpushedPackage() throws Exception {
		loadZip();
		app.getConfiguration().saveLastEnter();
		Thread.sleep(5);
		// One gate per broadcast: do_push 0 logs DP_OFF, an ad_delay of 3600 s against a last
		// enter 5 ms old logs DP_DELAY, and a cfg record for the zip package logs DP_FILTER.
		TestSupport.onlineParams("{\"ad_ctrl\":{\"do_push\":\"0\",\"ad_delay\":\"0\"}}");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertTrue(logged("DP_OFF"));

		TestSupport.onlineParams("{\"ad_ctrl\":{\"do_push\":\"1\",\"ad_delay\":\"3600\"}}");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertTrue(logged("DP_DELAY"));

		record("cfg", "com.zip.game", 0);
		TestSupport.onlineParams("{\"ad_ctrl\":{\"do_push\":\"1\",\"ad_delay\":\"0\"}}");
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
		assertTrue(logged("DP_FILTER"));
	}

	@Test
	public void withoutNetworkItOnlyLogs() throws Exception {
		TestSupport.onlineParams(opPush("com.other.game", "{\"slen_day\":\"0\",\"push\":\"1\"}"));
		installedHoursAgo(24);
		// With no active network the receiver only logs NET_UN: no notification, adDelay unchanged
		// and nothing downloaded to the bitmap cache.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		broadcast(ConnectivityManager.CONNECTIVITY_ACTION);

		assertTrue(logged("NET_UN"));
		assertEquals(0, posted().size());
		assertEquals(3 * 60 * 60 * 1000, AppConfig.adDelay);
		assertEquals(0, new File(GameApplication.BITMAPCACHE).list().length);
	}
}
