/*
 * Robolectric tests that open the first saved game from My Games, make moves on the play screen by
 * sending touch events to its BoardView, and then check the analysis screen and the shared PGN
 * text. The @Before stores the play controller and its board in fields that every helper uses.
 * Moves are given as a file index and a row index counted from the top-left square, so (4, 6) is
 * e2 and (4, 4) is e4. openAnalysis pauses and stops the play screen before building the analysis
 * activity, so the save on leaving happens first. Sharing always goes through a chooser whose
 * inner intent is a plain-text ACTION_SEND, which shared unwraps.
 */
package com.peldetro.rivalchess.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import app.board.BoardView;
import app.chess.board.Board;
import app.chess.history.MoveRecord;
import app.game.notation.FenCodec;
import app.ui.MaterialBalanceView;
import app.ui.NavigationBar;

import com.peldetro.rivalchess.AppStart;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;
import com.peldetro.rivalchess.app.fragment.PlayChessFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 12 and 13: game 1 opened from My Games, played on the play screen, then analysed and exported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameAnalysisActivityTest {

    /**
     * Kept as a controller, not just an activity, so tests can pause, stop, restart and resume the
     * play screen.
     */
    private ActivityController<PlayChessActivity> play;
    private BoardView playBoard;

    @Before
    public void openFirstGame() {
        // Clearing first leaves only the game made on first start, so row 0 of the list is always
        // game 1.
        AppStart.clearGames();
        MainActivity main = AppStart.start().get();
        AppStart.gameList(main).getChildAt(0).performClick();
        // Robolectric only records the intent the click started, so the play activity is built
        // from that intent by hand.
        play = Robolectric.buildActivity(PlayChessActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppStart.idle();
        playBoard = find(play.get().getWindow().getDecorView(), BoardView.class);
    }

    /**
     * Depth-first search that tests a view's children before the view itself, so a nested match
     * wins over an enclosing view of the same type. It returns null when nothing matches; a view
     * that is not a ViewGroup skips the loop.
     */
    static <T> T find(View v, Class<T> type) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** Drags a piece as a user does. */
    void drag(int fromFile, int fromRank, int toFile, int toRank) {
        // One square's width, assuming the board is eight squares wide. For a width of 800, t is
        // 100, and (4, 6) becomes the touch point (450, 650).
        int t = playBoard.getWidth() / 8;
        long now = SystemClock.uptimeMillis();
        // Only a down and an up are sent, with no move events between them; the up lands on the
        // centre of the target square.
        playBoard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromFile * t + t / 2, fromRank * t + t / 2, 0));
        playBoard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toFile * t + t / 2, toRank * t + t / 2, 0));
    }

    /** Drags a white piece and waits until the engine has answered and it is "Your Move". */
    void play(int fromFile, int fromRank, int toFile, int toRank) throws InterruptedException {
        drag(fromFile, fromRank, toFile, toRank);
        // Both conditions must hold, so the wait ends only once the reply is on the board and the
        // status text is back to "Your Move".
        AppStart.waitFor(() -> playBoard.getBoardModel().isWhiteToMove()
                && AppStart.screenTexts(play.get()).contains("Your Move"));
    }

    /** The play screen's analysis menu item; leaving the play screen saves the game. */
    GameAnalysisActivity openAnalysis() {
        // The menu click only records the started intent; the analysis activity is built from it
        // below.
        shadowOf(play.get()).clickMenuItem(R.id.menu_game_analysis_id);
        Intent intent = shadowOf(play.get()).getNextStartedActivity();
        // Pausing and stopping here is the "leaving" that saves the game, and it comes before the
        // analysis screen exists.
        play.pause().stop();
        GameAnalysisActivity analysis = Robolectric.buildActivity(GameAnalysisActivity.class, intent).setup().get();
        // Runs work posted to the main looper during the first 100 ms, so the analysis screen has
        // finished laying out its list.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return analysis;
    }

    static String placement(Board board) {
        // Keeps only the piece-placement field of the FEN, so comparisons ignore side to move,
        // castling rights and the move clocks.
        return new FenCodec(board).toFen().split(" ")[0];
    }

    static Intent shared(android.app.Activity activity, int menuItem) {
        shadowOf(activity).clickMenuItem(menuItem);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void analysisListsStepsFlipsAndExportsTheGame() throws InterruptedException {
        // With no moves yet, the analysis screen shows its empty-game text instead of rows.
        assertTrue(AppStart.screenTexts(openAnalysis()).contains("No moves made in current game"));
        // openAnalysis stopped the play screen, so it is restarted and resumed before more moves
        // are made.
        play.restart().resume();
        // The styles are stored as strings and read back later by index: the analysis board must
        // use tileStyles[2] and pieceSets[1].
        PreferenceManager.getDefaultSharedPreferences(play.get()).edit()
                .putString("board_tileStyle", "2").putString("board_pieceStyle", "1").commit();
        // e2-e4, then g1-f3; each call waits for the engine's reply, so the history holds four
        // half-moves.
        play(4, 6, 4, 4);
        play(6, 7, 5, 5);
        String last = placement(playBoard.getBoardModel());
        // The play fragment's history gives the expected boards used when stepping through the
        // analysis.
        MoveRecord[] moves = ((PlayChessFragment) play.get().getFragmentManager()
                .findFragmentByTag("play_chess_frag_tag")).getGame().getHistory().snapshot();

        GameAnalysisActivity analysis = openAnalysis();
        View root = analysis.getWindow().getDecorView();
        BoardView board = find(root, BoardView.class);
        assertSame(AppConfig.tileStyles[2], board.getTileStyle());
        assertSame(AppConfig.pieceSets[1], board.getPieceStyle());
        ListView list = find(root, ListView.class);
        // One row per half-move. The labels "1." and "3." show that rows are numbered by
        // half-move, so the third row is white's Nf3.
        assertEquals(4, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals(List.of("1.", "e4"), AppStart.texts(first));
        assertEquals(List.of("3.", "Nf3"), AppStart.texts(list.getChildAt(2)));
        // The row icon is the very bitmap the board uses for a white pawn, the piece that moved on
        // e4.
        assertSame(board.pieceDrawableFor('P').getBitmap(),
                ((BitmapDrawable) find(first, ImageView.class).getDrawable()).getBitmap());
        MaterialBalanceView balance = find(first, MaterialBalanceView.class);
        // The bar is drawn into its own bitmap so a pixel can be sampled.
        Bitmap bar = Bitmap.createBitmap(balance.getWidth(), balance.getHeight(), Bitmap.Config.ARGB_8888);
        balance.draw(new Canvas(bar));
        // Even material after 1. e4: white fills the inset bar's left half.
        assertEquals(Color.WHITE, bar.getPixel((balance.getWidth() - 6) / 2 - 2, balance.getHeight() / 2));
        // The analysis screen opens on the final position.
        assertEquals(last, placement(board.getBoardModel()));

        NavigationBar nav = find(root, NavigationBar.class);
        nav.getChildAt(1).performClick();                       // <
        // Stepping back is animated, so a moving piece exists until the wait below sees it
        // cleared.
        assertNotNull(board.getMovingPieceBoardRef());            // animated
        AppStart.waitFor(() -> board.getMovingPieceBoardRef() == null);
        // By these assertions, moves[i].getBoard() is the position after i half-moves. So « lands
        // after the first half-move rather than on the starting position, and » returns to the
        // end.
        assertEquals(placement(moves[3].getBoard()), placement(board.getBoardModel()));
        nav.getChildAt(0).performClick();                       // «
        assertEquals(placement(moves[1].getBoard()), placement(board.getBoardModel()));
        nav.getChildAt(2).performClick();                       // >
        assertEquals(placement(moves[2].getBoard()), placement(board.getBoardModel()));
        nav.getChildAt(3).performClick();                       // »
        assertEquals(last, placement(board.getBoardModel()));

        shadowOf(analysis).clickMenuItem(R.id.menu_invert_board_id);
        assertTrue(board.isInverted());
        // In the PGN, moves are numbered by full move, unlike the list's half-move labels, so
        // white's knight move reads "2. Nf3 ".
        assertTrue(shared(analysis, R.id.menu_game_get_pgn_id).getStringExtra(Intent.EXTRA_TEXT).contains("2. Nf3 "));
    }

    @Test
    public void sanWritesEnPassantAndCastling() {
        // Opponent 2 lets one person play both sides, and with auto invert off both colours are
        // dragged in white's view. openFirstGame runs again so a fresh play screen reads these
        // settings; the @Before had already opened one.
        PreferenceManager.getDefaultSharedPreferences(play.get()).edit()
                .putInt("app_opponent", 2).putBoolean("play_autoInvert", false).commit();
        openFirstGame();
        for (String m : "e2e4 a7a6 e4e5 d7d5 e5d6 c7d6 g1f3 g8f6 f1c4 g7g6 e1g1".split(" ")) {
            // The file is the letter minus 'a' and the row is '8' minus the digit, so "e2e4"
            // becomes (4, 6) to (4, 4).
            drag(m.charAt(0) - 'a', '8' - m.charAt(1), m.charAt(2) - 'a', '8' - m.charAt(3));
            AppStart.idle();
        }
        String pgn = shared(play.get(), R.id.menu_game_get_pgn_id).getStringExtra(Intent.EXTRA_TEXT);
        // e5xd6 is en passant and is written "exd6"; e1g1 is written "O-O".
        assertTrue(pgn, pgn.contains("3. exd6 cxd6 ") && pgn.contains("6. O-O "));
    }

    @Test
    public void playMenuExportsThePgn() throws InterruptedException {
        play(4, 6, 4, 4);
        String pgn = shared(play.get(), R.id.menu_game_get_pgn_id).getStringExtra(Intent.EXTRA_TEXT);
        // Expects the seven header tags, a blank line, "1. e4", any reply token from the engine,
        // and "*" for an unfinished game.
        assertTrue(pgn, pgn.matches("\\[Event \"Rival Chess Android [^\"]+\"]\n\\[Site \"[^\"]+\"]\n"
                + "\\[Date \"\\d{4}\\.\\d+\\.\\d+\"]\n\\[Round \"\\?\"]\n\\[White \"Player\"]\n"
                + "\\[Black \"Rival Chess\"]\n\\[Result \"\\*\"]\n\n1\\. e4 \\S+ +\\*\n"));
    }
}
