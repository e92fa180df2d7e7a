// Stand-in for the Google AdMob (legacy) SDK's AdRequest: an empty request; nothing is sent anywhere.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
	}
}
