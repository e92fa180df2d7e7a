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
	private String appId = "0";
	private String userKey;
	private String userSign;
	@SuppressLint("HandlerLeak") Handler handler = new DialogHandler(this);

	
	public PushDialogController(Activity a, String appId, FinishListener finishListener, String key, String sign){
		this.activity = a;
		this.appId = appId;
		this.finishListener = finishListener;
		// An empty key clears both key and sign, so the dialog gets neither; a non-empty key keeps
		// the sign exactly as given.
		if(TextUtils.isEmpty(key)){
			this.userKey = null;
			this.userSign = null;
		} else {
			this.userKey = key;
			this.userSign = sign;
		}
	}
	public void createDialog(){
		// A new dialog starts unshown, and show() stays a no-op until the handler gets message 101
		// for it.
		shown = false;
		dialog = new AdDialog(activity, appId, finishListener, new DialogListener(this), userKey, userSign);
	}
	
	
	public void setListener(AdStateListener listener){
		this.listener = listener;
	}
	
	public boolean isShown(){
		return shown;
	}
	
	public void show(){
		// Shows only after the handler has set shown, which happens on message 101.
		if(dialog != null && isShown()){
			dialog.show();
		}
	}
}
