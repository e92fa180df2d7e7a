/*
 * Picks what an ExitDialogView should show and hosts it in a dialog. 103 means the current splash
 * image is already cached, 102 that some listed apps are not installed, and 101 is the default.
 * The choice depends on the type string and, for types other than "0" and "2", on a random draw.
 * The splash entry and the filtered app list sit in static fields that other code reads through
 * the getters; the list is filled on the first call and reused after that. A back press and a
 * cancel from inside the view both notify the CancelListener and then dismiss.
 */
package com.braberex.plugin.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.braberex.plugin.ConfigItem;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.callback.ExitListener;
import com.braberex.plugin.callback.FinishListener;
import com.braberex.plugin.callback.CancelListener;
import com.braberex.plugin.tabs.ExitDialogView;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.util.ResourceUtil;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Chooses a state code before the content view exists; onCreate fixes it and hands it to
 * ExitDialogView.
 */
public class SplashDialog extends Dialog {

	private Context context;

	private ExitListener callback;

	private FinishListener controller;

	private String type;

	/**
	 * Starts at 101; prepareApps may set 102 and prepareSplashImage 103.
	 */
	private int state = 101;

	/**
	 * Static, so it is filled once and shared by later dialogs. It holds NativeAdData entries
	 * whose packages were not found on the device.
	 */
	private static List pendingApps = null;

	/**
	 * Set by prepareSplashImage; its iconUrl is replaced with the local cache path when the image
	 * exists.
	 */
	private static ConfigItem cachedSplash = null;

	/**
	 * Called on a back press and by SplashDismissListener before the dialog closes.
	 */
	CancelListener dismissListener;

	public static ConfigItem getCachedSplash() {
		return cachedSplash;
	}

	public static List getPendingApps() {
		return pendingApps;
	}

	public SplashDialog(Context context, String type, ExitListener callback,
			FinishListener controller, CancelListener dismissListener) {
		super(context, ResourceUtil.getStyleId(context, "dialog_splash"));
		this.context = context;
		this.callback = callback;
		this.controller = controller;
		this.type = type;
		this.dismissListener = dismissListener;
	}

	private void resetState() {
		state = 101;
	}

	// Keeps only the apps that are not installed yet.
	private void prepareApps() {
		if (pendingApps == null) {
			pendingApps = GameApplication.getGameInstance().getDistinctAppDataList();
			// getPackageInfo throws when the package is missing, so an app that is installed gets
			// removed. i then steps back to revisit the element that slid into its slot; e.g.
			// removing index 2 of 5 moves the old index 3 to 2.
			for (int i = 0; i < pendingApps.size(); i++) {
				try {
					context.getPackageManager().getPackageInfo(((NativeAdData) pendingApps.get(i)).packageName, 0);
					pendingApps.remove(i);
					i--;
				} catch (Exception e) {
				}
			}
		}
		// A non-empty list gives 102; an empty one resets to 101.
		if (pendingApps != null && pendingApps.size() > 0) {
			state = 102;
		} else {
			resetState();
		}
	}

	/**
	 * Uses the same img- naming as AdDialog: the hash of the text after the last '/' when that
	 * slash comes after the first character, otherwise the hash of the whole URL. It falls back to
	 * prepareApps when fetching the entry throws, or when the entry, its URL or the cached file is
	 * missing.
	 */
	private void prepareSplashImage() {
		String imageCacheName = null;
		try {
			cachedSplash = GameApplication.getGameInstance().currentSplash();
		} catch (Exception ex) {
			cachedSplash = null;
		}
		if (cachedSplash != null && cachedSplash.imageUrl != null) {
			imageCacheName = GameApplication.BITMAPCACHE + File.separator
					+ "img-" + cachedSplash.imageUrl.hashCode();
			int ix = cachedSplash.imageUrl.lastIndexOf('/');
			if (ix > 0) {
				String imgFile = cachedSplash.imageUrl.substring(ix + 1);
				imageCacheName = GameApplication.BITMAPCACHE + File.separator
						+ "img-" + imgFile.hashCode();
			}
		}
		if (cachedSplash != null && !TextUtils.isEmpty(imageCacheName)
				&& new File(imageCacheName).exists()) {
			// Replaces the entry's iconUrl with the local cache path before the view is built.
			cachedSplash.iconUrl = imageCacheName;
			state = 103;
		} else {
			prepareApps();
		}
	}

	/**
	 * Notifies the caller's CancelListener first, then closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		dismissListener.onCancel();
		dismiss();
	}
	
	/**
	 * Type "0" forces state 101, and "2" tries the splash image first. Any other type takes the
	 * splash path when the random int is divisible by 2 or 3, two thirds of values, and the app
	 * path otherwise: 9 and -4 go to the splash, 7 to the apps. Java's % keeps a negative sign but
	 * still gives 0 for multiples, so negative draws follow the same rule.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (type.equalsIgnoreCase("0")) {
			resetState();
		} else if (type.equalsIgnoreCase("2")) {
			prepareSplashImage();
		} else {
			int rand = new Random().nextInt();
			if (rand % 2 == 0 || rand % 3 == 0) {
				prepareSplashImage();
			} else {
				prepareApps();
			}
		}
		// The view gets a SplashDismissListener rather than dismissListener itself, so a cancel
		// from inside the view also closes this dialog.
		setContentView(new ExitDialogView(context, state, callback, new SplashDismissListener(this), controller));
	}
	
}
