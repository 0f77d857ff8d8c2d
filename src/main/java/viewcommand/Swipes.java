package viewcommand;

import android.view.View;

/**
 * Dismisses a view in answer to a swipe.
 */
public interface Swipes {
    boolean tryDismiss(View view, SwipeEvent event);

    final class SwipeEvent {
    }
}
