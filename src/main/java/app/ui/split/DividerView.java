/*
 * Light-gray horizontal rule for a LinearLayout, filling the parent width and taking its height
 * from a dimension resource.
 */
package app.ui.split;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldetro.rivalchess.R;

public class DividerView extends View {

    public DividerView(Context context) {
        super(context);
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT );
        // Replaces the WRAP_CONTENT height, since a plain View has no content to wrap; the
        // dimension is truncated to whole pixels.
        dividerLayoutParams.height = (int) getResources().getDimension(R.dimen.divider_height);
        setLayoutParams(dividerLayoutParams);
        setBackgroundColor(Color.LTGRAY);
    }
}
