/*
 * Gives a row container padding from the summary margin dimensions, full-width wrap-content list
 * params and the common background colour. setHighlighted switches the background between the
 * highlight and common colours. setIsRead dims a read row to 0.75 alpha and keeps an unread row at
 * 1.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peldetro.rivalchess.R;

public class RowLayout extends LinearLayout
{
	   
    /**
     * One static params object is shared by every row, so changing it for one row changes it for
     * all of them.
     */
    protected static final AbsListView.LayoutParams rowParams = new AbsListView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT);
	
	public RowLayout(Context context)
	{
		super(context);

		int leftRightPadding = (int) getResources().getDimension(
				R.dimen.margin_summary_view_horizontal);
		int topBottomPadding = (int) getResources().getDimension(
				R.dimen.margin_summary_view_vertical);
		
		setPadding(leftRightPadding,
				topBottomPadding,
				leftRightPadding,
				topBottomPadding);		
		
		setLayoutParams(rowParams);
		
		setBackgroundColor(ContextCompat.getColor(context, R.color.colorCommonBg));
	}

	public void setReadAlpha(boolean isRead, float readAlpha)
	{
		// For example, isRead true with 0.5 gives alpha 0.5, and isRead false always gives 1.
		setAlpha( isRead ? readAlpha : 1f );
	}
	
	public void setHighlighted( boolean highlighted )
	{
		setBackgroundColor(ContextCompat.getColor(getContext(), highlighted ? R.color.colorHighlightBg : R.color.colorCommonBg));
	}
	
	public void setIsRead( boolean isRead )
	{
		setReadAlpha(isRead, 0.75f);
	}
}
