/*
 * Turns a pick in the promotion dialog into a piece letter and passes it, with the pending move,
 * to the fragment's promotePawn. Index 0 maps to 'q', 1 to 'r', 2 to 'b' and 3 to 'n'; any other
 * index gives '_'. uppercase capitalises the letter, so index 1 gives 'R'.
 */
package app.ui;

import android.content.DialogInterface;

import app.chess.board.Move;

import com.peldetro.rivalchess.app.fragment.PlayChessFragment;

public class PromotionPickListener implements DialogInterface.OnClickListener
{
	PlayChessFragment fragment;
	Move target;
	boolean uppercase;
	
	public PromotionPickListener(PlayChessFragment fragment, Move target, boolean uppercase)
	{
		this.fragment = fragment;
		this.target = target;
		this.uppercase = uppercase;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int selected)
	{
		char chosenPiece;
		
		switch (selected)
		{
			case 0: chosenPiece = 'q'; break;
			case 1: chosenPiece = 'r'; break;
			case 2: chosenPiece = 'b'; break;
			case 3: chosenPiece = 'n'; break;
			default : chosenPiece = '_';
		}

		if ( uppercase )
			chosenPiece = Character.toUpperCase(chosenPiece);
		
		fragment.promotePawn(chosenPiece, target);
	}

}
