package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.peldetro.rivalchess.R;

public class ThinkingProgressBar extends ProgressBar
{

	public ThinkingProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);	
		// The same padding is applied on all four sides.
		int pad = (int) getResources().getDimension(R.dimen.thinking_bar_padding);
		setPadding(pad,pad,pad,pad);
	}
	
	
	public void reset()
	{
		// Zeroes both progress and max, leaving an empty bar.
		setProgressAndMax(0, 0);
	}
		
	public void setProgressAndMax(int progress, int max)
	{
		// The max comes first, so progress is not clamped to the old one.
		setMax(max);
		setProgress(progress);
	}
}
