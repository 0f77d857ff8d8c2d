/*
 * Tests the launcher menu. It must be New_Game, reached from the manifest's launch intent, and
 * must show today's date and tinted images. It must offer the rating dialog only from its second
 * launch and route each button. The policy screen must show its raw text and, on back, open a new
 * menu and clear GameView.mainActivity.
 */
package com.galvalia.mazes2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() throws Exception {
        // Lets the shadow MediaPlayer accept any data source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // AppRate keeps a static singleton that would outlive this test's application.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // The field is private, so access must be opened before it is nulled.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Starts the launcher as Android does: from the manifest's launch intent. */
    static New_Game launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest makes the cast below fail unless that launcher
        // is New_Game.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (New_Game) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherShowsDateTintsAndRatesFromSecondLaunch() throws Exception {
        New_Game game = launch();
        // A month abbreviation and a two-digit day in the default locale.
        String today = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(new Date());
        assertEquals(today, ((TextView) game.findViewById(R.id.daily_date)).getText().toString());
        // An SRC_ATOP tint in colorPrimaryDark; assertEquals relies on PorterDuffColorFilter
        // comparing colour and mode.
        PorterDuffColorFilter tint = new PorterDuffColorFilter(
                game.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        assertEquals(tint, ((ImageView) game.findViewById(R.id.daily_main)).getColorFilter());
        assertEquals(tint, ((ImageView) game.findViewById(R.id.compete_main1)).getColorFilter());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second launch within the same test is the one that must show the rating dialog.
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void buttonsOpenTheMazeOrThePolicy() throws Exception {
        // Parallel arrays: entry i pairs a button with the screen it opens and with whether the
        // menu finishes. For example, daily_play opens MainActivity and keeps the menu, while
        // compete_play finishes it.
        int[] buttons = {R.id.new_game_button, R.id.daily_play, R.id.compete_play, R.id.Pri_Pol};
        Class<?>[] opened = {MainActivity.class, MainActivity.class, MainActivity.class, Privacy_Policy.class};
        boolean[] closesMenu = {false, false, true, true};
        New_Game game = null;
        for (int i = 0; i < buttons.length; i++) {
            // A fresh menu each round keeps one button's finish from affecting the next.
            game = launch();
            game.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(game).getNextStartedActivity();
            assertEquals(opened[i].getName(), started.getComponent().getClassName());
            assertEquals(closesMenu[i], game.isFinishing());
        }
        // The policy, opened last, slides in.
        assertEquals(R.anim.slide_out_bottom, shadowOf(game).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void privacyPolicyShowsItsTextAndBackReturnsToAFreshMenu() throws Exception {
        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class).setup().get();
        // The file is read from the module's source tree, so the test must run from the module
        // directory; equal text means it is shown unchanged.
        String text = new String(Files.readAllBytes(Paths.get("src/main/res/raw/privacy_policy.txt")), "UTF-8");
        assertEquals(text, ((TextView) policy.findViewById(R.id.mylargeText)).getText().toString());

        // Set beforehand so the null check below shows that back clears it.
        GameView.mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        policy.onBackPressed();
        assertEquals(New_Game.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
        assertNull(GameView.mainActivity);
    }
}
