/*
 * Runnable that hands a loaded typeface to the request's FontsContractCompat callback.
 * TypefaceResultDispatcher posts it to a Handler when the load result is RESULT_OK.
 */
package app.typeface;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import fontcompat.adapter.FontRequestTarget;

import fontrequest.FontRequestHolder;

public class TypefaceSuccessTask implements Runnable {
    public final FontRequestHolder callback;
    public final Typeface typeface;

    public TypefaceSuccessTask(TypefaceResultDispatcher receiver, FontRequestHolder callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        // The cast throws unless the holder is a FontRequestTarget. A null callback drops the
        // typeface without notice.
        FontsContractCompat.FontRequestCallback resultCallback = ((FontRequestTarget) callback).callback;
        if (resultCallback != null) {
            resultCallback.onTypefaceRetrieved(typeface);
        }
    }
}
