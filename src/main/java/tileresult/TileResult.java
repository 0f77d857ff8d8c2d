package tileresult;

/**
 * What a tile generator returns.
 */
public interface TileResult {
}
