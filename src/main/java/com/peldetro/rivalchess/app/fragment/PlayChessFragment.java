/*
 * Runs a single game screen across the fragment lifecycle. onCreate builds the Rules engine and
 * the Game for the GAME_ID argument. onCreateView builds the board, status row, move list and eval
 * bar and binds them. onStart starts a fresh poll thread, and onResume loads the stored game,
 * applies preferences and resumes polling. onPause stops any search, pauses polling and saves, and
 * onStop stops the poll thread. Touch moves enter through the MoveListener callbacks, finished
 * searches come back as applyEngineMove via uiHandler, and polls land in checkGameState via
 * engineHandler.
 */
package com.peldetro.rivalchess.app.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.board.BoardView;
import app.board.MoveListener;
import app.game.Game;
import app.game.Level;
import app.game.Rules;
import app.pgn.PgnWriter;
import app.sound.PieceSound;
import app.ui.AvatarView;
import app.ui.BoardPanel;
import app.ui.PromotionPickListener;
import app.ui.SearchStatsView;
import app.ui.StatusTextFormatter;
import app.ui.ThinkingProgressBar;
import app.ui.split.ValueTextView;
import app.util.DebugLog;
import app.chess.history.MoveRecord;
import app.chess.board.Board;
import app.chess.board.Move;
import app.chess.board.Square;
import chess.engine.ChessEngine;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;
import com.peldetro.rivalchess.app.ToastUtils;
import com.peldetro.rivalchess.app.activity.BaseActivity;
import com.peldetro.rivalchess.app.activity.GameAnalysisActivity;
import com.peldetro.rivalchess.app.activity.PreferencesActivity;
import com.peldetro.rivalchess.app.activity.engine.EngineStubThread;
import com.peldetro.rivalchess.app.activity.engine.PeriodicPoster;
import com.peldetro.rivalchess.app.game.GameStorage;

import java.util.EventObject;

/**
 * Play screen: hosts the board, move list, status row and eval bar. Engine searches run on a
 * background thread, and a poll thread keeps re-checking game state. The game's play state is set in
 * checkGameState, the move handlers, flipBoard and goToMove, and those places read it back to
 * decide what to do.
 */
public class PlayChessFragment extends BaseFragment implements MoveListener {
    /**
     * Cleared by commitMove when it updates the UI; set again once checkGameState has handled
     * orientation for that position.
     */
    private boolean orientationChecked = false;
    /**
     * Set true when startSearch launches a thread and false after applyEngineMove commits the
     * engine's move.
     */
    private boolean engineBusy = false;
    /**
     * Overwritten from the play_autoInvert preference each time applyPreferences runs.
     */
    private boolean autoInvert = true;
    private BoardView boardView;
    private BoardPanel boardPanel = null;
    private SearchStatsView evalBar = null;
    protected GameStorage gameStorage;
    private PieceSound soundPlayer;
    protected StatusTextFormatter statusFormatter;
    private LinearLayout bottomRow;
    private AvatarView levelAvatar;
    private ValueTextView statusText;
    protected ThinkingProgressBar progressBar;
    /**
     * Stays null until the first search; isSearching treats a null or finished thread as no search
     * running.
     */
    private EngineStubThread searchThread = null;
    /**
     * A new poster is built in every onStart, so the pause, resume and stop helpers are meant for
     * the span between onStart and onStop.
     */
    private PeriodicPoster pollThread = null;
    /**
     * Both handlers bind to the looper of the thread that constructs the fragment. The search
     * thread posts engineMoveRunnable here, and the poll thread posts gameStateRunnable on
     * engineHandler.
     */
    final Handler uiHandler = new Handler();
    final Handler engineHandler = new Handler();
    private Game game = null;
    /**
     * Kept across onCreate calls on the same instance and reset each time, then handed to every
     * Game built here.
     */
    private Rules gameEngine = null;

