/*
 * Background loop that posts a task to a handler about every 100 ms while state is 1; pause sets
 * state to 2 to skip posts without leaving the loop, and setStopped(true) ends it.
 */
package com.peldetro.rivalchess.app.activity.engine;

import android.os.Handler;

import app.game.Game;

public class PeriodicPoster extends Thread
{
	Handler handler = null;
	Runnable task = null;
	public volatile int state = 1;
	public volatile boolean stopped = false;
	
	public PeriodicPoster(Game engine, Handler handler, Runnable task)
	{
		this.handler = handler;
		this.task = task;
		resumePosting();
	}
	
	public void pause()
	{
		state = 2;
	}
	
	public void setStopped(boolean val)
	{
		stopped = val;
	}
	
	public void resumePosting()
	{
		state = 1;
	}
	
	// Run the thread
    @Override
	public void run()
	{
		while(!stopped)
		{
			if(state == 1) handler.post(task);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {}
		}
	}
}
