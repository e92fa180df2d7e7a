/*
 * Records at construction whether the Play Store app is installed and whether the default locale
 * is exactly Locale.CHINA. Both flags stay fixed after that, even if the locale or installed apps
 * change.
 */
package com.braberex.plugin.ads.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Locale;

public class StoreInfo {
    private boolean playStoreInstalled;
    private boolean chinaLocale;
    private Context context;

    public StoreInfo(Context context) {
        setContext(context);
        checkPlayStore();
        checkChinaLocale();
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void checkPlayStore() {
        PackageInfo info = null;
        try {
            // Package name of the Google Play Store app
            info = getContext().getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
        }
        // getPackageInfo throws when the package is absent, which leaves info null and the flag
        // false.
        playStoreInstalled = info != null;
    }

    private void checkChinaLocale() {
        // Only an exact match counts, so a locale such as Chinese (Taiwan) gives false.
        chinaLocale = Locale.CHINA.equals(Locale.getDefault());
    }

    public boolean isPlayStoreInstalled() {
        return playStoreInstalled;
    }

    public boolean isChinaLocale() {
        return chinaLocale;
    }

    public Context getContext() {
        return context;
    }
}
