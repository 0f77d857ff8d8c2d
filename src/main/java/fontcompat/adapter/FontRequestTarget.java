package fontcompat.adapter;

import fontrequest.FontRequestHolder;

import fontresource.callback.FontResultCallback;

/**
 * A font request holder that hands the result to its callback; null means nobody listens.
 */
public class FontRequestTarget implements FontRequestHolder {
    public FontResultCallback callback;
}
