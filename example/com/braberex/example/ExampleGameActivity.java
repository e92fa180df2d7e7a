/*
 * Forwards each lifecycle callback to the plug-in's SDK, after the super call on the way up and
 * before it on the way down. onCreate also initialises the SDK and requests a bottom-centred
 * banner.
 */
package com.braberex.example;

import android.app.Activity;
import android.os.Bundle;

import com.braberex.plugin.SDK;
import com.braberex.plugin.ads.AdPosition;

/** The game's part: an Activity that calls the plug-in as a game does. */
public class ExampleGameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDK.onCreate(this);
		SDK.init(this);
		SDK.adRequestBanner(this, AdPosition.CENTER_BOTTOM, true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDK.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDK.onResume(this);
	}

	@Override
	protected void onPause() {
		SDK.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		SDK.onStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		SDK.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The back key exits only when SDK.onBackPressed returns true; finish is handed to
		// SDK.exit as the callback that closes the activity.
		if (SDK.onBackPressed()) {
			SDK.exit(this, this::finish);
		}
	}
}
