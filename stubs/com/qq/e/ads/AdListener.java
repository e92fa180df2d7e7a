// Stand-in for the Tencent (qq) ad SDK's banner AdListener: the callbacks the project's listener implements.
package com.qq.e.ads;

public interface AdListener {
	void onAdReceiv();

	void onNoAd();
}
