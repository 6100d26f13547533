/*
 * Holds process-wide state: a static SoundManager created in onCreate, and a Game passed between
 * activities through getGame and setGame.
 */
package com.peldetro.rivalchess;

import android.app.Application;

import com.peldetro.rivalchess.model.Game;
import com.peldetro.rivalchess.sound.SoundManager;

public class GameApp extends Application {
	public static SoundManager soundManager = null;
	private Game game = null;
	
	public final Game getGame() {
		return game;
	}
	
	public final void setGame(Game g) {
		game = g;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		soundManager = new SoundManager(this);
	}
}
