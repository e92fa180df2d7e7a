/*
 * Handles clicks on the TOP list. Only items with a native ad react: the click is passed to the
 * ad, then landingUrl opens in a new task. Any exception ends the click silently.
 */
package com.braberex.plugin.tabs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.braberex.plugin.model.NativeAdData;
import com.inmobi.monetization.IMNative;

import java.util.List;

class TopAppClickListener implements AdapterView.OnItemClickListener {
	private final List items;
	final TabbedAppView owner;

	TopAppClickListener(TabbedAppView owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		try {
			IMNative ad = ((NativeAdData) this.items.get(position))
					.getNativeAd();
			// Unlike AppItemClickListener, an item with no native ad gets no fallback and the
			// click does nothing.
			if (ad != null) {
				ad.handleClick(null);
				System.out.println("----------------------handleClick");
				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse(((NativeAdData) this.items.get(position)).landingUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.owner.activity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
