/*
 * Robolectric tests for the play screen: engine replies, touch input, promotion, checkmate,
 * take-back, the menu, saving and restoring. Each test writes app_opponent and engine_aiLevel
 * before openFirstGame starts the app, so the new play screen uses them. By these tests, opponent
 * 0 plays against the engine, 2 is human against human and 3 is engine against engine. touch and
 * pixel turn a square name into board coordinates and mirror both axes when the board is inverted,
 * so squares are always named from white's side. play and fragment are replaced on every
 * openFirstGame, so a test may open the game more than once.
 */
package com.peldetro.rivalchess.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.board.BoardView;
import app.chess.board.Move;
import app.model.SavedGame;
import app.ui.GameSummaryView;

import com.peldetro.rivalchess.AppStart;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.activity.GameAnalysisActivity;
import com.peldetro.rivalchess.app.activity.MainActivity;
import com.peldetro.rivalchess.app.activity.PlayChessActivity;
import com.peldetro.rivalchess.app.activity.PreferencesActivity;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayChessFragmentTest {

    private ActivityController<PlayChessActivity> play;
    private PlayChessFragment fragment;

    @Before
    public void clear() {
        // Only the stored games are cleared here; starting the app is left to each test, which
        // sets preferences first.
        AppStart.clearGames();
    }

    /** Starts the app and opens the first game of the My Games list, as a tap does. */
    private void openFirstGame() {
        MainActivity main = AppStart.start().get();
        AppStart.gameList(main).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        play = Robolectric.buildActivity(PlayChessActivity.class, intent).setup();
        fragment = (PlayChessFragment) play.get().getFragmentManager().findFragmentByTag("play_chess_frag_tag");
        // A non-empty title is the sign that the play screen has loaded the game.
        AppStart.waitFor(() -> title() != null && !title().isEmpty());
    }

    private String title() {
        CharSequence t = play.get().getSupportActionBar().getTitle();
        return t == null ? null : t.toString();
    }

    private void touch(int action, String square) {
        BoardView board = fragment.getBoardView();
        // The board's active piece size is used as the square size in pixels.
        int tile = board.getActivePieceSize();
        int file = square.charAt(0) - 'a', rank = '8' - square.charAt(1);
        // On an inverted board, e2 at (4, 6) becomes (3, 1), so the same square is hit on either
        // side.
        if (board.isInverted()) {
            file = 7 - file;
            rank = 7 - rank;
        }
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, file * tile + tile / 2f, rank * tile + tile / 2f, 0));
        // Idling after every event lets the board handle each one before the next.
        AppStart.idle();
    }

    private void drag(String from, String to) {
        touch(MotionEvent.ACTION_DOWN, from);
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
    }

    private char at(String square) {
        // The board is indexed by file and by row from the top; by these tests, white pieces are
        // upper case and black pieces lower case.
        return fragment.getGame().getBoard().getSquare(square.charAt(0) - 'a', '8' - square.charAt(1));
    }

    /** The colour of a square's centre as drawn on screen. */
    private int pixel(String square) {
        BoardView board = fragment.getBoardView();
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        int tile = board.getActivePieceSize();
        int file = square.charAt(0) - 'a', rank = '8' - square.charAt(1);
        if (board.isInverted()) {
            file = 7 - file;
            rank = 7 - rank;
        }
        return bitmap.getPixel(file * tile + tile / 2, rank * tile + tile / 2);
    }

    private void setOpponentAndLevel(int opponent, int level) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("app_opponent", opponent).putInt("engine_aiLevel", level).commit();
    }

    /** Human vs Human: plays each move from the side that is shown at the bottom, as auto invert turns it. */
    private void playHumanMoves(String... moves) {
        for (String m : moves) {
            // Auto invert puts the side to move at the bottom; waiting for this also ensures the
            // previous move has been handled before the next drag.
            AppStart.waitFor(() -> fragment.getBoardView().isInverted() == fragment.getGame().getBoard().isBlackToMove());
            drag(m.substring(0, 2), m.substring(2, 4));
        }
    }

    /** Plays e2-e4 against the engine; returns the highest progress the bar showed while it thought. */
    private int engineGame(int level) {
        setOpponentAndLevel(0, level);
        openFirstGame();
        assertEquals("Your Move", title());
        // Pressing on e2 changes the colour of e3, a square the pawn can reach.
        int empty = pixel("e3");
        touch(MotionEvent.ACTION_DOWN, "e2");
        assertNotEquals(empty, pixel("e3"));
        // Dropping on e5, an illegal target, leaves the pawn on e2 and the history empty.
        touch(MotionEvent.ACTION_MOVE, "e5");
        touch(MotionEvent.ACTION_UP, "e5");
        assertEquals('P', at("e2"));
        assertEquals(0, fragment.getGame().getHistory().count());
        drag("e2", "e4");
        assertEquals('P', at("e4"));
        AppStart.waitFor(() -> "Thinking...".equals(title()));
        int[] progress = {0};
        AppStart.waitFor(() -> {
            // A one-element array holds the running maximum, because the lambda cannot assign a
            // local variable.
            progress[0] = Math.max(progress[0], fragment.progressBar.getProgress());
            return fragment.getGame().getHistory().count() == 2 && "Your Move".equals(title());
        });
        // The engine's reply is the last record's move; its destination must now hold a black
        // piece.
        Move reply = fragment.getGame().getHistory().last().getUndo().getMove();
        assertTrue(Character.isLowerCase(at(reply.getTo().toAlgebraic(8))));
        assertFalse(fragment.getGame().getBoard().isBlackToMove());
        return progress[0];
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void humanMoveThenEngineReplyAtLevelOne() {
        engineGame(1);
        // The stats bar's text is the dimension's pixel size, not that size scaled once more.
        TextView stats = (TextView) fragment.getEvalBar().getChildAt(0);
        assertEquals(play.get().getResources().getDimension(R.dimen.text_size_outputconsole), stats.getTextSize(), 0.01f);
    }

    @Test
    public void humanMoveThenEngineReplyAtTopLevel() {
        // At level 24 the progress bar must rise above 0 while the engine thinks.
        assertTrue(engineGame(24) > 0);
    }

    @Test
    public void tapPieceThenEmptySquareMoves() {
        setOpponentAndLevel(2, 1);
        openFirstGame();
        // A tap on e2 selects the pawn; pressing on e4 alone is enough to move it, with no
        // release.
        touch(MotionEvent.ACTION_DOWN, "e2");
        touch(MotionEvent.ACTION_UP, "e2");
        touch(MotionEvent.ACTION_DOWN, "e4");
        assertEquals('P', at("e4"));
    }

    @Test
    public void promotionAsksForThePiece() {
        setOpponentAndLevel(2, 1);
        openFirstGame();
        // White's h-pawn captures on g5 and h6, then reaches h8. The picker offers four pieces,
        // and item 3 gives a knight.
        playHumanMoves("h2h4", "g7g5", "h4g5", "h7h6", "g5h6", "g8f6", "h6h7", "h8g8", "h7h8");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, picker.getListView().getAdapter().getCount());
        shadowOf(picker).clickOnItem(3);
        AppStart.idle();
        assertEquals('N', at("h8"));
    }

    @Test
    public void checkmateEndsTheGame() {
        setOpponentAndLevel(2, 1);
        openFirstGame();
        // After black's queen mates on h4, further drags are ignored and the history stays at four
        // half-moves.
        playHumanMoves("f2f3", "e7e5", "g2g4", "d8h4");
        AppStart.waitFor(() -> "Checkmate".equals(title()));
        assertTrue(AppStart.screenTexts(play.get()).contains("Black wins"));
        drag("a2", "a3");
        assertEquals(4, fragment.getGame().getHistory().count());
    }

    @Test
    public void stepBackTakesBackOneOrTwoHalfMoves() {
        setOpponentAndLevel(2, 1);
        openFirstGame();
        playHumanMoves("e2e4", "e7e5");
        // Panel child 2 steps back one half-move in a human game.
        fragment.getBoardPanel().getChildAt(2).performClick();
        AppStart.idle();
        assertEquals(1, fragment.getGame().getHistory().count());
        assertEquals('p', at("e7"));
        assertTrue(fragment.getGame().getBoard().isBlackToMove());

        // In an engine game the same button takes back both the engine's reply and the player's
        // move, so the count returns to 0.
        AppStart.clearGames();
        setOpponentAndLevel(0, 1);
        engineGame(1);
        fragment.getBoardPanel().getChildAt(2).performClick();
        AppStart.idle();
        assertEquals(0, fragment.getGame().getHistory().count());
        assertEquals('P', at("e2"));
    }

    @Test
    public void playMenu() {
        openFirstGame();
        ShadowActivity screen = shadowOf(play.get());
        screen.clickMenuItem(R.id.menu_invert_board_id);
        assertTrue(fragment.getBoardView().isInverted());
        // The drag names squares from white's side; touch mirrors them because the board is
        // inverted.
        drag("e2", "e4");
        screen.clickMenuItem(R.id.menu_restart_game_id);
        AppStart.idle();
        assertEquals('P', at("e2"));
        assertEquals(0, fragment.getGame().getHistory().count());

        screen.clickMenuItem(R.id.menu_app_preference_id);
        assertEquals(PreferencesActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        screen.clickMenuItem(R.id.menu_game_analysis_id);
        Intent analysis = screen.getNextStartedActivity();
        assertEquals(GameAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(1, analysis.getIntExtra("GAME_ID", -1));
        screen.clickMenuItem(R.id.menu_game_get_pgn_id);
        Intent share = screen.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("[Result \"*\"]"));
    }

    @Test
    public void leavingSavesAndReopeningRestores() {
        setOpponentAndLevel(2, 1);
        openFirstGame();
        playHumanMoves("e2e4", "e7e5", "g1f3");
        // Destroying the activity saves the game. lastPlayed is then set to 0 inside a Realm
        // transaction, so the row's date can be checked against a known value.
        play.pause().stop().destroy();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(SavedGame.class).findFirst().setLastPlayed(new Date(0));
        realm.commitTransaction();
        openFirstGame();
        assertEquals(3, fragment.getGame().getHistory().count());
        assertEquals('N', at("f3"));
        assertEquals("Black To Move", title());
        play.pause().stop().destroy();
        MainActivity main = AppStart.start().get();
        GameSummaryView summary = (GameSummaryView) AppStart.gameList(main).getChildAt(0);
        List<String> row = AppStart.texts(summary);
        assertEquals("3", row.get(row.indexOf("Moves") + 1));
        // The date is still 0 after the second visit, which made no move.
        assertEquals(summary.formatDateTime(new Date(0)), row.get(row.indexOf("Last Move") + 1));
    }

    @Test
    public void engineAgainstEnginePlaysOn() {
        setOpponentAndLevel(3, 1);
        openFirstGame();
        // With no input at all, the two engines must reach four half-moves.
        AppStart.waitFor(() -> fragment.getGame().getHistory().count() >= 4);
    }
}
