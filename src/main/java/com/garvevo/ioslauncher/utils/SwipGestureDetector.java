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

        // Vertical checks come first and use a 10 pixel threshold, for flings that move more up or
        // down than across, so a fling moving 60 across and 20 up is no swipe up.
        if(e1.getY() - e2.getY() > Math.max(10, Math.abs(e1.getX() - e2.getX()))) {
            swipeListiner.onSwipeUp();
            return true;
        }

        if(e2.getY() - e1.getY() > Math.max(10, Math.abs(e1.getX() - e2.getX()))) {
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
