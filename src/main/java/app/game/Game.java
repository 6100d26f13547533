/*
 * Tracks one chess game: the live board, a clone of its starting position, the move history and a
 * status code. makeMove is the main path: it times and records the move, applies it and switches
 * the turn, then recomputes status by having Rules replay the whole history from the saved start
 * board. startFromFen, which the constructor also runs, resets play state and status, loads the
 * position and clears history, so it has to run before any move is made. Status codes from Rules
 * feed isUndecided, isDrawn and getResultCode, which PgnWriter turns into a result.
 */
package app.game;

import app.chess.board.Board;
import app.chess.board.FenParser;
import app.chess.board.Move;
import app.chess.board.Square;
import app.chess.history.MoveList;
import app.chess.history.MoveRecord;

import java.util.Calendar;
import java.util.Date;

public class Game implements Cloneable
{
	private Level level;
	/**
	 * board is the position being played; savedBoard is the start position that updateStatus
	 * replays history from, and loadPosition sets it.
	 */
	private Board board = null, savedBoard = null;
	private MoveList history = null;
	private String fen = null;

	/**
	 * startFromFen resets both to 0; shownPlayState changes only through updateShownPlayState.
	 */
	private int playState = 0, shownPlayState = 0;
	private boolean rivalWhite = false, rivalBlack = false;
	/**
	 * Holds the code from Rules.evaluateResult: 0 and 1 read as undecided, 2, 3, 5 and 7 as drawn,
	 * and any other value as a decided game.
	 */
	private int status = 0;
	private Date startDate = null, lastMoveDate;

	private int gameSlot;
	private Rules rules;
	/**
	 * Wall-clock time the current move began; makeMove subtracts it for the move's stamp and then
	 * resets it.
	 */
	private long moveStartMillis;

	public Game(int gm, Rules rules)
	{
		this.gameSlot = gm;
		this.rules = rules;
		// history and board must exist before resetToStart, because loading the position writes
		// into board and then clears history.
		history = new MoveList();
		board = new Board();
		this.resetToStart();
	}

	public synchronized boolean isRivalToMove()
	{
		// True when the side to move is one the rival plays, e.g. black to move with rivalBlack
		// set.
		return (board.isWhiteToMove() && isRivalWhite())
				|| (board.isBlackToMove() && isRivalBlack());
	}

	public boolean isRivalOnlyGame()
	{
		return isRivalWhite() && isRivalBlack();
	}

	public boolean isRivalWhite()
	{
		return rivalWhite;
	}

	/**
	 * Only status values 2, 3, 5 and 7 count as drawn.
	 */
	public boolean isDrawn()
	{
		return status == 2
				|| status == 3
				|| status == 5
				|| status == 7;
	}

	public boolean isOver()
	{
		return !this.isUndecided();
	}

	public boolean hasStarted()
	{
		return startDate != null;
	}

	public boolean isHumanOnly()
	{
		return !isRivalWhite() && !isRivalBlack();
	}

	/**
	 * Status 0 and status 1 (in check, from Rules) both read as undecided.
	 */
	public synchronized boolean isUndecided()
	{
		return this.status == 0
				|| this.status == 1;
	}

