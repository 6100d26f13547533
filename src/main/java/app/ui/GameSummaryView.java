/*
 * Builds one saved-game row: a small non-interactive board preview on the left and a details
 * column on the right, with a divider below. The details column holds an avatar with the level and
 * players labels, then the created, last-move and moves rows, then a result banner. buildLayout
 * runs from the constructor and creates every child view. bindGame can then be called again and
 * again to refill those views from a SavedGame. The preview draws its own Board, which bindGame
 * loads from the game's FEN through a FenCodec, using tile and piece styles read from shared
 * preferences at build time.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.board.BoardView;
import app.board.OperationResult;
import app.chess.board.Board;
import app.game.Level;
import app.game.notation.FenCodec;
import app.model.SavedGame;
import app.ui.split.DividerView;
import app.ui.split.LeadingTextView;
import app.ui.split.SplitTextRow;
import app.ui.split.ValueTextView;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.AppConfig;

import java.text.DateFormat;
import java.util.Date;

public class GameSummaryView extends LinearLayout
{
	/**
	 * Width and height, in pixels, of the preview board's layout square.
	 */
	protected int boardPixels = 0;
	private int boardSize = 0;
	private AvatarView avatarRow;
	
	protected ValueTextView levelLabel;
	protected ValueTextView playersLabel;
	
    private DateFormat dateFormat;
    private DateFormat timeFormat;
    
	/**
	 * Writes parsed FEN into position, the same Board that boardView draws.
	 */
	private FenCodec positionSetter;
	BoardView boardView;
	private Board position;
	private int tileStyle = 0;
	private int pieceStyle = 0;
	private SharedPreferences prefs;

	private LeadingTextView resultLabel;
	
	private LinearLayout indicatorColumn;

	private SplitTextRow createdRow;
	private SplitTextRow movesRow;
	private LinearLayout detailsColumn;
	private SplitTextRow lastMoveRow;
	
	public GameSummaryView(Context context, int boardPixels )
	{
		super(context);

       buildLayout(boardPixels);
	}

	/**
	 * Joins the medium date format and the short time format with a space; both are set at the end
	 * of buildLayout, which must have run first.
	 */
	public String formatDateTime( Date d )
	{
	    return dateFormat.format(d) + " " + timeFormat.format(d);
	}
	
	/**
	 * bindGame passes isRivalWhite as w and isRivalBlack as b. If exactly one is true, the human
	 * takes the other colour, so w false and b true gives "You play white".
	 */
	public String describePlayers(boolean w, boolean b)
	{
		if (!w && !b)
			return "Human vs Human" ;
		else if (w && b)
			return "Rival vs Rival" ;
		else if (!w && b)
			return "You play white" ;
		else if (w && !b)
			return "You play black" ;
		else
		{
			return "-";
		}
	}
	
	/**
	 * Each call adds a full set of child views, and bindGame relies on every field created here.
	 */
	public void buildLayout(int boardPixels)
	{
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 0);

		int summaryPadding = (int) getResources().getDimension(R.dimen.padding_summary_avatar);
		int summaryCommonPadding = (int) getResources().getDimension(R.dimen.padding_summary_common);
		
		this.boardPixels = boardPixels;
		// Truncated after dividing by 2.5, so 100 pixels gives a preferred size of 40.
		this.boardSize = (int) ((double)boardPixels / 2.5);

		position = new Board();
		positionSetter = new FenCodec(position);

		prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

		// Styles are stored as strings, and a non-numeric value throws NumberFormatException. The
		// parsed index must fall inside AppConfig.tileStyles and pieceSets.
		tileStyle = Integer.parseInt(prefs.getString("board_tileStyle", "0"));
		pieceStyle = Integer.parseInt(prefs.getString("board_pieceStyle", "0"));
		
		boardView = new BoardView( getContext(), position, AppConfig.tileStyles[tileStyle], AppConfig.pieceSets[pieceStyle] );
		// Coordinates and touch input are turned off, so the preview only displays a position.
		boardView.setCoordsShown(false);
		boardView.setInteractive(false);
		
		boardView.setPreferredSize(boardSize, boardSize);
		
		indicatorColumn = new LinearLayout( getContext() );
		indicatorColumn.setOrientation(VERTICAL);
		levelLabel = new ValueTextView(getContext());
		indicatorColumn.addView(levelLabel);
		playersLabel = new ValueTextView(getContext());
		indicatorColumn.addView(playersLabel);

		// The indicator column built above is passed into the avatar view rather than added to
		// this layout directly.
		avatarRow =  new AvatarView(getContext(), indicatorColumn, false );
		avatarRow.setPadding(summaryPadding,
								summaryPadding, 
								summaryPadding, 
								summaryPadding);
		
		detailsColumn = new LinearLayout(getContext());
		detailsColumn.setPadding(summaryCommonPadding,
				0, 
				0, 
				0);	
		
		detailsColumn.setLayoutParams(new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
		detailsColumn.setOrientation(VERTICAL);
		detailsColumn.setGravity(Gravity.TOP);

		detailsColumn.addView(avatarRow, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
		
		createdRow = new SplitTextRow(getContext(), true);
		detailsColumn.addView(createdRow);
		
		lastMoveRow = new SplitTextRow(getContext(), true);
		detailsColumn.addView(lastMoveRow);
	
		movesRow = new SplitTextRow(getContext(), true);
		detailsColumn.addView(movesRow);
		
		
		resultLabel = new LeadingTextView(getContext());
		detailsColumn.addView(resultLabel);
		resultLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.colorCommonButtonText));
		resultLabel.setPadding(summaryCommonPadding,
				summaryCommonPadding, 
				summaryCommonPadding, 
				summaryCommonPadding);	
		
		RowLayout summaryRow = new RowLayout(getContext());
		summaryRow.setOrientation(LinearLayout.HORIZONTAL); 
		summaryRow.setGravity(Gravity.TOP); 

		// The preview gets a fixed boardPixels square, and the details column fills the rest of
		// the row.
		summaryRow.addView(boardView, new LinearLayout.LayoutParams(boardPixels, boardPixels)); 
		summaryRow.addView(detailsColumn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );  
		
		addView(summaryRow, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) );
		
		DividerView dv = new DividerView(getContext());
		addView(dv);

		dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
	}
	
	/**
	 * inverted flips the preview board. Each call overwrites every label. The last-move highlight
	 * is set only when the game has moves and a non-null last move.
	 */
	public void bindGame(SavedGame g, boolean inverted)
	{	
		String fen = g.getFen();
		
		if (fen == null)
		{
			// With no stored FEN, the preview shows the standard chess starting position
			// in FEN.
			fen = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
		}
		
		// The FEN is loaded into position before resetBoard and setBoardInverted are applied to
		// the view.
		positionSetter.parseFen(fen);
		
		boardView.resetBoard();
		boardView.setBoardInverted(inverted);

		if (g.hasMoves() && g.getLastMove() != null)
		{
			boardView.setBoardHighlight(new OperationResult(g.getLastMove(), BoardView.lastMoveColor));
		}
		
		// formatLevel and setPieceImage both take the level together with the human-only flag.
		int level = g.getLevel();
		String label = Level.formatLevel(level, g.isHumanOnly());

		levelLabel.setLabelText( label );
		playersLabel.setText(describePlayers(g.isRivalWhite(), g.isRivalBlack()));
		avatarRow.setPieceImage(g.getLevel(), g.isHumanOnly());	

		movesRow.setTexts("Moves", "" + g.getMoveCount());

		if (g.getLastPlayed() != null)
		{
			lastMoveRow.setTexts("Last Move", formatDateTime(g.getLastPlayed()));
		} else
		{
			lastMoveRow.setTexts("Last Move", "-");
		}
		
		// The start date is formatted without a null check, unlike the last-played date above, so
		// every bound game needs one.
		createdRow.setTexts("Created", formatDateTime( g.getStartDate()));
		
		// A finished game shows the message mapped from its status in AppConfig.resultMessages.
		resultLabel.setText(g.isOver() ?  AppConfig.resultMessages.get(g.getStatus()) : "In progress");
		// Games that are over get the danger background; all others show "In progress" on the common
		// background.
		resultLabel.setBackgroundColor(ContextCompat.getColor(getContext(), g.isOver() ? R.color.colorDangerButtonBg : R.color.colorCommonButtonBg));
	}
}
