/*
 * Centered, empty label; gravity is set before configure runs, so the centering is applied.
 */
package app.ui.split;

import android.content.Context;
import android.view.Gravity;

public class LeadingTextView extends LabelTextView {

    public LeadingTextView(Context context) {
        super(context);
        gravity = Gravity.CENTER_HORIZONTAL;
        configure(context, "");
    }
}
