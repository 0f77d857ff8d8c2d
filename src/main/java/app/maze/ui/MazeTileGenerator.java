package app.maze.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.ArrayList;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import tilegen.TilePaints;

/**
 * Every call draws three tiles per palette color and returns one of them, chosen at random.
 */
public final class MazeTileGenerator implements ConfettoGenerator {

    public final Ref.ObjectRef<int[]> colors;

    public final Ref.IntRef tileCount;

    public MazeTileGenerator(Ref.ObjectRef<int[]> colors, Ref.IntRef tileCount) {
        this.colors = colors;
        this.tileCount = tileCount;
    }

    // Builds a circle, a square and a triangle tile for every palette color and returns one at random.
    @Override
    public Confetto generateConfetto(Random random) {
        Intrinsics.checkNotNullParameter(random, "random");
        int[] colorArr = colors.element;
        ArrayList<Bitmap> tiles = new ArrayList<>();
        // An empty palette leaves the list empty, so the final get throws
        // IndexOutOfBoundsException.
        for (int color : colorArr) {
            // Tiles are 10 by 10 ARGB_8888 bitmaps. Pixels outside each shape stay transparent.
            int outSize = 10;
            Bitmap circleBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleBitmap);
            // This is the same shared TilePaints.paint, so its color is set again before each
            // shape.
            Paint paint = TilePaints.paint;
            paint.setColor(color);
            float mid = outSize / 2.0f;
            float radius = outSize / 2.0f;
            circleCanvas.drawCircle(mid, mid, radius, paint);
            tiles.add(circleBitmap);

            Bitmap squareBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            Canvas squareCanvas = new Canvas(squareBitmap);
            paint.setColor(color);

            Path squarePath = new Path();
            squarePath.moveTo(0.0f, 0.0f);
            squarePath.lineTo(outSize, 0.0f);
            squarePath.lineTo(outSize, outSize);
            squarePath.lineTo(0.0f, outSize);
            squarePath.close();

            squareCanvas.drawPath(squarePath, paint);
            tiles.add(squareBitmap);

            Bitmap triangleBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            Canvas triangleCanvas = new Canvas(triangleBitmap);
            paint.setColor(color);

            Path trianglePath = new Path();
            // This angle is 15 degrees in radians, and tan(15°) ≈ 0.268. With outSize 10, the
            // triangle's far corners land at (10, 2.68) and (2.68, 10).
            float triangleRatio = (float) Math.tan(0.26179939560137916) * outSize;
            trianglePath.moveTo(0.0f, 0.0f);
            trianglePath.lineTo(outSize, triangleRatio);
            trianglePath.lineTo(triangleRatio, outSize);
            trianglePath.close();
            triangleCanvas.drawPath(trianglePath, paint);
            tiles.add(triangleBitmap);
        }
        // tileCount must be positive and at most three times the palette length, or nextInt or
        // get throws. Tiles go in circle, square, triangle order for each color. With 4 colors,
        // count can be at most 12, and index 5 is the second color's triangle.
        Bitmap randomTile = tiles.get(random.nextInt(tileCount.element));
        return new BitmapConfetto(randomTile);
    }
}