    /**
     * The id is stored under GAME_ID, the key onCreate reads to build the Game.
     */
    public static PlayChessFragment newInstance(int gameSlot) {
        PlayChessFragment fragment = new PlayChessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GAME_ID", gameSlot);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void playClick() {
        soundPlayer.playRandomClick();
    }
    /**
     * The hosting activity must be a BaseActivity. The subtitle is "Game Over" only once the game
     * has ended, and empty otherwise.
     */
    public void showGameStatus() {
        ((BaseActivity) getActivity()).setTitleAndSubtitle(statusFormatter.statusText(game), game.isOver() ? "Game Over" : "");
    }

    /**
     * Reads game.getBoard() again instead of keeping the view's old model, so a Board object
     * replaced on the game is picked up.
     */
    public void refreshBoard() {
        boardView.setBoardModel(game.getBoard());
        boardView.resetBoard();
    }

    public void clearLastMove() {
        boardView.getBoardModel().setLastMove(null);
    }

    public void resetBoardPanel() {
        boardPanel.resetPanels();
    }

    final Runnable engineMoveRunnable = new Runnable() {
        public void run() {
            applyEngineMove();
        }
    };
    final Runnable gameStateRunnable =  new Runnable() {
        public void run() {
            checkGameState();
        }
    };

    public synchronized void resumePolling() {
        pollThread.resumePosting();
    }

    public void setAutoInvert(boolean autoInvert) {
        this.autoInvert = autoInvert;
    }

    public void setBoardView(BoardView boardView) {
        this.boardView = boardView;
    }

    public synchronized void setEngineBusy(boolean mode) {
        this.engineBusy = mode;
    }

    /**
     * The chosen piece is written into the move's flag before it is committed. Play state 1 lets
     * the next poll either start the rival's search or hand the turn back to the user.
     */
    synchronized public void promotePawn(char choice, Move move) {
        move.setFlag(choice);
        commitMove(move, true);
        boardView.resetBoard();
        game.setPlayState(1);
    }

    /**
     * Runs on each poll. When the game is not over and the play state is not 4, a rival's turn
     * coming from state 0 or 1 moves to 3 and starts a search. Any other such game moves to 2
     * and the board accepts touches. In every other case the board is made non-interactive.
     */
    public synchronized void checkGameState() {
        int oldState = game.getPlayState();
        boolean over = game.isOver();
        boolean interactive = false;
        boolean showInverted = false;
        if (!over && oldState != 4) {
            if (game.isRivalToMove()) {
                if (oldState == 1 || oldState == 0) {
                    game.setPlayState(3);

                    // resets the progress bar to 0
                    progressBar.setProgressAndMax(0, 100);
                    finishTurn();
                }
            } else {
                // Leaving state 1 forces a status refresh below even if updateShownPlayState
                // reports no change.
                showInverted = (oldState == 1);
                game.setPlayState(2);
                interactive = true;
            }
        }
        // This runs on every poll, so the board accepts touches only in a poll that sets state 2.
        boardView.setInteractive(interactive);
        if (game.updateShownPlayState(game.getPlayState()) || showInverted) {
            refreshStatus();
            progressBar.reset();
        }
        // Auto-orientation for two human players runs once per committed move. commitMove clears
        // orientationChecked so the next poll turns the board toward the side to move.
        if (!game.isRivalToMove() && !orientationChecked && isAutoInvert()) {
            if (game.isHumanOnly()) {
                if (game.getBoard().isWhiteToMove() && !boardView.isUpright()) {
                    boardView.restoreOrientation();
                } else {
                    if (game.getBoard().isBlackToMove() && !boardView.isInverted()) {
                        boardView.invertBoard();
                    }
                }
            }
            orientationChecked = true;
        }

        // While the play state is 3 the progress bar and eval bar follow the engine score against a
        // maximum of 100.
        if (game.getPlayState() == 3) {
            ChessEngine engine = game.getRules();

            // The cast drops the fraction, so a fill of 57.9 shows as 57.
            progressBar.setProgressAndMax((int) engine.getFillPercent(), 100);
            updateEvalBar((int) engine.getFillPercent());
        }
    }

    /**
     * onOptionsItemSelected pauses polling before this; onResume re-applies preferences and
     * resumes polling on return.
     */
    void openPreferences() {
        Intent i = new Intent(getActivity(), PreferencesActivity.class);
        startActivity(i);
    }

