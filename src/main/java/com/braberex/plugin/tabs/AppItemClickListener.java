package com.braberex.plugin.tabs;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.braberex.plugin.GameApplication;
import com.braberex.plugin.model.NativeAdData;
import com.inmobi.monetization.IMNative;

import java.util.List;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	private final List items;
	final TabbedAppView owner;

	AppItemClickListener(TabbedAppView owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		try {
			// position indexes the same list the adapter shows, since TabbedAppView hands one list
			// to both.
			IMNative ad = ((NativeAdData) this.items.get(position))
					.getNativeAd();
			if (ad == null) {
				Uri uri = Uri.parse(((NativeAdData) this.items.get(position)).landingUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				GameApplication app = GameApplication
						.getGameInstance();
				// Open market links directly in the Play Store app
				if ((app.getStoreInfo().isPlayStoreInstalled())
						&& (((NativeAdData) this.items.get(position)).landingUrl
								.startsWith("market://"))) {
					// The component comes from the Play Store's launch intent, so the view intent
					// is delivered to that app directly.
					Intent launchIntent = app.getPackageManager()
							.getLaunchIntentForPackage(
									"com.android.vending");
					ComponentName component = launchIntent
							.getComponent();
					intent.setComponent(component);
				}
				// The target activity starts in a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.owner.activity.startActivity(intent);
			} else {
				ad.handleClick(null);
				Intent intent;
				System.out.println("----------------------handleClick");
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(((NativeAdData) this.items.get(position)).landingUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.owner.activity.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}
}
