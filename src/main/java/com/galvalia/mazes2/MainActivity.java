package com.galvalia.mazes2;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the maze and tracks play time. GameView reaches this activity through a static field.
 */
public final class MainActivity extends AppCompatActivity {

    public MediaPlayer mediaPlayer;
    public long elapsedMillis;
    public int minutes;

    public long startTime;
    public Handler handler;
    public Runnable timerRunnable;


    public MainActivity() {
        this.startTime = System.currentTimeMillis();
        // elapsedMillis starts at 0 because startTime was just set.
        this.elapsedMillis = System.currentTimeMillis() - startTime;

        this.handler = new Handler();
        // This ticks every 500 ms by reposting itself until onPause removes it.
        this.timerRunnable = new Runnable() {
            @Override
            public void run() {
                elapsedMillis = System.currentTimeMillis() - startTime;
                int total_seconds = (int) (elapsedMillis / 1000);
                minutes = total_seconds / 60;

                // minutes wraps to 0..59 once an hour has passed.
                if (minutes >= 60) {
                    minutes = minutes % 60;
                }

                handler.postDelayed(this, 500);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        handler.postDelayed(timerRunnable, 0);

        mediaPlayer = MediaPlayer.create(this, R.raw.broom_cut);


        // GameView uses this for the move sound and the win screen. It is set after
        // setContentView, which is still before any tap can arrive.
        GameView.mainActivity = this;

        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
    }

    @Override
    public void onPause() {
        super.onPause();
        // removeCallbacks drops every pending post of this runnable, so the timer stops even if it
        // was queued more than once.
        handler.removeCallbacks(timerRunnable);

        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The elapsed time is stored under "millis" in private prefs. apply() writes
        // asynchronously. It is written here, not in onStop, because a finished maze's onStop runs
        // only after winning_page.onCreate has read it.
        editor.putLong("millis", elapsedMillis);
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        // A newer maze may already have taken the static field; only this one's own link is dropped.
        if (GameView.mainActivity == this) Session.INSTANCE.reset();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shifting startTime back by the elapsed time keeps paused time out of the count. For
        // example, 30,000 ms elapsed before the pause means the next tick reads 30 s again.
        startTime = System.currentTimeMillis() - elapsedMillis;
        handler.postDelayed(timerRunnable, 0);
    }


    @Override
    public void onStart() {
        super.onStart();
        handler.postDelayed(timerRunnable, 0);
    }
}
