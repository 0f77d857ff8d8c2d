package tilegen;

import java.util.Random;

import tileresult.TileResult;

public interface TileGenerator {
    TileResult generate(Random random);
}
