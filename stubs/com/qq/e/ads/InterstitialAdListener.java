// Stand-in for the Tencent (qq) ad SDK's InterstitialAdListener: the callbacks the project's listener implements.
package com.qq.e.ads;

public interface InterstitialAdListener {
	void onAdReceive();

	void onBack();

	void onFail();
}
