package tileconfig;

/**
 * count is how many of the generated tiles a random pick is taken from.
 */
public class TileSettings {
    public final int count;

    public TileSettings(int count) {
        this.count = count;
    }
}
