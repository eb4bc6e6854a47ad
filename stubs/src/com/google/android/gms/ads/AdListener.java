// Stand-in for AdMob's AdListener (ad service, not served here): callbacks that do nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
