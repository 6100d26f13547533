/*
 * Converts between the board and FEN text. toFen walks the board row by row, turning runs of empty
 * squares into digits, then appends side to move, castling rights, a fixed en passant dash, the
 * half-move clock and a fixed full-move number. parseFen writes into the same board field by
 * field, with every section advancing a single index, strIndex. It returns true when an error
 * occurred, not on success, and once a section fails the later ones are skipped.
 */
package app.game.notation;

import app.chess.board.Board;
import app.util.DebugLog;

public class FenCodec extends BoardHolder
{
	public FenCodec(Board b)
	{
		super(b);
	}

	public String toFen()
	{
		// piece placement
		String s = "";
		// Example row: three empties, a square holding p, then four empties gives 3p4; the counter
		// is flushed before each piece and at the end of the row.
		for (int y = 0; y < board.getWidth(); ++y)
		{
			int emptyCounter = 0;
			for (int x = 0; x < board.getWidth(); ++x)
			{
				if (!board.isEmpty(x, y))
				{
					if (emptyCounter != 0)
						s += emptyCounter;
					s += board.getSquare(x, y);
					emptyCounter = 0;
				}
				else
				{
					++emptyCounter;
				}
			}
			if (emptyCounter != 0)
			{
				s += emptyCounter;
			}
			// A slash separates rows; none follows the row with index 7.
			if (y != 7)
			{
				s += '/';
			}
		}
		s += ' ';

		s += board.isWhiteToMove() ? 'w' : 'b';
		s += ' ';

		s += (board.canCastleWhiteKing() ? "K" : "")
				+ (board.canCastleWhiteQueen() ? "Q" : "")
				+ (board.canCastleBlackKing() ? "k" : "")
				+ (board.canCastleBlackQueen() ? "q" : "");
		s += ' ';

		s += '-';
		s += ' ';

		s += board.getHalfMoveClock();
		s += ' ';

		s += "99"; // full-move number is written as a fixed value

		return s;
	}

	public boolean parseFen(String fenStr)
	{
		int strIndex = 0;

		boolean errorOccured = false;

		// Null or blank input is an error that skips every later section, so the board is left
		// untouched.
		if ((fenStr == null) || fenStr.trim().equals(""))
		{
			DebugLog.log("", "Fen str is " + ((fenStr == null) ? " null" : "empty"));
			errorOccured = true;
		}

		// Piece placement
		if (!errorOccured)
		{
			int counter = 0;
			// i and strIndex advance together, so strIndex is the position read on each pass.
			for (int i = 0; i < fenStr.length(); ++i, ++strIndex)
			{
				char x = fenStr.charAt(strIndex);

				// A digit marks that many empty squares, stored as '_'; e.g. 8 as the third row
				// fills counter 16 to 23 on an 8-wide board, all in row 2.
				if (x >= '0' && x <= '9')
				{
					int max = Character.digit(x, 10);
					for (int z = 1; z <= max; ++z, ++counter)
					{
						int xx = counter % board.getWidth();
						int yy = counter / board.getWidth();
						// Squares past the last one are counted below, not written.
						if (counter < board.getWidth() * board.getHeight())
						{
							board.setSquare(xx, yy, '_');
						}
					}
				}
				else if (x != '/')
				{
					int xx = counter % board.getWidth();
					int yy = counter / board.getWidth();
					board.setSquare(xx, yy, x);
					++counter;
				}

				if (x == ' ')
				{
					errorOccured = true;
				}

				// Once every square is filled, strIndex steps past the last placement character
				// onto the following space and the loop ends.
				if (counter == board.getWidth() * board.getHeight())
				{
					++strIndex;
					break;
				}
				else
				{
					if (counter > board.getWidth() * board.getHeight())
					{
						errorOccured = true;
						break;
					}
				}
			}
		}

		// Active color
		if (!errorOccured)
		{
			// Two steps put strIndex just past the colour letter, so strIndex - 1 reads it; in the
			// starting FEN that letter is w.
			++strIndex;
			++strIndex;
			char x = (strIndex - 1 < fenStr.length()) ? fenStr.charAt(strIndex - 1) : ' ';
			if (x != 'w' && x != 'b')
			{
				errorOccured = true;
			}
			else
			{
				board.setWhiteToMove(x == 'w');
			}
		}

		// Castling availability
		if (!errorOccured)
		{
			// Skips the space after the colour. All four rights are cleared first, so only the
			// letters present turn rights on; '-' and unknown letters fall to the default and set
			// nothing.
			++strIndex;

			char x;
			board.setWhiteQueensideCastle(false);
			board.setWhiteKingsideCastle(false);
			board.setBlackQueensideCastle(false);
			board.setBlackKingsideCastle(false);

			while (strIndex < fenStr.length() && fenStr.charAt(strIndex) != ' ')
			{
				x = fenStr.charAt(strIndex++);

				switch (x)
				{
					case 'K':
						board.setWhiteKingsideCastle(true);
						break;
					case 'k':
						board.setBlackKingsideCastle(true);
						break;
					case 'q':
						board.setBlackQueensideCastle(true);
						break;
					case 'Q':
						board.setWhiteQueensideCastle(true);
						break;
					default:
						break;
				}
			}
			// the string ends before the en passant field
			errorOccured = strIndex + 1 >= fenStr.length();
		}
		// En passant target square
		if (!errorOccured)
		{
			// Moves onto the first character of the en passant field.
			++strIndex;

			char x = fenStr.charAt(strIndex);

			if (x != '-')
			{
				char y = fenStr.charAt(strIndex); // ignore rank

				// File a gives 0 and file e gives 4.
				board.setEnPassantFile(y - 'a');
			}
			else
			{
				board.setEnPassantFile(-1);
			}
		}

		return errorOccured;
	}
}
