// Stand-in for the Google AdMob (legacy) SDK's AdSize: only the two banner sizes the project picks.
package com.google.ads;

public enum AdSize {
	BANNER, SMART_BANNER
}
