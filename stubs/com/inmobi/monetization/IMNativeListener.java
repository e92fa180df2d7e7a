// Stand-in for the InMobi SDK's IMNativeListener: the callbacks the project's listener implements.
package com.inmobi.monetization;

public interface IMNativeListener {
	void onNativeRequestFailed(IMErrorCode errorCode);

	void onNativeRequestSucceeded(IMNative nativeAd);
}
