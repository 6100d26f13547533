/*
 * Shows a replay of the game that PlayChessActivity stored in GameApp. A ReplayBoardView is built
 * with the first board and piece styles, then given the user's saved styles and display flags. One
 * menu item emails the game as PGN.
 */
package com.peldetro.rivalchess.activity.history;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.peldetro.rivalchess.GameApp;
import com.peldetro.rivalchess.GameOptions;
import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.pgn.PgnEmailer;
import com.peldetro.rivalchess.model.Game;
import com.peldetro.rivalchess.view.ReplayBoardView;

public class BrowseGameActivity extends Activity {
	private ReplayBoardView boardView = null;
	private Game game = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The game is whatever openHistory stored in GameApp just before launching this activity.
		game = ((GameApp)getApplicationContext()).getGame();
		// Built with the default styles; the saved choices below replace them.
		boardView = new ReplayBoardView(
				this, 
				game,
				GameOptions.boardStyles[0],
				GameOptions.pieceStyles[0]);
		
		SharedPreferences prefs = 
			PreferenceManager.getDefaultSharedPreferences(this);
		// Same string-to-index parsing and fallback to 0 as in PlayChessActivity, so both screens
		// show the same styles.
		int boardStyle = Integer.parseInt(prefs.getString("boardStyle", "0"));
		int pieceStyle = Integer.parseInt(prefs.getString("pieceStyle", "0"));
		
		if (boardStyle >= GameOptions.boardStyles.length)
			boardStyle = 0;
		if (pieceStyle >= GameOptions.pieceStyles.length)
			pieceStyle = 0;
		
		boardView.getBoardView().setShowLastMove(
				prefs.getBoolean("showLastMove", true));
		boardView.getBoardView().setShowCoordinates(
				prefs.getBoolean("showCoordinates", true));
		boardView.getBoardView().
			setBoardStyle(GameOptions.boardStyles[boardStyle]);
		boardView.getBoardView().
			setPieceStyle(GameOptions.pieceStyles[pieceStyle]);
		
		setContentView(boardView);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Position increments per added item, so any items added later keep their order.
		int position = 0;
		
		menu.add(0, 1, position++, R.string.menu_email_pgn).
		setIcon(android.R.drawable.ic_menu_send);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// application specific menu items
		switch (item.getItemId()) {
			// email pgn
			case 1:
				// Emails the same game object being replayed.
				new PgnEmailer(this, game).send();
				return true;
		}
		
		return false;
	}
}
