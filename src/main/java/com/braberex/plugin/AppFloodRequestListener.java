/*
 * Sets AdManager.appfloodLoaded when an AppFlood reply's result equals "true" in any letter case;
 * other or missing results leave the flag unchanged.
 */
package com.braberex.plugin;

import com.appflood.AppFlood.AFRequestDelegate;

import org.json.JSONException;
import org.json.JSONObject;

class AppFloodRequestListener implements AFRequestDelegate {

	@Override
	public void onFinish(JSONObject response) {
		try {
			String result = response.getString("result");
			if (result.equalsIgnoreCase("true")) AdManager.appfloodLoaded = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
