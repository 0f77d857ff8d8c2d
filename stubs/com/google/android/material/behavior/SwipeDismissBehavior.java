package com.google.android.material.behavior;

import android.view.View;

/**
 * Stand-in for Material's SwipeDismissBehavior, whose swipeDirection field is package-private in
 * the served library, so SwipeDismissDelegate could not read it. It holds only what that class
 * uses.
 */
public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;

    /**
     * Starts at 0 here; Material's starts at SWIPE_DIRECTION_ANY.
     */
    public int swipeDirection;

    // Any view may be dismissed, as in the library's base class.
    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
