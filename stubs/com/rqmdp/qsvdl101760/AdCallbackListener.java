// Stand-in for the Airpush SDK's AdCallbackListener (with AdType and the banner's MraidCallbackListener):
// the callbacks the project's listeners implement.
package com.rqmdp.qsvdl101760;

public interface AdCallbackListener {
	enum AdType {
		interstitial
	}

	interface MraidCallbackListener {
		void noAdAvailableListener();

		void onAdClickListener();

		void onAdExpandedListner();

		void onAdLoadedListener();

		void onAdLoadingListener();

		void onCloseListener();

		void onErrorListener(String message);
	}

	void onAdCached(AdType adType);

	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();

	void onVideoAdFinished();

	void onVideoAdShowing();
}
