/*
 * Builds the side strip of the play screen as a horizontal row with three parts: a column holding
 * the two captured-piece views, a frame that shows whose turn it is, and a step-back button.
 * Because the panel registers as the board view's draw listener, every board redraw calls
 * refreshAll. refreshAll refreshes both captured lists and invalidates the frame, so the frame's
 * inner colour follows the side to move. The game and board view are taken from the fragment once,
 * at construction. The step-back button asks the fragment to move back and refresh the UI.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.board.BoardView;
import app.game.Game;

import com.peldetro.rivalchess.R;
import com.peldetro.rivalchess.app.fragment.PlayChessFragment;

public class BoardPanel extends LinearLayout implements
                                                BoardView.OnBoardDrawListener
{
	/**
	 * Draws a gray rounded rectangle inset 2px, with a smaller rounded rectangle inset 4px on top
	 * of it, leaving a 2px gray rim. For a 100px-wide view, the gray shape spans 2 to 98 and the
	 * inner one spans 4 to 96.
	 */
	class BoardFrameView extends ImageView
	{
		public BoardFrameView(Context context)
		{
			super(context);
		}
		
		@Override
		public void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			
			float[] cornerRadii = 
			{
			    10, 10, 10, 10,     //top-left, top-right
			    10, 10, 10, 10      //bottom-right, bottom-left
			};
			
			float[] cornerRadii2 = 
			{
			    8, 8, 8, 8,     //top-left, top-right
			    8, 8, 8, 8      //bottom-right, bottom-left
			};
			
			RoundRectShape rr = new RoundRectShape(cornerRadii, null, null);
			frameShape = new ShapeDrawable(rr);
			
			frameShape.getPaint().setColor(Color.GRAY);
		    frameShape.setBounds(2, 2, getWidth()-2, getHeight()-2);
		    frameShape.draw(canvas);
		    
			RoundRectShape rr2= new RoundRectShape(cornerRadii2, null, null);
			innerShape = new ShapeDrawable(rr2);
			// The board is read on every draw, so invalidating this view is enough to switch the
			// fill between white and black after a move.
			innerShape.getPaint().setColor( game.getBoard().isWhiteToMove() ? Color.WHITE : Color.BLACK );
			innerShape.setBounds(4, 4, getWidth()-2-2, getHeight()-2-2);
			innerShape.draw(canvas); 
			
		}
	}
	
	private Game game = null;
	LinearLayout boardColumn = null;
	private CapturedPiecesView topPanel = null, bottomPanel = null;
	private ImageButton stepBackButton;

	private BoardFrameView frame = null;
	private PlayChessFragment fragment =  null;
	/**
	 * Both shapes are rebuilt on each frame draw and stored here on the outer panel.
	 */
	private ShapeDrawable frameShape, innerShape;

	/**
	 * The fragment must already hold its game and board view, since both are read here and the
	 * board view takes this panel as its draw listener.
	 */
	public BoardPanel(Context context, PlayChessFragment fragment)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL); 

		this.fragment = fragment;
		this.game = fragment.getGame();
		BoardView boardView = fragment.getBoardView();
		
		boardColumn = new LinearLayout(context);
		boardColumn.setOrientation(LinearLayout.VERTICAL);		

		topPanel = new CapturedPiecesView(context, boardView, true);
		bottomPanel = new CapturedPiecesView(context, boardView, false);

		// A zero height with weight 1 splits the column's height evenly between the top and bottom
		// captured views, which share this params object.
		LayoutParams capturedViewParams = new LayoutParams(
				   ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f); 
		
		
		boardColumn.addView(topPanel, capturedViewParams );
		boardColumn.addView(bottomPanel, capturedViewParams );
        boardView.setOnBoardDrawListener(this);
		
	    LayoutParams boardFrameParams = new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);      
	    boardFrameParams.gravity = Gravity.CENTER_VERTICAL;	 
	    
	    frame = new BoardFrameView(context);
		
	    stepBackButton = new ImageButton(context);
	    stepBackButton.setScaleType( ImageView.ScaleType.FIT_CENTER);
	    stepBackButton.setImageResource( R.drawable.ic_action_step_back );
	    stepBackButton.setSelected(false);

	    stepBackButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Game g = game; 
				
				if (g.isRivalOnlyGame())
					return;
				
				// Offset 2 is used only when the engine is idle and the game is not human-only.
				// For example, an idle engine in a human-versus-engine game gives 2. A busy
				// engine, or a human-only game, gives 1.
				boolean stepBackTwo = !fragment.isEngineBusy() &&!g.isHumanOnly();			
				int desiredMoveOffset = stepBackTwo ? 2 : 1;
				// The search is stopped before goToMove changes the game's position, and refreshUi
				// runs last so the UI shows the result.
				g.stopSearch();
				fragment.goToMove(desiredMoveOffset);
				fragment.refreshUi();
			
			}
		});

	    // Weights 8:2:2 give the captured column 8/12, or two thirds, of the width, and the frame
	    // and the button a sixth each.
	    addView(boardColumn, new LayoutParams(0, LayoutParams.MATCH_PARENT, 8));
	    addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
	    addView(stepBackButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
	    
	}

	@Override
	public void onBoardReset()
	{
	}
	
	@Override
	public void onBoardDraw()
	{
		refreshAll();
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

	}

	/**
	 * Unlike refreshAll, this leaves the frame's turn colour as it is.
	 */
	public void refreshPanels()
	{
		topPanel.refresh();
		bottomPanel.refresh();
	}
	
	public void refreshAll()
	{
		topPanel.refresh();
		bottomPanel.refresh();
		frame.invalidate();
	}
	
	/**
	 * Clears both captured lists without refreshing them or invalidating the frame.
	 */
	public void resetPanels()
	{
		topPanel.clearCaptured();
		bottomPanel.clearCaptured();
	}
	
}
