package com.zenroro.quoteandimage.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on a view into the callbacks of a SimpleGestureListener: a mainly horizontal
 * fling to the right or left is a swipe, a single tap is a tap.
 */
public class TouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public TouchListener(Context context, final SimpleGestureListener listener) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Taking the down event is what lets the rest of the gesture reach this listener.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				listener.onSimpleTap();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Without the starting event no direction can be worked out, so the fling is left
				// unhandled.
				if (e1 == null) return false;
				float dx = e2.getX() - e1.getX();
				// Only a drag that goes farther across than up or down is a swipe; a 45-degree tie
				// is not.
				if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) return false;

				// The finger moving right, dx above 0, is a right swipe.
				if (dx > 0)
					listener.onSwipeRight();
				else
					listener.onSwipeLeft();
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
