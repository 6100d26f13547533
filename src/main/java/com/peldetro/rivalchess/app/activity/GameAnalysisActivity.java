/*
 * Read-only replay screen for one saved game. It takes a game id from the launching Intent, builds
 * a Game and a GameView styled from shared preferences, and reloads the stored moves each time it
 * resumes. The options menu flips the board, exports PGN, or finishes and hands the same game id
 * back to the caller. As the board's UpdateListener it plays a click for every board update.
 */
package com.peldetro.rivalchess.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import app.game.Game;
import app.game.Rules;
import app.pgn.PgnWriter;
import app.sound.PieceSound;
import app.ui.GameView;
import app.board.UpdateListener;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;
import com.peldetro.rivalchess.app.ToastUtils;
import com.peldetro.rivalchess.app.game.GameStorage;

public class GameAnalysisActivity extends BaseActivity implements UpdateListener
{

    private int gameId;
    private GameView gameView = null;
    private Game game = null;

    //sounds
    private PieceSound clickSound;

    @Override
    public void onUpdate() {
        //Some game action has happened
        clickSound.playRandomClick();
    }

    @Override
    public void onCreate( Bundle bundle )
    {
        super.onCreate(bundle);

        clickSound = new PieceSound(this);

        setContentView(R.layout.activity_browse_game);

        final LinearLayout contentView = (LinearLayout) findViewById(R.id.linlayout_browse_game_id);

        Intent startingIntent = getIntent();
        Bundle extras = startingIntent.getExtras();
        // The id is kept in a field so that the home action can hand it back in the result.
        gameId = extras.getInt("GAME_ID");

        game = new Game(gameId, new Rules());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );

        // Preferences store the style indexes as strings, so they are parsed here. An index past
        // the end of its array is reset to 0 below; for example, a saved tile index of 20 with 15
        // themes becomes 0.
        int tileStyleIndex = Integer.parseInt(prefs.getString("board_tileStyle", "0") );
        int pieceStyleIndex = Integer.parseInt(prefs.getString("board_pieceStyle", "0") );

        if(tileStyleIndex >= AppConfig.tileStyles.length ) tileStyleIndex = 0;
        if(pieceStyleIndex >= AppConfig.pieceSets.length ) pieceStyleIndex = 0;

        // init our common objects
        gameView = new GameView( this, game, AppConfig.tileStyles[0], AppConfig.pieceSets[0], this);


        // apply any settings from prefs
        gameView.getBoardView().setLastMoveShown( prefs.getBoolean( "board_showLastMove", true) );
        gameView.getBoardView().setCoordsShown( prefs.getBoolean( "board_showCoordinates", true) );

        // change view resources if needed
        gameView.getBoardView().setTileStyle( AppConfig.tileStyles[tileStyleIndex] );
        // Together with the tile-style line above, this replaces the index-0 defaults passed to
        // the GameView constructor with the checked preference choices.
        gameView.getBoardView().setPieceStyle( AppConfig.pieceSets[pieceStyleIndex] );


        // This second setContentView replaces the layout set earlier, so the game view fills the
        // whole screen.
        this.setContentView( gameView );

    }//create

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu( menu );
        MenuInflater inflater = this.getMenuInflater();

        inflater.inflate(R.menu.activity_game_analysis, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item )
    {
        switch( item.getItemId() )
        {

           case R.id.menu_invert_board_id:
               gameView.flipBoard();

                return true;
            //PGN export
            case R.id.menu_game_get_pgn_id:
                final PgnWriter exp = new PgnWriter(this, game);
                exp.export();
                return true;

            //home
            case android.R.id.home:
            {
                // app logo in title bar clicked
                Intent returnIntent = new Intent();
                // The caller started this screen for a result, and reading GAME_ID back tells it
                // which game was viewed.
                returnIntent.putExtra("GAME_ID",gameId);
                setResult(RESULT_OK,returnIntent);
                finish();
                return true;
            }
            default:
                return false;
        }

    }// onOptionsItemSelected



    @Override
    public void onResume()
    {
        super.onResume();

        // Loading on every resume, not only in onCreate, makes the replay match the stored state
        // whenever the screen returns. With no moves it warns, but it still loads the empty
        // history into the view.
        GameStorage gs = new GameStorage(game);

        gs.loadGame();

        if( game.getHistory().isEmpty() )
        {
            ToastUtils.showShortError(this, "No moves made in current game");
        }

        gameView.loadMoves();
        gameView.showLastMove();
    }//onResume
}
