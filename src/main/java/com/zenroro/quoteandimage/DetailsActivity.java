/*
 * Browses either images or quotes on one screen, chosen by the TYPE extra and starting at the
 * CONTENT index. Next and previous buttons and left and right swipes all step through updateIndex,
 * which wraps at both ends. Each step then redraws the switcher and stores the current item on the
 * send view's tag, where the inherited sendImage and sendQuote handlers read it. A popup menu
 * offers image actions or quote copying, and ads are set up last, once the chosen layout is in
 * place.
 */
package com.zenroro.quoteandimage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextSwitcher;
import android.widget.TextView;

import badabing.lib.handler.ExceptionHandler;

import com.zenroro.quoteandimage.util.ImageFiles;
import com.zenroro.quoteandimage.util.SimpleGestureListener;
import com.zenroro.quoteandimage.util.TouchListener;

public class DetailsActivity extends BaseActivity {
    /**
     * Items for the current mode, either image file names or quote strings; its length sets where
     * updateIndex wraps.
     */
    private String[] data;
    /**
     * Send button; its tag holds the image index in image mode and the plain quote text in quote
     * mode.
     */
    private TextView mSendView;
    /**
     * Current position; updateIndex puts it back inside 0..data.length-1 after each step.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExceptionHandler.register(this, "Error report", "error-reports@mail.example");


        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("TYPE");
            // Any TYPE other than IMAGE falls through to the quote layout.
            if (type.equals("IMAGE")) {
                setContentView(R.layout.activity_image_details);

                mSendView = (TextView)findViewById(R.id.send_by);
                final ImageView mImageNext = (ImageView)findViewById(R.id.next);
                final ImageView mImagePrev = (ImageView)findViewById(R.id.prev);
                final ImageView mMenu = (ImageView)findViewById(R.id.more_actions);
                // In image mode, the same index into this file-name list is passed to getDrawable,
                // setWallpaper and saveImageToSD.
                this.data = ImageFiles.getFileNames(this);

                index = intent.getIntExtra("CONTENT", 0);
                String title = data[index];


                // The menu reads this.index when an item is clicked, so it acts on the image shown
                // at that moment, not the one shown at creation.
                mMenu.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        PopupMenu moreAction = new PopupMenu(DetailsActivity.this, mMenu);

                        moreAction.inflate(R.menu.menu_image_options);

                        moreAction.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId()==R.id.set_as_wallpaper_action){
                                    ImageFiles.setWallpaper(DetailsActivity.this, DetailsActivity.this.index);
                                }

                                // FullScreenImageActivity receives the index under the key Index.
                                if (menuItem.getItemId()==R.id.view_on_fullscreen_action){
                                    Intent viewOnFullScreen = new Intent(DetailsActivity.this,FullScreenImageActivity.class);
                                    viewOnFullScreen.putExtra("Index", DetailsActivity.this.index);
                                    startActivity(viewOnFullScreen);
                                }

                                if (menuItem.getItemId()==R.id.save_to_sd_action){
                                    ImageFiles.saveImageToSD(DetailsActivity.this,DetailsActivity.this.index);
                                }

                                // Reports every item as handled, whether or not it matched one of
                                // the ids above.
                                return true;
                            }
                        });

                        moreAction.show();

                    }
                });

                final ImageSwitcher mImage = (ImageSwitcher)findViewById(R.id.image);
                // An ImageSwitcher alternates between two children, so two plain ImageViews are
                // added before any drawable is set.
                mImage.addView(new ImageView(this));
                mImage.addView(new ImageView(this));

                // Next uses the right-to-left animations; the index is advanced before the
                // drawable is fetched, so the new image matches the new position.
                mImageNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImage.setInAnimation(DetailsActivity.this,R.anim.in_from_right);
                        mImage.setOutAnimation(DetailsActivity.this,R.anim.out_to_left);

                        // Example: with 10 images at index 9, ++index gives 10 and updateIndex
                        // wraps it to 0.
                        updateIndex(++index);

                        Drawable image = ImageFiles.getDrawable(DetailsActivity.this,index);
                        mImage.setImageDrawable(image);

                        mSendView.setTag(index);
                    }
                });

                mImagePrev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mImage.setInAnimation(DetailsActivity.this,R.anim.in_from_left);
                        mImage.setOutAnimation(DetailsActivity.this,R.anim.out_to_right);

                        // Example: at index 0, --index gives -1, which updateIndex turns into
                        // data.length-1.
                        updateIndex(--index);

                        Drawable image = ImageFiles.getDrawable(DetailsActivity.this,index);
                        mImage.setImageDrawable(image);

                        mSendView.setTag(index);
                    }
                });

                // Swipes mirror the buttons: a right swipe goes back like prev, and a left swipe
                // goes forward like next; a plain tap does nothing.
                mImage.setOnTouchListener(new TouchListener(this, new SimpleGestureListener(){
                    @Override
                    public void onSimpleTap() {
                    }

                    @Override
                    public void onSwipeRight() {
                        mImage.setInAnimation(DetailsActivity.this,R.anim.in_from_left);
                        mImage.setOutAnimation(DetailsActivity.this,R.anim.out_to_right);

                        updateIndex(--index);

                        Drawable image = ImageFiles.getDrawable(DetailsActivity.this,index);
                        mImage.setImageDrawable(image);

                        mSendView.setTag(index);
                    }

                    @Override
                    public void onSwipeLeft() {
                        mImage.setInAnimation(DetailsActivity.this,R.anim.in_from_right);
                        mImage.setOutAnimation(DetailsActivity.this,R.anim.out_to_left);

                        updateIndex(++index);

                        Drawable image = ImageFiles.getDrawable(DetailsActivity.this,index);
                        mImage.setImageDrawable(image);

                        mSendView.setTag(index);
                    }
                }));

                // The first image is set directly, before any in or out animation has been chosen.
                Drawable image = ImageFiles.getDrawable(this,index);
                mImage.setImageDrawable(image);


                // The tag is set now so that sending works before any navigation.
                mSendView.setTag(index);

            } else {
                setContentView(R.layout.activity_quote_details);

                mSendView = (TextView)findViewById(R.id.send_by);
                final ImageView mImageNext = (ImageView)findViewById(R.id.next);
                final ImageView mImagePrev = (ImageView)findViewById(R.id.prev);
                final ImageView mMenu = (ImageView)findViewById(R.id.more_actions);
                // Quote mode reads the quotes string array from resources.
                this.data = getResources().getStringArray(R.array.quotes);

                index = intent.getIntExtra("CONTENT", 0);
                String quote = data[index];

                mMenu.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        PopupMenu moreAction = new PopupMenu(DetailsActivity.this, mMenu);

                        moreAction.inflate(R.menu.menu_quote_options);

                        moreAction.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Returns false only when copying throws; every other item is
                                // reported as handled.
                                boolean ret = true;
                                if (menuItem.getItemId()==R.id.copy_to_clipboard_action){
                                    try {
                                        ClipboardManager clipboard = (ClipboardManager)DetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                                        // Copies data[index] at click time, which is the quote
                                        // currently shown, without the added curly quotes.
                                        ClipData clip = ClipData.newPlainText("FRASE", data[index]);
                                        clipboard.setPrimaryClip(clip);
                                    } catch (Exception e) {
                                        ret = false;
                                    }
                                }

                                return ret;
                            }
                        });

                        moreAction.show();
                    }
                });


                final TextSwitcher mQuote = (TextSwitcher)findViewById(R.id.quote);
                // Two inflated text views give the TextSwitcher its pair of children to swap
                // between.
                mQuote.addView(this.getLayoutInflater().inflate(R.layout.textview_details_quote,null));
                mQuote.addView(this.getLayoutInflater().inflate(R.layout.textview_details_quote,null));

                // Swipes are caught on the container around the quote rather than on the switcher
                // itself.
                final LinearLayout quoteContainer = (LinearLayout)findViewById(R.id.quote_container);

                mImageNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        mQuote.setInAnimation(DetailsActivity.this,R.anim.in_from_right);
                        mQuote.setOutAnimation(DetailsActivity.this,R.anim.out_to_left);


                        updateIndex(++index);

                        String quote = data[index];
                        // The shown text is wrapped in curly quotes, while the tag keeps the plain
                        // quote for sending.
                        mQuote.setText("\u201c" + quote + "\u201d");
                        mSendView.setTag(quote);
                    }
                });

                mImagePrev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQuote.setInAnimation(DetailsActivity.this,R.anim.in_from_left);
                        mQuote.setOutAnimation(DetailsActivity.this,R.anim.out_to_right);


                        // Going back at the first quote wraps to the last quote.
                        updateIndex(--index);

                        String quote = data[index];
                        mQuote.setText("\u201c" + quote + "\u201d");
                        mSendView.setTag(quote);
                    }
                });

                quoteContainer.setOnTouchListener(new TouchListener(this, new SimpleGestureListener() {
                    @Override
                    public void onSimpleTap() {
                    }

                    @Override
                    public void onSwipeRight() {
                        mQuote.setInAnimation(DetailsActivity.this, R.anim.in_from_left);
                        mQuote.setOutAnimation(DetailsActivity.this, R.anim.out_to_right);


                        // Same step as the prev button, triggered by a right swipe.
                        updateIndex(--index);

                        String quote = data[index];
                        mQuote.setText("\u201c" + quote + "\u201d");
                        mSendView.setTag(quote);
                    }

                    @Override
                    public void onSwipeLeft() {
                        mQuote.setInAnimation(DetailsActivity.this,R.anim.in_from_right);
                        mQuote.setOutAnimation(DetailsActivity.this,R.anim.out_to_left);


                        // Same step as the next button, triggered by a left swipe.
                        updateIndex(++index);

                        String quote = data[index];
                        mQuote.setText("\u201c" + quote + "\u201d");
                        mSendView.setTag(quote);
                    }
                }));

                // The initial quote is set before any animation is chosen, so it appears without a
                // transition.
                mQuote.setText("\u201c" + quote + "\u201d");
                mSendView.setTag(quote);
            }
        }

        // Runs after setContentView in both branches, because the helper finds R.id.adView in
        // whichever layout was chosen.
        initializeAds();
    }

    // Wraps around at both ends of the data
    private void updateIndex(int index){
        // Example with 5 items: 5 becomes 0, -1 becomes 4, and 3 stays 3.
        this.index = index>=data.length?0:index<0?data.length-1:index;
    }

}
