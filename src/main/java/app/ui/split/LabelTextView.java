/*
 * Single-line, full-width label whose text color comes from a color resource; subclasses change
 * its alignment by setting gravity before calling configure.
 */
package app.ui.split;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peldetro.rivalchess.R;

public class LabelTextView extends CompactTextView {

    /**
     * Read only inside configure, so a new value takes effect only at the next configure call.
     */
    protected int gravity = Gravity.START;
    /**
     * Static, so one params object is shared as the layout params of every instance.
     */
    static final LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT );

    public LabelTextView(Context context) {
        super(context);
    }

    public void configure(Context context, String labelText) {
        setLayoutParams(fullWidthParams);
        setGravity(gravity);
        setTextColor(ContextCompat.getColor(getContext(), R.color.coloUserContentText));
        setText(labelText);
        setMaxLines(1);
        setSingleLine(true);
    }
}
