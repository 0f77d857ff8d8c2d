/*
 * Runnable that reports a failed typeface request by passing the stored result code to the
 * request's FontsContractCompat callback. It runs on the thread of whichever Handler it is posted
 * to.
 */
package app.typeface;

import androidx.core.provider.FontsContractCompat;

import fontcompat.adapter.FontRequestTarget;

import fontrequest.FontRequestHolder;

public class TypefaceFailureTask implements Runnable {
    public final FontRequestHolder callback;
    public final int resultCode;

    public TypefaceFailureTask(TypefaceResultDispatcher receiver, FontRequestHolder callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // The cast throws unless the holder is a FontRequestTarget. A null callback drops the
        // failure silently.
        FontsContractCompat.FontRequestCallback resultCallback = ((FontRequestTarget) callback).callback;
        if (resultCallback != null) {
            resultCallback.onTypefaceRequestFailed(resultCode);
        }
    }
}
