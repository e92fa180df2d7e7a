/*
 * Receives the event codes that DialogListener posts and calls the matching method on the
 * controller's listener, passing the controller as the event source. Code 101 also marks the
 * controller as shown.
 */
package com.braberex.plugin.ads.dialog;

import android.os.Handler;
import android.os.Message;

class DialogHandler extends Handler {
	final PushDialogController controller;

	DialogHandler(PushDialogController controller){
		this.controller = controller;
	}
     // Forwards the dialog events posted by DialogListener to the controller's listener
     @Override
     public void handleMessage(Message msg) {
    	 // With no listener set, every message is dropped, so a 101 then does not set shown
    	 // either.
    	 if(controller.listener != null)
	         switch (msg.what) {
	             case 101:
	            	 controller.shown = true;
	                 controller.listener.onAdDismissed(controller);
	                 break;
	             case 102:
	            	 controller.listener.onAdClicked(controller);
	            	 break;
	             case 103:
	                 controller.listener.onAdPresented(controller);
	                 break;
	         }
     }
 }
