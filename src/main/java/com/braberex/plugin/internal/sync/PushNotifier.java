/*
 * Posts a custom-layout notification for the push chosen by PushConfigReader and records it in the
 * "slen" history that PushHistory reads. checkAndNotify makes the choice and, when a push comes
 * back, showNotification fills in the title, text and icon. It attaches a launch intent for this
 * app carrying the push's image URL and action, posts the notification and saves the send time
 * with the push id. The application object must be a GameApplication, because showNotification
 * uses the app and notification manager that only then get set.
 */
package com.braberex.plugin.internal.sync;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.braberex.plugin.BaseApplication;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.util.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class PushNotifier {
	private Context context;
	protected GameApplication app;
	public static Map iconCache;
	public static Integer[] starIds = null;
	public final static int[] defaultIcons = {
		android.R.drawable.star_on,
		android.R.drawable.ic_input_add
	};
	private NotificationManager notificationManager;
	public PushNotifier(Context context){
		this.context = context;
		if(context.getApplicationContext() instanceof GameApplication){
			this.app = (GameApplication)context.getApplicationContext();
			this.context = context;
			notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// iconCache is replaced on every construction. starIds is built once per process and is
		// empty when the "braberex_push_star" drawable is absent.
		iconCache = Collections.synchronizedMap(new HashMap());
		if(starIds==null){
			List stars = new ArrayList();
			int id = ResourceUtil.getDrawableId(context, "braberex_push_star");
			if(id!=0){
				stars.add(Integer.valueOf(id));
			}
			starIds = (Integer[])stars.toArray(new Integer[0]);
		}
	}
	
	public void checkAndNotify(){
		PushConfigReader ruleThreadPool  = new PushConfigReader(context);
		PushInfo info = ruleThreadPool.choosePush();
        if(info!=null)
        	showNotification(info);
	}
	
	public void showNotification(PushInfo info){ 
		Notification notification = new Notification(); 
		RemoteViews rView = new RemoteViews(context.getPackageName(), ResourceUtil.getLayoutId(context, "braberex_notification")); 
		notification.contentView = rView;
		// This icon is replaced by the app's own icon below and stays only if the package lookup
		// fails.
		notification.icon = android.R.drawable.star_on;
		notification.tickerText = info.title;
		notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND; 
        notification.flags |= Notification.FLAG_AUTO_CANCEL
        	|Notification.FLAG_SHOW_LIGHTS;
        
        
        String pkgName = app.getPackageName();
        try{
			notification.icon = app.getPackageManager()
					.getPackageInfo(pkgName, 0).applicationInfo.icon;    
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		} 
        
        if(BaseApplication.getInstance().getConfiguration().getOsVersion().equalsIgnoreCase("2.3.6")){
	        rView.setTextColor(
	        		ResourceUtil.getViewId(context, "tv_name"), 
	        		Color.WHITE);
	        rView.setTextColor(
	        		ResourceUtil.getViewId(context, "tv_explain"), 
	        		Color.WHITE);
        }
        
        rView.setTextViewText(ResourceUtil.getViewId(context, "tv_name"), info.title);
        rView.setTextViewText(ResourceUtil.getViewId(context, "tv_explain"), info.message);
        
        // cached icon name is derived from the icon url's file name
        String imgName = "img-"+info.iconUrl.hashCode();
        int p = info.iconUrl.lastIndexOf('/');
		if(p>0){
			imgName = "img-"+info.iconUrl.substring(p+1).hashCode();
		}
		Bitmap bitmap = null;
		try{
			// A load failure is only logged and falls through to the resource icon below.
			bitmap = ResourceUtil.loadBitmap(imgName);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(bitmap !=null)
			rView.setImageViewBitmap(ResourceUtil.getViewId(context, "iv_icon"), bitmap);
		else{
			// The fallback order is the "ic_launcher_push" drawable, then the app icon; if both
			// are missing, iconId stays 0.
			int iconId = ResourceUtil.getDrawableId(context, "ic_launcher_push");
			if(iconId == 0){
				try{
					iconId = app.getPackageManager()
							.getPackageInfo(pkgName, 0).applicationInfo.icon;
				}catch(PackageManager.NameNotFoundException e){
					e.printStackTrace();
				} 
			}
			rView.setImageViewResource(ResourceUtil.getViewId(context, "iv_icon"), iconId);
		}
		Intent intent = new Intent(); 
		intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		
		intent.putExtra("img", info.imageUrl);
        intent.putExtra("action", info.action);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, and notify id 0 replaces any earlier push notification, so only the latest push
        // stays visible and clickable.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 
        		0, intent, PendingIntent.FLAG_UPDATE_CURRENT); 
        notification.contentIntent = contentIntent;    
        notificationManager.notify(0, notification); 
        // Recording after notify lets choosePush count this id and measure the next send gap from
        // now.
        saveSentRecord(info);
	}
	
	// Appends the push id to the sent history, keyed by the send time
	public void saveSentRecord(PushInfo info){
		File sentFile = new File(GameApplication.CONFIG+File.separator + "slen");
		FileInputStream inputStream;
		// Any exception is swallowed, including the one setProperty throws for a null id, so a
		// send can go unrecorded.
		try {
			if(sentFile.exists()){
				inputStream = new FileInputStream(sentFile);
				Properties props=new Properties();
				props.load(inputStream);
				inputStream.close();
				// The key is the send time in milliseconds, so two saves in the same millisecond
				// keep only the last id.
				props.setProperty(System.currentTimeMillis()+"", info.id);
				
				FileOutputStream out = new FileOutputStream(sentFile);
				props.save(out, "");
				out.close();
			} else {
				Properties props=new Properties();
				props.setProperty(System.currentTimeMillis()+"", info.id);
				
				FileOutputStream out = new FileOutputStream(sentFile);
				props.save(out, "slen");
				out.close();
			}
		} catch (Exception e) {
		}
	}
}
