/*
 * Caches screen facts from the display metrics in static fields: density, pixel width and height,
 * a banner size bucket, a small-screen flag and orientation. init must run before the getters are
 * useful, because until then density and sizes are zero, the bucket is the 320 unit and both flags
 * are false. Each call to init reads the context's current display metrics again and overwrites
 * the cached values.
 */
package com.braberex.plugin.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSizeHelper {
    private static float density = 0f;
    private static AdSizeUnit adSize = AdSizeUnit.ADSIZE_UNIT_320;
    private static boolean smallScreen = false;
    private static boolean landscape = false;

    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static float getDensity() {
        return density;
    }

    private static void setDensity(float density) {
        AdSizeHelper.density = density;
    }

    public static void init(Context context) {
        DisplayMetrics screenDisplay = context.getResources().getDisplayMetrics();

        setDensity(context.getResources().getDisplayMetrics().density);

        AdSizeHelper.screenWidth = screenDisplay.widthPixels;
        AdSizeHelper.screenHeight = screenDisplay.heightPixels;

        // Width in density-independent pixels picks the ad size bucket
        int screenWidth = (int) (AdSizeHelper.screenWidth / density);
        // Example: a 1080-pixel-wide screen at density 3.0 is 360 dp wide, which lands in the 320
        // bucket; 500 dp gives 468, 800 dp gives 728, and anything under 320 dp also falls back to
        // 320.
        if (screenWidth >= 320 && screenWidth < 468) {
            AdSizeHelper.setAdSize(AdSizeUnit.ADSIZE_UNIT_320);
        } else if (screenWidth >= 468 && screenWidth < 728) {
            AdSizeHelper.setAdSize(AdSizeUnit.ADSIZE_UNIT_468);
        } else if (screenWidth >= 728) {
            AdSizeHelper.setAdSize(AdSizeUnit.ADSIZE_UNIT_728);
        } else {
            AdSizeHelper.setAdSize(AdSizeUnit.ADSIZE_UNIT_320);
        }

        // 240x320 screens count as small in either orientation
        if (AdSizeHelper.screenWidth == 240 && AdSizeHelper.screenHeight == 320) {
            smallScreen = true;
        }
        if (AdSizeHelper.screenHeight == 240 && AdSizeHelper.screenWidth == 320) {
            smallScreen = true;
        }

        // A square screen counts as portrait, since width must strictly exceed height.
        if(AdSizeHelper.screenWidth > AdSizeHelper.screenHeight) {
            AdSizeHelper.landscape = true;
        } else {
            AdSizeHelper.landscape = false;
        }
    }

    private static void setAdSize(AdSizeUnit adSize) {
        AdSizeHelper.adSize = adSize;
    }


    public static boolean isSmallScreen() {
        return AdSizeHelper.smallScreen;
    }

    public static boolean isLandscape() {
        return AdSizeHelper.landscape;
    }

    public static int getScreenHeight() {
        return AdSizeHelper.screenHeight;
    }
}
