/*
 * End-aligned, black, full-width text view for a value, with the standard margins and common text
 * size; setLabelText only replaces its text.
 */
package app.ui.split;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldetro.rivalchess.R;

public class ValueTextView extends CompactTextView {

    static final LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT );

    public ValueTextView(Context context) {
        super(context);
        setCompactTextSize(false);
        setTextColor(Color.BLACK);
        int horizontalMargin = (int) getResources().getDimension(R.dimen.margin_text_horizontal);
        int verticalMargin = (int) getResources().getDimension(R.dimen.margin_text_vertical);
        // fullWidthParams is static, so these margins are written into the one object every
        // instance shares as its layout params.
        fullWidthParams.setMargins(horizontalMargin, verticalMargin,
                horizontalMargin, verticalMargin);
        setGravity(Gravity.END);
        setLayoutParams(fullWidthParams);
    }

    public void setLabelText(String labelText) {
        setText(labelText);
    }
}
