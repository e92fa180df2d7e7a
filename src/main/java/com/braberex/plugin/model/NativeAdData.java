/*
 * Holds the parsed text fields of a native ad alongside the InMobi native object it came from,
 * which stays null until set.
 */
package com.braberex.plugin.model;

import com.inmobi.monetization.IMNative;

public class NativeAdData {
    public String title;
    public String subtitle;
    public String iconUrl;
    public String landingUrl;
    public String packageName;

    public IMNative getNativeAd() {
        return nativeAd;
    }

    private IMNative nativeAd = null;

    public void setNativeAd(IMNative nativeAd) {
        this.nativeAd = nativeAd;
    }
}
