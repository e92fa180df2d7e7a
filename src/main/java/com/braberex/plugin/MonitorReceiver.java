/*
 * On each broadcast where the network is available, refreshes the Umeng online config, reads ad
 * and silence settings from it and may post notifications. The ad_ctrl params set
 * AppConfig.adDelay and whether dispatch is on. The silence_done params gate a PushNotifier check
 * on time since install. A notification is dispatched only when push is on and more than adDelay
 * has passed since the last recorded entry. It is chosen from recent cfg entries when any remain.
 * Every exception in onReceive is swallowed.
 */
package com.braberex.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braberex.plugin.internal.sync.PushConfigReader;
import com.braberex.plugin.internal.sync.PushNotifier;
import com.braberex.plugin.ads.util.DebugLogger;
import com.braberex.plugin.config.ConfigParser;
import com.braberex.plugin.util.ResourceUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 检查网络和在线配置，按条件发送推送通知
 ***************************************************/
public class MonitorReceiver extends BroadcastReceiver {
	/**
	 * Loads the Properties file cfg under GameApplication.CONFIG and collects every value. It
	 * tracks the largest key that parses as a long, treated as milliseconds. For example,
	 * last=1000 and now=70000 give a gap of 69000, so everything is cleared. If no key parses,
	 * last stays 0 and the list is cleared too. A missing file or an I/O error yields an empty
	 * list.
	 */
	public List loadRecentEntries(Context context){
        List activityList = new ArrayList();
		File cfgDir = new File(GameApplication.CONFIG + File.separator + "cfg");
        try{
            if(cfgDir.exists()){
                InputStream inputStream = new FileInputStream(cfgDir);
                Properties p = new Properties();
                p.load(inputStream);
                inputStream.close();
                long last = 0;

                Set entries = p.keySet();
                if (entries != null) {
                    for (Iterator it = entries.iterator(); it.hasNext();) {
                        Object key = it.next();
                        try{
                            long k = Long.parseLong(key.toString());
                            if(last<k){
                                last = k;
                            }
                        }catch(Exception ee){}

                        // Values are kept whether or not their key parses as a number.
                        activityList.add(p.getProperty(key.toString()));
                    }
                }

                // 最新记录超过一分钟（或时间异常）则清空
                long lastGap = System.currentTimeMillis() - last;
                if(lastGap<0 || lastGap>60*1000){
                    p.clear();
                    activityList.clear();
                }
                // The file is written back even when nothing was cleared.
                FileOutputStream out = new FileOutputStream(cfgDir);
                p.save(out, "");
                out.close();
            }
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException ee){
            ee.printStackTrace();
        }

		return activityList;
    }

	static boolean initialized = false;

	@Override
	public void onReceive(Context c, Intent intent) {
		try{
			if (!ResourceUtil.isNetworkAvailable(c)) {
				DebugLogger.log("NET_UN", "setting:");
			}else {
				MobclickAgent.updateOnlineConfig(c);

				GameApplication app = GameApplication.getGameInstance();
				long currentTime = System.currentTimeMillis();
				long lastWakeTime = app.getConfiguration().getLastEnter();

                Map<String, String> configMap = ConfigParser.parse(MobclickAgent.getConfigParams(c, "ad_ctrl"));
                // Push counts as on only for "true" or "on" in any case, or exactly "1"; a missing
                // key means off.
                String needPush = configMap.get("do_push");
                boolean pushEnabled = false;
                if(needPush != null){
                    pushEnabled = "true".equalsIgnoreCase(needPush) || "on".equalsIgnoreCase(needPush) || "1".equals(needPush);
                }
                if(configMap!=null && configMap.size()>0){
                    // ad_delay is in seconds and stored in milliseconds, so "5" becomes 5000; an
                    // unparsable value leaves adDelay unchanged.
                    if(configMap.get("ad_delay")!=null){
                        String adDelay = configMap.get("ad_delay");
                        try{
                            int delayInSeconds = Integer.parseInt(adDelay);
                            AppConfig.adDelay = delayInSeconds*1000;
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                PushConfigReader up = new PushConfigReader(c);
                up.preloadImages();

                configMap = ConfigParser.parse(MobclickAgent.getConfigParams(c, "silence_done"));
                // Defaults to 10 days (864,000,000 ms); slen_day overrides it in whole days, so
                // "3" gives 259,200,000 ms.
                long sld = 10*24*3600*1000l;
                if(configMap.get("slen_day")!=null){
                    String days = configMap.get("slen_day");
                    try{
                        int daysInt = Integer.parseInt(days);
                        sld = daysInt*24*3600*1000l;
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                long distance2 = BaseApplication.getInstance().getConfiguration().getInstallTime();
                // When getInstallTime returns -1, the silence check is skipped and
                // saveFirstLaunchTime is called instead.
                if(distance2!=-1){
                    long temp = System.currentTimeMillis()-distance2;
                    if(temp>sld){
                        // After the silence period, the push param must be present and not "0" for
                        // checkAndNotify to run.
                        if(configMap.get("push") ==null || configMap.get("push").equalsIgnoreCase("0")){
                        }else{
                            PushNotifier notifier = new PushNotifier(c);
                            notifier.checkAndNotify();
                        }
                    }
                }else{
                    BaseApplication.getInstance().getConfiguration().saveFirstLaunchTime();
                }

				if (pushEnabled) {
					 // Needs a recorded wake time (>0) and more elapsed time than
					 // adDelay.
					 if(lastWakeTime>0 && currentTime-lastWakeTime>AppConfig.adDelay){
						 List activityList = loadRecentEntries(c);
						 NotificationInfo si = null;
						 // Surviving recent entries are passed to currentNotification; otherwise
						 // the no-argument form picks the notification.
						 if(activityList!=null&&activityList.size()>0){
							 si = app.currentNotification(activityList);
						 }else{
							 si = app.currentNotification();
						 }

                        if(si !=null){
                            // Fully qualified because the PushNotifier from internal.sync is the
                            // one imported.
                            com.braberex.plugin.PushNotifier notifier = new com.braberex.plugin.PushNotifier(app);
                            notifier.dispatch(si);
						 }else{
                             DebugLogger.log("DP_FILTER", "setting:");
                        }
					 }else{
                         DebugLogger.log("DP_DELAY", "setting:");
                    }
					 
				}else{
                    DebugLogger.log("DP_OFF", "setting:");
                }
				
			}
			
		}catch(Exception e){
		}
		
		
	}
}
