/*
 * Builds a single-app banner, with an icon on the left, a title and subtitle beside it and an
 * arrow on the right, sized to the screen width in dp. The constructor picks a size bucket,
 * prepares the layout rules for each part and records the bucket in bannerWidth. loadAds drops
 * installed apps from GameApplication's list, picks one at random, builds the views and makes the
 * whole container hand that app's landingUrl to the click listener. It then posts 101 or 102 to a
 * RelativeBannerHandler, which forwards the outcome to the listener from setAdListener.
 */
package com.braberex.plugin.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberex.plugin.AppConfig;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.ads.AdSizeHelper;
import com.braberex.plugin.model.NativeAdData;
import com.braberex.plugin.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class RelativeBannerView extends RelativeLayout {
	
	private RelativeLayout container;
	/**
	 * Rules reused by loadAds: the icon at the left edge, the text column starting past the icon,
	 * the arrow pinned right; all are vertically centred except the text column, which fills the
	 * height.
	 */
	private LayoutParams imageParams, textParams, arrowParams;
	
	BannerLoadListener adListener = null;
	private List appList = null;
	/**
	 * Bucket 320, 468 or 728 set by initLayout; loadAds picks text sizes by it. Every branch sets
	 * one of these, so a size is always applied.
	 */
	private int bannerWidth = 0;
	
	private Handler handler = new RelativeBannerHandler(this);
	
	public RelativeBannerView(Context context) {
		super(context);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		container = new RelativeLayout(context);
		container.setBackgroundResource(ResourceUtil.getDrawableId(context, "braberex_banner_bg"));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float scale = context.getResources().getDisplayMetrics().density;
		// For example, 1440 px at density 2.0 gives 720 dp, the 468 bucket: 60 dp = 120 px high
		// with a 50 dp icon, full width in portrait and 320 dp = 640 px in landscape.
		int deviceWidth = (int)(dm.widthPixels / scale);
		LayoutParams lay;
        if (deviceWidth >= 320 && deviceWidth < 468) {
            if(AdSizeHelper.isLandscape()){
            	lay = new LayoutParams((int)(320 * scale), (int)(55 * scale));
            }else{
            	// FILL_PARENT makes the portrait banner as wide as this view's parent allows.
            	lay = new LayoutParams(LayoutParams.FILL_PARENT, (int)(55 * scale));
            }
        	addView(container, lay);
        	imageParams = new LayoutParams((int)(45 * scale), (int)(45 * scale));
        	imageParams.leftMargin = (int)(5 * scale);
        	imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        	// Text starts at 60 dp, where a 5 dp margin plus the 45 dp icon leaves a 10 dp gap; 65
        	// and 90 dp in the larger buckets clear their icons the same way.
        	textParams.leftMargin = (int)(60 * scale);
        	arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	arrowParams.rightMargin = (int)(5 * scale);
        	arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	bannerWidth = 320;
        }
        else if(deviceWidth >= 468 && deviceWidth < 728) {
        	if(AdSizeHelper.isLandscape()){
            	lay = new LayoutParams((int)(320 * scale), (int)(60 * scale));
            }else{
            	lay = new LayoutParams(LayoutParams.FILL_PARENT, (int)(60 * scale));
            }
        	addView(container, lay);
        	imageParams = new LayoutParams((int)(50 * scale), (int)(50 * scale));
        	imageParams.leftMargin = (int)(5 * scale);
        	imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        	textParams.leftMargin = (int)(65 * scale);
        	arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	arrowParams.rightMargin = (int)(5 * scale);
        	arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	bannerWidth = 468;
        }
        else if(deviceWidth >= 728) {
        	if(AdSizeHelper.isLandscape()){
            	lay = new LayoutParams((int)(400 * scale), (int)(90 * scale));
            }else{
            	lay = new LayoutParams(LayoutParams.FILL_PARENT, (int)(90 * scale));
            }
        	addView(container, lay);
        	imageParams = new LayoutParams((int)(72 * scale), (int)(72 * scale));
        	imageParams.leftMargin = (int)(9 * scale);
        	imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        	textParams.leftMargin = (int)(90 * scale);
        	arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	arrowParams.rightMargin = (int)(5 * scale);
        	arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	bannerWidth = 728;
        }
        else {
        	// Below 320 dp the smallest layout is reused, and bannerWidth is still recorded as
        	// 320.
        	if(AdSizeHelper.isLandscape()){
            	lay = new LayoutParams((int)(320 * scale), (int)(55 * scale));
            }else{
            	lay = new LayoutParams(LayoutParams.FILL_PARENT, (int)(55 * scale));
            }
        	addView(container, lay);
        	imageParams = new LayoutParams((int)(45 * scale), (int)(45 * scale));
        	imageParams.leftMargin = (int)(5 * scale);
        	imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        	textParams.leftMargin = (int)(60 * scale);
        	arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	arrowParams.rightMargin = (int)(5 * scale);
        	arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        	bannerWidth = 320;
        }
	}
	
	public void loadAds(Activity activity) {
		GameApplication handle = GameApplication.getGameInstance();
		appList = new ArrayList();
		appList.addAll(handle.getDistinctAppDataList());
		// drop apps that are already installed
		for (int i=0; i<appList.size(); i++) {
			// A successful getPackageInfo means the app is installed, so it is removed and i
			// stepped back; the exception for an absent package leaves the entry in place.
			try {
				activity.getPackageManager().getPackageInfo(((NativeAdData)appList.get(i)).packageName, 0);
				appList.remove(i);
				i--;
			} catch(Exception e) {
			}
		}
		// One uninstalled app is enough here; an empty list posts 102 and adds nothing.
		if(appList != null && appList.size() != 0) {
			Random random = new Random();
			// nextInt(size) yields an index from 0 to size-1 uniformly, e.g. 0, 1 or 2 for three
			// apps.
			NativeAdData appData = (NativeAdData)appList.get(random.nextInt(appList.size()));
			ImageView icon = new ImageView(getContext());
			ImageView arrow = new ImageView(getContext());
			arrow.setImageResource(ResourceUtil.getDrawableId(activity, "braberex_banner_arrows"));
			TextView text1 = new TextView(getContext());
			text1.setGravity(Gravity.CENTER_VERTICAL);
			text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			text1.setTextColor(Color.BLACK);
			TextView text2 = new TextView(getContext());
			text2.setGravity(Gravity.TOP);
			text2.setTextColor(Color.BLACK);
			// Text size in sp by bucket, with the title 2 sp larger than the subtitle.
			if(bannerWidth == 320) {
				text1.setTextSize(14);
				text2.setTextSize(12);
			}
			else if(bannerWidth == 468) {
				text1.setTextSize(16);
				text2.setTextSize(14);
			}
			else if(bannerWidth == 728) {
				text1.setTextSize(20);
				text2.setTextSize(18);
			}
			try {
				// Key is the hash of the file name after the last slash, or of the whole URL when
				// no slash follows index 0. If loading fails, the icon stays blank but the banner
				// remains clickable.
				String key = "img-" + appData.iconUrl.hashCode();
				int position = appData.iconUrl.lastIndexOf('/');
				if (position > 0) {
					key = "img-" + (appData.iconUrl.substring(position + 1)).hashCode();
				}
				Bitmap bitmap = ResourceUtil.loadBitmap(key);
				icon.setImageBitmap(bitmap);
			} catch(Exception e) {
			}
			text1.setText(appData.title);
			text2.setText(appData.subtitle);
			// The listener sits on the container, so a tap anywhere on the banner, not only on the
			// icon, reaches openTarget.
			container.setOnClickListener(new RelativeBannerClickListener(this, activity, appData));
			// container is not cleared, so each call stacks another icon, arrow and text column in
			// the same positions.
			container.addView(icon, imageParams);
			container.addView(arrow, arrowParams);
			LinearLayout lay = new LinearLayout(getContext());
			lay.setOrientation(LinearLayout.VERTICAL);
			// Both rows get weight 1, so the column's spare height is split evenly between the
			// title and the subtitle.
			LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			oneParams.weight = 1.0f;
			lay.addView(text1, oneParams);
			lay.addView(text2, oneParams);
			container.addView(lay, textParams);
			// Queued, so onAdLoaded runs when the looper handles the message, not within this
			// call.
			handler.sendEmptyMessage(101);
			// The banner animates only when selfInterstitialMode is "1", ignoring case.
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
