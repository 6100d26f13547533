/*
 * Runs the main chess screen. onCreate loads assets, reuses a Game retained across a configuration
 * change or makes a new one, wraps its board in a ChessEngine and builds a GameBoardView over
 * game, engine and assets. It then applies the saved preferences and starts the engine. Settings
 * are applied again on every resume, so changes made in the options screen take effect on return.
 * The current game goes to the history screen through GameApp, and the options menu maps item ids
 * 1 to 5 onto the actions below.
 */
package com.peldetro.rivalchess.activity.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.peldetro.chess.engine.ChessEngine;
import com.peldetro.rivalchess.GameApp;
import com.peldetro.rivalchess.GameOptions;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.activity.history.BrowseGameActivity;
import com.peldetro.rivalchess.activity.options.OptionsFormActivity;
import com.peldetro.rivalchess.pgn.PgnEmailer;
import com.peldetro.rivalchess.model.Game;
import com.peldetro.rivalchess.view.GameBoardView;
import com.peldetro.rivalchess.view.StartupDialog;
import com.peldetro.rivalchess.assets.Assets;

public class PlayChessActivity extends Activity {
	private ChessEngine engine = null;
	private Game game = null;
	private GameBoardView boardView = null;
	private Assets assets = null;
	
	/**
	 * Synchronized on the activity. Resets the game first, then points the engine at the reset
	 * board before starting it, so the engine never runs on the old position. Clearing the view
	 * comes last.
	 */
	private synchronized void newGame() {
		Log.i("New game", "new game");
		assets.load();
		game.reset();
		engine.setBoard(game.getBoard());
		engine.start();
		boardView.reset();
		boardView.invalidate();
	}
	
	/**
	 * Preference values are stored as strings and parsed as indexes into the GameOptions arrays.
	 * An index at or past an array's length falls back to 0; with three board styles, a stored "5"
	 * becomes 0.
	 */
	private void applySettings() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int opponent = Integer.parseInt(prefs.getString("opponent", "0"));
		int boardStyle = Integer.parseInt(prefs.getString("boardStyle", "0"));
		int pieceStyle = Integer.parseInt(prefs.getString("pieceStyle", "0"));
		int aiLevel = Integer.parseInt(prefs.getString("aiLevel", "0"));
		
		if (boardStyle >= GameOptions.boardStyles.length)
			boardStyle = 0;
		if (pieceStyle >= GameOptions.pieceStyles.length)
			pieceStyle = 0;
		if (aiLevel >= GameOptions.aiLevels.length)
			aiLevel = 0;
		
		// Opponent values 0 to 3 decide which sides the computer plays; any other value leaves the
		// current flags as they are.
		switch (opponent) {
			case 0: // player vs ai
				game.setWhiteComputer(false);
				game.setBlackComputer(true);
				break;
			case 1: // ai vs player
				game.setWhiteComputer(true);
				game.setBlackComputer(false);
				break;
			case 2: // player vs player
				game.setWhiteComputer(false);
				game.setBlackComputer(false);
				break;
			case 3: // ai vs ai
				game.setWhiteComputer(true);
				game.setBlackComputer(true);
				break;
		}
		
		// A game in mode 2 is put back to mode 0 every time settings are applied, which includes
		// every resume.
		if (game.getMode() == 2)
			game.setMode(0);
		
		// The sound manager is a static that GameApp fills in its onCreate, so it is checked
		// before use.
		if (GameApp.soundManager != null) {
			GameApp.soundManager.setSoundOn(prefs.getBoolean("soundOn", true));
		}
				
		boardView.getBoardView().setShowCoordinates(prefs.getBoolean("showCoordinates", true));
		
		boardView.getBoardView().
			setBoardStyle(GameOptions.boardStyles[boardStyle]);
		boardView.getBoardView().
			setPieceStyle(GameOptions.pieceStyles[pieceStyle]);
		
		boardView.getBoardView().setShowLegalMoves(prefs.getBoolean("showLegalMoves", true));
		boardView.getBoardView().setShowLastMove(prefs.getBoolean("showLastMove", true));
		boardView.setAiLevel(GameOptions.aiLevels[aiLevel]);
		boardView.setAutoFlip(prefs.getBoolean("autoFlip", true));
		
