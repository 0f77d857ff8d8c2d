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
 * The runtime type of target depends on index. Indexes 0 and 1 expect a New_Game and any other
 * value expects a winning_page; a mismatch throws ClassCastException in onClick.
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
            // Index 1 only checks that the activity is non-null and performs no action.
            case 1:
                New_Game game = (New_Game) this.target;
                Intrinsics.checkNotNullParameter(game, "this$0");
                return;
            case 0:
                New_Game gameActivity = (New_Game) this.target;
                Intrinsics.checkNotNullParameter(gameActivity, "this$0");
                MediaPlayer mediaPlayer = gameActivity.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    Intent intent = new Intent(gameActivity.getApplicationContext(), MainActivity.class);
                    gameActivity.startActivity(intent);
                    gameActivity.finish();
                    return;
                }
                // Reached only when mediaPlayer is null. This throws, and no activity is started
                // or finished.
                Intrinsics.throwUninitializedPropertyAccessException("ic_play");
                throw null;
            default:
                winning_page winningPageActivity = (winning_page) this.target;
                Intrinsics.checkNotNullParameter(winningPageActivity, "this$0");
                MediaPlayer player = winningPageActivity.mediaPlayer;
                if (player != null) {
                    player.start();
                    Intent intent1 = new Intent(winningPageActivity, New_Game.class);
                    intent1.putExtra("new_game_boolean", true);
                    intent1.putExtra("continue_button_activate", false);
                    // The winning page starts a new New_Game with these extras and then finishes
                    // itself, so Back does not return to it.
                    winningPageActivity.startActivity(intent1);
                    winningPageActivity.finish();
                    return;
                }
                // A null player throws before navigation, leaving the winning page open.
                Intrinsics.throwUninitializedPropertyAccessException("ic_play");
                throw null;
        }
    }
}
