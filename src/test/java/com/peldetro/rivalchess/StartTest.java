/*
 * One test clears the stored games, starts the main activity and checks the toolbar title. It then
 * checks that My Games shows exactly one summary entry, and saves a screenshot that must not be
 * empty. Native graphics mode and the fixed width and height qualifiers give a real rendering at
 * one screen size.
 */
package com.peldetro.rivalchess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import app.ui.GameListView;
import app.ui.GameSummaryView;

import com.peldetro.rivalchess.app.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command: launches the app and writes target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartTest {

    @Test
    public void firstStartShowsMyGamesWithOneNewGame() throws Exception {
        // Clearing first keeps the count independent of games that earlier tests in the process
        // stored.
        AppStart.clearGames();
        MainActivity activity = AppStart.start().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Rival Chess", toolbar.getTitle().toString());
        GameListView list = AppStart.gameList(activity);
        assertEquals(1, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof GameSummaryView);
        File png = new File("target/main-screen.png");
        AppStart.screenshot(activity, png);
        assertTrue(png.length() > 0);
    }
}
