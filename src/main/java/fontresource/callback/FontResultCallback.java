package fontresource.callback;

import android.graphics.Typeface;

public interface FontResultCallback {
    void onTypefaceRetrieved(Typeface typeface);

    void onTypefaceRequestFailed(int reason);
}
