package com.zenroro.quoteandimage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenroro.quoteandimage.util.ImageFiles;

/**
 * Shows the image at the "Index" extra filling the screen; back closes it.
 */
public class FullScreenImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageView image = new ImageView(this);
		// Keeps the aspect ratio and shows the whole image, centred.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Without an Index extra, image 0 is shown.
		image.setImageDrawable(ImageFiles.getDrawable(this, getIntent().getIntExtra("Index", 0)));
		setContentView(image);
	}
}
