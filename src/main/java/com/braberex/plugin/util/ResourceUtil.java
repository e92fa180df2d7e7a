package com.braberex.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.braberex.plugin.GameApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Resources looked up by name, the image cache, analytics events, links and the zip of the online
 * configuration.
 */
public class ResourceUtil {

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	public static void trackEvent(Context context, String event) {
		MobclickAgent.onEvent(context, event);
	}

	// Opens a link (a page or a market:// address) in whatever app handles it.
	public static void openTarget(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	// Starts the promoted app when it is installed, and opens its link otherwise.
	public static void openPromo(Context context, String packageName, String url) {
		Intent launch = isPackageInstalled(context, packageName)
				? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
		if (launch == null) {
			openTarget(context, url);
		} else {
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}

	// The cached image of that name in GameApplication.BITMAPCACHE, or null.
	public static Bitmap loadBitmap(String name) {
		File file = new File(GameApplication.BITMAPCACHE, name);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// Slides a view in from fromY pixels below its place.
	public static Animation createAnimation(long duration, int fromY) {
		Animation animation = new TranslateAnimation(0, 0, fromY, 0);
		animation.setDuration(duration);
		return animation;
	}

	/**
	 * Unpacks the files of the zip into dir and returns their names, comma separated.
	 */
	public static String extract(File zip, File dir) throws Exception {
		StringBuilder names = new StringBuilder();
		ZipFile zipFile = new ZipFile(zip);
		try {
			java.util.Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				InputStream in = zipFile.getInputStream(entry);
				FileOutputStream out = new FileOutputStream(new File(dir, entry.getName()));
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.close();
				in.close();
				names.append(names.length() > 0 ? "," : "").append(entry.getName());
			}
		} finally {
			zipFile.close();
		}
		return names.toString();
	}
}
