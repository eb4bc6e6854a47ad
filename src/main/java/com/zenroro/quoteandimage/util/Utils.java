/*
 * Shares a store listing link for an app as plain text.
 */
package com.zenroro.quoteandimage.util;

import android.content.Context;
import android.content.Intent;

public class Utils {

	public static class Share{
		public static void shareApp(Context context, String packageName) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			String storeLink = "https://play.google.com/store/apps/details?id=";
			// An empty package name falls back to this app's own package; a null one throws.
			storeLink+=packageName.isEmpty() ?
					context.getPackageName() : packageName;
			shareIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
			shareIntent.setType("text/plain");
			context.startActivity(shareIntent);
		}
	}

}
