/*
 * Delegates to AdSizeHelper.init to compute and store screen metrics.
 */
package com.braberex.plugin.ads;

import android.content.Context;

public class AdSizeInit {

    public static void init(Context context) {
        AdSizeHelper.init(context);
    }
}
