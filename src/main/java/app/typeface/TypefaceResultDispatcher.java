/*
 * Routes a finished font load back to the requester. dispatchResult builds a TypefaceSuccessTask
 * or a TypefaceFailureTask from the result code and posts it to the stored Handler, so the
 * callback runs on that handler's thread.
 */
package app.typeface;

import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

import fontload.FontLoadResult;

import fontrequest.FontRequestHolder;

public class TypefaceResultDispatcher {
    public final FontRequestHolder callback;
    public final Handler handler;

    // RESULT_OK means the typeface was loaded; anything else is a failure code.
    public void dispatchResult(FontLoadResult result) {
        int resultCode = result.resultCode;
        boolean isSuccess = resultCode == FontsContractCompat.FontRequestCallback.RESULT_OK;

        if (isSuccess) {
            // On success only the typeface is passed on, and on failure only the code.
            handler.post(new TypefaceSuccessTask(this, callback, result.typeface));
        } else {
            handler.post(new TypefaceFailureTask(this, callback, resultCode));
        }
    }

    public TypefaceResultDispatcher(FontRequestHolder callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }
}
