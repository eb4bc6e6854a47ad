/*
 * Base for the app's screens. It holds an optional AdsHelper and shared click handlers that
 * layouts can wire by name. A subclass calls initializeAds after setContentView, because the
 * helper looks up R.id.adView in the current layout. While a helper exists, the lifecycle
 * overrides pass pause, resume and destroy to its banner. The other handlers start the list,
 * details and app-wall activities or share content, most of them playing the scale animation on
 * the tapped view first.
 */
package com.zenroro.quoteandimage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import badabing.lib.ServerUtilities;
import badabing.lib.apprater.AppRater;

import com.zenroro.quoteandimage.util.ImageFiles;
import com.zenroro.quoteandimage.util.Utils;

public abstract class BaseActivity extends Activity{
    /**
     * Null until initializeAds runs; every use below checks for that, so screens without ads still
     * work.
     */
    protected AdsHelper mAdHelper;

    void initializeBadabing(){
        ServerUtilities.registerWithGCM(getApplicationContext());
        AppRater.app_launched(this);
    }

    /**
     * Default setup with both ad types and the app's string-resource ids; because Both needs a
     * banner view, a layout without R.id.adView makes the helper throw.
     */
    void initializeAds(){
        mAdHelper = new AdsHelper(BaseActivity.this);
        mAdHelper.initializeAds(AdsHelper.AdType.Both,
                findViewById(R.id.adView),R.string.banner_ads_id,
                R.string.interstitial_ads_id);
    }

    /**
     * Same as the default setup, but with a chosen type; Interstitial or None tolerate a layout
     * with no R.id.adView.
     */
    void initializeAds(AdsHelper.AdType type){
        mAdHelper = new AdsHelper(BaseActivity.this);
        mAdHelper.initializeAds(type,
                findViewById(R.id.adView),R.string.banner_ads_id,
                R.string.interstitial_ads_id);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdHelper!=null){
            mAdHelper.setAdViewLifeCycleState(AdsHelper.AdViewLifeCycleState.Resume);
        }
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass call here, and destroyed before it in
        // onDestroy, while the activity is still fully alive.
        if (mAdHelper!=null){
            mAdHelper.setAdViewLifeCycleState(AdsHelper.AdViewLifeCycleState.Pause);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAdHelper!=null){
            mAdHelper.setAdViewLifeCycleState(AdsHelper.AdViewLifeCycleState.Destroy);
        }
        super.onDestroy();
    }

    public void moreApps(View v){
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));

        Intent appWall = new Intent(this,AppWallActivity.class);
        startActivity(appWall);
    }

    public void shareApp(View shareView) {
        shareView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
        Utils.Share.shareApp(this, getPackageName());
    }

    public void backClick(View backView) {
        backView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
        this.finish();
    }

    /**
     * DetailsActivity reads TYPE to choose image or quote mode, and reads CONTENT as the starting
     * index into that list.
     */
    public void imageDetails(int index) {
        Intent imageDetails = new Intent(this, DetailsActivity.class);
        imageDetails.putExtra("TYPE", "IMAGE");
        imageDetails.putExtra("CONTENT",index);
        startActivity(imageDetails);
    }

    public void quoteDetails(int index){
        Intent quoteDetails = new Intent(this,DetailsActivity.class);
        quoteDetails.putExtra("TYPE", "QUOTE");
        quoteDetails.putExtra("CONTENT",index);
        startActivity(quoteDetails);
    }

    public void sendImage(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));

        // The view's tag must hold an Integer image index, or the unboxing cast throws.
        int imageIndex = (Integer) v.getTag();
        ImageFiles.shareImage(this, imageIndex);
    }

    public void sendQuote(View v){
        v.startAnimation( AnimationUtils.loadAnimation(this, R.anim.scale));

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The quote text travels in the view's tag; DetailsActivity stores the current quote there
        // on every change.
        sendIntent.putExtra(Intent.EXTRA_TEXT,v.getTag().toString());
        sendIntent.setType("text/plain");

        startActivity(sendIntent);
    }

    /**
     * With a helper, exit may first show an interstitial; without one, the activity finishes at
     * once.
     */
    public void closeApp(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));

        if (mAdHelper!=null)
            mAdHelper.showInterstitialOnExit();
        else
            finish();
    }

    public void quoteList(View v){
        Intent quoteList = new Intent(this,QuoteListActivity.class);
        startActivity(quoteList);
    }

    public void imageList(View v){
        Intent imageList = new Intent(this, ImageListActivity.class);
        startActivity(imageList);
    }
}
