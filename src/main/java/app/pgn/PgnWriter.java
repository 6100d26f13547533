/*
 * Builds PGN text for one game and shares it through an Android chooser. buildPgn writes the tag
 * pairs, a blank line, the move text from formatMoves and the result, which getResultString
 * derives from the game's status and side to move. The date comes from a calendar captured when
 * the writer is constructed.
 */
package app.pgn;

import android.content.Context;
import android.content.Intent;

import app.chess.codec.MoveCodec;
import app.chess.history.MoveRecord;
import app.game.Game;
import app.util.VersionInfo;

import java.util.GregorianCalendar;

public class PgnWriter
{
	private GregorianCalendar calendar;
	private Game game;
	private Context context;

	public PgnWriter(Context context, Game game)
	{
		this.calendar = new GregorianCalendar();
		this.context = context;
		this.game = game;
		// Runs before any buildPgn call, which reads VersionInfo.getVersionText().
		VersionInfo.load(context);
	}

	private String formatTag(String tag, String value)
	{
		// Example: tag Round with value ? gives [Round "?"] followed by a newline.
		return "[" + tag + " \"" + value + "\"]\n";
	}

	private String formatMoves() 
	{
		MoveRecord[] arr = this.game.getHistory().snapshot();

		String moves = "";

		int counter = 0;

		for (MoveRecord r : arr)
		{
			String s = Character.toString(r.getUndo().getMovedPiece());
			if (s != s.toLowerCase())
			{
				// counter advances only when a prefix is written, so prefixes run 1., 2., 3.
				// however many moves lie between them.
				moves += ++counter + ". ";
			}

			// Each move is formatted against the board stored in its own record.
			moves += MoveCodec.formatMove(r.getUndo().getMove(), r.getBoard()) + " ";
		}

		return moves;
	}

    /**
     * Returns "*" when the game is not over and "1/2-1/2" for any drawn status. Otherwise
     * code 1 gives "1-0"; code 2 (white to move) gives "0-1".
     */
    public String getResultString() 
    {
        String resultStr = "*";

        if (game.isOver())
        {
            if (game.isDrawn())
            {
                resultStr = "1/2-1/2";
            }
            else
            {
                resultStr = (game.getResultCode() == 1) ? "1-0" : "0-1";
            }
        }

        return resultStr;
    }

	public String buildPgn() 
	{
		String pgn = "";

		pgn += this.formatTag("Event", "Rival Chess Android " + VersionInfo.getVersionText());
		pgn += this.formatTag("Site", "http://play.google.com/store/apps/details?id=com.example.chessapp");
		// Calendar months start at 0, hence the +1; fields are not zero-padded, so a single-digit
		// month or day is written as one digit.
		pgn += this.formatTag("Date", this.calendar.get(GregorianCalendar.YEAR) + "." + (this.calendar.get(GregorianCalendar.MONTH) + 1) + "." + this.calendar.get(GregorianCalendar.DAY_OF_MONTH));
		pgn += this.formatTag("Round", "?");
		pgn += this.formatTag("White", game.isRivalWhite() ? "Rival Chess" : "Player");
		pgn += this.formatTag("Black", game.isRivalBlack() ? "Rival Chess" : "Player");
		pgn += this.formatTag("Result", this.getResultString());
		pgn += "\n";
		// The result is written both in the Result tag and after the moves, since PGN move text
		// ends with it.
		pgn += this.formatMoves() + " " + this.getResultString();
		pgn += "\n";

		return pgn;
	}

	/** Hands the PGN text to a share intent. */
	public void export()
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The text is built at export time, so it reflects the history at that moment, while the
		// Date tag keeps the construction-time calendar.
		intent.putExtra(Intent.EXTRA_TEXT, buildPgn());
		context.startActivity(Intent.createChooser(intent, "Export PGN"));
	}
}
