/*
 * Checks how AdsHelper treats ads that never load. A banner that fails to load ends up GONE, and
 * the close button finishes the random quote screen at once when no interstitial was loaded or
 * only a banner was set up. Each case builds a fresh RandomQuoteActivity through home() before it
 * gives it its own AdsHelper.
 */
package com.zenroro.quoteandimage;

import static org.junit.Assert.*;

import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {

    private static RandomQuoteActivity home() {
        return Robolectric.buildActivity(RandomQuoteActivity.class).setup().get();
    }

    @Test
    public void bannerThatFailsToLoadIsHidden() {
        RandomQuoteActivity activity = home();
        AdView banner = new AdView(activity, null);
        // The test counts on this load failing when empty strings are passed as the last two
        // arguments, so the banner must be hidden afterwards.
        new AdsHelper(activity).initializeAds(AdsHelper.AdType.Banner, banner, "", "");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void exitWithoutALoadedInterstitialOrWithBannerOnlyClosesAtOnce() {
        RandomQuoteActivity unloaded = home();
        // mAdHelper is replaced after setup, so the close click works with a helper whose
        // interstitial was never loaded.
        unloaded.mAdHelper = new AdsHelper(unloaded);
        unloaded.mAdHelper.initializeAds(AdsHelper.AdType.Interstitial, null, "", "");
        unloaded.findViewById(R.id.close).performClick();
        assertTrue(unloaded.isFinishing());

        RandomQuoteActivity bannerOnly = home();
        bannerOnly.mAdHelper = new AdsHelper(bannerOnly);
        bannerOnly.mAdHelper.initializeAds(AdsHelper.AdType.Banner, null, "", "");
        bannerOnly.findViewById(R.id.close).performClick();
        assertTrue(bannerOnly.isFinishing());
    }
}
