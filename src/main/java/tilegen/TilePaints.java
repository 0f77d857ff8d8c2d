/*
 * Holds one static anti-aliased Paint; any change to it reaches every user.
 */
package tilegen;

import android.graphics.Paint;

/**
 * The one Paint that all tile generators share.
 */
public final class TilePaints {
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TilePaints() {
    }
}
