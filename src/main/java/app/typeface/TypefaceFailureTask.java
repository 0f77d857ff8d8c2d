package app.typeface;

import fontcompat.adapter.FontRequestTarget;

import fontrequest.FontRequestHolder;

import fontresource.callback.FontResultCallback;

public class TypefaceFailureTask implements Runnable {
    public final FontRequestHolder callback;
    public final int resultCode;

    public TypefaceFailureTask(TypefaceResultDispatcher receiver, FontRequestHolder callback, int resultCode) {
        this.callback = callback;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        FontRequestHolder callback = this.callback;
        int resultCode = this.resultCode;

        // The holder must be a FontRequestTarget or this cast throws; with no callback set, the
        // failure code is dropped.
        FontResultCallback resultCallback = ((FontRequestTarget) callback).callback;
        if (resultCallback != null) {
            resultCallback.onTypefaceRequestFailed(resultCode);
        }
    }
}
