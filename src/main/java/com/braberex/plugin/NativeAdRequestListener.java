/*
 * Turns an InMobi native ad response into a single NativeAdData entry in AdManager.adList. The
 * ad's JSON content supplies the title, subtitle, icon URL and landing URL. A failed request
 * resets the list to empty. A successful one replaces the list only when the content is non-empty
 * and parses fully, and it starts downloading the icon when an icon URL is present.
 */
package com.braberex.plugin;

import android.text.TextUtils;

import com.braberex.plugin.model.NativeAdData;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMNative;
import com.inmobi.monetization.IMNativeListener;

import java.util.ArrayList;

import org.json.JSONObject;

class NativeAdRequestListener implements IMNativeListener {
    @Override
    public void onNativeRequestFailed(IMErrorCode code) {
        System.out.println("-----f--------" + code);
        AdManager.adList = new ArrayList<>();
    }

    @Override
    public void onNativeRequestSucceeded(IMNative ad) {
        System.out.println("------s-------" + ad.getContent());
        if (!TextUtils.isEmpty(ad.getContent())) {
            NativeAdData item = new NativeAdData();
            final JSONObject obj;
            try {
                obj = new JSONObject(ad.getContent());
                item.title = (obj.getString("title"));
                item.subtitle = (obj.getString("subtitle"));
                item.iconUrl = (obj.getJSONObject("icon").getString("url"));
                item.landingUrl = (obj.getString("landing_url"));
                item.setNativeAd(ad);
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    AdManager.getGameApplication().downloadResources(item.iconUrl);
                }

            } catch (Exception e) {
                // A missing key or malformed JSON drops the item, so adList keeps whatever it held
                // before; an icon download may already have started.
                item = null;
            }
            if (item != null) {

                // A fresh list is built each time, so only the newest parsed ad is kept.
                AdManager.adList = new ArrayList<>();
                AdManager.adList.add(item);
            }
        }
    }
}
