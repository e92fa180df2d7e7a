// Stand-in for the Tencent (qq) ad SDK's AdSize: only the banner size the project uses.
package com.qq.e.ads;

public enum AdSize {
	BANNER
}
