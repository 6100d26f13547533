package com.peldetro.rivalchess.app.activity.engine;

import android.os.Handler;

import app.game.Game;
import app.game.Level;

/**
 * Thread that runs the engine once and posts a callback when it is done.
 */
public class EngineStubThread extends Thread
{
	/**
	 * The search call in run() blocks this thread until it returns, and only then is callback
	 * posted, so callback always runs on the handler's thread after the search finishes.
	 */
	private Game game = null;
	private Handler handler = null;
	private Runnable callback = null;
	
	// Public constructor requires the game whose engine it is going to start.
	public EngineStubThread(Game game, Handler handler, Runnable callback)
	{
		setName("ENGINE STUB THREAD");
		this.game = game;
		this.handler = handler;
		this.callback = callback;
	}
	
	// Run the thread
	public synchronized void run()
	{
		// Get level
		Level level = game.getLevel();
		
		// Set the engine state
		game.getRules().setDepth(2);

		// Level it's being run at
		game.getRules().setTimeLimit( level.getLevel() );

        // Run the engine
		game.getRules().search( game.getSavedBoard(), game.getHistory() );

        // Send the response over the handler
        handler.post(callback);
	}
}
