/*
 * Carries one public, reassignable FontRequestCallback; callers may swap or clear it even after
 * results have started arriving.
 */
package fontcompat.adapter;

import androidx.core.provider.FontsContractCompat;

import fontrequest.FontRequestHolder;

/**
 * A font request holder that hands the result to its callback; null means nobody listens.
 */
public class FontRequestTarget implements FontRequestHolder {
    public FontsContractCompat.FontRequestCallback callback;
}
