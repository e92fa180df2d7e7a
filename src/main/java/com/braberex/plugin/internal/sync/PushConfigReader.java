/*
 * Reads the "op_push" online parameter through Umeng's MobclickAgent, turns it into a PushInfo,
 * and decides whether that push may be sent now. choosePush weighs the config against the ids and
 * newest send time kept by PushHistory and against whether the push's package is installed. Each
 * public method fetches the config again instead of caching it.
 */
package com.braberex.plugin.internal.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.braberex.plugin.BaseApplication;
import com.braberex.plugin.GameApplication;
import com.braberex.plugin.NotificationInfo;
import com.braberex.plugin.config.ConfigParser;
import com.braberex.plugin.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class PushConfigReader {
	private Context context;
	protected SharedPreferences prefs = null;
	public PushConfigReader(Context context){
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}
	
	public void preloadImages(){
		PushInfo info = fetchRemoteConfig();
		if(!TextUtils.isEmpty(info.iconUrl) && info.iconUrl.startsWith("http://")){
			BaseApplication.getInstance().downloadResources(info.iconUrl);
		}
		
		if(!TextUtils.isEmpty(info.imageUrl) && info.imageUrl.startsWith("http://")){
			BaseApplication.getInstance().downloadResources(info.imageUrl);
		}
	}
	
	public PushInfo fetchRemoteConfig(){
		PushInfo info = new PushInfo();
        String data = MobclickAgent.getConfigParams(context, "op_push");
        Map<String, String> conf = ConfigParser.parse(data);
        
        if(conf != null && conf.size() > 0){
        	if(!TextUtils.isEmpty((String)conf.get("id"))){
        		info.id = (String)conf.get("id");
        	}
        	if(!TextUtils.isEmpty(conf.get("type"))){
        		info.type = conf.get("type");
        		// The remaining fields are read only for type "op", compared ignoring case; any
        		// other type leaves them at the new PushInfo's defaults.
        		if(info.type.equalsIgnoreCase("op")){
        			//optional parameters
                	if(!TextUtils.isEmpty((String)conf.get("pname"))){
                		info.packageName = (String)conf.get("pname");
                	}
                	if(!TextUtils.isEmpty((String)conf.get("action"))){
                		info.action = (String)conf.get("action");
                	}
                	if(!TextUtils.isEmpty((String)conf.get("icon"))){
                		info.iconUrl = (String)conf.get("icon");
                	}
                	if(!TextUtils.isEmpty((String)conf.get("img"))){
                		info.imageUrl = (String)conf.get("img");
                	}
                	if(!TextUtils.isEmpty((String)conf.get("title"))){
                		info.title = (String)conf.get("title");
                	}
                	if(!TextUtils.isEmpty((String)conf.get("message"))){
                		info.message = (String)conf.get("message");
                	}
        		}
        	}
        }
        
        return info;
	}
	
	public PushInfo choosePush(){
		PushInfo info = fetchRemoteConfig();
		
		// check if current info used
		PushHistory history = new PushHistory(context);
		List<String> oldIds = history.readHistory(context);
		// This is the time since the newest send of any push, not of this id. With no history file
		// lastSentTime stays 0, so the gap is the whole epoch time and every threshold passes.
		long lastSend = System.currentTimeMillis() - history.getLastSentTime();
		int count = 0;
		for(String s : oldIds){
			// A null id matches nothing, since equalsIgnoreCase(null) is false, so the count stays
			// 0.
			if(s.equalsIgnoreCase(info.id)){
				++count;
			}
		}
		// An installed package overrides any count, so the remote push is never resent to a device
		// that already has its package.
		if(ResourceUtil.isPackageInstalled(BaseApplication.getInstance(), info.packageName)){
			count = -1;
		}
		// Example: an id sent once, with the last send 48 hours ago, gives count 1; 48 is not over
		// 72 hours, so null is returned, while after 80 hours the info is returned. Three or more
		// sends always give null.
		switch(count){
			case 0:
				break;
			case 1:
				if(lastSend > 72 * 60 * 60 * 1000L){ // three days
					
				} else {
					info = null; //do not send this one
				}
				break;
			case 2:
				if(lastSend > 120 * 60 * 60 * 1000L){ // 5 days
					
				} else {
					info = null;
				}
				break;
			case -1:
				info = null;
				if(lastSend > 12 * 60 * 60 * 1000L){ // half day
					NotificationInfo notification = GameApplication.getGameInstance().currentNotification();
					if(notification!=null){
						info = new PushInfo();
						// The id is the current time in units of 100 seconds, so substitutes made
						// within the same 100 seconds share an id.
						info.id = (int)(System.currentTimeMillis()/100000)+"";
						info.iconUrl = notification.iconUrl;
						info.message = notification.text;
						info.packageName = notification.packageName;
						info.title = notification.title;
						info.imageUrl = notification.imageUrl;
						if(notification.urls.length>0){
							info.action = notification.urls[0];
						} 
					}
				}
				break;
			default:
				info = null;
				break;
		}
		return info;
	}
}
