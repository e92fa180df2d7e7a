/*
 * On each online-config callback, compares the stored data-zip name with the new version from the
 * application and calls autoDownZip when a download is needed.
 */
package com.braberex.plugin;

import com.umeng.analytics.UmengOnlineConfigureListener;

import org.json.JSONObject;

class ConfigUpdateListener implements UmengOnlineConfigureListener {
	final BaseApplication application;

	ConfigUpdateListener(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void onDataReceived(JSONObject jsonobject) {
		String zipVersion = application.getConfiguration().getDatazipName();
		// "0.0" means no zip yet, so it is always downloaded
		boolean flag = true;
		// Reset on every callback, so a stored "0.0" downloads with delete left false.
		application.delete = false;
		if (!"0.0".equals(zipVersion)) {
			String newZipVersion = application.getNewZipVersion();
			// A null or unchanged new version skips the download; a different version downloads
			// and sets delete so old data is replaced.
			if (newZipVersion != null && !zipVersion.equals(newZipVersion)) {
				flag = true;
				application.delete = true;
			} else {
				flag = false;
			}
		}
		if (flag)
			application.autoDownZip();
	}
}
