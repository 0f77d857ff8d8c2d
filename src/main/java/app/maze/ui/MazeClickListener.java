/*
 * Handles a click on a New_Game screen, with the action picked by the index fixed at construction.
 * Index 0 opens the privacy policy screen with a slide animation and leaves New_Game running.
 * Every other index plays New_Game's sound, opens MainActivity and closes New_Game.
 */
package app.maze.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.galvalia.mazes2.MainActivity;
import com.galvalia.mazes2.New_Game;
import com.galvalia.mazes2.Privacy_Policy;
import com.galvalia.mazes2.R;

import kotlin.jvm.internal.Intrinsics;

public final class MazeClickListener implements View.OnClickListener {

    public final int index;

    public final New_Game game;

    public MazeClickListener(New_Game game, int index) {
        this.index = index;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Intent intent = new Intent(game, Privacy_Policy.class);
                game.startActivity(intent);
                // This runs right after startActivity so that the slide animations apply to this
                // transition.
                game.overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom);
                break;
            default:
                MediaPlayer mediaPlayer = game.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    Intent mazeIntent = new Intent(game.getApplicationContext(), MainActivity.class);
                    game.startActivity(mazeIntent);
                    // Finishing after the start takes New_Game off the back stack, so Back from
                    // MainActivity skips it.
                    game.finish();
                    break;
                } else {
                    // An unset player throws UninitializedPropertyAccessException before any
                    // activity starts.
                    Intrinsics.throwUninitializedPropertyAccessException("mediaPlayer");
                    throw null;
                }
        }
    }
}
