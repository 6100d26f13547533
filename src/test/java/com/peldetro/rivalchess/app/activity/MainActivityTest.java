/*
 * Robolectric tests that start the app's main activity at a fixed screen size and cover the
 * navigation drawer, the upgrade purchase flow, and how preference changes reach the play screen.
 * startApp clears stored games and keeps the drawer and toolbar in fields. notUpgraded resets the
 * upgraded flag through a static call after every test, because one test purchases the upgrade and
 * that state would otherwise carry into the next. choose opens the drawer, taps a row found by its
 * text and returns whatever activity the tap started. tap does the same for preference rows, found
 * by key.
 */
package com.peldetro.rivalchess.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.TwoStatePreference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.board.BoardView;
import app.util.InAppBilling;
import app.util.SoundPlayer;

import com.peldetro.rivalchess.AppStart;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;
import com.peldetro.rivalchess.app.fragment.PlayChessFragment;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/** The drawer, the upgrade to Pro and the preferences, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawer;
    private Toolbar toolbar;

    @Before
    public void startApp() {
        AppStart.clearGames();
        // AppStart.start creates the first game, so the My Games list begins with one row.
        activity = AppStart.start().get();
        drawer = activity.findViewById(R.id.drawer_layout);
        toolbar = activity.findViewById(R.id.toolbar);
    }

    @After
    public void notUpgraded() {
        // setUpgraded is static, so the state outlives the activity unless it is reset here.
        InAppBilling.setUpgraded(false);
    }

    private void openDrawer() {
        // Every ImageButton in the toolbar is clicked; the navigation toggle that opens the drawer
        // must be among them, as the assertion below checks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppStart.idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    /** Taps the drawer row with that text; the drawer closes; gives the activity started, if any. */
    private Intent choose(String text) {
        openDrawer();
        View row = find(activity.findViewById(R.id.nav_view), text);
        // The matched TextView may not own the click listener, so the search climbs its parents
        // until it reaches the view that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppStart.idle();
        // The drawer must close after every choice; the row text is the assertion message.
        assertFalse(text, drawer.isDrawerOpen(Gravity.START));
        // Consuming the next started intent also clears it; this gives null for rows that open no
        // activity, such as My Games and Upgrade to Pro.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first, but unlike the analysis test's helper it checks the view itself before its
     * children. Only a TextView whose whole text equals the argument matches; otherwise it returns
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawer() {
        // My Games is the current screen, so choosing it starts no activity.
        assertNull(choose("My Games"));
        assertEquals(1, AppStart.gameList(activity).getChildCount());
        assertEquals("market://details?id=com.peldetro.redhotpawn", choose("Online Chess").getDataString());
        assertEquals("https://www.facebook.com/examplegamepage", choose("Facebook").getDataString());
        assertEquals(PreferencesActivity.class.getName(), choose("Preferences").getComponent().getClassName());
        assertEquals("market://details?id=com.peldetro.rivalchess", choose("Rate App").getDataString());
        // Upgrade to Pro opens a dialog fragment, not an activity; it is dismissed so the next
        // drawer action is not covered by it.
        assertNull(choose("Upgrade to Pro"));
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_tag_upgrade")).dismiss();

        // Without the online app, the Online Chess row opens its store page. After a launcher
        // activity is registered for that package, the same row starts that component instead.
        ComponentName online = new ComponentName("com.peldetro.redhotpawn", "com.peldetro.redhotpawn.Start");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.addActivityIfNotPresent(online);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(online, launcher);
        assertEquals(online, choose("Online Chess").getComponent());

        openDrawer();
        // With the drawer open, back only closes the drawer; the activity must not finish.
        activity.onBackPressed();
        AppStart.idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void upgradeIsUnavailableUntilThePurchaseResultArrives() throws Exception {
        // The upgrade action stays visible until a successful purchase result arrives.
        assertTrue(toolbar.getMenu().findItem(R.id.action_upgrade).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_upgrade, 0);
        AppStart.idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("dialog_tag_upgrade")).getDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).containsAll(
                List.of("No more annoying ads", "More concurrent games", "Support Rival Chess")));
        // Each benefit row of the dialog must have its icon drawable set.
        for (int row : new int[] {R.id.sub_benefit_item1, R.id.sub_benefit_item2, R.id.sub_benefit_item3}) {
            assertNotNull(((ImageView) dialog.findViewById(row).findViewById(R.id.sub_item_icon_id)).getDrawable());
        }
        // The unavailable message must appear before the button is tried; tapping the button then
        // gives the failure message.
        AppStart.waitFor(() -> AppStart.screenTexts(activity).contains("Upgrade not available right now. (3)"));
        dialog.findViewById(R.id.button_upgrade_id).performClick();
        AppStart.waitFor(() -> AppStart.screenTexts(activity).contains("Unable to buy item. (3)"));
        dialog.dismiss();
        // A cancelled result for request code 1001 leaves the buffer size at 12.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, new Intent());
        assertEquals(12, InAppBilling.getBufferSize());

        // An OK result for the same request code upgrades: the title changes, the toolbar action
        // is hidden, the drawer row is removed and the buffer size becomes 64.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent());
        AppStart.waitFor(() -> AppStart.screenTexts(activity).contains("Thank you for upgrading."));
        assertEquals("Rival Chess Pro", toolbar.getTitle().toString());
        assertFalse(toolbar.getMenu().findItem(R.id.action_upgrade).isVisible());
        assertNull(find(activity.findViewById(R.id.nav_view), "Upgrade to Pro"));
        assertEquals(64, InAppBilling.getBufferSize());
    }

    /** Taps the preference row with that key. */
    private static Preference tap(ListView list, String key) {
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppStart.idle();
                // The preference comes back from the adapter so the caller can read its summary or
                // dialog.
                return (Preference) list.getItemAtPosition(i);
            }
        }
        throw new AssertionError(key);
    }

    @Test
    public void preferencesFromThePlayMenuApplyWhenThePlayScreenResumes() throws Exception {
        AppStart.gameList(activity).getChildAt(0).performClick();
        ActivityController<PlayChessActivity> play = Robolectric.buildActivity(
                PlayChessActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(play.get()).clickMenuItem(R.id.menu_app_preference_id);
        Intent opened = shadowOf(play.get()).getNextStartedActivity();
        // The play screen is paused while the preferences screen is open, so the later resume is
        // what must apply the changes.
        play.pause();
        ListView list = Robolectric.buildActivity(PreferencesActivity.class, opened).setup().get()
                .findViewById(android.R.id.list);
        AppStart.idle();
        // The six switches sit at adapter positions 2 to 7, in this key order, with these
        // defaults; position 0 holds the piece-style list.
        boolean[] defaults = {true, true, true, true, true, false};
        String[] keys = {"soundOn", "board_showCoordinates", "board_showLegalMoves",
                "board_showLastMove", "play_autoInvert", "engine_showSearch"};
        for (int i = 0; i < keys.length; i++) {
            TwoStatePreference pref = (TwoStatePreference) list.getItemAtPosition(i + 2);
            assertEquals(keys[i], pref.getKey());
            assertEquals(keys[i], defaults[i], pref.isChecked());
        }
        ListPreference pieces = (ListPreference) list.getItemAtPosition(0);
        assertArrayEquals(new String[] {"Alpha", "Mercury", "Book", "New Dimension"}, pieces.getEntries());
        assertEquals("Alpha", pieces.getSummary());
        // The tile list starts on "Vinyard"; choosing entry 2 sets "Storm Clouds", which the board
        // check below reads as tileStyles[2].
        ListPreference tiles = (ListPreference) tap(list, "board_tileStyle");
        assertEquals(AppConfig.tileStyles.length, tiles.getEntries().length);
        assertEquals("Vinyard", tiles.getSummary());
        ListView choices = ((AlertDialog) tiles.getDialog()).getListView();
        choices.performItemClick(choices.getChildAt(2), 2, 2);
        AppStart.idle();
        assertEquals("Storm Clouds", tiles.getSummary());
        // Each tap flips its switch: the search display turns on, while coordinates and sound turn
        // off.
        tap(list, "engine_showSearch");
        tap(list, "board_showCoordinates");
        tap(list, "soundOn");

        play.resume();
        AppStart.idle();
        PlayChessFragment fragment = (PlayChessFragment) play.get().getFragmentManager()
                .findFragmentByTag("play_chess_frag_tag");
        assertEquals(View.VISIBLE, fragment.getEvalBar().getVisibility());
        // soundPlayer is private, so reflection reads it to check that sound was switched off.
        Field sound = PlayChessFragment.class.getDeclaredField("soundPlayer");
        sound.setAccessible(true);
        assertFalse(((SoundPlayer) sound.get(fragment)).isEnabled());
        // Square a6 is light: all of it in the style's light colour, with no "6" drawn on it.
        BoardView board = fragment.getBoardView();
        Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(drawn));
        // a6 is file 0 and row 8 - 6 = 2, so its pixels span x from 0 to tile and y from 2 * tile
        // to 3 * tile.
        int tile = board.getWidth() / 8;
        for (int x = 0; x < tile; x++) {
            for (int y = 2 * tile; y < 3 * tile; y++) {
                assertEquals(x + "," + y, AppConfig.tileStyles[2].getLightColor(), drawn.getPixel(x, y));
            }
        }
        // The sample point is just inside the top edge of b6, the dark square beside a6.
        assertEquals(AppConfig.tileStyles[2].getDarkColor(), drawn.getPixel(tile + tile / 2, 2 * tile + 2));
        play.pause().stop();
    }
}