    /**
     * Started through the activity, so the result under request code 1 goes to the activity.
     */
    public void openAnalysis() {
        Intent intent = new Intent(getActivity(), GameAnalysisActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("GAME_ID", game.getGameSlot());
        intent.putExtras(bundle);

        getActivity().startActivityForResult(intent, 1);
    }

    public void showToast(String msg) {
        ToastUtils.showShortSuccess(getActivity(), msg);
    }

    /**
     * Reached from checkGameState on entering state 3. The board is reset before the search thread
     * starts.
     */
    public synchronized void finishTurn() {
        boardView.resetBoard();
        startSearch();
    }


    /**
     * List preferences are stored as index strings. An index past the end of its array falls back
     * to 0: with four tile styles, a stored "7" gives tile style 0. The eval bar is shown only
     * when engine_showSearch is on.
     */
    public void applyPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int tstyle = Integer.parseInt(prefs.getString("board_tileStyle", "0"));
        int pstyle = Integer.parseInt(prefs.getString("board_pieceStyle", "0"));
        if (tstyle >= AppConfig.tileStyles.length)
            tstyle = 0;
        if (pstyle >= AppConfig.pieceSets.length)
            pstyle = 0;
        if (soundPlayer != null) {
            soundPlayer.setEnabled(prefs.getBoolean("soundOn", true));
        }
        getBoardView().setCoordsShown(prefs.getBoolean("board_showCoordinates", true));
        getBoardView().setTileStyle(AppConfig.tileStyles[tstyle]);
        getBoardView().setPieceStyle(AppConfig.pieceSets[pstyle]);
        getBoardView().setLegalMovesShown(prefs.getBoolean("board_showLegalMoves", true));
        getBoardView().setLastMoveShown(prefs.getBoolean("board_showLastMove", true));
        setAutoInvert(prefs.getBoolean("play_autoInvert", true));
        boolean showBar = prefs.getBoolean("engine_showSearch", false);
        getEvalBar().setVisibility(showBar ? View.VISIBLE : View.GONE);
        getBoardView().invalidate();
    }

    public void refreshStatus() {
        showGameStatus();
    }

    /**
     * Refreshes game status first, so the board, panels and title all draw from the updated state.
     */
    public void refreshUi() {
        game.updateStatus();
        boardView.resetBoard();
        getBoardPanel().refreshPanels();
        getBoardPanel().refreshAll();
        refreshStatus();

    }

    synchronized public void bindGame(Game game, BoardView boardView) {
        setBoardView(boardView);
        this.game = game;
    }

    /**
     * The board is reset and state set to 1 as soon as a drag starts. If the user is still to
     * move, the next poll turns this into 2 and forces a status refresh.
     */
    @Override
    public void onMoveStarted(EventObject event) {
        boardView.resetBoard();
        playClick();
        game.setPlayState(1);
    }

    /**
     * A drop on the starting square is ignored. An illegal move clears highlights and redraws the
     * board. A promotion is only committed later, through promotePawn, once a piece is picked.
     */
    @Override
    synchronized public void onMoveFinished(EventObject event) {
        Move move = null;
        try {

            move = ((BoardView.MoveEvent) event).getMove();
            if (!move.changesSquare()) return;
            if (game.isMoveAllowed(move)) {
                if (getPosition().isPromotion(move)) {
                    showPromotionDialog(move, getPosition().isWhiteToMove());
                } else {
                    commitMove(move, true);
                    boardView.resetBoard();
                    game.setPlayState(1);
                }
                playClick();
            } else {
                boardView.clearHighlights();
                boardView.resetBoard();
            }
        } catch (Exception e) {
            Log.i("EXcEPTION", e.toString() + " " + move.toString());
        }
    }

    /**
     * Asks the engine for the squares the tapped square's piece can reach and redraws the board
     * with them marked.
     */
    @Override
    public void onSquareTapped(EventObject event) {
        ChessEngine eng = game.getRules();
        Square[] legalMoves = eng.getTargetSquares(getPosition(), ((BoardView.SquareEvent) event).getSquare());
        boardView.setLegalMoveArray(legalMoves);
        boardView.invalidate();
    }

