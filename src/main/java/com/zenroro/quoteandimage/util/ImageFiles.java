/*
 * Resolves images by position in a name list read from a string array resource and opens the
 * matching file from the app's assets. Every method re-reads that list and indexes it with the
 * given position, so positions are valid only below its length and the array order must stay the
 * same between calls. Images come back as drawables or downsampled bitmaps, are decoded and
 * re-encoded as JPEG into a new MediaStore entry for saving or sharing, or are streamed raw to the
 * wallpaper manager. IOExceptions are printed and swallowed everywhere except decodeBitmap, which
 * throws them to its caller.
 */
package com.zenroro.quoteandimage.util;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zenroro.quoteandimage.R;
import com.zenroro.quoteandimage.model.ThumbnailsAsset;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageFiles {

	// Get assets file names
	public static String[] getFileNames(Context context) {
		// The order of this array defines the positions used by every other method here.
		return context.getResources().getStringArray(R.array.images);
	}

	// Get Assets Images
	public static ThumbnailsAsset[] getAssetsImages(Context context) {
		String[] fileList = getFileNames(context);
		ThumbnailsAsset[] imageList = new ThumbnailsAsset[fileList.length];
		for (int i = 0; i < fileList.length; i++) {
			// Only positions are filled in and thumbnails stay null, e.g. three names give entries
			// 0, 1 and 2 with no bitmaps.
			imageList[i] = new ThumbnailsAsset(i, null);
		}
		return imageList;
	}

	// Get image drawable
	public static Drawable getDrawable(Context context, int position) {
		Drawable drawable = null;
		try {
			String[] fileList = getFileNames(context);
			// A position outside the name list throws ArrayIndexOutOfBoundsException, which the
			// IOException catch does not handle.
			InputStream is = context.getAssets().open(fileList[position]);
			drawable = Drawable.createFromStream(is, null);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Still null when opening the asset threw IOException.
		return drawable;
	}

	// Decode bitmap
	public static Bitmap decodeBitmap(Context context, Integer imagePos,
			int inSample) throws IOException {
		String[] fileList = getFileNames(context);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream ims = context.getAssets().open(fileList[imagePos]);
		// A sample of 4 yields a bitmap a quarter of the width and height, one sixteenth of the
		// pixels.
		options.inSampleSize = inSample;
		options.inJustDecodeBounds = false;
		// The Rect is an out parameter that receives nine-patch padding, not a crop region.
		Bitmap bitmap = BitmapFactory.decodeStream(ims, new Rect(-1, -1, -1, -1),
				options);
		ims.close();
		return bitmap;
	}

	// Save image to the gallery
	public static void saveImageToSD(Context context, int position) {
		try {
			String[] fileList = getFileNames(context);
			InputStream is = context.getAssets().open(fileList[position]);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					is);
			// The asset is fully decoded so it can be re-encoded as JPEG below, whatever its
			// source format.
			Bitmap icon = BitmapFactory.decodeStream(bufferedInputStream);
			bufferedInputStream.close();

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "title");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// Every save inserts a new entry with the same title, so repeated saves add duplicates
			// rather than replacing one.
			Uri uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try {
				OutputStream outstream = context.getContentResolver()
						.openOutputStream(uri);
				// Quality 100 re-encodes the asset as JPEG at full quality; a failure here is
				// logged, the empty entry removed and the success toast skipped.
				icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
				outstream.close();
				Toast.makeText(context, "Imágen guardada en la galería.",
						Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				if (uri != null)
					context.getContentResolver().delete(uri, null, null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Share image
	public static void shareImage(Context context, int position) {
		try {
			String[] fileList = getFileNames(context);
			InputStream is = context.getAssets().open(fileList[position]);
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					is);
			Bitmap icon = BitmapFactory.decodeStream(bufferedInputStream);
			bufferedInputStream.close();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "title");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			// Sharing writes a new gallery entry exactly as saveImageToSD does and passes its
			// content URI; the entry stays in the gallery after sharing.
			Uri uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try {
				OutputStream outstream = context.getContentResolver()
						.openOutputStream(uri);
				icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
				outstream.close();
			} catch (Exception e) {
				// Nothing is shared, and the empty gallery entry is removed, when the image could
				// not be written.
				e.printStackTrace();
				if (uri != null)
					context.getContentResolver().delete(uri, null, null);
				return;
			}
			share.putExtra(Intent.EXTRA_STREAM, uri);
			context.startActivity(Intent.createChooser(share,
					context.getString(R.string.send_image)));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	// Set image as wallapaper
	public static boolean setWallpaper(Context context, int position) {
		WallpaperManager wallManager = WallpaperManager.getInstance(context);
		boolean success = false;
		try {
			String[] fileList = getFileNames(context);
			InputStream is = context.getAssets().open(fileList[position]);
			// The asset bytes go to the wallpaper manager undecoded; success stays false if
			// opening or setting throws IOException.
			wallManager.setStream(is);
			is.close();
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

}
