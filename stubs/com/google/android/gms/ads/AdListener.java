// Stand-in for Google Mobile Ads (an ad service is not rebuilt here):
// the listener the app hands to an interstitial.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
