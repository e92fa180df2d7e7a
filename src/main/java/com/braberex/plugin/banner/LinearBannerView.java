/*
 * Builds a horizontal strip of four app icons sized to the screen, then fills it with randomly
 * chosen promoted apps that are not installed on the device. The constructor fixes the strip size
 * and the per-icon layout once. loadAds filters GameApplication's app list through the
 * PackageManager, samples four distinct entries with IndexSampler, and attaches a bitmap and click
 * listener to each icon. It then posts a status code to a LinearBannerHandler, which reports
 * onAdLoaded or onAdFailed to the listener given to setAdListener.
 */
package com.braberex.plugin.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braberex.plugin.AppConfig;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.util.ResourceUtil;
import com.braberex.plugin.sampling.IndexSampler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LinearBannerView extends LinearLayout {
	
	/**
	 * Inner strip that carries the background and holds the icons; this view wraps it so it can be
	 * centred.
	 */
	private LinearLayout container;
	/**
	 * Shared by all four icons: square, with weight 1 so they split the strip width equally.
	 */
	private LinearLayout.LayoutParams itemParams;
	
	BannerLoadListener adListener = null;
	/**
	 * Raw list of NativeAdData, rebuilt on each loadAds call.
	 */
	private List appList = null;
	
	/**
	 * Created while the view is constructed, so messages are handled on the looper of the thread
	 * that built the view.
	 */
	private Handler handler = new LinearBannerHandler(this);
	
	public LinearBannerView(Context context) {
		super(context);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		container = new LinearLayout(context);
		container.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_banner_bg"));
		container.setOrientation(LinearLayout.HORIZONTAL);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float scale = context.getResources().getDisplayMetrics().density;
		// Width in dp: 1080 px at density 3.0 gives 360, the first bucket, a strip 55 dp = 165 px
		// tall, 1080 px wide in portrait, with 135 px icons.
		int deviceWidth = (int)(dm.widthPixels / scale);
		LinearLayout.LayoutParams layout;
        if (deviceWidth >= 320 && deviceWidth < 468) {
        	// In landscape the strip is a fixed 320 dp wide and centred instead of spanning the
        	// screen.
        	if(AdSizeHelper.isLandscape()){
        		layout = new LinearLayout.LayoutParams((int)(320 * scale), (int)(55 * scale));
        	}else{
        		layout = new LinearLayout.LayoutParams(dm.widthPixels, (int)(55 * scale));
        	}
        	layout.gravity = Gravity.CENTER;
			addView(container, layout);
			itemParams = new LinearLayout.LayoutParams((int)(45 * scale), (int)(45 * scale));
			itemParams.weight = 1.0f;
        }
        else if(deviceWidth >= 468 && deviceWidth < 728) {
        	if(AdSizeHelper.isLandscape()){
        		layout = new LinearLayout.LayoutParams((int)(320 * scale), (int)(60 * scale));
        	}else{
        		layout = new LinearLayout.LayoutParams(dm.widthPixels, (int)(60 * scale));
        	}
        	layout.gravity = Gravity.CENTER;
			addView(container, layout);
			itemParams = new LinearLayout.LayoutParams((int)(50 * scale), (int)(50 * scale));
			itemParams.weight = 1.0f;
        }
        else if(deviceWidth >= 728) {
        	if(AdSizeHelper.isLandscape()){
        		layout = new LinearLayout.LayoutParams((int)(400 * scale), (int)(90 * scale));
        	}else{
        		layout = new LinearLayout.LayoutParams(dm.widthPixels, (int)(90 * scale));
        	}
        	layout.gravity = Gravity.CENTER;
			addView(container, layout);
			itemParams = new LinearLayout.LayoutParams((int)(72 * scale), (int)(72 * scale));
			itemParams.weight = 1.0f;
        }
        else {
        	// Screens narrower than 320 dp get a 60 dp strip with 45 dp icons.
        	if(AdSizeHelper.isLandscape()){
        		layout = new LinearLayout.LayoutParams((int)(320 * scale), (int)(60 * scale));
        	}else{
        		layout = new LinearLayout.LayoutParams(dm.widthPixels, (int)(60 * scale));
        	}
        	layout.gravity = Gravity.CENTER;
			addView(container, layout);
			itemParams = new LinearLayout.LayoutParams((int)(45 * scale), (int)(45 * scale));
			itemParams.weight = 1.0f;
        }
	}
	
	public void loadAds(Activity activity) {
		GameApplication handle = GameApplication.getGameInstance();
		// A fresh list each call, so removing installed apps below leaves GameApplication's own
		// list as it was.
		appList = new ArrayList();
		appList.addAll(handle.getDistinctAppDataList());
		// drop apps that are already installed
		for (int i=0; i<appList.size(); i++) {
			// getPackageInfo returns only for an installed package; that entry is removed and i
			// stepped back so the element shifted into slot i is checked too. An absent package
			// throws, and the catch keeps the entry.
			try {
				activity.getPackageManager().getPackageInfo(((NativeAdData)appList.get(i)).packageName, 0);
				appList.remove(i);
				i--;
			} catch(Exception e) {
			}
		}
		// Four distinct uninstalled apps are needed; with fewer, nothing is added to the strip and
		// 102 is posted.
		if(appList != null && appList.size() >= 4) {
			List items = new ArrayList();
			items.add(new ImageView(getContext()));
			items.add(new ImageView(getContext()));
			items.add(new ImageView(getContext()));
			items.add(new ImageView(getContext()));
			// Four distinct indices in 0..size-1; size is at least 4 here, so the sampler does not
			// return null.
			int[] indexs = IndexSampler.pickRandomIndices(0, appList.size() - 1, 4);
			for(int i = 0; i < 4; i++) {
				NativeAdData appData = (NativeAdData)appList.get(indexs[i]);
				try {
					// Cache key from the icon URL's file name: for .../icons/a.png the key is
					// "img-" plus "a.png".hashCode(); with no slash past index 0 the whole URL is
					// hashed.
					String key = "img-" + appData.iconUrl.hashCode();
					int position = appData.iconUrl.lastIndexOf('/');
					if (position > 0) {
						key = "img-" + (appData.iconUrl.substring(position + 1)).hashCode();
					}
					// If anything in this block throws, the icon is still added to the strip but
					// has no image and no click listener.
					Bitmap bitmap = ResourceUtil.loadBitmap(key);
					((ImageView)items.get(i)).setImageBitmap(bitmap);
					((ImageView)items.get(i)).setOnClickListener(new LinearBannerClickListener(this, activity, appData));
				} catch(Exception e) {
				}
			}
			// container is not cleared, so each call appends its icons after any added earlier.
			Iterator iter = items.iterator();
			while(iter.hasNext()) {
				container.addView((View)iter.next(), itemParams);
			}
			// The message is queued, so the listener is never called from inside this method.
			handler.sendEmptyMessage(101);
			// The strip animates only when selfInterstitialMode equals "1", ignoring case.
			if(AppConfig.selfInterstitialMode.equalsIgnoreCase("1")){
				container.startAnimation(ResourceUtil.createAnimation(700, 104));
			}
		}else {
			handler.sendEmptyMessage(102);
		}
	}
	
	public void setAdListener(BannerLoadListener listener) {
		adListener = listener;
	}
}
