/*
 * Sets up banner and interstitial ads for one activity. A caller picks an AdType and ad unit ids
 * through initializeAds, which stores only the ids that type needs and then loads the matching ads
 * on the UI thread through initializeAdmob. The stored adType then gates later calls, so
 * showInterstitialAds, showOrHideBannerAds and showInterstitialOnExit all act on the type chosen
 * at setup. The banner view passed in is kept and driven by setAdViewLifeCycleState from the host
 * activity's lifecycle. initializeAds must run before the show methods, because they rely on the
 * type and the interstitial it sets up.
 */
package com.zenroro.quoteandimage;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {
    /**
     * Public ad unit ids, set by initializeAds only for the types that use them; for example, with
     * AdType.Banner the interstitial id stays null.
     */
    public String INTERSTITIAL_ADS_ID;
    public String BANNER_ADS_ID;
    /**
     * Both loads a banner and an interstitial; None stores no ids and loads nothing.
     */
    public enum AdType {
        Banner,
        Interstitial,
        Both,
        None
    }

    /**
     * Maps host lifecycle events onto the AdView's pause, resume and destroy calls.
     */
    public enum AdViewLifeCycleState{
        Pause,
        Resume,
        Destroy;
    }

    /**
     * Banner view passed to initializeAds; it may be null, and every use in this class checks for
     * that first.
     */
    private AdView mAdView;
    /**
     * Created only by initializeInterstitial, so it stays null for Banner and None.
     */
    private InterstitialAd mInterstitial;
    private AdType adType;
    private Activity adActivity;

    /**
     * A null activity is rejected at once because every later step needs it for the UI thread,
     * resources and the ad objects.
     */
    public AdsHelper(Activity context) {
        if(context==null)
        throw new NullPointerException("You must specify activity context for ads.");

        adActivity = context;
    }

    /**
     * String-id variant: it casts the view to AdView without a null check, so any view that is not
     * an AdView makes the cast throw ClassCastException.
     */
    public void initializeAds(AdType type,View adView,
                              String bannerAdsId,
                              String interstitialAdsId) {
        this.adType = type;
        this.mAdView = (AdView)adView;

        if (type==AdType.Banner||type==AdType.Both)
            BANNER_ADS_ID = bannerAdsId;

        if (type==AdType.Interstitial||type==AdType.Both)
            INTERSTITIAL_ADS_ID = interstitialAdsId;

        if (type!=AdType.None){
            // runOnUiThread makes sure the ad objects are created on the UI thread, whichever
            // thread calls this.
            adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initializeAdmob();
                }
            });
        }
    }

    /**
     * Resource-id variant: unlike the String variant, it resolves the ids from the activity's
     * string resources and requires a non-null view when a banner is wanted.
     */
    public void initializeAds(AdType type,View adView,int bannerAdsIdResource,
                              int interstitialAdsIdResource) {
        this.adType = type;

        if(type!=AdType.None)
        {
            // Example: type Banner with a null adView throws here, while Interstitial with a null
            // adView passes, and later banner calls simply skip the missing view.
            if(adView==null) {
                if(type==AdType.Banner||type==AdType.Both)
                    throw new NullPointerException("Specify a AdView for Banner");
            }
        }

        this.mAdView = (AdView) adView;

        // getString throws Resources.NotFoundException if the id is not a string resource, so a
        // bad id fails here rather than at load time.
        if (type==AdType.Banner||type==AdType.Both)
            BANNER_ADS_ID = adActivity.getResources().getString(bannerAdsIdResource);

        if (type==AdType.Interstitial||type==AdType.Both)
            INTERSTITIAL_ADS_ID = adActivity.getResources().getString(interstitialAdsIdResource);

        if (type!=AdType.None) {
            adActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initializeAdmob();
                }
            });
        }
    }

    /**
     * Builds a fresh interstitial with the stored id and starts loading it; showing must wait
     * until isLoaded reports true.
     */
    private void initializeInterstitial(){
        mInterstitial = new InterstitialAd(adActivity);
        mInterstitial.setAdUnitId(INTERSTITIAL_ADS_ID);
        mInterstitial.setAdListener(new CustomAdListener(adActivity));
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void initializeAdView() {
        if (mAdView != null) {
            // When the load fails, the base listener logs the reason first, and then the banner is
            // hidden so the failed slot takes no layout space.
            mAdView.setAdListener(new CustomAdListener(adActivity) {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                }
            });
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Each loader is wrapped in its own try, so in the Both case a failure while setting up the
     * interstitial still lets the banner load; errors are only printed.
     */
    private void initializeAdmob(){
        switch(adType)
        {
            case Banner:
                try {
                    initializeAdView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case Interstitial:
                try {
                    initializeInterstitial();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case Both:
                try {
                    initializeInterstitial();
                }catch(Exception e){
                    e.printStackTrace();
                }

                try{
                    initializeAdView();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case None:

                break;
        };

    }

    /**
     * Shows the interstitial only if the type includes it and loading has finished; otherwise the
     * call does nothing.
     */
    public void showInterstitialAds(){
        if(adType==AdType.Interstitial||adType==AdType.Both)
        {
            if(mInterstitial.isLoaded())
                mInterstitial.show();
        }
    }

    /**
     * Visibility follows the configured type, not whether the banner loaded; for example, type
     * Interstitial hides a view that was passed in.
     */
    public void showOrHideBannerAds(){
        if (mAdView != null) {
            if (adType==AdType.Banner||adType== AdType.Both)
                mAdView.setVisibility(View.VISIBLE);
            else
                mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Each state calls the matching AdView method; with no view the call does nothing.
     */
    public void setAdViewLifeCycleState(AdViewLifeCycleState state){
        if(mAdView!=null)
        {
            switch(state)
            {
                case Pause:
                    mAdView.pause();
                    return;

                case Resume:
                    mAdView.resume();
                    return;

                case Destroy:
                    mAdView.destroy();
                    return;
            }
        }
    }

    /**
     * For Banner or None the activity finishes at once; BaseActivity.closeApp relies on it only
     * when a helper exists.
     */
    public void showInterstitialOnExit() {
        adActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adType == AdType.Interstitial || adType == AdType.Both) {

                    // Replaces the loading listener so that closing the shown ad finishes the
                    // activity.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            adActivity.finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            System.exit(0);
                        }

                    });

                    // If the ad has not finished loading, the activity finishes at once instead of
                    // waiting for it.
                    if (mInterstitial.isLoaded())
                        mInterstitial.show();
                    else
                        adActivity.finish();
                }
                else
                    adActivity.finish();

            }
        });
    }

    /**
     * Logs a readable reason for a failed load, using the package name as the tag; a code not
     * listed below logs an empty string.
     */
    class CustomAdListener extends AdListener{
        private Context context;
        public CustomAdListener(Context context){
            this.context = context;
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            String reason = "";
            switch(errorCode)
            {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    reason = "Internal error";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    reason = "Invalid request";
                    break;

                case AdRequest.ERROR_CODE_NO_FILL:
                    reason = "No fill";
                    break;

                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    reason = "Network Error";

                    break;
            }

            Log.d(context.getPackageName(),reason);
        }
    }
}
