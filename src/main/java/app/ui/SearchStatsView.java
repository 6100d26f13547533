/*
 * Shows four search figures in one strip: nodes per second, depth, score and percent. Each sits in
 * its own styled TextView, weighted 3:2:2:1 across the width. The constructor builds and styles
 * the labels and then fills them with zeros through updateStats. Each later updateStats call
 * rewrites all four texts.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetro.rivalchess.R;

import java.text.DecimalFormat;

public class SearchStatsView extends LinearLayout
{	
	private TextView nodesText = null;
	private TextView depthText = null;
	private TextView scoreText = null;
	private TextView percentText = null;
	
	private static int accentColor = Color.argb(255, 125, 190, 255);
	
	/**
	 * Zero-padding patterns: nodes to at least five digits, depth and percent to three, score to
	 * two decimals. So nodes 1234 shows 01234, percent 7 shows 007 and score 0.5 shows 0.50.
	 * Longer values simply grow.
	 */
	private static DecimalFormat nodesFormat = new DecimalFormat("00000");
	private static DecimalFormat scoreFormat = new DecimalFormat("0.00");
	private static DecimalFormat depthFormat = new DecimalFormat("000");
	private static DecimalFormat percentFormat = new DecimalFormat("000");
	
	public SearchStatsView(Context context)
	{
		super(context);

		setBackgroundColor(Color.DKGRAY);
		
		nodesText = new TextView(context);
		depthText = new TextView(context);
		scoreText = new TextView(context);
		percentText = new TextView(context);
	
		styleLabel(nodesText);
		styleLabel(depthText);
		styleLabel(scoreText);
		styleLabel(percentText);
		
		// Depth and score share params2. The weights add up to 8, giving nodes 3/8 of the width,
		// depth and score 2/8 each and percent 1/8.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 3);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 2);
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 1);
		
		addView(nodesText, params1);
		addView(depthText, params2);
		addView(scoreText, params2);
		addView(percentText, params3);
				
		updateStats(0, 0, 0, 0);
	}
	
	public void styleLabel(TextView t)
	{
		t.setTextColor(accentColor);
		// getDimension already returns pixels, and COMPLEX_UNIT_PX keeps setTextSize from scaling
		// the value a second time.
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_outputconsole) );
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setSingleLine(true);
		t.setBackgroundColor( Color.argb(255, 58, 119, 204));
		t.setPadding(3, 0, 3, 0);
	}
	
	/**
	 * Only score is a float, and scoreFormat rounds it to two places.
	 */
	public void updateStats(int nodes, int depth, float score, int percent)
	{
		
		nodesText.setText("Nodes p/sec "+ nodesFormat.format(nodes));
		depthText.setText("Depth " + depthFormat.format(depth));
		scoreText.setText("Score " + scoreFormat.format(score));
		percentText.setText("(" + percentFormat.format(percent)+  "%)");
	}
}
