/*
 * Callbacks for a left or right swipe and a single tap.
 */
package com.zenroro.quoteandimage.util;

public interface SimpleGestureListener
{
	void onSwipeRight();

	void onSwipeLeft();

	void onSimpleTap();
}
