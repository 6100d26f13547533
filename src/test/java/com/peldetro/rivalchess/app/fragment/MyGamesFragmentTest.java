/*
 * Robolectric tests for the My Games list on the main screen, which is backed by SavedGame records
 * in the default Realm. startApp clears the games and starts the app, so each test begins with one
 * stored game and one row. storedGames counts records directly in Realm, so tests can compare the
 * database with what the list shows. drag sends a down, ten evenly spaced moves and an up, then
 * advances the looper two seconds so swipe and refresh animations finish.
 */
package com.peldetro.rivalchess.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.SavedGame;
import app.ui.GameListView;

import com.peldetro.rivalchess.AppStart;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.activity.MainActivity;
import com.peldetro.rivalchess.app.activity.PlayChessActivity;
import com.peldetro.rivalchess.app.game.GameStarter;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyGamesFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        AppStart.clearGames();
        controller = AppStart.start();
        // The controller is kept so tests can pause and resume the activity, which reloads the
        // list.
        activity = controller.get();
    }

    private GameListView list() {
        return AppStart.gameList(activity);
    }

    private int storedGames() {
        return Realm.getDefaultInstance().where(SavedGame.class).findAll().size();
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private void drag(View target, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Moves are sent at tenths of the distance; for x0 = 10 and x1 = 1070, each step advances
        // x by 106.
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void firstStartRowShowsTheNewGame() {
        assertEquals(1, storedGames());
        List<String> row = AppStart.texts(list().getChildAt(0));
        // The row shows the level, colour, dates, a move count of 0 and the game state; "-" stands
        // where no move has been made yet.
        assertTrue(row.toString(), row.containsAll(List.of("Rival Level  1", "You play white",
                "Created", "Last Move", "-", "Moves", "0", "In progress")));
    }

    @Test
    public void playFromNewGameDialogCreatesAndOpensTheGame() {
        activity.findViewById(R.id.my_games_fab).performClick();
        AppStart.idle();
        AlertDialog form = (AlertDialog) dialog("dialog_tag_new_game").getDialog();
        Spinner opponent = form.findViewById(R.id.spinner_opponent_id);
        Spinner level = form.findViewById(R.id.spinner_difficulty_id);
        assertEquals(4, opponent.getAdapter().getCount());
        // Spinner position 2 is labelled level 3, and after Play the stored engine_aiLevel is 3,
        // so levels count from 1.
        assertEquals(24, level.getAdapter().getCount());
        View levelRow = level.getAdapter().getView(2, null, level);
        assertNotNull(((ImageView) levelRow.findViewById(R.id.newgame_spinner_icon)).getDrawable());
        assertEquals("Rival Level  3", AppStart.texts(levelRow).get(0));
        // Opponent position 2 is Human Vs Human; selecting it stores app_opponent 2.
        assertEquals("Human Vs Human", AppStart.texts(opponent.getAdapter().getView(2, null, opponent)).get(0));

        opponent.setSelection(2);
        level.setSelection(2);
        form.findViewById(R.id.button_play_id).performClick();
        AppStart.idle();
        // Pressing Play dismisses the dialog.
        assertNull(dialog("dialog_tag_new_game"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(2, prefs.getInt("app_opponent", -1));
        assertEquals(3, prefs.getInt("engine_aiLevel", -1));
        // The highest m_gameId is taken as the new game's id, and the opened play screen must
        // carry that id in GAME_ID.
        int newId = Realm.getDefaultInstance().where(SavedGame.class).max("m_gameId").intValue();
        assertEquals(2, storedGames());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChessActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newId, opened.getIntExtra("GAME_ID", -1));

        // Pausing and resuming reloads the list; the new game is now in row 0.
        controller.pause().resume();
        AppStart.idle();
        assertTrue(AppStart.texts(list().getChildAt(0)).contains("Social Game"));
    }

    @Test
    public void menuNewGameAtTheFreeLimitShowsMaxGames() {
        // Below the limit, the menu action opens the new-game dialog just as the button does.
        shadowOf(activity).clickMenuItem(R.id.action_newgame);
        AppStart.idle();
        assertNotNull(dialog("dialog_tag_new_game"));
        dialog("dialog_tag_new_game").dismiss();
        AppStart.idle();

        // Games are created directly until there are twelve; the button then shows the limit
        // message instead of the dialog.
        while (storedGames() < 12) {
            new GameStarter(activity).startNewGame();
        }
        activity.findViewById(R.id.my_games_fab).performClick();
        AppStart.idle();
        assertNull(dialog("dialog_tag_new_game"));
        assertTrue(AppStart.screenTexts(activity).contains(
                "Max 12 games.  Swipe to a delete game or upgrade to Pro."));
    }

    @Test
    public void swipeDeletesThatGameOnly() {
        // The second game is added without reloading the list, so the resume below is needed
        // before row 0 shows it.
        new GameStarter(activity).startNewGame();
        controller.pause().resume();
        AppStart.idle();
        View row = list().getChildAt(0);
        // A horizontal swipe across the vertical middle of row 0, the newest game.
        drag(list(), 10, row.getHeight() / 2f, list().getWidth() - 10, row.getHeight() / 2f);

        assertEquals(1, storedGames());
        // The game left is number 1, so only the swiped game was deleted.
        assertEquals(1, Realm.getDefaultInstance().where(SavedGame.class).findFirst().getGameNumber());
        assertTrue(AppStart.screenTexts(activity).contains("Game deleted"));
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void tapOpensTheGame() {
        list().getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChessActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("GAME_ID", -1));
    }

    @Test
    public void pullToRefreshReloads() {
        // Creating a game does not update the adapter by itself; the count is still 1 until the
        // list is refreshed.
        new GameStarter(activity).startNewGame();
        assertEquals(1, list().getAdapter().getItemCount());
        View refresh = activity.findViewById(R.id.swipe_refresh_layout_my_games_id);
        // A downward pull from near the top triggers the refresh; afterwards the count is 2 and
        // the spinner has stopped.
        drag(refresh, 100, 20, 100, 600);
        assertEquals(2, list().getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) refresh).isRefreshing());
    }
}
