/*
 * Checks, on a started New_Game or winning_page, what each option of the two click listeners
 * starts, whether it plays the screen's mediaPlayer and whether it finishes the screen. The
 * listeners receive a null view, and each started intent is read back from the activity's shadow.
 */
package app.maze.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvalia.mazes2.MainActivity;
import com.galvalia.mazes2.New_Game;
import com.galvalia.mazes2.Privacy_Policy;
import com.galvalia.mazes2.R;
import com.galvalia.mazes2.winning_page;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MazeListenersTest {
    private New_Game game;

    @Before
    public void setUp() {
        // Lets the shadow MediaPlayer accept any data source, so screens that load a sound can
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        game = Robolectric.buildActivity(New_Game.class).setup().get();
    }

    private static Intent click(View.OnClickListener listener, Activity owner) {
        listener.onClick(null);
        return shadowOf(owner).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> expected, Intent started) {
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    @Test
    public void clickListenerOpensThePolicyOrPlays() {
        // Option 0 opens the policy with the slide animation and leaves the menu open; option 1
        // plays the sound, opens the maze and finishes.
        assertOpens(Privacy_Policy.class, click(new MazeClickListener(game, 0), game));
        assertEquals(R.anim.slide_out_bottom, shadowOf(game).getPendingTransitionEnterAnimationResourceId());
        assertFalse(game.isFinishing());

        assertOpens(MainActivity.class, click(new MazeClickListener(game, 1), game));
        assertTrue(game.mediaPlayer.isPlaying());
        assertTrue(game.isFinishing());
    }

    @Test
    public void dialogListenerPlaysOnTheMenuAndStartsANewGameFromTheWinPage() {
        // Dialog option 1 starts nothing; dialog option 0 acts like the click listener's option 1.
        assertNull(click(new MazeDialogClickListener(game, 1), game));
        assertFalse(game.isFinishing());

        assertOpens(MainActivity.class, click(new MazeDialogClickListener(game, 0), game));
        assertTrue(game.mediaPlayer.isPlaying());
        assertTrue(game.isFinishing());

        winning_page page = Robolectric.buildActivity(winning_page.class).setup().get();
        Intent started = click(new MazeDialogClickListener(page, 2), page);
        assertOpens(New_Game.class, started);
        // The defaults are the opposite values, so each extra must be present and set.
        assertTrue(started.getBooleanExtra("new_game_boolean", false));
        assertFalse(started.getBooleanExtra("continue_button_activate", true));
        assertTrue(page.mediaPlayer.isPlaying());
        assertTrue(page.isFinishing());
    }

    @Test
    public void missingSoundThrowsBeforeAnythingStarts() {
        // Read from Kotlin, a nulled lateinit property throws
        // UninitializedPropertyAccessException; the checks below show this happens before any
        // activity starts or the screen finishes.
        game.mediaPlayer = null;
        assertThrows(UninitializedPropertyAccessException.class, () -> new MazeClickListener(game, 1).onClick(null));
        assertThrows(UninitializedPropertyAccessException.class, () -> new MazeDialogClickListener(game, 0).onClick(null));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.isFinishing());
    }
}
