package tileconfig;

/**
 * Holds the palette that a tile generator draws from.
 */
public class ColorPaletteSource<T> {
    public final T palette;

    public ColorPaletteSource(T palette) {
        this.palette = palette;
    }
}
