// Stand-in for AdMob's banner view (ad service, not served here). It reaches no network: a load
// with the layout's adUnitId shows a blank ad as a solid grey placeholder; with none it fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private static final int BLANK_AD = 0xFFBDBDBD;
    private final String adUnitId;
    private AdListener adListener = new AdListener();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("adUnitId", "attr", context.getPackageName());
        String id = null;
        if (attrs != null && attr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[] {attr});
            id = values.getString(0);
            values.recycle();
        }
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No network request is made here, unlike AdMob, which fetches a real ad.
     */
    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty())
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        else
            setBackgroundColor(BLANK_AD);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        setBackground(null);
    }
}
