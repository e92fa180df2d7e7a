/*
 * Parses the splash config named by key, then reads Umeng's online parameter "op_ctrl" through
 * ConfigParser and copies its "launch" value into AppConfig.launch before handing the parser to
 * SplashApplyTask through app.submit.
 */
package com.braberex.plugin;

import com.braberex.plugin.config.ConfigParser;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class SplashLoadTask implements Runnable {
	final BaseApplication app;
	private final String key;
	
	SplashLoadTask(final BaseApplication app, final String key) {
		this.app = app;
		this.key = key;
	}
	
	@Override
	public void run() {
		String data = this.app.getJsonString(this.key);
		SplashConfigParser parser = new SplashConfigParser(data);
		parser.parse();
		
		Map valOp2 = ConfigParser.parse(MobclickAgent.getConfigParams(this.app, "op_ctrl"));
		if (valOp2 != null && valOp2.size() > 0) {
			// launch changes only when the map is non-empty and holds a non-null "launch"; a
			// non-String value fails the cast.
			if (valOp2.get("launch") != null) {
				AppConfig.launch = (String) valOp2.get("launch");
			}
		}
		
		this.app.submit(new SplashApplyTask(this, parser));
	}
}
