/*
 * Shows one quote and one image, each picked at random on start. Swiping left or right on a
 * container steps to the next or previous item with wrap-around, and a tap opens details for the
 * current index. quoteIndex and imageIndex are the shared state: the navigation methods move them,
 * while setupQuote and setupImage wrap them into range and render the item.
 */
package com.zenroro.quoteandimage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.zenroro.quoteandimage.util.ImageFiles;
import com.zenroro.quoteandimage.util.SimpleGestureListener;
import com.zenroro.quoteandimage.util.TouchListener;

import java.util.Random;

public class RandomQuoteActivity extends BaseActivity {

	private String quote;
	private String[] allQuotes;
	private String[] allImages;

	private TextSwitcher mQuote;
	private ImageSwitcher mImage;

	private int quoteIndex;
	private int imageIndex;
	
	private LinearLayout mImageContainer;
	private LinearLayout mQuoteContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random_quote);

		initializeBadabing();
		initializeAds();

		mImageContainer = (LinearLayout)findViewById(R.id.image_container);
		mImageContainer.setOnTouchListener(new TouchListener(this, new SimpleGestureListener() {
			@Override
			public void onSwipeRight() {
				// The view argument is unused by the navigation methods, so null is passed.
				prevImage(null);
			}
			@Override
			public void onSwipeLeft() {
				nextImage(null);
			}
			@Override
			public void onSimpleTap() {
				imageDetails(imageIndex);
			}
		}));

		mQuoteContainer = (LinearLayout)findViewById(R.id.quote_container);
		mQuoteContainer.setOnTouchListener(new TouchListener(this, new SimpleGestureListener() {
			@Override
			public void onSwipeRight() {
				prevQuote(null);
			}
			@Override
			public void onSwipeLeft() {
				nextQuote(null);
			}
			@Override
			public void onSimpleTap() {
				quoteDetails(quoteIndex);
			}
		}));

		mQuote = (TextSwitcher)findViewById(R.id.quote);
		// A TextSwitcher switches between two children, so two views are inflated from the same
		// layout.
		mQuote.addView(getLayoutInflater().inflate(R.layout.textview_quote,null));
		mQuote.addView(getLayoutInflater().inflate(R.layout.textview_quote,null));

		mImage = (ImageSwitcher)findViewById(R.id.image);
		mImage.addView(new ImageView(this));
		mImage.addView(new ImageView(this));

		// Both arrays must be loaded before randomQuote and randomImage run, since they index into
		// them; Random.nextInt throws if a length is 0.
		allQuotes = getResources().getStringArray(R.array.quotes);
		allImages = ImageFiles.getFileNames(this);

		randomQuote(null);
		randomImage(null);
	}

	private void randomImage(View view) {
		// nextInt gives an index in [0, length).
		imageIndex = (new Random()).nextInt(allImages.length);
		setupImage(imageIndex);
	}

	public void nextImage(View nextView) {
		// Animations are set before setupImage so that this switch uses the right direction.
		mImage.setInAnimation(this, R.anim.in_from_right);
		mImage.setOutAnimation(this, R.anim.out_to_left);
		// The index may go one past the end here; setupImage wraps it.
		setupImage(++imageIndex);
	}

	public void prevImage(View prevView) {
		mImage.setInAnimation(this, R.anim.in_from_left);
		mImage.setOutAnimation(this, R.anim.out_to_right);
		setupImage(--imageIndex);
	}

	public void nextQuote(View nextView) {
		mQuote.setInAnimation(this, R.anim.in_from_right);
		mQuote.setOutAnimation(this, R.anim.out_to_left);
		setupQuote(quoteIndex+1);
	}

	public void prevQuote(View prevView) {
		mQuote.setInAnimation(this, R.anim.in_from_left);
		mQuote.setOutAnimation(this, R.anim.out_to_right);
		setupQuote(quoteIndex-1);
	}

	private void randomQuote(View clickView) {
		quoteIndex = (new Random()).nextInt(allQuotes.length);
		setupQuote(quoteIndex);
	}

	private void setupImage(int index) {
		// Wraps one step past either end. With 5 images, index 5 becomes 0 and index -1 becomes 4.
		if ( index >= allImages.length) index = 0;
		imageIndex = (index < 0) ? allImages.length - 1 : index;

		// The drawable is fetched by index through ImageFiles; allImages only supplies the length
		// used for wrapping.
		Drawable image = ImageFiles.getDrawable(this, imageIndex);
		mImage.setImageDrawable(image);
	}

	private void setupQuote(int index) {
		// The same wrap rule as setupImage, applied to the quotes array.
		if ( index >= allQuotes.length) index = 0;
		quoteIndex = (index < 0) ? allQuotes.length - 1 : index;

		quote = allQuotes[quoteIndex];
		mQuote.setText("“" + quote + "”");
	}
}
