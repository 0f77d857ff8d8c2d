/*
 * Tests the win screen, which reads the last game's time from "millis" in the "prefs" file and
 * keeps the best time and the win count there too. Each win() commits a time and starts a new
 * page, so the prefs accumulate across calls within one test.
 */
package com.galvalia.mazes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WinningPageTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    private ActivityController<winning_page> shown;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens the win screen after a game of the given time, as the maze leaves it in "millis". */
    private winning_page win(long millis) {
        // commit writes synchronously, so the value is in place before onCreate reads it.
        prefs.edit().putLong("millis", millis).commit();
        // Kept so the first test can replay the page's lifecycle.
        shown = Robolectric.buildActivity(winning_page.class).setup();
        return shown.get();
    }

    private static String text(winning_page page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTimesKeepsTheBestCountsWinsAndGoesHome() {
        winning_page first = win(125_000);
        // 125 000 ms is 2 min 5 s; the first win is also the best.
        assertEquals("02:05", text(first, R.id.time_actual_text));
        assertEquals("02:05", text(first, R.id.best_time_actual_text));
        assertEquals("You scored 1 wins in total", text(first, R.id.win1_text));
        // Coming back from the background, or turning the screen, counts the same win once.
        shown.pause().stop().restart().start().resume();
        first = shown.recreate().get();
        assertEquals("You scored 1 wins in total", text(first, R.id.win1_text));

        // 3 725 000 ms is 1 h 2 min 5 s, so hours appear; the best stays at 02:05.
        winning_page longer = win(3_725_000);
        assertEquals("01:02:05", text(longer, R.id.time_actual_text));
        assertEquals("02:05", text(longer, R.id.best_time_actual_text));

        // 61 000 ms beats 125 000 and becomes the best; there are three wins, as the replayed and
        // recreated page did not count again.
        winning_page shorter = win(61_000);
        assertEquals("01:01", text(shorter, R.id.best_time_actual_text));
        assertEquals("You scored 3 wins in total", text(shorter, R.id.win1_text));
        assertEquals(61_000, prefs.getLong("best_time_millis", 0));
        assertEquals(3, prefs.getInt("number_of_wins", 0));

        // Set beforehand so the null check shows that the home button clears it.
        GameView.mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shorter.findViewById(R.id.home_button).performClick();
        assertEquals(New_Game.class.getName(), shadowOf(shorter).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.slide_out_bottom, shadowOf(shorter).getPendingTransitionEnterAnimationResourceId());
        assertTrue(shorter.isFinishing());
        assertNull(GameView.mainActivity);
    }

    @Test
    public void confettiFallsIntoThePageAfterTheDelay() {
        // Frames run at their own times, so the endless confetti animation stops with the clock.
        ShadowChoreographer.setPaused(true);
        winning_page page = win(1_000);
        ViewGroup layout = page.findViewById(R.id.winning_page1);
        int children = layout.getChildCount();
        // The page gains children only after its delay, which 400 ms of looper time covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(layout.getChildCount() > children);
    }
}