	public boolean isMoveAllowed(Move mov)
	{
		boolean found = false;
		// Legality is only a membership test: the destination must be among the target squares
		// Rules lists for the origin square on the current board.
		Square allowed[] = this.rules.getTargetSquares(board, mov.getFrom());
		Square to = mov.getTo();

		for (Square x : allowed)
		{
			if (x.isSameSquare(to))
			{
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Returns true only when the shown play state actually changed.
	 */
	public synchronized boolean updateShownPlayState(int s)
	{
		boolean retVal = false;
		int curSel = this.shownPlayState;

		// Example: a shown state of 2 set to 2 returns false; set to 3 it returns true.
		this.shownPlayState = s;

		retVal = curSel != this.shownPlayState;

		return retVal;
	}

	public synchronized MoveRecord recordMove(MoveRecord mov)
	{
		// Numbers count recorded half-moves from 1, so with three records in history the next one
		// gets 4.
		int m = this.getHistory().count() + 1;
		mov.setMoveNumber(m);
		this.history.append(mov);
		return mov;
	}

	public synchronized void applyMove(Move mov)
	{
		// The move and the turn switch stay together so the side to move matches the position
		// afterwards.
		board.applyMove(mov);
		board.switchTurn();
	}

	public void setLevel(Level l)
	{
		this.level = l;
	}

	public void setBoard(Board b)
	{
		this.board = b;
	}

	public void markStart()
	{
		startDate = Calendar.getInstance().getTime();
	}

	public void updateStatus()
	{
		// Status is rebuilt from scratch by replaying every recorded move from savedBoard rather
		// than reading the live board, so savedBoard must hold the start of this history.
		int status = rules.evaluateResult(this.savedBoard, history);
		this.setStatus(status);
	}

	public synchronized void setStatus(int s)
	{
		this.status = s;
	}

	public synchronized void setSavedBoard(Board b)
	{
		this.savedBoard = b;
	}

	public void setRivalBlack(boolean rivalBlack)
	{
		this.rivalBlack = rivalBlack;
	}

	public void setRivalWhite(boolean rivalWhite)
	{
		this.rivalWhite = rivalWhite;
	}

	public void setLastMoveDate(Date lastMoveDate)
	{
		this.lastMoveDate = lastMoveDate;
	}

	public void setHistory(MoveList history)
	{
		this.history = history;
	}

	public synchronized void setPlayState(int c)
	{
		this.playState = c;
	}

	public void stampLastMove()
	{
		this.setLastMoveDate(Calendar.getInstance().getTime());
	}

	public void stopSearch()
	{
		this.rules.stopSearch();
	}

	@Override
	public synchronized Game clone()
	{
		Game g;

		try
		{
			// super.clone copies fields by reference, so the copy shares savedBoard, rules, level
			// and dates; only board and history get their own clones, and only when board is
			// non-null.
			g = (Game) super.clone();

			if (board != null)
			{
				g.setBoard(board.clone());
				g.setHistory(history.clone());
			}
		}
		catch (CloneNotSupportedException e)
		{
			// Game implements Cloneable, so this branch is not expected to run; if it did, the
			// caller would get null.
			e.printStackTrace();
			g = null;
		}

		return g;
	}

	public synchronized void makeMove(Move m)
	{
		MoveRecord mov = new MoveRecord();
		// The stamp uses the previous moveStartMillis before it is reset to now, giving the time
		// spent on this move.
		mov.setStamp(System.currentTimeMillis() - this.getMoveStartMillis());
		mov.setBoard(this.getBoard());
		this.moveStartMillis = System.currentTimeMillis();
		this.applyMove(m);
		// The undo state is read after applyMove so it describes this move, and a clone is stored
		// rather than the board's own object.
		mov.setUndo(board.getUndoState().clone());
		this.recordMove(mov);
		// Status is updated after the record is appended, because evaluateResult replays history
		// including this move.
		this.updateStatus();
		this.stampLastMove();
	}

	public Level getLevel()
	{
		return level;
	}

	public Board getBoard()
	{
		return board;
	}

	public Rules getRules()
	{
		return rules;
	}

	public int getGameSlot()
	{
		return gameSlot;
	}

	public Date getStartDate()
	{
		return startDate;
	}

	public int getStatus()
	{
		return this.status;
	}

	public String getFen()
	{
		return fen;
	}

	public Board getSavedBoard()
	{
		return savedBoard;
	}

	public long getMoveStartMillis()
	{
		return moveStartMillis;
	}

	public Date getLastMoveDate()
	{
		return lastMoveDate;
	}

	public MoveList getHistory()
	{
		return history;
	}

	public synchronized int getPlayState()
	{
		return playState;
	}

	/**
	 * Returns 0 when the game is not over or is drawn. Otherwise it returns 2 with white
	 * to move and 1 with black to move.
	 */
	public int getResultCode()
	{
		int result;

		// Example: status 4 with black to move gives 1, which PgnWriter prints as 1-0.
		if (!this.isOver() || this.isDrawn())
		{
			result = 0;
		}
		else
		{
			if (this.getBoard().isWhiteToMove())
			{
				result = 2;
			}
			else
			{
				result = 1;
			}
		}

		return result;
	}

	public void loadPosition(String fen)
	{
		// The FEN is parsed into the existing board in place; a clone of it, not the board itself,
		// becomes savedBoard.
		FenParser fp = new FenParser(board);
		fp.parseFen(fen);
		this.setSavedBoard(board.clone());
	}

	public void resetToStart()
	{
		// Standard initial position: white to move, all four castling rights, no en passant
		// square.
		startFromFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
	}

	/**
	 * Play states and status are reset before loading. History is cleared last, so the replay starts
	 * empty.
	 */
	public void startFromFen(String fen)
	{
		// The string is kept for getFen; startDate, rival flags, level and lastMoveDate are left
		// as they are, so a restart keeps them.
		this.fen = fen;
		this.playState = 0;
		this.shownPlayState = 0;
		this.status = 0;

		this.loadPosition(fen);

		history.removeAllElements();
	}

	public boolean isRivalBlack()
	{
		return rivalBlack;
	}

}
