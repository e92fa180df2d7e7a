/*
 * Wraps an AdDialog built from an activity, a layout type and URLs, and relays its events. The
 * dialog reports to a DialogListener, which posts codes to the DialogHandler, which calls the
 * listener given to setListener. createDialog must run before show, and it resets the shown flag
 * that only a dismiss event with a listener set turns back on.
 */
package com.braberex.plugin.ads.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.braberex.plugin.ads.AdEventSource;
import com.braberex.plugin.ads.AdStateListener;
import com.braberex.plugin.callback.FinishListener;
import com.braberex.plugin.splash.AdDialog;

public class PushDialogController implements AdEventSource{
	private AdDialog dialog = null;
	AdStateListener listener = null;
	private FinishListener finishListener;
	boolean shown = false;
	private Activity activity;
	private String layoutType = "0";
	private String imageUrl;
	private String targetUrl;
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the looper of the thread
	 * that constructs this controller.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new DialogHandler(this);

	
	public PushDialogController(Activity activity, String layoutType, FinishListener finishListener, String imageUrl, String targetUrl){
		this.activity = activity;
		this.layoutType = layoutType;
		this.finishListener = finishListener;
		// An empty image URL clears both URLs, so the dialog gets neither; a non-empty one keeps
		// the target URL exactly as given.
		if(TextUtils.isEmpty(imageUrl)){
			this.imageUrl = null;
			this.targetUrl = null;
		} else {
			this.imageUrl = imageUrl;
			this.targetUrl = targetUrl;
		}
	}
	public void createDialog(){
		shown = false;
		dialog = new AdDialog(activity, layoutType, finishListener, new DialogListener(this), imageUrl, targetUrl);
	}
	
	
	public void setListener(AdStateListener listener){
		this.listener = listener;
	}
	
	public boolean isShown(){
		return shown;
	}
	
	public void show(){
		// Right after createDialog, shown is false, so this does nothing until a 101 event has set
		// it.
		if(dialog != null && isShown()){
			dialog.show();
		}
	}
}
