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
	private Game engine = null;
	private Handler handler = null;
	private Runnable callback = null;
	
	// Public constructor requires engine that it is going to start.
	public EngineStubThread(Game engine, Handler handler, Runnable callback)
	{
		setName("ENGINE STUB THREAD");
		this.engine = engine;
		this.handler = handler;
		this.callback = callback;
	}
	
	// Run the thread
	public synchronized void run()
	{
		// Get level
		Level level = engine.getLevel();
		
		// Set the engine state
		engine.getRules().setDepth(2);

		// Level it's being run at
		engine.getRules().setTimeLimit( level.getLevel() );

        // Run the engine
		engine.getRules().search( engine.getSavedBoard(), engine.getHistory() );

        // Send the response over the handler
        handler.post(callback);
	}
}
