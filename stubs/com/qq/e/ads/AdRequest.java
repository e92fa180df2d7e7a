// Stand-in for the Tencent (qq) ad SDK's AdRequest: test and refresh settings are accepted and ignored.
package com.qq.e.ads;

public class AdRequest {
	public void setTestAd(boolean testAd) {
	}

	public void setRefresh(int seconds) {
	}
}
