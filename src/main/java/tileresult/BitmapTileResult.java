package tileresult;

import android.graphics.Bitmap;

/**
 * A tile result that keeps the chosen Bitmap for the caller.
 */
public final class BitmapTileResult implements TileResult {
    public final Bitmap bitmap;

    public BitmapTileResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