    /**
     * Returns without change when the engine's search was aborted or found no best move.
     */
    synchronized public void applyEngineMove() {
        ChessEngine engine = game.getRules();
        if (engine.isAborted()) return;
        Move engineChoice = engine.getBestMove();
        if (engineChoice != null) {
            // The move is committed before it is animated, so the board model already holds the
            // new position while the animation plays.
            commitMove(engineChoice, true);
            // With play state 4, checkGameState skips its state handling and flipBoard sets the
            // state back to 1.
            game.setPlayState(4);
            boardView.animateMoveDefault(engineChoice);
            boardView.invalidate();
            // After a finished search the eval bar shows the full 100 percent.
            updateEvalBar(100);
            setEngineBusy(false);
        } else {
            return;
        }
    }

    /**
     * With updateUi false the move is only applied to the game, and no redraw, orientation recheck
     * or result toast happens.
     */
    synchronized public void commitMove(Move move, boolean updateUi) {
        DebugLog.log("COMMIT MOVE"," COMMIUT MOVE");
        game.makeMove(move);
        if (updateUi) {
            // Clearing orientationChecked lets checkGameState re-run auto-orientation for the new
            // position.
            orientationChecked = false;
            boardView.invalidate();
            boardPanel.refreshAll();
            if (getGame().isOver()) {
                // A toast with the result is shown only when this move ended the game.
                showToast(getResultText());
            }
        }
    }

    /**
     * The stop flag is set before the interrupt. onStart builds a new poster rather than reusing
     * this one.
     */
    synchronized public void stopPollThread() {
        pollThread.setStopped(true);
        pollThread.interrupt();
    }

    public synchronized Board getPosition() {
        return game.getBoard();
    }

    public BoardView getBoardView() {
        return boardView;
    }

    public BoardPanel getBoardPanel() {
        return boardPanel;
    }

    /**
     * A decided game with result code 1 reads "White wins", and any other code reads "Black wins".
     */
    public String getResultText() {
        return getGame().isOver() ? (
                getGame().isDrawn() ?
                        "Game drawn" :    //draw
                        ((getGame().getResultCode() == 1 ? "White" : "Black") + " wins")) : //Win/Lose
                "In progress";
    }

    public SearchStatsView getEvalBar() {
        return evalBar;
    }

    public Game getGame() {
        return game;
    }


    /**
     * Only a live search thread is interrupted, but any animation is cancelled and the board
     * redrawn in every case.
     */
    public void interruptSearch() {
        if (isSearching()) {
            searchThread.interrupt();
        }
        boardView.cancelAnimation();
        boardView.resetBoard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        soundPlayer = new PieceSound(getActivity());

        // The engine is built only once per fragment instance; later onCreate calls reuse it and
        // only reset it.
        if (gameEngine == null) {
            Toast.makeText(getActivity(), "Loading Engine...", Toast.LENGTH_SHORT).show();

            gameEngine = new Rules();
        }
        gameEngine.reset();

        // With readAgain false, the XML defaults are written only if they were never applied
        // before, so user choices are kept.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.app_preferences, false);

        Bundle b = getArguments();
        int gameId = b.getInt("GAME_ID");
        DebugLog.log("Game Id ", "Bundle " + gameId);
        game = new Game(b.getInt("GAME_ID"), gameEngine);
        // gameStorage is tied to this Game and saves it in onPause and loads it in onResume.
        gameStorage = new GameStorage(game);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        DebugLog.log("PLAYCHESS", "onCreateOptionsMenu");
        inflater.inflate(R.menu.fragment_play_chess, menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_play_chess, container, false);

        statusFormatter = new StatusTextFormatter();

        // Built with the first tile and piece styles; applyPreferences below replaces them with
        // the stored choices.
        boardView = new BoardView(getActivity(), game.getBoard(), AppConfig.tileStyles[0], AppConfig.pieceSets[0]);
        progressBar = new ThinkingProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        boardPanel = new BoardPanel(getActivity(), this);
        evalBar = new SearchStatsView(getActivity());

        // applyPreferences must follow this, because it reads the board view and eval bar created
        // just above.
        bindGame(game, boardView);

        applyPreferences();

        int mainPadding = (int) (getResources().getDimension(R.dimen.play_chess_ui_padding));
        int margin = (int) (getResources().getDimension(R.dimen.play_chess_ui_margin));
        // With weights of 24, 4 and 2, the board gets 24 of 30 parts, or 80 percent, of the height
        // left after the wrap-content status row; the move list gets 4 and the eval bar 2.
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 24f
        );
        boardParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        statusParams.setMargins(margin, margin, margin, margin);

