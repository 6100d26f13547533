/*
 * Base for the notation codecs: holds the one board they read from and write to.
 */
package app.game.notation;

import app.chess.board.Board;

abstract class BoardHolder 
{
	protected Board board;
	
	public BoardHolder(Board b)
	{
		board = b;
	}
}
