package com.garvevo.ioslauncher.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.garvevo.ioslauncher.interfaces.SwipeListiner;

public class SwipGestureDetector extends GestureDetector.SimpleOnGestureListener {
    SwipeListiner swipeListiner;

    public SwipGestureDetector(SwipeListiner swipeListiner)
    {
        this.swipeListiner = swipeListiner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Vertical checks come first and use a 10 pixel threshold, so a diagonal fling moving 60
        // across and 20 up counts as swipe up.
        if(e1.getY() - e2.getY() > 10) {
            swipeListiner.onSwipeUp();
            return true;
        }

        if(e2.getY() - e1.getY() > 10) {
            swipeListiner.onSwipDown();
            return true;
        }

        // Horizontal flings need more than 50 pixels and trigger no callback.
        if(e1.getX() - e2.getX() > 50) {
            // Swipe left
            return true;
        }

        if (e2.getX() - e1.getX() > 50) {
           // Swipe right
        }

        // Every fling is reported as consumed, even one below all thresholds.
        return true;
    }
}
