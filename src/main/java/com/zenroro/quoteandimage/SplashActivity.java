/*
 * Shows the splash layout and hands SplashHelper a delay of 5000 plus itself as the callback. When
 * the helper calls run, it shows the interstitial ad, opens RandomQuoteActivity and finishes the
 * splash. onDestroy cancels the helper.
 */
package com.zenroro.quoteandimage;

import android.content.Intent;
import android.os.Bundle;

import com.zenroro.quoteandimage.util.SplashHelper;

public class SplashActivity extends BaseActivity implements SplashHelper.StarupAction {

	private SplashHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// The activity passes itself as the StarupAction whose run method the helper invokes.
		helper = new SplashHelper(5000, this);
		helper.setup();

		initializeAds(AdsHelper.AdType.Interstitial);
	}

	@Override
	protected void onDestroy() {
		helper.cancel();
		super.onDestroy();
	}

	@Override
	public void run() {
		// runOnUiThread runs the ad call at once if already on the UI thread, and otherwise posts
		// it there.
		runOnUiThread(new Runnable(){
			@Override
			public void run() { mAdHelper.showInterstitialAds(); }
		});
		startActivity(new Intent(this, RandomQuoteActivity.class));
		finish();
	}

	@Override
	protected void onPause() {
		helper.overridePendingTransition(this);
		super.onPause();
	}
}
