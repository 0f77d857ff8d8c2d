/*
 * Handles a dialog button click on either the New_Game screen or the winning screen, with the
 * branch picked by the index fixed at construction. Index 0 plays New_Game's sound, opens
 * MainActivity and closes New_Game. Any index other than 0 or 1 plays the winning screen's sound
 * and starts New_Game with two boolean extras. Both acting branches read the activity's
 * mediaPlayer, which must be set before the click.
 */
package app.maze.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvalia.mazes2.MainActivity;
import com.galvalia.mazes2.New_Game;
import com.galvalia.mazes2.winning_page;

import kotlin.jvm.internal.Intrinsics;

/**
 * The runtime type of target depends on index. Index 0 expects a New_Game, index 1 does nothing,
 * and any other value expects a winning_page; a mismatch throws ClassCastException in onClick.
 */
public final class MazeDialogClickListener implements View.OnClickListener {

    public final int index;

    public final Object target;

    public MazeDialogClickListener(AppCompatActivity activity, int index) {
        this.index = index;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            // Index 1 performs no action.
            case 1:
                return;
            case 0:
                // The cast comes before the player check, so a wrong target fails here even when
                // no sound is set.
                New_Game game = (New_Game) this.target;
                MediaPlayer mediaPlayer = game.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    Intent intent = new Intent(game.getApplicationContext(), MainActivity.class);
                    game.startActivity(intent);
                    game.finish();
                    return;
                }
                // This is reached only when the player is null, and it stops the click before any
                // activity starts or finishes.
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
            default:
                winning_page winningPageActivity = (winning_page) this.target;
                MediaPlayer player = winningPageActivity.mediaPlayer;
                if (player != null) {
                    player.start();
                    Intent newGameIntent = new Intent(winningPageActivity, New_Game.class);
                    // New_Game must read these exact key strings. The values sent are true for the
                    // new-game flag and false for the continue flag.
                    newGameIntent.putExtra("new_game_boolean", true);
                    newGameIntent.putExtra("continue_button_activate", false);
                    winningPageActivity.startActivity(newGameIntent);
                    // Finishing the winning screen after starting New_Game leaves it off the back
                    // stack behind the new game.
                    winningPageActivity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                throw null;
        }
    }
}
