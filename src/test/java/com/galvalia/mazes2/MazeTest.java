/*
 * Drives the maze screen's GameView on a 10-column, 20-row grid through its carved walls,
 * tap-driven slides, a full solve and the play timer. The helpers read view.cells, view.player and
 * view.moveCount directly. step and searchFromStart recover routes from the walls, and tap touches
 * the screen beside the player. drawUntilStill draws frames until moveCount is 0; setUp runs it,
 * so each test starts with no slide under way.
 */
package com.galvalia.mazes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayDeque;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

// A tall screen, where the maze's horizontal and vertical offsets differ by more than a cell.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h800dp")
public class MazeTest {
    /**
     * These codes are also passed to view.movePlayer, so they must match its directions.
     */
    private static final int UP = 1, DOWN = 2, LEFT = 3, RIGHT = 4;
    private ActivityController<MainActivity> controller;
    private MainActivity maze;
    private GameView view;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        maze = controller.get();
        view = (GameView) ((ViewGroup) maze.findViewById(android.R.id.content)).getChildAt(0);
        drawUntilStill();
    }

    /** Draws frames, as the screen would, until the current slide has ended. */
    private void drawUntilStill() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        // Each draw advances the slide; the loop ends only once moveCount is back to 0.
        do {
            view.draw(canvas);
        } while (view.moveCount != 0);
    }

    /** The open neighbour of a cell in a direction, or null behind a wall. */
    private GameView.Cell step(GameView.Cell cell, int direction) {
        // Walls come from the grid cell at that position, so view.player can be passed; intact
        // outer walls keep every index in range.
        GameView.Cell at = view.cells[cell.row][cell.column];
        switch (direction) {
            case UP: return at.hasTopWall ? null : view.cells[cell.row - 1][cell.column];
            case DOWN: return at.hasBottomWall ? null : view.cells[cell.row + 1][cell.column];
            case LEFT: return at.hasLeftWall ? null : view.cells[cell.row][cell.column - 1];
            default: return at.hasRightWall ? null : view.cells[cell.row][cell.column + 1];
        }
    }

    /** For each cell (row * 10 + column), the cell it is first reached from, searching from the start. */
    private GameView.Cell[] searchFromStart() {
        // Indexed by row * 10 + column over 200 cells; the goal at (19, 9) is 199.
        GameView.Cell[] from = new GameView.Cell[200];
        ArrayDeque<GameView.Cell> queue = new ArrayDeque<>();
        queue.add(view.cells[0][0]);
        // The start marks itself so it is never queued again; every other entry holds its
        // breadth-first parent.
        from[0] = view.cells[0][0];
        while (!queue.isEmpty()) {
            GameView.Cell cell = queue.poll();
            for (int direction = UP; direction <= RIGHT; direction++) {
                GameView.Cell next = step(cell, direction);
                if (next != null && from[next.row * 10 + next.column] == null) {
                    from[next.row * 10 + next.column] = cell;
                    queue.add(next);
                }
            }
        }
        return from;
    }

    private void tap(int direction) {
        float cell = view.cellSize;
        // This is the cell centre on screen, with the maze centred. For example, with cellSize 30
        // and width 320, column 0 gives 10 + 15 = 25.
        float x = (view.getWidth() - cell * 10) / 2f + (view.player.column + 0.5f) * cell;
        float y = (view.getHeight() - cell * 20) / 2f + (view.player.row + 0.5f) * cell;
        // Moving 0.6 cell toward the direction lands just past the edge, in the neighbour: 25 + 18
        // = 43 for right.
        x += direction == LEFT ? -0.6f * cell : direction == RIGHT ? 0.6f * cell : 0;
        y += direction == UP ? -0.6f * cell : direction == DOWN ? 0.6f * cell : 0;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void carvedMazeIsOneTreeInsideIntactOuterWalls() {
        // Each passage is counted once, from its left or upper cell. With 200 cells, a count of
        // 199 plus every cell reached (checked below) means a tree.
        int passages = 0;
        for (GameView.Cell[] row : view.cells) {
            for (GameView.Cell cell : row) {
                assertTrue(cell.row > 0 || cell.hasTopWall);
                assertTrue(cell.row < 19 || cell.hasBottomWall);
                assertTrue(cell.column > 0 || cell.hasLeftWall);
                assertTrue(cell.column < 9 || cell.hasRightWall);
                if (step(cell, RIGHT) != null) passages++;
                if (step(cell, DOWN) != null) passages++;
                // A passage reads the same from both sides.
                assertEquals(cell.hasTopWall, cell.row == 0 || view.cells[cell.row - 1][cell.column].hasBottomWall);
                assertEquals(cell.hasLeftWall, cell.column == 0 || view.cells[cell.row][cell.column - 1].hasRightWall);
            }
        }
        assertEquals(199, passages);
        for (GameView.Cell reached : searchFromStart()) assertTrue(reached != null);
        assertEquals(0, view.player.row + view.player.column);
        assertEquals(19, view.goal.row);
        assertEquals(9, view.goal.column);
    }

    @Test
    public void tapSlidesThePlayerToTheNextWallOrJunction() {
        // The offsets differ by over a cell, so swapping them anywhere would put the player in
        // another cell.
        assertTrue(Math.abs(view.offsetY - view.offsetX) > view.cellSize);
        tap(UP);
        tap(LEFT);
        assertEquals(0, view.moveCount);
        assertFalse(maze.mediaPlayer.isPlaying());

        int direction = step(view.player, RIGHT) != null ? RIGHT : DOWN;
        GameView.Cell stop = step(view.player, direction);
        while (step(stop, direction) != null && view.countWalls(stop) <= 2) stop = step(stop, direction);
        tap(direction);
        // Checked before any draw: the player's row and column already hold the stop, and the
        // reverse tap mid-slide changes nothing.
        tap(direction == RIGHT ? LEFT : UP); // during the slide
        assertEquals(stop.row, view.player.row);
        assertEquals(stop.column, view.player.column);
        assertTrue(maze.mediaPlayer.isPlaying());

        // A redraw after the slide, as on a return to the app, shows the player where it stopped.
        drawUntilStill();
        float[] drawn = new float[2];
        view.draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, Paint paint) {
                // Only the playerPaint rect is recorded. Its top and left divided by cellSize give
                // the row and column, so it is drawn in maze coordinates without the offsets.
                if (paint == view.playerPaint) { drawn[0] = t; drawn[1] = l; }
            }
        });
        assertEquals(stop.row, (int) (drawn[0] / view.cellSize));
        assertEquals(stop.column, (int) (drawn[1] / view.cellSize));
    }

    @Test
    public void playingToTheGoalOpensTheWinScreen() {
        GameView.Cell[] from = searchFromStart();
        while (view.player.row != 19 || view.player.column != 9) {
            // Walk back from the goal to the cell after the player's on the only route.
            GameView.Cell next = view.cells[19][9];
            // Walks parents back from the goal until the parent is the player's cell, which gives
            // the next cell on the one route.
            while (from[next.row * 10 + next.column] != view.cells[view.player.row][view.player.column]) {
                next = from[next.row * 10 + next.column];
            }
            int direction = next.row < view.player.row ? UP : next.row > view.player.row ? DOWN
                    : next.column < view.player.column ? LEFT : RIGHT;
            // Moves directly rather than by touch; a slide may cover several cells, so the next
            // step is worked out again from where it stops.
            view.movePlayer(direction);
            drawUntilStill();
        }
        assertEquals(winning_page.class.getName(),
                shadowOf(maze).getNextStartedActivity().getComponent().getClassName());
        assertTrue(maze.isFinishing());
    }

    @Test
    public void playTimeTicksWhileShownAndIsStoredOnPause() {
        // Moving startTime back 65 s counts as 65 s of play. Half a second of looper time lets the
        // timer tick, so elapsedMillis lands between 65 000 and 66 000.
        maze.startTime -= 65_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(maze.elapsedMillis >= 65_000 && maze.elapsedMillis < 66_000);

        controller.pause();
        long stored = maze.getSharedPreferences("prefs", Context.MODE_PRIVATE).getLong("millis", -1);
        assertEquals(maze.elapsedMillis, stored);
        // Had resume kept startTime at 0, elapsedMillis would jump by the whole clock reading.
        // Staying under 1000 ms past the stored value shows that timing resumes from it and skips
        // the paused second.
        maze.startTime = 0; // however long the pause lasts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(maze.elapsedMillis - stored < 1000);
    }
}
