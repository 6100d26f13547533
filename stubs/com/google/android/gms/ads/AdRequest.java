// Stand-in for the Google Mobile Ads request: carries nothing, since the stand-in ads never load
// (see interstitial.InterstitialAd).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
