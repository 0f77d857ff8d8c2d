package app.maze.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import tileconfig.ColorPaletteSource;
import tileconfig.TileSettings;

import java.util.ArrayList;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

import tilegen.TileGenerator;
import tilegen.TilePaints;

import tileresult.BitmapTileResult;
import tileresult.TileResult;

/**
 * Every call draws three tiles per palette color and returns one of them, chosen at random.
 */
public final class MazeTileGenerator implements TileGenerator {

    public final ColorPaletteSource<int[]> colors;

    public final TileSettings sizes;

    public MazeTileGenerator(ColorPaletteSource<int[]> paletteSource, TileSettings sizeSettings) {
        this.colors = paletteSource;
        this.sizes = sizeSettings;
    }

    // Builds a circle, a square and a triangle tile for every palette color and returns one at random.
    @Override
    public TileResult generate(Random random) {
        Intrinsics.checkNotNullParameter(random, "random");
        int[] colorArr = colors.palette;
        Paint sharedPaint = TilePaints.paint;
        ArrayList mazeList = new ArrayList();
        // An empty palette leaves the list empty, so the final get throws
        // IndexOutOfBoundsException.
        for (int color : colorArr) {
            Bitmap squareBitmap;
            Canvas tileCanvas;
            Bitmap triangleBitmap;
            Canvas triangleCanvas;
            Path triPath;

            // Tiles are 10 by 10 ARGB_8888 bitmaps. Pixels outside each shape stay transparent.
            int outSize = 10;
            Bitmap circleBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleBitmap);
            // This is the same shared TilePaints.paint, so its color is set again before each
            // shape.
            Paint circlePaint = TilePaints.paint;
            circlePaint.setColor(color);
            float mid = outSize / 2.0f;
            float radius = outSize / 2.0f;
            circleCanvas.drawCircle(mid, mid, radius, circlePaint);
            mazeList.add(circleBitmap);

            squareBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            tileCanvas = new Canvas(squareBitmap);
            circlePaint.setColor(color);

            Path squarePath = new Path();
            squarePath.moveTo(0.0f, 0.0f);
            squarePath.lineTo((float) outSize, 0.0f);
            squarePath.lineTo((float) outSize, (float) outSize);
            squarePath.lineTo(0.0f, (float) outSize);
            squarePath.close();

            tileCanvas.drawPath(squarePath, circlePaint);
            mazeList.add(squareBitmap);

            triangleBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            triangleCanvas = new Canvas(triangleBitmap);
            circlePaint.setColor(color);

            Path trianglePath = new Path();
            // This angle is 15 degrees in radians, and tan(15°) ≈ 0.268. With outSize 10, the
            // triangle's far corners land at (10, 2.68) and (2.68, 10).
            float triangleRatio = (float) Math.tan(0.26179939560137916) * outSize;
            Path aTriPath = trianglePath;

            triPath = aTriPath;
            triPath.moveTo(0.0f, 0.0f);
            triPath.lineTo((float) outSize, triangleRatio);
            triPath.lineTo(triangleRatio, (float) outSize);
            trianglePath.close();
            triangleCanvas.drawPath(trianglePath, circlePaint);
            mazeList.add(triangleBitmap);
        }
        // sizes.count must be positive and at most three times the palette length, or nextInt or
        // get throws. Tiles go in circle, square, triangle order for each color. With 4 colors,
        // count can be at most 12, and index 5 is the second color's triangle.
        Bitmap randomTile = (Bitmap) mazeList.get(random.nextInt(sizes.count));
        return new BitmapTileResult(randomTile);
    }
}
