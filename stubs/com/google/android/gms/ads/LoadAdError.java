// Stand-in for the Google Mobile Ads load error: what every stand-in ad load ends with (see
// interstitial.InterstitialAd).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
