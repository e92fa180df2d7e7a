/*
 * Robolectric tests of how online parameters reach GameApplication and AppConfig. setUp starts a
 * local HTTP server from TestSupport.serve over the files map, whose get override logs every path
 * it is asked for. It also sets AppConfig fields to placeholder values, so each test can see which
 * ones the parameters replaced. The tests feed parameters through TestSupport.onlineParams and
 * trigger them with SDK.onCreate, app.onCreate or MobclickAgent.updateOnlineConfig. After
 * TestSupport.settle they check the stored zip version, the items loaded from the zip's files and
 * the images cached under GameApplication.BITMAPCACHE.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Application start, online parameters, the zip download and what it loads, and initUmeng. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	private GameApplication app;
	private HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	// The served files; every request is recorded.
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>() {
		@Override
		public byte[] get(Object path) {
			requests.add((String) path);
			return super.get(path);
		}
	};

	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		server = TestSupport.serve(files);
		AppConfig.admobBannerId = AppConfig.inmobiAppId = "none";
		AppConfig.exitDialogMode = AppConfig.selfInterstitialMode = AppConfig.bannerCtrlSet = AppConfig.gameAdCtrlSet = "0";
		AppConfig.tags = new String[0];
		// This is three hours in milliseconds; the third test expects it to be replaced by 30000.
		AppConfig.adDelay = 3 * 60 * 60 * 1000;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Lets the JSON be written with single quotes; every ' becomes ", so the test values cannot
	 * contain a quote of their own.
	 */
	private static String json(String text) {
		return text.replace('\'', '"');
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(app.getFilesDir(), name).toPath(), json(text).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds an en_server entry that points at /data.zip on the local server with the given
	 * version; the second test shows the version decides whether the zip is fetched.
	 */
	private String server(String version) {
		return json("'en_server':{'zip':'" + TestSupport.url(server, "/data.zip") + "','version':'" + version + "'}");
	}

	/**
	 * The image cache names a file "img-" plus the hash of its name, the same key AsyncImageView
	 * looks up.
	 */
	private File cached(String name) {
		return new File(GameApplication.BITMAPCACHE, "img-" + name.hashCode());
	}

	@Test
	public void onlineParametersDownloadTheZipAndLoadItsItemsAndImages() throws Exception {
		String base = TestSupport.url(server, "/");
		for (String image : new String[] {"/a.png", "/b.png", "/c.png"}) {
			files.put(image, image.getBytes(StandardCharsets.UTF_8));
		}
		// config.json names the splash and push item files with their weights and the file of more
		// apps; the items and icons point at images on the same server.
		files.put("/data.zip", TestSupport.zip(Map.of(
				"config.json", json("{'splash':[{'config':'s1.json','weight':5}],'push':[{'config':'p1.json','weight':3}],'more':'apps.more'}"),
				"s1.json", json("{'pname':'com.x.splash','img':'" + base + "a.png'}"),
				"p1.json", json("{'pname':'com.x.push','text':'Free','img':'" + base + "b.png'}"),
				"apps.more", json("{'Puzzle':[{'pname':'com.x.game','icon':'" + base + "c.png'}],"
						+ "'Action':[{'pname':'com.x.game'},{'pname':'com.x.run'}]}"))));
		TestSupport.onlineParams("{" + server("2") + json(",'ad_ids':{'admob':'A'}}"));

		SDK.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
		TestSupport.settle(app);

		assertEquals("2", app.getConfiguration().getDatazipName());
		assertEquals("com.x.splash", ((ConfigItem) app.splash.get(0)).packageName);
		assertEquals("Free", ((NotificationInfo) app.push.get(0)).text);
		assertEquals(Arrays.asList("Puzzle", "Action"), app.getAppCategoryList());
		// com.x.game is listed in both categories, so there are two distinct apps.
		assertEquals(2, app.getDistinctAppDataList().size());
		assertTrue(cached("a.png").exists() && cached("b.png").exists() && cached("c.png").exists());
		assertEquals("A", AppConfig.admobBannerId);

		// Loading the stored files again fetches no image a second time.
		app.parseZipDir("config.json");
		TestSupport.settle(app);
		assertEquals(1, Collections.frequency(requests, "/a.png"));
	}

	@Test
	public void storedVersionLoadsLocalFilesUntilANewVersionArrives() throws Exception {
		write("config.json", "{'splash':[{'config':'old.json','weight':1}]}");
		write("old.json", "{'pname':'com.x.old'}");
		// Stored version 3 with its file list: while the online version is also 3, the local files
		// are loaded and nothing is requested from the server.
		app.getConfiguration().setDatazipName("3");
		app.getConfiguration().setDatazipFiles("config.json,old.json");
		files.put("/data.zip", TestSupport.zip(Map.of(
				"config.json", json("{'splash':[{'config':'new.json','weight':1}]}"),
				"new.json", json("{'pname':'com.x.new'}"))));
		TestSupport.onlineParams("{" + server("3") + "}");

		app.onCreate();
		MobclickAgent.updateOnlineConfig(app);
		TestSupport.settle(app);
		assertEquals("com.x.old", ((ConfigItem) app.splash.get(0)).packageName);
		assertTrue(requests.isEmpty());

		// Version 4 differs from the stored one, so the zip is fetched, its files replace the old
		// ones, old.json is deleted and "4" is stored.
		TestSupport.onlineParams("{" + server("4") + "}");
		MobclickAgent.updateOnlineConfig(app);
		TestSupport.settle(app);
		assertEquals("com.x.new", ((ConfigItem) app.splash.get(0)).packageName);
		assertFalse(new File(app.getFilesDir(), "old.json").exists());
		assertEquals("4", app.getConfiguration().getDatazipName());
	}

	@Test
	public void withoutAZipOrWithABrokenOneTheOnlineParametersApply() throws Exception {
		// An en_server entry with no zip: the other parameters apply at once, with no settle
		// needed.
		TestSupport.onlineParams(json("{'en_server':{'version':'2'},'ad_ids':{'admob':'no-zip'}}"));
		MobclickAgent.updateOnlineConfig(app);
		assertEquals("no-zip", AppConfig.admobBannerId);

		// A zip URL that the server has no file for still lets the parameters apply.
		TestSupport.onlineParams("{" + server("2") + json(",'ad_ids':{'admob':'missing-zip'}}"));
		MobclickAgent.updateOnlineConfig(app);
		TestSupport.settle(app);
		assertEquals("missing-zip", AppConfig.admobBannerId);

		// A body that is not a zip: the stored version becomes "0.0", and every parameter below is
		// still read.
		files.put("/data.zip", "not a zip".getBytes(StandardCharsets.UTF_8));
		TestSupport.onlineParams("{" + server("2") + json(",'ad_ctrl':{'tag':'puzzle,match','ad_delay':'30'},"
				+ "'cn_ad_ids':{'admob':'cn-a','inmobi':'cn-i'},'ad_ids':{'admob':'a'},"
				+ "'op_ctrl':{'mybanner':'1','exit':'2'},'cn_b_ctrl':{'set':'2'},'cn_ngs_ctrl':{'set':'1'}}"));

		MobclickAgent.updateOnlineConfig(app);
		TestSupport.settle(app);

		assertEquals("0.0", app.getConfiguration().getDatazipName());
		assertArrayEquals(new String[] {"puzzle", "match"}, AppConfig.tags);
		// ad_delay '30' becomes 30000, so the value is taken as seconds and turned into
		// milliseconds.
		assertEquals(30000, AppConfig.adDelay);
		assertEquals("a", AppConfig.admobBannerId);
		// inmobi comes from cn_ad_ids while admob comes from ad_ids ("a", not "cn-a").
		assertEquals("cn-i", AppConfig.inmobiAppId);
		assertEquals("1", AppConfig.selfInterstitialMode);
		assertEquals("2", AppConfig.exitDialogMode);
		assertEquals("2", AppConfig.bannerCtrlSet);
		assertEquals("1", AppConfig.gameAdCtrlSet);
	}
}
