package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import viewcommand.Swipes;

import viewsupport.ViewCompatInfo;
import viewsupport.ViewSupport;

import java.util.WeakHashMap;

public class SwipeDismissDelegate implements Swipes {
    public final SwipeDismissBehavior swipeBehavior;

    @Override
    public boolean tryDismiss(View view, Swipes.SwipeEvent event) {
        // Returns false and leaves the view untouched when the behavior refuses to dismiss it.
        if (!swipeBehavior.canSwipeDismissView(view)) return false;

        WeakHashMap<View, ViewCompatInfo> viewInfos = ViewSupport.viewInfos;
        // Layout direction 1 is right-to-left.
        boolean isRtl = ViewSupport.LayoutDirectionHelper.getLayoutDirection(view) == 1;

        // Slide the view out to the left or right depending on swipe direction and layout direction.
        int swipeDirection = swipeBehavior.swipeDirection;
        // True means slide left: direction 0 under RTL or 1 under LTR. Every other combination,
        // including other direction values, slides right.
        boolean dismissDirection = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);

        int width = view.getWidth();
        // A full-width offset moves the view just past its own bounds.
        view.offsetLeftAndRight(dismissDirection ? -width : width);
        view.setAlpha(0f);

        swipeBehavior.getClass();

        return true;
    }

    public SwipeDismissDelegate(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }
}
