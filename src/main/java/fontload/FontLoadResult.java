/*
 * An immutable pair set once in the constructor; the typeface may be null, as failed results pass
 * it.
 */
package fontload;

import android.graphics.Typeface;

/**
 * A result code of 0 means typeface holds the loaded font; any other code is the failure.
 */
public final class FontLoadResult {
    public final int resultCode;
    public final Typeface typeface;

    public FontLoadResult(int resultCode, Typeface typeface) {
        this.resultCode = resultCode;
        this.typeface = typeface;
    }
}