		// GONE takes the search details out of the layout entirely, not just out of sight.
		if (prefs.getBoolean("showSearchDetails", false))
			boardView.getSearchDetailsView().setVisibility(View.VISIBLE);
		else
			boardView.getSearchDetailsView().setVisibility(View.GONE);
		
		// redraw with the new settings
		boardView.getBoardView().invalidate();
	}
	
	/**
	 * Asks the user to confirm abandoning the current game.
	 */
	private void confirmAbandon() {
		// One listener, built with this activity, handles both the Yes and the No button.
		AbandonListener abandonListener = new AbandonListener(this);
		
		new AlertDialog.Builder(this).
		setMessage("Are you sure you want to abondon your current game?").
		setPositiveButton("Yes", abandonListener).
		setNegativeButton("No", abandonListener).
		show();
	}
	
	/**
	 * Pauses the board before leaving; onResume applies the new settings and resumes it. Returns
	 * true so it can serve as a menu result.
	 */
	public final boolean openOptions() {
		boardView.pause();
		startActivity(new Intent(this, OptionsFormActivity.class));
		return true;
	}
	
	/**
	 * The game must be stored in GameApp before startActivity, because BrowseGameActivity reads it
	 * from there in its onCreate.
	 */
	public final void openHistory() {
		GameApp app = (GameApp) getApplicationContext();
		Intent historyIntent = new Intent(this, BrowseGameActivity.class);
		
		app.setGame(game);
		
		startActivity(historyIntent);
	}
	
	/**
	 * Stops the board view before finishing the activity.
	 */
	public final void exitGame() {
		boardView.stop();
		finish();
	}
	
	/**
	 * Back does not close the screen directly; it goes through the same confirmation as the exit
	 * menu item.
	 */
	@Override
	public void onBackPressed() {
		confirmAbandon();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// start loading assets.
		if (assets == null) {
			// The toast appears only when this instance has no Assets object yet.
			Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
			assets = new Assets();
		}
		
		// set defaults when first run.
		PreferenceManager.setDefaultValues(
				this, 
				R.layout.app_preferences, 
				false);
		
		// load assets before use
		assets.load();
		
		// Order matters: the engine needs the game's board, the view needs game, engine and
		// assets, and applySettings uses both game and boardView.
		// A game retained across a configuration change is kept.
		game = (Game) getLastNonConfigurationInstance();
		// Nothing was retained, for example on a first launch, so a fresh game is made.
		if (game == null)
			game = new Game();
		// The engine gets the first board and piece styles; applySettings then sets the user's
		// choices on the board view.
		engine = new ChessEngine(this, game.getBoard(), GameOptions.boardStyles[0], GameOptions.pieceStyles[0]);
		boardView = new GameBoardView(this, game, engine, assets);
		applySettings();
		
		setContentView(boardView);
		engine.start();
		boardView.invalidate();
		
		// The startup dialog appears on every create, including after a rotation.
		new StartupDialog(this).show();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Item ids 1 to 5 must match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.menu_new_game).
		setIcon(android.R.drawable.ic_menu_delete);
		menu.add(0, 2, 0, R.string.menu_game_history).
		setIcon(android.R.drawable.ic_menu_view);
		menu.add(0, 3, 0, R.string.menu_email_pgn).
		setIcon(android.R.drawable.ic_menu_send);
		menu.add(0, 4, 0, R.string.menu_options).
		setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, 5, 0, R.string.menu_exit).
		setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// application specific menu items
		switch (item.getItemId()) {
			// new game
			case 1:
				newGame();
				return true;
			// game history
			case 2:
				openHistory();
				return true;
			// email pgn
			case 3:
				new PgnEmailer(this, game).send();
				return true;
			// options
			case 4:
				// openOptions pauses the board as well, so pause runs twice on this path.
				boardView.pause();
				openOptions();
				return true;
			// exit / abandon game
			case 5:
				confirmAbandon();
				return true;
		}
		
		// False tells the framework the item was not handled here.
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		boardView.pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Settings are applied before resume so the board restarts with the latest preferences.
		applySettings();
		boardView.resume();
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returns a clone of the game, which the next instance gets back from
		// getLastNonConfigurationInstance in onCreate.
		return game.clone();
	}
}
