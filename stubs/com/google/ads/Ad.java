// Stand-in for the Google AdMob (legacy) SDK's Ad: the common type of a banner and an interstitial.
package com.google.ads;

public interface Ad {
}
