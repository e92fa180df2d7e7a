package com.braberex.plugin.score;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class ScoreSubmitter {

	/**
	 * Sends the score as an analytics event under the given key. The name is not sent.
	 */
	public static void submit(Context context, String key, String score,
			ScoreType type, String name) {
		MobclickAgent.onEvent(context, key, score);
	}

}
