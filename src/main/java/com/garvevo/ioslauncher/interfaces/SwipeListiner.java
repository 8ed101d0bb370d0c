/*
 * Callbacks for vertical swipe gestures: one for an upward fling, one for a downward fling.
 */
package com.garvevo.ioslauncher.interfaces;

public interface SwipeListiner
{
    public void onSwipeUp();
    public void onSwipDown();
}
