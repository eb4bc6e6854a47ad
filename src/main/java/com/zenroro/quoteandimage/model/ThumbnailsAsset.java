/*
 * Holds one image's position in the asset name list with an optional thumbnail bitmap, as built by
 * ImageFiles with the bitmap left null.
 */
package com.zenroro.quoteandimage.model;

import android.graphics.Bitmap;

public class ThumbnailsAsset {

	private Integer imagePos;
	private Bitmap thumb;
	
	
		
	public Integer getImagePos() {
		return imagePos;
	}



	public void setImagePos(Integer imagePos) {
		this.imagePos = imagePos;
	}



	public Bitmap getThumb() {
		return thumb;
	}



	public void setThumb(Bitmap thumb) {
		this.thumb = thumb;
	}



	public ThumbnailsAsset(Integer imagePos, Bitmap thumb) {
		this.imagePos = imagePos;
		this.thumb = thumb;
	}
	
}
