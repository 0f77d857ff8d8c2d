package app.typeface;

import android.graphics.Typeface;
import android.os.Handler;

import fontload.FontLoadResult;

import fontrequest.FontRequestHolder;

/**
 * Routes each font load result to exactly one of the success or failure tasks.
 */
public class TypefaceResultDispatcher {
    public final FontRequestHolder callback;
    public final Handler handler;

    // A result code of 0 means the typeface was loaded; anything else is a failure code.
    public void dispatchResult(FontLoadResult result) {
        int resultCode = result.resultCode;
        boolean isSuccess = resultCode == 0;

        // Both branches post instead of calling directly, so the callback runs on the handler's
        // thread.
        if (isSuccess) {
            Typeface typeface = result.typeface;
            FontRequestHolder callback = this.callback;
            handler.post(new TypefaceSuccessTask(this, callback, typeface));
        } else {
            FontRequestHolder callback = this.callback;
            handler.post(new TypefaceFailureTask(this, callback, resultCode));
        }
    }

    public TypefaceResultDispatcher(FontRequestHolder callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }
}
