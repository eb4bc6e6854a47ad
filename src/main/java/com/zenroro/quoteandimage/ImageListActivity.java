/*
 * Shows the app's asset images in a grid with their count and loads each thumbnail off the UI
 * thread. getView puts a placeholder drawable into the cell, and that placeholder holds a weak
 * reference to the cell's loader task. When a recycled cell is bound to a different asset, the old
 * task is cancelled. onPostExecute sets the bitmap only if the cell's drawable still points to
 * that same task. Decoded thumbnails are cached on the asset object through setThumb, so scrolling
 * back reuses them instead of decoding again.
 */
package com.zenroro.quoteandimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.quoteandimage.model.ThumbnailsAsset;
import com.zenroro.quoteandimage.util.ImageFiles;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);

		GridView mImagesGrid = (GridView) findViewById(R.id.image_grid);
		// The adapter wraps the array from ImageFiles.getAssetsImages, and the count label below
		// reads its size from the adapter.
		ImageAdapter adapter = new ImageAdapter(this, ImageFiles.getAssetsImages(this));
		mImagesGrid.setAdapter(adapter);
		mImagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				imageDetails(position);
			}
		});

		TextView mImagesCount = (TextView)findViewById(R.id.image_count);
		mImagesCount.setText(String.valueOf(adapter.getCount()));
	}

	public class ImageAdapter extends ArrayAdapter<ThumbnailsAsset> {
		private Context mContext;

		public ImageAdapter(Context context, ThumbnailsAsset[] images) {
			super(context, R.layout.list_item_image, images);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				image = (ImageView) inflater.inflate(R.layout.list_item_image, null);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setTag(getItem(position));
			} else {
				image = (ImageView) convertView;
			}

			ThumbnailsAsset imageAsset = getItem(position);

			// A new load starts only when cancelPotentialDownload returns true, meaning no task is
			// already loading this same asset into this view.
			if (cancelPotentialDownload(imageAsset, image)) {
				ImageDownloaderTask task = new ImageDownloaderTask(image);
                DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
                // The placeholder must be set before execute, so that getImageDownloaderTask can
                // find this task when the result comes back.
                image.setImageDrawable(downloadedDrawable);
                task.execute(imageAsset);
			}
			return image;
		}

		/**
		 * Returns false only when the view's current task is for an equal asset; any other pending
		 * task is cancelled with interruption. For example, a cell reused from position 3 for
		 * position 10 cancels the load for asset 3 and returns true.
		 */
		private boolean cancelPotentialDownload(ThumbnailsAsset item,
                ImageView imageView) {
		ImageDownloaderTask imageDownloaderTask = getImageDownloaderTask(imageView);
		
			if (imageDownloaderTask != null) {
				ThumbnailsAsset imageAsset = imageDownloaderTask.imageAsset;
				// imageAsset stays null until doInBackground runs, so a task that has not started
				// yet counts as a mismatch and is cancelled.
				if ((imageAsset == null) || (!imageAsset.equals(item))) {
					imageDownloaderTask.cancel(true);
				} else {
					return false;
				}
			}
		return true;
		}
		
		/**
		 * Returns null for a null view, for a drawable that is not a placeholder (such as a
		 * finished bitmap), or when the weak reference has been cleared.
		 */
		private ImageDownloaderTask getImageDownloaderTask(ImageView imageView) {
			if (imageView != null) {
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof DownloadedDrawable) {
					DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
					return downloadedDrawable.getImageDownloaderTask();
				}
			}
			return null;
		}

		private class DownloadedDrawable extends BitmapDrawable {
			private final WeakReference<ImageDownloaderTask> imageDownloaderTaskReference;
	
			public DownloadedDrawable(ImageDownloaderTask bitmapDownloaderTask) {
				// The placeholder is a 1x1 bitmap of the pink_text_trans colour, which the FIT_XY
				// scale type stretches over the whole cell.
				super(mContext.getResources(), Bitmap.createBitmap(new int[] { mContext.getResources().getColor(R.color.pink_text_trans) }, 1, 1, Bitmap.Config.ARGB_8888));
				imageDownloaderTaskReference = new WeakReference<ImageDownloaderTask>(bitmapDownloaderTask);
			}
	
			public ImageDownloaderTask getImageDownloaderTask() {
				return imageDownloaderTaskReference.get();
			}
		}

		private class ImageDownloaderTask extends AsyncTask<ThumbnailsAsset, Void, Bitmap> {
			private ThumbnailsAsset imageAsset;
			private final WeakReference<ImageView> imageViewReference;
		
			public ImageDownloaderTask(ImageView imageView) {
				imageViewReference = new WeakReference<ImageView>(imageView);
			}
	
			@Override
			protected Bitmap doInBackground(ThumbnailsAsset... params) {
				// Set on the background thread; cancelPotentialDownload later reads it to compare
				// assets.
				imageAsset = params[0];

				Bitmap bmp = null;
				// A cached thumb is returned as is; otherwise the image is decoded with factor 6
				// and stored on the asset. If an IOException occurs, the result is null.
				if ( imageAsset.getThumb() != null ) {
					bmp = imageAsset.getThumb();
				} else {
					try {
						bmp = ImageFiles.decodeBitmap(mContext,imageAsset.getImagePos(), 6);
						imageAsset.setThumb(bmp);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return bmp;
			}
		
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A cancelled task delivers null rather than its bitmap.
				if (isCancelled()) { bitmap = null; }
	
				if (imageViewReference != null) {
					ImageView imageView = imageViewReference.get();
					ImageDownloaderTask bitmapDownloaderTask = getImageDownloaderTask(imageView);
	
					// This identity check keeps a stale task from overwriting a cell that has
					// since been bound to a newer load.
					if (this == bitmapDownloaderTask) {
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	}
}
