/*
 * Robolectric tests for three helpers, each built directly. The tile generator must make 10×10
 * confetti painted in a palette colour. The swipe delegate must move a view out by its width, on
 * the side set by the swipe direction and the layout direction. The typeface dispatcher must
 * deliver font results through a Handler.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.maze.ui.MazeTileGenerator;
import app.swipe.SwipeDismissDelegate;
import app.typeface.TypefaceResultDispatcher;

import androidx.core.provider.FontsContractCompat;

import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.android.material.behavior.SwipeDismissBehavior;

import fontcompat.adapter.FontRequestTarget;
import fontload.FontLoadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics makes Canvas drawing write real pixels, which the centre-pixel check reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperClassesTest {

    private static MazeTileGenerator tileGenerator(int[] palette, int count) {
        Ref.ObjectRef<int[]> colors = new Ref.ObjectRef<>();
        colors.element = palette;
        Ref.IntRef tileCount = new Ref.IntRef();
        tileCount.element = count;
        return new MazeTileGenerator(colors, tileCount);
    }

    @Test
    public void tileGeneratorPaintsAPaletteTile() {
        MazeTileGenerator generator = tileGenerator(new int[] {Color.RED, Color.BLUE}, 6);
        Random random = new Random(7);
        for (int i = 0; i < 20; i++) {
            Confetto confetto = generator.generateConfetto(random);
            assertEquals(10, confetto.getWidth());
            assertEquals(10, confetto.getHeight());
            Bitmap tile = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            // Prepare and a zero-time update run before draw, so the confetto is placed inside the
            // 10×10 bounds when it is painted.
            confetto.setTTL(1);
            confetto.prepare(new Rect(0, 0, 10, 10));
            confetto.applyUpdate(0);
            confetto.draw(new Canvas(tile));
            // For each of the 20 seeded tiles, the centre pixel, away from the tile's edges, must
            // be one of the two palette colours.
            int centre = tile.getPixel(5, 5);
            assertTrue(centre == Color.RED || centre == Color.BLUE);
        }
        MazeTileGenerator empty = tileGenerator(new int[0], 1);
        // With an empty palette no colour index exists, so generation throws before any tile is
        // made.
        assertThrows(IndexOutOfBoundsException.class, () -> empty.generateConfetto(random));
    }

    /**
     * Lays out a 100-pixel-wide view at left 0, sets the direction on the reused behaviour and
     * runs the delegate with a null second argument.
     */
    private static View swipe(SwipeDismissBehavior behavior, int direction, int layoutDirection) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 40);
        view.setLayoutDirection(layoutDirection);
        behavior.swipeDirection = direction;
        new SwipeDismissDelegate(behavior).perform(view, null);
        return view;
    }

    @Test
    public void swipeMovesTheViewOutByItsWidth() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        // The sign follows the physical side. Start-to-end (0) under RTL and end-to-start (1)
        // under LTR both point left and give left -100, while the other two pairs give +100.
        assertEquals(-100, swipe(behavior, 0, View.LAYOUT_DIRECTION_RTL).getLeft());
        assertEquals(-100, swipe(behavior, 1, View.LAYOUT_DIRECTION_LTR).getLeft());
        assertEquals(100, swipe(behavior, 0, View.LAYOUT_DIRECTION_LTR).getLeft());
        assertEquals(100, swipe(behavior, 1, View.LAYOUT_DIRECTION_RTL).getLeft());
        // Direction 2 ends at +100 and fully transparent.
        View gone = swipe(behavior, 2, View.LAYOUT_DIRECTION_LTR);
        assertEquals(100, gone.getLeft());
        assertEquals(0f, gone.getAlpha(), 0f);

        // When the behaviour refuses dismissal, the view keeps left 0 and alpha 1.
        View kept = swipe(new SwipeDismissBehavior() {
            @Override
            public boolean canSwipeDismissView(View view) {
                return false;
            }
        }, 1, View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, kept.getLeft());
        assertEquals(1f, kept.getAlpha(), 0f);
    }

    @Test
    public void typefaceResultsReachTheCallbackOnTheHandlersThread() {
        List<Object> calls = new ArrayList<>();
        FontRequestTarget target = new FontRequestTarget();
        target.callback = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                calls.add(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                calls.add(reason);
            }
        };
        // Results go through a main-looper Handler, so nothing arrives until the looper is idled.
        // They then arrive in posting order: code 0 calls onTypefaceRetrieved with the typeface,
        // and code 3 calls onTypefaceRequestFailed with 3.
        TypefaceResultDispatcher dispatcher = new TypefaceResultDispatcher(target, new Handler(Looper.getMainLooper()));
        dispatcher.dispatchResult(new FontLoadResult(0, Typeface.MONOSPACE));
        dispatcher.dispatchResult(new FontLoadResult(3, null));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
        assertSame(Typeface.MONOSPACE, calls.get(0));
        assertEquals(3, calls.get(1));

        // With the callback cleared, a later result is dropped without error and the call count
        // stays at 2.
        target.callback = null;
        dispatcher.dispatchResult(new FontLoadResult(0, Typeface.MONOSPACE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls.size());
    }
}
