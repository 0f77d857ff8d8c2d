package app.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public class SwipeDismissDelegate implements AccessibilityViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Returns false and leaves the view untouched when the behavior refuses to dismiss it.
        if (!swipeBehavior.canSwipeDismissView(view)) return false;

        boolean isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;

        // Slide the view out to the left or right depending on swipe direction and layout direction.
        int swipeDirection = swipeBehavior.swipeDirection;
        // True means slide left: start-to-end under RTL or end-to-start under LTR. Every other
        // combination, including other direction values, slides right.
        boolean dismissToLeft = (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl)
                || (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);

        int width = view.getWidth();
        // A full-width offset moves the view just past its own bounds.
        view.offsetLeftAndRight(dismissToLeft ? -width : width);
        view.setAlpha(0f);

        return true;
    }

    public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }
}
