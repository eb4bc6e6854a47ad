/*
 * Shows a list of other apps fetched through the badabing library, with buttons to share this app
 * and to go back. onCreate calls ServerUtilities and then asks badabing.lib.Utils.requestMoreApps
 * for the list. The first onMoreApps result builds and attaches the adapter, and later results
 * update that same adapter in place.
 */
package com.zenroro.quoteandimage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import badabing.lib.ServerUtilities;
import badabing.lib.adapter.MoreAppsAdapter;
import badabing.lib.model.MoreAppsModel;

import com.zenroro.quoteandimage.util.Utils;

import java.util.ArrayList;

public class AppWallActivity extends Activity {

    private ListView listViewMoreApps;
    /**
     * Stays null until the first list arrives; that null check decides whether a callback creates
     * the adapter or refreshes it.
     */
    private MoreAppsAdapter adapter = null;


    /**
     * Layout click handler: plays the scale animation on the tapped view, then passes this package
     * name to the share helper.
     */
    public void shareApp(View shareView) {
        shareView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
        Utils.Share.shareApp(AppWallActivity.this, this.getPackageName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_wall);

        ServerUtilities.registerWithGCM(getApplicationContext());
        this.listViewMoreApps = (ListView)this.findViewById(R.id.appList);

        badabing.lib.Utils.requestMoreApps(this,new badabing.lib.Utils.MoreAppsListener(){


            // Left empty: only onMoreApps changes the list.
            @Override
            public void onRefresh(ArrayList<MoreAppsModel> arr) {
            }


            @Override
            public void onError() {
                Log.d("AppWallActivity","onCreate");
            }

            @Override
            public void onMoreApps(boolean isCacheData,ArrayList<MoreAppsModel> arr) {
                // isCacheData is not read, so cached and fresh lists take the same path. Example:
                // a cached result followed by a fresh one creates the adapter on the first call
                // and calls updateList on the second.
                if (adapter==null){
                    adapter = badabing.lib.Utils.getDefaultAdapter(AppWallActivity.this, arr, R.drawable.ic_launcher);
                    adapter.setColorTitle(getResources().getColor(R.color.pink_dark));
                    adapter.setColorDescription(getResources().getColor(R.color.pink_text));

                    // The adapter is attached, and later updated, on the UI thread because the
                    // callback may arrive on another thread.
                    AppWallActivity.this.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            listViewMoreApps.setAdapter(adapter);
                        }
                    });
                }
                else
                    AppWallActivity.this.runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            adapter.updateList(arr);
                        }
                    });
            }
        });
    }

    /**
     * The animation is started but not awaited before the activity finishes.
     */
    public void backClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale));
        AppWallActivity.this.finish();
    }
}
