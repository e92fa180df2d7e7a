/*
 * Gates info-level logging on a DEBUG_SETTING boolean read from the app's manifest meta-data.
 * loadDebugSetting must run first, or logging stays off.
 */
package com.braberex.plugin.ads.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.braberex.plugin.BaseApplication;

public class DebugLogger {

    private static boolean debugEnabled = false;

    public static void loadDebugSetting() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(
                    app.getPackageName(), PackageManager.GET_META_DATA);

            Bundle aBundle = ai.metaData;
            debugEnabled = aBundle.getBoolean("DEBUG_SETTING");
        } catch (Exception ex) {
            // Missing meta-data or any lookup error leaves logging disabled.
            debugEnabled = false;
        }
    }

    public static void log(String message, String tag) {
        try {
            if (debugEnabled) {
                // Empty or null messages are skipped; the tag is joined directly before the
                // message inside brackets and logged under one fixed log tag.
                if (!TextUtils.isEmpty(message)) {
                    String result = "[" + tag + message + "]";
                    Log.i("GAME7_SDK", result);
                }
            }
        } catch (Exception ignored) {
        }
    }

}
