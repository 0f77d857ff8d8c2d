package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static final WeakHashMap<View, ViewCompatInfo> viewInfos = new WeakHashMap<>();

    private ViewSupport() {
    }

    public static final class LayoutDirectionHelper {
        private LayoutDirectionHelper() {
        }

        // 0 is left-to-right and 1 right-to-left, as View.getLayoutDirection gives them.
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
