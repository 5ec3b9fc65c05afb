// Stand-in for the ads SDK's full-screen ad, which is not served here; the app only declares it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
