/*
 * Checks the locale, installed-package and tag filters that GameApplication applies when it parses
 * a zip config, the weighted picks over its parallel lists (splash with splashItems, push with
 * pushItems), and the choice between the en and cn server versions. The default locale is forced
 * to en_US and restored afterwards, and AppConfig.tags is cleared, since both are global and
 * change which entries survive.
 */
package com.braberex.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageInfo;

import com.braberex.plugin.model.AdEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** The filters and weighted picks that the splash, push and zip update rest on. */
@RunWith(RobolectricTestRunner.class)
public class PicksTest {
	private GameApplication app;
	private Locale locale;

	@Before
	public void setUp() throws Exception {
		app = (GameApplication) RuntimeEnvironment.getApplication();
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		TestSupport.onlineParams("{}");
		AppConfig.tags = new String[0];
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	private void write(String name, String text) throws Exception {
		// Single quotes become double quotes, so {'pname':'com.x.keep'} is written as
		// {"pname":"com.x.keep"}.
		Files.write(new File(app.getFilesDir(), name).toPath(), text.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	// The package names of a list of ConfigItem, NotificationInfo or AdEntry.
	private static List<String> names(List items) throws Exception {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			// getField finds only public fields, so each listed type must expose packageName
			// publicly.
			names.add((String) item.getClass().getField("packageName").get(item));
		}
		return names;
	}

	/**
	 * Adds the package to all four lists at the same index, keeping each pair aligned.
	 */
	private void add(String pname, int weight) {
		AdEntry entry = new AdEntry();
		entry.packageName = pname;
		entry.weight = weight;
		ConfigItem item = new ConfigItem();
		item.packageName = pname;
		item.tags = new String[0];
		NotificationInfo info = new NotificationInfo();
		info.packageName = pname;
		app.splashItems.add(entry);
		app.splash.add(item);
		app.pushItems.add(entry);
		app.push.add(info);
	}

	@Test
	@GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
	public void localeAndInstalledPackageFiltersKeepTheListsAligned() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.x.inst";
		shadowOf(app.getPackageManager()).installPackage(installed);
		app.getPackageManager().setInstallerPackageName("com.x.inst", "com.android.vending");
		AppConfig.tags = new String[] {"puzzle", "match"};
		for (String name : new String[] {"keep", "fr", "ex", "inst", "tag"}) {
			// Every item's filter names an absent package, so only locale, install and tags
			// decide; filt.json instead filters on the installed com.x.inst.
			write(name + ".json", "{'pname':'com.x." + name + "','filters':['com.x.absent']}");
		}
		write("filt.json", "{'pname':'com.x.filt','filters':['com.x.inst']}");
		// Under en_US, keep stays though en_US is in both its lists, fr is outside its include, ex
		// is excluded, and inst is the installed package.
		String entries = "{'config':'keep.json','weight':1,'include':'de_DE,en_US','exclude':'en_US'},"
				+ "{'config':'fr.json','weight':1,'include':'fr_FR'},{'config':'ex.json','weight':1,'exclude':'en_US'},"
				+ "{'config':'inst.json','weight':1}";
		write("config.json", "{'splash':[" + entries + ",{'config':'filt.json','weight':1},"
				+ "{'config':'tag.json','weight':1,'keywords':'run,puzzle','exclude':'fr_FR'}],'push':[" + entries + "]}");

		app.parseZipDir("config.json");
		TestSupport.settle(app);

		// Installed, filtered and out-of-locale items go; tag hits raise the weight and the rank.
		assertEquals(Arrays.asList("com.x.tag", "com.x.keep"), names(app.splash));
		assertEquals(names(app.splash), names(app.splashItems));
		// tag.json's keyword puzzle matches AppConfig.tags, raising its weight from 1 to 2.
		assertEquals(2, ((AdEntry) app.splashItems.get(0)).weight);
		assertEquals("com.x.keep", app.currentNotification().packageName);
		assertEquals(Arrays.asList("com.x.keep"), names(app.push));
		assertEquals(names(app.push), names(app.pushItems));
	}

	@Test
	public void weightedPicksPassOverMinusOneAndEmptyMeansNothing() {
		// Over 20 draws the -1 entry is never picked; excluding com.x.on leaves only com.x.off and
		// "empty", and each draw gives null.
		add("com.x.off", -1);
		add("com.x.on", 2);
		for (int i = 0; i < 20; i++) {
			assertEquals("com.x.on", app.currentSplash().packageName);
			assertEquals("com.x.on", app.currentNotification().packageName);
		}
		add("empty", 5);
		for (int i = 0; i < 20; i++) {
			assertNull(app.currentNotification(Arrays.asList("com.x.on")));
		}
		// The exclusion works on copies: the shared lists keep the excluded package.
		assertEquals(3, app.push.size());
		// Removing com.x.on at index 1 from both splash lists leaves com.x.off and empty, and
		// currentSplash then returns null.
		app.splashItems.remove(1);
		app.splash.remove(1);
		assertNull(app.currentSplash());
	}

	@Test
	public void onlyZhCnWithUseGpReadsTheCnServer() throws Exception {
		// en_server has version 1 and cn_server 9: only the China locale with use_gp on reads 9,
		// while en_US, or use_gp off, reads 1.
		String en = "{\"en_server\":{\"version\":\"1\"},\"cn_server\":{\"version\":\"9\",\"use_gp\":";
		TestSupport.onlineParams(en + "\"on\"}}");
		assertEquals("1", app.getNewZipVersion());
		Locale.setDefault(Locale.CHINA);
		assertEquals("9", app.getNewZipVersion());
		TestSupport.onlineParams(en + "\"off\"}}");
		assertEquals("1", app.getNewZipVersion());
	}
}