        LinearLayout.LayoutParams moveListParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 4f
        );

        moveListParams.setMargins(0, margin, 0, margin);

        LinearLayout.LayoutParams boardPanelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 4f
        );
        boardPanelParams.setMargins(0, margin, 0, 0);

        LinearLayout.LayoutParams evalBarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 2f
        );
        boardPanelParams.setMargins(0, margin, 0, 0);
        boardPanel.setPadding(mainPadding, mainPadding, mainPadding, mainPadding);


        boardView.resetBoard();

        bottomRow = new LinearLayout(getActivity());
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);

        statusText = new ValueTextView(getActivity());
        statusText.setGravity(Gravity.LEFT);
        statusText.setTextColor(Color.GRAY);

        levelAvatar = new AvatarView(getActivity(), statusText, true);

        progressBar.setPadding(mainPadding, mainPadding, mainPadding, mainPadding);

        // Equal weights of 1 split the bottom row's width evenly between the level avatar and the
        // progress bar.
        bottomRow.addView(levelAvatar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bottomRow.addView(progressBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        view.addView(boardView, boardParams);
        view.addView(bottomRow, statusParams);
        view.addView(boardPanel, moveListParams);
        view.addView(evalBar, evalBarParams);

        // Registered after every view exists so move callbacks can reach boardPanel and progressBar.
        boardView.addMoveListener(this);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_app_preference_id:
                // Polling stays paused while preferences are open; onResume resumes it.
                pausePolling();
                openPreferences();
                return true;
            case R.id.menu_game_analysis_id:
                openAnalysis();
                return true;
            case R.id.menu_game_get_pgn_id:
                new PgnWriter(getActivity(), game).export();
                return true;
            case R.id.menu_invert_board_id:
                flipBoard();
                return true;
            case R.id.menu_restart_game_id:
                restartGame();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("ON PAUSE","onPause*onPause*onPause*onPause*onPause*onPause*onPause*onPause*onPause*onPause");
        // The search is stopped and polling paused before the save, so neither a poll nor an
        // engine move changes the game while it is written.
        this.game.stopSearch();
        this.pausePolling();
        gameStorage.saveGame();
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("ON RESUMSE","onResume*onResume*onResume*onResume*onResume*onResume*onResume*onResume*onResume*onResume");
        // The stored game is loaded before the board, status and labels are refreshed, so they all
        // show the loaded position.
        gameStorage.loadGame();
        applyPreferences();
        refreshBoard();
        showGameStatus();

        // When only the rival plays white, the board is turned to black's side for the user.
        if (game.isRivalWhite() && !game.isRivalBlack()) {
            boardView.invertBoard();
        }

        statusText.setLabelText(Level.formatLevel(game.getLevel().getLevel(), game.isHumanOnly()));
        levelAvatar.setPieceImage(game.getLevel().getLevel(),game.isHumanOnly());

        // Polling resumes last, after the game and views are ready.
        resumePolling();

    }

    @Override
    public void onStart() {
        DebugLog.log("ON START","onStart*onStart*onStart*onStart*onStart*onStart*onStart*onStart*onStart*onStart");
        super.onStart();
        // A fresh poster each time, posting gameStateRunnable through engineHandler.
        pollThread = new PeriodicPoster(game,
                engineHandler,
                gameStateRunnable);
        pollThread.start();
    }

    @Override
    public void onStop() {

        super.onStop();
        DebugLog.log("ON STOP","onStop*onStop*onStop*onStop*onStop*onStop*onStop*onStop*onStop*onStop");
        stopPollThread();
    }

    /**
     * Polling is paused and any search interrupted first, so neither acts on a half-restored
     * position. If history is cut back and a record remains, its stored board is cloned and that
     * record's move replayed on it. If no record remains, the game's FEN is loaded and the
     * last-move mark cleared. State becomes 1 when the rival is to move, so the next poll starts a
     * search, and 2 otherwise.
     */
    synchronized public void goToMove(int moveIndex) {
        pollThread.pause();
        boolean restored = false;
        interruptSearch();
        if (getGame().getHistory().dropLast(moveIndex)) {
            MoveRecord record = getGame().getHistory().last();
            if (record != null) {
                game.setBoard(record.getBoard().clone());
                boardView.setBoardModel(game.getBoard());
                getGame().applyMove(record.getUndo().getMove());
                getGame().updateStatus();
                restored = true;
            } else {
                getGame().loadPosition(getGame().getFen());
                boardView.setBoardModel(game.getBoard());
            }
            boardView.resetBoard();
        }
        if (!restored) {
            clearLastMove();
        }
        boardView.invalidate();
        getBoardPanel().refreshAll();
        if (getGame().isRivalToMove()) {
            game.setPlayState(1);
        } else {
            game.setPlayState(2);
        }


        refreshStatus();
        // Polling resumes only after board, move list and play state have all been updated.
        pollThread.resumePosting();

        playClick();
    }

    /**
     * Flips only the view; the game's board and move list are unchanged.
     */
    synchronized public void flipBoard() {
        boardView.toggleInversion();
        // Flipping while the play state is 4 sets it back to 1.
        if (game.getPlayState() == 4) {
            game.setPlayState(1);
        }
    }

    public boolean isAutoInvert() {
        return autoInvert;
    }

    public boolean isEngineBusy() {
        return engineBusy;
    }

    public boolean isSearching() {
        return (searchThread != null && searchThread.isAlive());
    }

    /**
     * Does nothing while a search thread is alive, so at most one search thread runs at a time;
     * the new thread reports back through uiHandler with engineMoveRunnable.
     */
    public void startSearch() {
        if (!isSearching()) {
            setEngineBusy(true);
            searchThread = new EngineStubThread(
                    game,
                    uiHandler,
                    engineMoveRunnable
            );
            searchThread.start();
        }
    }

    /**
     * The engine and game are reset and the new start marked before the board and panels are
     * redrawn.
     */
    synchronized public void restartGame() {
        DebugLog.log("New game", "new game");
        gameEngine.reset();
        game.resetToStart();
        game.markStart();
        refreshBoard();
        resetBoardPanel();
    }

    /**
     * The items are queen, rook, bishop and knight, in that order, and the listener gets the move
     * and side to move.
     */
    public void showPromotionDialog(Move move, boolean whiteToMove) {
        PromotionPickListener dialogClickListener = new PromotionPickListener(this, move, whiteToMove);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String[] vals = {
                getActivity().getString(R.string.piece_name_queen),
                getActivity().getString(R.string.piece_name_rook),
                getActivity().getString(R.string.piece_name_bishop),
                getActivity().getString(R.string.piece_name_knight)
        };
        builder.setTitle(getActivity().getString(R.string.dialog_title_promote));
        builder.setItems(vals, dialogClickListener);
        builder.show();
    }


    /**
     * The value passed in is shown as the percentage; engine.getScore() gives the search score
     * in centipawns, shown divided by 100, e.g. 250 shows as 2.50.
     */
    public void updateEvalBar(int percent) {
        ChessEngine engine = game.getRules();
        float score = engine.getScore();
        evalBar.updateStats(
                engine.getNps(),
                engine.getDepth(),
                score / 100,
                percent
        );
    }

    /**
     * Called from onPause and before preferences open; resumePolling undoes it.
     */
    public synchronized void pausePolling() {
        pollThread.pause();
    }
}
