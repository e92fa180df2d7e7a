/*
 * Loads the sent-push record, a properties file named "slen" in GameApplication.CONFIG that maps
 * send times in milliseconds to push ids. It returns the ids and keeps the newest time in
 * lastSentTime. The constructor already reads it once, and each later readHistory call repeats the
 * read and the expiry check.
 */
package com.braberex.plugin.internal.sync;

import android.content.Context;

import com.braberex.plugin.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class PushHistory {
	private long lastSentTime = 0;
	private List sentIds = new ArrayList();
	
	public PushHistory(Context context){
		sentIds = readHistory(context);
	}
	

	public long getLastSentTime(){
		return lastSentTime;
	}
	
	// Reads the sent push ids (stored as send time -> id) and tracks the latest send time
	public List readHistory(Context context)
	{
		List result = new ArrayList();
		File sentFile = new File(GameApplication.CONFIG+File.separator + "slen");
		try {
			if(sentFile.exists()){
				FileInputStream inputStream = new FileInputStream(sentFile);
				Properties props=new Properties();
				props.load(inputStream);
				inputStream.close();
				Set<Object> idTimes = props.keySet();
				// This reset happens only when the file exists; with no file the previous value is
				// kept.
				lastSentTime = 0;
				if(idTimes!=null)
					for(Object o : idTimes){
						try {
							// A key that is not a number is ignored for the time, but its id is
							// still added to the result.
							long t = Long.parseLong(o.toString());
							if(lastSentTime < t)
								lastSentTime = t;
						}catch(Exception e){
							
						}
						
						result.add(props.getProperty(o.toString()));
					}
				// If the newest send is over 240 hours old, say 264 hours, the whole history is
				// dropped and the file is rewritten empty.
				if(System.currentTimeMillis() - lastSentTime > 240*60*60*1000L){ // 10 days
					props.clear();
					result.clear();
				}
				
				FileOutputStream out = new FileOutputStream(sentFile);
				props.save(out, "");
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
