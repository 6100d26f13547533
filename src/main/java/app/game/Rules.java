/*
 * Extends the engine to classify a game by setting its generator to a start board, replaying the
 * recorded moves and mapping the final position to the status code Game stores.
 */
package app.game;

import app.chess.board.Board;
import app.chess.codec.MoveCodec;
import app.chess.history.MoveList;
import app.chess.history.MoveRecord;

import chess.engine.ChessEngine;

public class Rules extends ChessEngine
{
	public synchronized int evaluateResult(Board b, MoveList history)
	{
		int status = 0;
		MoveRecord list[];

		this.generator.setPosition(b);

		list = history.snapshot();

		for (int i = 0; i < list.length; ++i)
		{
			int move;
			String notStr = list[i].notation();

			// Hyphens are removed before parsing, e.g. e2-e4 becomes e2e4.
			notStr = notStr.replaceAll("-", "");

			move = MoveCodec.parseMove(notStr);
			this.generator.makeMove(move);
		}

		// Checks run in this order, so draw state 2 wins over a position with no legal moves; 3
		// needs the half-move clock at exactly 100.
		if (this.generator.getDrawState() == 2)
		{
			status = 2;
		}
		else if (this.countLegalMoves(this.generator) == 0)
		{
			status = this.generator.isInCheck() ? 4 : 5;
		}
		else if (this.generator.halfMoveClock == 100)
		{
			status = 3;
		}
		else if (this.generator.isInCheck())
		{
			status = 1;
		}

		return status;
	}
}
