/*
 * Horizontal row of two text views that split the width 4:6, with the left text black and
 * start-aligned and the right text dark gray and end-aligned. The compact flag given at
 * construction picks both the row margins and the first text size. setCompactTextSize and
 * setTextSize later change only the text size, always for both views together. Both texts start
 * empty and are replaced through setTexts.
 */
package app.ui.split;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldetro.rivalchess.R;

public class SplitTextRow extends LinearLayout {

    private CompactTextView leftView;
    private CompactTextView rightView;

    static final LayoutParams fullWidthParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT );
    /**
     * Zero width with weights 4 and 6 makes the views share the row width in proportion, e.g. 40%
     * and 60% of a row.
     */
    static final LayoutParams leftWeightParams = new LayoutParams(0,
            LayoutParams.WRAP_CONTENT,
            4);
    static final LayoutParams rightWeightParams = new LayoutParams(0,
            LayoutParams.WRAP_CONTENT,
            6);

    public SplitTextRow(Context context, boolean compact) {
        super(context);
        initViews(context, "", "", compact);
    }

    private void initViews(Context context, String leftText, String rightText,
                           boolean compact) {
        // Dimensions are truncated to int pixels because setMargins takes ints.
        int horizontalMargin = (int) getResources().getDimension(compact ?
                R.dimen.margin_text_horizontal_compact :
                R.dimen.margin_text_horizontal);

        int verticalMargin = (int) getResources().getDimension(compact ?
                R.dimen.margin_text_vertical_compact :
                R.dimen.margin_text_vertical);

        // A copy, so the margins are not written into the shared static params.
        LayoutParams rowLayoutParams = new LayoutParams(fullWidthParams);
        rowLayoutParams.setMargins(horizontalMargin, verticalMargin,
                horizontalMargin, verticalMargin);
        setLayoutParams(rowLayoutParams);
        setOrientation(LinearLayout.HORIZONTAL);

        leftView = new CompactTextView(context);
        rightView = new CompactTextView(context);
        leftView.setGravity(Gravity.START);
        rightView.setGravity(Gravity.END);
        leftView.setTextColor(Color.BLACK);
        rightView.setTextColor(Color.DKGRAY);

        // Must run after both views are created, since setTexts and setCompactTextSize dereference
        // leftView and rightView.
        setTexts(leftText, rightText);
        setCompactTextSize(compact);

        // The left view is added first, so it sits at the start of the horizontal row.
        addView(leftView, leftWeightParams);
        addView(rightView, rightWeightParams);
    }

    public void setTexts( String leftText, String rightText ) {
        leftView.setText(leftText);
        rightView.setText(rightText);
    }

    public void setCompactTextSize(boolean compact) {
        leftView.setCompactTextSize(compact);
        rightView.setCompactTextSize(compact);
    }

    public void setTextSize( float textSize ) {
        leftView.setTextSize(textSize);
        rightView.setTextSize(textSize);
    }
}
